/*
 * Static hooks for page start, finish, error and JavaScript calls, each taking a
 * WebViewUtils.WebViewCallback; all four bodies are empty, so a call has no effect.
 */
package com.torsavio.marscommunity.util;

public abstract class WebViewCallbacks {

    // 开始加载
    public static void onPageStart(final WebViewUtils.WebViewCallback wvCallback) {
    }

    // 加载完成
    public static void onPageFinish(final WebViewUtils.WebViewCallback wvCallback, final String url) {
    }

    // 加载发生错误
    public static void onPageError(final WebViewUtils.WebViewCallback wvCallback, final String url) {
    }

    // 本地调用js
    public static void onJsCall(final WebViewUtils.WebViewCallback wvCallback, final String jsonData) {
    }
}
