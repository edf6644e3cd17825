package com.renvalia.carFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.publics.MySharedData;
import com.renvalia.service.UserInfoService;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The car list: the member's kept cars with the default marked; another car is made the default, the default can't be deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarManageActivityTest {

    private RecordingInterceptor http;
    private Application app;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        app = (Application) CarFileTesting.signedIn();
        // Car 7 is the default, so row 0 reads as the default and row 1 offers to become it.
        MySharedData.sharedata_WriteString(app, "defaultBindId", "7");
        // The second car has an empty brand name, which is why its row shows the model-not-chosen
        // text.
        UserInfoService.getInstance(app).upUserInfo("vehbindinfo", "[" + car("7", "豫A11111", "大众") + "," + car("9", "豫B22222", "") + "]");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static String car(String bindId, String plate, String brandName) {
        return "{\"imgUrl\":\"\",\"model\":\"\",\"year\":\"\",\"bindId\":\"" + bindId + "\",\"hphm\":\"" + plate
                + "\",\"regDate\":\"\",\"bxEndDate\":\"\",\"nowCity\":\"\",\"driveKm\":\"\",\"brand\":\"\",\"clsbh\":\"ABC123\",\"hpzl\":\"02\","
                + "\"brandName\":\"" + brandName + "\",\"chexi\":\"速腾\",\"bsxlx\":\"\",\"csys\":\"\",\"gmjg\":\"\",\"endDate\":\"\"}";
    }

    private static View row(ListView list, int position) {
        // The row is built straight from the adapter, without layout, so its buttons can be
        // clicked directly.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anotherCarIsMadeTheDefaultAndTheDefaultIsNotDeleted() {
        CarManageActivity activity = Robolectric.buildActivity(CarManageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.car_manage_listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("默认", text(row(list, 0), R.id.carfile_change_item_tv_setdefalut));
        assertEquals("设为默认", text(row(list, 1), R.id.carfile_change_item_tv_setdefalut));
        assertEquals("大众 速腾", text(row(list, 0), R.id.carfile_change_item_model));
        assertEquals("车辆型号未选择", text(row(list, 1), R.id.carfile_change_item_model));

        row(list, 0).findViewById(R.id.carfile_change_item_ll_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("默认车辆不能删除", ShadowToast.getTextOfLatestToast());
        // Deleting the default is refused on the spot: no request at all is sent.
        assertTrue(http.requests().isEmpty());

        // A refused change only shows an error, and the screen stays open.
        http.answer("/veh/setDefaultBindVeh", "{\"isSuccess\":false}");
        row(list, 1).findViewById(R.id.carfile_change_item_ll_setdefalut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("服务器正在打盹", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        http.answer("/veh/setDefaultBindVeh", "{\"isSuccess\":true}");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2)); // past the anti-shake pause
        row(list, 1).findViewById(R.id.carfile_change_item_ll_setdefalut).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // last() is used and not find(), because the earlier refused request went to the same
        // path.
        RecordingInterceptor.Recorded sent = http.last();
        assertEquals(CarFileTesting.MEMBER, sent.param("memberId"));
        assertEquals("9", sent.param("vehBindId"));
        // On success the default, the current bind id and the kept default car all move to car 9.
        assertEquals("9", MySharedData.sharedata_ReadString(app, "defaultBindId"));
        assertEquals("9", MySharedData.sharedata_ReadString(app, "bindId"));
        assertTrue(MySharedData.sharedata_ReadString(app, "defaultCar").contains("豫B22222"));
        assertEquals(1, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
