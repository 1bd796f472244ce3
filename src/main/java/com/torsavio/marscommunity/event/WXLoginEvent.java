/*
 * Event-bus payload carrying the authorization code given to its constructor for the login
 * request.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 微信授权完成后发起登陆请求
 *
 */
public class WXLoginEvent extends BaseEvent {

    public String authCode;

    public WXLoginEvent(String authCode) {
        this.authCode = authCode;
    }
}
