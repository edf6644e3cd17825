/*
 * Shows a two-level picker in a popup, with a left list of items, each of which may carry a second
 * list through getSecoundList. Tapping a left item with no sub-list reports onLeftChoice and
 * closes the popup. Otherwise the tap fills the right list, and tapping a right item reports
 * onRightChoice with both items and then closes. The last finished choice is kept in
 * oldLeftPosition and oldRightPosition. On dismiss without a choice, both lists are put back to
 * that pair.
 */
package com.renvalia.publics;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvalia.R;
import com.renvalia.entity.ChoiceItem;
import com.renvalia.publics.adapter.ChoiceTypeAdapter;
import com.renvalia.publics.widgets.BasePopupWindow;

import java.util.ArrayList;

/**
 * @des 双列选择弹窗
 */
public class DoubleChoicePopupWindow<FirstType extends ChoiceItem, SecondType extends ChoiceItem>
        extends BasePopupWindow implements PopupWindow.OnDismissListener {
    @BindView(R.id.recycler_left)
    RecyclerView recycler_left;
    @BindView(R.id.recycler_right)
    RecyclerView recycler_right;

    private ArrayList<FirstType> list_left;
    private ArrayList<SecondType> list_right;

    private ChoiceTypeAdapter adapter_left;
    private ChoiceTypeAdapter adapter_right;
    /**
     * The last finished left choice, where -1 means none. Browsing left items that have sub-lists
     * does not change it; only a finished choice or a restore does.
     */
    private int oldLeftPosition = -1;//左边选中position
    private int oldRightPosition = -1;//右边选中position


    private OnDoubleChoiceListener<FirstType, SecondType> listener;

    public DoubleChoicePopupWindow(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Setting the dismiss listener here sends every close, with or without a choice, through
        // onDismiss below.
        recycler_left.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycler_right.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setOnDismissListener(this);
    }


    /**
     * Keeps any listener set earlier, and rebuilds the left adapter on each call.
     */
    public void setData(ArrayList<FirstType> list_left) {
        this.list_left = list_left;
        initLeftRecyclerView();
    }


    public void setData(ArrayList<FirstType> list_left, OnDoubleChoiceListener<FirstType, SecondType> listener) {
        this.list_left = list_left;
        this.listener = listener;
        initLeftRecyclerView();
    }


    private void initLeftRecyclerView() {
        adapter_left = new ChoiceTypeAdapter<FirstType>(list_left);
        // Reading the position back keeps oldLeftPosition equal to whatever the new adapter
        // actually holds.
        adapter_left.setPosition(oldLeftPosition);
        oldLeftPosition = adapter_left.getPosition();
        adapter_left.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FirstType firstType = list_left.get(position);
                list_right = (ArrayList<SecondType>) firstType.getSecoundList();
                adapter_left.setPosition(position);
                adapter_left.notifyDataSetChanged();
                // A null or empty sub-list makes this left tap a finished choice. For example,
                // tapping item 2 sets oldLeftPosition to 2, calls onLeftChoice with item 2 and
                // closes.
                if (list_right == null || list_right.size() == 0) {
                    recycler_right.setVisibility(View.INVISIBLE);
                    oldLeftPosition = adapter_left.getPosition();
                    if (listener != null)
                        listener.onLeftChoice(list_left.get(position));
                    safeDismiss();
                } else {
                    // The right list is built with no highlight, because oldRightPosition belongs
                    // to the last finished left item. The popup stays open, and oldLeftPosition
                    // waits for a right tap.
                    initRightRecyclerView(false);
                    recycler_right.setVisibility(View.VISIBLE);
                }
            }
        });
        recycler_left.setAdapter(adapter_left);

        // Restores the right list for the finished left choice only when it is in range. For
        // example, oldLeftPosition 3 with 3 items fails because 3 - 1 < 3.
        if (list_left != null && oldLeftPosition != -1 && list_left.size() - 1 >= oldLeftPosition) {
            list_right = (ArrayList<SecondType>) list_left.get(oldLeftPosition).getSecoundList();
            if (list_right == null || list_right.size() == 0) {
                recycler_right.setVisibility(View.INVISIBLE);
                oldLeftPosition = adapter_left.getPosition();
            } else {
                initRightRecyclerView(true);
                recycler_right.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * isRestoreSelect is true only when the list belongs to the finished left item, so only then
     * does oldRightPosition point into this list.
     */
    private void initRightRecyclerView(boolean isRestoreSelect) {
        adapter_right = new ChoiceTypeAdapter<SecondType>(list_right);
        if (isRestoreSelect)
            adapter_right.setPosition(oldRightPosition);

        adapter_right.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                adapter_right.setPosition(position);
                adapter_right.notifyDataSetChanged();
                oldRightPosition = position;
                // A right tap finishes both sides. The left item is the one currently highlighted,
                // whose sub-list is the one shown.
                oldLeftPosition = adapter_left.getPosition();
                if (listener != null)
                    listener.onRightChoice(list_left.get(adapter_left.getPosition()), list_right.get(position));
                safeDismiss();
            }
        });
        recycler_right.setAdapter(adapter_right);
    }

    @Override
    public void onDismiss() {
        // A highlight that differs from the finished choice means the user browsed and then
        // closed. For example, with (1, 4) finished, a tap on left 2 and then a dismiss puts left
        // back to 1 and rebuilds the right list from item 1 with 4 highlighted.
        if (oldLeftPosition != adapter_left.getPosition()) {
            adapter_left.setPosition(oldLeftPosition);
            adapter_left.notifyDataSetChanged();
            // A position of -1 or one out of range leaves no sub-list to show, so the right list
            // is hidden.
            if (oldLeftPosition != -1 && list_left != null && oldLeftPosition < list_left.size()) {
                list_right = (ArrayList<SecondType>) list_left.get(oldLeftPosition).getSecoundList();

                initRightRecyclerView(false);
                adapter_right.setPosition(oldRightPosition);
            } else {
                recycler_right.setVisibility(View.INVISIBLE);
            }
        }
        if (listener != null)
            listener.onDismiss();
    }


    /**
     * Before setData this only stores the value, which initLeftRecyclerView then applies. It does
     * not rebuild the right list.
     */
    public void setLeftPosition(int leftPosition) {
        this.oldLeftPosition = leftPosition;
        if(adapter_left != null){
            adapter_left.setPosition(leftPosition);
            adapter_left.notifyDataSetChanged();
        }
    }

    /**
     * Applied now if a right adapter exists, otherwise used when the right list is next restored.
     */
    public void setRightPosition(int rightPosition) {
        this.oldRightPosition = rightPosition;
        if(adapter_right != null) {
            adapter_right.setPosition(rightPosition);
            adapter_right.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_choice_type;
    }

    /**
     * Callbacks with the chosen left item, or the left and right pair, plus one call on every
     * close.
     */
    public interface OnDoubleChoiceListener<Left, Right> {

        void onLeftChoice(Left item);

        void onRightChoice(Left left, Right right);

        void onDismiss();
    }


}
