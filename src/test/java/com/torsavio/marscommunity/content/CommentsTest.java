/*
 * Exercises comments end to end. The first test posts, replies to, thumbs up and deletes comments
 * in an answer's comment list and checks that the count also changes on the answer and question
 * screens left open behind it. The second posts a comment as a new user, answers it as the seeded
 * user 13800000002 through the comment details screen reached from a message, and reads the reply
 * back as the first user. Screens are opened by id through jumperApi, and message looks up the
 * right message through the API. The 3000dp-tall screen gives the lists room to lay out many rows.
 */
package com.torsavio.marscommunity.content;

import static com.torsavio.marscommunity.api.CommunityServices.api;
import static com.torsavio.marscommunity.api.CommunityServices.jumperApi;
import static com.torsavio.marscommunity.content.Screens.click;
import static com.torsavio.marscommunity.content.Screens.inPopup;
import static com.torsavio.marscommunity.content.Screens.open;
import static com.torsavio.marscommunity.content.Screens.started;
import static com.torsavio.marscommunity.content.Screens.text;
import static com.torsavio.marscommunity.content.Screens.toasted;
import static com.torsavio.marscommunity.testsupport.Ui.findText;
import static com.torsavio.marscommunity.testsupport.Ui.shownTexts;
import static com.torsavio.marscommunity.testsupport.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.data.messge.MessageBean;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.testsupport.Login;
import com.torsavio.marscommunity.testsupport.TestSupport;
import com.torsavio.marscommunity.ui.activity.CommentDetailsActivity;
import com.torsavio.marscommunity.ui.activity.CommentListActivity;
import com.torsavio.marscommunity.ui.activity.answerdetails.AnswerDetailsActivity;
import com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Comments of an answer and a comment from a message. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CommentsTest extends ScreenTest {

    /** The seed reply of 轨道工程师 to 星空摄影师 under answer 12, with its "@name". */
    private static final String REPLY = "不客气～  @星空摄影师";

    /** The list row that shows this text. */
    private static View row(View list, String text) {
        // Walks up from the view showing the text to the list's direct child, so callers can
        // search only inside that row; if findText finds nothing, the walk throws a
        // NullPointerException.
        View view = findText(list, text);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Sets the text directly on the comment box and presses publish; any reply target is chosen
     * beforehand by clicking a row's reply link.
     */
    private static void publish(View screen, String text) {
        ((EditText) screen.findViewById(R.id.comment_edit)).setText(text);
        click(screen.findViewById(R.id.publish_text));
    }

    @Test
    public void listAddReplyThumbUpAndDeleteFollowedByTheAnswerAndQuestionScreens() {
        Login.newUser();
        // Question 9 stays open behind the later screens so its answer row's comment count can be
        // checked after posting.
        QuestionDetailsActivity question = open(QuestionDetailsActivity.class, jumperApi.toQuestionDetails(9));
        View answers = question.findViewById(R.id.recycler_View);
        waitUntil(() -> shownTexts(answers).contains("轨道工程师"));
        AnswerDetailsActivity answer = open(AnswerDetailsActivity.class, jumperApi.toAnswerDetails(12));
        View preview = answer.findViewById(R.id.comment_item_layout);
        waitUntil(() -> text(preview, R.id.title_text).startsWith("评论（"));
        // Keeps only the digits of the title, so "评论（5）" gives 5.
        int count = Integer.parseInt(text(preview, R.id.title_text).replaceAll("\\D", ""));
        click(preview.findViewById(R.id.all_comment_text));

        // started(answer) gives the intent the answer screen fired, which is opened here as the
        // comment list.
        CommentListActivity comments = open(CommentListActivity.class, started(answer));
        View screen = comments.getWindow().getDecorView();
        View list = comments.findViewById(R.id.recycler_view);
        waitUntil(() -> text(screen, R.id.common_title_bar_title_text).equals("评论（" + count + "）"));
        // Both list sections, the seeded reply and the end-of-list marker are all expected on
        // screen at once.
        assertTrue(shownTexts(list).containsAll(java.util.Arrays.asList("优质评论", "最新评论", REPLY, "没有更多了")));

        String mine = "我的评论" + System.nanoTime();
        publish(screen, mine);
        waitUntil(() -> toasted("评论成功") && findText(list, mine) != null);
        // The answer screen's preview title is updated as well, without reopening it.
        assertEquals("评论（" + (count + 1) + "）", text(preview, R.id.title_text));
        // The question's answer row ends with the new count followed by "评论".
        waitUntil(() -> shownTexts(answers).stream().anyMatch(t -> t.endsWith((count + 1) + "评论")));

        // Clicking the seeded reply's reply link sets the box's hint to its author, and the
        // published text then appears with "  @轨道工程师" appended.
        click(findText(row(list, REPLY), "·  回复"));
        assertEquals("回复轨道工程师：", ((EditText) screen.findViewById(R.id.comment_edit)).getHint().toString());
        String reply = "回复" + System.nanoTime();
        publish(screen, reply);
        waitUntil(() -> findText(list, reply + "  @轨道工程师") != null);

        View thumb = row(list, REPLY).findViewById(R.id.thumb_text);
        // The count is read through the thumb's parent and trimmed of padding spaces; one click
        // adds one, a second click restores it.
        String agrees = text((View) thumb.getParent(), R.id.thumb_text).trim();
        click(thumb);
        waitUntil(() -> text(row(list, REPLY), R.id.thumb_text).trim().equals(String.valueOf(Integer.parseInt(agrees) + 1)));
        click(row(list, REPLY).findViewById(R.id.thumb_text));
        waitUntil(() -> text(row(list, REPLY), R.id.thumb_text).trim().equals(agrees));

        // Deletes the test's own comment and reply, each confirmed in a popup, so the preview
        // count returns to where it started.
        for (String own : new String[]{mine, reply + "  @轨道工程师"}) {
            click(findText(row(list, own), "·  删除"));
            click(inPopup(comments, R.id.ok_text));
            waitUntil(() -> toasted("删除评论成功") && findText(list, own) == null);
        }
        waitUntil(() -> text(preview, R.id.title_text).equals("评论（" + count + "）"));
    }

    /** The logged-in user's message of this type about a comment with this text (as the messages tab lists it). */
    private static MessageBean message(int type, String comment) {
        // Requests the first page of the "message" list; the callback fills the list and waitUntil
        // polls until it is non-empty.
        List<MessageBean> messages = new ArrayList<>();
        api.getMessages(1, "message", () -> true, result -> messages.addAll(result.data));
        waitUntil(() -> !messages.isEmpty());
        // Takes the first message with this action type whose comment text matches; get() throws
        // NoSuchElementException if none does.
        return messages.stream().filter(m -> m.action_type == type && comment.equals(m.comment_info.content)).findFirst().get();
    }

    @Test
    public void commentFromAMessageShowsTheThreadTakesAThumbAndAReply() {
        Login.newUser();
        String phone = UserSession.getPhoneNum();
        String nick = UserSession.getUserInfo().nickName;
        String mine = "消息里的评论" + System.nanoTime();
        // A one-element array lets the callback store the new comment's id; zero means the reply
        // has not come yet.
        int[] done = new int[1];
        api.addComment(1, null, mine, () -> true, r -> done[0] = r.data.comment_id);
        waitUntil(() -> done[0] != 0);

        // The seeded account 13800000002 gets a message of type 105 for the new comment, and its
        // screen shows the comment, its author and the answer it sits under.
        TestSupport.login("13800000002");
        CommentDetailsActivity details = open(CommentDetailsActivity.class, jumperApi.toCommentDetails(message(105, mine)));
        View screen = details.getWindow().getDecorView();
        assertEquals(mine, text(screen, R.id.item_fragment_message_content));
        assertEquals(nick, text(screen, R.id.item_fragment_message_nick_name));
        assertTrue(text(screen, R.id.activity_message_answer_details_content_text).startsWith("轨道工程师 : "));
        assertEquals("回复" + nick + ":", ((EditText) screen.findViewById(R.id.comment_edit)).getHint().toString());
        click(screen.findViewById(R.id.activity_message_answer_up_linear));
        // One thumb makes the comment's count "1".
        waitUntil(() -> text(screen, R.id.item_fragment_message_up_text).equals("1"));
        String reply = "谢谢你的评论" + System.nanoTime();
        publish(screen, reply);
        waitUntil(() -> toasted("评论成功"));

        // Back as the first user, the message of type 116 is the reply; its screen names the
        // replier and quotes the original comment after "@nick : ".
        TestSupport.login(phone);
        CommentDetailsActivity thread = open(CommentDetailsActivity.class, jumperApi.toCommentDetails(message(116, reply)));
        assertEquals("轨道工程师", text(thread.getWindow().getDecorView(), R.id.item_fragment_message_nick_name));
        assertEquals("@" + nick + " : " + mine, text(thread.getWindow().getDecorView(), R.id.item_fragment_message_comment));
    }
}
