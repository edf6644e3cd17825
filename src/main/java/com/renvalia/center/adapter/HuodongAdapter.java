/*
 * Shows a list of activity records, each a string map, as rows with an image, a title, a short
 * text and a participant count. Tapping a row opens the record's link in a web page. getView
 * reuses row views through a ViewHolder stored in the view's tag. Each tap first posts the
 * record's id to the server to raise its click count, and then starts the page.
 */
package com.renvalia.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.shop.ui.WebCommonActivity;

import java.util.List;
import java.util.Map;

public class HuodongAdapter extends BaseAdapter {
    private List<Map<String, String>> list;
    private Context context;
    public HuodongAdapter(List<Map<String, String>> list, Context context){
        this.list = list;
        this.context = context;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the item id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHold;
        if (view == null) {
            // With a null parent, the layout parameters on the row's root are not resolved against
            // the list at inflate time.
            view = LayoutInflater.from(context).inflate(R.layout.activity_huodong_item, null);
            viewHold = new ViewHolder(view);
            // The holder rides in the tag so that a recycled row skips the view lookups on later
            // calls.
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) view.getTag();
        }
        // A failure while starting the image load is only printed, so the text fields below are
        // still filled.
        try {
            String url = list.get(i).get("activityImg");
            // An empty or missing activityImg shows the default picture directly. Otherwise the
            // URL is loaded, with the same picture as placeholder and on error. Both paths
            // center-crop first and then round the corners with radius 10.
            if(TextUtils.isEmpty(url)){
                Glide.with(context).load(R.drawable.common_default_220).transform(new CenterCrop(),
                        new GlideRoundTransform(context, 10)).into(viewHold.huodongItemIv);
            }else {
                Glide.with(context).load(url).placeholder(R.drawable.common_default_220)
                        .error(R.drawable.common_default_220)
                        .transform(new CenterCrop(),
                                new GlideRoundTransform(context, 10)).into(viewHold.huodongItemIv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHold.huodongItemTitle.setText( list.get(i).get("activityName"));
        viewHold.huodongItemName.setText(list.get(i).get("goodsJingle"));
        // Only the exact string "0" shows the no-participants text; any other value, such as "12",
        // is shown as "12人参加".
        if("0".equals(list.get(i).get("adClickCount"))){
            viewHold.huodongItemNum.setText("暂无人参加");
        }else {
            viewHold.huodongItemNum.setText((String)list.get(i).get("adClickCount")+"人参加");
        }
        // The listener is set again on every call because a recycled row would otherwise keep the
        // target of the position it showed before; the final i ties it to this row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.size() > 0) {
                    // The count update is posted before the page opens, and neither callback acts
                    // on the reply, so the navigation goes ahead whatever the post returns.
                    updateClickCount(i);
                    Intent intent = new Intent(context, WebCommonActivity.class);
                    intent.putExtra("url", list.get(i).get("adPropLink"));
                    intent.putExtra("title", list.get(i).get("activityName"));
                    context.startActivity(intent);
                }
            }
        });

        return view;
    }
    static class ViewHolder {
        @BindView(R.id.huodong_item_iv)
        ImageView huodongItemIv;
        @BindView(R.id.huodong_item_title)
        TextView huodongItemTitle;
        @BindView(R.id.huodong_item_name)
        TextView huodongItemName;
        @BindView(R.id.huodong_item_num)
        TextView huodongItemNum;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
    private void updateClickCount(int what) {
        // The record's id is appended directly to the base address from C, and the post sends a
        // null body.
        String url = C.updateClickCount + list.get(what).get("id");
        MyHttpUtils.getInstance().post(context, false, false, url, null, new MyHttpUtils.XCallBack() {
            @Override
            public void onResponse(String responseStr) {

            }

            @Override
            public void onFail(String error) {
            }
        });
    }
}
