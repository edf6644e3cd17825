// Stand-in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh.layout.constant): the states
// a refresh layout passes through while pulled, refreshing, loading or showing its second floor.
package com.scwang.smartrefresh.layout.constant;

/**
 * Unlike the library's enum, this stub has no PullDownCanceled, PullUpCanceled or TwoLevelReleased
 * state.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    TwoLevel,
    RefreshFinish,
    LoadFinish,
    TwoLevelFinish
}
