/*
 * Hosts an X5 WebView that loads the "web_url" extra, or about:blank when that extra is empty,
 * under the title from the "web_title" extra. The toolbar back image and the hardware back key
 * both step back through page history and finish the activity only when no history is left. The
 * page reaches the activity through a JavaScript bridge named mars and through the client
 * callbacks, which land in the WebViewCallback methods; page finish and page errors are passed on
 * to WebViewCallbacks. On a switch to landscape with the X5 extension present, the view tree is
 * scanned to hide and block an install banner.
 */
package com.torsavio.marscommunity.ui.activity;

import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.base.BaseActivity;
import com.torsavio.marscommunity.util.ClickUtils;
import com.torsavio.marscommunity.util.WebViewCallbacks;
import com.torsavio.marscommunity.util.WebViewUtils;
import com.tencent.smtt.sdk.WebView;

import customer.app_base.annotation.ContentLayout;

/**
 * The two bound fields are set by WebViewActivity_ViewBinding.
 */
@ContentLayout(value = R.layout.activity_webveiw)
public class WebViewActivity extends BaseActivity implements WebViewUtils.WebViewCallback{
    @BindView(R.id.web_view_parent_layout)
    ViewGroup mWebViewParentLayout;
    @BindView(R.id.common_title_bar_title_text)
    TextView mTitleText;
    String title= null;
    /**
     * Null before initWebView and after releaseResources; the back handlers check for null before
     * using it.
     */
    private WebView webView = null;

    @Override
    protected void initViews() {
        initWebView();
    }

    @Override
    protected void initData() {
       title  = getIntent().getStringExtra("web_title");
       // An empty or missing title leaves the layout's own title text in place.
       if (!TextUtils.isEmpty(title)){
           mTitleText.setText(title);
       }
    }

    @Override
    protected void releaseResources() {
        WebViewUtils.destroyWebView(webView);
        webView = null;
    }

    @OnClick(R.id.common_title_bar_back_image)
    void onClick(View v){
        // Only clicks that ClickUtils does not judge too fast act; the debouncing listener adds a
        // second guard.
        if(ClickUtils.isNotFastClick(v)){
            if (webView!= null && webView.canGoBack()){
                webView.goBack();
            }else {
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the key only when there is history to go back to; otherwise
        // default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView!= null && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void initWebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView = WebViewUtils.createWebView(mWebViewParentLayout);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebViewPageClient(this));
        // Page scripts reach the bridge as the object mars, and its calls come back to this
        // activity through WebViewCallback.
        webView.addJavascriptInterface(new WebViewUtils.JsBridge(this), "mars");
        String url = getUrlFromIntent();
        webView.loadUrl(url);
    }

    /**
     * 从intent中获取下一个页面地址
     *
     * @return URL
     */
    private String getUrlFromIntent() {
        String url = getIntent().getStringExtra("web_url");
        if (TextUtils.isEmpty(url)) {
            // A missing or empty extra yields about:blank, so loadUrl never receives null.
            return "about:blank";
        }
        return url;
    }


    @Override
    public void finish2() {
        finish();
    }

    @Override
    public void openImage2(String imageUrl) {

    }

    @Override
    public void onContentChanged2(String content) {
        // Page finish and state errors are delegated with this activity as the context.
        WebViewCallbacks.onPageFinish(this, content);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The banner search runs only in landscape and only when the X5 extension backs the view;
        // it starts at the window root so it reaches views outside the parent layout.
        super.onConfigurationChanged(newConfig);
        // 隐藏腾讯X5内核的QQ浏览器Banner
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            if (webView != null && webView.getX5WebViewExtension() != null) {
                // 是X5内核
                hideQqBrowserBanner((ViewGroup) mWebViewParentLayout.getRootView());
            }
        }
    }

    /**
     * Walks the tree depth-first, searching nested groups before later siblings. The target is a
     * TextView at index 1 of a LinearLayout whose text is empty or begins with the install prompt.
     * When that LinearLayout's own parent is also a LinearLayout, the text is hidden and the
     * parent swallows every touch and key event. The break stops the scan of the remaining
     * siblings in this group only, so outer levels keep searching.
     */
    private void hideQqBrowserBanner(ViewGroup root) {
        if (root == null) {
            return;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                hideQqBrowserBanner((ViewGroup) child);
            } else if (i == 1 && child instanceof TextView && root instanceof LinearLayout) { // 目标元素：安装QQ浏览器
                TextView textView = (TextView) child;
                String text = textView.getText().toString();
                if (TextUtils.isEmpty(text) || text.startsWith("安装QQ浏览器")) {
                    View parent = (View) root.getParent();
                    if (parent != null && parent instanceof LinearLayout) {
                        textView.setVisibility(View.INVISIBLE);
                        parent.setOnTouchListener((v, event) -> {
                            // 拦截事件，保证不会直接打开QQ浏览器
                            return true;
                        });
                        // 禁止点击返回键直接跳转至QQ浏览器
                        parent.setOnKeyListener((v, keyCode, event) -> {
                            // Returning true marks every key event as handled, so back presses on
                            // that banner go no further.
                            return true;
                        });
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onStateChanged2(String state) {
        // Page error states are forwarded with this activity as the context.
        WebViewCallbacks.onPageError(this, state);
    }

    @Override
    protected String getPageName() {
        return "WebViewActivity";
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
