// Stand-in for SmartRefreshLayout's RefreshKernel (com.scwang.smartrefresh.layout.api): what a header
// or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;

public interface RefreshKernel {

    /** The layout paints this colour in the room the header or footer has opened. */
    RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor);

    /** Closes the second floor. */
    RefreshKernel finishTwoLevel();
}
