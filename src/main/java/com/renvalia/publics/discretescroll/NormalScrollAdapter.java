package com.renvalia.publics.discretescroll;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 包一层的适配器（不循环）：各项和位置原样交给被包的适配器，getRealPosition 给出对应的数据位置，越界为 -1。
 */
public class NormalScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final RecyclerView.Adapter<T> wrapped;

    public static <T extends RecyclerView.ViewHolder> NormalScrollAdapter<T> wrap(@NonNull RecyclerView.Adapter<T> adapter) {
        return new NormalScrollAdapter<>(adapter);
    }

    private NormalScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        // Forwarding the wrapped adapter's notifications is what lets RecyclerView see changes
        // made through the wrapped adapter; positions pass through unchanged because the mapping
        // is one to one.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is reported as a full refresh rather than as a move.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter<T> getAdapter() {
        return wrapped;
    }

    /**
     * For example, with 5 items, 4 maps to 4, while 5 or -1 give -1.
     */
    public int getRealPosition(int position) {
        return position >= 0 && position < wrapped.getItemCount() ? position : -1;
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }
}
