package com.renvalia.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device, client and member parameters that old endpoints want on every request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Url_suffixTest {

    @Test
    public void getUrlAppendsTheStoredIdsAndTheNetworkState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // These three keys are what getUrl and postJsonData read from local settings.
        MySharedData.sharedata_WriteString(app, "cardid", "88");
        MySharedData.sharedata_WriteString(app, "androidsid", "a1b2");
        MySharedData.sharedata_WriteString(app, "clientKey", "ck");

        // The space after "?" is dropped, and the parameters are joined on with "&".
        String url = Url_suffix.getUrl(app, "https://api.test.example/user/list? page=1");
        Uri uri = Uri.parse(url);
        assertTrue(url.startsWith("https://api.test.example/user/list?page=1&mtype="));
        // mtype is "1" followed by the current network state.
        assertEquals("1" + Iswork.isNetEnabled(app), uri.getQueryParameter("mtype"));
        assertEquals("88", uri.getQueryParameter("cardid"));
        // memberid carries the same value as cardid.
        assertEquals("88", uri.getQueryParameter("memberid"));
        assertEquals("a1b2", uri.getQueryParameter("androidsid"));
        assertEquals("ck", uri.getQueryParameter("clientkey"));

        // The same values come as a map, for request bodies.
        Map<String, String> post = Url_suffix.postJsonData(app);
        assertEquals(uri.getQueryParameter("mtype"), post.get("mtype"));
        assertEquals("88", post.get("cardid"));
    }
}
