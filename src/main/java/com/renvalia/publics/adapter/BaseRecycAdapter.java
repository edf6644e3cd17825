package com.renvalia.publics.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 简单的 RecyclerView 适配器：子类给出每种行的布局(getContentView)和绑定(covert)；
 * 显示的就是传进来的那个 list(同一个对象)
 */
public abstract class BaseRecycAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * This is the caller's own list object. Changes to it show after the matching notify* call.
     */
    protected List<T> list;
    protected Context context;

    public BaseRecycAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /** 某种行的布局 id */
    protected abstract int getContentView(int viewType);

    /** 把第 position 项绑定到这一行 */
    protected abstract void covert(BaseViewHolder holder, T item, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Parent supplies the layout params. attachToRoot stays false because RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getContentView(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position is used directly as the list index.
        covert(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never called.
        return list == null ? 0 : list.size();
    }
}
