/*
 * One question hit in search results, with its id, name, follow flag and a nested block of focus,
 * answer, comment and agree counts.
 */
package com.torsavio.marscommunity.data.search;

public class SearchQuestionItemBean {
    public String type;//问题
    public int id;//问题的id号
    public String name;//问题的名称
    public int is_focus;//是否已关注
    public DetailBean detail;

    public static class DetailBean {
        public int focus_count;
        public int answer_count;
        public int comment_count;
        public int agree_count;
        public int best_answer;
    }
}
