/*
 * One row of a follow or fans list: user identity, avatar and text fields, counts, the is_focus
 * flag and a separate follow_check boolean.
 */
package com.torsavio.marscommunity.data.user_center;

public class FollowFansInfoBean {
    public String user_name;
    public int is_focus;//1为关注
    public int agree_count;
    public int uid;
    public int reputation;
    public String avatar_file;
    public boolean follow_check;
    public String introduction;
    public String nick_name;
    public String signature;
}
