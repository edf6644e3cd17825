/*
 * Fills each row of a list of the user's own community posts from a map of string fields, and
 * routes taps on a row to one of three screens. getView reuses row views through a ViewHolder kept
 * in the view tag. It then sets the content, an optional picture grid, a category-colored title
 * with its corner mark, and the time. Tag 0 shows like and comment counts with an expiry
 * countdown; other tags show a status badge. The same tag and status values choose which activity
 * a tap opens. stop resets the shared select field and redraws the list.
 */
package com.renvalia.near.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvalia.R;
import com.renvalia.near.social.SocialMessageDetail;
import com.renvalia.near.social.SocialMessageExpire;
import com.renvalia.near.social.SocialMessageFail;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 社区，我的
 */
public class SocialMyAdapter extends BaseAdapter {
    /**
     * Rows held by reference. Every value is a string, including tag, createTime and the counts,
     * and getView parses them where it needs numbers.
     */
    private List<Map<String, String>> list;
    private Context context;
    /**
     * Static, so every instance shares one value; stop sets it to -1.
     */
    public static int select = -1;

    public SocialMyAdapter(Context context, List<Map<String, String>> list) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold = null;
        // A null convertView means there is no row to reuse, so a new row is inflated, its views
        // are bound once, and the holder is stored in the tag. Otherwise the tag already holds the
        // holder from that earlier bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.social_message_my_item, null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        viewHold.socialMessMyContent.setText(list.get(position).get("content")); //内容
        viewHold.socialMessMyContent.setMaxLines(2);
        viewHold.socialMessMyContent.setEllipsize(TextUtils.TruncateAt.END);

        List<String> list_pic = new ArrayList<>();
        JSONArray jsonArray = null;
        SocialMessageGridAdapter adapter;
        try {
            //有图片展示，没图片不展示
            // Parsed only after the length check, so empty attachments reach the else branch and
            // hide the grid a recycled row may still show.
            if (!TextUtils.isEmpty(list.get(position).get("attachments")) && list.get(position).get("attachments").length() >= 5) {
                jsonArray = new JSONArray(list.get(position).get("attachments"));

                for (int i = 0; i < jsonArray.length(); i++) {
                    list_pic.add(jsonArray.getString(i)); //图片url
                }
                viewHold.socialMessItemGv.setVisibility(View.VISIBLE);
                // Only the first four urls go to the grid. With 7 urls the grid adapter gets
                // subList(0,4) and the count 7; with 3 urls it gets all 3 and 0.
                if (list_pic.size() > 4) {
                    adapter = new SocialMessageGridAdapter(context, list_pic.subList(0, 4), 0, list_pic.size());
                } else {
                    adapter = new SocialMessageGridAdapter(context, list_pic, 0, 0);
                }
                viewHold.socialMessItemGv.setAdapter(adapter);
            }else{
                viewHold.socialMessItemGv.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        viewHold.socialMessMyTitle.setText(list.get(position).get("categoryName")); //标题
        // Values "1" to "4" of parent each pick a title background and a matching corner-mark
        // image. Any other value sets neither, so both keep whatever the view already had.
        if ("1".equals(list.get(position).get("parent"))) {
            viewHold.socialMessMyTitle.setBackgroundResource(R.drawable.social_reliao_bg);
            viewHold.socialMessMyJiaoBiao.setBackgroundResource(R.drawable.sanjiao_green); //角标
        } else if ("2".equals(list.get(position).get("parent"))) {
            viewHold.socialMessMyTitle.setBackgroundResource(R.drawable.social_yongdu_bg);
            viewHold.socialMessMyJiaoBiao.setBackgroundResource(R.drawable.sanjiao_yellow); //角标
        } else if ("3".equals(list.get(position).get("parent"))) {
            viewHold.socialMessMyTitle.setBackgroundResource(R.drawable.social_shigu_bg);
            viewHold.socialMessMyJiaoBiao.setBackgroundResource(R.drawable.sanjiao_grey); //角标
        } else if ("4".equals(list.get(position).get("parent"))) {
            viewHold.socialMessMyTitle.setBackgroundResource(R.drawable.social_jiaojing_bg);
            viewHold.socialMessMyJiaoBiao.setBackgroundResource(R.drawable.sanjiao_blue); //角标
        }
        String starttime = "12:00";  //时间

        // createTime is read as epoch milliseconds, which DateFormat.format accepts as a Number
        // and renders in the default time zone; "0" gives 1970-01-01 00:00 in UTC. Text that is
        // not a number makes parseLong throw, and nothing here catches it.
        if (!TextUtils.isEmpty(list.get(position).get("createTime"))) {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Long lcc = new Long(Long.parseLong(list.get(position).get("createTime")));
            starttime = sdr.format(lcc);
        }

        viewHold.socialMessMyTime.setText(starttime);
        // tag must parse as an integer, or parseInt throws. A value of 0 shows the live layout;
        // any other value shows the status layout.
        int tag = Integer.parseInt(list.get(position).get("tag"));

        if (tag == 0) {
            viewHold.social_mess_my_zan_pl.setVisibility(View.VISIBLE); //赞、评论展示
            viewHold.social_mess_my_zan.setText(list.get(position).get("praisedCount")); //赞
            viewHold.social_mess_my_pl.setText(list.get(position).get("commentCount")); //评论

            viewHold.socialMessMyExpire.setVisibility(View.VISIBLE); //过期时间展示
            // leftTime is joined as-is before the fixed minutes suffix, so a missing key shows as
            // "null".
            viewHold.socialMessMyExpireTime.setText(list.get(position).get("leftTime")+"分钟后过期");
            viewHold.socialMessMyFail.setVisibility(View.GONE); //失败图片隐藏
            //占位
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) viewHold.social_mess_my_zhanwei.getLayoutParams();
            params.height = Tools.dp2px(context, 20); //设置当前控件布局的高度
            viewHold.social_mess_my_zhanwei.setLayoutParams(params);
        } else {
            viewHold.social_mess_my_zan_pl.setVisibility(View.GONE); //赞、评论隐藏
            viewHold.socialMessMyExpire.setVisibility(View.GONE); //过期时间隐藏
            viewHold.socialMessMyFail.setVisibility(View.VISIBLE); //失败图片展示
            //占位
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) viewHold.social_mess_my_zhanwei.getLayoutParams();
            params.height = Tools.dp2px(context, 30); //设置当前控件布局的高度
            viewHold.social_mess_my_zhanwei.setLayoutParams(params);

            // Status "7" and status "4" each set a badge image; any other status hides the badge
            // that was just made visible.
            if ("7".equals(list.get(position).get("status"))) {
                viewHold.socialMessMyFail.setBackgroundResource(R.drawable.social_fail_120);
            } else if ("4".equals(list.get(position).get("status"))) {
                viewHold.socialMessMyFail.setBackgroundResource(R.drawable.social_guoqi_120);
            } else {
                viewHold.socialMessMyFail.setVisibility(View.GONE);
            }
        }

