package com.kf5.sdk.ticket.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.kf5.sdk.R;
import com.kf5.sdk.system.ui.CameraActivity;
import com.kf5.sdk.ticket.ui.FeedBackDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The ticket page's comment bar (FeedBackDetailBottomView) and its comment sheet (BottomCommentDialog). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedBackCommentTest {

    /**
     * A field rather than a local, because the listener lambda cannot change a local variable.
     */
    private int submitted;

    private FeedBackDetailBottomView bottomView(FeedBackDetailsActivity activity) {
        FeedBackDetailBottomView view = new FeedBackDetailBottomView(activity);
        view.setListener(() -> submitted++);
        // The bar is attached to the ticket page so the dialogs it opens have that page as their
        // window.
        activity.setContentView(view);
        return view;
    }

    @Test
    public void commentIsSubmittedFromTheSheetAndBlankTextIsRefused() {
        FeedBackDetailsActivity activity = Robolectric.buildActivity(FeedBackDetailsActivity.class).setup().get();
        FeedBackDetailBottomView view = bottomView(activity);

        view.findViewById(R.id.tv_click_comment02).performClick();
        BottomCommentDialog sheet = (BottomCommentDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        EditText content = sheet.findViewById(R.id.kf5_activity_feed_back_content);
        // Spaces alone count as blank, so the check must trim before testing for empty input.
        content.setText("   ");
        sheet.findViewById(R.id.kf5_activity_feed_back_submit).performClick();
        assertEquals(0, submitted);
        assertEquals(activity.getString(R.string.kf5_editcontent_hint), ShadowToast.getTextOfLatestToast());
        // A refused comment still closes the sheet and leaves the typed text in place for the next
        // opening.
        assertFalse(sheet.isShowing());

        // Opening the bar again shows the same sheet object, so its EditText and the earlier
        // reference stay valid.
        view.showCommentEditLayout(true);
        assertTrue(sheet.isShowing());
        content.setText("还没处理好");
        sheet.findViewById(R.id.kf5_activity_feed_back_submit).performClick();
        assertEquals(1, submitted);
        assertFalse(sheet.isShowing());

        // the ticket can be sent again: the comment entry gives way to it
        view.setTvReplaceVisible();
        assertEquals(View.GONE, view.findViewById(R.id.tv_click_comment02).getVisibility());
    }

    @Test
    public void cameraPhotoJoinsTheCommentAndCanBeRemoved() throws Exception {
        FeedBackDetailsActivity activity = Robolectric.buildActivity(FeedBackDetailsActivity.class).setup().get();
        bottomView(activity).showCommentEditLayout(true);
        BottomCommentDialog sheet = (BottomCommentDialog) ShadowDialog.getLatestDialog();
        View strip = sheet.findViewById(R.id.recyclerview);
        assertEquals(View.GONE, strip.getVisibility());

        // Granted beforehand so the tap opens the source picker instead of a permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        sheet.findViewById(R.id.kf5_activity_feed_back_select_img).performClick();
        ArrayList<View> rows = new ArrayList<>();
        // The latest dialog is now the photo-source picker, not the sheet; its camera row is found
        // by its label.
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(rows, activity.getString(R.string.kf5_from_camera), View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());

        // the camera's answer reaches the sheet through the ticket page
        File photo = File.createTempFile("kf5", ".jpg");
        // The result goes to the ticket page, which must pass the "path" extra on to the sheet;
        // the sheet gets no result by itself.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        assertEquals(1, sheet.getFileList().size());
        assertEquals(photo, sheet.getFileList().get(0));
        assertEquals(View.VISIBLE, strip.getVisibility());

        // After a successful submit the sheet drops its photos, empties the text and hides the
        // photo strip, so the next comment starts empty.
        sheet.onSubmitDataSuccess();
        assertTrue(sheet.getFileList().isEmpty());
        assertEquals("", sheet.getEditText().getText().toString());
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void theBarBelongsToTheTicketPageOnly() {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            new FeedBackDetailBottomView(other);
            fail("the comment bar opened outside the ticket page");
        } catch (IllegalArgumentException expected) {
            // assertSame requires this exact class; a subclass of IllegalArgumentException would
            // fail.
            assertSame(IllegalArgumentException.class, expected.getClass());
        }
    }
}
