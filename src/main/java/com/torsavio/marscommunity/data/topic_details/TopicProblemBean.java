/*
 * A count plus a list of question items; the count is stored separately from the list size.
 */
package com.torsavio.marscommunity.data.topic_details;

import com.torsavio.marscommunity.data.QuestionItemBean;

import java.util.List;

public class TopicProblemBean {
    public int count;
    public List<QuestionItemBean> list;
}
