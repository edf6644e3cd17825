// Stand-in for the MSA device-id SDK (com.bun.miitmdid): not served; the real one loads a native
// library here. There is nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
