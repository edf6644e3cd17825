/*
 * Shows a list of image paths as square thumbnails in a grid. The constructor turns each path into
 * a full-URL ImageInfo for the large-image viewer and works out the cell side from the screen
 * width and the tag mode. getView sizes each cell to that side, loads a resized rounded thumbnail
 * into it and, for tag 1 or 2, opens the viewer at that index on click. When num is above 4, the
 * last cell shows how many images were left out.
 */
package com.renvalia.near.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideRoundTransform;
import com.renvalia.publics.Tools;
import com.renvalia.publics.picshow.bean.ImageInfo;
import com.renvalia.publics.picshow.view.PicShowDialog;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class SocialMessageGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int default_width = 0;
    private int tag=0;
    /**
     * Total image count, which may exceed the number of entries in list; only its excess over 4 is
     * shown.
     */
    private int num=0;

    /**
     * Same order as list, so position i in the grid opens image i in the viewer.
     */
    private List<ImageInfo> list_imageInfo;
    //tag 1、2 点击图片打开大图浏览,tag 3 不响应点击
    public SocialMessageGridAdapter(Context context, List<String> list,int tag,int num) {
        this.list = list;
        this.context = context;
        this.num=num;
        this.tag=tag;
        list_imageInfo=new ArrayList<>();
        for (int i=0;i<list.size();i++ ){
            ImageInfo imageInfo;
            // Entries already starting with "http" (which also matches "https") are used as is;
            // others are taken as relative and prefixed with C.conUrl.
            if (list.get(i).startsWith("http")){
                imageInfo = new ImageInfo(list.get(i));
            }else {
                imageInfo = new ImageInfo(C.conUrl + list.get(i));
            }
            list_imageInfo.add(imageInfo);
        }
        // Cell side is screen width minus a margin, divided by the column count; e.g. a 1080 px
        // screen with a 225 px margin gives (1080 - 225) / 4 = 213 px. Tag 3 uses three columns
        // and a wider margin.
        if (tag==1){
            int width = Tools.getScreenWidth(context) - Tools.dp2px(context, 75);
            default_width = width / 4;
        }else if (tag==2){
            int width = Tools.getScreenWidth(context) - Tools.dp2px(context, 85);
            default_width = width / 4;
        }else if (tag==3){
            int width = Tools.getScreenWidth(context) - Tools.dp2px(context, 135);
            default_width = width / 3;
        }else {
            int width = Tools.getScreenWidth(context) - Tools.dp2px(context, 85);
            default_width = width / 4;
        }

    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // The holder is stored in the view's tag so a recycled view reuses its looked-up
            // children.
            view = LayoutInflater.from(context).inflate(R.layout.social_message_grid_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The cast requires the container's parent in the cell layout to be a LinearLayout; any
        // other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.social_mess_item_grid_rel.getLayoutParams();
        layoutParams.width=default_width;
        layoutParams.height=default_width;

        // Only tags 1 and 2 attach a click listener; any other tag sets none here.
        if (tag==1){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicShowDialog picShowDialog = new PicShowDialog(context, list_imageInfo, i);
                    picShowDialog.show();
                }
            });
        }else if (tag==2){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicShowDialog picShowDialog = new PicShowDialog(context, list_imageInfo, i);
                    picShowDialog.show();
                }
            });
        }


        viewHolder.social_mess_item_grid_rel.setLayoutParams(layoutParams);
        // Any exception while building the thumbnail URL or starting the load is caught and
        // ignored, and the badge logic below still runs.
        try {
            // The thumbnail is requested at the cell's pixel size, so every cell in one adapter
            // asks for the same dimensions.
            String url =  AliCloudUtil.getThumbnail(list.get(i), default_width, default_width);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.default_img_200)
                    .placeholder(R.drawable.default_img_200)
                    .transform( new GlideRoundTransform(context,4));
            Glide.with(context).load(url).apply(options).into(viewHolder.socialMessItemIv);;
        } catch (Exception e) {
        }
        // e.g. num = 7 with four entries: the fourth cell shows "+3" and the others hide the
        // badge. Setting GONE in every other case matters because recycled cells may still show an
        // earlier badge.
        if (num>4){
            if (i==(list.size()-1)){
                viewHolder.social_mess_item_grid_num.setVisibility(View.VISIBLE);
                viewHolder.social_mess_item_grid_num.setText("+"+(num-4));
            }else {
                viewHolder.social_mess_item_grid_num.setVisibility(View.GONE);
            }
        }else {
            viewHolder.social_mess_item_grid_num.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across changes to list.
        return i;
    }


    /**
     * Caches the three child views of one cell so getView does not look them up again on reuse.
     */
    static class ViewHolder {
        @BindView(R.id.social_mess_item_grid_iv)
        RoundCornerImageView socialMessItemIv;
        @BindView(R.id.social_mess_item_grid_rel)
        RelativeLayout social_mess_item_grid_rel;
        @BindView(R.id.social_mess_item_grid_num)
        TextView social_mess_item_grid_num;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
