/*
 * Drives the older account screens under Robolectric: each test starts a screen, types into its
 * fields by view id, clicks, and checks toasts, started intents and the UserSession state. Before
 * and after each test every screen is closed and the session is logged out, so no test sees
 * another test's login. Registration and password changes are checked end to end by asking
 * passwordAccepted whether the new password works for the phone number. Phone numbers come from
 * newPhone, so each test works on a fresh account. The WeChat binding test registers an account
 * first and only then binds it, so the existing-account page has a password to check.
 */
package com.torsavio.marscommunity.account;

import static com.torsavio.marscommunity.api.CommunityServices.jumperApi;
import static com.torsavio.marscommunity.testsupport.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.session.UserSession;
import com.torsavio.marscommunity.ui.activity.account.AssociatedAccountActivity;
import com.torsavio.marscommunity.ui.activity.account.AssociatedExistAccountActivity;
import com.torsavio.marscommunity.ui.activity.account.ChangePasswordActivity;
import com.torsavio.marscommunity.ui.activity.account.LoginActivity;
import com.torsavio.marscommunity.ui.activity.account.RegisterFindPasswordActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.NewAssociatedAccountActivity;
import com.torsavio.marscommunity.ui.activity.accountnew.SmsLoginActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.ResetPasswordActivity;
import com.torsavio.marscommunity.ui.activity.usercenter.SettingPasswordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.torsavio.marscommunity.testsupport.Ui;

/** The older account screens, started as an Intent would start them. */
@RunWith(RobolectricTestRunner.class)
public class LegacyAccountTest {

    /**
     * Runs both before and after each test, so a test starts logged out with no open activity and
     * leaves nothing behind for the next one, even when it fails.
     */
    @Before
    @After
    public void loggedOutAndClosed() {
        closeAll();
        UserSession.logout();
    }

    /**
     * Builds a plain explicit Intent for the class, as the app would, and returns the activity
     * that open yields for it.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type)).get();
    }

    /**
     * Goes through jumperApi rather than a hand-built Intent, so the type extra is set the way the
     * app sets it; callers pass "type_register" or "type_find_password".
     */
    private static RegisterFindPasswordActivity startRegisterFindPassword(String type) {
        return open(jumperApi.toRegisterFindPassword(type), RegisterFindPasswordActivity.class).get();
    }

    @Test
    public void loginActivityChecksLinksLogsInByPasswordAndByWeChat() {
        LoginActivity a = start(LoginActivity.class);
        // An empty form is checked in order: the phone number first, then the password, each with
        // its own toast.
        click(a, R.id.activity_login_confirm_btn);
        assertEquals("请输入手机号", toast());
        type(a, R.id.activity_login_phone_num_edit, "13800000002");
        pause();
        click(a, R.id.activity_login_confirm_btn);
        assertEquals("请输入密码", toast());
        click(a, R.id.activity_login_forget_password_text);
        // Both links open the same activity and differ only in the register_find_password_type
        // extra.
        assertEquals("type_find_password", openStarted(RegisterFindPasswordActivity.class).get()
                .getIntent().getStringExtra("register_find_password_type"));
        click(a, R.id.activity_login_new_account_register_layout);
        assertEquals("type_register", openStarted(RegisterFindPasswordActivity.class).get()
                .getIntent().getStringExtra("register_find_password_type"));

        // A WeChat reply for a code with no phone number bound leads to the associate-account page
        // and leaves the session logged out; newPhone makes the code fresh for this run.
        weChatReplies("l" + newPhone());
        openStarted(NewAssociatedAccountActivity.class);
        assertFalse(UserSession.isLoggedIn());

        // The login screen is still open after the WeChat step, so the password login runs on the
        // same activity with the number typed earlier.
        type(a, R.id.activity_login_password_edit, "abc123");
        pause();
        click(a, R.id.activity_login_confirm_btn);
        // Login completes asynchronously, so the test waits for the session instead of asserting
        // at once; a successful login also finishes the screen.
        Ui.waitUntil(UserSession::isLoggedIn);
        assertEquals("13800000002", UserSession.getPhoneNum());
        assertTrue(a.isFinishing());
    }

