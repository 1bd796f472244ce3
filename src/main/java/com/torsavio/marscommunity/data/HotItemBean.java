/*
 * Holds one question entry with its author and counters as plain fields and is not Parcelable.
 */
package com.torsavio.marscommunity.data;

import java.util.List;

public class HotItemBean {
    public int question_id;
    public String question_content;
    public String strip_question_detail;
    public int category_id;
    public int anonymous;
    public int published_uid;
    public List<String> imgs;
    public int answer_count;
    public int focus_count;
    public int add_time;
    public int update_time;
    public UserInfoBean user_info;
    public int is_focus;

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on question_id, so, unlike the other beans, two beans that both hold
        // id 0 still match.
        if (obj instanceof HotItemBean) {
            HotItemBean bean = (HotItemBean) obj;
            return bean.question_id == question_id;
        }
        return false;
    }
}
