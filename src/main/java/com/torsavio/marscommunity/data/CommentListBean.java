/*
 * Groups a count, an answer item bean and two lists of comment items.
 */
package com.torsavio.marscommunity.data;

import java.util.List;

public class CommentListBean {
    public int count;
    public AnswerItemBean answer_info;
    public List<CommentItemBean> good_list;
    public List<CommentItemBean> list;
}
