package com.renvalia.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.renvalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The share dialog hands the page to the channel the user picks (Umeng share stand-in: it can't reach any). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogTest {

    /**
     * Registers the package with the shadow package manager, so the dialog's installed-app check
     * passes for that channel.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static ShareBottomDialog open(Activity host) {
        ShareBottomDialog dialog = new ShareBottomDialog(host);
        dialog.setData(false, "https://h5.example/article/7", "", "车主课堂", "保养小知识");
        return dialog;
    }

    @Test
    public void eachButtonSharesToItsChannelAndCloses() {
        // WeChat and QQ are installed, so those shares get as far as the service and fail with
        // 2002, not the not-installed 2008.
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ShareBottomDialog dialog = open(host);
        dialog.findViewById(R.id.share_bottom_wx_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("失败错误码：2002 错误信息：无法连接到WEIXIN_CIRCLE的服务", ShadowToast.getTextOfLatestToast());

        // Each click closes the dialog, so every channel gets a freshly built one.
        dialog = open(host);
        dialog.findViewById(R.id.share_bottom_wx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("失败错误码：2002 错误信息：无法连接到WEIXIN的服务", ShadowToast.getTextOfLatestToast());

        dialog = open(host);
        dialog.findViewById(R.id.share_bottom_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("失败错误码：2002 错误信息：无法连接到QQ的服务", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboWithoutItsAppSaysSoAndTheShareFails() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareBottomDialog dialog = open(host);
        // Weibo is not installed in this test.
        dialog.findViewById(R.id.share_bottom_sina).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // showedToast checks every toast shown, while the next line checks only the last. The
        // not-installed toast comes first, then the 2008 failure.
        assertTrue(ShadowToast.showedToast("未安装微博app"));
        assertEquals("失败错误码：2008 错误信息：没有安装应用", ShadowToast.getTextOfLatestToast());
    }
}
