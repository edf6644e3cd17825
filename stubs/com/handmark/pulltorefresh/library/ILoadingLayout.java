// Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library): the header
// or footer shown while pulling.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

/**
 * The library's interface also sets labels and typeface; this stub keeps only setLoadingDrawable.
 */
public interface ILoadingLayout {
    /** The picture shown beside the label (an AnimationDrawable runs while refreshing). */
    void setLoadingDrawable(Drawable drawable);
}
