package com.renvalia.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.DBHelper;
import com.renvalia.center.ui.PersonalSignActivity;
import com.renvalia.center.ui.UserEditSexActivity;
import com.renvalia.service.UserInfoService;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The member's own data: sex and personal signature. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{DBHelper.class, UserInfoService.class, com.renvalia.dbservice.UserInfoService.class}) {   // singletons keep an earlier test's files
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", "M1001");
        ContentValues user = new ContentValues();
        user.put("cardid", "M1001");
        user.put("sex", "0");
        UserInfoService.getInstance(app).addUserInfo(user);
        http = RecordingInterceptor.install();
    }

    @Test
    public void theChosenSexIsSentAndKeptOnceTheServerAgrees() {
        UserEditSexActivity a = Robolectric.buildActivity(UserEditSexActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_sex_male_iv).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.edit_sex_female_iv).getVisibility());

        http.answer(C.user_editinfo, "{\"isSuccess\":false,\"message\":\"请稍后再试\"}");
        a.findViewById(R.id.edit_sex_female_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", http.last().param("sex"));
        assertEquals("M1001", http.last().param("memberId"));
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("0", UserInfoService.getInstance(a).getUserInfoById("sex"));

        http.answer(C.user_editinfo, "{\"isSuccess\":true}");
        a.findViewById(R.id.edit_sex_female_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", UserInfoService.getInstance(a).getUserInfoById("sex"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSignatureIsSentAndHandedBack() {
        http.answer(C.personalSign, "{\"isSuccess\":true,\"message\":\"\",\"resultData\":\"\"}");
        PersonalSignActivity a = Robolectric.buildActivity(PersonalSignActivity.class).setup().get();
        a.findViewById(R.id.common_right_txt).performClick();   // nothing written: nothing sent
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(http.requests().isEmpty());

        ((EditText) a.findViewById(R.id.et_sign)).setText("慢慢开");
        a.findViewById(R.id.common_right_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("慢慢开", http.find(C.personalSign).param("signature"));
        assertEquals("M1001", http.find(C.personalSign).param("memberId"));
        assertEquals(25, shadowOf(a).getResultCode());
        assertEquals("慢慢开", shadowOf(a).getResultIntent().getStringExtra("signContent"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSignatureLongerThanFiftyOpensCutToFifty() {
        String sixty = "一路平安慢慢开，车让人人让车，文明出行从我做起。" + "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六";
        PersonalSignActivity a = Robolectric.buildActivity(PersonalSignActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalSignActivity.class).putExtra("content", sixty)).setup().get();
        assertEquals(sixty.substring(0, 50), ((EditText) a.findViewById(R.id.et_sign)).getText().toString());
        assertEquals("还可以输入0个字", ((TextView) a.findViewById(R.id.tv_sign_tips)).getText().toString());
    }
}
