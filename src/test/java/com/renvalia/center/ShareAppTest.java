package com.renvalia.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.ShareAPP;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Share the app: the member's invitation code is shown and WeChat moments gets the member's share link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareAppTest {

    @Test
    public void theCodeIsShownAndMomentsGetTheMembersLink() {
        // The screen finds the member by the "cardid" shared value and reads the invitation code
        // from the "userShopData" JSON. The phone comes from the user record saved under the same
        // cardid, in the column spelled "mobild".
        Application app = RuntimeEnvironment.getApplication();
        MySharedData.sharedata_WriteString(app, "cardid", CenterTesting.MEMBER);
        MySharedData.sharedata_WriteString(app, "userShopData", "{\"invitationCode\":\"YQ8899\"}");
        ContentValues user = new ContentValues();
        user.put("cardid", CenterTesting.MEMBER);
        user.put("mobild", "13800000000");
        UserInfoService.getInstance(app).addUserInfo(user);

        ShareAPP a = Robolectric.buildActivity(ShareAPP.class).setup().get();
        assertEquals("YQ8899", ((TextView) a.findViewById(R.id.share_app_ewm)).getText().toString());

        a.findViewById(R.id.share_wxq).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), share.getComponent().getClassName());
        // The share link ends with the phone, 13800000000, not the member id or the invitation
        // code.
        assertEquals(C.conUrl + "/ec/appWap/couponshare/13800000000", share.getStringExtra("url"));
        // Both flags must be true for the moments share checked here.
        assertTrue(share.getBooleanExtra("isShare", false));
        assertTrue(share.getBooleanExtra("isFriend", false));
    }
}
