/*
 * Drives the login, social binding, registration and password-reset screens against the test
 * server. Each test checks both the app's state (UserRepository's login flag, UserSession, the
 * LoginName preferences) and the server store's member records. Most tests enter through
 * `loginFromMineTab`, which opens MainActivity, taps the Mine tab and waits for the tab's
 * logged-out load before taking the login screen it started; `logIn` then fills that form. Social
 * tests set a ShareSDK test user first, and the @After method clears the QQ and Weibo test users.
 */
package com.garnoza.a37e_mall.account;

import android.app.Activity;
import android.content.Intent;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.LoginActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.OpenBindActivity;
import com.garnoza.a37e_mall.activity.RegisterActivity;
import com.garnoza.a37e_mall.activity.WebViewActivity;
import com.garnoza.a37e_mall.network.UserRepository;
import com.garnoza.a37e_mall.widget.PassWordEditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import mallserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in from the Mine tab, social log-in and binding, sign-up, a forgotten password. */
public class LoginTest extends AccountTestBase {

    @After
    public void signOutOfPlatforms() {
        ShareSDK.setTestUser(QQ.NAME, null, null, null, null);
        ShareSDK.setTestUser(SinaWeibo.NAME, null, null, null, null);
    }

    /**
     * Reads the login state from UserRepository, independent of which screen is showing. It is
     * used both after a successful login and after a refused one.
     */
    private static boolean loggedIn() {
        return UserRepository.INSTANCE.isLoggedIn(RuntimeEnvironment.getApplication());
    }

    /** The Mine tab asks a logged-out user to log in; the phone and password log in and are kept as history. */
    private LoginActivity loginFromMineTab() {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        tap(main, R.id.tab_mine);
        // the tab's own first load (logged out, it clears the tab and hides 开店) answers before the user logs in
        waitFor("the Mine tab's first load", () -> main.findViewById(R.id.tvCreateShop).getVisibility() == android.view.View.GONE);
        // Returns the screen that the Mine tab started for the logged-out user. Callers assign it
        // as LoginActivity, so if the tab started any other screen the cast fails.
        return next(main);
    }

