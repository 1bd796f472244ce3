/*
 * Takes over link handling for the answer page. A URL that matches any entry in
 * answerView.imageUrls, ignoring case, is swallowed; any other non-empty URL opens in a separate
 * web view screen through the jumper API. Every path returns true, so the page itself never
 * navigates.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.text.TextUtils;

import com.torsavio.marscommunity.api.CommunityServices;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class AnswerWebViewClient extends WebViewClient {
    final AnswerView answerView;

    AnswerWebViewClient(AnswerView answerView) {
        this.answerView = answerView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            for (final String imageUrl : answerView.imageUrls) {
                if (url.equalsIgnoreCase(imageUrl)) {
                    return true;
                }
            }
            CommunityServices.jumperApi
                    .toWebView(url, null)
                    .start(this.answerView.activity);
        }
        // Also reached for an empty URL, which is then ignored.
        return true;
    }

    @Override
    public void onPageFinished(WebView window, String url) {
        // The activity switches to its content state once the answer page has loaded.
        this.answerView.activity.showContent();
    }
}
