/*
 * Drives topic details and the in-app web page through the Intents that jumperApi builds, then
 * waits on the screens' text for server replies. The topic test goes through the header's follow
 * button (logged out, then as a new user), the question list in both sort orders and the
 * related-topics tab. The web test opens a page with and without a title, then checks that links
 * tapped in an answer's or a question's HTML start WebViewActivity with the URL. Both extend
 * ScreenTest, so each starts logged out and has its screens destroyed afterwards.
 */
package com.torsavio.marscommunity.content;

import static com.torsavio.marscommunity.api.CommunityServices.jumperApi;
import static com.torsavio.marscommunity.content.AnswerDetailsTest.html;
import static com.torsavio.marscommunity.content.Screens.click;
import static com.torsavio.marscommunity.content.Screens.inPopup;
import static com.torsavio.marscommunity.content.Screens.open;
import static com.torsavio.marscommunity.content.Screens.publishQuestion;
import static com.torsavio.marscommunity.content.Screens.started;
import static com.torsavio.marscommunity.content.Screens.text;
import static com.torsavio.marscommunity.testsupport.Ui.shownTexts;
import static com.torsavio.marscommunity.testsupport.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.torsavio.marscommunity.AppConfig;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.testsupport.Login;
import com.torsavio.marscommunity.testsupport.Ui;
import com.torsavio.marscommunity.ui.activity.TopicDetailsActivity;
import com.torsavio.marscommunity.ui.activity.WebViewActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.ui.activity.answerdetails.AnswerDetailsActivity;
import com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.view.PagerSlidingTabStrip;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Topic details and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TopicAndWebPageTest extends ScreenTest {

    @Test
    public void topicHeaderFollowQuestionsInBothOrdersAndRelatedTopics() {
        // Topic 6 is the one whose title the next line waits for.
        TopicDetailsActivity topic = open(TopicDetailsActivity.class, jumperApi.toTopicDetails(6));
        View screen = topic.getWindow().getDecorView();
        waitUntil(() -> text(screen, R.id.topic_details_hide_content_title).equals("科普阅读"));
        // The count text's grandparent is the questions page, so the list looked up next is that
        // page's own swipe_target and not the one on the related-topics page.
        View questions = (View) screen.findViewById(R.id.fragment_topic_details_problem_text).getParent().getParent();
        RecyclerView list = questions.findViewById(R.id.swipe_target);
        // More than one child means at least one question row is laid out besides the footer.
        waitUntil(() -> text(questions, R.id.fragment_topic_details_problem_text).matches("\\d+个问题") && list.getChildCount() > 1);
        assertEquals("最多回答", text(questions, R.id.fragment_topic_details_problem_more_text));
        // The adapter's last item is the refresh footer, so it is left out of the row count.
        int rows = list.getAdapter().getItemCount() - 1;
        // The end marker must show exactly when the first load brought fewer than 20 rows; with 7
        // rows it is visible, with 20 it stays hidden.
        assertEquals(rows < 20, RefreshHelper.findFooterView(list).findViewById(R.id.refresh_footer_the_end_view).getVisibility() == View.VISIBLE);

        // While logged out, following sends the user to the SMS login screen.
        click(screen.findViewById(R.id.topic_details_hide_content_btn));
        assertEquals(SmsLoginActivity.class.getName(), started(topic).getComponent().getClassName());
        Login.newUser();
        String followers = text(screen, R.id.topic_details_hide_content_follow);
        // Strips the suffix to get the number, so "12人关注" gives 12.
        int count = Integer.parseInt(followers.replace("人关注", ""));
        click(screen.findViewById(R.id.topic_details_hide_content_btn));
        waitUntil(() -> text(screen, R.id.topic_details_hide_content_btn).equals("已关注"));
        // With 12 before, following must show 13.
        assertEquals((count + 1) + "人关注", text(screen, R.id.topic_details_hide_content_follow));
        click(screen.findViewById(R.id.topic_details_hide_content_btn));
        waitUntil(() -> text(screen, R.id.topic_details_hide_content_btn).equals("关注话题"));
        // Unfollowing must bring back the exact text read before following.
        assertEquals(followers, text(screen, R.id.topic_details_hide_content_follow));

        // The topics argument "6" puts the new question into this topic, so it becomes the newest
        // question the later sort should put first.
        publishQuestion("科普阅读的新问题", "", "6");
        click(questions.findViewById(R.id.fragment_topic_details_problem_soft_layout));
        // The sort choices live in a separate popup window and not in the activity's own view
        // tree.
        click(inPopup(topic, R.id.most_new_sort_text));
        assertEquals("最新发布", text(questions, R.id.fragment_topic_details_problem_more_text));
        waitUntil(() -> text(list.getChildAt(0), R.id.topic_problem_content_text).equals("科普阅读的新问题"));

        PagerSlidingTabStrip tabs = topic.findViewById(R.id.topic_details_pager_sliding_tab_strip);
        // Taps the strip's last tab, which the next line expects to be page 1.
        click(tabs.tabsContainer.getChildAt(tabs.tabsContainer.getChildCount() - 1));
        assertEquals(1, ((ViewPager) topic.findViewById(R.id.topic_details_view_pager)).getCurrentItem());
        waitUntil(() -> text(screen, R.id.fragment_topic_details_topic_text).matches("[1-9]\\d*个相关话题"));
        // The related-topics list is found through the count text's parent, as the questions list
        // was above.
        RecyclerView related = ((View) screen.findViewById(R.id.fragment_topic_details_topic_text).getParent()).findViewById(R.id.swipe_target);
        View row = related.getChildAt(0);
        assertTrue(row.findViewById(R.id.topic_details_topic_title_text).isShown());
        assertFalse(text(row, R.id.topic_details_topic_title_text).isEmpty());
        click(row.findViewById(R.id.topic_details_topic_follow_btn));
        waitUntil(() -> text(row, R.id.topic_details_topic_follow_btn).equals("已关注"));
        click(row.findViewById(R.id.topic_details_topic_follow_btn));
        waitUntil(() -> text(row, R.id.topic_details_topic_follow_btn).equals("关注"));

        // row 0 is followed, and its row is reused for a later (not followed) one before the reply
        BaseRCAdapter topics = (BaseRCAdapter) shadowOf((View) row.findViewById(R.id.topic_details_topic_follow_btn)).getOnClickListener();
        RecyclerView.ViewHolder first = Ui.tapFirstRowThenReuseIt(related, R.id.topic_details_topic_follow_btn);
        // Waits on the model for position 0 and not on any view, because the tapped holder may now
        // show another row.
        waitUntil(() -> ((TopicItemBean) topics.getItem(0)).is_focus == 1);
        // The reply may only update the holder if it still binds position 0; otherwise the holder
        // must keep showing the reused row's not-followed label.
        assertEquals(first.getAdapterPosition() == 0 ? "已关注" : "关注", text(first.itemView, R.id.topic_details_topic_follow_btn));
    }

    @Test
    public void webPageShowsTheUrlWithItsTitleAndLinksInAnswersAndQuestionsOpenIt() {
        String url = AppConfig.getBaseUrl() + "/question/2";
        // The second argument is the title the title bar must show.
        WebViewActivity page = open(WebViewActivity.class, jumperApi.toWebView(url, "问题页"));
        View screen = page.getWindow().getDecorView();
        assertEquals("问题页", text(screen, R.id.common_title_bar_title_text));
        // html finds the WebView inside the given view.
        assertEquals(url, shadowOf(html(screen)).getLastLoadedUrl());

        // Without a title, the screen takes the page's own title from the WebChromeClient, which
        // the next line calls directly.
        WebViewActivity untitled = open(WebViewActivity.class, jumperApi.toWebView(url, null));
        WebView web = html(untitled.getWindow().getDecorView());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "网页自己的标题");
        waitUntil(() -> text(untitled.getWindow().getDecorView(), R.id.common_title_bar_title_text).equals("网页自己的标题"));
        // The title bar's back image finishes the page.
        click(untitled.findViewById(R.id.common_title_bar_back_image));
        assertTrue(untitled.isFinishing());

        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(1));
        View answerView = answer.findViewById(R.id.answer_item_layout);
        // A non-empty answerer name means the answer has loaded and its HTML view is filled.
        waitUntil(() -> text(answerView, R.id.answerer_name_text).length() > 0);
        WebView answerHtml = html(answerView);
        // True means the app handles the link itself rather than letting the WebView load it; it
        // starts WebViewActivity with the URL in the "web_url" extra.
        assertTrue(shadowOf(answerHtml).getWebViewClient().shouldOverrideUrlLoading(answerHtml, url));
        Intent link = started(answer);
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(url, link.getStringExtra("web_url"));

        QuestionDetailsActivity question = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(1));
        View header = question.findViewById(R.id.root_view);
        waitUntil(() -> text(header, R.id.question_name_text).length() > 0);
        WebView questionHtml = html(header);
        // Only the started Intent is checked for the question header.
        shadowOf(questionHtml).getWebViewClient().shouldOverrideUrlLoading(questionHtml, url);
        assertEquals(url, started(question).getStringExtra("web_url"));
    }
}
