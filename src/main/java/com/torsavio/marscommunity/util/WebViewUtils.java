/*
 * Creates, configures, tears down and feeds WebViews from the com.tencent.smtt SDK. JsBridge
 * exposes @JavascriptInterface methods to page scripts and forwards them to a WebViewCallback.
 * createWebView attaches and configures a view, and destroyWebView detaches and destroys one.
 * processHtmlContent rewrites HTML with jsoup before loading: it adds a viewport meta and styles
 * with a custom font, collects image sources, and swaps line breaks for spacer divs.
 * injectFontStyle applies the same font to a page that is already loaded.
 */
package com.torsavio.marscommunity.util;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

import customer.app_base.ToastUtils;

public class WebViewUtils {

    /**
     * Every callback-backed method ignores the call when no callback was given, and openImage also
     * skips empty URLs. showMsg needs no callback and toasts any non-empty text.
     */
    public static class JsBridge {

        private WebViewCallback callback = null;

        public JsBridge(WebViewCallback callback) {
            this.callback = callback;
        }

        @JavascriptInterface
        public void openImage(String url) {
            if (callback!=null && !TextUtils.isEmpty(url)) {
                callback.openImage2(url);
            }
        }

        @JavascriptInterface
        public void finish() {
            if (callback!=null) {
                callback.finish2();
            }
        }

        @JavascriptInterface
        public void showMsg(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
        }

        @JavascriptInterface
        public void onContentChanged(String content) {
            if (callback!=null) {
                // Content is forwarded as received, even when empty.
                callback.onContentChanged2(content);
            }
        }

        @JavascriptInterface
        public void onStateChanged(String state) {
            if (callback!=null) {
                callback.onStateChanged2(state);
            }
        }
    }

    /**
     * Receives each bridge call one to one: openImage goes to openImage2, finish to finish2, and
     * so on.
     */
    public interface WebViewCallback {
        void openImage2(String url);
        void finish2();
        void onContentChanged2(String content);
        void onStateChanged2(String state);
    }

    public static WebView createWebView(ViewGroup parentView) {
        WebView webView = new WebView(parentView.getContext());
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the view fills the
        // width and sizes its height to the content.
        parentView.addView(webView, -1, -2);
        configureWebView(webView);
        return webView;
    }

    /**
     * Enables JavaScript, DOM storage, and an app cache in the folder from
     * FileUtils.getWebViewCacheDir. Allows pinch zoom without on-screen buttons, lays pages out in
     * a wide viewport zoomed out to fit, and turns file access off.
     */
    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//可用JS
        settings.setBuiltInZoomControls(true);//缩放比例可调
        settings.setUseWideViewPort(true);//可任意比例缩放
        settings.setLoadWithOverviewMode(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setSupportZoom(true);//支持变焦
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);//打开应用缓存机制
        settings.setDisplayZoomControls(false);//不显示webview缩放按钮
        // LOAD_DEFAULT serves from the cache according to HTTP cache headers.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//根据cache-control决定是否从网络上取数据。
        settings.setAppCachePath(FileUtils.getWebViewCacheDir());
        settings.setAllowFileAccess(false);//禁止文件操作
        settings.setAllowFileAccessFromFileURLs(false);//是否允许通过URL访问本地资源（file://）
        settings.setAllowUniversalAccessFromFileURLs(false);

        webView.setVerticalScrollBarEnabled(false);//隐藏垂直滚动条
        webView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
        // getX5WebViewExtension can return null, so it is checked before use.
        if (webView.getX5WebViewExtension()!=null) {
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);//不渐消滚动条
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView!=null) {
            // Detaches from the parent first, then stops and clears, and calls destroy last. The
            // view must not be used after this.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup)webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.setDrawingCacheEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    //注入自定义字体和样式
    public static String processHtmlContent(String content, List<String> imageUrls) {
        // Null or empty content gives "".
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Jsoup.parse wraps a fragment in html, head and body, so head() exists for plain
        // fragments too.
        Document document = Jsoup.parse(content);

        //css
        Element htmlEle = document.head();
        if (htmlEle!=null) {
            // Fixes the scale at 1.0 and disables user zoom for the rendered content.
            htmlEle.appendElement("meta").attr("name", "viewport")
            .attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no");
            Element styleEle = htmlEle.appendElement("style");
            // Declares the marsfont family from the regular.bin asset. Caps images, videos and
            // iframes at the screen width, and sets body text color, size, line height and padding
            // with justified text. Also styles lists, blockquotes, and the div.br spacer used
            // below.
            styleEle.appendText("@font-face {font-family:marsfont;src:url('file:///android_asset/regular.bin')}\n")
            .appendText("img{max-width:100%;height:auto;}\n").appendText("video{max-width:100%;height:auto;}\n").appendText("iframe{max-width:100%;height:auto;}\n").appendText("body{font-family:marsfont;color:#444444;font-size:16px;line-height:26px;margin:0px;padding-top:5px;padding-bottom:18px;padding-right:15.36px;padding-left:15.36px;word-wrap:break-word;text-align:justify;text-justify:inter-ideograph;}\n")
            .appendText("ul{margin-left:20px;padding:0px;}\n")
            .appendText("ol{margin-left:20px;padding:0px;}\n").appendText("div.br{height:9px;width:100%}\n") //添加空行的样式
            .appendText("blockquote{\nmargin-left: 6px;\nmargin-right: 12px;\npadding-left: 12px;\npadding-right: 0px;\nborder-left: 3px solid #d3d3d3;}\n");
        }

        //顺便找到所有的图片
        if (imageUrls!=null) {
            // The caller's list is cleared and refilled with each non-empty img src in document
            // order. Passing null skips collection.
            imageUrls.clear();
            Elements elements = document.getElementsByTag("img");
            if (elements!=null) {
                for (Element e : elements) {
                    String src = e.attr("src");
                    if (!TextUtils.isEmpty(src)) {
                        imageUrls.add(src);
                    }
                }
            }
        }

        //用固定的空div(div.br)处理每个br
        Elements brs = document.getElementsByTag("br");
        if (brs!=null && brs.size()>0) {
            // One spacer div is parsed with the first br as context, and a clone of it replaces
            // every br. Each line break thus becomes a 9px-high block.
            List<Node> brTemplates = Parser.parseFragment("<div class='br'></div>", brs.get(0), "");
            if (brTemplates!=null && brTemplates.size()>0) {
                Node brEle = brTemplates.get(0);
                for (Element br : brs) {
                    br.replaceWith( brEle.clone() );
                }
            }
        }
        // Returns the whole document, including html, head and body, with the added styles.
        return document.toString();
    }

    //通过js注入自定义字体
    public static void injectFontStyle(WebView webView) {
        // The script reads the page's first head and body, so it only takes effect once the loaded
        // page has them.
        if (webView!=null) {
            webView.loadUrl("javascript: (function() { " +
                    "var style = document.createElement('style'); " +
                    "style.innerHTML = \"@font-face {font-family:marsfont;src:url('file:///android_asset/regular.bin')}\";" +
                    "document.getElementsByTagName('head')[0].appendChild(style); " +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"marsfont\";" +
                    "})()");
        }
    }
}
