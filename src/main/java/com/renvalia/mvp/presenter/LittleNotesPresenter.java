/*
 * Loads the chat history between two members and sends a new message, both through a
 * LittleNotesModel, and reports each outcome to ILittleNotesView. Loading the history shows the
 * loading indicator on start, then displays either the records or the exception message, then
 * hides the indicator; on success the hide is delayed by 350 ms. Sending reports the server's
 * result to the view together with the sent text and the input field. Every view call is guarded
 * by isViewAttached, so a detached view receives nothing.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.widget.EditText;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.renvalia.center.ui.message.entity.LittleNotesMultItem;
import com.renvalia.connect.C;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.model.LittleNotesModel;
import com.renvalia.mvp.view.ILittleNotesView;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LittleNotesPresenter extends BasePresenter<ILittleNotesView> {

    /**
     * Held as a raw type so that the same model accepts both the record-list callback and the
     * String-result send callback.
     */
    private final LittleNotesModel model;

    public LittleNotesPresenter(Activity context, ILittleNotesView view){
        super(context, view);
        this.model = new LittleNotesModel();
    }
        public void getNetData(String myId,String friendId){
            String chatRecords = C.chatRecords;
            Map<String, String> params = new HashMap<>();
            params.put("currentMemberId", myId);
            params.put("chatMemberId", friendId);
            model.getNetData(chatRecords,mContext,params,new JsonCallback<LzyResponse<List<LittleNotesMultItem>>>() {
                @Override
                public void onStart(Request<LzyResponse<List<LittleNotesMultItem>>, ? extends Request> request) {
                    super.onStart(request);
                    if (isViewAttached())
                    getView().showLoading();
                }

                @Override
                public void onError(Response<LzyResponse<List<LittleNotesMultItem>>> response) {
                    if (isViewAttached()) {
                        // The exception message is shown before the indicator is hidden, and each
                        // step runs only while the view is attached.
                        getView().showErrorData(response.getException().getMessage());
                    }
                    if (isViewAttached())
                        getView().hideLoading();
                }

                @Override
                public void onSuccess(Response<LzyResponse<List<LittleNotesMultItem>>> response) {
                    if (isViewAttached())
                        getView().showData(response.body().resultData);

                    // The timer fires on the main thread, and the view is checked again then, as
                    // the user may have left the screen within the 350 ms.
                    if (isViewAttached())
                        Observable.timer(350, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) {
                                if (isViewAttached())
                                    getView().hideLoading();
                            }
                        });
                }

            });
    }

    /**
     * msgEditText is not read here; on success it is handed back to the view along with
     * sendChatMsg.
     */
    public void uploadChatMsg( String myId, String friendId, String sendChatMsg, EditText msgEditText){

        Map<String, String> params = new HashMap<>();
        params.put("fromMemberId", myId);
        params.put("toMemberId", friendId);
        params.put("content", sendChatMsg);

        // The message text is sent as a POST to C.LITTLENOTE_SEND_PIC through uploadMsg.
        String url = C.LITTLENOTE_SEND_PIC;
        model.uploadMsg(url, mContext, params, new JsonCallback<LzyResponse<String>>() {
            @Override
            public void onError(Response<LzyResponse<String>> response) {
                // super.onError runs first, and then the view receives the exception message
                // through uploadFailed.
                super.onError(response);
                if (isViewAttached()){
                    getView().uploadFailed(response.getException().getMessage());
                }
            }

            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (isViewAttached()){
                    getView().uploadSuccess(response.body().resultData,sendChatMsg,msgEditText);
                }
            }
        });


    }
}
