/*
 * Event-bus payload naming a deleted answer and its question; the constructor takes the answer id
 * first.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 删除答案的事件
 *
 */
public class DeleteAnswerEvent extends BaseEvent {
    public int questionId;
    public int answerId;

    public DeleteAnswerEvent(int answerId, int questionId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }
}
