/*
 * Holds the account fields returned at login as a serializable bean. UserInfo copies these fields
 * one by one in its constructor, and isValid decides whether the login result can be used.
 */
package com.torsavio.marscommunity.data.account;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LoginData implements Serializable {

    public String bbsLogin;
    public String bbsToken;
    public int bbsUid;
    public int bonusPoint;
    public long createTime;
    public long expiredTime;
    public String iconUrl;
    public String introduce;
    public String nickName;
    public String passportId;
    public String phoneNum;
    public int realAuth;
    public int role;
    public String token;
    public int vGrade;
    public int weCenterUid;
    public String city;
    public String country;
    public String headimgurl;
    public String language;
    public String province;
    public String sex;
    public String unionid;
    public String weixinName;
    public List<String> privilege;

    public String bbsIconUrl;
    public String bbsUsername;
    public String password;

    /**
     * Returns true only when weCenterUid is positive and token is neither null nor empty; unlike
     * UserInfo.isValid, bbsToken is not checked here.
     */
    public boolean isValid() {
        return weCenterUid > 0 && (!TextUtils.isEmpty(token));
    }

}
