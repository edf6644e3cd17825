/*
 * View contract for showing force-update progress, passed as a string.
 */
package com.renvalia.mvp.view;

import com.renvalia.mvp.IBaseView;

public interface IMainView extends IBaseView {
    void showForceUpdateProgress(String progress);
}
