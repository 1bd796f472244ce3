/*
 * Drives an editor page loaded in a WebView only through JavaScript strings passed to exec. exec
 * runs each string at once, or queues it until onPageFinished and then runs the queue in order.
 * Two local copies let callers read state without waiting for the page: html, which grows with
 * appendHtml and insertHtml, and decorations, which the toolbar methods flip. The page's bridge
 * callbacks later overwrite both. Text goes into scripts through JSONObject.quote and into HTML
 * through htmlEncode.
 */
package com.torsavio.marscommunity.view.richeditor;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.torsavio.marscommunity.util.WebViewUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rich text editor: a contenteditable page (assets/richeditor) in a WebView. The content is kept
 * here as well, so getHtml() answers at once; the page replaces it with its own on every change.
 * Scripts sent before the page has loaded wait until it has. The focus goes to the WebView, or to
 * this frame where the WebView takes none.
 */
public class RichEditor extends FrameLayout implements WebViewUtils.WebViewCallback {

    public interface OnDecorationChangeListener {
        void onDecorationChanged();
    }

    private final WebView webView;
    /**
     * Scripts sent before the page has loaded, kept in call order.
     */
    private final List<String> pendingScripts = new ArrayList<>();
    /**
     * Set to true in onPageFinished and never set back to false.
     */
    private boolean pageReady = false;
    /**
     * Starts empty, so appending never builds on a null value.
     */
    private String html = "";
    /**
     * Holds the same names the page uses, such as bold or insertUnorderedList; the page sends them
     * as a comma-separated list.
     */
    private List<String> decorations = new ArrayList<>();
    private OnDecorationChangeListener decorationChangeListener;

    public RichEditor(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        // JsBridge is given this editor as its callback and is exposed to the page's scripts under
        // the name mars.
        webView.addJavascriptInterface(new WebViewUtils.JsBridge(this), "mars");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageReady = true;
                // Runs the queued scripts in the order they were added, then clears the queue so
                // none of them runs twice.
                for (String script : pendingScripts) {
                    webView.evaluateJavascript(script, null);
                }
                pendingScripts.clear();
            }
        });
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The load starts last, after the client is set, so onPageFinished cannot be missed.
        webView.loadUrl("file:///android_asset/richeditor/editor.html");
    }

    private void exec(String script) {
        if (pageReady) {
            webView.evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    public void setPlaceholder(String placeholder) {
        // quote turns the text into a JavaScript string literal, so quotes or line breaks in it
        // cannot break the script.
        exec("RE.setPlaceholder(" + JSONObject.quote(placeholder) + ")");
    }

    public void setEditorPadding(int left, int top, int right, int bottom) {
        // Example: (16, 8, 16, 8) becomes RE.setPadding(16,8,16,8).
        exec("RE.setPadding(" + left + "," + top + "," + right + "," + bottom + ")");
    }

    public void setOnDecorationChangeListener(OnDecorationChangeListener listener) {
        this.decorationChangeListener = listener;
    }

    public String getHtml() {
        return html;
    }

    public void appendHtml(String sourceHtml) {
        // The local copy changes at once; the page's next content report replaces it.
        html += sourceHtml;
        exec("RE.appendHtml(" + JSONObject.quote(sourceHtml) + ")");
    }

    /**
     * Inserts at the caret in the page; here the fragment is added at the end until the page
     * reports its content.
     */
    private void insertHtml(String fragment) {
        html += fragment;
        exec("RE.insertHtml(" + JSONObject.quote(fragment) + ")");
    }

    public void insertImage(String url, String alt, int width, int height) {
        // htmlEncode escapes quotes and angle brackets in url and alt, so neither can close the
        // attribute. Example: width 300 and height 200 end up as width="300" height="200".
        insertHtml("<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt)
                + "\" width=\"" + width + "\" height=\"" + height + "\"/>");
    }

    public void insertLink(String href, String title) {
        insertHtml("<a href=\"" + TextUtils.htmlEncode(href) + "\">" + TextUtils.htmlEncode(title) + "</a>");
    }

    public void focusEditor() {
        // requestFocus returns false when the WebView takes no focus; the frame, made focusable in
        // the constructor, takes it instead.
        if (!webView.requestFocus()) {
            requestFocus();
        }
        exec("RE.focus()");
    }

    public void onKeyboardShown() {
        exec("RE.scrollToCaret()");
    }

    public void undo() {
        exec("RE.exec('undo')");
    }

    public void redo() {
        exec("RE.exec('redo')");
    }

    public void setBold() {
        toggle("bold", "RE.exec('bold')");
    }

    public void setItalic() {
        toggle("italic", "RE.exec('italic')");
    }

    public void setBlockquote() {
        toggle("blockquote", "RE.setBlockquote()");
    }

    public void setBullets() {
        toggle("insertUnorderedList", "RE.exec('insertUnorderedList')");
    }

    public void setNumbers() {
        toggle("insertOrderedList", "RE.exec('insertOrderedList')");
    }

    /**
     * The toolbar shows the new decoration at once; the page then reports the real one.
     */
    private void toggle(String decoration, String script) {
        // remove returns true if the name was present, which turns it off; otherwise the name is
        // added. Example: [bold] becomes [] after setBold, and [bold, italic] after setItalic.
        if (!decorations.remove(decoration)) {
            decorations.add(decoration);
        }
        // The listener is told before the script runs, so the toolbar changes without waiting for
        // the page.
        notifyDecorationChanged();
        exec(script);
    }

    public boolean isBold() {
        return decorations.contains("bold");
    }

    public boolean isItalic() {
        return decorations.contains("italic");
    }

    public boolean isBlockquote() {
        return decorations.contains("blockquote");
    }

    public boolean isBullets() {
        return decorations.contains("insertUnorderedList");
    }

    public boolean isNumbers() {
        return decorations.contains("insertOrderedList");
    }

    private void notifyDecorationChanged() {
        if (decorationChangeListener != null) {
            decorationChangeListener.onDecorationChanged();
        }
    }

    public void destroy() {
        // The view takes itself out of its parent first, then the WebView is detached before it is
        // destroyed.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        decorationChangeListener = null;
        removeView(webView);
        webView.destroy();
    }

    // The bridge calls arrive on a background thread; the state is changed on the UI thread.
    @Override
    public void onContentChanged2(String content) {
        // A null from the page becomes an empty string, so getHtml never returns null.
        post(() -> html = content == null ? "" : content);
    }

    @Override
    public void onStateChanged2(String state) {
        post(() -> {
            // Example: "bold,italic" gives [bold, italic], and an empty state gives an empty list.
            // The result is copied into an ArrayList because toggle adds to and removes from it,
            // which the fixed-size list from Arrays.asList does not allow.
            decorations = new ArrayList<>(Arrays.asList(TextUtils.split(state == null ? "" : state, ",")));
            notifyDecorationChanged();
        });
    }

    @Override
    public void openImage2(String url) {
    }

    @Override
    public void finish2() {
    }
}
