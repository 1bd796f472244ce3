/*
 * Event-bus payload naming a newly published answer and its question; the constructor takes the
 * answer id first.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 发表答案成功的事件
 *
 */
public class PublishAnswerEvent extends BaseEvent {
    public int questionId;
    public int answerId;

    public PublishAnswerEvent(int answerId, int questionId) {
        this.questionId = questionId;
        this.answerId = answerId;
    }
}
