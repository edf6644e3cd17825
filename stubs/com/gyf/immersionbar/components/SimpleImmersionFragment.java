// Stand-in for ImmersionBar's SimpleImmersionFragment (com.gyf.immersionbar.components), as a support
// Fragment (the served components are for androidx only): calls initImmersionBar whenever the fragment
// comes into the user's view (created visible, shown again, made the visible page, configuration
// changed), if immersionBarEnabled.
package com.gyf.immersionbar.components;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class SimpleImmersionFragment extends Fragment implements SimpleImmersionOwner {

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) applyImmersion();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint() && !isHidden()) applyImmersion();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getUserVisibleHint() && getActivity() != null) applyImmersion();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getUserVisibleHint() && !isHidden() && getActivity() != null) applyImmersion();
    }

    private void applyImmersion() {
        if (immersionBarEnabled()) initImmersionBar();
    }
}
