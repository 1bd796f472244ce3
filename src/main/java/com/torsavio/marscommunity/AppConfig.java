package com.torsavio.marscommunity;

import customer.app_base.BaseApplication;

/**
 * App settings read from resources.
 */
public class AppConfig {

    /**
     * The origin of the app's services, with no trailing "/": the string resource base_url.
     */
    public static String getBaseUrl() {
        return BaseApplication.getInstance().getString(R.string.base_url);
    }
}
