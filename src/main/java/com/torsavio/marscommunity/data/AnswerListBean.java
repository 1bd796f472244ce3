/*
 * Pairs an integer count with a list of AnswerItemBean entries.
 */
package com.torsavio.marscommunity.data;

import java.util.List;

public class AnswerListBean {
    public int count;
    public List<AnswerItemBean> list;
}
