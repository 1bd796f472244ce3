/*
 * Chrome client for the web view screen that copies the page's title into the title bar when the
 * screen has no title of its own.
 */
package com.torsavio.marscommunity.ui.activity;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView webView, final String webTitle) {
        super.onReceivedTitle(webView, webTitle);
        activity.getHandler().post(() -> {
            // Runs later on the activity's handler, so it first checks the activity is not
            // released; a non-empty title field keeps its own text.
            if (!activity.isReleased() && TextUtils.isEmpty(activity.title)) {
                activity.mTitleText.setText(webTitle);
            }
        });
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }
}
