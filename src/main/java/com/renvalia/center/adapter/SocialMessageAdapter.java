/*
 * Binds community message rows (title, content, a trimmed and reformatted creation time, and an
 * icon chosen by subType) into recycled list item views. Tapping a row asks the server for that
 * message's current status and then opens one of three screens. Each row holds its views in a
 * holder kept as the view's tag, so a recycled view is rebound without any new lookups.
 */
package com.renvalia.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.near.social.SocialMessageDetail;
import com.renvalia.near.social.SocialMessageExpire;
import com.renvalia.near.social.SocialMessageFail;
import com.renvalia.publics.Tools;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区消息列表适配器
 */
public class SocialMessageAdapter extends BaseAdapter {
    /**
     * Rows come from the caller's list. Each map is read by the keys "title", "content",
     * "created", "subType" and "id".
     */
    private List<Map<String, String>> listData;
    private Context context;

    public SocialMessageAdapter(List<Map<String, String>> listData, Context context) {
        this.listData = listData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The views are inflated and looked up only when the list has no recycled view to pass in.
        // Otherwise the holder stored in the view's tag supplies them.
        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.social_message_item, null);
            viewHold.iv_social_img = (ImageView) convertView.findViewById(R.id.iv_social_img);//图片
            viewHold.tv_social_title = (TextView) convertView.findViewById(R.id.tv_social_title);//标题
            viewHold.tv_social_content = (TextView) convertView.findViewById(R.id.tv_social_content);//内容
            viewHold.tv_social_time = (TextView) convertView.findViewById(R.id.tv_social_time);//时间
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        viewHold.tv_social_title.setText(listData.get(position).get("title"));
        viewHold.tv_social_content.setText(listData.get(position).get("content"));
        String starttime = listData.get(position).get("created");

        // The last two characters of "created" are dropped before the rest goes to
        // Tools.dateToStamp and then Tools.getDate. For example, a 21-character value keeps its
        // first 19. A value two characters long or shorter leaves the time view as it was.
        if (starttime.length() > 2) {
            String zhuanhuan = starttime.substring(0, starttime.length() - 2);
            viewHold.tv_social_time.setText(Tools.getDate(Tools.dateToStamp(zhuanhuan)));
        }
        // "subType" must parse as a decimal integer. Values 1, 3, 4, 5, 6 and 7 each pick one
        // icon, and any other value sets no background.
        int subType = Integer.parseInt(listData.get(position).get("subType"));
        if (subType == 1) {
            viewHold.iv_social_img.setBackgroundResource(R.drawable.duihao_80);
        } else if (subType == 7) {
            viewHold.iv_social_img.setBackgroundResource(R.drawable.cha_80);
        } else if (subType == 3) {
            viewHold.iv_social_img.setBackgroundResource(R.drawable.pinglun_80);
        } else if (subType == 4) {
            viewHold.iv_social_img.setBackgroundResource(R.drawable.huifu_80);
        } else if (subType == 5) {
            viewHold.iv_social_img.setBackgroundResource(R.drawable.zan_80);
        } else if (subType == 6) {
            viewHold.iv_social_img.setBackgroundResource(R.drawable.guoqi_80);
        }
        // The listener reads the row's "id" when the row is tapped, not when it is bound.
        convertView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData(listData.get(position).get("id"));

            }
        });
        return convertView;
    }

    /**
     * The message id is appended to C.socialMessageID to form the request URL. Only a successful
     * response with an isSuccess of true leads anywhere. On failure, or when isSuccess is false,
     * nothing visible happens.
     */
    private void getData(String socialId) {
        String url = C.socialMessageID + socialId;
        try {
            MyHttpUtils.getInstance().get(context, false, false, url, null, new MyHttpUtils.XCallBack() {

                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        if (isSuccess) {
                            JSONObject json = jsonObject.getJSONObject("resultData");
                            // status 7 opens the failed screen and status 4 opens the expired
                            // screen. Every other status opens the detail screen. All three
                            // screens get the response's "topicId" as the "id" extra, not the
                            // message id that was requested.
                            int status = json.getInt("status");
                            //显示审核未通过页面
                            if (status == 7) {
                                Intent intent = new Intent(context, SocialMessageFail.class);
                                intent.putExtra("id", json.getString("topicId"));
                                context.startActivity(intent);
                            } else if (status == 4) {
                                Intent intent = new Intent(context, SocialMessageExpire.class);
                                intent.putExtra("id", json.getString("topicId"));
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SocialMessageDetail.class);
                                intent.putExtra("id", json.getString("topicId"));
                                context.startActivity(intent);

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {

                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the looked-up child views of one row. It is stored as the row view's tag.
     */
    private class ViewHold {
        public ImageView iv_social_img;
        public TextView tv_social_title;
        public TextView tv_social_content;
        public TextView tv_social_time;
    }
}
