/*
 * Contract for a loading view: it reports its content size and State, takes pull progress through
 * onPull, and is switched between State values.
 */
package com.renvalia.publics.pullrefresh;

public interface ILoadingLayout {
    enum State {
        NONE,
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING,
        @Deprecated
        LOADING,
        NO_MORE_DATA,
    }

    int getContentSize();

    State getState();

    void onPull(float scale);

    void setState(State state);
}
