// Stand-in for the X5 engine's WebViewClient (com.tencent.smtt.sdk.WebViewClient), which no registry
// here serves. com.tencent.smtt.sdk.WebView hands the platform client's callbacks on to it.
package com.tencent.smtt.sdk;

public class WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }
}
