/*
 * Covers the signed-in account screens: SMS checks, changing the bound phone, the pay password,
 * nickname and avatar, WeChat binding, identity authentication, the Mine tab's figures and logging
 * out. Tests start from `signedInAtStart`, or from `signIn` where the member centre must not have
 * been fetched yet, and assert on the store's member fields that the server changed. Robolectric
 * does not route a child activity's result back to its parent, so results are delivered by hand
 * with `receiveResult`: the parent's started-for-result intent is paired with a result code and
 * intent. `enterCode` is the shared step for each SMS check screen.
 */
package com.garnoza.a37e_mall.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.garnoza.a37e_mall.R;
import com.garnoza.a37e_mall.activity.AccountBindActivity;
import com.garnoza.a37e_mall.activity.Auth1Activity;
import com.garnoza.a37e_mall.activity.ChangePhoneActivity;
import com.garnoza.a37e_mall.activity.MainActivity;
import com.garnoza.a37e_mall.activity.SettingActivity;
import com.garnoza.a37e_mall.activity.UserInfoActivity;
import com.garnoza.a37e_mall.api.UserSession;
import com.garnoza.a37e_mall.network.UserRepository;
import com.garnoza.a37e_mall.widget.GridPassword;
import com.garnoza.a37e_mall.widget.PassWordEditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import mallserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS check, phone change, pay password, profile, social binding, identity, the Mine tab, log-out. */
public class ProfileTest extends AccountTestBase {

    @After
    public void signOutOfPlatforms() {
        // Clears the WeChat test user set by `bindsAndUnbindsWechat`.
        ShareSDK.setTestUser(Wechat.NAME, null, null, null, null);
    }

    /** Sends the code to the phone the screen names and enters it. */
    private void enterCode(Activity verify, String phone) {
        // Waits until the server holds a code for the given phone, so that phone must be the one
        // the screen sends to. tv_code_complete then submits the code.
        tap(verify, R.id.tv_code);
        waitFor("sms", () -> server.smsCode(phone) != null);
        type(verify, R.id.et_code, server.smsCode(phone));
        tap(verify, R.id.tv_code_complete);
    }

    @Test
    public void setsThePayPasswordThroughAccountSafety() {
        Store.Member member = signedInAtStart("13900000001");
        SettingActivity setting = (SettingActivity) launch(intent(SettingActivity.class));
        tap(setting, R.id.tv_safe);
        Activity safe = next(setting);
        // Account safety shows the phone masked, keeping the first three and last two digits:
        // 13900000001 becomes 139******01.
        assertEquals("139******01", text(safe, R.id.tv_account));
        tap(safe, R.id.tv_payword);
        Activity verify = next(safe);
        enterCode(verify, "13900000001");
        Activity payword = next(verify);
        GridPassword grid = payword.findViewById(R.id.gpv_password);
        // The grid is filled twice with the same six digits before the store's payword is expected
        // to match.
        grid.getEditText().setText("246810");
        grid.getEditText().setText("246810");
        waitFor("pay password", () -> "246810".equals(member.payword));
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void accountSafetyOpensBeforeTheMemberDetailsHaveCome() {
        // a sign-up keeps the session only; the member centre has not been asked yet
        signIn("13900000011");
        SettingActivity setting = (SettingActivity) launch(intent(SettingActivity.class));
        tap(setting, R.id.tv_safe);
        Activity safe = next(setting);
        // With no member centre fetched yet, the account label is empty instead of a masked phone.
        assertEquals("", text(safe, R.id.tv_account));
    }

    @Test
    public void aWrongSmsCodeKeepsTheCheckOpen() {
        signedInAtStart("13900000002");
        Activity verify = launch(intent(com.garnoza.a37e_mall.adapter.VerifyCodeActivity.class).putExtra("intent", "setPayword"));
        tap(verify, R.id.tv_code);
        waitFor("sms", () -> server.smsCode("13900000002") != null);
        // Picks a code that always differs from the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(verify, R.id.et_code, "000000".equals(server.smsCode("13900000002")) ? "111111" : "000000");
        tap(verify, R.id.tv_code_complete);
        settle(1000);
        assertFalse(verify.isFinishing());
        // No next screen is started, so a wrong code stops the flow at the check.
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void changesTheBoundPhone() {
        Store.Member member = signedInAtStart("13900000003");
        ChangePhoneActivity change = (ChangePhoneActivity) launch(intent(ChangePhoneActivity.class));
        tap(change, R.id.tv_change);
        Activity verifyOld = next(change);
        enterCode(verifyOld, "13900000003");
        waitFor("old phone checked", verifyOld::isFinishing);
        // Hands the old-phone check's outcome back by hand: result code 1 with the checked phone
        // in the phone extra.
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, 1,
                new Intent().putExtra("phone", "13900000003"));
        type(change, R.id.et_phone, "13900000004");
        // Submitting the new number opens a second SMS check, this time on the new phone.
        tap(change, R.id.tv_complete);
        Activity verifyNew = next(change);
        enterCode(verifyNew, "13900000004");
        waitFor("phone changed", () -> "13900000004".equals(member.cellphone));
        waitFor("result", verifyNew::isFinishing);
        // This time the check's own result code and intent are forwarded, and the change screen
        // finishes on them.
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent,
                shadowOf(verifyNew).getResultCode(), shadowOf(verifyNew).getResultIntent());
        assertTrue(change.isFinishing());
        // the app holds the new phone: account safety and the next SMS check read it
        waitFor("the new phone", () -> "13900000004".equals(UserSession.getInstance(change).getMemberDisplayName()));
    }

