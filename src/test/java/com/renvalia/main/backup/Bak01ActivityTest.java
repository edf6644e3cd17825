package com.renvalia.main.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The resource pipeline: an Activity of the project inflates its own layout through R. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Bak01ActivityTest {

    @Test
    public void inflatesItsLayoutThroughR() {
        // setup() runs create, start and resume, so setContentView has run.
        Bak01Activity activity = Robolectric.buildActivity(Bak01Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the root of the inflated layout.
        View root = content.getChildAt(0);
        assertTrue(root instanceof FrameLayout);
        // Resolving the name through the resources confirms that R.layout.activity_bak01 matches
        // the packaged resource table.
        assertEquals("activity_bak01",
                activity.getResources().getResourceEntryName(R.layout.activity_bak01));
    }
}
