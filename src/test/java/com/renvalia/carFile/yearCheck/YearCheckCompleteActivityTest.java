package com.renvalia.carFile.yearCheck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.renvalia.R;
import com.renvalia.carFile.CarFileTesting;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The annual check's licence pages: the car they are for is picked from the member's cars, to which one can be added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YearCheckCompleteActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aCarAddedFromThePickerJoinsTheList() {
        RecordingInterceptor http = RecordingInterceptor.install();
        Application app = (Application) CarFileTesting.signedIn();
        http.answer(C.getMemberLicenseImage, "{\"isSuccess\":true,\"resultData\":{}}");
        MySharedData.sharedata_WriteString(app, "defaultBindId", "7");
        MySharedData.sharedata_WriteString(app, "vehbindinfo", "[{\"bindId\":\"7\",\"hphm\":\"豫A12345\"}]");
        YearCheckCompleteActivity activity = Robolectric.buildActivity(YearCheckCompleteActivity.class,
                new Intent(app, YearCheckCompleteActivity.class).putExtra("orderSn", "N1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.year_check_complete_top_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.year_check_dialog_bottom_add).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(YearCheckAddBusActivity.class.getName(), add.getComponent().getClassName());
        // as the add-car screen leaves it on success
        MySharedData.sharedata_WriteString(app, "vehbindinfo",
                "[{\"bindId\":\"7\",\"hphm\":\"豫A12345\"},{\"bindId\":\"8\",\"hphm\":\"豫A88888\"}]");
        shadowOf(activity).receiveResult(add, Constants.YearCheckCarAdd, new Intent().putExtra("ocr", false));

        RecyclerView cars = activity.findViewById(R.id.year_check_dialog_bottom_rv);
        assertEquals(2, cars.getAdapter().getItemCount());
    }
}
