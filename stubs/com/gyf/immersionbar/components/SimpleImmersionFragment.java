// Stand-in for ImmersionBar's components (com.gyf.immersionbar.components): the one served,
// com.geyifeng.immersionbar:immersionbar-components 3.2.2, is built on androidx fragments, which
// the support-library screens of this app can't add. Same contract on the support Fragment.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * A fragment whose initImmersionBar runs each time it becomes what the user sees: when its
 * activity is created, when it is shown again after hide, when a pager makes it visible and on a
 * configuration change, as long as immersionBarEnabled() is true.
 */
public abstract class SimpleImmersionFragment extends Fragment implements SimpleImmersionOwner {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null) {
            initIfVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initIfVisible();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initIfVisible();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    private void initIfVisible() {
        if (getUserVisibleHint() && !isHidden() && immersionBarEnabled()) {
            initImmersionBar();
        }
    }
}
