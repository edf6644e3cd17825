// Stand-in for ImmersionBar's SimpleImmersionOwner (com.gyf.immersionbar.components), support-library
// form (the served components are for androidx only): a fragment that sets up the status bar itself.
package com.gyf.immersionbar.components;

public interface SimpleImmersionOwner {

    /** Sets up the immersion bar; called each time the fragment comes into view. */
    void initImmersionBar();

    /** Whether initImmersionBar is to be called. */
    boolean immersionBarEnabled();
}
