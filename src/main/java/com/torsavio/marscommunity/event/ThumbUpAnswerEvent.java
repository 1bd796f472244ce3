/*
 * Event-bus payload for an answer's thumb-up state and its question; the constructor takes the
 * answer id, then the question id, then the flag.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 答案被点赞的事件
 *
 */
public class ThumbUpAnswerEvent extends BaseEvent {
    public int questionId;
    public int answerId;
    public boolean thumbedUp;

    public ThumbUpAnswerEvent(int answerId, int questionId, boolean thumbedUp) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.thumbedUp = thumbedUp;
    }
}
