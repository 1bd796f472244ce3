// Stand-in for the X5 engine's WebChromeClient (com.tencent.smtt.sdk.WebChromeClient), which no
// registry here serves. com.tencent.smtt.sdk.WebView hands the platform client's callbacks on to it.
package com.tencent.smtt.sdk;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }
}
