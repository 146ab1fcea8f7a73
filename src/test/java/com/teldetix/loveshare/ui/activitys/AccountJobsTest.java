/*
 * Drives the account screens as a member would, under Robolectric and against the test backend.
 * Each test opens MainActivity, taps views, and follows the intent each tap starts with `next`,
 * which asserts the target class and builds that screen from the same intent. Outcomes are read
 * from toasts, dialogs, view text and awaited EventBus messages, and `waitUntil` covers replies
 * that arrive later. The verification code typed into a screen is read back from
 * `backend.sentCode`. The Android device id decides whether a password log-in also asks for a
 * code, and the WeChat code travels in a system property that is cleared after each test.
 */
package com.teldetix.loveshare.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.eventbusmsg.AutoLoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.LogoutMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.UploadAuthenticationMsg;
import com.teldetix.loveshare.common.eventbusmsg.VerifyCodeMsg;
import com.teldetix.loveshare.common.eventbusmsg.WechatBindingForLoginMsg;
import com.teldetix.loveshare.common.utils.PasswdUtils;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.ui.fragment.PhoneLoginFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.AuthBackgroundActivity;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;
import com.velmerix.slmall.userapp.android.wxapi.WXEntryActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The account jobs from the home screen against the backend stand-in (sign-up, the four ways to log in, staying
 * signed in, the profile and its changes, WeChat, the real-name form, deletion), and the checks the screens make.
 */
public class AccountJobsTest extends JobTest {

