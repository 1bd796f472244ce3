/*
 * Tests the 关注, 消息 and 我 tabs for a user created through Login.newUser. Server state is prepared
 * first with Http.as calls, made as that user or as a seeded account signed in through
 * Http.signIn. MainActivity is then launched and the lists, toasts and started activities are
 * checked. The {uid, token} pair from newUser is what Http.as needs to act for the user. The feed
 * test also changes the password on the server, so the next list request reports an expired login.
 * That checks the app logs out and opens the SMS login. List and launch helpers come from
 * HomeListsTest and MainActivityTest.
 */
package com.torsavio.marscommunity.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.messge.MessageBean;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.testsupport.Http;
import com.torsavio.marscommunity.testsupport.Login;
import com.torsavio.marscommunity.testsupport.TestSupport;
import com.torsavio.marscommunity.testsupport.Ui;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.ui.activity.answerdetails.AnswerDetailsActivity;
import com.torsavio.marscommunity.ui.activity.publish.PublishQuestionStep1Activity;
import com.torsavio.marscommunity.ui.activity.usercenter.AuthorDetailsActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.ModifyUserInfoActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.MyFollowFansTopicActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.MyFollowPublishProblemActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.MyReplyCollectActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 关注, 消息 and 我 for a new user logged in through the SMS screen, with another user acting on the server. */
@RunWith(RobolectricTestRunner.class)
public class LoggedInTabsTest {

    @After
    public void close() {
        TestSupport.closeAll();
    }

    /** Logs a new user in through the app's SMS login; returns its {uid, token} for the server. */
    static String[] newUser() {
        // The uid comes from Login.newUser. The token is read from UserSession only after that
        // login has stored it, so the order of the two array elements' evaluation matters.
        return new String[]{String.valueOf(Login.newUser()), UserSession.getBbsToken()};
    }

    static String started(MainActivity main) {
        // If the tap started nothing, getNextStartedActivity gives null and this throws a
        // NullPointerException, failing the test at that point.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    static void pullAndWaitForToast(RecyclerView list, String toast) {
        ((SwipeRefreshLayout) list.getParent()).setRefreshing(true);
        // Passes only on an exact toast match; any other text keeps polling until the 10 s
        // timeout.
        Ui.waitUntil(() -> toast.equals(TestSupport.toast()));
    }

    @Test
    public void followFeedLoadsRefreshesLoadsMoreOpensRowsAndEndsAnExpiredLogin() {
        String[] me = newUser();
        String phone = UserSession.getPhoneNum();
        // The new user follows users 2 and 3 on the server. The local session is then cleared
        // while the phone number is kept for logging the same account back in.
        Http.as(me, "/v1/user/focus_user/", "fid", 2);
        Http.as(me, "/v1/user/focus_user/", "fid", 3);
        UserSession.logout();
        // logged out, 关注 ends in the expired-login path and opens the SMS login; the login there loads the feed
        MainActivity main = MainActivityTest.launch();
        // Tapping 关注 while logged out is expected to end in the expired-login toast and to open
        // SmsLoginActivity.
        main.findViewById(R.id.main_follow_layout).performClick();
        Ui.waitUntil(() -> "登录过期，请重新登录".equals(TestSupport.toast()));
        assertEquals(SmsLoginActivity.class.getName(), started(main));
        // Logging in again with the saved phone number makes the feed that loads belong to the
        // account that follows users 2 and 3.
        TestSupport.login(phone);
        RecyclerView list = main.fragmentDynamic.getView().findViewById(R.id.swipe_target);
        // Like the home lists, the first page is awaited as 21 adapter items.
        Ui.waitUntil(() -> list.getAdapter().getItemCount() == 21);
        assertTrue(list.isShown());
        pullAndWaitForToast(list, "暂无动态更新");
        // every item of the feed once (users 2 and 3 asked and answered 33 times in the seed)
        int rows = HomeListsTest.loadToEnd(list);
        int onServer = 0;
        // Pages of 20 are fetched from the server until one returns fewer items, and a non-array
        // data counts as 0. With 45 items the pages give 20, 20 and 5, for a total of 45. With
        // exactly 40, a third request returns 0 and ends the loop.
        for (int page = 1, n = 20; n == 20; page++) {
            JsonElement data = Http.as(me, "/v1/notification/dynamic/", "page", page, "limit", 20).get("data");
            n = data.isJsonArray() ? data.getAsJsonArray().size() : 0;
            onServer += n;
        }
        assertTrue(rows >= 33);
        // Equality with the server's total checks that loading more neither dropped nor repeated
        // items across pages.
        assertEquals(onServer, rows);

        list.scrollToPosition(0);
        Ui.waitUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Ui.idle runs pending looper work and moves the clock on between the two taps on the same
        // row, as debounced clicks need.
        Ui.idle();
        row.findViewById(R.id.dynamic_list_item_head_image).performClick();
        assertEquals(AuthorDetailsActivity.class.getName(), started(main));
        Ui.idle();
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The top row may be an answer or a question, so either id being positive passes.
        assertTrue(detail.getIntExtra("answer_id", 0) > 0 || detail.getIntExtra("question_id", 0) > 0);

        // signed in elsewhere with a new password: the next request answers 1001
        Http.post("/passport/account/updateuserpw", "passportid", UserSession.getPassportId(),
                "token", UserSession.getToken(), "password", "newpass1");
        // After the server-side password change, the refresh is expected to end in the
        // expired-login toast. It should also clear the session and open the SMS login.
        pullAndWaitForToast(list, "登录过期，请重新登录");
        assertFalse(UserSession.isLoggedIn());
        assertEquals(SmsLoginActivity.class.getName(), started(main));
    }

