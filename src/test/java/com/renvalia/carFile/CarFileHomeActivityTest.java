package com.renvalia.carFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The car file home page: a tap on the car's picture opens the car's identification with what is filled in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarFileHomeActivityTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void theCarHeadOpensTheCarsIdentification() {
        RecordingInterceptor http = RecordingInterceptor.install();
        Application app = (Application) CarFileTesting.signedIn();
        MySharedData.sharedata_WriteString(app, "defaultBindId", "7");
        http.answer(C.vehFileInfo, "{\"isSuccess\":true,\"resultData\":{\"vehFiles\":[{\"driIsErr\":\"1\",\"carNum\":\"豫A11111\","
                + "\"driveKm\":\"\",\"brandName\":\"大众\",\"series\":\"速腾\",\"vehType\":\"02\",\"vehSerial\":\"ABC123\",\"imgUrl\":\"\","
                + "\"vioInfos\":[],\"updateDate\":\"\"}]}}");
        CarFileHomeActivity a = Robolectric.buildActivity(CarFileHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(a);
        while (shadow.getNextStartedActivity() != null) {
            // what the page opened by itself
        }

        a.findViewById(R.id.car_file_home_car_head).performClick();
        Intent next = shadow.getNextStartedActivity();
        assertEquals(CaridentificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("baoyangInfo"));   // no mileage yet
        assertEquals("1", next.getStringExtra("carInfo"));       // the brand is there
    }

    @Test
    public void aCarFileThatCannotBeReadLeavesTheInsuranceCardWaiting() {
        RecordingInterceptor http = RecordingInterceptor.install();
        Application app = (Application) CarFileTesting.signedIn();
        MySharedData.sharedata_WriteString(app, "defaultBindId", "7");
        http.answer(C.vehFileInfo, "{\"isSuccess\":true,\"resultData\":{\"vehFiles\":[{\"driIsErr\":\"1\",\"carNum\":\"豫A11111\","
                + "\"driveKm\":\"\",\"brandName\":\"大众\",\"series\":\"速腾\",\"vehType\":\"02\",\"vehSerial\":\"ABC123\",\"imgUrl\":\"\","
                + "\"vioInfos\":[{\"wfsj\":\"2020-01-01\",\"wfxw\":\"超速\",\"wfdz\":\"文化路\",\"kf\":\"3\",\"cfje\":\"200\",\"znj\":\"0\","
                + "\"ifDeal\":\"未处理\"}],\"updateDate\":\"\",\"insureIsErr\":\"1\",\"insures\":[]}]}}");
        CarFileHomeActivity a = Robolectric.buildActivity(CarFileHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(a);
        while (shadow.getNextStartedActivity() != null) {
            // what the page opened by itself
        }

        a.findViewById(R.id.car_file_home_chexian_record).performClick();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void theCarHeadTappedBeforeTheCarFileArrivesDoesNotCrash() {
        RecordingInterceptor http = RecordingInterceptor.install();
        CarFileTesting.signedIn();
        http.answer(C.vehFileInfo, "{\"isSuccess\":true,\"resultData\":{\"vehFiles\":[{\"driIsErr\":\"1\"}]}}");
        CarFileHomeActivity a = Robolectric.buildActivity(CarFileHomeActivity.class).create().get();

        a.findViewById(R.id.car_file_home_car_head).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
