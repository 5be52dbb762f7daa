// Stand-in for ActiveAndroid's Select query builder, written for this project.
package com.activeandroid.query;

/** SELECT * FROM a model's table: new Select().from(X.class).where(..).orderBy(..).execute(). */
public class Select {
    public From from(Class<?> table) {
        return new From(table, false);
    }
}
