/*
 * Turns SQLite cursor rows into ContentValues or into beans, and turns ContentValues into beans
 * through a JSON round trip with the injected jackson. Bean mapping reuses one BeanHelper per
 * class name, built on first use; it matches each cursor column to a field by its Column name and
 * skips columns with no field. cursorToBean, cursorToBeans and cursorToListContents close the
 * cursor they are given, while cursorToContent leaves it open. The two list methods return null
 * rather than an empty list.
 */
package net.weldetra.util.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.contact.domain.Employee;
import net.weldetra.util.convert.CustomJackson;

@Singleton
public class  SqliteConverter {

    @Inject
    public CustomJackson jackson;
    /**
     * Classes whose helpers the constructor builds in advance; any other class gets one on its
     * first conversion.
     */
    Class[] classes = {Employee.class};
    /**
     * Keyed by fully qualified class name and shared by all bean conversions of this singleton.
     */
    Map<String, BeanHelper> helpers = new HashMap<>();

    public SqliteConverter() {
        for (Class clazz : classes) {
            BeanHelper bh = new BeanHelper<>(clazz, jackson);
            helpers.put(bh.getName(), bh);
        }
    }

    /**
     * Reads only the cursor's current row, so the caller must position it first. The cursor stays
     * open, for the caller to move on or close.
     */
    public ContentValues cursorToContent(Cursor cursor) {
        ContentValues contentValues = new ContentValues();
        String[] colNames = cursor.getColumnNames();
        int len = colNames.length;
        for (int i = 0; i < len; i++) {
            // Each column's storage class picks the put: floats go in as Double and integers as
            // Long, so an integer 5 comes back as 5L.
            int type = cursor.getType(i);
            switch (type) {
                case Cursor.FIELD_TYPE_BLOB:
                    contentValues.put(colNames[i], cursor.getBlob(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    contentValues.putNull(colNames[i]);
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    contentValues.put(colNames[i], cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    contentValues.put(colNames[i], cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    contentValues.put(colNames[i], cursor.getString(i));
                    break;
            }
        }
        return contentValues;
    }

    /**
     * Fills one bean from the cursor's current row without moving the cursor, then closes it. If
     * construction fails the result is null; if a later column fails, the bean built so far is
     * returned with the remaining columns unset.
     */
    public <T> T cursorToBean(Cursor cursor, Class<T> beanClass) {
        // A cache miss builds the helper and stores it, so each class is reflected over only once.
        BeanHelper bch = helpers.get(beanClass.getName());
        if (bch == null) {
            bch = new BeanHelper<>(beanClass, jackson);
            helpers.put(bch.getName(), bch);
        }
        T base = null;
        try {
            // Needs an accessible no-argument constructor.
            base = beanClass.newInstance();
            Object value;
            String[] colNames = cursor.getColumnNames();
            int len = colNames.length;
            for (int i = 0; i < len; i++) {
                String key = colNames[i];
                FieldHelper fh = bch.getField(key);
                if (fh != null) {
                    Field field = fh.getField();
                    // A getter is invoked on the cursor with the column index, such as
                    // getString(i); otherwise the column's text is parsed as JSON into the field's
                    // type.
                    if (fh.hasGetter) {
                        value = fh.getGetter().invoke(cursor, i);
                    } else {
                        String innerJson = cursor.getString(i);
                        value = jackson.readValue(innerJson, fh.getJavaType());
                    }
                    // A setter found on the class takes priority over writing the field directly.
                    if (fh.hasSetter) {
                        fh.getSetter().invoke(base, value);
                    } else {
                        field.set(base, value);
                    }
                }
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // a NULL JSON column, or a value of another type than the field's
            e.printStackTrace();
        }
        cursor.close();
        return base;
    }

    /**
     * Advances with moveToNext from wherever the cursor stands, so a fresh cursor yields every
     * row, while one already on the first row skips it. A row that throws is left out and the loop
     * goes on; if no row survives, the result is null.
     */
    public <T> List<T> cursorToBeans(Cursor cursor, Class<T> beanClass) {
        BeanHelper bch = helpers.get(beanClass.getName());
        if (bch == null) {
            bch = new BeanHelper<>(beanClass, jackson);
            helpers.put(bch.getName(), bch);
        }
        // Column positions are the same for every row, so the names are read once.
        String[] colNames = cursor.getColumnNames();
        int len = colNames.length;
        Object value;
        List<T> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            try {
                T base = beanClass.newInstance();
                for (int i = 0; i < len; i++) {
                    String key = colNames[i];
                    FieldHelper fh = bch.getField(key);
                    if (fh != null) {
                        Field field = fh.getField();
                        if (fh.hasGetter) {
                            value = fh.getGetter().invoke(cursor, i);
                        } else {
                            String innerJson = cursor.getString(i);
                            value = jackson.readValue(innerJson, fh.getJavaType());
                        }
                        if (fh.hasSetter) {
                            fh.getSetter().invoke(base, value);
                        } else {
                            field.set(base, value);
                        }
                    }
                }
                list.add(base);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JsonMappingException e) {
                e.printStackTrace();
            } catch (JsonParseException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                // a NULL JSON column, or a value of another type than the field's
                e.printStackTrace();
            }
        }
        cursor.close();
        if (list.size() <= 0)
            list = null;
        return list;
    }

    /**
     * Collects cursorToContent for each remaining row; an empty cursor gives null, and the cursor
     * is closed.
     */
    public List<ContentValues> cursorToListContents(Cursor cursor) {
        List<ContentValues> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            ContentValues cv = cursorToContent(cursor);
            list.add(cv);
        }
        cursor.close();
        if (list.size() <= 0)
            list = null;
        return list;
    }

    /**
     * Writes the values to JSON with writeValueAsString and reads that text back as the given
     * class, so field matching follows jackson's rules; a read failure gives null.
     */
    public <T> T contentToBean(ContentValues cv, Class<T> cla) {
        JavaType jt = jackson.getTypeFactory().constructType(cla);
        T value = null;
        try {
            value = jackson.readValue(writeValueAsString(cv), jt);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Null when jackson cannot serialize the list.
     */
    public String writeValueAsString(List<ContentValues> bundles) {
        String result = null;
        try {
            result = jackson.writeValueAsString(bundles);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null when serialization fails; contentToBean reads this text back.
     */
    public String writeValueAsString(ContentValues bundle) {
        String result = null;
        try {
            result = jackson.writeValueAsString(bundle);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Null when the class cannot be instantiated.
     */
    private <T> T getNewBean(Class<T> claz) {
        try {
            return claz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


}