        // isHot is matched against the exact text "true", so "TRUE" or "1" hides the mark.
        if ("true".equals(list.get(position).get("isHot"))) {
            viewHold.socialMessMyHot.setVisibility(View.VISIBLE);
        } else {
            viewHold.socialMessMyHot.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a reused row always opens the item at its
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here tag is compared as the text "0", not as the parsed int. Tag "0" opens the
                // detail screen. Otherwise status "4" opens the expired screen and any other
                // status opens the failed screen; both of these also get the position.
                if ("0".equals(list.get(position).get("tag"))) {
                    Intent intent = new Intent(context, SocialMessageDetail.class);
                    intent.putExtra("id", list.get(position).get("id"));
                    context.startActivity(intent);
                } else {
                    if ("4".equals(list.get(position).get("status"))) {
                        Intent intent = new Intent(context, SocialMessageExpire.class);
                        intent.putExtra("id", list.get(position).get("id"));
                        intent.putExtra("position",position);
                        context.startActivity(intent);
                    }else{
                        Intent intent = new Intent(context, SocialMessageFail.class);
                        intent.putExtra("id", list.get(position).get("id"));
                        intent.putExtra("position",position);
                        context.startActivity(intent);
                    }
                }
            }
        });
        // The picture grid is made non-clickable, unpressed and disabled on every bind.
        viewHold.socialMessItemGv.setClickable(false);
        viewHold.socialMessItemGv.setPressed(false);
        viewHold.socialMessItemGv.setEnabled(false);
        return convertView;
    }

    /**
     * ButterKnife.bind fills these fields by id, and every id must exist in the row layout or
     * binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.social_mess_my_title)
        TextView socialMessMyTitle; //标题
        @BindView(R.id.social_mess_my_jiaobiao)
        ImageView socialMessMyJiaoBiao; //社区角标，每种颜色不同
        @BindView(R.id.social_mess_my_content)
        TextView socialMessMyContent; //内容
        @BindView(R.id.social_mess_item_gv)
        MyGridView socialMessItemGv;
        @BindView(R.id.social_mess_my_tuwen_rel)
        RelativeLayout socialMessMyTuwenRel;

        @BindView(R.id.social_mess_my_zan_pl)
        LinearLayout social_mess_my_zan_pl; //赞、评论展示
        @BindView(R.id.social_mess_my_zan)
        TextView social_mess_my_zan; //赞
        @BindView(R.id.social_mess_my_pl)
        TextView social_mess_my_pl;  //评论

        @BindView(R.id.social_mess_my_time)
        TextView socialMessMyTime; //时间
        @BindView(R.id.social_mess_my_zhanwei)
        View social_mess_my_zhanwei; //占位

        @BindView(R.id.social_mess_my_expire_time)
        TextView socialMessMyExpireTime; //x分钟后过期
        @BindView(R.id.social_mess_my_expire)
        LinearLayout socialMessMyExpire; //过期时间展示
        @BindView(R.id.social_mess_my_ll)
        LinearLayout socialMessMyLl;

        @BindView(R.id.social_mess_my_hot)
        ImageView socialMessMyHot; //热门标识

        @BindView(R.id.social_mess_my_fail)
        ImageView socialMessMyFail; //审核失败、过期图片展示

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public void stop() {
        // Resets the shared marker, then notifyDataSetChanged makes the visible rows rebuild
        // through getView.
        select = -1;
        this.notifyDataSetChanged();
    }
}
