/*
 * Shows the bottom bar of the ticket detail screen: a comment entry that opens a
 * BottomCommentDialog, and a hidden resubmit text that setTvReplaceVisible can show in its place.
 * The context is cast to Activity, and the dialog built in init requires it to be a
 * FeedBackDetailsActivity. A listener set on this view is passed on to the dialog.
 */
package com.kf5.sdk.ticket.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.system.utils.Utils;
import com.kf5.sdk.ticket.widgets.api.FeedBackDetailBottomViewListener;

/**
 * 工单详情页面 编辑框
 */
public class FeedBackDetailBottomView extends FrameLayout{

    /**
     * 重新提交工单相关TextView
     */
    private TextView tvReplace;
    /**
     * 添加评论相关View
     */
    private TextView tvComment;
    private Activity activity;
    private BottomCommentDialog bottomCommentDialog;
    private FeedBackDetailBottomViewListener listener;

    /**
     * The dialog is already created in the constructor, while listener is still null, so the
     * dialog gets its listener only through this setter.
     */
    public void setListener(FeedBackDetailBottomViewListener listener) {
        this.listener = listener;
        if (bottomCommentDialog!=null){
            bottomCommentDialog.setListener(listener);
        }
    }

    public FeedBackDetailBottomView(Context context) {
        this(context, null);
        // Repeats the assignment already made by the two-argument constructor.
        activity = (Activity) context;
    }

    public FeedBackDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        init();
    }

    private void init() {
        if (bottomCommentDialog == null) {
            bottomCommentDialog = new BottomCommentDialog(activity);
            if (listener!=null){
                bottomCommentDialog.setListener(listener);
            }
        }
        initWidgets();
    }

    private void initWidgets() {
        // Inflates the layout directly into this FrameLayout.
        inflate(getContext(), R.layout.kf5_order_detail_bottom_layout, this);
        tvReplace = (TextView) findViewById(R.id.kf5_activity_feed_back_replace_tv);
        tvComment = (TextView) findViewById(R.id.tv_click_comment02);
        // Makes the comment entry as wide as the screen.
        tvComment.setWidth(Utils.screenWidth(activity));
        tvComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentEditLayout(true);
            }
        });
    }

    /**
     * true shows the dialog (creating it if needed) unless it is already showing; false dismisses
     * it only if it is showing.
     */
    public void showCommentEditLayout(boolean state){
        if (state){
            if (bottomCommentDialog==null){
                bottomCommentDialog = new BottomCommentDialog(activity);
            }
            if (!bottomCommentDialog.isShowing()) {
                bottomCommentDialog.show();
            }
        }else{
            if (bottomCommentDialog.isShowing()) {
                bottomCommentDialog.dismiss();
            }
        }
    }

    /**
     * 显示重新提交，隐藏评论入口
     */
    public void setTvReplaceVisible() {
        // isShown() is also false when an ancestor is hidden, so VISIBLE may be set on a view that
        // already has it.
        if (tvReplace!=null&&!tvReplace.isShown()){
            tvReplace.setVisibility(VISIBLE);
        }
        if (tvComment.getVisibility()==VISIBLE){
            tvComment.setVisibility(GONE);
        }
    }

}
