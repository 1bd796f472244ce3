/*
 * Event-bus payload pairing a topic id with a focused flag, both filled in by the constructor.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 话题被关注的事件
 *
 */
public class FocusTopicEvent extends BaseEvent {
    public int topicId;

    public boolean focused;

    public FocusTopicEvent(int topicId, boolean focused) {
        this.topicId = topicId;
        this.focused = focused;
    }
}
