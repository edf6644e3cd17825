package com.renvalia.publics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The string and money helpers the screens show prices and plate numbers through. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextHelpersTest {

    @Test
    public void pricesLoseTrailingZerosOrGetFixedDecimals() {
        // Trailing zeros after the point go, then the point itself if nothing follows it. Whole
        // numbers pass unchanged and null gives "".
        assertEquals("12.5", ClearMoreZeroUtil.subZeroAndDot("12.50"));
        assertEquals("100", ClearMoreZeroUtil.subZeroAndDot("100.00"));
        assertEquals("100", ClearMoreZeroUtil.subZeroAndDot("100"));
        // Zeros before the last significant digit stay.
        assertEquals("0.05", ClearMoreZeroUtil.subZeroAndDot("0.050"));
        assertEquals("", ClearMoreZeroUtil.subZeroAndDot(null));
        assertEquals("12.50", ClearMoreZeroUtil.getDecimal("12.5", 2));
        // Here a dropped 5 rounds the last kept digit up: 3.455 gives 3.46.
        assertEquals("3.46", ClearMoreZeroUtil.getDecimal("3.455", 2));
        // Text that is not a number comes back unchanged.
        assertEquals("免费", ClearMoreZeroUtil.getDecimal("免费", 2));
        assertEquals(2.5d, ParseUtil.parseDouble("2.5"), 0d);
        // An unparseable string gives 0 instead of throwing.
        assertEquals(0d, ParseUtil.parseDouble("--"), 0d);
        // A decimal string is accepted and its fraction dropped: "100.00" gives 100.
        assertEquals(100, ParseUtil.parseInt("100.00"));
    }

    @Test
    public void emptyMeansNullOrNoCharacters() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        // Only null and zero length count as empty. Whitespace and "0" do not.
        assertFalse(StringUtils.isEmpty(" "));
        assertFalse(StringUtils.isEmpty("0"));
    }

    @Test
    public void plateFieldsShowLowerCaseAsUpperCase() {
        EditText plate = new EditText(RuntimeEnvironment.getApplication());
        plate.setTransformationMethod(new CharSmallToBig());
        plate.setText("豫a12b3c");
        // Asks the transformation directly for the shown text. The Chinese character has no case
        // and passes through.
        CharSequence shown = new CharSmallToBig().getTransformation(plate.getText(), plate);
        assertEquals("豫A12B3C", shown.toString());
        // what the user typed is kept as typed
        assertEquals("豫a12b3c", plate.getText().toString());
    }
}
