/*
 * Opens answer details screens by id through jumperApi and checks what they load: the answer, its
 * question, comments, other answers, the floating header shown on scroll, the thumb, favourite and
 * follow buttons after login, and sharing to WeChat. Data arrives asynchronously, so tests wait on
 * view texts with waitUntil before reading further. The class runs on a short 360dp by 400dp
 * screen so the scroll view can move the answer header out of view; one test overrides the height.
 * The html helper is also used by QuestionDetailsTest to reach the WebView inside a layout.
 */
package com.torsavio.marscommunity.content;

import static com.torsavio.marscommunity.api.CommunityServices.jumperApi;
import static com.torsavio.marscommunity.content.Screens.click;
import static com.torsavio.marscommunity.content.Screens.inPopup;
import static com.torsavio.marscommunity.content.Screens.open;
import static com.torsavio.marscommunity.content.Screens.text;
import static com.torsavio.marscommunity.testsupport.Ui.shownTexts;
import static com.torsavio.marscommunity.testsupport.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.testsupport.Login;
import com.torsavio.marscommunity.ui.activity.answerdetails.AnswerDetailsActivity;
import com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity;
import com.torsavio.marscommunity.util.WeChatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Answer details against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h400dp")
public class AnswerDetailsTest extends ScreenTest {

