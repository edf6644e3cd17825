/*
 * Binds PrizeinfoEntity rows to item_welfare cards, showing the prize image and name, an optional
 * credit-threshold line, a rule label, and a submit button whose text and background follow the
 * entity's state. Button clicks are forwarded to an OnWelfareItemListener registered through
 * setListener, together with the row's current adapter position.
 */
package com.renvalia.main.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvalia.R;
import com.renvalia.main.entity.PrizeinfoEntity;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

/**
 * <p>
 *     功    能描述：信用福利领取的适配器
 */

public class WelfareAdapter extends BaseQuickAdapter<PrizeinfoEntity,BaseViewHolder> {
    /**
     * item 按鈕回调
     */
    public interface OnWelfareItemListener {
        /**
         * Receives the bound entity and the position read at click time. It fires for every state,
         * so the receiver must check getState itself.
         */
        void onSubmitBtnClick(PrizeinfoEntity entity, int adapterPosition);
    }

    /**
     * Stays null until setListener is called; until then, clicks do nothing.
     */
    private OnWelfareItemListener listener;

    public void setListener(OnWelfareItemListener listener) {
        this.listener = listener;
    }

    public WelfareAdapter(List<PrizeinfoEntity> data) {
        super(R.layout.item_welfare,data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PrizeinfoEntity item) {
        TextView tv_lv = helper.getView(R.id.tv_credit);
        TextView tv_lable = helper.getView(R.id.tv_lable);
        RoundCornerImageView iv_img = helper.getView(R.id.iv_img);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_submit = helper.getView(R.id.tv_submit);

        // The rule label is shown only when getReceiveRule equals "1"; null or any other value
        // hides it.
        if ("1".equals(item.getReceiveRule())) {
            tv_lable.setVisibility(View.VISIBLE);
        } else {
            tv_lable.setVisibility(View.GONE);
        }

        GlideUtils.load(mContext, item.getPrizeImgPath(), iv_img);
        if (!TextUtils.isEmpty(item.getCreditScoreLimit())) {
            tv_lv.setVisibility(View.VISIBLE);
            // The threshold is inserted into an HTML string and parsed, so it appears in bold
            // green between the fixed prefix and suffix.
            tv_lv.setText(Html.fromHtml("友途信用<strong><font color='#27C084'>"
                    + item.getCreditScoreLimit() + "</font></strong>以上"));
        } else {
            // INVISIBLE rather than GONE keeps the line's space, so cards without a threshold keep
            // the same layout.
            tv_lv.setVisibility(View.INVISIBLE);
        }
        tv_title.setText(item.getPrizeName());

        String state = item.getState();
        if ("0".equals(state)) {
            // 0、未达标 1、立即领取 2、已领取
            tv_submit.setText("未达标");
            tv_submit.setBackgroundResource(R.drawable.btn_credit_welfare_noready);
        } else if ("1".equals(state)) {
            tv_submit.setText("立即领取");
            tv_submit.setBackgroundResource(R.drawable.btn_credit_welfare_ready);
        } else if ("2".equals(state)) {
            tv_submit.setText("已领取");
            tv_submit.setBackgroundResource(R.drawable.btn_credit_welfare_cancel);
        }

        // A new click listener replaces the old one on each bind. The position is read when the
        // click happens, so it reflects any moves made after binding.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSubmitBtnClick(item, helper.getAdapterPosition());
                }
            }
        });
    }
}
