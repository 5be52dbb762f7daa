/*
 * Builds, once per bean class, the reflection data used to copy database columns into beans. init
 * walks the class's public fields and makes a FieldHelper for each, keyed by its column name. It
 * records a setter declared on the class when one matches, and picks either a Cursor getter or a
 * Jackson type for reading the value. SqliteConverter looks fields up by column through getField
 * and uses that data to fill beans row by row, while setValue writes one value by column name.
 */
package net.weldetra.util.database;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.weldetra.util.convert.CustomJackson;

public class BeanHelper<T> {
	 /**
	  * Class whose fields are mapped; getName returns its name, which SqliteConverter uses as its
	  * cache key.
	  */
	 Class<T> type;
	 /**
	  * Column name to field data; when two fields share a column name only the later one remains,
	  * since put replaces.
	  */
	 Map<String, FieldHelper> fields = new HashMap<>();

    /**
     * Runs init at once, so a helper is complete when constructed; a Cursor method missing on the
     * platform surfaces as IllegalStateException, because the setter lookup catches its own
     * exception.
     */
    public BeanHelper(Class<T> type,CustomJackson jackson) {
        this.type = type;
        try {
            init(jackson);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    public void init(CustomJackson jackson) throws NoSuchMethodException {
        Field[] fields;
        Method method;
        Class<Cursor> cursorClass = Cursor.class;
        // getFields returns public fields only, inherited ones included, so non-public fields are
        // never mapped.
        fields = type.getFields();
        for (Field field : fields) {
            FieldHelper fh = new FieldHelper(field);
            // The setter must be declared on the type itself and take exactly the field's declared
            // type; without one the field is written directly.
            try {
                method = type.getDeclaredMethod(fh.getSetterName(), field.getType());
            } catch (NoSuchMethodException e) {
                method = null;
            }
            if (method != null) {
                fh.setSetter(method);
            }
            // Listed types get a Cursor getter that is later invoked with the column index. Any
            // other type, and a boolean (stored as 0 or 1), is read as JSON, using the Jackson type
            // built here.
            switch (field.getType().getName()) {
                case "java.lang.String":
                    fh.setGetter(cursorClass.getDeclaredMethod("getString", int.class));
                    break;
                case "java.lang.Integer":
                    fh.setGetter(cursorClass.getDeclaredMethod("getInt", int.class));
                    break;
                case "java.lang.Long":
                    fh.setGetter(cursorClass.getDeclaredMethod("getLong", int.class));
                    break;
                case "java.lang.Boolean":
                    fh.setJavaType(jackson.getTypeFactory().constructType(field.getType()));
                    break;
                case "int":
                    fh.setGetter(cursorClass.getDeclaredMethod("getInt", int.class));
                    break;
                case "boolean":
                    fh.setJavaType(jackson.getTypeFactory().constructType(field.getType()));
                    break;
                case "double":
                    fh.setGetter(cursorClass.getDeclaredMethod("getDouble", int.class));
                    break;
                case "float":
                    fh.setGetter(cursorClass.getDeclaredMethod("getFloat", int.class));
                    break;
                case "short":
                    fh.setGetter(cursorClass.getDeclaredMethod("getShort", int.class));
                    break;
                default:
                    fh.setJavaType(jackson.getTypeFactory().constructType(field.getType()));
                    break;
            }
            this.fields.put(fh.getColumn(), fh);
        }

    }

    public String getName() {
        return type.getName();
    }

    /**
     * Matches the declared type exactly, so an int field looked up with Integer.class gives null,
     * as does an unknown column.
     */
    public FieldHelper getField(String column, Class type) {
        FieldHelper fh = fields.get(column);
        if (fh == null || !fh.getType().equals(type)) {
            fh = null;
        }
        return fh;
    }

    public FieldHelper getField(String column) {
        return fields.get(column);
    }

    /**
     * Unknown keys are ignored, and access or setter failures are only printed, leaving the bean
     * unchanged; a value whose type does not fit the setter or field throws
     * IllegalArgumentException to the caller.
     */
    public void setValue(String key, Object value, Object bean) {
        FieldHelper fh = fields.get(key);
        if (fh != null) {
            try {
                if (fh.hasSetter()) {
                    fh.getSetter().invoke(bean, value);

                } else {
                    fh.getField().set(bean, value);
                }
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


}
