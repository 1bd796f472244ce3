package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 微信登录完成
 *
 */
public class WXFinishEvent extends BaseEvent {
}
