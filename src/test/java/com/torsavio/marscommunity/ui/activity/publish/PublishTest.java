/*
 * Drives the question and answer publishing screens under Robolectric; each test logs in a fresh
 * user with Login.newUser and opens its screen through an IntentJumper, so the screen gets the
 * same Intent the app would build. Taps go through click, which advances the main looper a second
 * before pressing, and toasts are read through lastToast, which idles first. The rich editor is
 * reached as the first child of rich_editor_parent_frame. The editor page's JavaScript is played
 * by calling the JsBridge registered on its WebView under the name mars, so content and state
 * reports reach the activity without a real page.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.AppKeys;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.jumper.QuestionInfo;
import com.torsavio.marscommunity.testsupport.Login;
import com.torsavio.marscommunity.testsupport.Ui;
import com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity;
import com.torsavio.marscommunity.util.WebViewUtils;
import com.torsavio.marscommunity.view.richeditor.RichEditor;

import customer.app_base.jumper.IntentJumper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Publishing questions and answers against the replacement server, through the publish screens. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {


    /**
     * Used by pick to write gallery rows through its content resolver, and by the picture test to
     * grant storage permission.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void questionStep1ChecksTheTitleKeepsTheDraftAndGoesOn() {
        Login.newUser();
        // Opened through the app's own jumper, so step 1 starts from a real Intent rather than a
        // hand-built one.
        PublishQuestionStep1Activity step1 = open(PublishQuestionStep1Activity.class, CommunityServices.jumperApi.toPublishQuestionStep1());
        // The check runs on each text change, so the toast is there without tapping next.
        step1.mNameEdit.setText("火星\uD83D\uDE00");
        assertEquals("问题标题不支持表情输入", lastToast());
        step1.mNameEdit.setText("火星种菜");
        // The counter shows the four characters of 火星种菜 against the limit of 50.
        assertEquals("4/50", step1.mNameCountText.getText().toString());
        click(step1.mNextStepText);
        // Four characters are one short of the five that next needs, so no step 2 is started.
        assertEquals("问题标题至少5个字", lastToast());

        step1.mNameEdit.setText("火星基地能种菜吗");
        // Plays the editor page reporting new content, as its JavaScript would; this is where the
        // draft's content comes from.
        editorPage(step1).onContentChanged("<p>温室里种土豆</p>");
        // Leaving by the back image finishes the screen, and the reopen below shows title and
        // content were kept as a draft.
        click(step1.mBackImage);
        assertTrue(step1.isFinishing());
        PublishQuestionStep1Activity again = open(PublishQuestionStep1Activity.class, CommunityServices.jumperApi.toPublishQuestionStep1());
        assertEquals("火星基地能种菜吗", again.mNameEdit.getText().toString());
        assertEquals("<p>温室里种土豆</p>", editor(again).getHtml());
        click(again.mNextStepText);
        // Step 2 gets title and content as the extras question_title and question_content.
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(PublishQuestionStep2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("火星基地能种菜吗", next.getStringExtra("question_title"));
        assertEquals("<p>温室里种土豆</p>", next.getStringExtra("question_content"));
    }

    @Test
    public void questionStep2PicksTopicsPublishesAndOpensTheQuestion() {
        Login.newUser();
        // Starts at the launcher so step 1 is reached through the main publish button, as a user
        // reaches it.
        Activity main = Ui.launchLauncher();
        click(main.findViewById(R.id.main_publish_view));
        PublishQuestionStep1Activity step1 = Robolectric.buildActivity(PublishQuestionStep1Activity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        step1.mNameEdit.setText("火星上的沙尘暴会吹坏太阳能板吗");
        click(step1.mNextStepText);
        PublishQuestionStep2Activity step2 = Robolectric.buildActivity(PublishQuestionStep2Activity.class,
                shadowOf(step1).getNextStartedActivity()).setup().get();
        // Waits for all six topics; publishing with none chosen is then refused.
        Ui.waitUntil(() -> rows(step2) == 6);
        click(step2.mPublishText);
        assertEquals("至少选择一个话题", lastToast());

        // The search narrows the list to one row, whose add button is tapped; clearing the search
        // brings all six back.
        step2.mSearchBar.setText("天文");
        Ui.waitUntil(() -> rows(step2) == 1);
        clickRow(step2.mRecyclerView, 0, R.id.not_added_text);
        step2.mSearchBar.setText("");
        // One topic is already added, so the five other rows are tapped: four are added, making
        // five chips, and the fifth tap is refused with the cap toast.
        for (int i = 0; i < 6; i++) {
            View add = row(step2.mRecyclerView, i).findViewById(R.id.not_added_text);
            if (add.isShown()) {
                click(add);
            }
        }
        assertEquals("最多可选择5个话题", lastToast());
        assertEquals(5, step2.mTagFlowLayout.getChildCount());
        // the chip of 天文观测 (topic 2) is removed; its row offers 添加 again
        ((ViewGroup) step2.mTagFlowLayout.getChildAt(0)).findViewById(R.id.delete_image).performClick();
        // Idles so the removal reaches both the chip row and the topic list.
        Ui.idle();
        assertEquals(4, step2.mTagFlowLayout.getChildCount());
        // Counts rows that show the added marker; four must match the four chips, so removing a
        // chip also resets its row.
        int added = 0;
        for (int i = 0; i < 6; i++) {
            added += row(step2.mRecyclerView, i).findViewById(R.id.added_text).isShown() ? 1 : 0;
        }
        assertEquals(4, added);

        click(step2.mPublishText);
        // Publishing replies asynchronously; the test waits until the details screen is started.
        Ui.waitUntil(() -> shadowOf(step2).peekNextStartedActivity() != null);
        Intent opened = shadowOf(step2).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("question_from", 0));
        // The stored draft has no title any more once the question is published.
        assertNull(AppKeys.publishQuestion.get().title);
        QuestionDetailsActivity question = Robolectric.buildActivity(QuestionDetailsActivity.class, opened).setup().get();
        Ui.waitUntil(() -> Ui.findText(question.getWindow().getDecorView(), "火星上的沙尘暴会吹坏太阳能板吗") != null);
        // Both publish steps are finished once the new question's details are open.
        assertTrue(step1.isFinishing() && step2.isFinishing());
    }

    @Test
    public void answerIsFormattedLinkedAndPublishedToTheQuestion() {
        Login.newUser();
        // The info text is read before answering so the answer count can be compared after
        // publishing.
        QuestionDetailsActivity question = open(QuestionDetailsActivity.class, CommunityServices.jumperApi.toQuestionDetails(2));
        TextView info = question.findViewById(R.id.info_text);
        Ui.waitUntil(() -> info.getText().length() > 0);
        String before = info.getText().toString();
        click(question.findViewById(R.id.add_answer_text));
        PublishAnswerActivity page = Robolectric.buildActivity(PublishAnswerActivity.class,
                shadowOf(question).getNextStartedActivity()).setup().get();
        assertEquals("去火星单程需要多长时间？", page.mTitleText.getText().toString());
        // Empty content is refused with a toast before anything is sent.
        click(page.findViewById(R.id.publish_text));
        assertEquals("回答内容不能为空", lastToast());

        RichEditor editor = editor(page);
        // The editor has focus as soon as the page opens.
        assertTrue(editor.hasFocus());
        WebView webView = (WebView) editor.getChildAt(0);
        // Robolectric's WebView loads no page, so the load finish is reported by hand before the
        // toolbar is used.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        // Tapping bold runs RE.exec('bold') in the page and selects the bold icon at once.
        click(page.findViewById(R.id.bold_image));
        assertEquals("RE.exec('bold')", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(R.mipmap.rich_editor_bold_icon_selected, iconOf(page, R.id.bold_image));
        // A state report naming only italic unselects bold and selects italic, so the icons follow
        // the page's reported state, not just the taps.
        editorPage(page).onStateChanged("italic");
        Ui.idle();
        assertEquals(R.mipmap.rich_editor_bold_icon, iconOf(page, R.id.bold_image));
        assertEquals(R.mipmap.rich_editor_italic_icon_selected, iconOf(page, R.id.italic_image));
        click(page.findViewById(R.id.undo_image));
        assertEquals("RE.exec('undo')", shadowOf(webView).getLastEvaluatedJavascript());
        editorPage(page).onContentChanged("<p><b>大约七个月</b></p>");
        Ui.idle();

        // An empty address is refused with a toast.
        linkDialog(page, "");
        assertEquals("链接地址不能为空", lastToast());
        // The link is appended after the existing content, with the address as both href and link
        // text.
        linkDialog(page, "https://mars.example/orbit");
        assertEquals("<p><b>大约七个月</b></p><a href=\"https://mars.example/orbit\">https://mars.example/orbit</a>", editor.getHtml());

        click(page.findViewById(R.id.publish_text));
        // Success finishes the page before the toast is checked.
        Ui.waitUntil(page::isFinishing);
        assertEquals("发布成功", lastToast());
        Ui.waitUntil(() -> !info.getText().toString().equals(before));
        // The info text begins with the answer count before 回答: if it read 3回答 before, it must
        // begin with 4 after.
        assertEquals(Integer.parseInt(before.split("回答")[0]) + 1, Integer.parseInt(info.getText().toString().split("回答")[0]));
    }

    /**
     * Native graphics make Bitmap encode a real JPEG that the page can decode and measure.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureIsPickedUploadedAndInsertedWhilePublishingWaits() throws Exception {
        Login.newUser();
        QuestionInfo info = new QuestionInfo();
        info.question_id = 9;
        info.question_content = "火星上有液态水吗？";
        // The answer page is opened directly with a QuestionInfo for question 9 built by hand.
        PublishAnswerActivity page = open(PublishAnswerActivity.class, CommunityServices.jumperApi.toPublishAnswer(info));
        click(page.findViewById(R.id.insert_pic_image));
        // Without read storage permission the picture tool asks for it rather than opening the
        // gallery.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
        // Plays a denied reply to the request, which ends in a toast and no gallery.
        page.onRequestPermissionsResult(3, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("缺乏相应权限，插入图片失败", lastToast());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // a file that is no picture fails to compress, and publishing is not held up by it
        pick(page, "broken.jpg", new byte[2100 * 1024]);
        // The progress layout hides once the failed compression is reported.
        Ui.waitUntil(() -> page.findViewById(R.id.progress_layout).getVisibility() != View.VISIBLE);
        assertEquals("图片压缩失败", lastToast());

        // A 64 by 48 picture; the inserted img tag must carry these as width and height.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFB5532B);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        pick(page, "crater.jpg", jpeg.toByteArray());
        // Tapped at once while the upload runs, so publishing is refused with the wait toast.
        page.findViewById(R.id.publish_text).performClick();
        assertEquals("请等待图片上传完成", lastToast());
        Ui.waitUntil(() -> editor(page).getHtml().contains("/mgr/picture/files/"));
        // The tag points at an uploaded file with a numeric name and keeps the bitmap's size.
        assertTrue(editor(page).getHtml().matches("<img src=\"http://[^\"]+/mgr/picture/files/\\d+\\.jpg\" alt=\"\" width=\"64\" height=\"48\"/>"));
        assertTrue(page.findViewById(R.id.progress_layout).getVisibility() != View.VISIBLE);
    }

    /** Taps the picture tool and plays the gallery: it holds the file and hands it back. */
    private void pick(PublishAnswerActivity page, String name, byte[] bytes) throws Exception {
        click(page.findViewById(R.id.insert_pic_image));
        // The gallery is asked for by an ACTION_PICK request for a result.
        ShadowActivity.IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The new MediaStore row gives the Uri handed back, and its DATA column names the file
        // path where the bytes are written so the page finds them behind that Uri.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (Cursor cursor = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            // Parent directories may not exist yet in the test file system.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
        }
        // Hands the Uri back as the gallery's OK result.
        shadowOf(page).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T open(Class<T> type, IntentJumper jumper) {
        // A bare host activity lets the jumper start its Intent; that recorded Intent then builds
        // and sets up the target screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        jumper.start(host);
        return Robolectric.buildActivity(type, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static RichEditor editor(Activity activity) {
        return (RichEditor) ((ViewGroup) activity.findViewById(R.id.rich_editor_parent_frame)).getChildAt(0);
    }

    /** The bridge the editor page reports through. */
    private static WebViewUtils.JsBridge editorPage(Activity activity) {
        // Calling this object plays the callbacks the editor page makes from JavaScript.
        return (WebViewUtils.JsBridge) shadowOf((WebView) editor(activity).getChildAt(0)).getJavascriptInterface("mars");
    }

    private static int iconOf(Activity activity, int id) {
        // Reads which resource the drawable was made from, so selected and plain icons can be told
        // apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the link dialog, types the address and confirms. */
    private static void linkDialog(Activity activity, String url) {
        click(activity.findViewById(R.id.insert_link_image));
        // The latest dialog is the one the link tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.url_edit)).setText(url);
        click(dialog.findViewById(R.id.ok_text));
    }

    private static String lastToast() {
        // Idles first so toasts posted to the main looper have been shown; the text is read from
        // the toast's own toast_message view.
        Ui.idle();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    /** Clicks as a user would: the click guards (600 ms of the wall clock) have passed. */
    private static void click(View view) {
        // A second is longer than the guard interval, so taps made in quick succession by a test
        // are not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.press(view);
    }

    private static int rows(PublishQuestionStep2Activity step2) {
        // One adapter item is not a topic row and is left out: a count of 7 means 6 rows.
        return step2.mRecyclerView.getAdapter().getItemCount() - 1;
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out a tall list so rows up to the asked position have view holders;
        // unlaid rows would give none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(RecyclerView list, int position, int id) {
        click(row(list, position).findViewById(id));
    }
}
