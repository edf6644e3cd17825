package com.renvalia.carFile.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.CarFileTesting;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The car insurance page: the web page opens under the title it was started with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarInsuranceInitAcitivityTest {

    @Test
    public void opensUnderTheGivenTitle() {
        CarFileTesting.signedIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CarInsuranceInitAcitivity.class)
                .putExtra("title", "车险").putExtra("url", "http://127.0.0.1/insurance.htm");
        CarInsuranceInitAcitivity page = Robolectric.buildActivity(CarInsuranceInitAcitivity.class, in).setup().get();
        assertEquals("车险", ((TextView) page.findViewById(R.id.showwebview_goods_tv_title)).getText().toString());
    }

    @Test
    public void onceThePageReportsItsResultTheBackButtonClosesTheScreen() throws Exception {
        CarFileTesting.signedIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CarInsuranceInitAcitivity.class)
                .putExtra("url", "http://127.0.0.1/insurance.htm");
        CarInsuranceInitAcitivity page = Robolectric.buildActivity(CarInsuranceInitAcitivity.class, in).setup().get();
        WebView web = page.findViewById(R.id.wv);
        Object bridge = shadowOf(web).getJavascriptInterface("memberArea");
        Method result = bridge.getClass().getMethod("updateWebResult");
        // A WebView shows the page only the bridge's methods marked @JavascriptInterface.
        if (result.isAnnotationPresent(JavascriptInterface.class)) {
            result.setAccessible(true);
            result.invoke(bridge);
        }
        shadowOf(web).setCanGoBack(true);
        page.findViewById(R.id.showwebview_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLinkWhoseAddressHoldsTelOpensNoOtherScreen() {
        CarFileTesting.signedIn();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CarInsuranceInitAcitivity.class)
                .putExtra("url", "http://127.0.0.1/insurance.htm");
        CarInsuranceInitAcitivity page = Robolectric.buildActivity(CarInsuranceInitAcitivity.class, in).setup().get();
        WebView web = page.findViewById(R.id.wv);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/hotel/list.htm"));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
