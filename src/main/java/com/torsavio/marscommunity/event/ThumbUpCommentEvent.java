/*
 * Reports a thumbs-up change on one comment, locating it by comment, answer and question id,
 * together with the thumbedUp flag.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 评论被点赞的事件
 *
 */
public class ThumbUpCommentEvent extends BaseEvent {
    public int commentId;
    public int answerId;
    public int questionId;
    public boolean thumbedUp;

    public ThumbUpCommentEvent(int commentId, int answerId, int questionId, boolean thumbedUp) {
        this.commentId = commentId;
        this.answerId = answerId;
        this.questionId = questionId;
        this.thumbedUp = thumbedUp;
    }
}