    @Test
    public void editsNicknameAndUploadsAvatar() throws Exception {
        Store.Member member = signedInAtStart("13900000005");
        Activity main = launch(intent(MainActivity.class));
        tap(main, R.id.tab_mine);
        // the nickname is shown once the tab's member centre has come back
        waitFor("the member centre", () -> main.findViewById(R.id.tvNick).isShown());
        tap(main, R.id.tvNick);
        UserInfoActivity info = next(main);
        tap(info, R.id.layout_nick);
        Activity nick = next(info);
        type(nick, R.id.et_nick, "Mall Fan");
        tap(nick, R.id.tv_save);
        waitFor("nickname", () -> "Mall Fan".equals(member.nickname));
        // Passes the nickname screen's result intent back by hand with result code 17; the profile
        // screen then shows the new name.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, 17, shadowOf(nick).getResultIntent());
        assertEquals("Mall Fan", text(info, R.id.tv_nick));

        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG is registered as the content behind the picked Uri, so the app reads real
        // image bytes through the content resolver.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Storage permissions are granted up front so the gallery path runs without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(info, R.id.layout_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo).performClick();
        Intent pick;
        // Skips earlier started-for-result intents until the GET_CONTENT picker, which is the one
        // answered with the photo Uri.
        do {
            pick = shadowOf(info).getNextStartedActivityForResult().intent;
        } while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // The upload lands under upload/avatar/, and the stored avatar path must be a key of the
        // store's uploads.
        waitFor("avatar", () -> member.avatar.startsWith("upload/avatar/"));
        assertTrue(server.store().uploads.containsKey(member.avatar));

        // the camera gets the photo file as a content Uri, as Android 7 and later require
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        tap(info, R.id.layout_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("content", ((Uri) capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void bindsAndUnbindsWechat() {
        Store.Member member = signedInAtStart("13900000006");
        ShareSDK.setTestUser(Wechat.NAME, "wx-7", "WX Friend", "", "t");
        AccountBindActivity bind = (AccountBindActivity) launch(intent(AccountBindActivity.class));
        tap(bind, R.id.layout_wechat);
        // A WeChat binding is stored under key "2" of the member's openids.
        waitFor("bound", () -> "wx-7".equals(member.openids.get("2")));
        waitFor("shown", () -> "WX Friend".equals(text(bind, R.id.tv_wechat)));
        // the bind's reply asks for the member centre again; its reply redraws the labels
        waitFor("the member centre", () -> "WX Friend".equals(UserSession.getInstance(bind).getWeixinNickname()));
        tap(bind, R.id.layout_wechat);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("unbound", () -> !member.openids.containsKey("2"));
        // Once unbound, the label goes back to 绑定.
        waitFor("shown", () -> "绑定".equals(text(bind, R.id.tv_wechat)));
    }

    @Test
    public void authenticatesFromTheMineTab() {
        Store.Member member = signedInAtStart("13900000007");
        Activity main = launch(intent(MainActivity.class));
        tap(main, R.id.tab_mine);
        settle(500);
        tap(main, R.id.tv_authentication);
        Auth1Activity auth = next(main);
        type(auth, R.id.et_truename, "张三");
        type(auth, R.id.et_id, "11010119900307123X");
        ((PassWordEditText) auth.findViewById(R.id.et_payword)).getEditText().setText("135790");
        ((PassWordEditText) auth.findViewById(R.id.et_confirm)).getEditText().setText("135790");
        tap(auth, R.id.tv_complete);
        Activity done = next(auth);
        // Authentication sets the member's flag to 1 and saves the pay password entered with it.
        assertEquals(1, member.authentication);
        assertEquals("135790", member.payword);
        // The done screen masks the real name: 张三 is shown as *三.
        assertEquals("*三", text(done, R.id.tv_truename_show));
    }

    @Test
    public void authRefusesABadIdNumber() {
        Store.Member member = signedInAtStart("13900000008");
        Auth1Activity auth = (Auth1Activity) launch(intent(Auth1Activity.class));
        type(auth, R.id.et_truename, "张三");
        // The number has letters where only digits or a final X belong, so the identity check
        // refuses it.
        type(auth, R.id.et_id, "1101011990030712AB");
        tap(auth, R.id.tv_complete);
        // A LoadingDialog may be the latest dialog while the request runs, so the refusal is a
        // showing dialog of any other kind.
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof com.garnoza.a37e_mall.widget.dialog.LoadingDialog));
        assertEquals(0, member.authentication);
        assertFalse(auth.isFinishing());
    }

    @Test
    public void mineTabShowsTheMembersFigures() {
        Store.Member member = signedInAtStart("13900000009");
        // These fields are set on the store's member before MainActivity opens, so the tab's
        // member-centre reply carries them.
        member.nickname = "Shopper";
        member.level = 7;
        member.currency = new BigDecimal("12.5");
        Activity main = launch(intent(MainActivity.class));
        tap(main, R.id.tab_mine);
        waitFor("centre", () -> "Shopper".equals(text(main, R.id.tvNick)));
        assertEquals(server.store().levelName(7), text(main, R.id.tvLevelName));
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.tvAreaManager).getVisibility());
        // Only the prefix is checked, so the currency passes with any text shown after 12.5.
        assertTrue(text(main, R.id.tvCurrency).startsWith("12.5"));
    }

    @Test
    public void logsOutFromSettings() {
        signedInAtStart("13900000010");
        Activity main = launch(intent(MainActivity.class));
        tap(main, R.id.tab_mine);
        settle(500);
        tap(main, R.id.ivSetting);
        Activity setting = next(main);
        tap(setting, R.id.tv_logout);
        // Logging out finishes the settings screen and clears the login state held by
        // UserRepository.
        assertTrue(setting.isFinishing());
        assertFalse(UserRepository.INSTANCE.isLoggedIn(RuntimeEnvironment.getApplication()));
    }
}
