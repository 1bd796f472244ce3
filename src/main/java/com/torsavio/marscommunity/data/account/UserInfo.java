/*
 * Represents the signed-in user, built from a LoginData by copying each matching field. Unlike
 * LoginData, it is not Serializable and has no password field, so the password is left out of the
 * copy. Its isValid also requires a bbsToken, so a LoginData that passes its own check can still
 * give an invalid UserInfo.
 */
package com.torsavio.marscommunity.data.account;

import android.text.TextUtils;

import java.util.List;

public class UserInfo  {

    public String bbsLogin;
    public int bbsUid;
    public long createTime;
    public long expiredTime;
    public String iconUrl;
    public String passportId;
    public String phoneNum;
    public int realAuth;
    public int role;
    public int weCenterUid;
    public String sex;
    public String nickName;
    public String bbsUsername;//bbs用户名
    public String bbsToken;
    public String bbsIconUrl;
    public String introduce;

    public String token;

    public int bonusPoint;
    /**
     * 会员等级
     */
    public int vGrade;

    public String city;
    public String country;
    public String headimgurl;
    public String language;
    public String province;
    public String unionid;
    public String weixinName;
    public List<String> privilege;


    /**
     * All three conditions must hold. For example, weCenterUid 5 with a non-empty token but an
     * empty bbsToken returns false.
     */
    public boolean isValid() {
        return weCenterUid > 0 && (!TextUtils.isEmpty(token)) && (!TextUtils.isEmpty(bbsToken));
    }

    /**
     * This is a shallow copy: the privilege list object is shared with data, so a change to one
     * list shows in the other. A null data throws NullPointerException on the first field read.
     */
    public UserInfo(LoginData data) {
        bbsLogin = data.bbsLogin;
        bbsIconUrl = data.bbsIconUrl;
        bbsToken = data.bbsToken;
        bbsUid = data.bbsUid;
        bbsUsername = data.bbsUsername;
        bonusPoint = data.bonusPoint;
        createTime = data.createTime;
        expiredTime = data.expiredTime;
        iconUrl = data.iconUrl;
        introduce = data.introduce;
        nickName = data.nickName;
        passportId = data.passportId;
        phoneNum = data.phoneNum;
        realAuth = data.realAuth;
        role = data.role;
        token = data.token;
        vGrade = data.vGrade;
        weCenterUid = data.weCenterUid;
        city = data.city;
        country = data.country;
        headimgurl = data.headimgurl;
        language = data.language;
        province = data.province;
        sex = data.sex;
        unionid = data.unionid;
        weixinName = data.weixinName;
        privilege = data.privilege;
    }

    /**
     * Every field keeps its default of null or 0, so isValid returns false until weCenterUid,
     * token and bbsToken are set.
     */
    public UserInfo() {

    }
}
