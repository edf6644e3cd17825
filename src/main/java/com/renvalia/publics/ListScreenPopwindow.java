/*
 * Shows a list of strings in a popup, drawing the row at selectPostion bold and green and the
 * others in the default style. A click moves the highlight to that row, passes its string to
 * itemCheckListener and dismisses. Any dismissal reaches the listener's onDismiss because the
 * popup listens to itself. refreshLists swaps the data and resets the highlight, while
 * setSelectPostion lets the caller preselect a row.
 */
package com.renvalia.publics;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.widgets.BasePopupWindow;

import java.util.List;

public class ListScreenPopwindow extends BasePopupWindow implements PopupWindow.OnDismissListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Adapter position of the highlighted row, starting at the first row. No range check is made:
     * a value past the end matches no row, so nothing is highlighted.
     */
    private int selectPostion = 0;
    private List<String> list;

    public ListScreenPopwindow(Context context, List<String> list) {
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

    /**
     * Hands the new list to the adapter so it is what gets displayed; highlight resets to the
     * first row.
     */
    public void refreshLists(List<String> list) {
        this.list = list;
        selectPostion = 0;
        adapter.setNewData(list);
    }

    private ScreenListAdapter adapter;

    private void initViews() {
        setOnDismissListener(this);
        adapter = new ScreenListAdapter(list);
        recycler_view.setLayoutManager(new MaxHeightLayoutManager(context, RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole list is redrawn so both the old and the new highlighted rows update.
                selectPostion = position;
                adapter.notifyDataSetChanged();
                if (itemCheckListener != null) {
                    String item = (String) adapter.getItem(position);
                    itemCheckListener.onItemClick(item);
                }
                // The popup closes even when no listener is set.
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

    private class ScreenListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ScreenListAdapter(@Nullable List<String> data) {
            super(R.layout.item_choice, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView textView = helper.getView(R.id.tv_text);
            textView.setText(item);
            // The highlight follows the adapter position rather than the string, so duplicate
            // strings are told apart.
            if (selectPostion == helper.getAdapterPosition()) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.green_07));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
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
        // With a null or empty list there are no rows to redraw, so the refresh is skipped. The
        // value is still stored for later binds.
        if (list != null && list.size() != 0) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface OnListScreenItemCheckListener {
        void onItemClick(String item);

        void onDismiss();
    }

}
