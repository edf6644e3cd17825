/*
 * View contract for notes: an upload success passes the path, the new file name and the EditText
 * involved, and list data arrives as items, an error message, or an empty state.
 */
package com.renvalia.mvp.view;

import android.widget.EditText;

import com.renvalia.center.ui.message.entity.LittleNotesMultItem;
import com.renvalia.mvp.IBaseView;

import java.util.List;

public interface ILittleNotesView extends IBaseView{
    void uploadSuccess(String pathPath, String newFileName, EditText editText);
    void uploadFailed(String message);
    void showData(List<LittleNotesMultItem> data);
    void showErrorData(String message);
    void showNoData();
}
