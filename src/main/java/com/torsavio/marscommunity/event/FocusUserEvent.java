/*
 * Event-bus payload pairing a user id with a focused flag, both filled in by the constructor.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 用户被关注的事件
 *
 */
public class FocusUserEvent extends BaseEvent {
    public int userId;

    public boolean focused;

    public FocusUserEvent(int userId, boolean focused) {
        this.userId = userId;
        this.focused = focused;
    }
}
