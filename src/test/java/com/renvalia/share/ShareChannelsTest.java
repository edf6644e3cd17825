package com.renvalia.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvalia.R;
import com.renvalia.wxapi.GetWinXinLoginInfo;
import com.renvalia.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a page to WeChat, QQ and Weibo from the share panel: each button opens its channel's
 * screen with the page and closes the panel; without the channel's app (stand-ins) the screen says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareChannelsTest {

    /**
     * Holds msg.what of every message the panel sends to its host, in the order they arrive.
     */
    private final List<Integer> panelMessages = new ArrayList<>();
    private final Handler host = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            panelMessages.add(msg.what);
        }
    };

    /**
     * Builds a new host activity and panel for each call, so no click state carries over.
     */
    private ShareFragment openPanel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareFragment panel = new ShareFragment(host, activity);
        // commitNow makes getView non-null before setData and the clicks below.
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();
        // Argument order is page url, image url, title, description. The asserts below show where
        // each lands: the url is "url" for WeChat and "demoUrl" for Weibo, the image is
        // "imageUrl", then "title" and "desc".
        panel.setData("https://h5.example/goods/9", "https://img.example/9.png", "洗车券", "到店洗车五折");
        return panel;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void panelOpensEachChannelWithThePageAndCloses() {
        ShareFragment panel = openPanel();

        panel.getView().findViewById(R.id.share_wxq).performClick();
        Intent moments = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), moments.getComponent().getClassName());
        assertTrue(moments.getBooleanExtra("isShare", false));
        // The moments button sets both isShare and isFriend.
        assertTrue(moments.getBooleanExtra("isFriend", false));
        assertEquals("https://h5.example/goods/9", moments.getStringExtra("url"));

        panel.getView().findViewById(R.id.share_qq).performClick();
        Intent qq = nextStarted();
        assertEquals(QQShareActivity.class.getName(), qq.getComponent().getClassName());
        assertEquals("https://img.example/9.png", qq.getStringExtra("imageUrl"));
        assertEquals("洗车券", qq.getStringExtra("title"));

        panel.getView().findViewById(R.id.share_weibo).performClick();
        Intent weibo = nextStarted();
        assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("https://h5.example/goods/9", weibo.getStringExtra("demoUrl"));
        assertEquals("到店洗车五折", weibo.getStringExtra("desc"));

        // The panel's messages are posted, so they reach the list only after the main looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        // Three clicks give three messages. The first carries what = 5000.
        assertEquals(3, panelMessages.size());
        assertEquals(5000, (int) panelMessages.get(0));

        // each channel's screen, without its app
        WXEntryActivity weChat = Robolectric.buildActivity(WXEntryActivity.class, moments).setup().get();
        // The WeChat screen finishes straight from setup and shows its toast.
        assertTrue(weChat.isFinishing());
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());

        QQShareActivity toQq = Robolectric.buildActivity(QQShareActivity.class, qq).setup().get();
        // The QQ screen gives its failure through a posted callback, so it finishes only after an
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toQq.isFinishing());
        assertEquals("分享失败！", ShadowToast.getTextOfLatestToast());

        WeiboShareActivity toWeibo = Robolectric.buildActivity(WeiboShareActivity.class, weibo).setup().get();
        assertTrue(toWeibo.isFinishing());
        assertEquals("您还未安装微博客户端！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatSignInAnswerGoesOnToTheSignInScreenWithItsCode() {
        // Built without a share intent, so the response is handled as a sign-in.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.errCode = BaseResp.ErrCode.ERR_OK;
        agreed.code = "CODE42";

        // With ERR_OK the code is passed to GetWinXinLoginInfo as the "code" extra, and this
        // screen finishes.
        entry.onResp(agreed);

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(GetWinXinLoginInfo.class.getName(), next.getComponent().getClassName());
        assertEquals("CODE42", next.getStringExtra("code"));
        assertTrue(entry.isFinishing());
    }
}