    /**
     * Types the password and its confirmation, then submits; the caller asserts the outcome, since
     * a mismatch shows a rule text while a short password shows a toast.
     */
    private static void fill(RegisterFindPasswordActivity a, String password, String confirm) {
        type(a, R.id.activity_register_password_edit, password);
        type(a, R.id.activity_register_confirm_password_edit, confirm);
        pause();
        click(a, R.id.activity_register_confirm_btn);
    }

    @Test
    public void registerThenFindThePassword() {
        String phone = newPhone();
        RegisterFindPasswordActivity a = startRegisterFindPassword("type_register");
        assertEquals("注册", text(a, R.id.activity_register_title_text));
        type(a, R.id.activity_register_phone_num_edit, phone);
        // requestCode presses the code button for this number and returns the code, which is typed
        // back into the form.
        type(a, R.id.activity_register_identify_code_edit, requestCode(a, R.id.activity_register_identify_code_btn, phone));
        // Three submissions in order: a mismatched confirmation reveals the rule text, a
        // five-character password gets the length toast, and only the matching six-character pair
        // registers.
        fill(a, "abc123", "abc124");
        assertTrue(shown(a, R.id.activity_register_confirm_password_rule_text));
        fill(a, "abc12", "abc12");
        assertEquals("密码长度为6到16位之间", toast());
        fill(a, "abc123", "abc123");
        // Success finishes the screen and opens the SMS login page; passwordAccepted then checks
        // the password on the account itself rather than in the UI.
        Ui.waitUntil(a::isFinishing);
        openStarted(SmsLoginActivity.class);
        assertTrue(passwordAccepted(phone, "abc123"));

        // The same screen in find-password mode resets the password of the number just registered,
        // so the later check with abc456 proves the reset.
        RegisterFindPasswordActivity b = startRegisterFindPassword("type_find_password");
        assertEquals("找回密码", text(b, R.id.activity_register_title_text));
        type(b, R.id.activity_register_phone_num_edit, phone);
        type(b, R.id.activity_register_identify_code_edit, requestCode(b, R.id.activity_register_identify_code_btn, phone));
        fill(b, "abc456", "abc456");
        Ui.waitUntil(b::isFinishing);
        openStarted(SmsLoginActivity.class);
        assertTrue(passwordAccepted(phone, "abc456"));
    }

    @Test
    public void changePasswordActivityChangesThePassword() {
        String phone = newPhone();
        login(phone);
        ChangePasswordActivity a = start(ChangePasswordActivity.class);
        type(a, R.id.activity_change_old_password_edit, "old123");
        type(a, R.id.activity_change_new_password_edit, "new123");
        // The confirmation differs from the new password, which shows the rule text instead of
        // sending the change.
        type(a, R.id.activity_change_confirm_password_edit, "new124");
        click(a, R.id.activity_change_password_confirm_btn);
        assertTrue(shown(a, R.id.activity_change_confirm_password_rule_text));
        type(a, R.id.activity_change_confirm_password_edit, "new123");
        pause();
        click(a, R.id.activity_change_password_confirm_btn);
        // A successful change logs the session out, finishes the screen and opens SMS login, so
        // the new password is verified afterwards on the account.
        Ui.waitUntil(() -> !UserSession.isLoggedIn());
        assertTrue(a.isFinishing());
        openStarted(SmsLoginActivity.class);
        assertTrue(passwordAccepted(phone, "new123"));
    }

    /** WeChat's reply for an account with no number, while a login screen is open: the session then holds the WeChat user. */
    private static void weChatUserWithoutNumber(String weChatCode) {
        // The WeChat reply is handled while a login screen is open, hence openSmsLogin first; the
        // session's unionid is then the code with a "wx_" prefix.
        openSmsLogin();
        weChatReplies(weChatCode);
        openStarted(NewAssociatedAccountActivity.class);
        assertEquals("wx_" + weChatCode, UserSession.getUnionid());
    }

