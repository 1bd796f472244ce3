package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 删除评论的事件
 *
 */
public class DeleteCommentEvent extends BaseEvent {
    public int commentId;
    public int answerId;
    public int replyId;

    /**
     * Laid out like AddCommentEvent: readers take replyId as the question id.
     */
    public DeleteCommentEvent(int commentId, int answerId, int replyId) {
        this.commentId = commentId;
        this.answerId = answerId;
        this.replyId = replyId;
    }
}
