package com.renvalia.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.violation.CarViolationAgencyActivity;
import com.renvalia.center.ui.AllFunctionActivity;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.shop.ui.WebCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** All functions: each entry opens its screen, the partner page with the member's id and phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllFunctionTest {

    @Test
    public void aMembersEntriesOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        // The member id is kept both in shared data and in the user row.
        MySharedData.sharedata_WriteString(app, "cardid", CenterTesting.MEMBER);
        ContentValues user = new ContentValues();
        user.put("cardid", CenterTesting.MEMBER);
        // The phone is stored under "mobild"; the partner URL reads it from there.
        user.put("mobild", "13800000000");
        user.put("email", "m1001@mail.example");
        UserInfoService.getInstance(app).addUserInfo(user);

        AllFunctionActivity a = Robolectric.buildActivity(AllFunctionActivity.class).setup().get();
        assertEquals("全部功能", ((TextView) a.findViewById(R.id.common_title_txt)).getText().toString());

        a.findViewById(R.id.fuction_weizhang).performClick();
        assertEquals(CarViolationAgencyActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        CenterTesting.idle(); // ButterKnife takes one click per main-looper turn
        a.findViewById(R.id.fuction_zhuanqian).performClick();
        Intent partner = shadowOf(a).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), partner.getComponent().getClassName());
        // The partner page is C.webUrl plus the member id and phone as query parameters, in that
        // order.
        assertEquals(C.webUrl + "/webApp/partner/partnerIndex?memberId=" + CenterTesting.MEMBER + "&phone=13800000000",
                partner.getStringExtra("url"));
    }
}
