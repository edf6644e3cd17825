package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.intent;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.set.AbountRenvaLiaActivity;
import com.renvalia.center.set.LogoutActivity;
import com.renvalia.center.set.ModifyBindPhoneActivity;
import com.renvalia.center.set.ModifyPassWordActivity;
import com.renvalia.center.set.SafeSettingActivity;
import com.renvalia.center.ui.CenterConfigActivity;
import com.renvalia.center.ui.MyCRecorderActivity;
import com.renvalia.center.ui.MyCRecorderAdd;
import com.renvalia.center.ui.MyDriversLicenseActivity;
import com.renvalia.center.ui.PersonalSignActivity;
import com.renvalia.center.ui.UserEditNameActivity;
import com.renvalia.center.ui.UserEditNickActivity;
import com.renvalia.center.ui.addDriversLicense;
import com.renvalia.connect.C;
import com.renvalia.main.MainActivity;
import com.renvalia.oilcard.city.City;
import com.renvalia.oilcard.city.CitySelect1Activity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.service.UserInfoService;
import com.renvalia.set.SetActivity;
import com.renvalia.set.UserEditInfo;
import com.renvalia.set.UserEditpwd;
import com.renvalia.testing.RecordingInterceptor;
import com.hjq.permissions.Permission;
import com.umeng.socialize.UMAuthListener;
import com.yalantis.ucrop.UCropActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's details, account security (phone, password, WeChat, cancelling the account), about, the SMS check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CentreJobsTest {

    private static final String PHONE = "13812345678";

    /** Screens that answer from their own threads: run the main looper until the condition holds (at most 5 s). */
    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static boolean stored(String key, String value) {
        return value.equals(MySharedData.sharedata_ReadString(RuntimeEnvironment.getApplication(), key));
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** A signed-in member whose local record holds a phone, a password and the given extra column. */
    private static RecordingInterceptor member(String column, String value) {
        RecordingInterceptor http = signedIn();
        ContentValues user = new ContentValues();
        user.put("cardid", CenterTesting.MEMBER);
        user.put("mobild", PHONE);
        user.put("password", Tools.M("old123"));
        if (column != null) user.put(column, value);
        UserInfoService.getInstance(RuntimeEnvironment.getApplication()).addUserInfo(user);
        return http;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String opened(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    // ---- the member's details (CenterConfigActivity, as the circles home / credit page / web pages open it) ----

    private static final String DETAILS = "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"member\":{\"memberid\":\"M1001\","
            + "\"user_img\":\"\",\"membername\":\"老王\",\"gender\":\"0\",\"comefrom\":\"河南省|郑州市|金水区\",\"realname\":\"王五\","
            + "\"nickname\":\"老王\",\"headimgurl\":\"\",\"signature\":\"慢慢开\"}}}";

    @Test
    public void theMembersDetailsAreShownAndEachOpensItsEditor() {
        RecordingInterceptor http = signedIn();
        http.answer(C.userbaseinfo + CenterTesting.MEMBER, DETAILS);
        CenterConfigActivity a = Robolectric.buildActivity(CenterConfigActivity.class).setup().get();
        idle();
        assertEquals("老王", text(a, R.id.centerconfig_nick_txt));
        assertEquals("男", text(a, R.id.centerconfig_sexshow_txt));
        assertEquals("郑州市", text(a, R.id.centerconfig_city_txt));
        assertEquals("慢慢开", text(a, R.id.centerconfig_sign_txt));

        a.findViewById(R.id.centerconfig_nick_lin).performClick();
        Intent nick = shadowOf(a).getNextStartedActivity();
        assertEquals(UserEditNickActivity.class.getName(), nick.getComponent().getClassName());
        assertEquals("老王", nick.getStringExtra("nick"));
        a.findViewById(R.id.centerconfig_sign_lin).performClick();
        Intent sign = shadowOf(a).getNextStartedActivity();
        assertEquals(PersonalSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("慢慢开", sign.getStringExtra("content"));
    }

    @Test
    public void aSavedNicknameIsKeptWhereTheMineTabReadsIt() throws Exception {
        RecordingInterceptor http = member("username", "老王");
        http.answer(C.user_editinfo, "{\"isSuccess\":true}");
        UserEditNickActivity a = Robolectric.buildActivity(UserEditNickActivity.class, intent(UserEditNickActivity.class).putExtra("nick", "老王")).setup().get();
        type(a, R.id.edit_nick_et, "NewName");
        a.findViewById(R.id.common_right_txt).performClick();
        until(() -> a.isFinishing());
        assertEquals("NewName", http.find(C.user_editinfo).param("membername"));
        assertEquals("NewName", UserInfoService.getInstance(a).getUserInfoById("username"));
        assertTrue(stored("username", "NewName"));
    }

    @Test
    public void aChosenCityAndSexAreSentAndShownAndARefusalIsTold() {
        RecordingInterceptor http = member("sex", "0");
        http.answer(C.userbaseinfo + CenterTesting.MEMBER, DETAILS);
        CenterConfigActivity a = Robolectric.buildActivity(CenterConfigActivity.class).setup().get();
        idle();

        a.findViewById(R.id.centerconfig_city_lin).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(CitySelect1Activity.class.getName(), pick.getComponent().getClassName());
        City city = new City();
        city.setProvince("河北省");
        city.setCity("石家庄市");
        city.setDistrict("长安区");
        http.answer(C.user_editinfo, "{\"isSuccess\":true}");
        shadowOf(a).receiveResult(pick, CitySelect1Activity.RESULT_CITY, new Intent().putExtra("city", city));
        idle();
        assertEquals("河北省|石家庄市|长安区", http.last().param("comefrom"));
        assertEquals("石家庄市", text(a, R.id.centerconfig_city_txt));
        assertEquals("河北省|石家庄市|长安区", UserInfoService.getInstance(a).getUserInfoById("address"));

        http.answer(C.user_editinfo, "{\"isSuccess\":false,\"message\":\"今日修改次数已满\"}");
        a.findViewById(R.id.centerconfig_sex_lin).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_female).performClick();
        idle();
        assertEquals("1", http.last().param("sex"));
        assertEquals("今日修改次数已满", ShadowToast.getTextOfLatestToast());
        assertEquals("0", UserInfoService.getInstance(a).getUserInfoById("sex"));

        http.answer(C.user_editinfo, "{\"isSuccess\":true}");
        int sent = http.requests().size();
        sheet.findViewById(R.id.ll_female).performClick();
        idle();
        assertEquals("1", UserInfoService.getInstance(a).getUserInfoById("sex"));
        assertEquals(sent + 2, http.requests().size());   // then the details are read again
        assertTrue(http.last().url.startsWith(C.userbaseinfo + CenterTesting.MEMBER));
    }

    @Test
    public void aPickedPictureIsCroppedSquareAndUploadedAsTheAvatar() throws Exception {
        RecordingInterceptor http = member(null, null);
        http.answer(C.userbaseinfo + CenterTesting.MEMBER, DETAILS);
        http.answer(C.uploadAvatar, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"user_img\":\"http://img.example/a.jpg\"}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Permission.Group.STORAGE);
        CenterConfigActivity a = Robolectric.buildActivity(CenterConfigActivity.class).setup().get();
        idle();
        a.findViewById(R.id.centerconf_lin1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(photo), crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        assertEquals(1f, crop.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0), 0);
        assertEquals(1f, crop.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0), 0);
        // the crop screen writes the square picture where it was asked to and answers with its address
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Uri cropped = Uri.fromFile(new File(a.getExternalFilesDir("PictureCache"), "youtoocropName.jpg"));
        assertEquals(cropped, shadowOf(cropper).getResultIntent().getParcelableExtra("com.yalantis.ucrop.OutputUri"));
        assertTrue(new File(cropped.getPath()).length() > 0);
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        until(() -> http.find(C.uploadAvatar) != null);
        until(() -> stored("imgurl", "http://img.example/a.jpg"));
        RecordingInterceptor.Recorded sent = http.find(C.uploadAvatar);
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        assertTrue(sent.params.toString(), sent.param("file") != null);
        assertEquals("http://img.example/a.jpg", UserInfoService.getInstance(a).getUserInfoById("imgurl"));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- the licence and card bindings page (UserEditNameActivity: no screen starts it) ----

    @Test
    public void boundLicenceAndCardShowTheNameAndOpenTheirPages() throws Exception {
        RecordingInterceptor http = member("drvbindinfo", "{\"xm\":\"王五\",\"dabh\":\"4101\"}");
        http.answer(C.cardinfo, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"cardRelaInfo\":[{\"cardid\":\"6222\"}]}}");
        UserEditNameActivity a = Robolectric.buildActivity(UserEditNameActivity.class).setup().get();
        until(() -> "已绑定".equals(text(a, R.id.user_edit_card_bind)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.editname_oldname_lin).getVisibility());
        assertEquals("王五", text(a, R.id.user_name));
        assertEquals("已绑定", text(a, R.id.user_edit_driver_bind));
        assertEquals("已绑定", text(a, R.id.user_edit_card_bind));
        assertEquals(MyDriversLicenseActivity.class.getName(), opened(a, R.id.user_edit_driver_bind));
        assertEquals(MyCRecorderActivity.class.getName(), opened(a, R.id.user_edit_card_bind));
    }

    @Test
    public void withoutBindingsTheNameIsHiddenAndTheAddPagesOpen() throws Exception {
        RecordingInterceptor http = member(null, null);
        http.answer(C.cardinfo, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"cardRelaInfo\":[]}}");
        UserEditNameActivity a = Robolectric.buildActivity(UserEditNameActivity.class).setup().get();
        awaitRequest(http, C.cardinfo);
        Thread.sleep(50);
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.editname_oldname_lin).getVisibility());
        assertEquals("未绑定", text(a, R.id.user_edit_driver_bind));
        assertEquals(addDriversLicense.class.getName(), opened(a, R.id.user_edit_driver_bind));
        assertEquals(MyCRecorderAdd.class.getName(), opened(a, R.id.user_edit_card_bind));
    }

    @Test
    public void aCardUnboundMeanwhileShowsUnboundOnReturn() throws Exception {
        RecordingInterceptor http = member(null, null);
        http.answer(C.cardinfo, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"cardRelaInfo\":[{\"cardid\":\"6222\"}]}}");
        ActivityController<UserEditNameActivity> screen = Robolectric.buildActivity(UserEditNameActivity.class).setup();
        UserEditNameActivity a = screen.get();
        until(() -> "已绑定".equals(text(a, R.id.user_edit_card_bind)));
        http.answer(C.cardinfo, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"cardRelaInfo\":[]}}");
        screen.pause().resume();
        until(() -> "未绑定".equals(text(a, R.id.user_edit_card_bind)));
        assertEquals(MyCRecorderAdd.class.getName(), opened(a, R.id.user_edit_card_bind));
    }

    // ---- account security (SafeSettingActivity, as SetActivity opens it) ----

    private static SafeSettingActivity security() {
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        settings.findViewById(R.id.jump_account_security).performClick();
        Intent start = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(SafeSettingActivity.class, start).setup().get();
    }

    @Test
    public void securityShowsThePhoneAndOpensPhonePasswordAndCancellation() {
        member("email", "driver@mail.example");
        SafeSettingActivity a = security();
        assertEquals(PHONE, text(a, R.id.safe_setting_phone));
        a.findViewById(R.id.safe_setting_phone_lin).performClick();
        Intent phone = shadowOf(a).getNextStartedActivity();
        assertEquals(ModifyBindPhoneActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("phone", phone.getStringExtra("title"));
        idle();
        a.findViewById(R.id.safe_setting_password_lin).performClick();
        assertEquals(ModifyPassWordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        idle();
        assertEquals(LogoutActivity.class.getName(), opened(a, R.id.safe_setting_logout));

        assertEquals(View.VISIBLE, a.findViewById(R.id.safe_setting_wx).getVisibility());
        a.findViewById(R.id.safe_setting_wx).performClick();   // WeChat can't be reached here
        idle();
        assertEquals("绑定授权失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatProfileIsBoundOnceTheServerAgreesAndABoundAccountCantBindAgain() throws Exception {
        RecordingInterceptor http = member("email", "driver@mail.example");
        SafeSettingActivity a = security();
        a.findViewById(R.id.safe_setting_wx).performClick();
        idle();
        Field f = SafeSettingActivity.class.getDeclaredField("authListener");
        f.setAccessible(true);
        Map<String, String> profile = new HashMap<>();
        profile.put("name", "老王");
        profile.put("gender", "男");
        profile.put("profile_image_url", "http://img.example/h.png");
        profile.put("unionid", "U77");
        profile.put("openid", "O77");
        http.answer(C.otherbind, "{\"isSuccess\":false,\"message\":\"该微信已绑定其他账号\"}");
        ((UMAuthListener) f.get(a)).onComplete(SHARE_MEDIA.WEIXIN, 2, profile);   // WeChat's answer
        idle();
        assertEquals("11", http.last().param("tp"));
        assertEquals("U77", http.last().param("unionid"));
        assertEquals("该微信已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertEquals("", MySharedData.sharedata_ReadString(a, "unionid"));

        http.answer(C.otherbind, "{\"isSuccess\":true,\"message\":\"\"}");
        ((UMAuthListener) f.get(a)).onComplete(SHARE_MEDIA.WEIXIN, 2, profile);
        idle();
        assertEquals("U77", MySharedData.sharedata_ReadString(a, "unionid"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.safe_setting_binded).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.safe_setting_wx).getVisibility());

        SafeSettingActivity again = security();
        assertFalse(again.findViewById(R.id.safe_setting_wx_lin).isEnabled());
        assertEquals(View.VISIBLE, again.findViewById(R.id.safe_setting_binded).getVisibility());
    }

    // ---- the password (ModifyPassWordActivity, as SafeSettingActivity opens it) ----

    private static ModifyPassWordActivity password() {
        return Robolectric.buildActivity(ModifyPassWordActivity.class,
                intent(ModifyPassWordActivity.class).putExtra("title", "password")).setup().get();
    }

    @Test
    public void aNewPasswordIsSentWithTheCodeSentToTheStoredPhone() throws Exception {
        RecordingInterceptor http = member(null, null);
        http.answer(C.randomcode, "{\"isSuccess\":true,\"message\":\"SK1\",\"resultData\":{\"randKey\":\"RK3\"}}");
        http.answer(C.user_editpwd, "{\"isSuccess\":true,\"message\":\"密码已修改\"}");
        ModifyPassWordActivity a = password();
        assertEquals("请输入138****5678收到的短信验证码", text(a, R.id.modify_pass_word_tv_phone));

        a.findViewById(R.id.modify_pass_word_tv_getYanZhengMa).performClick();
        assertEquals(PHONE, awaitRequest(http, C.randomcode).param("phone"));
        until(() -> stored("randKey", "RK3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(a.findViewById(R.id.modify_pass_word_tv_getYanZhengMa).isEnabled());

        type(a, R.id.modify_pass_word_et_yanZhengMa, "123456");
        type(a, R.id.modify_pass_word_et_newPsd, "new456");
        type(a, R.id.modify_pass_word_et_rePsd, "new456");
        a.findViewById(R.id.modify_pass_word_ll_modify).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.user_editpwd);
        assertEquals(PHONE, sent.param("phone"));
        assertEquals(Tools.M("new456"), sent.param("password"));
        assertEquals(Tools.M("new456"), sent.param("confirmPassword"));
        assertEquals("RK3", sent.param("randKey"));
        assertEquals("123456", sent.param("randValue"));
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePasswordFormIsCheckedInOrderAndFailuresAreTold() throws Exception {
        RecordingInterceptor http = member(null, null);
        http.answer(C.randomcode, "{\"isSuccess\":false,\"message\":\"发送太频繁\"}");
        http.answer(C.user_editpwd, "{\"isSuccess\":false,\"message\":\"验证码已过期\"}");
        ModifyPassWordActivity a = password();
        View submit = a.findViewById(R.id.modify_pass_word_ll_modify);
        String[][] steps = {
                {"", "", "", "验证码不能为空"},
                {"123456", "", "", "请输入新的密码"},
                {"123456", "12345", "", "至少为6位密码"},
                {"123456", "new456", "", "请确认新的密码"},
                {"123456", "new456", "new457", "两次输入的密码不一致"}};
        for (String[] s : steps) {
            type(a, R.id.modify_pass_word_et_yanZhengMa, s[0]);
            type(a, R.id.modify_pass_word_et_newPsd, s[1]);
            type(a, R.id.modify_pass_word_et_rePsd, s[2]);
            submit.performClick();
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(http.requests().isEmpty());

        type(a, R.id.modify_pass_word_et_rePsd, "new456");
        submit.performClick();
        idle();
        assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        TextView getCode = a.findViewById(R.id.modify_pass_word_tv_getYanZhengMa);
        getCode.performClick();
        until(() -> toasted("发送太频繁"));   // the countdown stops: a code can be asked again
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    // ---- the bound phone (ModifyBindPhoneActivity, as SafeSettingActivity opens it) ----

    private static ModifyBindPhoneActivity bindPhone() {
        return Robolectric.buildActivity(ModifyBindPhoneActivity.class,
                intent(ModifyBindPhoneActivity.class).putExtra("title", "phone")).setup().get();
    }

    private static void fillPhoneForm(Activity a, String psd, String rePsd, String phone, String code) {
        type(a, R.id.modify_bind_phone_et_psd, psd);
        type(a, R.id.modify_bind_phone_et_rePsd, rePsd);
        type(a, R.id.modify_bind_phone_et_phone, phone);
        type(a, R.id.modify_bind_phone_et_yanzhengma, code);
    }

    @Test
    public void aNewPhoneIsBoundWithItsCodeAndThePasswordAndKeptLocally() throws Exception {
        RecordingInterceptor http = member(null, null);
        http.answer(C.randomcode, "{\"isSuccess\":true,\"message\":\"SK1\",\"resultData\":{\"randKey\":\"RK5\"}}");
        http.answer(C.edituserphone, "{\"isSuccess\":true,\"message\":\"\"}");
        ModifyBindPhoneActivity a = bindPhone();
        type(a, R.id.modify_bind_phone_et_phone, "13900001111");
        a.findViewById(R.id.modify_bind_phone_tv_getYanZhengMa).performClick();
        assertEquals("13900001111", awaitRequest(http, C.randomcode).param("phone"));
        until(() -> stored("randKey", "RK5"));

        fillPhoneForm(a, "old123", "old123", "13900001111", "654321");
        a.findViewById(R.id.modify_bind_phone_ll_modify).performClick();
        idle();
        RecordingInterceptor.Recorded sent = http.find(C.edituserphone);
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        assertEquals("13900001111", sent.param("mobile"));
        assertEquals(Tools.M("old123"), sent.param("password"));
        assertEquals("RK5", sent.param("randKey"));
        assertEquals("654321", sent.param("randValue"));
        assertEquals("13900001111", UserInfoService.getInstance(a).getUserInfoById("mobild"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePhoneFormRefusesSamePhoneWrongPasswordAndTellsTheServersNo() {
        RecordingInterceptor http = member(null, null);
        http.answer(C.edituserphone, "{\"isSuccess\":false,\"message\":\"该手机号已注册\"}");
        ModifyBindPhoneActivity a = bindPhone();
        View submit = a.findViewById(R.id.modify_bind_phone_ll_modify);
        String[][] steps = {
                {"", "", "", "", "请输入密码"},
                {"old123", "", "", "", "请输入确认密码"},
                {"old123", "old124", "", "", "密码和确认密码不一致"},
                {"old123", "old123", "", "", "手机号不能为空"},
                {"old123", "old123", "1390000", "", "请输入正确的手机号"},
                {"old123", "old123", PHONE, "", "新旧手机号不能相同"},
                {"old123", "old123", "13900001111", "", "请输入验证码"},
                {"bad123", "bad123", "13900001111", "654321", "请输入正确密码"}};
        for (String[] s : steps) {
            fillPhoneForm(a, s[0], s[1], s[2], s[3]);
            submit.performClick();
            assertEquals(s[4], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(http.requests().isEmpty());

        fillPhoneForm(a, "old123", "old123", "13900001111", "654321");
        submit.performClick();
        idle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals(PHONE, UserInfoService.getInstance(a).getUserInfoById("mobild"));
        assertFalse(a.isFinishing());
    }

    // ---- about (AbountRenvaLiaActivity, as SetActivity opens it) ----

    @Test
    public void aboutShowsTheVersionAndOpensIntroductionPolicyAgreementAndTheStore() throws Exception {
        AbountRenvaLiaActivity a = Robolectric.buildActivity(AbountRenvaLiaActivity.class).setup().get();
        assertEquals("6.0.9", text(a, R.id.about_renvalia_version));
        a.findViewById(R.id.about_function_introduce).performClick();
        Intent intro = shadowOf(a).getNextStartedActivity();
        assertEquals(com.renvalia.startLogin.BootActivity.class.getName(), intro.getComponent().getClassName());
        assertTrue(intro.getBooleanExtra("introduce", false));
        a.findViewById(R.id.about_function_privacy).performClick();
        assertEquals("file:///android_asset/renvalia_protocol.html", shadowOf(a).getNextStartedActivity().getStringExtra("htmlName"));
        a.findViewById(R.id.about_function_fuwuxieyi).performClick();
        assertEquals("file:///android_asset/renvalia_agreements.html", shadowOf(a).getNextStartedActivity().getStringExtra("htmlName"));
        for (String page : new String[]{"renvalia_protocol.html", "renvalia_agreements.html"}) {
            a.getAssets().open(page).close();   // the pages ship with the app
        }
        a.findViewById(R.id.about_function_pingfen).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
    }

    @Test
    public void thePolicyPageSetsTheScreensTitleThroughTheBridge() throws Exception {
        Intent in = new Intent(Intent.ACTION_VIEW).putExtra("title", "隐私政策")
                .putExtra("htmlName", "file:///android_asset/renvalia_protocol.html");
        com.renvalia.main.WebStaticActivity page = Robolectric.buildActivity(com.renvalia.main.WebStaticActivity.class, in).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.showWebView)).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("native");
        java.lang.reflect.Method setPageTitle = bridge.getClass().getMethod("setPageTitle", String.class);
        setPageTitle.setAccessible(true);
        setPageTitle.invoke(bridge, "条款");
        idle();
        assertEquals("条款", text(page, R.id.web_view_demo_tv_title));
    }

    // ---- cancelling the account (LogoutActivity, as SafeSettingActivity opens it) ----

    @Test
    public void afterAgreeingTheAccountIsLeftItsDataClearedAndHomeOpens() {
        RecordingInterceptor http = signedIn();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "unionid", "U77");
        http.answer(C.user_login_new, "{\"code\":\"000\",\"message\":\"\",\"userinfo\":{\"cardId\":\"G0\"}}");
        http.answer(C.getuiUnBind, "{\"isSuccess\":true}");
        LogoutActivity a = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        a.findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals("请阅读了解注销相关信息", ShadowToast.getTextOfLatestToast());
        assertTrue(http.requests().isEmpty());

        a.findViewById(R.id.rlChoice).performClick();
        idle();
        a.findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals("00", http.find(C.user_login_new).param("tp"));
        assertTrue(http.last().url, http.last().url.startsWith(C.getuiUnBind + CenterTesting.MEMBER));
        assertEquals("", MySharedData.sharedata_ReadString(a, "unionid"));
        assertEquals("is", MySharedData.sharedata_ReadString(a, "logout"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRefusedCancellationIsToldAndUntickingAgainBlocksIt() {
        RecordingInterceptor http = signedIn();
        http.answer(C.user_login_new, "{\"code\":\"001\",\"message\":\"账号异常\"}");
        LogoutActivity a = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        a.findViewById(R.id.rlChoice).performClick();
        idle();
        a.findViewById(R.id.tvSure).performClick();
        idle();
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.rlChoice).performClick();
        idle();
        int sent = http.requests().size();
        a.findViewById(R.id.tvSure).performClick();
        assertEquals("请阅读了解注销相关信息", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, http.requests().size());
    }

    // ---- the SMS check before a change (set.UserEditInfo: no screen starts it; "title" picks the change) ----

    private static UserEditInfo smsCheck(String title) {
        return Robolectric.buildActivity(UserEditInfo.class, intent(UserEditInfo.class).putExtra("title", title)).setup().get();
    }

    @Test
    public void theCheckedCodeLeadsToTheNewPasswordWithPhoneKeyAndCode() throws Exception {
        RecordingInterceptor http = member(null, null);
        http.answer(C.randomcode, "{\"isSuccess\":true,\"message\":\"SK1\",\"resultData\":{\"randKey\":\"RK9\"}}");
        http.answer(C.yanzhengcode, "{\"isSuccess\":true,\"message\":\"\"}");
        UserEditInfo a = smsCheck(UserEditInfo.PASSWORD);
        assertEquals("修改密码", text(a, R.id.title));
        assertEquals("请输入138****5678收到的短信验证码", text(a, R.id.editphone_oldphone_txt));
        a.findViewById(R.id.editphone_getyanzm).performClick();
        assertEquals(PHONE, awaitRequest(http, C.randomcode).param("phone"));
        until(() -> stored("randKey", "RK9"));

        type(a, R.id.editphone_yanzmedit, "778899");
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_red).getVisibility());
        a.findViewById(R.id.editphone_submit_txt).performClick();
        until(a::isFinishing);
        assertEquals("778899", http.find(C.yanzhengcode).param("randValue"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserEditpwd.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, next.getStringExtra("phone"));
        assertEquals("RK9", next.getStringExtra("randKey"));
        assertEquals("778899", next.getStringExtra("randValue"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void theSmsCheckTellsAFailedSendAndAWrongCodeAndForAPhoneLeadsToTheNewPhone() throws Exception {
        RecordingInterceptor http = member(null, null);
        http.answer(C.randomcode, "{\"isSuccess\":false,\"message\":\"发送太频繁\"}");
        http.answer(C.yanzhengcode, "{\"isSuccess\":false,\"message\":\"验证码错误\"}");
        UserEditInfo a = smsCheck(UserEditInfo.PHONE);
        assertEquals("修改绑定手机号", text(a, R.id.title));
        TextView getCode = a.findViewById(R.id.editphone_getyanzm);
        getCode.performClick();
        until(() -> toasted("发送太频繁"));
        assertEquals("获取验证码", getCode.getText().toString());

        type(a, R.id.editphone_yanzmedit, "111111");
        View ok = a.findViewById(R.id.editphone_submit_txt);
        ok.performClick();
        until(() -> toasted("验证码错误"));
        assertTrue(ok.isEnabled());

        http.answer(C.yanzhengcode, "{\"isSuccess\":true,\"message\":\"\"}");
        ok.performClick();
        until(a::isFinishing);
        assertEquals(com.renvalia.set.ModifyBindPhoneActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