    /**
     * The account field goes through `type`. The password field is known to be a PassWordEditText,
     * so its inner EditText is set directly, which is the same unwrapping `type` would do.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.etAccount, phone);
        ((PassWordEditText) login.findViewById(R.id.etPassword)).getEditText().setText(password);
        tap(login, R.id.tvLogin);
    }

    @Test
    public void logsInFromTheMineTabAndKeepsTheName() {
        server.store().addMember("13800000001", "secret1");
        LoginActivity login = loginFromMineTab();
        logIn(login, "13800000001", "secret1");
        // The login screen finishing is the success signal; every assert below reads state written
        // by that point.
        waitFor("login", login::isFinishing);
        assertTrue(loggedIn());
        // a screen that asked for the login (request 14) stays open on result 1
        assertEquals(1, shadowOf(login).getResultCode());
        // The login sends the device's JPush registration ID, and the server keeps it on the
        // member as push_id.
        assertEquals(JPushInterface.getRegistrationID(login), server.store().memberByPhone("13800000001").push_id);
        // The LoginName preferences hold the login history. The phone is searched for in the map's
        // string form, so the check does not depend on which key holds it.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("LoginName", 0).getAll().toString()
                .contains("13800000001"));
        // the member's details the account screens read arrive with the login, not only at the next start
        waitFor("the member's details", () -> com.garnoza.a37e_mall.api.UserSession.getInstance(login)
                .getMemberDisplayName().equals("13800000001"));

        // the name deleted from the history stays deleted at the next login screen
        LoginActivity again = (LoginActivity) launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Opens the history list. The RecyclerView is then measured and laid out by hand at
        // 480x800 so that its first row exists as a child and its delete icon can be clicked.
        tap(again, R.id.ivHistoryButton);
        android.support.v7.widget.RecyclerView history = again.findViewById(R.id.rcvHistory);
        history.measure(0, 0);
        history.layout(0, 0, 480, 800);
        history.getChildAt(0).findViewById(R.id.iv_del).performClick();
        // Deleting the row must remove the name from the same preferences, not only from the list
        // on screen.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("LoginName", 0).getAll().toString()
                .contains("13800000001"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        server.store().addMember("13800000002", "secret1");
        LoginActivity login = loginFromMineTab();
        logIn(login, "13800000002", "wrong1");
        // A refused login shows a dialog. After it appears, the screen must still be open and the
        // app still logged out.
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null);
        assertFalse(login.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void qqUserWithoutAccountBindsItToARegisteredPhone() {
        Store.Member member = server.store().addMember("13800000003", "secret1");
        // The QQ test user carries openid qq-42 and nickname QQ Friend, which the binding must
        // copy onto the stored member.
        ShareSDK.setTestUser(QQ.NAME, "qq-42", "QQ Friend", "http://assets.example/logo.png", "t");
        LoginActivity login = loginFromMineTab();
        tap(login, R.id.ivQQ);
        // This QQ id has no account yet, so tapping QQ leads to the binding screen instead of
        // logging in.
        OpenBindActivity bind = next(login);
        type(bind, R.id.et_phone, "13800000003");
        tap(bind, R.id.tv_sendcode);
        // the phone is known: only the code is asked for
        waitFor("registered phone", () -> bind.findViewById(R.id.et_password).getLayoutParams().height == 0);
        // `server.smsCode` returns the code the test server sent to that phone.
        type(bind, R.id.et_code, server.smsCode("13800000003"));
        tap(bind, R.id.tv_register);
        waitFor("binding", bind::isFinishing);
        // A QQ binding is stored under key "3" of the member's openids, and its nickname goes to
        // tencent_nickname.
        assertEquals("qq-42", member.openids.get("3"));
        assertEquals("QQ Friend", member.tencent_nickname);
        assertTrue(loggedIn());
    }

    @Test
    public void weiboUserRegistersANewPhone() {
        ShareSDK.setTestUser(SinaWeibo.NAME, "wb-9", "Weibo Friend", "", "t");
        LoginActivity login = loginFromMineTab();
        tap(login, R.id.ivWeibo);
        OpenBindActivity bind = next(login);
        type(bind, R.id.et_phone, "13800000008");
        tap(bind, R.id.tv_sendcode);
        // An unknown phone switches the title to the third-party sign-up one, and the screen then
        // also needs a password and its repeat.
        waitFor("new phone", () -> "第三方登录注册".equals(text(bind, R.id.tv_title)));
        type(bind, R.id.et_code, server.smsCode("13800000008"));
        type(bind, R.id.et_password, "secret3");
        type(bind, R.id.et_check, "secret3");
        tap(bind, R.id.tv_register);
        waitFor("sign-up", bind::isFinishing);
        Store.Member member = server.store().memberByPhone("13800000008");
        // A Weibo binding is stored under key "1", and the new member takes the Weibo nickname as
        // its own nickname.
        assertEquals("wb-9", member.openids.get("1"));
        assertEquals("Weibo Friend", member.nickname);
    }

    @Test
    public void aNewPhoneAfterARegisteredOneAsksForThePasswordAgain() {
        server.store().addMember("13800000009", "secret1");
        ShareSDK.setTestUser(SinaWeibo.NAME, "wb-10", "Weibo Friend", "", "t");
        LoginActivity login = loginFromMineTab();
        tap(login, R.id.ivWeibo);
        OpenBindActivity bind = next(login);
        type(bind, R.id.et_phone, "13800000009");
        tap(bind, R.id.tv_sendcode);
        waitFor("registered phone", () -> bind.findViewById(R.id.et_password).getLayoutParams().height == 0);
        // the resend countdown runs out
        advance(61_000);
        // Switching to an unregistered phone on the same screen must bring back the password
        // fields that the registered phone collapsed to zero height.
        type(bind, R.id.et_phone, "13800000010");
        tap(bind, R.id.tv_sendcode);
        waitFor("new phone", () -> "第三方登录注册".equals(text(bind, R.id.tv_title)));
        assertTrue(bind.findViewById(R.id.et_password).getLayoutParams().height > 0);
        assertTrue(bind.findViewById(R.id.et_check).getLayoutParams().height > 0);
    }

    @Test
    public void registersWithSmsCodeAndInviter() {
        Store.Member inviter = server.store().addMember("13800000004", "secret1");
        // The invite extra carries the inviter's code; the new member must record the inviter's
        // userid.
        RegisterActivity register = (RegisterActivity) launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("invite", inviter.code));
        type(register, R.id.et_phone, "13800000005");
        tap(register, R.id.tv_sendcode);
        // Waits until the server holds a code for the phone, so the code typed on the next line is
        // not null.
        waitFor("sms", () -> server.smsCode("13800000005") != null);
        type(register, R.id.et_code, server.smsCode("13800000005"));
        type(register, R.id.et_password, "secret2");
        type(register, R.id.et_check, "secret2");
        tap(register, R.id.tv_register);
        waitFor("sign-up", register::isFinishing);
        Store.Member member = server.store().memberByPhone("13800000005");
        assertEquals(inviter.userid, member.inviter);
        assertEquals("secret2", member.password);
        // the new session is kept, as a login keeps it
        assertEquals(member.token, com.garnoza.a37e_mall.api.UserSession.getInstance(RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    public void registerRefusesAWrongCode() {
        RegisterActivity register = (RegisterActivity) launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        type(register, R.id.et_phone, "13800000006");
        tap(register, R.id.tv_sendcode);
        // the code's reply toasts too; the refusal below is read from the latest toast
        waitFor("sms", () -> "验证码已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Picks a code that always differs from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(register, R.id.et_code, "000000".equals(server.smsCode("13800000006")) ? "111111" : "000000");
        type(register, R.id.et_password, "secret2");
        type(register, R.id.et_check, "secret2");
        tap(register, R.id.tv_register);
        waitFor("refusal", () -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(register.isFinishing());
        // A refused sign-up creates no member for the phone.
        assertEquals(null, server.store().memberByPhone("13800000006"));
    }

    @Test
    public void agreementOpensInTheWebScreen() {
        RegisterActivity register = (RegisterActivity) launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        tap(register, R.id.tv_agreement);
        WebViewActivity web = next(register);
        // The agreement link loads the backend's protocol page into the WebViewActivity's web
        // view.
        assertEquals("https://backend.shop.example/api/member/protocol", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void resetsAForgottenPasswordFromTheLoginScreen() {
        Store.Member member = server.store().addMember("13800000007", "secret1");
        LoginActivity login = loginFromMineTab();
        tap(login, R.id.tvForget);
        Activity forget = next(login);
        type(forget, R.id.et_phone, "13800000007");
        tap(forget, R.id.tv_sendcode);
        waitFor("sms", () -> server.smsCode("13800000007") != null);
        type(forget, R.id.et_code, server.smsCode("13800000007"));
        type(forget, R.id.et_password, "secret9");
        type(forget, R.id.et_check, "secret9");
        tap(forget, R.id.tv_complete);
        // The server updates this same member object, so the new password is seen on it directly;
        // the confirmation dialog follows.
        waitFor("reset", () -> "secret9".equals(member.password));
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
