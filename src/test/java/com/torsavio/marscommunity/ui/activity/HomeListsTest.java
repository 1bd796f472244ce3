/*
 * Robolectric tests that launch the app logged out and drive the home page's two lists (推荐 and
 * 热榜). Each list goes through its first load, a pull to refresh that must end in a given toast,
 * and repeated smooth scrolls until the end footer shows. The test then taps the top row and
 * checks the intent that tap starts. The static helpers list, refreshAndLoadToEnd, loadToEnd and
 * click are package-visible, and LoggedInTabsTest reuses loadToEnd. Every test starts from a
 * cleared session and closes what it opened.
 */
package com.torsavio.marscommunity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.testsupport.TestSupport;
import com.torsavio.marscommunity.testsupport.Ui;
import com.torsavio.marscommunity.ui.activity.answerdetails.AnswerDetailsActivity;
import com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.AuthorDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's 推荐 and 热榜 lists against the server: load, pull to refresh, load more to the end, rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {

    @Before
    public void loggedOut() {
        // Clearing the session first keeps each test logged out, whatever an earlier test left
        // behind.
        UserSession.logout();
    }

    @After
    public void close() {
        // Closes the activities that TestSupport opened, including the one Ui.launchLauncher
        // started, so the next test launches a fresh MainActivity.
        TestSupport.closeAll();
    }

    /** The list of home page n (0 推荐, 1 热榜). */
    static RecyclerView list(MainActivity main, int page) {
        // The page index is the child fragment's position in the home fragment's own
        // FragmentManager. swipe_target is the RecyclerView whose parent the refresh helpers cast
        // to SwipeRefreshLayout.
        return main.fragmentHome.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.swipe_target);
    }

    /** Pulls to refresh, then scrolls down page after page until the end footer shows; returns the row count. */
    static int refreshAndLoadToEnd(RecyclerView list, String toast) {
        // The first load is awaited as 21 adapter items. Since loadToEnd counts rows as items
        // minus one, that is a page of 20 rows plus one extra item.
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 21);
        ((SwipeRefreshLayout) list.getParent()).setRefreshing(true);
        // The wait passes only once the latest toast equals the expected text. A refresh that ends
        // in any other message keeps polling until Ui.waitUntil fails after 10 s.
        Ui.waitUntil(() -> toast.equals(TestSupport.toast()));
        return loadToEnd(list);
    }

    static int loadToEnd(RecyclerView list) {
        // Each poll runs the looper first, then ends as soon as the end footer is shown. A new
        // smooth scroll to the last item starts only while the list is idle, so a scroll still in
        // flight is not restarted.
        Ui.waitUntil(() -> {
            View end = list.findViewById(R.id.refresh_footer_the_end_view);
            if (end != null && end.isShown()) {
                return true;
            }
            if (list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            }
            return false;
        });
        // The end footer is itself an adapter item, so one less than the count gives the data
        // rows.
        return list.getAdapter().getItemCount() - 1;
    }

    static Intent click(MainActivity main, View view) {
        // Idling first lets the looper clock move on for a debounced earlier click.
        // getNextStartedActivity then returns the intent this click queued, or null if none.
        Ui.idle();
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void recommendationsLoadRefreshLoadMoreAndOpenTheAnswer() {
        MainActivity main = MainActivityTest.launch();
        RecyclerView list = list(main, 0);
        refreshAndLoadToEnd(list, "推荐已更新");

        list.scrollToPosition(0);
        Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        // Row 0 must be bound before it can be clicked; scrollToPosition only lays it out when the
        // looper runs, hence the wait above.
        Intent answer = click(main, list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(AnswerDetailsActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue(answer.getIntExtra("answer_id", 0) > 0);
    }

    @Test
    public void hotListLoadsRefreshesLoadsMoreAndOpensQuestionAndAuthor() {
        MainActivity main = MainActivityTest.launch();
        // Tapping the 热榜 tab title, found by its text, switches the home pager to page 1 before
        // its list is read.
        Ui.findText(main.getWindow().getDecorView(), "热榜").performClick();
        RecyclerView list = list(main, 1);
        // 27 seed questions and those the other tests publish
        assertTrue(refreshAndLoadToEnd(list, "热榜已更新") >= 27);

        list.scrollToPosition(0);
        Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        Intent question = click(main, row);
        assertEquals(QuestionDetailsActivity.class.getName(), question.getComponent().getClassName());
        assertTrue(question.getIntExtra("question_id", 0) > 0);
        // A tap on the same row's user_layout child opens the author instead of the question, and
        // carries the author's fid.
        Intent author = click(main, row.findViewById(R.id.user_layout));
        assertEquals(AuthorDetailsActivity.class.getName(), author.getComponent().getClassName());
        assertTrue(author.getIntExtra("fid", 0) > 0);
    }
}
