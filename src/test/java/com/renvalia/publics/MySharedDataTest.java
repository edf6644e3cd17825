package com.renvalia.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Local settings: what is written under a key is read back, from any Context of the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MySharedDataTest {

    @Test
    public void valuesRoundTripAndUnsetKeysReadAsEmpty() {
        // Robolectric gives each test a fresh application, so these keys start unset.
        Application app = RuntimeEnvironment.getApplication();
        // Unset keys read as "", 0 and false, never null.
        assertEquals("", MySharedData.sharedata_ReadString(app, "cardid"));
        assertEquals(0, MySharedData.sharedata_ReadInt(app, "run_time"));
        assertFalse(MySharedData.sharedata_ReadBoolean(app, "isInnerUpdate"));

        MySharedData.sharedata_WriteString(app, "cardid", "10086");
        MySharedData.sharedata_WriteInt(app, "run_time", 2);
        MySharedData.sharedata_WriteBoolean(app, "isInnerUpdate", true);
        // read back through AppUtil's application, as the static helpers do
        assertEquals("10086", MySharedData.sharedata_ReadString(AppUtil.getApp(), "cardid"));
        assertEquals(2, MySharedData.sharedata_ReadInt(app, "run_time"));
        assertTrue(MySharedData.sharedata_ReadBoolean(app, "isInnerUpdate"));

        // Removing drops only that key, so run_time keeps its value.
        MySharedData.sharedata_remove(app, "cardid");
        assertEquals("", MySharedData.sharedata_ReadString(app, "cardid"));
        assertEquals(2, MySharedData.sharedata_ReadInt(app, "run_time"));
    }
}
