/*
 * Receives the result intents WeChat sends to this app, both when the page is created and when a
 * running page is reused through onNewIntent. Each intent goes to the event handler held by
 * WeChatUtils, with this page bound to it.
 */
package com.torsavio.marscommunity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.torsavio.marscommunity.util.WeChatUtils;

/**
 * 微信回调页：把微信返回的结果交给WeChatUtils的事件处理器，处理完后由它finish本页面
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent returns the newest result rather than the first one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (!WeChatUtils.bindActivity(this).handleIntent(intent, WeChatUtils.getEventHandler())) {
            // If the intent is not handled, the page closes at once instead of staying on screen
            // empty.
            finish();
        }
    }
}
