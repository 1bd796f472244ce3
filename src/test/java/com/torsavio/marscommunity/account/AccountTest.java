/*
 * Robolectric tests of the account screens, driven through the TestSupport helpers. Each test
 * types into fields, clicks views and reads toasts, then waits with Ui.waitUntil for the server's
 * asynchronous replies before checking UserSession. newPhone supplies numbers the server treats as
 * unregistered, as the password-login case shows. requestCode asks a screen to send a code and
 * returns that code. weChatReplies stands in for WeChat answering with a given code, so code
 * prefixes such as a, b, c and s keep each test's WeChat accounts apart.
 */
package com.torsavio.marscommunity.account;

import static com.torsavio.marscommunity.api.CommunityServices.jumperApi;
import static com.torsavio.marscommunity.testsupport.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.MainActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.NewAssociatedAccountActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.PasswordLoginActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.AccountSecurityActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.NewChangePasswordActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.SettingActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.SettingPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.torsavio.marscommunity.testsupport.Ui;

/** SMS, password and WeChat login, WeChat binding, passwords, account security, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs both before and after each test, so no open screen or login carries over into the next
     * test.
     */
    @Before
    @After
    public void loggedOutAndClosed() {
        closeAll();
        UserSession.logout();
    }

    /**
     * Returns null when no dialog is showing or it has no message view. Callers therefore write
     * literal.equals(dialogMessage()), where null simply means the dialog has not appeared yet.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.message);
        return message == null ? null : message.getText().toString();
    }

    private static void confirmDialog() {
        // Clicks the confirm button of the most recent dialog; a dialog must already be showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_confirm_btn).performClick();
    }

    @Test
    public void smsLoginChecksTheNumberCountsDownAndSignsUpANewNumber() {
        String phone = newPhone();
        SmsLoginActivity a = openSmsLogin().get();
        // With the number field still empty, asking for a code only raises a toast.
        click(a, R.id.activity_sms_login_identify_code_btn);
        assertEquals("请输入手机号码", toast());
        // a code shorter than six typed before the number leaves 登录 off
        type(a, R.id.activity_sms_login_identify_code_edit, "123");
        type(a, R.id.activity_sms_login_phone_num_edit, phone);
        assertFalse(a.findViewById(R.id.activity_sms_login_login_text).isEnabled());
        // Eleven digits are still rejected: the number's format is checked, not just its length.
        type(a, R.id.activity_sms_login_phone_num_edit, "12345678901");
        pause();
        click(a, R.id.activity_sms_login_identify_code_btn);
        assertEquals("手机号码格式错误", toast());
        type(a, R.id.activity_sms_login_phone_num_edit, phone);
        pause();
        String code = requestCode(a, R.id.activity_sms_login_identify_code_btn, phone);
        // The button counts down with labels such as 59s, and the number field stays locked until
        // it ends.
        Ui.waitUntil(() -> text(a, R.id.activity_sms_login_identify_code_btn).matches("\\d+s"));
        assertFalse(a.findViewById(R.id.activity_sms_login_phone_num_edit).isEnabled());

        // A wrong code shows the inline error text and does not log in.
        type(a, R.id.activity_sms_login_identify_code_edit, wrongCode(code));
        click(a, R.id.activity_sms_login_login_text);
        Ui.waitUntil(() -> shown(a, R.id.activity_sms_login_error_text));
        assertFalse(UserSession.isLoggedIn());

        type(a, R.id.activity_sms_login_identify_code_edit, code);
        pause();
        click(a, R.id.activity_sms_login_login_text);
        Ui.waitUntil(UserSession::isLoggedIn);
        // Signing in with a new number creates the account and logs in, so the session holds that
        // number.
        assertEquals(phone, UserSession.getPhoneNum());
        assertTrue(UserSession.getWeCenterUid() > 4);
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordLoginChecksInputAndSendsUnknownOrPasswordlessNumbersToSmsLogin() {
        PasswordLoginActivity a = open(jumperApi.toPasswordLogin(), PasswordLoginActivity.class).get();
        // Clicking with empty fields checks the number before the password.
        click(a, R.id.activity_password_login_login_text);
        assertEquals("请输入手机号码", toast());
        type(a, R.id.activity_password_login_phone_num_edit, "13800000002");
        type(a, R.id.activity_password_login_password_edit, "abc");
        pause();
        click(a, R.id.activity_password_login_login_text);
        // "abc" is below the six-character minimum.
        assertEquals("密码长度范围6到16", toast());
        type(a, R.id.activity_password_login_password_edit, "abc1234");
        pause();
        click(a, R.id.activity_password_login_login_text);
        // abc1234 passes the length rule, but the number's password is abc123, as the last login
        // shows, so the server refuses it.
        Ui.waitUntil(() -> shown(a, R.id.activity_password_login_error_text));

        type(a, R.id.activity_password_login_phone_num_edit, newPhone());
        type(a, R.id.activity_password_login_password_edit, "abc123");
        pause();
        click(a, R.id.activity_password_login_login_text);
        // An unregistered number brings up a dialog, and confirming it swaps this screen for SMS
        // login.
        Ui.waitUntil(() -> "手机号未注册,请用验证码注册登录".equals(dialogMessage()));
        confirmDialog();
        assertTrue(a.isFinishing());
        openStarted(SmsLoginActivity.class);

        PasswordLoginActivity b = open(jumperApi.toPasswordLogin(), PasswordLoginActivity.class).get();
        // 13800000004 exists but has no password, which gets a different dialog.
        type(b, R.id.activity_password_login_phone_num_edit, "13800000004");
        type(b, R.id.activity_password_login_password_edit, "abc123");
        click(b, R.id.activity_password_login_login_text);
        Ui.waitUntil(() -> "手机号未设置密码,请用验证码登录".equals(dialogMessage()));

        PasswordLoginActivity c = open(jumperApi.toPasswordLogin(), PasswordLoginActivity.class).get();
        type(c, R.id.activity_password_login_phone_num_edit, "13800000002");
        type(c, R.id.activity_password_login_password_edit, "abc123");
        click(c, R.id.activity_password_login_login_text);
        Ui.waitUntil(UserSession::isLoggedIn);
        assertEquals("13800000002", UserSession.getPhoneNum());
        assertTrue(c.isFinishing());
    }

    /** With a login screen open: WeChat's reply for an account with no number opens the binding screen; bound to a new number, it logs in. */
    private static String signUpThroughWeChat(String weChatCode) {
        // Runs while a login screen is open, so WeChat's reply reaches it. The session keeps the
        // WeChat identity, wx_ plus the code, even before any login.
        weChatReplies(weChatCode);
        NewAssociatedAccountActivity bind = openStarted(NewAssociatedAccountActivity.class).get();
        assertFalse(UserSession.isLoggedIn());
        assertEquals("wx_" + weChatCode, UserSession.getUnionid());
        String phone = newPhone();
        type(bind, R.id.activity_new_associated_account_phone_num_edit, phone);
        type(bind, R.id.activity_new_associated_login_identify_code_edit,
                requestCode(bind, R.id.activity_new_associated_account_identify_code_btn, phone));
        // Binding with a valid code to a new number creates the account and logs in.
        click(bind, R.id.activity_new_associated_account_associated_text);
        Ui.waitUntil(UserSession::isLoggedIn);
        assertEquals(phone, UserSession.getPhoneNum());
        assertTrue(bind.isFinishing());
        return phone;
    }

    @Test
    public void weChatLoginWithoutWeChatUnboundAndBound() {
        SmsLoginActivity a = openSmsLogin().get();
        click(a, R.id.activity_sms_login_weixin_image);
        // The first tap finds WeChat missing and only shows a toast.
        assertEquals("未安装微信", toast());

        // The c prefix plus a fresh number gives a WeChat code that no other test uses.
        String weChatCode = "c" + newPhone();
        String phone = signUpThroughWeChat(weChatCode);

        UserSession.logout();
        // The same WeChat, now bound, logs straight in without the binding screen and closes login
        // screen a.
        weChatReplies(weChatCode);
        Ui.waitUntil(UserSession::isLoggedIn);
        assertEquals(phone, UserSession.getPhoneNum());
        assertTrue(a.isFinishing());
    }

    @Test
    public void bindWeChatToAnExistingNumberThenRebindItToAnotherWeChat() {
        String phone = newPhone();
        login(phone);
        UserSession.logout();
        // Round a binds a WeChat to a number that has none. Round b meets the already-bound
        // dialog, whose confirm moves the number to the new WeChat.
        for (String weChatCode : new String[]{"a" + phone, "b" + phone}) {
            openSmsLogin();
            weChatReplies(weChatCode);
            NewAssociatedAccountActivity bind = openStarted(NewAssociatedAccountActivity.class).get();
            type(bind, R.id.activity_new_associated_account_phone_num_edit, phone);
            String code = requestCode(bind, R.id.activity_new_associated_account_identify_code_btn, phone);
            // Each round first tries a wrong code, which must show the error text and leave the
            // binding undone.
            type(bind, R.id.activity_new_associated_login_identify_code_edit, wrongCode(code));
            click(bind, R.id.activity_new_associated_account_associated_text);
            Ui.waitUntil(() -> shown(bind, R.id.activity_new_associated_account_error_text));
            type(bind, R.id.activity_new_associated_login_identify_code_edit, code);
            pause();
            click(bind, R.id.activity_new_associated_account_associated_text);
            if (weChatCode.startsWith("b")) {
                Ui.waitUntil(() -> "该手机号已关联别的微信号，是否解除并与当前微信号关联?".equals(dialogMessage()));
                confirmDialog();
            }
            Ui.waitUntil(UserSession::isLoggedIn);
            assertEquals(phone, UserSession.getPhoneNum());
            assertTrue(bind.isFinishing());
            UserSession.logout();
            // Closes this round's screens before the next round opens its own login screen.
            closeAll();
        }
        // the number now answers to the second WeChat only
        SmsLoginActivity a = openSmsLogin().get();
        weChatReplies("b" + phone);
        Ui.waitUntil(UserSession::isLoggedIn);
        assertEquals(phone, UserSession.getPhoneNum());
        assertTrue(a.isFinishing());
    }

    /**
     * Fills both password fields and submits the form; the callers then read the toast or the
     * outcome.
     */
    private static void fillPasswords(SettingPasswordActivity a, String password, String confirm) {
        type(a, R.id.password_text_edit, password);
        type(a, R.id.password_confirm_text_edit, confirm);
        pause();
        click(a, R.id.setting_password_action);
    }

    @Test
    public void findPasswordLoggedOutAndSetPasswordFromAccountSecurity() {
        String phone = newPhone();
        login(phone);
        UserSession.logout();
        SettingPasswordActivity a = open(jumperApi.toSettingPassword("type_find_password"), SettingPasswordActivity.class).get();
        assertEquals("找回密码", text(a, R.id.setting_password_title));
        type(a, R.id.phone_num_value_edit, phone);
        type(a, R.id.vcode_text_edit, requestCode(a, R.id.vcode_text, phone));
        // The rules are checked in turn: abc12 is too short, abcdefg has no digit, and abc1234
        // against abc12345 do not match.
        fillPasswords(a, "abc12", "abc12");
        assertEquals("密码长度范围6到16", toast());
        fillPasswords(a, "abcdefg", "abcdefg");
        assertEquals("密码必须同时包含数字和字母", toast());
        fillPasswords(a, "abc1234", "abc12345");
        assertEquals("两次输入不一致", toast());
        fillPasswords(a, "abc1234", "abc1234");
        Ui.waitUntil(() -> "更新成功".equals(toast()));
        assertTrue(a.isFinishing());
        // passwordAccepted confirms the new password against the server for that number.
        assertTrue(passwordAccepted(phone, "abc1234"));

        String other = newPhone();
        login(other);
        AccountSecurityActivity security = open(jumperApi.toAccountSecurity(), AccountSecurityActivity.class).get();
        // The state arrives from the server, hence the wait; an account made by SMS shows 未设置.
        Ui.waitUntil(() -> "未设置".equals(text(security, R.id.password_text_setting)));
        click(security, R.id.password_text_layout);
        SettingPasswordActivity b = openStarted(SettingPasswordActivity.class).get();
        assertEquals("设置密码", text(b, R.id.setting_password_title));
        // Opened from account security, the screen fills in the logged-in number and locks the
        // field.
        assertEquals(other, text(b, R.id.phone_num_value_edit));
        assertFalse(b.findViewById(R.id.phone_num_value_edit).isEnabled());
        type(b, R.id.vcode_text_edit, requestCode(b, R.id.vcode_text, other));
        fillPasswords(b, "xyz987", "xyz987");
        Ui.waitUntil(() -> "设置成功".equals(toast()));
        // Setting the password ends the session and closes the account security screen as well.
        assertFalse(UserSession.isLoggedIn());
        assertTrue(security.isFinishing());
        assertTrue(passwordAccepted(other, "xyz987"));
    }

    @Test
    public void changePasswordChecksTheRulesThenLogsOutAndOpensLogin() {
        String phone = newPhone();
        login(phone);
        NewChangePasswordActivity a = open(jumperApi.toNewChangePassword(), NewChangePasswordActivity.class).get();
        assertEquals(phone, text(a, R.id.phone_num_value_text));
        click(a, R.id.title_change_password_action);
        // An empty old password is refused before any other check.
        assertEquals("请输入旧密码", toast());
        type(a, R.id.password_old_text_edit, "old123");
        type(a, R.id.password_new_text_edit, "abcdefg");
        type(a, R.id.password_confirm_text_edit, "abcdefg");
        pause();
        click(a, R.id.title_change_password_action);
        // This screen's wording differs from the find-password screen, so the exact text is
        // asserted.
        assertEquals("密码需要同时包含数字和字母", toast());
        type(a, R.id.password_new_text_edit, "new456");
        type(a, R.id.password_confirm_text_edit, "new457");
        pause();
        click(a, R.id.title_change_password_action);
        // A confirmation that does not match shows inline error text instead of a toast.
        assertTrue(shown(a, R.id.password_confirm_error_text));
        type(a, R.id.password_confirm_text_edit, "new456");
        pause();
        click(a, R.id.title_change_password_action);
        // A successful change logs out, closes the screen and opens SMS login.
        Ui.waitUntil(() -> !UserSession.isLoggedIn());
        assertEquals("修改成功", toast());
        assertTrue(a.isFinishing());
        // Fails unless the started activity is SMS login.
        openStarted(SmsLoginActivity.class);
        assertTrue(passwordAccepted(phone, "new456"));
    }

    @Test
    public void accountSecurityShowsTheStateAndUnbindsWeChat() {
        openSmsLogin();
        signUpThroughWeChat("s" + newPhone());
        AccountSecurityActivity a = open(jumperApi.toAccountSecurity(), AccountSecurityActivity.class).get();
        // The nickname shown is the one the session got from WeChat, and the bind label offers 解绑.
        assertEquals(UserSession.getWeixinName(), text(a, R.id.wei_xin_nick_name));
        assertEquals("解绑", text(a, R.id.wei_xin_bind_text));
        Ui.waitUntil(() -> "未设置".equals(text(a, R.id.password_text_setting)));
        click(a, R.id.wei_xin_layout);
        assertEquals("解除与当前微信账号绑定?", dialogMessage());
        confirmDialog();
        Ui.waitUntil(() -> "解绑成功".equals(toast()));
        assertEquals("未绑定", text(a, R.id.wei_xin_bind_text));
        // Unbinding clears the session's WeChat name to an empty string.
        assertEquals("", UserSession.getWeixinName());
    }

    @Test
    public void logOutFromSettingsClearsTheSessionAndTheMeTab() {
        Context app = RuntimeEnvironment.getApplication();
        // Opens MainActivity through the launch intent, the way the launcher would.
        MainActivity main = open(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        click(main, R.id.main_me_layout);
        Ui.waitUntil(() -> "点击登录".equals(text(main, R.id.fragment_me_user_name_text)));
        login(newPhone());
        // Logging in while the Me tab is open replaces its 点击登录 placeholder, asynchronously.
        Ui.waitUntil(() -> !"点击登录".equals(text(main, R.id.fragment_me_user_name_text)));

        click(main, R.id.fragment_me_user_setting_layout);
        SettingActivity setting = openStarted(SettingActivity.class).get();
        click(setting, R.id.activity_setting_log_out_text);
        // Logout happens on the click itself, so it is asserted without waiting, while the Me tab
        // updates later.
        assertFalse(UserSession.isLoggedIn());
        assertTrue(setting.isFinishing());
        Ui.waitUntil(() -> "点击登录".equals(text(main, R.id.fragment_me_user_name_text)));
    }
}
