/*
 * Tests SearchActivity opened from the home search bar against a test server. A keyword search
 * fills the 综合 tab and the 问题, 用户 and 话题 tabs, each through its own request. Rows must open their
 * pages with the right ids, and follows must ask for a login first, then toggle. The history must
 * list searches newest first and allow a single delete and a full clear. The list helper lays a
 * tab's RecyclerView out 8000 px tall so far-down rows get bound. tap and click run the looper a
 * second and then go through Ui.press, which waits out its per-view gap.
 */
package com.torsavio.marscommunity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.search.SearchQuestionItemBean;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.testsupport.Login;
import com.torsavio.marscommunity.testsupport.Http;
import com.torsavio.marscommunity.testsupport.Ui;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.AuthorDetailsActivity;
import com.torsavio.marscommunity.ui.adapter.SearchRCAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Search from the home search bar against the replacement server: tabs, rows, follows, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {


    @Test
    public void keywordIsSearchedInEveryTabAndMoreRowsSwitchTabs() {
        SearchActivity search = openFromHome();
        search(search, "火星");
        // list re-measures and lays out on every poll, so rows that arrived since the last poll
        // are bound before their texts are read.
        Ui.waitUntil(() -> texts(list(search, 0)).contains("查看更多话题"));
        List<String> all = texts(list(search, 0));
        assertTrue(all.containsAll(List.of("问题", "查看更多问题", "用户", "火星观察员", "查看更多用户", "话题", "火星探测")));

        // each tab sends its own request: its rows may come after the 综合 tab's
        tap(() -> find(list(search, 0), "查看更多用户"));
        // The more-row switches to tab 2 at once, but that tab's rows come from its own request,
        // hence the wait.
        assertTrue(shown(search, 2));
        Ui.waitUntil(() -> texts(list(search, 2)).contains("火星观察员"));
        click(search.findViewById(R.id.tab_topic_text));
        assertTrue(shown(search, 3));
        Ui.waitUntil(() -> texts(list(search, 3)).contains("火星探测"));

        click(search.findViewById(R.id.tab_all_text));
        tap(() -> find(list(search, 0), "查看更多问题"));
        RecyclerView questions = list(search, 1);
        assertTrue(shown(search, 1));
        // 21 questions of a word no other has: a page of 20, then one more
        String word = "木卫二" + System.nanoTime();
        String[] author = Http.signIn("13800000003", "abc123");
        for (int i = 0; i < 21; i++) {
            Http.as(author, "/v1/question/publish/", "question_content", word + i, "topics", 5);
        }
        search(search, word);
        Ui.waitUntil(() -> String.join("", texts(list(search, 1))).contains(word));
        // The first page holds 20 questions and one extra adapter item.
        assertEquals(20 + 1, questions.getAdapter().getItemCount());
        dragToEnd(questions);
        // Dragging to the end must load a further page, pushing the count past 21.
        Ui.waitUntil(() -> questions.getAdapter().getItemCount() > 20 + 1);

        search(search, "");
        Ui.idle();
        // An empty keyword is expected to show the no-data view.
        assertTrue(Ui.findShown(search.getWindow().getDecorView(), R.id.no_data_view) != null);
    }

    @Test
    public void rowsOpenTheirPagesAndFollowsNeedALogin() {
        // Logged out, so the follow buttons below take the login path first.
        UserSession.logout();
        SearchActivity search = openFromHome();
        search(search, "火星");
        Ui.waitUntil(() -> texts(list(search, 0)).contains("查看更多话题"));
        tap(() -> rowWith(list(search, 0), "火星观察员"));
        Intent user = shadowOf(search).getNextStartedActivity();
        assertEquals(AuthorDetailsActivity.class.getName(), user.getComponent().getClassName());
        // The seeded user found as 火星观察员 and the topic 火星探测 are both expected to open with id 1.
        assertEquals(1, user.getIntExtra("fid", 0));
        tap(() -> rowWith(list(search, 0), "火星探测"));
        assertEquals(1, shadowOf(search).getNextStartedActivity().getIntExtra("topic_id", 0));
        // With the list laid out from its top, child 1 is adapter position 1. The question id the
        // row starts with is therefore compared with adapter item 1.
        tap(() -> list(search, 0).getChildAt(1));
        RecyclerView all = list(search, 0);
        Intent question = shadowOf(search).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(((SearchQuestionItemBean) ((SearchRCAdapter) all.getAdapter()).getItem(1)).id,
                question.getIntExtra("question_id", 0));

        click(search.findViewById(R.id.tab_user_text));
        Ui.waitUntil(() -> rowWith(list(search, 2), "火星观察员") != null);
        tap(() -> rowWith(list(search, 2), "火星观察员").findViewById(R.id.focus_text));
        assertEquals(SmsLoginActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Logging in while the search screen is open must leave the user rows in place, and the
        // follow button then works without a login.
        Login.newUser();
        Ui.waitUntil(() -> rowWith(list(search, 2), "火星观察员") != null);
        tap(() -> rowWith(list(search, 2), "火星观察员").findViewById(R.id.focus_text));
        // Following swaps focus_text for focused_text, and tapping focused_text swaps them back.
        Ui.waitUntil(() -> rowWith(list(search, 2), "火星观察员").findViewById(R.id.focused_text).isShown());
        tap(() -> rowWith(list(search, 2), "火星观察员").findViewById(R.id.focused_text));
        Ui.waitUntil(() -> rowWith(list(search, 2), "火星观察员").findViewById(R.id.focus_text).isShown());

        click(search.findViewById(R.id.tab_topic_text));
        Ui.waitUntil(() -> rowWith(list(search, 3), "火星探测") != null);
        tap(() -> rowWith(list(search, 3), "火星探测").findViewById(R.id.focus_text));
        Ui.waitUntil(() -> rowWith(list(search, 3), "火星探测").findViewById(R.id.focused_text).isShown());
    }

    @Test
    public void searchesAreRememberedNewestFirstAndCanBeRemoved() throws InterruptedException {
        SearchActivity search = openFromHome();
        search(search, "望远镜");
        // A second of wall clock between the two searches, so they are made at different times.
        Thread.sleep(1000);
        search(search, "火箭");
        EditText box = search.findViewById(R.id.search_edit);
        box.setText("");
        assertEquals(List.of("火箭", "望远镜"), history(search).subList(0, 2));

        Thread.sleep(1000);
        // Tapping a history entry fills the box with it and shows the results, and it moves to the
        // front of the history.
        click(find(search.findViewById(R.id.history_list_layout), "望远镜"));
        assertEquals("望远镜", box.getText().toString());
        assertTrue(search.findViewById(R.id.result_layout).isShown());
        box.setText("");
        assertEquals(List.of("望远镜", "火箭"), history(search).subList(0, 2));
        // The delete button is found in the same parent as the entry's text.
        click(((View) find(search.findViewById(R.id.history_list_layout), "火箭").getParent())
                .findViewById(R.id.delete_history_text));
        assertTrue(!history(search).contains("火箭"));

        search.finish();
        SearchActivity again = openFromHome();
        // The history outlives the activity: a new SearchActivity still lists 望远镜 first.
        assertEquals("望远镜", history(again).get(0));
        click(again.findViewById(R.id.clear_history_text));
        assertTrue(history(again).isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    private static SearchActivity openFromHome() {
        Activity main = Ui.launchLauncher();
        click(Ui.findShown(main.getWindow().getDecorView(), R.id.search_bar));
        // setup() creates, starts, resumes and shows the SearchActivity from the intent the search
        // bar queued.
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void search(SearchActivity search, String keyword) {
        EditText box = search.findViewById(R.id.search_edit);
        box.setText(keyword);
        // Sends the keyboard's search action to the box, as pressing the search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Ui.idle();
    }

    /** The result list of tab 0 综合, 1 问题, 2 用户 or 3 话题, laid out tall enough to show its rows. */
    private static RecyclerView list(SearchActivity search, int tab) {
        // The tab index is the fragment's position in the activity's FragmentManager.
        Fragment fragment = search.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // An exact 8000 px height makes rows far below a phone screen get created and bound; each
        // call lays the list out again.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static boolean shown(SearchActivity search, int tab) {
        return search.getSupportFragmentManager().getFragments().get(tab).isVisible();
    }

    /** The texts of the shown TextViews under root, rows below the screen's edge included. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Visibility is checked per view, so a hidden parent hides its whole subtree. Unlike
        // Ui.shownTexts, only TextViews count here.
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    private static View find(View root, String text) {
        // Unlike texts, find ignores visibility, and it returns the first match depth-first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View rowWith(RecyclerView list, String text) {
        // Only attached children are searched, so rows not laid out are never found. The returned
        // view is the row itself, not the matching TextView.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> history(SearchActivity search) {
        ViewGroup items = search.findViewById(R.id.history_list_layout);
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            // Entries are read in layout order, which the history tests take as newest first.
            keywords.add(((TextView) items.getChildAt(i).findViewById(R.id.history_text)).getText().toString());
        }
        return keywords;
    }

    /** Drags the list up, a finger on the screen, until it has scrolled to its end. */
    private static void dragToEnd(RecyclerView list) {
        // A 1200 px height makes the content taller than the list so it can scroll. It also
        // replaces the 8000 px layout that list() set.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 1100, then makes 60 moves of 100 px each within 60 ms, the
        // last at 1100 − 6000 = −4900, and lifts at −5000. That is a fast drag of 6100 px upward.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1100, 0));
        for (int i = 0; i < 60; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 500, 1100 - (i + 1) * 100, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 500, -5000, 0));
    }

    /** Clicks a view of a list: the clock passes first (click guards), then the row is looked up. */
    private static void tap(Supplier<View> view) {
        // A second of looper time passes before the lookup. Ui.press also waits its own 650 ms of
        // wall clock since the last press on the same view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.press(view.get());
    }

    private static void click(View view) {
        // The same clock step and press as tap, for a view already in hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.press(view);
    }

}
