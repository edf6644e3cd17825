package com.renvalia.driverFiles.drive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvalia.R;

import java.util.List;
import java.util.Map;

/**
 * 驾驶页的驾驶行为列表：每行显示 "time" 和 "driveBehave"，文字按屏幕宽度倍数缩放。
 * 列表由 DriveActivity 持有和修改，改动后由它通知刷新。
 */
public class DriveAdapter extends RecyclerView.Adapter<DriveAdapter.ViewHolder> {

    /**
     * 设计稿上的文字大小（sp），乘以宽度倍数后使用
     */
    private static final float TEXT_SIZE_SP = 13f;

    private Context mContext;
    private int layoutId;
    private List<Map<String, Object>> datas;
    private float xMultiple;

    /**
     * datas is kept by reference. Changes made by the owner show only after it notifies the
     * adapter.
     */
    public DriveAdapter(Context context, int layoutId, List<Map<String, Object>> datas, float xMultiple) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.datas = datas;
        this.xMultiple = xMultiple;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. parent only supplies
        // layout params.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A missing key gives null, and String.valueOf shows it as the text "null".
        Map<String, Object> map = datas.get(position);
        holder.time.setText(String.valueOf(map.get("time")));
        holder.behave.setText(String.valueOf(map.get("driveBehave")));
        // The size is set on every bind because holders are reused. For example, xMultiple 1.5
        // gives 19.5 sp.
        holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP * xMultiple);
        holder.behave.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP * xMultiple);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView behave;

        ViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.df_drive_trip_item_time);
            behave = (TextView) itemView.findViewById(R.id.df_drive_trip_item_behave);
        }
    }
}
