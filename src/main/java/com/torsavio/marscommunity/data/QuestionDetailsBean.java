/*
 * Holds the full record for one question as plain public fields, including raw and stripped detail
 * text, its author, share and focus counters, and a list of TopicItemBean entries.
 */
package com.torsavio.marscommunity.data;

import java.util.List;

public class QuestionDetailsBean {
    public int question_id;
    public String question_content;
    public String question_detail;
    public String strip_question_detail;
    public int category_id;
    public int anonymous;
    public int published_uid;
    public List<String> imgs;
    public int answer_count;
    public int add_time;
    public int update_time;
    public UserInfoBean user_info;
    public int share_count;
    public int is_focus;
    public int focus_count;
    public String share_url;
    public List<TopicItemBean> topics;
}
