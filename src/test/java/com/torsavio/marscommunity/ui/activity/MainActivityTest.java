/*
 * Logged-out tests of the launcher screen. Tapping each of the four bottom tabs must make its
 * fragment visible and switch the tab icons between selected and unselected mipmaps. Publish and
 * the messages failed view must open SmsLoginActivity, and the search bar must open
 * SearchActivity. The launch helper is shared with the other activity tests, which rely on it to
 * wait until the home fragment is visible.
 */
package com.torsavio.marscommunity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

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

/** The launcher screen's bottom tabs, the publish button and the search bar, logged out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void loggedOut() {
        // Logging out before each test makes the publish button and the message lists take their
        // logged-out paths.
        UserSession.logout();
    }

    @After
    public void close() {
        TestSupport.closeAll();
    }

    static MainActivity launch() {
        MainActivity main = (MainActivity) Ui.launchLauncher();
        // Returns only once the home fragment is visible, so callers can read main.fragmentHome
        // and its children right away.
        Ui.waitUntil(() -> main.fragmentHome != null && main.fragmentHome.isVisible());
        return main;
    }

    static int icon(MainActivity main, int tabId) {
        View icon = ((ViewGroup) main.findViewById(tabId)).getChildAt(0);
        // The tab's icon is its first child. Robolectric's shadow drawable reports the resource id
        // it was inflated from, so the id can be compared with the selected and unselected
        // mipmaps.
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    static String next(MainActivity main) {
        // Throws a NullPointerException if the tap started no activity, which fails the calling
        // test.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tabsSwitchFragmentsAndIcons() {
        MainActivity main = launch();
        assertEquals(R.mipmap.activity_main_home_icon_selected, icon(main, R.id.main_home_layout));
        assertEquals(R.mipmap.activity_main_me_icon_unselected, icon(main, R.id.main_me_layout));

        main.findViewById(R.id.main_me_layout).performClick();
        Ui.waitUntil(() -> main.fragmentMe != null && main.fragmentMe.isVisible());
        assertFalse(main.fragmentHome.isVisible());
        assertEquals(R.mipmap.activity_main_me_icon_selected, icon(main, R.id.main_me_layout));
        assertEquals(R.mipmap.activity_main_home_icon_unselected, icon(main, R.id.main_home_layout));

        main.findViewById(R.id.main_messages_layout).performClick();
        Ui.waitUntil(() -> main.fragmentMessages != null && main.fragmentMessages.isVisible());
        assertEquals(R.mipmap.activity_main_messages_icon_selected, icon(main, R.id.main_messages_layout));
        // logged out: the message lists show the failed view, whose tap opens the login
        View failed = Ui.findShown(main.getWindow().getDecorView(), R.id.failed_click_view);
        failed.performClick();
        assertEquals(SmsLoginActivity.class.getName(), next(main));

        main.findViewById(R.id.main_follow_layout).performClick();
        Ui.waitUntil(() -> main.fragmentDynamic != null && main.fragmentDynamic.isVisible());
        assertEquals(R.mipmap.activity_main_follow_icon_selected, icon(main, R.id.main_follow_layout));
        assertFalse(main.fragmentMessages.isVisible());

        main.findViewById(R.id.main_home_layout).performClick();
        Ui.waitUntil(() -> main.fragmentHome.isVisible());
        assertTrue(main.fragmentHome.isVisible());
    }

    @Test
    public void publishOpensLoginWhenLoggedOutAndSearchBarOpensSearch() {
        MainActivity main = launch();
        main.findViewById(R.id.main_publish_view).performClick();
        assertEquals(SmsLoginActivity.class.getName(), next(main));

        // Ui.idle moves the clock on between the publish tap and the search bar tap.
        Ui.idle();
        main.findViewById(R.id.search_bar).performClick();
        assertEquals(SearchActivity.class.getName(), next(main));
    }
}
