/*
 * Wraps one SearchType value, set through the constructor.
 */
package com.torsavio.marscommunity.data.search;

public class SearchMoreData {
    public SearchType type;

    public SearchMoreData(SearchType type) {
        this.type = type;
    }
}
