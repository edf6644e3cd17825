/*
 * Lays out navigation titles in one of two modes, picked by the type given to the constructor.
 * Type 1 wraps the row to its content, gives the title a fixed width, and shows the side strip on
 * the first row only. Any other type stretches the row to the parent width, lets the title wrap
 * its text, and hides the strip. Both modes then give the title 16dp of top padding and a 44dp
 * height before setting its text.
 */
package com.renvalia.main.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.MainNavigateListEntiny;
import com.renvalia.publics.Tools;

import java.util.List;

/**
 * 主页显示功能导航栏的Adapter
 */
public class MainNavigateAdapter extends BaseQuickAdapter<MainNavigateListEntiny,BaseViewHolder>{

    //功能的展示方式：横向展示或者竖向展示。
    private int type = 0;
    /**
     * Computed once, in the constructor: a quarter of the screen width left after 86dp is taken
     * off. For example, a 1080px screen at density 3 loses 258px, leaving 822px, and integer
     * division gives 205px per title.
     */
    private int width = 0;
    private Context context;

    public MainNavigateAdapter(Context context, int layoutResId, @Nullable List<MainNavigateListEntiny> datas, int type) {
        super(layoutResId, datas);
        this.type = type;
        this.context = context;
        width = (Tools.getScreenWidth(context) - Tools.dp2px(context,86))/4;
    }

    @Override
    protected void convert(BaseViewHolder helper, MainNavigateListEntiny item) {

        LinearLayout linearLayout = helper.getView(R.id.function_ll);
        TextView titleTv = helper.getView(R.id.name_tv);
        RelativeLayout rightRl = helper.getView(R.id.function_rl_0);
        ViewGroup.LayoutParams linearParams =linearLayout.getLayoutParams();
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
        if (type == 1){//设置功能展示属性
            linearParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            //显示右侧提示条
            if(helper.getAdapterPosition() == 0){
                rightRl.setVisibility(View.VISIBLE);
            }else{
                rightRl.setVisibility(View.GONE);
            }
            tvParams.width = width;
        }else{
            linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            tvParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            rightRl.setVisibility(View.GONE);
        }

        // The width was changed on the existing params object. Setting it back on the view makes
        // the row lay out again at that width.
        linearLayout.setLayoutParams(linearParams);

        //设置title
        titleTv.setPadding(0, Tools.dp2px(mContext,16),0,0);
        tvParams.height = Tools.dp2px(mContext,44);
        titleTv.setLayoutParams(tvParams);
        titleTv.setText(item.getNgTitle());
    }
}
