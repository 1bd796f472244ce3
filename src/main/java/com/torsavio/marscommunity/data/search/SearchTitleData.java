/*
 * Wraps one SearchType value given to the constructor and holds no other state.
 */
package com.torsavio.marscommunity.data.search;

public class SearchTitleData {
    public SearchType type;

    public SearchTitleData(SearchType type) {
        this.type = type;
    }
}
