/*
 * View contract that a presenter uses to toggle a loading indicator and to obtain a Context.
 */
package com.renvalia.mvp;

import android.content.Context;

public interface IBaseView {

    void showLoading();

    void hideLoading();

    Context getContext();

}
