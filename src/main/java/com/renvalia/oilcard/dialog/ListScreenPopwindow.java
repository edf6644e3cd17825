/*
 * Shows a list of strings in a popup window and reports the tapped entry. The constructor keeps
 * the caller's list, builds the adapter over it and sets up the RecyclerView, so recycler_view
 * must already be bound when initViews runs inside the constructor. selectPostion is shared
 * between the popup and its inner adapter. On every bind, convert compares it with the row's
 * adapter position and draws the matching row bold and green. A click updates the index, redraws
 * all rows, notifies the listener and closes the popup.
 */
package com.renvalia.oilcard.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.publics.widgets.BasePopupWindow;

import java.util.List;

public class ListScreenPopwindow extends BasePopupWindow {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private List<String> list;
    private ScreenListAdapter adapter;
    /**
     * Index of the highlighted row. It starts at 0, so the first entry is highlighted until a
     * caller or a click changes it. A value that matches no row highlights nothing.
     */
    private int selectPostion = 0;
    private OnListScreenItemCheckListener itemCheckListener;

    public ListScreenPopwindow(Context context, List<String> list) {
        super(context);
        this.list = list;
        initViews();
    }

    private void initViews() {
        adapter = new ScreenListAdapter(list);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL
                , false));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is stored before notifyDataSetChanged so the rebind highlights the
                // tapped row and clears the old one.
                selectPostion = position;
                adapter.notifyDataSetChanged();
                // The listener gets the row's text, not its index. With no listener set, the popup
                // still closes.
                if (itemCheckListener != null)
                    itemCheckListener.onItemClick((String) adapter.getItem(position));
                dismiss();
            }
        });
    }

    public void setItemCheckListener(OnListScreenItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        // The redraw is skipped for a null or empty list, but the new index is kept either way and
        // applies at the next bind.
        if (list != null && list.size() !=0  ) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyData(List<String> list,int selectPostion){
        // The list is refilled in place instead of replacing the field, so the reference passed at
        // construction stays the one this popup holds.
        this.list.clear();
        this.list.addAll(list);
        this.selectPostion = selectPostion;
        if (this.list != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_popwindow_base_list;
    }

    @Override
    protected void init() {

    }

    private class ScreenListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ScreenListAdapter(@Nullable List<String> data) {
            super(R.layout.item_base_screen_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_text = helper.getView(R.id.tv_text);
            tv_text.setText(item);

            if (selectPostion == helper.getAdapterPosition()) {
                //选中
                tv_text.setTypeface(Typeface.DEFAULT_BOLD);
                tv_text.setTextColor(ContextCompat.getColor(context, R.color.green_07));
            } else {
                tv_text.setTypeface(Typeface.DEFAULT);
                tv_text.setTextColor(ContextCompat.getColor(context, R.color.tv_color_26));
            }
        }
    }

    /**
     * Callback for a tapped row, which receives that row's string.
     */
    public interface OnListScreenItemCheckListener {

        void onItemClick(String text);
    }
}
