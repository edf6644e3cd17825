// Stand-in for the Baidu OCR SDK's camera screen (com.baidu.ocr.ui.camera): not served. It would
// take a photo into the file named by "outputFilePath"; there is no camera here, so it takes none
// and returns at once with RESULT_CANCELED, as the real screen does when the user backs out.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
