// Stand-in for Tencent Bugly's upgrade and hot-fix module (com.tencent.bugly.beta): served in
// com.tencent.bugly:crashreport_upgrade 1.4.2, whose classes fail bytecode verification on the JVM
// (README). installTinker hands on to Tinker itself (served, tinker-android-lib), as Bugly does;
// the patches Bugly would fetch come from its servers, which can't be reached here.
package com.tencent.bugly.beta;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

public class Beta {

    private Beta() {
    }

    public static void installTinker(ApplicationLike applicationLike) {
        TinkerInstaller.install(applicationLike);
    }
}
