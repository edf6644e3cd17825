package com.renvalia.publics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An index layout made in code (no XML attributes) has its index bar like one inflated from XML. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IndexLayoutTest {

    @Test
    public void aLayoutMadeInCodeTakesIndexesAndASelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndexLayout layout = new IndexLayout(activity);
        layout.resetIndexBar(Arrays.asList("A", "B", "C"));
        layout.setSelection(4, "Beijing");
        assertEquals("B", ((IndexBar) layout.getChildAt(0)).getSelectIndex());
    }
}
