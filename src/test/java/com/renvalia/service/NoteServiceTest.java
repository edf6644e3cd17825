package com.renvalia.service;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

/** The SMS-code service that the register and partner screens bind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteServiceTest {

    @Test
    public void aBindThatEndsBeforeTheReceiverIsRegisteredStopsQuietly() {
        Intent intent = new Intent(NoteService.NOTE_SERVICE_ACTION).putExtra("yanzm_activity", "user_register2");
        ServiceController<NoteService> service = Robolectric.buildService(NoteService.class, intent).create().bind();

        // no reregisterNoteReceiver came before the screen let go of the service
        service.unbind().destroy();
    }
}
