/*
 * Carries a profile edit through the event bus; MainActivity answers it by refreshing the Me
 * page's user info without reading these fields.
 */
package com.torsavio.marscommunity.event;

import customer.app_base.eventbus.BaseEvent;

/**
 * 修改个人信息的事件
 *
 */
public class ChangeUserInfoEvent extends BaseEvent {
    public String avatar;
    public String nickName;
    public String introduction;

    /**
     * An empty value means that field is unchanged.
     */
    public ChangeUserInfoEvent(String avatar, String nickName, String introduction) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.introduction = introduction;
    }
}
