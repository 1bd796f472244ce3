// Stand-in for ActiveAndroid's From (com.activeandroid.query), which no registry here serves.
// The where clause takes its values as parameters ("keyword = ?", value).
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private String[] whereArgs;
    private String orderBy;
    private String limit;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        where = clause;
        whereArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            whereArgs[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    /** The selected rows; a delete returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String table = ActiveAndroid.tableOf(type);
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        List<T> result = new ArrayList<>();
        if (delete) {
            db.delete(table, where, whereArgs);
            // The library's execute returns null after a delete, not a list.
            return result;
        }
        try (Cursor cursor = db.query(table, null, where, whereArgs, null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                result.add((T) ActiveAndroid.load(type, cursor));
            }
        }
        return result;
    }
}
