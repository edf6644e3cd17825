package com.renvalia.yangchebao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.share.WeiboShareActivity;
import com.renvalia.wxapi.WXEntryActivity;
import com.renvalia.yangchebao.ui.YcbShareByErWeiMa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A partner shares the car-care card with his QR code: WeChat moments get the short link and the code's image, Weibo the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YcbShareByErWeiMaTest {

    @Test
    public void thePartnersCodeAndLinkAreShared() {
        // Written before setup(): the screen reads the partner's data while it is being built.
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "userShopData",
                "{\"isAgent\":\"1\",\"qrCode\":\"/qr/7.png\",\"invitationCode\":\"ABCDEFGHI123456\",\"shortUrl\":\"http://s.example/x1\"}");
        YcbShareByErWeiMa activity = Robolectric.buildActivity(YcbShareByErWeiMa.class).setup().get();
        // Only the tail of invitationCode is shown: "ABCDEFGHI123456" gives "123456".
        assertEquals("123456", ((TextView) activity.findViewById(R.id.big_health_share_yaoqingmatxt)).getText().toString());

        activity.findViewById(R.id.big_health_share_wxq).performClick();
        Intent wx = shadowOf(activity).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertTrue(wx.getBooleanExtra("isShare", false));
        assertTrue(wx.getBooleanExtra("isFriend", false));
        assertEquals("http://s.example/x1", wx.getStringExtra("url"));
        // imageUrl is the stored qrCode path with C.conUrl in front. The link is shortUrl as
        // stored, for WeChat and Weibo alike.
        assertEquals(C.conUrl + "/qr/7.png", wx.getStringExtra("imageUrl"));

        activity.findViewById(R.id.big_health_share_weibo).performClick();
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("http://s.example/x1", weibo.getStringExtra("demoUrl"));
    }
}
