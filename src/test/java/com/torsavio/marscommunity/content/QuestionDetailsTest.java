/*
 * Checks question details screens opened by id: the empty state and answer ordering, following,
 * reporting, deleting one's own answer and question, and the states for missing content and an
 * expired login. Questions and answers are created through Screens.publishQuestion and
 * Screens.answer so a test controls their content, and view texts are awaited because loading is
 * asynchronous. A 360dp by 1200dp screen is used throughout.
 */
package com.torsavio.marscommunity.content;

import static com.torsavio.marscommunity.api.CommunityServices.api;
import static com.torsavio.marscommunity.api.CommunityServices.jumperApi;
import static com.torsavio.marscommunity.content.Screens.answer;
import static com.torsavio.marscommunity.content.Screens.click;
import static com.torsavio.marscommunity.content.Screens.inPopup;
import static com.torsavio.marscommunity.content.Screens.open;
import static com.torsavio.marscommunity.content.Screens.publishQuestion;
import static com.torsavio.marscommunity.content.Screens.started;
import static com.torsavio.marscommunity.content.Screens.text;
import static com.torsavio.marscommunity.content.Screens.toasted;
import static com.torsavio.marscommunity.testsupport.Ui.findText;
import static com.torsavio.marscommunity.testsupport.Ui.shownTexts;
import static com.torsavio.marscommunity.testsupport.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.testsupport.Http;
import com.torsavio.marscommunity.testsupport.Login;
import com.torsavio.marscommunity.ui.activity.WebViewActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.ui.activity.answerdetails.AnswerDetailsActivity;
import com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Question details against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class QuestionDetailsTest extends ScreenTest {

    /**
     * Counts answers from the adapter rather than from child views, so an empty question gives 1 -
     * 1 = 0 and two answers give 3 - 1 = 2.
     */
    private static int rows(QuestionDetailsActivity activity) {
        // the wrapper adds the load-more footer
        return ((RecyclerView) activity.findViewById(R.id.recycler_View)).getAdapter().getItemCount() - 1;
    }

    /**
     * Reads the answer text of the first child view, which is the top answer only while the list
     * is scrolled to the top.
     */
    private static String firstAnswer(QuestionDetailsActivity activity) {
        return text(((RecyclerView) activity.findViewById(R.id.recycler_View)).getChildAt(0), R.id.answer_text);
    }

    @Test
    public void questionWithoutAnswersThenWithAnswersInBothOrders() {
        Login.newUser();
        int id = publishQuestion("火星上能种土豆吗？", "<p>想在火星种土豆</p>", "2");
        QuestionDetailsActivity empty = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(id));
        // A question with no answers shows the no-data layout, and the adapter holds only the
        // footer.
        waitUntil(() -> empty.findViewById(R.id.no_data_layout).isShown());
        assertEquals(0, rows(empty));

        int older = answer(id, "<p>先写的回答</p>");
        answer(id, "<p>后写的回答</p>");
        boolean[] voted = new boolean[1];
        // One vote on the older answer makes it the hotter one, so hot order puts it first and
        // time order puts the newer answer first.
        api.voteAnswer(older, 1, result -> voted[0] = true);
        waitUntil(() -> voted[0]);
        QuestionDetailsActivity activity = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(id));
        View header = activity.findViewById(R.id.root_view);
        waitUntil(() -> rows(activity) == 2 && text(header, R.id.question_name_text).equals("火星上能种土豆吗？"));
        assertEquals(UserSession.getUserInfo().nickName, text(header, R.id.name_text));
        // The info line gives answers, then followers, joined by "  ·  ".
        assertEquals("2回答  ·  1关注", text(header, R.id.info_text));
        assertTrue(shadowOf(AnswerDetailsTest.html(header)).getLastLoadDataWithBaseURL().data.contains("想在火星种土豆"));
        waitUntil(() -> shownTexts(header).contains("天文观测") && "先写的回答".equals(firstAnswer(activity)));
        assertTrue(shownTexts(activity.findViewById(R.id.recycler_View)).containsAll(java.util.Arrays.asList("后写的回答", "没有更多了")));
        // The topic shown in the header starts an intent with topic_id 2, the topic the question
        // was published under.
        click(findText(header, "天文观测"));
        assertEquals(2, started(activity).getIntExtra("topic_id", 0));

        // The sort is chosen from a popup; the label changes at once while the list reloads, hence
        // the wait on the first answer.
        click(header.findViewById(R.id.sort_layout));
        click(inPopup(activity, R.id.time_sort_text));
        assertEquals("时间", text(header, R.id.sort_text));
        waitUntil(() -> "后写的回答".equals(firstAnswer(activity)));
        click(header.findViewById(R.id.sort_layout));
        click(inPopup(activity, R.id.hot_sort_text));
        assertEquals("热度", text(header, R.id.sort_text));
        waitUntil(() -> "先写的回答".equals(firstAnswer(activity)));
    }

    @Test
    public void followAsksForLoginThenTogglesBothButtons() {
        QuestionDetailsActivity loggedOut = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(2));
        View loggedOutHeader = loggedOut.findViewById(R.id.root_view);
        // Logged out, the follow button starts the SMS login screen instead of following.
        waitUntil(() -> text(loggedOutHeader, R.id.info_text).endsWith("关注"));
        click(loggedOutHeader.findViewById(R.id.follow_text));
        assertEquals(SmsLoginActivity.class.getName(), started(loggedOut).getComponent().getClassName());

        // a page opened after the login (the first one reloads on it, racing with the clicks)
        Login.newUser();
        QuestionDetailsActivity activity = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(2));
        View header = activity.findViewById(R.id.root_view);
        View floating = activity.findViewById(R.id.floating_layout);
        // Waiting for both the info line and the follow text ensures the counts are read after the
        // question has loaded for the logged-in user.
        waitUntil(() -> text(header, R.id.info_text).endsWith("关注") && text(header, R.id.follow_text).equals("关注问题"));
        String before = text(header, R.id.info_text);
        // Following from the floating header changes both buttons.
        click(floating.findViewById(R.id.follow_text));
        waitUntil(() -> text(header, R.id.follow_text).equals("已关注") && text(floating, R.id.follow_text).equals("已关注"));
        // Takes the follower count from the end of the info line, so "2回答  ·  3关注" gives 3; it
        // must become 4 after following and return to the text read before after unfollowing.
        int count = Integer.parseInt(before.replaceAll(".*·  (\\d+)关注", "$1"));
        assertEquals(before.replace(count + "关注", (count + 1) + "关注"), text(header, R.id.info_text));
        click(header.findViewById(R.id.follow_text));
        waitUntil(() -> text(floating, R.id.follow_text).equals("关注问题"));
        assertEquals(before, text(header, R.id.info_text));
    }

    @Test
    public void reportOpensTheReportPageForTheQuestionAndForAnAnswer() {
        Login.newUser();
        QuestionDetailsActivity question = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(3));
        View header = question.findViewById(R.id.root_view);
        waitUntil(() -> text(header, R.id.report_text).equals("举报"));
        click(header.findViewById(R.id.report_text));
        Intent report = started(question);
        assertEquals(WebViewActivity.class.getName(), report.getComponent().getClassName());
        String url = report.getStringExtra("web_url");
        // The report URL must carry uid, token, question id 3 as reportid, type=question and
        // platform=android, in that order.
        assertTrue(url, url.matches("https://[^/]+/report\\?uid=\\d+&token=[^&]+&reportid=3&type=question&platform=android"));

        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(4));
        waitUntil(() -> text(answer.findViewById(R.id.answer_item_layout), R.id.answerer_name_text).equals("新手小白"));
        // For someone else's answer the more popup's row reads "举报" and opens the same page with
        // type=answer.
        click(answer.findViewById(R.id.more_layout));
        View row = inPopup(answer, R.id.report_layout);
        assertEquals("举报", text(row, R.id.report_text));
        click(row);
        url = started(answer).getStringExtra("web_url");
        assertTrue(url, url.endsWith("&reportid=4&type=answer&platform=android"));
    }

    @Test
    public void deleteOwnAnswerThenOwnQuestion() {
        Login.newUser();
        int questionId = publishQuestion("测试删除的问题标题", "<p>说明</p>", "1");
        int answerId = answer(questionId, "<p>我的回答</p>");

        QuestionDetailsActivity question = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(questionId));
        View header = question.findViewById(R.id.root_view);
        // For its author the header's report text reads "删除问题", and the answer popup below shows
        // "删除" instead of "举报".
        waitUntil(() -> rows(question) == 1 && text(header, R.id.report_text).equals("删除问题"));
        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(answerId));
        waitUntil(() -> text(answer.findViewById(R.id.answer_item_layout), R.id.answerer_name_text).length() > 0);
        click(answer.findViewById(R.id.more_layout));
        View row = inPopup(answer, R.id.report_layout);
        assertEquals("删除", text(row, R.id.report_text));
        click(row);
        click(inPopup(answer, R.id.ok_text));
        // Deleting the answer finishes its screen, and the question screen behind it drops the row
        // and shows 0 answers.
        waitUntil(() -> toasted("删除回答成功") && answer.isFinishing());
        waitUntil(() -> rows(question) == 0 && text(header, R.id.info_text).startsWith("0回答"));

        click(header.findViewById(R.id.report_text));
        click(inPopup(question, R.id.ok_text));
        waitUntil(() -> toasted("删除问题成功") && question.isFinishing());
    }

    @Test
    public void missingContentShowsTheEmptyStateAndAnExpiredLoginEndsTheSession() {
        // Ids with no content give both screens their no-data view, with no login needed.
        AnswerDetailsActivity gone = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(999999));
        QuestionDetailsActivity missing = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(999999));
        waitUntil(() -> gone.findViewById(R.id.no_data_view).isShown() && missing.findViewById(R.id.no_data_view).isShown());

        Login.newUser();
        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(4));
        waitUntil(() -> text(answer.findViewById(R.id.menu_bar), R.id.thumb_text).endsWith("赞"));
        // signed in elsewhere with a new password: the next request answers 1001
        Http.post("/passport/account/updateuserpw", "passportid", UserSession.getPassportId(),
                "token", UserSession.getToken(), "password", "newpass1");
        // The thumb request is the first sent with the old token; the app then logs the session
        // out, shows the expiry toast and starts SMS login.
        click(answer.findViewById(R.id.thumb_layout));
        waitUntil(() -> !UserSession.isLoggedIn() && toasted("登录过期，请重新登录"));
        assertEquals(SmsLoginActivity.class.getName(), started(answer).getComponent().getClassName());
    }
}
