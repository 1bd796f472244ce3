/*
 * Holds the full record for one answer as plain public fields, nesting its author as a
 * UserInfoBean and listing other answers and comments as item beans.
 */
package com.torsavio.marscommunity.data;

import java.util.List;

public class AnswerDetailsBean {
    public int answer_id;
    public String strip_answer_content;
    public String answer_content;
    public int question_id;
    public int agree_count;
    public int add_time;
    public int comment_count;
    public int is_agree;
    public String share_url;
    public int is_fav;
    public UserInfoBean user_info;
    public List<String> imgs;
    public QuestionInfo question_info;
    public List<AnswerItemBean> other_answers;
    public List<CommentItemBean> comments;

    /**
     * Carries only the question text and its answer count, not a full question bean.
     */
    public static class QuestionInfo {
        public String question_content;
        public int answer_count;
    }
}
