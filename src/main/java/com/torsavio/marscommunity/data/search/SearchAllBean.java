/*
 * Groups the question, topic and user result lists of one search response.
 */
package com.torsavio.marscommunity.data.search;

import java.util.List;

public class SearchAllBean {
    public List<SearchQuestionItemBean> questions;
    public List<SearchTopicItemBean> topics;
    public List<SearchUserItemBean> users;
}
