/*
 * Renders a list of posts, each a map of string fields, into recycled rows of
 * social_message_list_item and wires up their taps. getView reuses a ViewHolder stored as the
 * row's tag, then reads keys such as avatorPath, carImg, level, parent, attachments and
 * praisedByMe to set images, text, visibility and backgrounds; Glide loads the images with a
 * circle transform. Tapping a row opens SocialMessageDetail and the comment area opens
 * SocialCommentActivity, both with the post's id. The like area calls praise, which on a
 * successful server reply edits the same map and calls notifyDataSetChanged, so the row redraws
 * from the updated data.
 */
package com.renvalia.near.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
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

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.service.UserInfoService;
import com.renvalia.near.social.SocialCommentActivity;
import com.renvalia.near.social.SocialMessageDetail;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialMessageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each map is one post keyed by field name. getView reads it on every bind and praise writes
     * praisedCount and praisedByMe back into it, so the caller's list is changed in place.
     */
    private List<Map<String,String>> list;
    /**
     * Drawable ids from R.array.drive_level in array order; getView uses index level-1, so level 1
     * maps to index 0.
     */
    private int[] item_bg;
    public static int select = -1;// 开始是没有选中item项的
    public SocialMessageAdapter(Context context, List<Map<String,String>> list){

        this.list = list;
        this.context = context;
        //等级图片
        TypedArray ta = context.getResources().obtainTypedArray(R.array.drive_level);
        int len = ta.length();

        item_bg = new int[len];
        for(int i=0; i<len; i++){
            item_bg[i] = ta.getResourceId(i, 0);
        }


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
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHold ;
        // A null convertView means no recycled row is available, so one is inflated and a new
        // holder is stored as its tag; later recycling then skips the view lookups.
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.social_message_list_item,null);
            viewHold = new ViewHolder(convertView);
            convertView.setTag(viewHold);

        }
        else{
            viewHold=(ViewHolder) convertView.getTag();

        }
        try {
            String url = list.get(position).get("avatorPath");
            // The avatar path is appended to C.conUrl, and users_default shows until the image
            // loads.
            Glide.with(context)
                    .load(C.conUrl+url)
                    .placeholder(R.drawable.users_default)
                    .transform(new GlideCircleTransform(context))
                    .into(viewHold.socialMessItemIv);
            String car_url = list.get(position).get("carImg");

            // An empty or missing carImg hides the car block and shows the fixed text 未绑车 instead
            // of carName. Rows are recycled, so both branches set the visibility explicitly.
            if (TextUtils.isEmpty(list.get(position).get("carImg"))){
                viewHold.socialMessItemCarIv_rl.setVisibility(View.GONE);
                viewHold.socialMessItemCarNum.setText("未绑车");
            }else {
                viewHold.socialMessItemCarIv_rl.setVisibility(View.VISIBLE);
                viewHold.socialMessItemCarNum.setText(list.get(position).get("carName"));
                Glide.with(context)
                        .load(C.conUrl+car_url)
                        .transform(new GlideCircleTransform(context))
                        .into(viewHold.socialMessItemCarIv);
            }

        } catch (Exception e) {

        }
        Integer.parseInt(list.get(position).get("tag"));

        viewHold.socialMessItemName.setText(list.get(position).get("userName"));
        // isVip must be exactly the string true; a VIP row shows the VIP badge in place of the
        // level badge.
        if ("true".equals(list.get(position).get("isVip"))){
            viewHold.socialMessItemVip.setVisibility(View.VISIBLE);
            viewHold.socialMessItemLevel.setVisibility(View.GONE);
        }else {
            viewHold.socialMessItemVip.setVisibility(View.GONE);
            viewHold.socialMessItemLevel.setVisibility(View.VISIBLE);
            // A missing level falls back to the first drawable. Otherwise level must be a decimal
            // from 1 up to the array length; for example, level 3 picks item_bg[2].
            if (TextUtils.isEmpty(list.get(position).get("level"))){

                viewHold.socialMessItemLevel.setBackgroundResource(item_bg[0]);

            }else {
                int level = Integer.parseInt(list.get(position).get("level"));
                viewHold.socialMessItemLevel.setBackgroundResource(item_bg[level-1]);

            }
        }

        // Distance is written only when the stored keys lat_ and locaiton are both non-empty;
        // otherwise the text view keeps what the recycled row held. The post's latitude and
        // longitude strings are parsed, passed to Tools.DistanceOfTwoPoints, and the result is
        // shown between 距你 and km.
        if (TextUtils.isEmpty(MySharedData.sharedata_ReadString(context,"lat_"))|| TextUtils.isEmpty(MySharedData.sharedata_ReadString(context,"locaiton"))){

        }else {
            viewHold.socialMessItemDistance.setText("距你"+Tools.DistanceOfTwoPoints(context, Double.parseDouble(list.get(position).get("latitude")),
                    Double.parseDouble(list.get(position).get("longitude")))+"km");
        }



        viewHold.socialMessItemTitle.setText(list.get(position).get("categoryName"));
        // Values 1 to 4 of parent each pick a matching title background and corner image. Any
        // other value sets neither, so the backgrounds from the recycled row stay.
        if ("1".equals(list.get(position).get("parent"))){
            viewHold.socialMessItemTitle.setBackgroundResource(R.drawable.social_reliao_bg);
            viewHold.socialMessItemJiaoBiao.setBackgroundResource(R.drawable.sanjiao_green);

        }else if ("2".equals(list.get(position).get("parent"))){
            viewHold.socialMessItemTitle.setBackgroundResource(R.drawable.social_yongdu_bg);
            viewHold.socialMessItemJiaoBiao.setBackgroundResource(R.drawable.sanjiao_yellow);

        }else if ("3".equals(list.get(position).get("parent"))){
            viewHold.socialMessItemTitle.setBackgroundResource(R.drawable.social_shigu_bg);
            viewHold.socialMessItemJiaoBiao.setBackgroundResource(R.drawable.sanjiao_grey);

        }else if ("4".equals(list.get(position).get("parent"))){
            viewHold.socialMessItemTitle.setBackgroundResource(R.drawable.social_jiaojing_bg);
            viewHold.socialMessItemJiaoBiao.setBackgroundResource(R.drawable.sanjiao_blue);

        }

        viewHold.socialMessItemContent.setText(list.get(position).get("content"));
        viewHold.socialMessItemContent.setMaxLines( 2 );
        viewHold.socialMessItemContent.setEllipsize(TextUtils.TruncateAt.END);

        // This list stays empty unless attachments parses as a JSON array, and an empty list gives
        // an empty grid adapter.
        List<String> list_pic = new ArrayList<>();

        try {
            // Strings shorter than five characters count as having no pictures, so an empty array
            // [] (two characters) hides the grid without being parsed; a longer value is parsed as
            // a JSON array of strings.
            if (TextUtils.isEmpty(list.get(position).get("attachments"))||list.get(position).get("attachments").length()<5){
                viewHold.socialMessItemGv.setVisibility(View.GONE);

            }else {

                JSONArray jsonArray = new JSONArray(list.get(position).get("attachments"));
                for (int j = 0; j < jsonArray.length(); j++) {
                    list_pic.add(jsonArray.getString(j));
                }
                viewHold.socialMessItemGv.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        SocialMessageGridAdapter adapter ;
        // At most four pictures go to the grid, and the total count is passed along. For example,
        // seven pictures give a four-item sublist and 7, while four or fewer pass 0.
        if (list_pic.size()>4){
            adapter = new SocialMessageGridAdapter(context, list_pic.subList(0,4), 0,list_pic.size());

        }else {
            adapter = new SocialMessageGridAdapter(context, list_pic, 0,0);

        }
        // A new grid adapter is set on every bind because the recycled holder may have shown a
        // different post.
        viewHold.socialMessItemGv.setAdapter(adapter);
        viewHold.socialMessItemTime.setText(Tools.getDate(list.get(position).get("createTime")));

        viewHold.socialMessItemZan.setText(list.get(position).get("praisedCount"));
        viewHold.socialMessItemPl.setText(list.get(position).get("commentCount"));
        if ("true".equals(list.get(position).get("isHot"))){
            viewHold.socialMessItemHot.setVisibility(View.VISIBLE);

        }else {
            viewHold.socialMessItemHot.setVisibility(View.GONE);

        }

        // The selected state and orange icon mark a post that is already liked. Both branches set
        // both values so a recycled row does not carry the state over.
        if ("true".equals(list.get(position).get("praisedByMe"))){
            viewHold.socialMessItemZan.setSelected(true);
            viewHold.socialMessItemZanIv.setBackgroundResource(R.drawable.zan_orange_30);
        }else {
            viewHold.socialMessItemZanIv.setBackgroundResource(R.drawable.zan_30);
            viewHold.socialMessItemZan.setSelected(false);
        }

        if ("true".equals(list.get(position).get("vauth"))){
            viewHold.socialMessItemRenzheng.setVisibility(View.VISIBLE);
        }else {
            viewHold.socialMessItemRenzheng.setVisibility(View.GONE);
        }

        // gender 0 shows the social_man icon and 1 shows social_woman; any other value, including
        // a missing one, hides the icon.
        if ("0".equals(list.get(position).get("gender"))){
            viewHold.social_mess_item_sex.setVisibility(View.VISIBLE);
            viewHold.social_mess_item_sex.setBackgroundResource(R.drawable.social_man);
        }else if ("1".equals(list.get(position).get("gender"))){
            viewHold.social_mess_item_sex.setVisibility(View.VISIBLE);
            viewHold.social_mess_item_sex.setBackgroundResource(R.drawable.social_woman);

        }else {
            viewHold.social_mess_item_sex.setVisibility(View.GONE);

        }

        viewHold.socialMessItemjubao.setVisibility(View.GONE);
        // Listeners are set again on every bind because each captures this call's position;
        // without that, a recycled row would open the post it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SocialMessageDetail.class);
                intent.putExtra("id", list.get(position).get("id"));
                context.startActivity(intent);
            }
        });
        viewHold.socialMessItemGv.setClickable(false);
        viewHold.socialMessItemGv.setPressed(false);
        viewHold.socialMessItemGv.setEnabled(false);

        viewHold.social_mess_item_zanLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An account whose stored email equals the fixed guest address is sent to
                // User_login instead. Any other account can like a post once, and a second tap on
                // a post already liked only shows a toast.
                if("guest-account@example.com".equals(UserInfoService.getInstance(context).getUserInfoById("email"))){
                    Intent intent = new Intent(context, User_login.class);
                    context.startActivity(intent);
                }else {
                    if ("true".equals(list.get(position).get("praisedByMe"))){
                        MyToast.t(context,"您已经点过赞了");
                    }else {
                        praise(position);
                    }

                }
            }
        });


        viewHold.social_mess_item_plLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guest check as the like area; signed-in users open SocialCommentActivity
                // with type 1 and the post id.
                if("guest-account@example.com".equals(UserInfoService.getInstance(context).getUserInfoById("email"))){
                    Intent intent = new Intent(context, User_login.class);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context, SocialCommentActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("id", list.get(position).get("id"));
                    context.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    /**
     * The request URL is C.socialpraised, then the post id, a slash and the stored cardid; post 42
     * with cardid 9 gives a URL ending in 42/9.
     */
    private void praise(final int position){
        String url = C.socialpraised+list.get(position).get("id")+"/"+MySharedData.sharedata_ReadString(context,"cardid");

        try {
            MyHttpUtils.getInstance().get(context, false, false, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // On isSuccess the count is raised in the shared map (praisedCount 7
                        // becomes 8) and praisedByMe is set, so the next redraw shows the liked
                        // state and blocks another like. praisedCount must hold a decimal integer
                        // for this step.
                        if (jsonObject.getBoolean("isSuccess")){

                            list.get(position).put("praisedCount",""+(Integer.parseInt(list.get(position).get("praisedCount"))+1));
                            list.get(position).put("praisedByMe","true");

                            notifyDataSetChanged();


                        }else {
                            // A reply without success shows the server's message field as a toast
                            // and leaves the local map unchanged.
                            MyToast.t(context,jsonObject.getString("message"));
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

    static class ViewHolder {
        @BindView(R.id.social_mess_item_iv)
        ImageView socialMessItemIv;
        @BindView(R.id.social_mess_item_jiaobiao)
        ImageView socialMessItemJiaoBiao;
        @BindView(R.id.social_mess_item_renzheng)
        ImageView socialMessItemRenzheng;
        @BindView(R.id.social_mess_item_name)
        TextView socialMessItemName;
        @BindView(R.id.social_mess_item_sex)
        ImageView social_mess_item_sex;
        @BindView(R.id.social_mess_item_level)
        ImageView socialMessItemLevel;
        @BindView(R.id.social_mess_item_vip)
        ImageView socialMessItemVip;
        @BindView(R.id.social_mess_item_distance)
        TextView socialMessItemDistance;
        @BindView(R.id.social_mess_item_carIv)
        ImageView socialMessItemCarIv;
        @BindView(R.id.social_mess_item_carIv_rl)
        RelativeLayout socialMessItemCarIv_rl;
        @BindView(R.id.social_mess_item_carNum)
        TextView socialMessItemCarNum;
        @BindView(R.id.social_mess_item_title)
        TextView socialMessItemTitle;
        @BindView(R.id.social_mess_item_content)
        TextView socialMessItemContent;
        @BindView(R.id.social_mess_item_gv)
        MyGridView socialMessItemGv;
        @BindView(R.id.social_mess_item_hot)
        ImageView socialMessItemHot;
        @BindView(R.id.social_mess_item_tuwen_rel)
        RelativeLayout socialMessItemTuwenRel;
        @BindView(R.id.social_mess_item_time)
        TextView socialMessItemTime;
        @BindView(R.id.social_mess_item_zanIv)
        ImageView socialMessItemZanIv;
        @BindView(R.id.social_mess_item_zan)
        TextView socialMessItemZan;
        @BindView(R.id.social_mess_item_zanLL)
        LinearLayout social_mess_item_zanLL;
        @BindView(R.id.social_mess_item_jubao)
        TextView socialMessItemjubao;
        @BindView(R.id.social_mess_item_plIv)
        ImageView socialMessItemPlIv;
        @BindView(R.id.social_mess_item_pl)
        TextView socialMessItemPl;
        @BindView(R.id.social_mess_item_plLL)
        LinearLayout social_mess_item_plLL;

        ViewHolder(View view) {
            // Fills the fields through the generated SocialMessageAdapter$ViewHolder_ViewBinding,
            // which ButterKnife finds from this class's name.
            ButterKnife.bind(this, view);


        }



    }

}