    @Test
    public void bindWeChatToANewAndToAnExistingAccount() {
        weChatUserWithoutNumber("n" + newPhone());
        AssociatedAccountActivity a = start(AssociatedAccountActivity.class);
        // The nickname field is prefilled from the WeChat user held in the session.
        assertEquals(UserSession.getNickName(), text(a, R.id.activity_associated_account_nick_edit));
        String phone = newPhone();
        type(a, R.id.activity_associated_account_phone_num_edit, phone);
        type(a, R.id.activity_associated_account_identify_code_edit,
                requestCode(a, R.id.activity_associated_account_identify_code_btn, phone));
        type(a, R.id.activity_associated_account_password_edit, "abc123");
        // Binding to a new number creates the account with this password and logs in as it, which
        // passwordAccepted confirms below.
        click(a, R.id.activity_associated_account_confirm_btn);
        Ui.waitUntil(UserSession::isLoggedIn);
        assertEquals(phone, UserSession.getPhoneNum());
        assertTrue(a.isFinishing());
        assertTrue(passwordAccepted(phone, "abc123"));
        // Logging out and closing everything lets the second half start like a fresh test.
        UserSession.logout();
        closeAll();

        // an account that has a password, bound to another WeChat user through the "existing account" page
        RegisterFindPasswordActivity register = startRegisterFindPassword("type_register");
        String other = newPhone();
        type(register, R.id.activity_register_phone_num_edit, other);
        type(register, R.id.activity_register_identify_code_edit, requestCode(register, R.id.activity_register_identify_code_btn, other));
        // Registering first gives the number a password, which the existing-account page asks for.
        fill(register, "xyz789", "xyz789");
        Ui.waitUntil(register::isFinishing);
        closeAll();
        weChatUserWithoutNumber("e" + other);
        AssociatedAccountActivity b = start(AssociatedAccountActivity.class);
        click(b, R.id.activity_associated_account_exist_text);
        AssociatedExistAccountActivity exist = openStarted(AssociatedExistAccountActivity.class).get();
        type(exist, R.id.activity_associated_exist_account_phone_num_edit, other);
        // Submitting without a password shows the password toast before any binding happens.
        click(exist, R.id.activity_associated_exist_account_confirm_btn);
        assertEquals("请输入密码", toast());
        type(exist, R.id.activity_associated_exist_account_password_edit, "xyz789");
        pause();
        click(exist, R.id.activity_associated_exist_account_confirm_btn);
        Ui.waitUntil(UserSession::isLoggedIn);
        assertEquals(other, UserSession.getPhoneNum());
        assertTrue(exist.isFinishing());
    }

    @Test
    public void resetPasswordSendsACodeToTheSessionNumberThenGoesOn() {
        String phone = newPhone();
        login(phone);
        // The screen shows the session's phone number and sends the code to it; the action text in
        // the title bar acts as the submit button.
        ResetPasswordActivity a = start(ResetPasswordActivity.class);
        assertEquals(phone, text(a, R.id.phone_num_value_text));
        click(a, R.id.common_title_bar_action_text);
        // Submitting with no code gives the code toast.
        assertEquals("请输入验证码", toast());
        type(a, R.id.vcode_text_edit, requestCode(a, R.id.vcode_text, phone));
        // After the code is sent, the code button turns into a seconds countdown such as "59s";
        // waiting for it makes sure the request has gone through.
        Ui.waitUntil(() -> text(a, R.id.vcode_text).matches("\\d+s"));
        pause();
        click(a, R.id.common_title_bar_action_text);
        SettingPasswordActivity next = openStarted(SettingPasswordActivity.class).get();
        // The next screen is told to run in find-password mode, and the reset screen finishes.
        assertEquals("type_find_password", next.getIntent().getStringExtra("type_setting_find_password"));
        assertTrue(a.isFinishing());
    }
}
