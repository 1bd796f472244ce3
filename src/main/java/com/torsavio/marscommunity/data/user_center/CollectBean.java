/*
 * One collected entry, pairing a question bean with an answer bean.
 */
package com.torsavio.marscommunity.data.user_center;

import com.torsavio.marscommunity.data.AnswerItemBean;
import com.torsavio.marscommunity.data.QuestionItemBean;

public class CollectBean {
    public QuestionItemBean question_info;
    public AnswerItemBean answer_info;

}
