/*
 * Holds what is known about one mapped bean field: the column name from its Column annotation and
 * its declared type. When set, it also holds a setter, a Cursor getter or a Jackson type for
 * reading the value. The has flags turn true only through setSetter and setGetter, and readers use
 * them to choose between invoking a method and taking the field or JSON path.
 */
package net.weldetra.util.database;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.databind.JavaType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class FieldHelper {
	Class type;
	Field field;
	Method setter;
	Method getter;
	String column;
	boolean hasSetter;
	boolean hasGetter;
	JavaType javaType;

    public FieldHelper(Field field) {
        // If the field has no Column annotation, annotation is null and construction fails on the
        // next use of it.
        Column annotation = field.getAnnotation(Column.class);
        this.field = field;
        this.type = field.getType();
        this.column = annotation.name();
        // Lets Field.set write the field without Java access checks.
        this.field.setAccessible(true);
    }

    public void setSetter(Method method) {
        this.setter = method;
        this.hasSetter = true;
    }

    public void setGetter(Method method) {
        this.getter = method;
        this.hasGetter = true;
    }

    /**
     * Upper-cases the first letter only: field userName gives setUserName, and field id gives
     * setId.
     */
    public String getSetterName() {
        String name = field.getName();
        String start = name.substring(0, 1).toUpperCase();
        String end = name.substring(1);
        return "set" + start + end;
    }

    public Method getSetter() {
        return setter;
    }

    public Method getGetter() {
        return getter;
    }

    public Class getType() {
        return type;
    }

    public String getColumn() {
        return column;
    }

    public boolean hasSetter() {
        return hasSetter;
    }

    public boolean hasGetter() {
        return hasGetter;
    }

    public Field getField() {
        return field;
    }

    public void setJavaType(JavaType type) {
        javaType = type;
    }

    public JavaType getJavaType() {
        return javaType;
    }
}
