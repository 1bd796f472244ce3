/*
 * Pairs a question's id and text with one answer item and is not Parcelable.
 */
package com.torsavio.marscommunity.data;

public class RecommendItemBean {
    public int question_id;
    public String question_content;
    public AnswerItemBean answer_info;

    @Override
    public boolean equals(Object obj) {
        // Equality needs matching question ids, an answer_info on both sides and the same nonzero
        // answer_id. A missing answer_info on either side gives false.
        if (obj instanceof RecommendItemBean) {
            RecommendItemBean bean = (RecommendItemBean) obj;
            if (bean.question_id != question_id) {
                return false;
            }
            if (answer_info == null || bean.answer_info == null) {
                return false;
            }
            if(answer_info.answer_id == 0) {
                return false;
            }
            return bean.answer_info.answer_id == answer_info.answer_id;
        }
        return false;
    }
}
