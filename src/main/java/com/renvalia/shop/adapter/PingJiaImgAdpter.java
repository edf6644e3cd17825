/*
 * Supplies a grid or list of image URLs, each cell loaded by Glide with a placeholder shown until
 * the image arrives, reusing recycled cells through a tagged ViewHolder.
 */
package com.renvalia.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;

import java.util.ArrayList;

public class PingJiaImgAdpter extends BaseAdapter {
    private Context context;
    private ArrayList<String>imgUrlsList;
    private LayoutInflater inflater;

    public PingJiaImgAdpter(Context context, ArrayList<String> imgUrlsList) {
        this.context = context;
        this.imgUrlsList = imgUrlsList;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imgUrlsList.size();
    }

    @Override
    public Object getItem(int position) {
        return imgUrlsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the position, not the URL.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated only when no recycled view is given; its ImageView is kept in a
        // ViewHolder on the view's tag, so reuse skips findViewById.
        if (convertView == null) {
            // Inflating with a null parent means the root's layout attributes are not applied by
            // any parent.
            convertView = inflater.inflate(R.layout.pingjia_img_grid_item, null);
            holder=new ViewHolder();
            holder.iv_img=convertView.findViewById(R.id.pingjia_img_grid_iv);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        String url=imgUrlsList.get(position);
        try {
            // Each bind starts a new Glide request into the same ImageView, which replaces any
            // earlier request on a reused cell.
            RequestOptions options=    new RequestOptions().placeholder(R.drawable.default_img_200);
            Glide.with(context).load(url).apply(options).into(holder.iv_img);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
    /**
     * Holds the cell's image view for reuse.
     */
    class ViewHolder{
        public ImageView iv_img;
    }
}
