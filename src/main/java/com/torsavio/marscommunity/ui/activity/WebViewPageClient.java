/*
 * Web view client that decides how followed links are loaded and restyles fonts after each page
 * finishes.
 */
package com.torsavio.marscommunity.ui.activity;

import com.torsavio.marscommunity.util.WebViewUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class WebViewPageClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // With the X5 extension present, returning false lets the view load the URL itself;
        // otherwise the URL is loaded into this view and true marks it handled.
        if (webView.getX5WebViewExtension() != null) {
            return false;
        }
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        WebViewUtils.injectFontStyle(webView);
    }
}
