// Stand-in for ActiveAndroid's Update query builder, written for this project.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** UPDATE a model's table: new Update(X.class).set("a=?, b=?", x, y).where("c=?", z).execute(). */
public class Update {
    private final Class<?> type;
    private String set;
    private String where;
    private final List<Object> args = new ArrayList<>();
    private Object[] whereArgs = new Object[0];

    public Update(Class<?> type) {
        this.type = type;
    }

    public Update set(String clause, Object... args) {
        this.set = clause;
        this.args.addAll(Arrays.asList(args));
        return this;
    }

    public Update where(String clause, Object... args) {
        this.where = clause;
        this.whereArgs = args;
        return this;
    }

    public void execute() {
        List<Object> all = new ArrayList<>(args);
        all.addAll(Arrays.asList(whereArgs));
        TableInfo.exec(ActiveAndroid.getDatabase(type), "UPDATE \"" + TableInfo.of(type).name + "\" SET " + set
                + (where == null ? "" : " WHERE " + where), all.toArray());
    }
}
