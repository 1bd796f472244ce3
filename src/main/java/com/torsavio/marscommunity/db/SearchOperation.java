/*
 * Reads, adds and deletes search history rows through ActiveAndroid queries on SearchHistoryModel.
 * addSearchItem stamps each keyword with the current time, and getSearchHistory uses that time to
 * return the newest entries first.
 */
package com.torsavio.marscommunity.db;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

public class SearchOperation {
    /**
     * 获取最近10个搜索历史
     */
    public static List<SearchHistoryModel> getSearchHistory() {
        // Sorting by searchTime in descending order and then limiting to 10 returns the ten most
        // recently searched keywords.
        return new Select()
                .from(SearchHistoryModel.class)
                .orderBy("searchTime DESC")
                .limit(10)
                .execute();
    }

    /**
     * 清空搜索历史
     */
    public static void clearSearchHistory() {
        // With no where clause, this deletes every row in the table.
        new Delete()
                .from(SearchHistoryModel.class)
                .execute();
    }

    /**
     * Null or empty keywords are ignored. A keyword that is already stored replaces its old row
     * because of the unique REPLACE column, so it moves back to the top of the history.
     */
    public static void addSearchItem(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Seconds since the epoch, cast to int to fit the int searchTime column.
        int time = (int) (System.currentTimeMillis() / 1000);
        SearchHistoryModel model = new SearchHistoryModel(keyword, time);
        // The save runs inside a transaction. endTransaction in the finally block commits only if
        // setTransactionSuccessful was reached, so a failed save is rolled back.
        ActiveAndroid.beginTransaction();
        try {

            model.save();
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * A null or empty keyword does nothing; otherwise this removes the row whose keyword matches
     * exactly.
     */
    public static void deleteSearchItem(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            new Delete()
                    .from(SearchHistoryModel.class)
                    .where("keyword = ? ", keyword)
                    .execute();
        }
    }
}
