/*
 * ActiveAndroid row in the search_history table that stores a keyword and the time it was
 * searched. SearchOperation writes that time in seconds since the epoch.
 */
package com.torsavio.marscommunity.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "search_history")
public class SearchHistoryModel extends Model {

    /**
     * The keyword column is unique with REPLACE on conflict, so saving an existing keyword
     * replaces the old row and updates its time.
     */
    @Column(onUniqueConflict = Column.ConflictAction.REPLACE, unique = true, name = "keyword")
    public String keyword;

    @Column(name = "searchTime")
    public int searchTime;

    /**
     * ActiveAndroid needs a no-argument constructor to build rows when loading query results.
     */
    public SearchHistoryModel() {

    }


    public SearchHistoryModel(String keyword, int searchTime) {
        this.keyword = keyword;
        this.searchTime = searchTime;
    }
}
