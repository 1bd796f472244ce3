/*
 * Event-bus payload pairing a question id with a focused flag, both filled in by the constructor.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 问题被关注的事件
 *
 */
public class FocusQuestionEvent extends BaseEvent {
    public int questionId;

    public boolean focused;

    public FocusQuestionEvent(int questionId, boolean focused) {
        this.questionId = questionId;
        this.focused = focused;
    }
}
