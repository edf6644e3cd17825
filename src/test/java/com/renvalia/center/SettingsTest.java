package com.renvalia.center;

import static com.renvalia.center.CenterTesting.awaitRequest;
import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.intent;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.Tools;
import com.renvalia.set.MessagePushActivity;
import com.renvalia.set.UserEditpwd;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings: push times, the new password after the SMS check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    @Test
    public void pushSwitchShowsServerTimesAndTurningItOffIsSent() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer("/user/push/switch", "{\"isSuccess\":true}");
        http.answer("/user/push/switch/", "{\"isSuccess\":true,\"resultData\":{\"pushSwitch\":"
                + "{\"pushSwitch\":\"1\",\"noPushTimeStart\":\"22\",\"noPushTimeEnd\":\"8\"}}}");
        MessagePushActivity push = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        awaitRequest(http, "/user/push/switch/" + CenterTesting.MEMBER);
        TextView time = push.findViewById(R.id.message_push_time);
        assertEquals("每日  22:00-08:00", time.getText().toString());
        assertEquals("开启", ((TextView) push.findViewById(R.id.message_push_tv_switch)).getText().toString());

        push.findViewById(R.id.message_push_choose).performClick();
        RecordingInterceptor.Recorded sent = CenterTesting.awaitNth(http, 2);
        assertEquals("POST", sent.method);
        assertEquals("0", sent.param("switchType"));
        assertEquals(CenterTesting.MEMBER, sent.param("memberId"));
        assertEquals("22", sent.param("noPushTimeStart"));
        assertEquals("关闭", ((TextView) push.findViewById(R.id.message_push_tv_switch)).getText().toString());

        time.performClick();                 // with push off the time can't be chosen
        assertEquals("请先开启推送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSwitchSavedAfterAFailedLoadKeepsTheScreen() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer("/user/push/switch", "{\"isSuccess\":true}");   // the load finds no times
        MessagePushActivity push = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        awaitRequest(http, "/user/push/switch/" + CenterTesting.MEMBER);
        push.findViewById(R.id.message_push_choose).performClick();
        CenterTesting.awaitNth(http, 2);
        assertEquals("关闭", ((TextView) push.findViewById(R.id.message_push_tv_switch)).getText().toString());
    }

    @Test
    public void newPasswordIsCheckedThenSentWithTheVerifiedCode() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer("/user/resetpwd", "{\"isSuccess\":true,\"message\":\"修改成功\"}");
        UserEditpwd pwd = Robolectric.buildActivity(UserEditpwd.class, intent(UserEditpwd.class)
                .putExtra("phone", "13800000000").putExtra("randKey", "K9").putExtra("randValue", "123456")).setup().get();
        ((EditText) pwd.findViewById(R.id.editpwd_new_et)).setText("abc123");
        ((EditText) pwd.findViewById(R.id.editpwd_re_et)).setText("abc124");
        pwd.findViewById(R.id.editpwd_submit).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(http.find("/user/resetpwd"));

        ((EditText) pwd.findViewById(R.id.editpwd_re_et)).setText("abc123");
        pwd.findViewById(R.id.editpwd_submit).performClick();
        RecordingInterceptor.Recorded sent = awaitRequest(http, "/user/resetpwd");
        assertEquals("13800000000", sent.param("phone"));
        assertEquals("K9", sent.param("randKey"));
        assertEquals("123456", sent.param("randValue"));
        assertEquals(Tools.M("abc123"), sent.param("password"));
        idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pwd.isFinishing());
    }
}
