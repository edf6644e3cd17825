package com.renvalia.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;

/** The SMS-code service that the register and partner screens bind, and the service that downloads the update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteServiceTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void aBindThatEndsBeforeTheReceiverIsRegisteredStopsQuietly() {
        Intent intent = new Intent(NoteService.NOTE_SERVICE_ACTION).putExtra("yanzm_activity", "user_register2");
        ServiceController<NoteService> service = Robolectric.buildService(NoteService.class, intent).create().bind();

        // no reregisterNoteReceiver came before the screen let go of the service
        service.unbind().destroy();
    }

    @Test
    public void anUpdateDownloadThatFailsOrHasNoRoomLetsTheUpdateBeStartedAgain() {
        RecordingInterceptor http = RecordingInterceptor.install().fail("/app-6.1.0.apk", new IOException("Connection reset"));
        Intent intent = new Intent().putExtra("downPath", "https://download.test.example/app-6.1.0.apk").putExtra("apkName", "友途");

        // no free space on the data partition: StatFs reports none until stats are registered
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "isUpdatting", "yes");
        Robolectric.buildService(AppDownService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, http.requests().size());
        assertEquals("no", MySharedData.sharedata_ReadString(RuntimeEnvironment.getApplication(), "isUpdatting"));

        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "isUpdatting", "yes");
        Robolectric.buildService(AppDownService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, http.requests().size());
        assertEquals("no", MySharedData.sharedata_ReadString(RuntimeEnvironment.getApplication(), "isUpdatting"));
    }
}
