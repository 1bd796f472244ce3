// Stand-in for ActiveAndroid's Select (com.activeandroid.query), which no registry here serves:
// `new Select().from(Model.class)...execute()` returns the matching rows as models.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