    /**
     * Expects the WebView to be the first child of the first child of web_view_parent_layout; any
     * other nesting makes the casts or lookups throw.
     */
    static WebView html(View parent) {
        return (WebView) ((ViewGroup) ((ViewGroup) parent.findViewById(R.id.web_view_parent_layout)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void answerWithQuestionCommentsOtherAnswersAndStickyHeader() {
        AnswerDetailsActivity activity = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(9));
        View answer = activity.findViewById(R.id.answer_item_layout);
        // The answerer's name is the signal that the answer has loaded; the other views are then
        // read without waiting, except the other-answers list.
        waitUntil(() -> text(answer, R.id.answerer_name_text).equals("新手小白"));
        View question = activity.findViewById(R.id.question_item_layout);
        assertEquals("宇航员在太空中怎么睡觉？", text(question, R.id.question_title_text));
        // Answer 9 belongs to a question with two answers, so exactly one other answer is listed
        // further down.
        assertEquals("查看全部2个回答", text(question, R.id.more_answer_text));
        // Robolectric's shadow records the HTML passed to loadDataWithBaseURL, so the answer body
        // is checked in that data string rather than on screen.
        assertTrue(shadowOf(html(answer)).getLastLoadDataWithBaseURL().data.contains("宇航员在太空中怎么睡觉？”，我的理解是这样的"));
        // the loading state ends when the engine has shown the answer's page
        assertTrue(activity.findViewById(R.id.loading_view).isShown());
        // The shadow WebView does not run page callbacks itself, so onPageFinished is called on
        // the screen's WebViewClient by hand to end the loading state.
        shadowOf(html(answer)).getWebViewClient().onPageFinished(html(answer), null);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        View comments = activity.findViewById(R.id.comment_item_layout);
        assertTrue(text(comments, R.id.title_text).startsWith("评论（"));
        assertEquals("不客气～", text(comments.findViewById(R.id.comment_item1), R.id.content_text));
        assertEquals("说得很清楚，谢谢！", text(comments.findViewById(R.id.comment_item2), R.id.content_text));
        View others = activity.findViewById(R.id.other_answers_item_layout);
        assertEquals("其他回答（1）", text(others, R.id.title_text));
        // The other-answers list fills in later than the rest, so the test waits for its single
        // row.
        waitUntil(() -> ((ViewGroup) others.findViewById(R.id.recycler_view)).getChildCount() == 1);
        assertEquals("火星观察员", text(((ViewGroup) others.findViewById(R.id.recycler_view)).getChildAt(0), R.id.name_text));

        View floating = activity.findViewById(R.id.floating_layout);
        // The floating copy of the answer header starts invisible and is expected to appear once
        // the comments are scrolled to.
        assertEquals(View.INVISIBLE, floating.getVisibility());
        activity.findViewById(R.id.scroll_view).scrollTo(0, comments.getTop());
        View decor = activity.getWindow().getDecorView();
        // Robolectric does not draw on its own; drawing the whole window into a bitmap runs the
        // draw pass after the scroll, and only then is the floating header checked.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, floating.getVisibility());
        assertEquals("新手小白", text(floating, R.id.answerer_name_text));
        waitUntil(() -> activity.findViewById(R.id.question_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    public void thumbUpFavouriteAndFollowTheAnswererAfterLogin() {
        // A new user has not yet thumbed, favourited or followed anything, so each first click
        // below switches a state on.
        Login.newUser();
        // Question 2 is opened first and kept open so the test can see the thumb count reach its
        // answer list.
        QuestionDetailsActivity question = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(2));
        waitUntil(() -> shownTexts(question.findViewById(R.id.recycler_View)).contains("星空摄影师"));
        AnswerDetailsActivity activity = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(3));
        View menu = activity.findViewById(R.id.menu_bar);
        waitUntil(() -> text(menu, R.id.thumb_text).endsWith("赞"));
        String before = text(menu, R.id.thumb_text);
        // The thumb text reads just "赞" when nobody has agreed and otherwise the count before it;
        // for "5赞" agrees is 5 and the next expected text is "6赞".
        int agrees = before.equals("赞") ? 0 : Integer.parseInt(before.replace("赞", ""));

        click(menu.findViewById(R.id.thumb_layout));
        waitUntil(() -> text(menu, R.id.thumb_text).equals((agrees + 1) + "赞"));
        // The icon is checked by the resource id its background drawable was created from.
        assertEquals(R.mipmap.activity_answer_details_menu_thumbed_icon, shadowOf(menu.findViewById(R.id.thumb_icon).getBackground()).getCreatedFromResId());
        // The question screen opened earlier must update its answer row to the new count followed
        // by "赞同".
        waitUntil(() -> shownTexts(question.findViewById(R.id.recycler_View)).stream().anyMatch(t -> t.startsWith((agrees + 1) + "赞同")));
        // A second click takes the thumb back, restoring the text read before the first click.
        click(menu.findViewById(R.id.thumb_layout));
        waitUntil(() -> text(menu, R.id.thumb_text).equals(before));

        click(menu.findViewById(R.id.collection_layout));
        waitUntil(() -> shadowOf(menu.findViewById(R.id.collection_icon).getBackground()).getCreatedFromResId() == R.mipmap.activity_answer_details_menu_collected_icon);
        click(menu.findViewById(R.id.collection_layout));
        waitUntil(() -> shadowOf(menu.findViewById(R.id.collection_icon).getBackground()).getCreatedFromResId() == R.mipmap.activity_answer_details_menu_collect_icon);

        View answer = activity.findViewById(R.id.answer_item_layout);
        View floating = activity.findViewById(R.id.floating_layout);
        // Following from the answer header updates both it and the floating header; unfollowing
        // from the floating one updates the answer header back.
        click(answer.findViewById(R.id.follow_text));
        waitUntil(() -> text(answer, R.id.follow_text).equals("已关注") && text(floating, R.id.follow_text).equals("已关注"));
        click(floating.findViewById(R.id.follow_text));
        waitUntil(() -> text(answer, R.id.follow_text).equals("关注"));
    }

    @Test
    public void shareGoesToAWeChatChatOrToMoments() throws Exception {
        // Collects each request passed to sendReq; it is synchronized because the proxy may be
        // called off the test thread while waitUntil polls its size.
        List<BaseReq> sent = new ArrayList<>();
        // Replaces WeChatUtils' static api field through reflection with a proxy, so shares are
        // captured instead of going to WeChat.
        Field api = WeChatUtils.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                synchronized (sent) {
                    sent.add((BaseReq) args[0]);
                }
            }
            // Boolean methods of the proxy answer false and all other methods return null.
            return method.getReturnType() == boolean.class ? false : null;
        }));

        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(1));
        waitUntil(() -> text(answer.findViewById(R.id.answer_item_layout), R.id.answerer_name_text).length() > 0);
        click(answer.findViewById(R.id.more_layout));
        // Each share option sits in a popup opened from the more button, so the popup is opened
        // again before the second option.
        click(inPopup(answer, R.id.share_wechat_layout));
        click(answer.findViewById(R.id.more_layout));
        click(inPopup(answer, R.id.share_friends_layout));
        QuestionDetailsActivity question = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(1));
        View header = question.findViewById(R.id.root_view);
        waitUntil(() -> text(header, R.id.question_name_text).length() > 0);
        click(header.findViewById(R.id.share_text));
        click(inPopup(question, R.id.share_wechat_layout));
        // Shares are sent asynchronously, so the count is awaited: three requests after the
        // question's chat share, four after its Moments share.
        waitUntil(() -> sent.size() == 3);
        click(header.findViewById(R.id.share_text));
        click(inPopup(question, R.id.share_friends_layout));
        waitUntil(() -> sent.size() == 4);

        String[] expected = {"火星上为什么是红色的？", "轨道工程师：火星上为什么是红色的？", "火星上为什么是红色的？", "火星上为什么是红色的？"};
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline, SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        // The order of requests is not relied on; each is matched to its slot by its fields. With
        // a description, one starting with "轨道" is the answer's chat share (0) and any other is
        // the question's (2); without one, a title starting with "轨道" is the answer's Moments
        // share (1), else the question's (3).
        for (BaseReq req : sent) {
            SendMessageToWX.Req share = (SendMessageToWX.Req) req;
            int i = share.message.description == null ? (share.message.title.startsWith("轨道") ? 1 : 3) : (share.message.description.startsWith("轨道") ? 0 : 2);
            assertEquals(expected[i], share.message.title);
            assertEquals(scenes[i], share.scene);
        }
    }
}
