/*
 * View contract for picture upload: the uploaded path on success, otherwise a message.
 */
package com.renvalia.mvp.view;

import com.renvalia.mvp.IBaseView;

public interface IUploadView extends IBaseView {
    void uploadPicSuccess(String path);
    void uploadFailed(String message);
}