    /** A WeChat code that a test set is not left for the next test. */
    @After
    public void clearWechatCode() {
        System.clearProperty("wechat.auth.code");
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so any extras the caller put on it reach
        // it.
        return open(type, intent).get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void toast(String text) throws Exception {
        try {
            // If the wait gives up, `assertEquals` reruns the comparison so the failure shows the
            // expected toast next to the actual one.
            waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    private static String masked(String phone) {
        // Keeps the first three digits and everything from index 7. An 11-digit number 13812345678
        // becomes 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static void device(String id) {
        // Writing ANDROID_ID makes the app see a different device. A log-in from an id other than
        // the one the account was used on asks for a code.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Taps 获取验证码 and types the code that the stand-in sent to the phone. */
    private void code(Activity screen, String phone) throws Exception {
        // The phone number must already be in the screen's field when the code button is tapped;
        // only after the send succeeds does the backend hold a code to read.
        tap(screen, R.id.btnVerifyCode);
        assertTrue(await(VerifyCodeMsg.class).isSuccess);
        type(screen, R.id.etVerifyCode, backend.sentCode(phone));
    }

    private void loggedOut(String phone) throws Exception {
        signUpAndLogIn(phone, "secret1");
        // Leaves a registered account with no session, and waits for the logout reply so the next
        // step does not race it.
        AccountLogic.logout();
        assertTrue(await(LogoutMsg.class).isSuccess);
    }

    /** A new member opens the real-name form from the profile. */
    private RealnameAuthenticationActivity realNameForm() throws Exception {
        signUpAndLogIn(newPhone(), "secret1");
        UserInfoActivity profile = profile(home().get());
        tap(profile, R.id.btnRealnameAuthcation);
        return next(profile, RealnameAuthenticationActivity.class);
    }

    private ActivityController<MainActivity> home() {
        return open(MainActivity.class, null);
    }

    private LoginActivity loginScreen(MainActivity home) throws Exception {
        tap(home, R.id.ciUserAvantar);
        return next(home, LoginActivity.class);
    }

    /**
     * The same avatar tap opens the log-in screen when no one is signed in and the profile when
     * someone is; each helper asserts which one it expects.
     */
    private UserInfoActivity profile(MainActivity home) throws Exception {
        tap(home, R.id.ciUserAvantar);
        return next(home, UserInfoActivity.class);
    }

    private static void logIn(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.etUserName, phone);
        type(login, R.id.etPasswd, password);
        tap(login, R.id.btnLogin);
    }

    private static AlertDialog dialog(String what) throws Exception {
        waitUntil(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Only a showing dialog counts. The cast limits this helper to AlertDialogs; the date
        // picker is read separately.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The announcement after a log-in: its OK closes the log-in screen. */
    private static void announcement(LoginActivity login) throws Exception {
        dialog("the announcement").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the log-in screen to close", login::isFinishing);
    }

    /** WeChat's sign-in as the stand-in gives it: the bridge screen, WeChat's answer, the result back to the caller. */
    private void wechat(Activity caller) {
        // The request is peeked and kept before `next` consumes it, because the result must later
        // be delivered against that same request.
        Intent request = shadowOf(caller).peekNextStartedActivityForResult().intent;
        AuthBackgroundActivity bridge = next(caller, AuthBackgroundActivity.class);
        next(bridge, WXEntryActivity.class);
        // Opening WXEntryActivity finishes the bridge, which has by then set the result that is
        // handed back to the caller.
        assertTrue(bridge.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(bridge).getResultCode(), shadowOf(bridge).getResultIntent());
    }

    /** The app started again (no session in memory): the home screen signs in with the saved token. */
    private ActivityController<MainActivity> restartSignsIn() throws Exception {
        // Only the in-memory session is dropped; the saved token stays, which is what the home
        // screen's automatic sign-in uses.
        UserUtil.getInstance().logout();
        ActivityController<MainActivity> home = home();
        AutoLoginMsg auto = await(AutoLoginMsg.class);
        assertTrue(auto.msg, auto.isSuccess);
        assertTrue(UserUtil.getInstance().isLogin());
        return home;
    }

    /** Picks a new photo in Album's screen: it goes to the Action that the code registered, as Album hands it on. */
    private static void photo(Activity screen, int id, String name) throws Exception {
        tap(screen, id);
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // A real 64 by 48 JPEG is written to the cache directory, so the picked path points to an
        // actual image file.
        File file = new File(screen.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(file.getPath());
        picked.setThumbPath(file.getPath());
        picked.setMimeType("image/jpeg");
        picked.setMediaType(AlbumFile.TYPE_IMAGE);
        // The result is handed to AlbumActivity's static callback with the request code taken from
        // the Album intent (0 if absent), as if the member had picked this one file.
        AlbumActivity.sResult.onAction(album.getIntExtra(Album.KEY_INPUT_REQUEST_CODE, 0), new ArrayList<>(Collections.singletonList(picked)));
    }

    @Test
    public void registerFromHome() throws Exception {
        String phone = newPhone();
        LoginActivity login = loginScreen(home().get());
        tap(login, R.id.btnSignup);
        SignupActivity signup = next(login, SignupActivity.class);
        type(signup, R.id.tvUserName, phone);
        code(signup, phone);
        type(signup, R.id.tvNewPasswd1, "secret1");
        type(signup, R.id.tvNewPasswd2, "secret1");
        // The agreement box must be ticked, or the next tap only shows the agreement toast, as
        // `signUpChecks` shows.
        tap(signup, R.id.cbReadCaruseProtocol);
        tap(signup, R.id.btnNext);
        toast("注册成功");
        assertEquals(masked(phone), text(next(signup, UserInfoActivity.class), R.id.tvUserNumber));
        // After sign-up, a cold start signs in again, so the sign-up saved a usable token.
        restartSignsIn();
    }

    @Test
    public void logInOnANewDeviceWithACode() throws Exception {
        String phone = newPhone();
        device("device-a");
        loggedOut(phone);
        device("device-b");
        ActivityController<MainActivity> home = home();
        LoginActivity login = loginScreen(home.get());
        logIn(login, phone, "secret1");
        // A correct password from the second device does not sign in at once: the screen gains the
        // code field, which may appear only after the reply.
        waitUntil("the code field", () -> login.findViewById(R.id.btnVerifyCode) != null);
        code(login, phone);
        tap(login, R.id.btnLogin);
        announcement(login);
        // Pausing and resuming home makes it show the signed-in member's masked number.
        home.pause().resume();
        assertEquals(masked(phone), text(home.get(), R.id.tvUserName));
    }

    @Test
    public void logInChecks() throws Exception {
        String phone = newPhone();
        device("device-a");
        loggedOut(phone);
        LoginActivity login = loginScreen(home().get());
        // The checks run in a fixed order: empty name, empty password, wrong password. Each tap
        // stops at the first failing one.
        tap(login, R.id.btnLogin);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUserName, phone);
        tap(login, R.id.btnLogin);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        logIn(login, phone, "secret9");
        toast("密码错误");

        device("device-b");
        logIn(login, phone, "secret1");
        waitUntil("the code field", () -> login.findViewById(R.id.btnVerifyCode) != null);
        // On the second device, a correct password followed by an empty code is refused before any
        // request is sent.
        tap(login, R.id.btnLogin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etUserName, "");
        // With the name cleared, the code button refuses to send and shows the invalid-number
        // toast.
        tap(login, R.id.btnVerifyCode);
        assertEquals("请输入有效手机号码", ShadowToast.getTextOfLatestToast());
    }

    /** A screen that needs a log-in, opened by a logged-out member, closes and opens the log-in screen. */
    @Test
    public void loggedOutMemberIsSentToLogIn() throws Exception {
        loggedOut(newPhone());
        ActivityController<MywalletActivity> wallet = Robolectric.buildActivity(MywalletActivity.class);
        // Built by hand and added to `screens` so it is handled like the screens opened through
        // `open`, while only `create` runs on it.
        screens.add(wallet);
        wallet.create(); // as on a device: a screen that finishes in onCreate is neither started nor resumed
        assertTrue(wallet.get().isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(wallet.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logInWithAnSmsCode() throws Exception {
        String phone = newPhone();
        loggedOut(phone);
        LoginActivity login = loginScreen(home().get());
        // `commitNow` swaps in the SMS log-in fragment at once, so its views exist before text is
        // typed into them.
        login.getSupportFragmentManager().beginTransaction()
                .replace(com.teldetix.map.R.id.contentPanel, new PhoneLoginFragment()).commitNow();
        type(login, R.id.tvUserName, phone);
        code(login, phone);
        tap(login, R.id.btnLogin);
        announcement(login);
    }

    @Test
    public void logInWithWechat() throws Exception {
        String phone = newPhone();
        // The property is set before the binding, so the same WeChat code is bound to this account
        // and later returned by the WeChat sign-in.
        System.setProperty("wechat.auth.code", "wx-" + phone);
        signUpAndLogIn(phone, "secret1");
        AccountLogic.wechatBindingForLogin("wx-" + phone);
        assertTrue(await(WechatBindingForLoginMsg.class).isSuccess);
        AccountLogic.logout();
        assertTrue(await(LogoutMsg.class).isSuccess);

        LoginActivity login = loginScreen(home().get());
        tap(login, R.id.btnWechat);
        wechat(login);
        toast("登录成功");
        announcement(login);
    }

    @Test
    public void signUpChecks() throws Exception {
        String phone = newPhone();
        LoginActivity login = loginScreen(home().get());
        tap(login, R.id.btnSignup);
        SignupActivity signup = next(login, SignupActivity.class);
        tap(signup, R.id.btnVerifyCode);
        // The code button refuses to send while the number is empty.
        assertEquals("请输入有效手机号码", ShadowToast.getTextOfLatestToast());
        tap(signup, R.id.btnNext);
        assertEquals("您需要阅读并同意用车服务协议。", ShadowToast.getTextOfLatestToast());
        tap(signup, R.id.cbReadCaruseProtocol);
        tap(signup, R.id.btnNext);
        // The form checks the agreement first, then the number, then whether the two passwords
        // match, then whether a code was typed.
        assertEquals("请输入有效的手机号码", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.tvUserName, phone);
        type(signup, R.id.tvNewPasswd1, "secret1");
        type(signup, R.id.tvNewPasswd2, "secret2");
        tap(signup, R.id.btnNext);
        assertEquals("输入的两次密码不匹配", ShadowToast.getTextOfLatestToast());
        type(signup, R.id.tvNewPasswd2, "secret1");
        tap(signup, R.id.btnNext);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A code the backend never sent is rejected, and the form stays open.
        type(signup, R.id.etVerifyCode, "000000");
        tap(signup, R.id.btnNext);
        toast("验证码错误或已过期");
        assertFalse(signup.isFinishing());
    }

    @Test
    public void newWechatUserBindsAPhone() throws Exception {
        String phone = newPhone();
        // This phone was never registered, so the WeChat code has no account. The sign-in leads to
        // the screen that binds a phone, where an empty number is refused first.
        System.setProperty("wechat.auth.code", "wx-" + phone);
        ActivityController<MainActivity> home = home();
        LoginActivity login = loginScreen(home.get());
        tap(login, R.id.btnWechat);
        wechat(login);
        toast("该微信未绑定手机号，请先绑定");
        WechatRegisterActivity register = next(login, WechatRegisterActivity.class);
        tap(register, R.id.btnSignup);
        assertEquals("请输入有效手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.etUserName, phone);
        code(register, phone);
        tap(register, R.id.btnSignup);
        toast("注册成功");
        assertTrue(register.isFinishing());
        home.pause().resume();
        assertEquals(masked(phone), text(home.get(), R.id.tvUserName));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        String phone = newPhone();
        loggedOut(phone);
        ActivityController<MainActivity> home = home();
        LoginActivity login = loginScreen(home.get());
        tap(login, R.id.btnFindPasswd);
        FindPasswdActivity find = next(login, FindPasswdActivity.class);
        type(find, R.id.tvUserName, phone);
        code(find, phone);
        type(find, R.id.tvNewPasswd1, "secret2");
        type(find, R.id.tvNewPasswd2, "secret2");
        tap(find, R.id.btnModifyPasswd);
        toast("修改密码成功，请使用新密码登录。");
        assertTrue(find.isFinishing());
        // Signed out, no user is stored: the new password is saved under none.
        assertNotEquals("secret2", PasswdUtils.getUserPasswd(null));
        // The log-in screen stays open underneath the password reset, so the new password is used
        // on it directly.
        logIn(login, phone, "secret2");
        announcement(login);
    }

    @Test
    public void staySignedIn() throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        // Resuming home after the automatic sign-in fetches the member info; its reply must
        // succeed before the name is read.
        ActivityController<MainActivity> home = restartSignsIn();
        home.pause().resume();
        assertTrue(await(MemberInfoMsg.class).isSuccess);
        assertEquals(masked(phone), text(home.get(), R.id.tvUserName));
    }

    @Test
    public void viewMyProfile() throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        UserInfoActivity profile = profile(home().get());
        assertEquals(masked(phone), text(profile, R.id.tvUserNumber));
        // A new member shows the not-yet-verified label and an unbound WeChat.
        assertEquals("立即认证", text(profile, R.id.btnRealnameAuthcation));
        assertEquals("未绑定", text(profile, R.id.btnBindWeiXin));
    }

    @Test
    public void changePasswordLogOutAndLogInWithIt() throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        ActivityController<MainActivity> home = home();
        UserInfoActivity profile = profile(home.get());
        tap(profile, R.id.btnModifyPasswd);
        ModifyPasswdActivity modify = next(profile, ModifyPasswdActivity.class);
        // No number is typed here, so the code is sent to the member's current phone from the
        // screen itself.
        code(modify, phone);
        type(modify, R.id.tvNewPasswd1, "secret2");
        type(modify, R.id.tvNewPasswd2, "secret2");
        tap(modify, R.id.btnModifyPasswd);
        toast("密码修改成功");
        assertTrue(modify.isFinishing());
        // The session token still signs in after the password change.
        restartSignsIn();

        // The profile screen from before the restart is still used to log out.
        tap(profile, R.id.btnLogout);
        toast("退出成功");
        home.pause().resume();
        assertEquals("登录/注册", text(home.get(), R.id.tvUserName));
        LoginActivity login = loginScreen(home.get());
        logIn(login, phone, "secret2");
        announcement(login);
    }

    @Test
    public void changePhoneNumber() throws Exception {
        String phone = newPhone(), newPhone = newPhone();
        signUpAndLogIn(phone, "secret1");
        ActivityController<MainActivity> home = home();
        UserInfoActivity profile = profile(home.get());
        tap(profile, R.id.btnChangePhoneNumber);
        ChangePhonenumberActivity change = next(profile, ChangePhonenumberActivity.class);
        // The old number is refused. The code then goes to the old phone, not the new one.
        type(change, R.id.tvNewPhonenumber, phone);
        tap(change, R.id.btnNext);
        assertEquals("新号码不能与旧号码相同", ShadowToast.getTextOfLatestToast());
        type(change, R.id.tvNewPhonenumber, newPhone);
        code(change, phone);
        tap(change, R.id.btnNext);
        toast("手机号码更换成功");
        assertTrue(change.isFinishing());
        home.pause().resume();
        // The new number shows up only after a later reply, hence the wait.
        waitUntil("the new number", () -> masked(newPhone).equals(text(home.get(), R.id.tvUserName)));
    }

    @Test
    public void bindAndUnbindWechat() throws Exception {
        String phone = newPhone();
        System.setProperty("wechat.auth.code", "wx-" + phone);
        signUpAndLogIn(phone, "secret1");
        UserInfoActivity profile = profile(home().get());
        tap(profile, R.id.btnBindWeiXin);
        wechat(profile);
        toast("微信绑定成功");
        // The label changes only after the binding reply, hence the wait; unbinding needs its
        // confirm dialog accepted.
        waitUntil("the bound label", () -> "已绑定".equals(text(profile, R.id.btnBindWeiXin)));

        tap(profile, R.id.btnBindWeiXin);
        dialog("解除微信绑定").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("解绑成功");
        waitUntil("the unbound label", () -> "未绑定".equals(text(profile, R.id.btnBindWeiXin)));
    }

    @Test
    public void realNameFormWithTwoPhotos() throws Exception {
        RealnameAuthenticationActivity form = realNameForm();
        type(form, R.id.tvName, "张三");
        // The ID number is typed with a lowercase x and reaches the backend with an uppercase X,
        // as the assertion on the sent data shows.
        type(form, R.id.tvIdcard, "11010519491231002x");
        type(form, R.id.tvDrvCard, "110101199003074477");
        tap(form, R.id.tvDrvType);
        // Picks the first licence type in the list. Without one, the next tap is refused with the
        // licence type message.
        dialog("the licence types").getListView().performItemClick(null, 0, 0);
        tap(form, R.id.btnNext);
        waitUntil("the photo step", () -> form.findViewById(R.id.btnLienceNumber) != null);
        photo(form, R.id.btnIdcard, "licence");
        photo(form, R.id.btnLienceNumber, "on-hand");
        tap(form, R.id.btnNext);
        UploadAuthenticationMsg sent = await(UploadAuthenticationMsg.class);
        assertTrue(sent.msg, sent.isSuccess);
        assertEquals("11010519491231002X", sent.mData.IDNumber);
        assertTrue(sent.mData.Licence != null && sent.mData.LicenceOnHand != null);
        toast("提交审核成功");
        // Once submitted, the form shows the stored name and drops its next button.
        waitUntil("the pending status", () -> "张三".equals(text(form, R.id.tvName)) && form.findViewById(R.id.btnNext) == null);
    }

    /** The member leaves the half-filled form for a moment and comes back: what was typed and picked stays. */
    @Test
    public void realNameFormKeepsInputOverALeave() throws Exception {
        RealnameAuthenticationActivity form = realNameForm();
        // The form's controller is the last one opened, so it is taken from the end of `screens`.
        ActivityController<?> screen = screens.get(screens.size() - 1);
        type(form, R.id.tvName, "张三");
        tap(form, R.id.tvDrvTime);
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so (2030, 0, 15) is 15 January, shown as "2030-01-15".
        picker.getDatePicker().updateDate(2030, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2030-01-15", text(form, R.id.tvDrvTime));
        // The same activity instance is stopped and restarted without being recreated, so this
        // checks that stopping and restarting leaves the typed and picked fields as they were.
        screen.pause().stop();
        screen.restart().resume();
        assertEquals("张三", text(form, R.id.tvName));
        assertEquals("2030-01-15", text(form, R.id.tvDrvTime));
    }

    @Test
    public void realNameChecks() throws Exception {
        RealnameAuthenticationActivity form = realNameForm();
        type(form, R.id.tvName, "Zhang San");
        tap(form, R.id.btnNext);
        assertEquals("请输入中文姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tvName, "张三");
        // This ID number is rejected, while the one ending in X typed next is accepted.
        type(form, R.id.tvIdcard, "110105194912310021");
        tap(form, R.id.btnNext);
        assertEquals("请输入有效的身份证号码", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tvIdcard, "11010519491231002X");
        type(form, R.id.tvDrvCard, "12345");
        tap(form, R.id.btnNext);
        assertEquals("请输入有效的驾驶证号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.tvDrvCard, "110101199003074477");
        tap(form, R.id.btnNext);
        assertEquals("请输入准驾车型", ShadowToast.getTextOfLatestToast());
        tap(form, R.id.tvDrvType);
        dialog("the licence types").getListView().performItemClick(null, 0, 0);
        tap(form, R.id.btnNext);
        waitUntil("the photo step", () -> form.findViewById(R.id.btnLienceNumber) != null);
        // On the photo step, tapping next with no photos picked is refused with the hand-held
        // licence photo message.
        tap(form, R.id.btnNext);
        assertEquals("请上传手持机动车驾驶证件照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteMyAccount() throws Exception {
        String phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        ActivityController<MainActivity> home = home();
        UserInfoActivity profile = profile(home.get());
        tap(profile, R.id.btnLogoff);
        LogoffActivity logoff = next(profile, LogoffActivity.class);
        tap(logoff, R.id.btnNext);
        // Deletion first asks for a code. After it succeeds, home shows the logged-out label
        // again.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code(logoff, phone);
        tap(logoff, R.id.btnNext);
        toast("删除帐号成功");
        assertTrue(logoff.isFinishing());
        home.pause().resume();
        assertEquals("登录/注册", text(home.get(), R.id.tvUserName));
    }
}
