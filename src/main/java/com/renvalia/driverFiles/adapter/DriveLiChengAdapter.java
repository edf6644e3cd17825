/*
 * Shows each string of the list in one text view, using a font from assets that is created on the
 * first bind and cached for later rows.
 */
package com.renvalia.driverFiles.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;

public class DriveLiChengAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Typeface type;

    public DriveLiChengAdapter() {
        super(R.layout.df_frag_drive_licheng_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.df_drive_horscl_item);
        tv.setText(item);
        // The typeface is created only when the field is still null, so the asset is read once per
        // adapter.
        if(type==null){
            type=Typeface.createFromAsset(mContext.getAssets(),"AkzidenzGrotesk-MediumCond.otf");
        }
        tv.setTypeface(type);
    }
}
