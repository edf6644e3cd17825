/*
 * Adapter for the reward list. It renders each prize map from the shared list as a name, an image
 * and a claim button. Unclaimed rows send a claim request on tap. A successful claim sets that
 * map's isReceived to "true" and refreshes the list, so the row redraws as received with no click
 * listener.
 */
package com.renvalia.driverFiles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanyiAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes made by the owning activity and by duihuan both
     * show here after notifyDataSetChanged.
     */
    private ArrayList<Map<String, String>> list;
    private Context context;

    public QuanyiAdapter(ArrayList<Map<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder ;
        // New rows are inflated and their child views cached in a ViewHolder stored as the view
        // tag; recycled rows read the holder back instead of calling findViewById again.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.df_quanyi_item, null);
            mViewHolder.name = (TextView) convertView.findViewById(R.id.quanyi_item_name);
            mViewHolder.iv = (ImageView) convertView.findViewById(R.id.quanyi_item_iv);
            mViewHolder.pick = (TextView) convertView.findViewById(R.id.quanyi_item_sure);
            convertView.setTag(mViewHolder);
        }else {
            mViewHolder  = (ViewHolder) convertView.getTag();
        }

        mViewHolder.name.setText(list.get(position).get("prizeName"));
        // Prize type "4" always shows a bundled drawable; any other type loads C.picUrl plus
        // prizeImg, with news_logo as the placeholder.
        if ("4".equals(list.get(position).get("prizeType"))) {
            Glide.with(context).load(R.drawable.rewad_gift_oil_200).into(mViewHolder.iv);
        } else {
            try {
                Glide.with(context).load(C.picUrl + list.get(position).get("prizeImg")).apply(new RequestOptions().placeholder(R.drawable.news_logo)).into(mViewHolder.iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the exact strings "true" and "True" count as claimed; any other value, null
        // included, shows the claim button.
        if ("true".equals(list.get(position).get("isReceived")) || "True".equals(list.get(position).get("isReceived"))) {
            mViewHolder.pick.setText("已领取");
            mViewHolder.pick.setBackgroundResource(R.drawable.df_quanyi_get);
            // 复用的视图可能还带着领取的点击事件
            mViewHolder.pick.setOnClickListener(null);
        } else {
            mViewHolder.pick.setText("领取");
            mViewHolder.pick.setBackgroundResource(R.drawable.df_quanyi_no_get);
            // The listener captures this position, so a tap claims the prize at that index in
            // list.
            mViewHolder.pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    duihuan(position, list.get(position).get("receiveRecordID"));
                }
            });
        }

        return convertView;
    }

    /**
     * 领取奖励
     */
    private void duihuan(final int position, String receiveRecordID) {
        try {
            // Builds the claim URL from the file id under "driverFilesId", the user id under
            // "cardid" and the row's receiveRecordID.
            final String url=C.getPickReward+"fileID="+ MySharedData.sharedata_ReadString(context, "driverFilesId")+"&userId="+MySharedData.sharedata_ReadString(context, "cardid")+"&receiveRecordID="+receiveRecordID;

            MyHttpUtils.getInstance().get(context, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        boolean isSuccess = object.getBoolean("isSuccess");
                        if (isSuccess){
                            // Marks the map at the captured position as received. The refresh then
                            // redraws that row through the claimed branch of getView, which
                            // removes the click listener.
                            list.get(position).put("isReceived","true");
                            notifyDataSetChanged();
                        }else {
                            MyToast.t(context, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(String result) {
                }
            });
        } catch (Exception e) {
        }

    }

    class ViewHolder{
        private TextView name;
        private ImageView iv;
        private TextView pick;
    }
}
