/*
 * Callbacks that deliver achievement data or an error message.
 */
package com.renvalia.mvp.view;

import com.renvalia.entity.MyArchItemEntity;
import com.renvalia.mvp.IBaseView;

public interface IMyArch extends IBaseView {
    void showData(MyArchItemEntity myArchEnity);

    void showErrorData(String errorMsg);
}
