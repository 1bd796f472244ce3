/*
 * Holds the current user as a static in-memory copy of the persisted AppKeys.userInfo entry.
 * load() restores it from storage. onLogin or saveLoginData replace it, the setters edit and
 * re-persist it, and logout clears both copies. Most getters return "" or 0 unless isLoggedIn() is
 * true, so callers never see a null user through them. Login and logout post events on
 * AppGlobals.eventBus.
 */
package com.torsavio.marscommunity.session;

import android.text.TextUtils;

import com.torsavio.marscommunity.api.AppKeys;
import com.torsavio.marscommunity.data.account.LoginData;
import com.torsavio.marscommunity.data.account.UserInfo;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.event.LogoutEvent;

import customer.app_base.AppGlobals;
import customer.app_base.EmptyUtils;

public class UserSession implements AppKeys {

    /**
     * Null before load() or a login, and after logout.
     */
    private static UserInfo currentUser;

    public static void load() {
        // Until this runs, every getter reports a logged-out state, even if a user is persisted.
        currentUser = AppKeys.userInfo.get();
    }

    public static boolean isLoggedIn() {
        return currentUser != null && currentUser.isValid();
    }

    public static UserInfo getUserInfo() {
        return currentUser;
    }

    public static String getBbsToken() {
        if (isLoggedIn()) {
            return currentUser.bbsToken;
        }
        return "";
    }

    public static String getToken() {
        if (isLoggedIn()) {
            return currentUser.token;
        }
        return "";
    }


    public static String getPassportId() {
        // Unlike its neighbours, this getter also returns "" when a logged-in user has an empty
        // passport id.
        if (isLoggedIn() && EmptyUtils.isNotEmpty(currentUser.passportId)) {
            return currentUser.passportId;
        }
        return "";
    }

    public static int getWeCenterUid() {
        if (isLoggedIn()) {
            return currentUser.weCenterUid;
        }
        return 0;
    }


    public static String getPhoneNum() {
        if (isLoggedIn()) {
            return currentUser.phoneNum;
        }
        return "";
    }

    public static String getIntroduce() {
        if (isLoggedIn()) {
            return currentUser.introduce;
        }
        return "";
    }

    public static String getIconUrl() {
        if (isLoggedIn()) {
            return currentUser.iconUrl;
        }
        return "";
    }

    /**
     * These four getters only require a non-null user, not a valid one. They still return fields
     * of a stored user that fails isValid.
     */
    public static String getUnionid(){
        if (currentUser != null) {
            return currentUser.unionid;
        }
        return "";
    }


    public static String getRawIconUrl() {
        if (currentUser != null) {
            return currentUser.iconUrl;
        }
        return "";
    }


    public static String getNickName() {
        if (currentUser != null && !TextUtils.isEmpty(currentUser.nickName)) {
            return currentUser.nickName;
        }
        return "";
    }

    public static String getWeixinName() {
        if (currentUser != null && !TextUtils.isEmpty(currentUser.weixinName)) {
            return currentUser.weixinName;
        }

        return "";
    }

    public static void setWeixinName(String weixinName) {
        // Setters change and persist the field only when logged in; otherwise the call is silently
        // dropped.
        if (isLoggedIn()) {
            currentUser.weixinName = weixinName;
            AppKeys.userInfo.set(currentUser);
        }
    }

    public static void onLogin(LoginData data) {
        // Invalid login data leaves the current user and storage unchanged, and no LoginEvent is
        // posted.
        if (data == null || !data.isValid()) {
            return;
        }

        currentUser = new UserInfo(data);
        AppKeys.userInfo.set(currentUser);
        AppGlobals.eventBus.post(new LoginEvent());
    }

    /**
     * Unlike onLogin, this skips the validity check and posts no LoginEvent.
     */
    public static void saveLoginData(LoginData data) {
        if (data != null) {
            currentUser = new UserInfo(data);
            AppKeys.userInfo.set(currentUser);
        }
    }

    public static void setIconUrl(String url) {
        if (isLoggedIn()) {
            currentUser.iconUrl = url;
            AppKeys.userInfo.set(currentUser);
        }
    }

    public static void setNickName(String nickName) {
        if (isLoggedIn()) {
            currentUser.nickName = nickName;
            AppKeys.userInfo.set(currentUser);
        }
    }

    public static void setIntroduce(String introduce) {
        if (isLoggedIn()) {
            currentUser.introduce = introduce;
            AppKeys.userInfo.set(currentUser);
        }
    }

    public static void logout() {
        // Storage and memory are cleared before LogoutEvent is posted, so subscribers see a
        // logged-out session.
        AppKeys.userInfo.remove();
        currentUser = null;
        AppGlobals.eventBus.post(new LogoutEvent());
    }
}
