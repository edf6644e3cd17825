package com.renvalia.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renvalia.R;
import com.renvalia.center.ui.HelpCenterWebView;
import com.renvalia.center.ui.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Scan a code (IntentIntegrator opens ScanActivity), and the help centre page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanAndHelpTest {

    /**
     * Drives the real IntentIntegrator from a bare Activity, so the test covers how ScanActivity
     * reads the extras the integrator writes, not a hand-built Intent.
     */
    @Test
    public void integratorOpensScanScreenWithItsPrompt() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        IntentIntegrator integrator = new IntentIntegrator(home);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt("将二维码对准取景框，即可自动扫描");
        integrator.setOrientationLocked(false);
        integrator.setCaptureActivity(ScanActivity.class);
        // Under Robolectric, initiateScan only records the start. The Intent is taken from the
        // shadow and passed to ScanActivity.
        integrator.initiateScan();

        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started).setup().get();
        DecoratedBarcodeView view = scan.findViewById(R.id.scan_barcode_view);
        // The prompt given to the integrator must reach the barcode view's status line unchanged.
        assertEquals("将二维码对准取景框，即可自动扫描", view.getStatusView().getText().toString());
        assertEquals("扫一扫", ((TextView) scan.findViewById(R.id.common_title_txt)).getText().toString());

        scan.findViewById(R.id.common_title_back).performClick();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void helpCenterLoadsTheGivenPageAndBackLeaves() {
        // The page address travels in the "url" extra. The WebView must load exactly that string.
        Intent intent = new Intent(Application.class.cast(org.robolectric.RuntimeEnvironment.getApplication()), HelpCenterWebView.class);
        intent.putExtra("url", "https://help.example/list");
        HelpCenterWebView help = Robolectric.buildActivity(HelpCenterWebView.class, intent).setup().get();
        WebView wv = help.findViewById(R.id.help_center_wv);
        assertEquals("https://help.example/list", shadowOf(wv).getLastLoadedUrl());
        assertFalse(help.isFinishing());
        // Back on the title bar closes the help page. The check above shows it was open until
        // then.
        help.findViewById(R.id.common_title_back).performClick();
        assertTrue(help.isFinishing());
    }
}
