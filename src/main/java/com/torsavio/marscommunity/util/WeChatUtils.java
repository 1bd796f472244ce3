/*
 * Wraps the WeChat Open SDK for login and webpage sharing through one static IWXAPI. register must
 * run first, because every other call uses api and would throw NullPointerException while it is
 * null. bindActivity keeps a weak reference to an activity and returns the api. The shared
 * WXEntryHandler's onResp posts the login code on the app event bus and toasts on share success.
 * It then finishes the bound activity. Sharing builds the message and its thumbnail on a new
 * thread.
 */
package com.torsavio.marscommunity.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.event.WXLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

import customer.app_base.AppGlobals;
import customer.app_base.ToastUtils;

public class WeChatUtils {

    /**
     * Edge length in pixels of the square bitmap Glide is asked for when loading a share
     * thumbnail.
     */
    private static int thumbSize = 120;
    private static IWXAPIEventHandler eventHandler;
    private static IWXAPI api;
    /**
     * Weak, so holding the bound activity here does not keep it alive after it is destroyed.
     */
    private static WeakReference<Activity> activityRef;

    public static void register(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        eventHandler = new WXEntryHandler();
    }

    public static IWXAPIEventHandler getEventHandler() {
        return eventHandler;
    }

    // 绑定activity（先finish掉之前绑定的activity）
    // 返回注册过appid的wxapi对象
    public static IWXAPI bindActivity(Activity activity) {
        // At most one activity is bound: binding a new one, or null, first finishes the previous
        // one if it is still running.
        finishBoundActivity();
        if (activity != null) {
            activityRef = new WeakReference<Activity>(activity);
        } else {
            activityRef = null;
        }
        return api;
    }

    // finish掉绑定的activity
    private static void finishBoundActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                boolean bFinish = false;
                // isDestroyed exists only from API 17, so older versions finish any activity that
                // is not already finishing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed()) {
                        bFinish = true;
                    }
                } else {
                    bFinish = true;
                }

                if (bFinish) {
                    activity.finish();
                }
            }
            // Cleared even when the activity was already gone or finishing, so a repeated call
            // does nothing.
            activityRef = null;
        }
    }

    public static void loginWeChat() {
        // The result arrives later in WXEntryHandler.onResp as a COMMAND_SENDAUTH response;
        // nothing is returned here.
        boolean isWxInstalled = api.isWXAppInstalled();
        if (isWxInstalled) {
            // 向微信请求授权，结果在onResp中返回
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "lls_engzo_wechat_login";
            api.sendReq(req);
        } else {
            ToastUtils.show("未安装微信");
        }
    }

    // 分享到朋友圈
    public static void shareToTimeline(String wxTitle, String wxUrl) {
        // Timeline shares pass no description and no thumbnail URL, so they always carry the app
        // logo thumbnail.
        sendWebpage(true, wxTitle, null, wxUrl, null);
    }

    // 分享到微信好友
    public static void shareToSession(String wxTitle, String wxDescription, String wxUrl, String wxThumbUrl) {
        sendWebpage(false, wxTitle, wxDescription, wxUrl, wxThumbUrl);
    }

    // 生成自定义消息webpage
    private static void sendWebpage(final boolean bToTimeline, final String wxTitle, final String wxDescription, final String wxUrl,
            final String wxThumbUrl) {
        // Glide's get() blocks until the image is ready, so the whole message is built and sent on
        // a new thread; any failure is printed and nothing is sent.
        new Thread(() -> {
            try {
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = wxUrl;
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = wxTitle;
                msg.description = wxDescription;

                // 通过url地址加载图片
                Bitmap thumbBmp = null;
                if (!TextUtils.isEmpty(wxThumbUrl)) {
                    try {
                        thumbBmp = Glide.with(GlobalApplication.getAppContext()).load(wxThumbUrl).asBitmap().dontAnimate().into(thumbSize, thumbSize).get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Falls back to the bundled logo when no URL was given or loading failed.
                if (thumbBmp == null) {
                    msg.thumbData = toThumbData(BitmapFactory.decodeResource(GlobalApplication.getAppContext().getResources(), R.drawable.app_logo_thumb));
                } else {
                    // toThumbData recycles its argument, so it gets a copy of the loader's bitmap.
                    msg.thumbData = toThumbData(thumbBmp.copy(Bitmap.Config.ARGB_8888, false));
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = bToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static String buildTransaction(final String type) {
        // The current time in milliseconds follows the type, so "webpage" at 1234 ms gives
        // "webpage1234"; a null type yields only the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 将bitmap转成byte
    private static byte[] toThumbData(Bitmap bmp) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, os);

        int qualit = 100;
        // Output over 32 KB is re-encoded as JPEG at quality 100, 90 and so on down to 20,
        // stopping once it fits; if quality 20 is still too large, that output is returned.
        while (os.toByteArray().length > 32 * 1024 && qualit > 10) {
            os.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, qualit, os);
            qualit -= 10;
        }
        // The bitmap is recycled here, so callers must not use it afterwards.
        bmp.recycle();
        return os.toByteArray();
    }

    // 微信事件处理类
    public static class WXEntryHandler implements IWXAPIEventHandler {
        // 微信事件回调
        @Override
        public void onResp(BaseResp resp) {
            int type = resp.getType();

            // Non-OK responses, such as a cancelled login or share, post no event and show no
            // toast; the bound activity is still finished below.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 登录授权成功
                if (type == ConstantsAPI.COMMAND_SENDAUTH) {
                    // 拿到微信返回的code，通过事件发出
                    String code = ((SendAuth.Resp) resp).code;
                    AppGlobals.eventBus.post(new WXLoginEvent(code));
                }

                // 如果是微信分享
                if (type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    ToastUtils.show("分享成功");
                }
            }

            // 及时finish掉绑定的activity
            finishBoundActivity();
        }

        @Override
        public void onReq(BaseReq req) {
        }
    }

}
