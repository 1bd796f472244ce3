package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 登录成功的事件
 *
 */
public class LoginEvent extends BaseEvent {
}
