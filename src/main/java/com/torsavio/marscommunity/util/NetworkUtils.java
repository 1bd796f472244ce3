/*
 * Queries ConnectivityManager for whether any network is connected and whether the active one is
 * Wi-Fi.
 */
package com.torsavio.marscommunity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * True when any network reported by getAllNetworkInfo is connected. False when the manager or
     * the list is missing.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm!=null) {
            NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
            if (networkInfo != null) {
                for (NetworkInfo ni : networkInfo) {
                    if (ni != null && ni.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks only at the type of the active network. Its connected state is not checked.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm!=null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType()==ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }
}
