/*
 * Checks the app's core wiring under Robolectric: the manifest's application class and base URL,
 * event-bus delivery to the main thread and the request signer. Receiver records the thread of
 * each LoginEvent it gets. The signer test puts a user into the static UserSession and logs out at
 * the end, because this class does not extend ScreenTest.
 */
package com.torsavio.marscommunity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torsavio.marscommunity.AppConfig;
import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.data.account.LoginData;
import com.torsavio.marscommunity.event.LoginEvent;
import com.torsavio.marscommunity.net.ApiRequestSigner;
import com.torsavio.marscommunity.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import customer.app_base.AppGlobals;
import customer.app_base.eventbus.Event;
import customer.app_base.eventbus.ThreadType;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    @Test
    public void appStartsFromTheManifestWithItsSettings() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalApplication);
        assertEquals("https://www.portal.example", AppConfig.getBaseUrl());
    }

    static class Receiver {
        final List<Thread> threads = new ArrayList<>();

        /**
         * MAIN makes the bus hand the call to the main looper, so a post from another thread is
         * queued until the looper runs.
         */
        @Event(runOn = ThreadType.MAIN)
        private void onLogin(LoginEvent event) {
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void busDeliversOnTheMainThreadOnlyWhileRegistered() throws Exception {
        Receiver receiver = new Receiver();
        AppGlobals.eventBus.register(receiver);
        // The join in postFromBackground ensures the post has happened before the looper is idled.
        postFromBackground();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one delivery, and it ran on the main looper's thread and not on the posting
        // thread.
        assertEquals(1, receiver.threads.size());
        assertEquals(Looper.getMainLooper().getThread(), receiver.threads.get(0));

        // A delivery still queued when the receiver unregisters is dropped, as are later posts.
        postFromBackground();
        // Unregistering before the idle must drop the delivery already queued by the background
        // post.
        AppGlobals.eventBus.unregister(receiver);
        AppGlobals.eventBus.post(new LoginEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, receiver.threads.size());
    }

    /**
     * Posting from a fresh thread makes the bus queue the event instead of calling the receiver on
     * the test thread.
     */
    private static void postFromBackground() throws InterruptedException {
        Thread thread = new Thread(() -> AppGlobals.eventBus.post(new LoginEvent()));
        thread.start();
        thread.join();
    }

    @Test
    public void signerAddsUserAndSignatureToRelativeRequestsOnly() throws Exception {
        LoginData data = new LoginData();
        data.weCenterUid = 7;
        data.token = "passport-token";
        data.bbsToken = "bbs-token";
        UserSession.onLogin(data);
        ApiRequestSigner signer = new ApiRequestSigner();

        Map<String, String> form = new TreeMap<>();
        // With a relative path and true as the last argument, the signer fills in uid, token,
        // nonce, timestamp and sig.
        signer.prepareRequest("/v1/question/", new HashMap<>(), form, true);
        // getToken turns the relative path into the full URL under the base URL.
        assertEquals("https://www.portal.example/v1/question/", signer.getToken("/v1/question/"));
        assertEquals("7", form.get("uid"));
        assertEquals("bbs-token", form.get("token"));
        String signed = form.get("nonce") + form.get("timestamp") + "3001YOUR_APP_SECRET";
        // The signature is the MD5 of nonce, timestamp and a fixed suffix, written as 32 lowercase
        // hex digits; %032x keeps leading zeros.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(signed.getBytes())));
        assertEquals(md5, form.get("sig"));

        // Passport calls (@Async(enabled = false), absolute URL) carry neither the user nor a signature.
        Map<String, String> passport = new TreeMap<>();
        String url = "https://www.portal.example/passport/account/login";
        // An absolute URL with false as the last argument is left as it is and is not signed.
        signer.prepareRequest(url, new HashMap<>(), passport, false);
        assertEquals(url, signer.getToken(url));
        assertNull(passport.get("uid"));
        assertFalse(passport.containsKey("sig"));
        // Clears the static session so later tests in the same run do not start logged in.
        UserSession.logout();
    }
}
