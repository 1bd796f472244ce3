package com.torsavio.marscommunity.data.search;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum SearchType {
    QUESTION,//问题
    USER,//用户
    TOPIC;//话题
}
