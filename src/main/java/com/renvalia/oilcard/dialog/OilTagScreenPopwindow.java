/*
 * Shows oil tag entries in a popup list and hands the tapped TagBean to a listener. The
 * constructor keeps the given list, builds the adapter and sets a vertical LinearLayoutManager on
 * recycler_view, which must already be bound. selectPostion is shared with the inner adapter and
 * decides which row is drawn in the accent color. A click stores the new index, redraws all rows,
 * passes the item to the listener if one is set, and closes the popup.
 */
package com.renvalia.oilcard.dialog;

import android.content.Context;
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
import com.renvalia.oilcard.entity.OilTagEntity;
import com.renvalia.publics.widgets.BasePopupWindow;

import java.util.List;

public class OilTagScreenPopwindow extends BasePopupWindow {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private List<OilTagEntity.TagBean> list;
    private ScreenListAdapter adapter;
    /**
     * Highlighted row index, 0 by default so the first tag starts highlighted. An index with no
     * matching row highlights none.
     */
    private int selectPostion = 0;
    private OnListScreenItemCheckListener itemCheckListener;

    public OilTagScreenPopwindow(Context context, List<OilTagEntity.TagBean> list) {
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
                // The index is set before the redraw so convert sees it on every rebound row.
                selectPostion = position;
                adapter.notifyDataSetChanged();
                // The listener receives the TagBean itself rather than its position. The popup
                // closes whether or not a listener is set.
                if (itemCheckListener != null)
                    itemCheckListener.onItemClick((OilTagEntity.TagBean) adapter.getItem(position));
                dismiss();
            }
        });
    }

    public void setItemCheckListener(OnListScreenItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    public void setSelectPostion(int selectPostion) {
        this.selectPostion = selectPostion;
        // The redraw is skipped for a null or empty list, but the index is still stored for the
        // next bind.
        if (list != null && list.size() != 0) {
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

    private class ScreenListAdapter extends BaseQuickAdapter<OilTagEntity.TagBean, BaseViewHolder> {

        public ScreenListAdapter(@Nullable List<OilTagEntity.TagBean> data) {
            super(R.layout.item_base_screen_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OilTagEntity.TagBean item) {
            TextView tv_text = helper.getView(R.id.tv_text);
            // Each row shows only the tag's getContent() text.
            tv_text.setText(item.getContent());

            // Selection changes only the text color here; the typeface stays the same for every
            // row.
            if (selectPostion == helper.getAdapterPosition()) {
                //选中
                tv_text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            } else {
                //未选
                tv_text.setTextColor(ContextCompat.getColor(context, R.color.black_3));
            }
        }
    }

    /**
     * Listener for tapped tags. Its parameter named text carries the whole TagBean.
     */
    public interface OnListScreenItemCheckListener {

        void onItemClick(OilTagEntity.TagBean text);
    }
}
