/*
 * Application entry point that starts through Tinker's loader, naming WXApplication as the
 * application class it delegates to.
 */
package com.renvalia.main;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    public SampleApplication() {
        super(
                15,
                "com.renvalia.main.WXApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
