/*
 * Drives the user centre screens under Robolectric: the author page and its follow toggle,
 * nickname and brief editing, avatar capture and cropping, settings, and the follow, fan, topic,
 * question, answer and favourite lists. Before and after each test TestSupport.closeAll runs and
 * any login is ended, so a test starts logged out and signs in with Login.newUser only when it
 * needs a user. Screens open through their IntentJumper via TestSupport.open, and the screen a tap
 * starts is read from the application's started-activity queue by nextStarted. Server state is
 * checked by fetching the user again through CommunityServices.api or by opening a fresh page.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.TopicItemBean;
import com.torsavio.marscommunity.data.account.UserDetails;
import com.torsavio.marscommunity.data.user_center.FollowFansInfoBean;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.testsupport.Http;
import com.torsavio.marscommunity.testsupport.Login;
import com.torsavio.marscommunity.testsupport.TestSupport;
import com.torsavio.marscommunity.testsupport.Ui;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.view.refresh.RefreshHelper;

import customer.app_base.jumper.IntentJumper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** The user centre against the replacement server: user page, profile edits, settings, lists. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * Grants permissions, supplies the cache directory and gives the latest popup window for the
     * avatar test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void loggedOutWithNoScreens() {
        // the session is static: a login of an earlier test would still be there
        TestSupport.closeAll();
        if (UserSession.isLoggedIn()) {
            UserSession.logout();
        }
    }

    @Test
    public void userPageShowsTheAuthorTabsAndFollowToggle() {
        // Author 3 is opened while logged out.
        AuthorDetailsActivity page = open(AuthorDetailsActivity.class, CommunityServices.jumperApi.toAuthorDetails(3));
        // count includes the load-more footer, so more than one item means the list has real rows.
        Ui.waitUntil(() -> page.mInfoText.getText().length() > 0 && count(page, R.id.normal_view) > 1);
        assertEquals("夜空是最好的画布", page.mInfoText.getText().toString());
        // logged out, 关注 leads to the login page
        page.mFocusText.performClick();
        assertEquals(SmsLoginActivity.class.getName(), nextStarted(page));

        // Login.newUser returns the new user's id, which opens the user's own page.
        int me = Login.newUser();
        AuthorDetailsActivity own = open(AuthorDetailsActivity.class, CommunityServices.jumperApi.toAuthorDetails(me));
        // Also waits for the page opened while logged out to show 关注 again.
        Ui.waitUntil(() -> own.mAuthorModifyText.getVisibility() == View.VISIBLE && page.mFocusText.isShown());
        // A new user follows nobody yet.
        assertEquals("0", own.mFocusCountText.getText().toString());
        TestSupport.pause();
        page.mFocusText.performClick();
        // the follow shows on both pages: the button here, one more followed user on one's own page
        Ui.waitUntil(() -> page.mFocusedText.isShown() && "1".contentEquals(own.mFocusCountText.getText()));
        // the server holds it: a fresh page shows it, and unfollowing there clears it everywhere
        AuthorDetailsActivity again = open(AuthorDetailsActivity.class, CommunityServices.jumperApi.toAuthorDetails(3));
        Ui.waitUntil(() -> again.mFocusedText.isShown());
        // Unfollowing on the fresh page must reach the first page's button and the count on one's
        // own page.
        again.mFocusedText.performClick();
        Ui.waitUntil(() -> again.mFocusText.isShown() && page.mFocusText.isShown() && "0".contentEquals(own.mFocusCountText.getText()));

        // On one's own page the follow button reads 编辑资料 and opens profile editing instead.
        assertEquals("编辑资料", own.mFocusText.getText().toString());
        own.mFocusText.performClick();
        assertEquals(ModifyUserInfoActivity.class.getName(), nextStarted(own));
    }

    @Test
    public void expiredLoginOnFollowLogsOutAndOpensLogin() {
        Login.newUser();
        AuthorDetailsActivity page = open(AuthorDetailsActivity.class, CommunityServices.jumperApi.toAuthorDetails(2));
        // the header's buttons show before the user's details have come
        Ui.waitUntil(() -> page.mNameText.getText().length() > 0);
        // Replacing the token makes the follow request fail as expired.
        UserSession.getUserInfo().bbsToken = "expired";
        page.mFocusText.performClick();
        // The failure ends the login, shows a toast and opens SMS login.
        Ui.waitUntil(() -> !UserSession.isLoggedIn());
        assertEquals("登录过期，请重新登录", lastToast());
        assertEquals(SmsLoginActivity.class.getName(), nextStarted(page));
    }

    @Test
    public void nicknameAndBriefAreCheckedSavedAndFollowedByTheUserPage() {
        int me = Login.newUser();
        Activity main = Ui.launchLauncher();
        // The main screen stays open so the nickname it shows can be checked after the change.
        main.findViewById(R.id.main_me_layout).performClick();
        AuthorDetailsActivity own = open(AuthorDetailsActivity.class, CommunityServices.jumperApi.toAuthorDetails(me));
        Ui.waitUntil(() -> "编辑资料".contentEquals(own.mFocusText.getText()));

        ChangePersonalNameActivity name = open(ChangePersonalNameActivity.class, CommunityServices.jumperApi.toChangePersonalName());
        // Each pair is an input and the toast it must raise: a space, a disallowed sign, a
        // surrogate pair and empty text; the screen stays open for each.
        for (String[] bad : new String[][]{{"火星 人", "昵称中包含空格"}, {"火星#人", "昵称中包含非法字符"},
                {"火星\uD83D\uDE00", "昵称中包含表情符号"}, {"", "昵称不能为空"}}) {
            name.mEdit.setText(bad[0]);
            clickAction(name.mActionText);
            assertEquals(bad[1], lastToast());
            assertFalse(name.isFinishing());
        }
        // typing a 17th character takes it out again
        name.mEdit.setText("火星新人火星新人火星新人火星新人");
        // The insert goes through the Editable, as typing does, at the end of a full 16-character
        // name.
        name.mEdit.setSelection(16);
        name.mEdit.getText().insert(16, "火");
        assertEquals(16, name.mEdit.length());
        // The user id makes the name differ for each new user.
        name.mEdit.setText("火星新人" + me);
        clickAction(name.mActionText);
        Ui.waitUntil(name::isFinishing);
        // The saved name reaches one's own page, the session and the main screen.
        assertEquals("火星新人" + me, own.mNameText.getText().toString());
        assertEquals("火星新人" + me, UserSession.getNickName());
        assertNotNull(Ui.findText(main.getWindow().getDecorView(), "火星新人" + me));

        ChangePersonalBriefActivity brief = open(ChangePersonalBriefActivity.class, CommunityServices.jumperApi.toChangePersonalBrief());
        brief.mEdit.setText("看星星\uD83D\uDE00");
        clickAction(brief.mActionText);
        assertEquals("简介中包含表情符号", lastToast());
        brief.mEdit.setText("一直在看火星");
        clickAction(brief.mActionText);
        Ui.waitUntil(brief::isFinishing);
        assertEquals("一直在看火星", own.mInfoText.getText().toString());

        // the server holds both
        UserDetails details = userInfo(own, me);
        // Fetched again from the server rather than read from the session.
        assertEquals("火星新人" + me, details.nick_name);
        assertEquals("一直在看火星", details.introduction);
    }

    @Test
    public void avatarIsTakenOrPickedCroppedUploadedAndSet() throws Exception {
        int me = Login.newUser();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // External storage is reported mounted for the photo flows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ModifyUserInfoActivity profile = open(ModifyUserInfoActivity.class, CommunityServices.jumperApi.toModifyUserInfo());
        ShadowActivity shadow = shadowOf(profile);

        // the camera is handed a file of the app's file provider, and its picture goes to the cropper
        choosePhoto(profile, R.id.modify_pic_pop_taking_pictures);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri taken = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torsavio.marscommunity.file_provider", taken.getAuthority());
        // A camera OK result carries no data; the page goes on to a crop request for the same Uri.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(taken, shadow.getNextStartedActivityForResult().intent.getData());

        // the gallery hands back a picture, the cropper writes the cropped one where it was told
        TestSupport.pause();
        choosePhoto(profile, R.id.modify_pic_pop_photo);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real JPEG in the cache directory is handed back as the gallery's pick.
        File picked = picture(new File(app.getCacheDir(), "picked.jpg"));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        // The cropped picture is written at the path the crop request named as its output, as a
        // real cropper would write it.
        picture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // The crop's result Intent carries nothing; the picture is the output file written above.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // uploaded, then set as the icon with the url the upload gave
        Ui.waitUntil(() -> "头像修改成功".equals(TestSupport.toast()));
        // The icon url in the session and the server's avatar_file are both the url the upload
        // returned.
        assertTrue(UserSession.getIconUrl().startsWith("http://www.portal.example/mgr/picture/files/"));
        assertEquals(UserSession.getIconUrl(), userInfo(profile, me).avatar_file);
    }

    @Test
    public void settingsShowVersionOpenProfileAndSecurityAndLogOut() {
        Login.newUser();
        SettingActivity settings = open(SettingActivity.class, CommunityServices.jumperApi.toSetting());
        // The settings screen shows v1.0.0 as the version.
        assertEquals("v1.0.0", settings.mVersionTextView.getText().toString());
        settings.mUserInfoLayout.performClick();
        assertEquals(ModifyUserInfoActivity.class.getName(), nextStarted(settings));
        settings.mAccountAndSecurityLayout.performClick();
        assertEquals(AccountSecurityActivity.class.getName(), nextStarted(settings));
        // Logging out ends the session at once and finishes settings.
        settings.mLogOutText.performClick();
        assertFalse(UserSession.isLoggedIn());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void followsFansAndTopicsListOpenRowsAndToggleFollow() {
        // Fans of user 3, opened logged out.
        MyFollowFansTopicActivity fans = open(MyFollowFansTopicActivity.class,
                CommunityServices.jumperApi.toFollowFansTopic("type_fans_count", 3));
        Ui.waitUntil(() -> fans.fansAdapter.getItemCount() > 0);
        assertEquals("粉丝", fans.mTitleText.getText().toString());
        // The end marker must match the count: for 19 fans it shows, for 20 it must not, as
        // another page may follow.
        assertEquals(fans.fansAdapter.getItemCount() < 20, theEndShown(fans.mRecyclerView));
        // Id 0 clicks the row itself.
        clickRow(fans.mRecyclerView, 0, 0);
        assertEquals(AuthorDetailsActivity.class.getName(), nextStarted(fans));

        MyFollowFansTopicActivity topics = open(MyFollowFansTopicActivity.class,
                CommunityServices.jumperApi.toFollowFansTopic("type_topic", 3));
        Ui.waitUntil(() -> topics.fansAdapter.getItemCount() > 0);
        clickRow(topics.mRecyclerView, 0, 0);
        assertEquals("com.torsavio.marscommunity.ui.activity.TopicDetailsActivity", nextStarted(topics));

        // a new user follows the first of user 2's follows from the list, then unfollows
        int me = Login.newUser();
        MyFollowFansTopicActivity follows = open(MyFollowFansTopicActivity.class,
                CommunityServices.jumperApi.toFollowFansTopic("type_follow_people", 2));
        Ui.waitUntil(() -> follows.fansAdapter.getItemCount() > 0);
        // Taps the follow button of row 0 in user 2's follow list.
        clickRow(follows.mRecyclerView, 0, R.id.follow_fans_problem_follow_button);
        // Child 0 is row 0's view, held so its text can be watched.
        TextView button = follows.mRecyclerView.getChildAt(0).findViewById(R.id.follow_fans_problem_follow_button);
        Ui.waitUntil(() -> "已关注".contentEquals(button.getText()));
        MyFollowFansTopicActivity mine = open(MyFollowFansTopicActivity.class,
                CommunityServices.jumperApi.toFollowFansTopic("type_follow_people", me));
        // The follow appears in the new user's own follow list.
        Ui.waitUntil(() -> mine.fansAdapter.getItemCount() == 1);
        TestSupport.pause();
        clickRow(follows.mRecyclerView, 0, R.id.follow_fans_problem_follow_button);
        Ui.waitUntil(() -> "关注".contentEquals(button.getText()));
    }

    @Test
    public void followReplyRestylesOnlyTheRowThatStillShowsTheItem() {
        int me = Login.newUser();
        // Pairs the user's id and token for direct calls with Http.as.
        String[] user = {String.valueOf(me), UserSession.getBbsToken()};
        // Follows topics and users 1 to 6 on the server, so each list has rows beyond the first to
        // reuse.
        for (int id = 1; id <= 6; id++) {
            Http.as(user, "/v1/topic/focus_topic", "topic_id", id);
            Http.as(user, "/v1/user/focus_user", "fid", id);
        }
        for (String type : new String[]{"type_topic", "type_follow_people"}) {
            MyFollowFansTopicActivity follows = open(MyFollowFansTopicActivity.class,
                    CommunityServices.jumperApi.toFollowFansTopic(type, me));
            Ui.waitUntil(() -> follows.fansAdapter.getItemCount() >= 3);
            RecyclerView list = follows.mRecyclerView;
            // row 0 is unfollowed, and its row is reused for a later row before the reply comes
            RecyclerView.ViewHolder first = Ui.tapFirstRowThenReuseIt(list, R.id.follow_fans_problem_follow_button);
            TextView button = first.itemView.findViewById(R.id.follow_fans_problem_follow_button);
            // Row 0's item, whose follow flag flips when the unfollow reply arrives.
            Object item = follows.fansAdapter.getItem(0);
            Ui.waitUntil(() -> item instanceof TopicItemBean
                    ? !((TopicItemBean) item).has_focus : ((FollowFansInfoBean) item).is_focus == 0);
            // the reused row shows its own item, still followed; row 0 shows the unfollow
            assertEquals(first.getAdapterPosition() == 0 ? "关注" : "已关注", button.getText().toString());
            // Scrolls back and lays out so row 0 is bound again and shows its own item, now
            // unfollowed.
            list.scrollToPosition(0);
            Ui.layOut(list, list.getHeight());
            assertEquals("关注", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.follow_fans_problem_follow_button)).getText().toString());
        }
    }

    @Test
    public void publishedAndFollowedQuestionsListAndOpenTheQuestion() {
        MyFollowPublishProblemActivity published = open(MyFollowPublishProblemActivity.class,
                CommunityServices.jumperApi.toMyFollowPublishProblem("type_publish_problem", 1));
        // User 1's published questions, opened logged out; at least seven are expected.
        Ui.waitUntil(() -> published.problemAdapter.getItemCount() >= 7);
        assertEquals("我发布的问题", published.mTitleText.getText().toString());
        // Same rule as for fans: the end marker shows only for fewer than 20.
        assertEquals(published.problemAdapter.getItemCount() < 20, theEndShown(published.mRecyclerView));
        clickRow(published.mRecyclerView, 0, 0);
        assertEquals("com.torsavio.marscommunity.ui.activity.questiondetails.QuestionDetailsActivity", nextStarted(published));

        MyFollowPublishProblemActivity followed = open(MyFollowPublishProblemActivity.class,
                CommunityServices.jumperApi.toMyFollowPublishProblem("type_follow_problem", 4));
        Ui.waitUntil(() -> followed.problemAdapter.getItemCount() > 0);
        assertEquals("我关注的问题", followed.mTitleText.getText().toString());
    }

    @Test
    public void myAnswersAndFavouritesPageAndOpenTheAnswer() {
        MyReplyCollectActivity answers = open(MyReplyCollectActivity.class,
                CommunityServices.jumperApi.toMyReplyCollect("type_my_reply", 1));
        // User 1's answers; at least eight are expected.
        Ui.waitUntil(() -> answers.adapter.getItemCount() >= 8);
        assertEquals("我的回答", answers.mTitleText.getText().toString());
        assertEquals(answers.adapter.getItemCount() < 20, theEndShown(answers.mRecyclerView));

        // 21 favourites: a page of 20, then scrolling to the footer loads the 21st
        int me = Login.newUser();
        String[] user = {String.valueOf(me), UserSession.getBbsToken()};
        for (int answer = 1; answer <= 21; answer++) {
            // Value 1 adds the favourite, for answers 1 to 21.
            Http.as(user, "/v1/answer/fav", "answer_id", answer, "value", 1);
        }
        MyReplyCollectActivity favourites = open(MyReplyCollectActivity.class,
                CommunityServices.jumperApi.toMyReplyCollect("type_my_collect", me));
        // The first page holds 20, so the end marker stays hidden.
        Ui.waitUntil(() -> favourites.adapter.getItemCount() == 20);
        assertEquals("我的收藏", favourites.mTitleText.getText().toString());
        assertFalse(theEndShown(favourites.mRecyclerView));
        // After 20 items, adapter position 20 is the footer; scrolling to it loads the next page,
        // which holds the 21st.
        favourites.mRecyclerView.smoothScrollToPosition(20);
        Ui.waitUntil(() -> favourites.adapter.getItemCount() == 21 && theEndShown(favourites.mRecyclerView));
        // The 21st favourite now sits at position 20.
        clickRow(favourites.mRecyclerView, 20, 0);
        assertEquals("com.torsavio.marscommunity.ui.activity.answerdetails.AnswerDetailsActivity", nextStarted(favourites));
    }

    // ------------------------------------------------------------------ helpers

    private static <T extends Activity> T open(Class<T> type, IntentJumper jumper) {
        return TestSupport.open(jumper, type).get();
    }

    private static String nextStarted(Activity activity) {
        Ui.idle();
        // Read from the application's shadow, so a start by any activity counts; null when nothing
        // was started.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String lastToast() {
        Ui.idle();
        return TestSupport.toast();
    }

    private static void clickAction(View action) {
        // Pauses before the tap and idles after it, so the action's checks and toasts have run
        // before the asserts.
        TestSupport.pause();
        action.performClick();
        Ui.idle();
    }

    /** Items of the first list with this id, the load-more footer included. */
    private static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Zero when the list or its adapter does not exist yet, so a wait can poll before the page
        // builds it.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Clicks the view with this id in the row at position (0: the row itself). */
    private static void clickRow(RecyclerView list, int position, int id) {
        // Lays the list out 4000 tall so the row at this position has a view holder.
        Ui.layOut(list, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        Ui.idle();
    }

    /** The list's load-more footer says the list has ended (a page shorter than 20 is the last). */
    private static boolean theEndShown(RecyclerView list) {
        // The footer is looked up through RefreshHelper and its end view checked for visibility.
        return RefreshHelper.findFooterView(list).findViewById(R.id.refresh_footer_the_end_view).getVisibility() == View.VISIBLE;
    }

    /** Taps the avatar, then this button of the photo popup. */
    private void choosePhoto(ModifyUserInfoActivity profile, int button) {
        profile.headImageLayout.performClick();
        // The photo popup is the latest popup window the application's shadow recorded.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    private static File picture(File file) throws Exception {
        // A 64 by 64 single-colour JPEG, written where the caller says.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC4422);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static UserDetails userInfo(com.torsavio.marscommunity.ui.base.BaseActivity activity, int uid) {
        // The callback fills the reference, and the wait polls until the reply has arrived.
        AtomicReference<UserDetails> details = new AtomicReference<>();
        CommunityServices.api.getUserInfo(uid, activity, data -> details.set(data.data));
        Ui.waitUntil(() -> details.get() != null);
        return details.get();
    }
}
