package com.torsavio.marscommunity.data.account;

import java.io.Serializable;

public class UserDetails implements Serializable {
    /**
     * Values for is_focus; any other number matches neither constant.
     */
    public final static int NO_FOLLOW = 0;  //未关注
    public final static int HAS_FOLLOW = 1;  //已关注
    public String avatar_file;//头像地址
    public String nick_name;//昵称
    public String introduction;//微信用户签名
    public int friend_count;//关注数
    public int fans_count;//粉丝数
    public int agree_count;//获赞数
    public int uid;
    public int notification_unread;//会话未读消息
    public String user_name;//bbs用户名
    public int is_focus;//是否已关注
}
