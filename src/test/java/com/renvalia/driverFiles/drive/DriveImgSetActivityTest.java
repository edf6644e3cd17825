package com.renvalia.driverFiles.drive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.renvalia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The settings picture guide shows the steps of the phone's maker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriveImgSetActivityTest {

    /**
     * Read when the test instance is made, before any test changes it, so restoreMaker can put the
     * real value back.
     */
    private final String maker = Build.MANUFACTURER;

    @After
    public void restoreMaker() {
        // Build.MANUFACTURER is static and shared by later tests in the same run, so a fake maker
        // left here would change their results.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", maker);
    }

    private DriveImgSetActivity open(String manufacturer) {
        // Set before building, so the new activity sees this maker.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        return Robolectric.buildActivity(DriveImgSetActivity.class).setup().get();
    }

    private static int picture(DriveImgSetActivity activity, int id) {
        // Compares resource ids rather than bitmaps; getCreatedFromResId gives the id the drawable
        // was loaded from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachMakerGetsItsOwnSteps() {
        // The exact spelling "Xiaomi" gets all five pictures, with the fifth view visible.
        DriveImgSetActivity xiaomi = open("Xiaomi");
        assertEquals(R.drawable.xiaomi_set1, picture(xiaomi, R.id.drive_img_set1));
        assertEquals(R.drawable.xiaomi_set5, picture(xiaomi, R.id.drive_img_set5));
        assertEquals(View.VISIBLE, xiaomi.findViewById(R.id.drive_img_set5).getVisibility());

        DriveImgSetActivity vivo = open("vivo");
        assertEquals(R.drawable.vivo_set3, picture(vivo, R.id.drive_img_set3));
        // vivo has three steps, so the fourth view is hidden.
        assertEquals(View.GONE, vivo.findViewById(R.id.drive_img_set4).getVisibility());

        // Any other maker, including a differently spelt one, gets the OPPO steps.
        DriveImgSetActivity other = open("xiaomi");
        // The fallback steps use four pictures, so the fifth view stays hidden.
        assertEquals(R.drawable.oppo_set4, picture(other, R.id.drive_img_set4));
        assertEquals(View.GONE, other.findViewById(R.id.drive_img_set5).getVisibility());
        assertEquals("优化设置", ((android.widget.TextView) other.findViewById(R.id.common_title_txt)).getText().toString());
    }
}
