/*
 * Event-bus payload carrying only the id of the newly published question.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 发表问题成功的事件
 *
 */
public class PublishQuestionEvent extends BaseEvent {
    public int questionId;

    public PublishQuestionEvent(int questionId) {
        this.questionId = questionId;
    }
}
