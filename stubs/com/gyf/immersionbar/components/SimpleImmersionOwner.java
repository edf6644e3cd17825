// Stand-in for ImmersionBar's components (com.gyf.immersionbar.components): the one served,
// com.geyifeng.immersionbar:immersionbar-components 3.2.2, is built on androidx fragments, which
// the support-library screens of this app can't add. Same contract on the support Fragment.
package com.gyf.immersionbar.components;

/**
 * A fragment that sets up its own status bar when it shows.
 */
public interface SimpleImmersionOwner {

    /** sets up the status bar for this fragment (ImmersionBar.with(...)...init()) */
    void initImmersionBar();

    /** whether initImmersionBar is called when the fragment shows */
    boolean immersionBarEnabled();
}
