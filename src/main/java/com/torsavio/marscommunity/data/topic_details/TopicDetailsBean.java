/*
 * Pairs a topic's info with the list of question posts shown under that topic.
 */
package com.torsavio.marscommunity.data.topic_details;

import com.torsavio.marscommunity.data.QuestionItemBean;
import com.torsavio.marscommunity.data.TopicItemBean;

import java.util.List;

public class TopicDetailsBean {
    public TopicItemBean topic_info;
    public List<QuestionItemBean> posts_list;//问题的列表数据

}
