/*
 * Describes one entry of a user's activity history, linking a user, a question and an answer.
 * Equality depends only on history_id.
 */
package com.torsavio.marscommunity.data.dynamic;

import com.torsavio.marscommunity.data.AnswerItemBean;
import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.data.UserInfoBean;

import java.io.Serializable;

public class DynamicBean implements Serializable {
    public int history_id;//历史id号
    public int uid;//用户id
    public int add_time;//历史记录添加时间
    public String associate_attached;//额外的描述信息
    public int associate_action;//关联事件关系
    public String last_action_str;
    public String title;//问题标题
    public String link;//问题连接
    public int fold_status;//折叠情况
    public int associate_id;//问题的id，或者是回复的id
    public String associate_content;//问题的反馈内容
    public int anonymous;//0不是匿名,1是匿名
    public UserInfoBean user_info;//用户信息
    public QuestionItemBean question_info;
    public AnswerItemBean answer_info;
    public int associate_type;

    public boolean topic_action;

    /**
     * Two beans are equal only when their history_id values match and are non-zero. For example,
     * 42 and 42 compare equal, but an entry with id 0 never equals anything, not even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DynamicBean) {
            return ((DynamicBean) obj).history_id == history_id && history_id != 0;
        }
        return false;
    }
}
