/*
 * Robolectric tests that drive the account screens through the Host helpers, much as a user taps
 * and types, and then check both the screen and the JSON records of the in-process ShopServer.
 * setUp takes the server from Host.server() and sets the default time zone to GMT+8, and tearDown
 * restores the zone that was there before. Server answers arrive asynchronously, so the tests wait
 * for a condition with Host.waitFor, or for queued work with Host.settle, before they assert. The
 * private helpers at the end log in, open the profile, go through the SMS-code step and look up
 * members or sent codes in the server's database.
 */
package com.lanroro.map;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroro.map.wxapi.WXEntryActivity;
import com.lanroro.map.wxapi.WXPayEntryActivity;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import static com.lanroro.map.Host.click;
import static com.lanroro.map.Host.clickButton;
import static com.lanroro.map.Host.sp;
import static com.lanroro.map.Host.text;
import static com.lanroro.map.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts (jobs 1.6, 1.7, 2.1–2.16): log in, register, SMS code, passwords, Mine tab, profile, log out,
 * each driven on its screens against the shop-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Static so the static helpers member, memberBy and waitSmsCode can read it; it is set again
     * before each test.
     */
    private static ShopServer server;
    /**
     * The zone that was the default before the test, put back in tearDown so later tests in the
     * same JVM do not run in GMT+8.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        server = Host.server();
        // The phone is set to the shop's time zone (China), as the seeded birthdays are.
        zone = TimeZone.getDefault();
        // Birthday checks depend on this: one stored millisecond value shows as a different day in
        // a zone far enough from GMT+8.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    // ------------------------------------------------------------ 1.6, 1.7 callback screens

    @Test
    public void wechatCallbackScreenHandsBackAndCloses() throws Exception {
        // WeChat opens <applicationId>.wxapi.WXEntryActivity (and WXPayEntryActivity after a payment)
        Context app = RuntimeEnvironment.getApplication();
        Intent wechat = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity");
        // targetActivity is set only for an activity-alias, so this checks that the manifest maps
        // the name under the package's wxapi path onto the class.
        assertEquals(WXEntryActivity.class.getName(), app.getPackageManager().resolveActivity(wechat, 0).activityInfo.targetActivity);
        Intent pay = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity");
        assertEquals(WXPayEntryActivity.class.getName(), app.getPackageManager().resolveActivity(pay, 0).activityInfo.targetActivity);
        Activity a = Host.start(WXEntryActivity.class, wechat);
        // The callback screen has to finish by itself right after it starts.
        assertTrue(a.isFinishing());
    }

    @Test
    public void weiboCallbackScreenHandsBackAndCloses() throws Exception {
        // Resolving by action, limited to this app's package, checks that an intent filter sends
        // the SDK request to the share screen.
        Intent weibo = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(weibo, 0);
        assertEquals(WBShareActivity.class.getName(), info.activityInfo.name);
        Activity a = Host.start(WBShareActivity.class, weibo);
        assertTrue(a.isFinishing());
    }

    // ------------------------------------------------------------ 2.1, 2.2 log in

    @Test
    public void logInWithPassword() throws Exception {
        LoginActivity login = logIn("zhangsan", "123456");

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        JsonObject m = member("1");
        // Checks that the token the server issued was stored; the next line makes sure both sides
        // are not just empty.
        assertEquals(m.get("token").getAsString(), sp("token"));
        assertFalse(sp("token").isEmpty());
        assertEquals(m.get("code").getAsString(), sp("code"));
        // Member 1 stores "0" here, while the member logged in by setPaymentPasswordAfterTheCode
        // stores "1".
        assertEquals("0", sp("chkPasswd"));
        // the password itself is not kept on the phone
        assertEquals("", SystemEnv.getRememberUserPassword());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The caller learns of the login through RESULT_OK and a success extra that is true.
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("success", false));
    }

    @Test
    public void logInRefusesEmptyPasswordAndWrongPassword() throws Exception {
        final LoginActivity login = Host.start(LoginActivity.class, new Intent());
        type(login, R.id.etxt_username, "zhangsan");
        click(login, R.id.btn_login);
        // The empty-password toast is read at once, without waiting, so this check runs on the
        // phone before any request.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.etxt_pwd, "wrong1");
        click(login, R.id.btn_login);
        // A wrong password needs the server's answer, so this waits for the toast to appear.
        waitToast("用户名或密码错误");
        assertFalse(login.isFinishing());
        // An empty token means nothing was stored by the failed attempts.
        assertEquals("", sp("token"));
    }

    @Test
    public void logInWithWechatQqOrWeibo() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        click(login, R.id.wechat_login);
        // No account is set for the Umeng stand-in: the authorization fails.
        waitToast("授权失败");
        assertEquals("", sp("token"));

        // An account without an open id is refused by the server, and the loading sign goes.
        System.setProperty("umeng.openid", "");
        try {
            click(login, R.id.qq_login);
            waitToast("授权信息不完整");
        } finally {
            System.clearProperty("umeng.openid");
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The QQ account linked to wangwu in the stand-in's seed signs in.
        System.setProperty("umeng.openid", "QQ0000A1B2C3");
        try {
            click(login, R.id.qq_login);
            Host.waitFor(login::isFinishing);
        } finally {
            System.clearProperty("umeng.openid");
        }
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The expected token comes from the member record found by name, so this checks that the
        // QQ open id signed in the linked account.
        assertEquals(memberBy("memberName", "wangwu").get("token").getAsString(), sp("token"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    // ------------------------------------------------------------ 2.3 register

    @Test
    public void registerByPhone() throws Exception {
        PhoneRegisterActivity reg = (PhoneRegisterActivity) openFromLogin(R.id.txt_regist);
        type(reg, R.id.et_username, "13600136000");
        click(reg, R.id.tv_show_code);
        String code = waitSmsCode("13600136000");
        // The send-code button stays disabled once a code has gone out.
        assertFalse(reg.findViewById(R.id.tv_show_code).isEnabled());
        type(reg, R.id.et_codes, code);
        type(reg, R.id.et_pwd, "secret66");
        type(reg, R.id.et_confirm_pwd, "secret66");
        click(reg, R.id.tv_register);
        Host.waitFor(reg::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject m = memberBy("memberMobile", "13600136000");
        // The new record keeps the password as typed and uses the phone number as the member name.
        assertEquals("secret66", m.get("memberPasswd").getAsString());
        assertEquals("13600136000", m.get("memberName").getAsString());
    }

    @Test
    public void registerRefusesWrongCodeAndTakenPhone() throws Exception {
        PhoneRegisterActivity reg = Host.start(PhoneRegisterActivity.class, new Intent());
        type(reg, R.id.et_username, "13800138000");
        click(reg, R.id.tv_show_code);
        String code = waitSmsCode("13800138000");
        type(reg, R.id.et_pwd, "secret66");
        type(reg, R.id.et_confirm_pwd, "secret66");
        // The "x" prefix makes sure the typed code can never match the one that was sent.
        type(reg, R.id.et_codes, "x" + code);
        click(reg, R.id.tv_register);
        waitToast("验证码错误");

        type(reg, R.id.et_codes, code);
        click(reg, R.id.tv_register);
        // With the right code the registration still fails, because this phone belongs to member 1
        // (see smsCodeForForgottenPassword).
        waitToast("该手机号已注册");
        assertFalse(reg.isFinishing());
        // Member 1's record keeps its seeded password, so the refused registration overwrote
        // nothing.
        assertEquals("123456", member("1").get("memberPasswd").getAsString());
    }

    // ------------------------------------------------------------ 2.4–2.6 code and reset

    @Test
    public void smsCodeForForgottenPassword() throws Exception {
        FindPwdActivity find = (FindPwdActivity) openFromLogin(R.id.txt_re_pwd);
        Intent next = codeStep(find, "13800138000");

        assertEquals(ResetPwdActivity.class.getName(), next.getComponent().getClassName());
        // The code screen passes the member id and phone it checked on to the reset screen.
        assertEquals("1", next.getStringExtra("memberId"));
        assertEquals("13800138000", next.getStringExtra("phone"));
    }

    @Test
    public void forgottenPasswordFormChecksPhoneAndCode() throws Exception {
        FindPwdActivity find = Host.start(FindPwdActivity.class, new Intent());
        type(find, R.id.et_username, "12345");
        click(find, R.id.tv_next);
        // Five digits fail the phone-number check on the phone before the code is looked at.
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());

        // A well-formed number with no member behind it; the next tap fails only because no code
        // was typed.
        type(find, R.id.et_username, "13500135000");
        click(find, R.id.tv_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(find, R.id.tv_show_code);
        // The server refuses to send a code to an unregistered phone.
        waitToast("该手机号未注册");
        type(find, R.id.et_phone_codes, "123456");
        click(find, R.id.tv_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No code was sent, so the typed one is refused and no further screen is started.
        assertNull(Host.nextIntent());
    }

    @Test
    public void resetPassword() throws Exception {
        FindPwdActivity find = Host.start(FindPwdActivity.class, new Intent());
        // This phone belongs to member 2, whose password is checked below.
        ResetPwdActivity reset = (ResetPwdActivity) Host.start(codeStep(find, "13900139000"));
        type(reset, R.id.et_pwd, "fresh789");
        type(reset, R.id.et_confirm_pwd, "fresh789");
        click(reset, R.id.tv_next);
        Host.waitFor(reset::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("fresh789", member("2").get("memberPasswd").getAsString());
    }

    @Test
    public void resetRefusesACodeNotSentToThatPhone() throws Exception {
        // someone else's phone, and a code that is not the one sent to it
        FindPwdActivity find = Host.start(FindPwdActivity.class, new Intent());
        type(find, R.id.et_username, "13900139000");
        click(find, R.id.tv_show_code);
        type(find, R.id.et_phone_codes, "x" + waitSmsCode("13900139000"));
        click(find, R.id.tv_next);
        // The code screen moves on without refusing the wrong code; the reset screen sends it with
        // the new password, and the server refuses it there.
        ResetPwdActivity reset = (ResetPwdActivity) Host.next();
        type(reset, R.id.et_pwd, "fresh789");
        type(reset, R.id.et_confirm_pwd, "fresh789");
        click(reset, R.id.tv_next);

        waitToast("验证码错误");
        assertFalse(reset.isFinishing());
        // The seeded password is still in place.
        assertEquals("123456", member("2").get("memberPasswd").getAsString());
    }

    // ------------------------------------------------------------ 2.7, 2.8 Mine tab and profile

    @Test
    public void mineTabShowsTheMember() throws Exception {
        logIn("zhangsan", "123456");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        click(main, R.id.radioMine);
        final TextView name = main.findViewById(R.id.account_name);
        Host.waitFor(() -> "账户：zhangsan".equals(name.getText().toString()));
        // Once the name shows, settle lets the tab's other requests, such as balance and order
        // counts, finish before the asserts.
        Host.settle();

        assertEquals(View.VISIBLE, main.findViewById(R.id.member_detail_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_tv).getVisibility());
        // The list of all texts on screen is the failure message, and the expected line is
        // formatted through the same string resource the app uses.
        assertTrue(Host.texts(main).toString(), Host.texts(main).contains(
                String.format(main.getString(R.string.available_balance_sb), "1280.50")));
        TextView unpaid = main.findViewById(R.id.no_payment_count);
        assertEquals(View.VISIBLE, unpaid.getVisibility());
        // The seed has exactly one order in state "10" for this member, and the badge counts those
        // orders.
        assertEquals("1", unpaid.getText().toString());

        // the last unpaid order is paid: back on the Mine tab its badge is gone
        for (JsonElement o : server.db().getAsJsonArray("orders")) {
            if ("10".equals(o.getAsJsonObject().get("orderState").getAsString())) {
                o.getAsJsonObject().addProperty("orderState", "20");
            }
        }
        // Leaving the Mine tab and coming back makes the app ask for the counts again.
        click(main, R.id.radioMain);
        click(main, R.id.radioMine);
        // With no unpaid orders the badge becomes INVISIBLE, not GONE.
        Host.waitFor(() -> unpaid.getVisibility() == View.INVISIBLE);
        click(main, R.id.account_manager);
        assertEquals(AccountManagerActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void mineTabLeftBeforeTheMemberComes() throws Exception {
        logIn("zhangsan", "123456");
        // the home page stays empty: its banner would start a thread that outlives the app here
        Host.httpError("floor/api/indexListAll");
        // setup() takes the activity to resumed, and the kept controller lets the test pause, stop
        // and destroy it later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        Host.settle();
        // the Mine tab asks for the member's record; the user leaves the app before it comes
        CountDownLatch answer = Host.hold("memberapi/memberDetail");
        click(main.get(), R.id.radioMine);
        // Runs the click's queued work so the request is made before the activity is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        main.pause().stop().destroy();
        // The answer is let through only after destroy, and settle delivers it to the dead screen;
        // the test passes if this raises nothing and the activity stays destroyed.
        answer.countDown();
        Host.settle();
        assertTrue(main.get().isDestroyed());
    }

    @Test
    public void profileShowsTheMember() throws Exception {
        AccountManagerActivity manager = profile();

        assertEquals("zhangsan", text(manager, R.id.username));
        assertEquals("男", text(manager, R.id.sex));
        assertEquals("1990-05-20", text(manager, R.id.birthday));
    }

    @Test
    public void profileRowsWaitForTheProfile() throws Exception {
        logIn("zhangsan", "123456");
        // The profile request fails, so the screen never gets a profile.
        Host.httpError("memberapi/memberDetail");
        AccountManagerActivity manager = Host.start(AccountManagerActivity.class, new Intent());
        waitToast("请求失败，请稍后重试");
        click(manager, R.id.nickname_layout);
        click(manager, R.id.balance_charge_layout);
        // Without a loaded profile, taps on the nickname and balance rows start no screen.
        assertNull(Host.nextIntent());
        assertFalse(manager.isFinishing());
    }

    // ------------------------------------------------------------ 2.9–2.12 profile changes

    @Test
    public void changeAvatarFromTheAlbumOrTheCamera() throws Exception {
        AccountManagerActivity manager = profile();
        click(manager, R.id.personal_header_layout);
        clickButton(manager, "拍照");
        // Host.takePhoto answers the camera intent, and the app then starts a screen with a PATH
        // extra pointing to a non-empty image file.
        Host.takePhoto(manager, Host.nextIntent());
        assertTrue(new File(Host.nextIntent().getStringExtra("PATH")).length() > 0);

        click(manager, R.id.personal_header_layout);
        clickButton(manager, "从相册选择");
        Intent pick = Host.nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The album hands back the picked photo.
        File photo = new File(manager.getCacheDir(), "album_photo.jpg");
        // A real 300×200 JPEG, so the album result points to a file that exists.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent clipIntent = Host.nextIntent();
        // The cropping screen gets the path of the file behind the returned file Uri.
        assertEquals(photo.getAbsolutePath(), clipIntent.getStringExtra("PATH"));

        ClipImageActivitiy clip = (ClipImageActivitiy) Host.start(clipIntent);
        click(clip, R.id.other_btn);
        assertTrue(clip.isFinishing());
        // Passing the cropping screen's result back starts the upload; the avatar path on the
        // server then starts with /upload/.
        shadowOf(manager).receiveResult(clipIntent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        Host.waitFor(() -> member("1").get("memberAvatar").getAsString().startsWith("/upload/"));
        waitToast("修改成功");
    }

    @Test
    public void albumPickWithoutAFilePathCropsNoEarlierPhoto() throws Exception {
        AccountManagerActivity manager = profile();
        click(manager, R.id.personal_header_layout);
        clickButton(manager, "拍照");
        // A camera photo is taken first, so there is an earlier image path that the album step
        // must not reuse.
        Host.takePhoto(manager, Host.nextIntent());
        assertEquals(ClipImageActivitiy.class.getName(), Host.nextIntent().getComponent().getClassName());

        // the album hands back an item that its provider gives no file path for
        Robolectric.setupContentProvider(OrdersTest.CloudAlbumProvider.class, "com.example.cloudalbum");
        click(manager, R.id.personal_header_layout);
        clickButton(manager, "从相册选择");
        Intent pick = Host.nextIntent();
        shadowOf(manager).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.cloudalbum/photos/1")));
        // Without a path nothing is started, not even cropping of the earlier camera photo.
        assertNull(Host.nextIntent());
    }

    @Test
    public void changeSex() throws Exception {
        AccountManagerActivity manager = profile();
        click(manager, R.id.sex_layout);
        clickButton(manager, manager.getString(R.string.male));
        // The server's value changes from the seeded "1" to "2".
        Host.waitFor(() -> "2".equals(member("1").get("memberSex").getAsString()));
        waitToast("修改成功");
        assertEquals("女", text(manager, R.id.sex));
    }

    @Test
    public void changeBirthdayRefusingAFutureDate() throws Exception {
        AccountManagerActivity manager = profile();
        click(manager, R.id.birthday_layout);
        // Month index 0 is the first month, since DatePicker counts months from 0.
        pickDate(2999, 0, 1);
        assertEquals("生日不能晚于当前日期", ShadowToast.getTextOfLatestToast());
        // A future date is refused on the phone, and the row keeps the seeded birthday.
        assertEquals("1990-05-20", text(manager, R.id.birthday));

        click(manager, R.id.birthday_layout);
        // Month index 7 is the eighth month.
        pickDate(1988, 7, 8);
        // The expected value is that day's midnight in GMT+8: 6794 days after the epoch × 86400 s
        // = 587001600 s, minus 8 h (28800 s), gives 586972800 s, or 586972800000 ms.
        Host.waitFor(() -> member("1").get("memberBirthday").getAsLong() == 586972800000L);
        waitToast("修改成功");
        Host.settle();
        // settle lets the screen redraw the row after the server's answer.
        assertEquals("1988-08-08", text(manager, R.id.birthday));
    }

    @Test
    public void changeNickname() throws Exception {
        AccountManagerActivity manager = profile();
        click(manager, R.id.nickname_layout);
        Intent intent = Host.nextIntent();
        ModifyNickNameActivity nick = (ModifyNickNameActivity) Host.start(intent);
        // The nickname field starts out filled with the profile's current nickname.
        assertEquals("张三丰", text(nick, R.id.nickname));

        type(nick, R.id.nickname, "9号选手");
        click(nick, R.id.other_btn);
        // The refusal toast is read at once, without waiting for the server.
        assertEquals("昵称不符合规则，请重新编辑", ShadowToast.getTextOfLatestToast());

        type(nick, R.id.nickname, "张三丰_2026");
        click(nick, R.id.other_btn);
        Host.waitFor(nick::isFinishing);
        assertEquals("张三丰_2026", member("1").get("memberTruename").getAsString());
        shadowOf(manager).receiveResult(intent, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        // The profile row shows the new nickname once the nickname screen's result is delivered.
        assertEquals("张三丰_2026", text(manager, R.id.nickname));
    }

    // ------------------------------------------------------------ 2.13–2.15 security

    @Test
    public void securityMenu() throws Exception {
        AccountManagerActivity manager = profile();
        click(manager, R.id.account_safe_layout);
        AccountSafeActivity safe = (AccountSafeActivity) Host.next();

        click(safe, R.id.change_pwd_layout);
        assertEquals(ModifyPasswordActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        click(safe, R.id.pay_pwd_layout);
        Intent code = Host.nextIntent();
        assertEquals(FindPwdActivity.class.getName(), code.getComponent().getClassName());
        // Setting the payment password reuses the code screen, marked by the type extra.
        assertEquals("pay_password_set", code.getStringExtra("type"));
    }

    @Test
    public void changeLoginPassword() throws Exception {
        logIn("zhangsan", "123456");
        ModifyPasswordActivity modify = Host.start(ModifyPasswordActivity.class, new Intent());
        type(modify, R.id.etxt_old_pwd, "123456");
        type(modify, R.id.etxt_new_pwd, "654321ab");
        type(modify, R.id.etxt_new_pwd_confirm, "654321ab");
        click(modify, R.id.btn_ok);
        Host.waitFor(modify::isFinishing);

        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        assertEquals("654321ab", member("1").get("memberPasswd").getAsString());
    }

    @Test
    public void changeLoginPasswordRefusesWrongOldPassword() throws Exception {
        logIn("zhangsan", "123456");
        ModifyPasswordActivity modify = Host.start(ModifyPasswordActivity.class, new Intent());
        type(modify, R.id.etxt_old_pwd, "1234567");
        type(modify, R.id.etxt_new_pwd, "654321ab");
        type(modify, R.id.etxt_new_pwd_confirm, "654321ab");
        click(modify, R.id.btn_ok);
        // The wrong old password is refused only once the server answers.
        waitToast("原密码错误");

        assertFalse(modify.isFinishing());
        assertEquals("123456", member("1").get("memberPasswd").getAsString());
    }

    @Test
    public void accountChangesSayWhenTheServerFails() throws Exception {
        AccountManagerActivity manager = profile();
        // Both update endpoints now fail, covering the sex, nickname and password changes below.
        Host.httpError("memberapi/updateMemberInfo");
        Host.httpError("memberapi/updatePassword");
        click(manager, R.id.sex_layout);
        clickButton(manager, manager.getString(R.string.male));
        waitToast("请求失败，请稍后重试");
        // After the failure the row ends up showing the seeded sex.
        Host.waitFor(() -> "男".equals(text(manager, R.id.sex)));

        click(manager, R.id.nickname_layout);
        ModifyNickNameActivity nick = (ModifyNickNameActivity) Host.next();
        type(nick, R.id.nickname, "张三丰_2026");
        click(nick, R.id.other_btn);
        // settle is used instead of waitToast because the latest toast already has this text from
        // the sex change, so waiting for it would pass before this request even ended.
        Host.settle();
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());

        ModifyPasswordActivity modify = Host.start(ModifyPasswordActivity.class, new Intent());
        type(modify, R.id.etxt_old_pwd, "123456");
        type(modify, R.id.etxt_new_pwd, "654321ab");
        type(modify, R.id.etxt_new_pwd_confirm, "654321ab");
        click(modify, R.id.btn_ok);
        Host.settle();
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
        // The server still holds the seeded sex and password, so none of the failed changes were
        // saved.
        assertEquals("1", member("1").get("memberSex").getAsString());
        assertEquals("123456", member("1").get("memberPasswd").getAsString());
    }

    @Test
    public void setPaymentPasswordAfterTheCode() throws Exception {
        logIn("lisi", "123456");
        // This member's stored flag is "1", unlike member 1's "0".
        assertEquals("1", sp("chkPasswd"));
        Intent intent = new Intent().putExtra("type", "pay_password_set");
        FindPwdActivity find = Host.start(FindPwdActivity.class, intent);
        // With the type extra, the code step leads to the payment-password screen instead of the
        // reset screen; this phone belongs to member 2.
        PayPasswordSetActivity pay = (PayPasswordSetActivity) Host.start(codeStep(find, "13900139000"));
        type(pay, R.id.et_pwd, "135790");
        type(pay, R.id.et_confirm_pwd, "135790");
        click(pay, R.id.tv_next);

        waitToast("支付密码设置成功");
        // The payment password is stored as typed on member 2's record.
        assertEquals("135790", member("2").get("memberPaypwd").getAsString());
    }

    // ------------------------------------------------------------ 2.16 log out

    @Test
    public void logOut() throws Exception {
        logIn("zhangsan", "123456");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        click(main, R.id.radioMine);
        final TextView name = main.findViewById(R.id.account_name);
        Host.waitFor(() -> "账户：zhangsan".equals(name.getText().toString()));
        click(main, R.id.account_manager);
        Intent intent = Host.nextIntent();
        AccountManagerActivity manager = (AccountManagerActivity) Host.start(intent);
        Host.settle();

        click(manager, R.id.logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button of the confirmation dialog logs out.
        dialog.findViewById(R.id.ios_alert_pos).performClick();
        assertTrue(manager.isFinishing());
        // Logging out clears the stored token and code.
        assertEquals("", sp("token"));
        assertEquals("", sp("code"));

        // Passing the profile screen's result to the main screen is what turns the Mine tab back
        // to its logged-out state.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        Host.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.member_detail_layout).getVisibility());
        click(main, R.id.account_manager);
        // With no one logged in, the account row leads to the login screen.
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    // ------------------------------------------------------------ helpers

    /** Logs in on the login screen as a user would; the screen closes on success. */
    private LoginActivity logIn(String user, String pwd) throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        type(login, R.id.etxt_username, user);
        type(login, R.id.etxt_pwd, pwd);
        click(login, R.id.btn_login);
        // Returns only once the screen is finishing, which it does after a successful login.
        Host.waitFor(login::isFinishing);
        return login;
    }

    /** zhangsan's profile screen, once loaded. */
    private AccountManagerActivity profile() throws Exception {
        logIn("zhangsan", "123456");
        AccountManagerActivity manager = Host.start(AccountManagerActivity.class, new Intent());
        // The nickname showing up marks the profile as loaded; settle then lets the rest of the
        // rows fill in.
        Host.waitFor(() -> "张三丰".equals(text(manager, R.id.nickname)));
        Host.settle();
        return manager;
    }

    /** Taps a link of the login screen and starts the screen it asks for. */
    private Activity openFromLogin(int id) throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        click(login, id);
        // Host.next starts the screen that the click asked for.
        return Host.next();
    }

    /** Asks for a code on the code screen, types the one the phone receives, and goes on. */
    private Intent codeStep(FindPwdActivity find, String phone) throws Exception {
        type(find, R.id.et_username, phone);
        click(find, R.id.tv_show_code);
        type(find, R.id.et_phone_codes, waitSmsCode(phone));
        click(find, R.id.tv_next);
        // Returns the intent without starting it, so callers can check its extras or start it
        // themselves.
        return Host.nextIntent();
    }

    private void pickDate(int year, int month, int day) {
        // The cast expects the latest dialog to be the date picker that the birthday row opened.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the date listener's work is done before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the stand-in sent to the phone by SMS. */
    private static String waitSmsCode(final String mobile) throws Exception {
        // A one-element array, because the lambda cannot assign to a captured local variable.
        final String[] code = new String[1];
        Host.waitFor(() -> {
            for (JsonElement e : server.db().getAsJsonArray("smsCodes")) {
                JsonObject c = e.getAsJsonObject();
                // The loop does not stop at the first match, so when several codes went to the
                // same phone the last one in the array is used.
                if (mobile.equals(c.get("mobile").getAsString())) {
                    code[0] = c.get("code").getAsString();
                }
            }
            return code[0] != null;
        });
        Host.settle();
        return code[0];
    }


    private static JsonObject member(String id) {
        return memberBy("memberId", id);
    }

    private static JsonObject memberBy(String key, String value) {
        for (JsonElement e : server.db().getAsJsonArray("members")) {
            // Values are compared as strings; if a record lacks the key, get returns null and
            // getAsString throws.
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Fails the test with the key and value that were not found.
        throw new AssertionError("no member " + key + "=" + value);
    }

    private static void waitToast(final String text) throws Exception {
        // Passes at once if the latest toast already has this text, even when it is left over from
        // an earlier step.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