    static int unread(String[] user) {
        // The server's unread notification count for the given user, used to see when opening the
        // messages page has marked everything read.
        return Http.as(user, "/v1/notification/notification_unread/").getAsJsonObject("data").get("notification_unread").getAsInt();
    }

    static RecyclerView messagePage(MainActivity main, int page) {
        // Page 0 is the messages list and page 1 the notices list of the 消息 tab.
        return main.fragmentMessages.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.swipe_target);
    }

    @Test
    public void messagesAndNoticesLoadOpenTheirTargetsScrollToTopAndAreMarkedRead() {
        String[] me = newUser();
        // The new user answers question 1 and comments on that answer. This gives the other
        // account an answer and a comment to act on.
        int answer = Http.as(me, "/v1/answer/add_answer/", "question_id", 1, "content", "我的回答")
                .getAsJsonObject("data").get("answer_id").getAsInt();
        int myComment = Http.as(me, "/v1/answer/add_comment/", "answer_id", answer, "content", "我的评论")
                .getAsJsonObject("data").get("comment_id").getAsInt();
        String[] other = Http.signIn("13800000002", "abc123");
        // Twelve comments by the other account; the messages list is later awaited at 13 adapter
        // items.
        for (int i = 0; i < 12; i++) {
            Http.as(other, "/v1/answer/add_comment/", "answer_id", answer, "content", "评论" + i);
        }
        // One vote on the answer, one on the new user's comment and one follow. These make the
        // three notices whose kinds are checked below.
        Http.as(other, "/v1/answer/vote/", "answer_id", answer, "value", 1);
        Http.as(other, "/v1/answer/comment_vote/", "item_id", myComment, "value", 1);
        Http.as(other, "/v1/user/focus_user/", "fid", me[0]);

        MainActivity main = MainActivityTest.launch();
        View dot = main.findViewById(R.id.main_messages_unread_view);
        // The unread dot shows once the app has fetched a nonzero unread count.
        Ui.waitUntil(dot::isShown);
        main.findViewById(R.id.main_messages_layout).performClick();
        Ui.waitUntil(() -> main.fragmentMessages != null && main.fragmentMessages.getView() != null
                && main.fragmentMessages.getChildFragmentManager().getFragments().size() == 2);
        RecyclerView messages = messagePage(main, 0);
        // The wait needs both the 13 items and the server count at 0, so opening the list must
        // have marked the messages read; only then is the dot expected gone.
        Ui.waitUntil(() -> messages.getAdapter().getItemCount() == 13 && unread(me) == 0);
        assertFalse(dot.isShown());
        pullAndWaitForToast(messages, "消息已更新");

        // tapping the shown tab again brings the list back to its top
        messages.scrollToPosition(12);
        // The tab is tapped again only after the list has really moved off its top. A second tap
        // on the shown tab must bring the first row fully back into view.
        Ui.waitUntil(() -> ((LinearLayoutManager) messages.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        Ui.idle();
        main.findViewById(R.id.main_messages_layout).performClick();
        Ui.waitUntil(() -> ((LinearLayoutManager) messages.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0);

        View first = messages.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Ui.shownTexts(first).contains("评论了你的回答"));
        Ui.idle();
        first.performClick();
        Intent comment = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentDetailsActivity.class.getName(), comment.getComponent().getClassName());

        Ui.findText(main.getWindow().getDecorView(), "消息通知").performClick();
        RecyclerView notices = messagePage(main, 1);
        Ui.waitUntil(() -> notices.getAdapter().getItemCount() == 4 && notices.findViewHolderForAdapterPosition(2) != null);
        List<String> kinds = new ArrayList<>();
        // Notices come in no fixed order, so their kinds are collected from rows 0 to 2 and
        // checked as a set.
        for (int i = 0; i < 3; i++) {
            kinds.add(Ui.textOf(notices.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_fragment_message_des)));
        }
        assertTrue(kinds.containsAll(Arrays.asList("关注了你", "赞了你的评论", "赞了你的回答")));
        pullAndWaitForToast(notices, "通知已更新");
        // Each tap is preceded by idle. The 关注了你 row starts nothing, so exactly two intents are
        // queued and read below.
        for (int i = 0; i < 3; i++) {
            Ui.idle();
            notices.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // 关注了你 opens nothing; 赞了你的回答 the answer, 赞了你的评论 the comment
        List<String> opened = Arrays.asList(started(main), started(main));
        assertTrue(opened.containsAll(Arrays.asList(AnswerDetailsActivity.class.getName(), CommentDetailsActivity.class.getName())));

        // the liked comment thumbed up from its notice: the notice row then carries the new state
        View likedComment = notices.findViewHolderForAdapterPosition(kinds.indexOf("赞了你的评论")).itemView;
        Ui.idle();
        likedComment.performClick();
        // The queued intent is turned into a real CommentDetailsActivity, so its thumb-up goes
        // through the app's own request.
        CommentDetailsActivity details = TestSupport.open(CommentDetailsActivity.class, shadowOf(main).getNextStartedActivity()).get();
        details.findViewById(R.id.activity_message_answer_up_linear).performClick();
        // The count goes from 1 (the other account's vote) to 2 once the new user's vote is
        // accepted.
        Ui.waitUntil(() -> "2".equals(Ui.textOf(details.findViewById(R.id.item_fragment_message_up_text))));
        Ui.idle();
        likedComment.performClick();
        // Tapping the notice again passes the row's MessageBean as the "data" extra. Its
        // comment_info must now carry is_agree 1 and agree_count 2, so the notice row shares the
        // updated state.
        MessageBean liked = shadowOf(main).getNextStartedActivity().getParcelableExtra("data");
        assertEquals(1, liked.comment_info.is_agree);
        assertEquals(2, liked.comment_info.agree_count);
    }

    @Test
    public void meTabShowsTheProfileAndOpensEachShortcut() {
        String[] me = newUser();
        // A seeded account follows the new user, so the profile's fans_count should read 1 once it
        // has loaded from the server.
        Http.as(Http.signIn("13800000003", "abc123"), "/v1/user/focus_user/", "fid", me[0]);
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.main_publish_view).performClick();
        // Logged in, the publish button opens the first publish step instead of the login.
        assertEquals(PublishQuestionStep1Activity.class.getName(), started(main));

        Ui.idle();
        main.findViewById(R.id.main_me_layout).performClick();
        // Waiting for fans_count to read "1" makes sure the profile came from the server, not the
        // logged-out card.
        Ui.waitUntil(() -> main.fragmentMe != null && main.fragmentMe.getView() != null
                && "1".contentEquals(((TextView) main.fragmentMe.getView().findViewById(R.id.fans_count)).getText()));
        View page = main.fragmentMe.getView();
        assertEquals(UserSession.getNickName(), ((TextView) page.findViewById(R.id.fragment_me_user_name_text)).getText().toString());
        assertEquals("我是部落新人请多指教~", ((TextView) page.findViewById(R.id.fragment_me_user_brief_text)).getText().toString());

        // rows[i] must open screens[i]; both arrays hold nine entries in the same order.
        int[] rows = {R.id.fragment_me_follow_people_layout, R.id.fragment_me_fans_layout,
                R.id.fragment_me_user_follow_problem_layout, R.id.fragment_me_user_follow_topic_layout,
                R.id.fragment_me_user_my_reply_layout, R.id.fragment_me_user_my_collect_layout,
                R.id.fragment_me_user_publish_problem_layout, R.id.fragment_me_user_setting_layout,
                R.id.fragment_me_user_brief_layout};
        Class<?>[] screens = {MyFollowFansTopicActivity.class, MyFollowFansTopicActivity.class,
                MyFollowPublishProblemActivity.class, MyFollowFansTopicActivity.class,
                MyReplyCollectActivity.class, MyReplyCollectActivity.class,
                MyFollowPublishProblemActivity.class, SettingActivity.class, ModifyUserInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Idling before each tap moves the clock on so one row's click does not fall within
            // the previous row's click guard.
            Ui.idle();
            page.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
        }
    }
}
