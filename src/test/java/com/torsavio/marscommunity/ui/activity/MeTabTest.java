/*
 * One logged-out test of the 我 tab. A 300 KiB file is written into the app's cache dir before
 * launch, so the cache row has a size to show. The test then checks the card's defaults and that
 * every profile row opens the SMS login. It also checks that confirming the clear-cache dialog
 * resets the size. Rating the app with no market installed must give a toast. A final login must
 * redraw the card with the user's nickname.
 */
package com.torsavio.marscommunity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.testsupport.TestSupport;
import com.torsavio.marscommunity.testsupport.Ui;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The 我 tab logged out: the card, rows that ask for a login, clearing the cache, rating the app, then a login. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @Before
    public void loggedOut() {
        UserSession.logout();
    }

    @After
    public void close() {
        TestSupport.closeAll();
    }

    @Test
    public void loggedOutCardRowsCacheAndRating() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.bin"))) {
            // 300 × 1024 = 307200 bytes, about 0.29 MiB, which the row is expected to show as
            // 0.3M.
            out.write(new byte[300 * 1024]);
        }
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.main_me_layout).performClick();
        Ui.waitUntil(() -> main.fragmentMe != null && main.fragmentMe.isVisible());
        View me = main.fragmentMe.getView();
        assertEquals("点击登录", ((TextView) me.findViewById(R.id.fragment_me_user_name_text)).getText().toString());
        assertEquals("0", ((TextView) me.findViewById(R.id.fans_count)).getText().toString());
        TextView cacheSize = me.findViewById(R.id.fragment_me_user_clear_cache_count_text);
        assertEquals("0.3M", cacheSize.getText().toString());

        for (int row : new int[]{R.id.fragment_me_user_brief_layout, R.id.fragment_me_follow_people_layout,
                R.id.fragment_me_fans_layout, R.id.fragment_me_user_follow_problem_layout,
                R.id.fragment_me_user_follow_topic_layout, R.id.fragment_me_user_my_reply_layout,
                R.id.fragment_me_user_my_collect_layout, R.id.fragment_me_user_publish_problem_layout,
                R.id.fragment_me_user_setting_layout}) {
            // Idling between rows keeps each click clear of the previous row's click guard.
            Ui.idle();
            me.findViewById(row).performClick();
            assertEquals(SmsLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        Ui.idle();
        me.findViewById(R.id.fragment_me_user_clear_cache_layout).performClick();
        // The dialog the clear-cache row just opened is the latest one; its confirm button clears
        // the cache.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.common_dialog_confirm_btn).performClick();
        Ui.idle();
        assertEquals("0.0M", cacheSize.getText().toString());

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves. That drives the rating row into its no-market toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Ui.idle();
        me.findViewById(R.id.fragment_me_user_give_me_score_layout).performClick();
        assertEquals("您的手机没有安装应用市场", ShadowToast.getTextOfLatestToast());

        // logging in (LoginEvent) redraws the card
        TestSupport.login(TestSupport.newPhone());
        TextView name = me.findViewById(R.id.fragment_me_user_name_text);
        Ui.waitUntil(() -> UserSession.getNickName().contentEquals(name.getText()));
    }
}
