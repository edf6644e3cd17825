// Stand-in for EaseUI (com.hyphenate.easeui): the base of a chat row. It inflates the row (the
// subclass's onInflateView), finds the parts every row layout has by their EaseUI ids
// ("progress_bar", "msg_status"), and shows a message with onSetUpView and onViewUpdate.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected static String userAvatar;
    protected static String managerAvatar;

    protected LayoutInflater inflater;
    protected Context context;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected ProgressBar progressBar;
    protected ImageView statusView;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        onInflateView();
        progressBar = (ProgressBar) findByName("progress_bar");
        statusView = (ImageView) findByName("msg_status");
        onFindViewById();
    }

    /** The avatars rows show for the user and for the manager. */
    public static void setUserData(String user, String manager) {
        userAvatar = user;
        managerAvatar = manager;
    }

    private View findByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", context.getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /** Shows the message at the position, as the chat list's adapter does for each row. */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
        onViewUpdate(message);
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onViewUpdate(EMMessage msg);
}
