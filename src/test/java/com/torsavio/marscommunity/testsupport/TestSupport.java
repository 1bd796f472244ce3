package com.torsavio.marscommunity.testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.wxapi.WXEntryActivity;

import customer.app_base.jumper.IntentJumper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared test helpers: a bounded main-looper wait, opening screens through the Intents the app builds,
 * the server's SMS outbox, a log-in through the app's own SMS login screen and WeChat's reply.
 */
public final class TestSupport {
    private static final Random RANDOM = new Random();
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private TestSupport() {
    }

    /** Lets the app's 600 ms double-tap guard (ClickUtils) pass before the same view is tapped again. */
    public static void pause() {
        sleep(650);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the view, or null while the screen has no such view. */
    public static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The text of the last toast, whatever view it was built with. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /** A number no seed user has: 139 and eight random digits. */
    public static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100_000_000));
    }

    /** The codes the server has sent to the phone, oldest first (outbox lines "phone code"). */
    public static List<String> smsCodes(String phone) {
        Path outbox = Paths.get(System.getProperty("sms.outbox", "target/sms-outbox.txt"));
        List<String> codes = new ArrayList<>();
        try {
            if (Files.exists(outbox)) {
                for (String line : Files.readAllLines(outbox, StandardCharsets.UTF_8)) {
                    String[] parts = line.trim().split(" ");
                    if (parts.length == 2 && parts[0].equals(phone)) codes.add(parts[1]);
                }
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return codes;
    }

    /** Taps the code button and returns the new code the server sent to the phone. */
    public static String requestCode(Activity activity, int buttonId, String phone) {
        int before = smsCodes(phone).size();
        click(activity, buttonId);
        Ui.waitUntil(() -> smsCodes(phone).size() > before);
        List<String> codes = smsCodes(phone);
        return codes.get(codes.size() - 1);
    }

    /** A six-digit code other than the given one. */
    public static String wrongCode(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    /** Waits for the app to start an activity, checks its class and opens it with that Intent. */
    public static <T extends Activity> ActivityController<T> openStarted(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Ui.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Opens the screen the jumper's Intent leads to, as IntentJumper.start does. */
    public static <T extends Activity> ActivityController<T> open(IntentJumper jumper, Class<T> type) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        jumper.start(open(Activity.class, new Intent()).get());
        return openStarted(type);
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller;
    }

    /** Destroys every screen opened here, so none of them keeps receiving events in later tests. */
    public static void closeAll() {
        // lets the debounced click listeners re-arm (their re-enable is posted to the main looper)
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException | AssertionError ignored) {
                // already gone
            }
        }
        OPENED.clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** FileProvider keeps the paths of the first app it served in a static cache; each test has new app dirs. */
    public static void forgetFileProviderPaths() {
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static ActivityController<SmsLoginActivity> openSmsLogin() {
        return open(CommunityServices.jumperApi.toSmsLogin(), SmsLoginActivity.class);
    }

    /** Logs in (or signs up) through the SMS login screen with the code from the outbox; returns when the session holds the phone. */
    public static void login(String phone) {
        ActivityController<SmsLoginActivity> controller = openSmsLogin();
        SmsLoginActivity activity = controller.get();
        type(activity, R.id.activity_sms_login_phone_num_edit, phone);
        String code = requestCode(activity, R.id.activity_sms_login_identify_code_btn, phone);
        type(activity, R.id.activity_sms_login_identify_code_edit, code);
        click(activity, R.id.activity_sms_login_login_text);
        Ui.waitUntil(() -> UserSession.isLoggedIn() && phone.equals(UserSession.getPhoneNum()));
        controller.pause().stop().destroy();
        OPENED.remove(controller);
    }

    /** Plays WeChat: sends its auth reply with the code to the app's WXEntryActivity, the way WeChat delivers it. */
    public static void weChatReplies(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        shadowOf(app).clearNextStartedActivities();
        MMessageActV2.send(app, args);
        openStarted(WXEntryActivity.class);
    }

    /** Whether the server now accepts this password for the number (a direct request to its passport login). */
    public static boolean passwordAccepted(String phone, String password) {
        Request request = new Request.Builder().url("https://www.portal.example/passport/account/login")
                .post(new FormBody.Builder().add("phonenum", phone).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string().contains("\"code\":1");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
