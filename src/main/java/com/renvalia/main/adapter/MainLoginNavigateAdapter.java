/*
 * Binds each navigation entry into a list row through BaseQuickAdapter's convert callback. The
 * title and description go to two text views, and the entry's picture is loaded into the icon
 * through GlideUtils, with default_img_200 as the placeholder drawable.
 */
package com.renvalia.main.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.MainNavigateListEntiny;
import com.renvalia.publics.GlideUtils;

import java.util.List;

/**
 * 登录后的功能导航栏Adapter
 */
public class MainLoginNavigateAdapter extends BaseQuickAdapter<MainNavigateListEntiny,BaseViewHolder>{

    private Context context;

    public MainLoginNavigateAdapter(Context context, int layoutResId, @Nullable List<MainNavigateListEntiny> datas){
        super(layoutResId,datas);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNavigateListEntiny item) {

        ImageView iconIv = helper.getView(R.id.function_iv);
        TextView titleTv = helper.getView(R.id.function_tv);
        TextView introductionTv = helper.getView(R.id.function_tv_init);
        titleTv.setText(item.getNgTitle());
        introductionTv.setText(item.getNgDesc());
        //初始化图标
        try {
            // The load is wrapped so that any exception from it only prints a stack trace. Both
            // text views were already set above, so the row still shows its title and description.
            GlideUtils.loadCustom(mContext,item.getNvPic(),iconIv,R.drawable.default_img_200);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
