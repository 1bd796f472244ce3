/*
 * Event-bus payload with no constructor; message stays null until the sender assigns it.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 获取最新的系统通知
 *
 */
public class SystemNoticeEvent extends BaseEvent {
    public String message;
}
