/*
 * Shows category children in a popup list, labeling each row with getGcName and highlighting the
 * row at selectPostion in bold green. A click moves the highlight, hands the clicked bean to
 * itemCheckListener and dismisses; any dismissal is forwarded to the listener's onDismiss. setList
 * swaps the data and then resizes the list: long lists are capped at half the screen height and
 * short ones wrap their content. setList leaves selectPostion unchanged.
 */
package com.renvalia.publics;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.entity.CategoryEntity;
import com.renvalia.publics.widgets.BasePopupWindow;

import java.util.List;

public class ListTypeLevelPopwindow extends BasePopupWindow implements PopupWindow.OnDismissListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Adapter position of the highlighted row, starting at the first row. It is kept across
     * setList, so after new data it points at whichever bean now sits at that position.
     */
    private int selectPostion = 0;
    private List<CategoryEntity.ChildListBean> list;

    public ListTypeLevelPopwindow(Context context, List<CategoryEntity.ChildListBean> list) {
        super(context);
        this.list = list;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_popwindow_base_list;
    }

    @Override
    protected void init() {

    }

    public void setList(List<CategoryEntity.ChildListBean> list) {
        this.list = list;
        adapter.setNewData(list);
        // Resizing must follow setNewData because it reads the adapter's new row count.
        initHeight();
    }

    /**
     * With more than 7 rows the list gets half the screen height and scrolls; for example, 8 rows
     * on a 1920px screen give 960px. With 7 or fewer rows it wraps its content. The cast requires
     * the recycler's layout params to be FrameLayout params.
     */
    private void initHeight() {
        if(adapter!=null && adapter.getData().size() > 7){
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recycler_view.getLayoutParams();
            layoutParams.height = ScreenUtil.getScreenHeight(context) / 2;
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recycler_view.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    private ScreenListAdapter adapter;

    private void initViews() {
        setOnDismissListener(this);
        adapter = new ScreenListAdapter(list);
        // A plain linear layout manager, so height limits come only from initHeight.
        recycler_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All rows are redrawn so the previous highlight clears.
                selectPostion = position;
                adapter.notifyDataSetChanged();
                if (itemCheckListener != null) {
                    CategoryEntity.ChildListBean item = (CategoryEntity.ChildListBean) adapter.getItem(position);
                    itemCheckListener.onItemClick(item);
                }
                // Closes whether or not a listener is set.
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss() {
        if (itemCheckListener != null) {
            itemCheckListener.onDismiss();
        }
    }

    private class ScreenListAdapter extends BaseQuickAdapter<CategoryEntity.ChildListBean, BaseViewHolder> {

        public ScreenListAdapter(@Nullable List<CategoryEntity.ChildListBean> data) {
            super(R.layout.item_choice, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryEntity.ChildListBean item) {
            TextView textView = helper.getView(R.id.tv_text);
            textView.setText(item.getGcName());
            // The highlight is matched by adapter position, not by bean identity.
            if (selectPostion == helper.getAdapterPosition()) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setTextColor(ContextCompat.getColor(context, R.color.green_07));
            } else {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setTextColor(ContextCompat.getColor(context, R.color.tv_color_26));
            }
        }
    }

    private OnListScreenItemCheckListener itemCheckListener;

    public void setItemCheckListener(OnListScreenItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        // The refresh is skipped for a null or empty list; the stored position takes effect once
        // rows are bound.
        if (list != null && list.size() != 0) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnListScreenItemCheckListener {
        void onItemClick(CategoryEntity.ChildListBean item);

        void onDismiss();
    }

}
