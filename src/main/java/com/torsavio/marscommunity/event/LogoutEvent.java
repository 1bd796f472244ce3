package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 注销事件
 *
 */
public class LogoutEvent extends BaseEvent {
}
