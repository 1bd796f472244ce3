/*
 * Declares shared JsonPreference constants, each pairing a value class with a string key;
 * UserSession reads, writes and removes the userInfo entry through get, set and remove.
 */
package com.torsavio.marscommunity.api;

import com.torsavio.marscommunity.data.AppStorage;
import com.torsavio.marscommunity.data.account.UserInfo;
import com.torsavio.marscommunity.data.publish.PublishQuestionInfo;

import customer.app_base.JsonPreference;

public interface AppKeys {
    /**
     * Interface fields are implicitly public static final, so each preference is created once and
     * shared by every implementer.
     */
    JsonPreference<AppStorage> appStorage = new JsonPreference<>(
            AppStorage.class, "com.torsavio.marscommunity.data.AppStorage");

    JsonPreference<UserInfo> userInfo = new JsonPreference<>(
            UserInfo.class, "com.torsavio.marscommunity.data.account.UserInfo");
    JsonPreference<String> channelName = new JsonPreference<>(
            String.class, "com.torsavio.marscommunity.channelname");
    JsonPreference<PublishQuestionInfo> publishQuestion = new JsonPreference<>(
            PublishQuestionInfo.class, "com.torsavio.marscommunity.publishquestion");


}
