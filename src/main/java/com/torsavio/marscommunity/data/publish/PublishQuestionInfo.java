/*
 * Payload for publishing a question: a title and content plus the author's user id.
 */
package com.torsavio.marscommunity.data.publish;

import com.torsavio.marscommunity.session.UserSession;

public class PublishQuestionInfo {
    public int uid;//用户id
    public String title;
    public String content;//问题内容

    public PublishQuestionInfo() {

    }

    /**
     * uid is read from the current UserSession at construction time rather than passed in.
     */
    public PublishQuestionInfo(String title, String content) {
        this.uid = UserSession.getWeCenterUid();
        this.title = title;
        this.content = content;
    }
}
