/*
 * Uploads the compressed copies of picked media to the chatRecords endpoint through UploadModel,
 * sending them under the form field "images". The view then receives either the server's
 * resultData string or the exception message, and only while it is still attached.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.Response;
import com.renvalia.connect.C;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.model.UploadModel;
import com.renvalia.mvp.view.IUploadView;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadPicsPresenter extends BasePresenter<IUploadView>{

    /**
     * Created once in the constructor and reused for every upload.
     */
    private final UploadModel model;


    public UploadPicsPresenter(Activity context, IUploadView view) {
        super(context, view);
        model = new UploadModel<>();
    }

    /**
     * An empty list still calls uploadFiles, with no files.
     */
    public void upLoadImgs(List<LocalMedia> list) {

        // Left empty; the request carries only the files.
        HashMap<String, String> params = new HashMap<>();
        List<File> files = new ArrayList<>();
        for (LocalMedia localMedia : list) {
            // 使用压缩后的路径上传
            String fileResPath = localMedia.getCompressPath();
            files.add(new File(fileResPath));
        }
        String chatRecords = C.chatRecords;
        model.uploadFiles(chatRecords, mContext, params, "images", files, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (isViewAttached()) {
                    // resultData is the string the server puts inside the LzyResponse wrapper.
                    getView().uploadPicSuccess(response.body().resultData);
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                if (isViewAttached()) {
                    // The failure text comes from the exception stored on the OkGo Response.
                    getView().uploadFailed(response.getException().getMessage());
                }
            }
        });
    }
}
