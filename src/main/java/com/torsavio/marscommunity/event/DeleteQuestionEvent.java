/*
 * Event-bus payload carrying only the id of the question that was deleted.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 删除问题的事件
 *
 */
public class DeleteQuestionEvent extends BaseEvent {
    public int questionId;

    public DeleteQuestionEvent(int questionId) {
        this.questionId = questionId;
    }
}
