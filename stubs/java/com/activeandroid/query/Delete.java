// Stand-in for ActiveAndroid's Delete query builder, written for this project.
package com.activeandroid.query;

/** DELETE FROM a model's table: new Delete().from(X.class).where(..).execute(). */
public class Delete {
    public From from(Class<?> table) {
        return new From(table, true);
    }
}
