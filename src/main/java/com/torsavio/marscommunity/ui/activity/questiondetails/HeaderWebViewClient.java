/*
 * Intercepts every navigation in the header's Tencent SDK WebView. URLs listed in the header's
 * imageUrls are swallowed, and any other non-empty URL opens in a separate in-app web page. When a
 * page finishes loading, the activity's content is revealed.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

import android.text.TextUtils;

import com.torsavio.marscommunity.api.CommunityServices;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class HeaderWebViewClient extends WebViewClient {
    final Header header;

    HeaderWebViewClient(Header header) {
        this.header = header;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true on every path keeps the WebView itself from navigating, and an empty URL
        // is ignored.
        if (!TextUtils.isEmpty(url)) {
            for (String imageUrl : header.imageUrls) {
                // The match ignores case, so a link to a listed image does nothing here.
                if (url.equalsIgnoreCase(imageUrl)) {
                    return true;
                }
            }
            CommunityServices.jumperApi.toWebView(url, null).start(header.activity);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        header.activity.showContent();
    }
}
