/*
 * Binds each PrizeinfoEntity to a horizontally spaced coupon card with an image, a name, a
 * credit-score requirement and a claim button whose text and background follow the prize state.
 * Button taps go, with the item's current adapter position, to an optional OnWelfareItemListener
 * set through setListener.
 */
package com.renvalia.main.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.renvalia.R;
import com.renvalia.main.entity.PrizeinfoEntity;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.widgets.RoundCornerImageView;

import java.util.List;

public class CreditAdapter extends BaseQuickAdapter<PrizeinfoEntity, BaseViewHolder> {
    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private OnWelfareItemListener listener;

    public void setListener(OnWelfareItemListener listener) {
        this.listener = listener;
    }

    public interface OnWelfareItemListener {
        void onSubmitBtnClick(PrizeinfoEntity info, int position);
    }

    public CreditAdapter(List<PrizeinfoEntity> data) {
        super(R.layout.item_credit_coupon, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PrizeinfoEntity item) {
        FrameLayout layRoot = helper.getView(R.id.card_view);
        RoundCornerImageView ivImg = helper.getView(R.id.iv_img);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvSubmit = helper.getView(R.id.tv_submit);
        TextView tvlabel = helper.getView(R.id.tv_lable);
        int adapterPosition = helper.getAdapterPosition();

        // The label is shown only for receive rule "1"; the else branch hides it again on recycled
        // views.
        if (TextUtils.equals(item.getReceiveRule(), "1")) {
            tvlabel.setVisibility(View.VISIBLE);
        } else {
            tvlabel.setVisibility(View.GONE);
        }
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) layRoot.getLayoutParams();
        int right = ScreenUtils.dip2px(mContext, 5);
        int tobottom = ScreenUtils.dip2px(mContext, 10);
        // The first card gets 15dp on the left, the last gets 15dp on the right, and the rest get
        // 5dp on each side, all with 10dp top and bottom. A single card matches position 0 and
        // gets 15dp left and 5dp right.
        if (adapterPosition == 0) {
            layoutParams.setMargins(ScreenUtils.dip2px(mContext, 15), tobottom, right, tobottom);
        } else if (adapterPosition == getData().size() - 1) {
            layoutParams.setMargins(right, tobottom, ScreenUtils.dip2px(mContext, 15), tobottom);
        } else {
            layoutParams.setMargins(right, tobottom, right, tobottom);
        }
        tvTitle.setText(item.getPrizeName());
        GlideUtils.load(mContext, item.getPrizeImgPath(), ivImg);

        // The text is HTML so only the score renders bold and green. Without a limit the view
        // becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (!TextUtils.isEmpty(item.getCreditScoreLimit())) {
            tvPrice.setVisibility(View.VISIBLE);
            String lowestScore = item.getCreditScoreLimit();
            String html = "友途信用<strong><font color='#27C084'>" + lowestScore + "</font></strong>以上";
            tvPrice.setText(Html.fromHtml(html));
        } else {
            tvPrice.setVisibility(View.INVISIBLE);
        }

        // States "0", "1" and "2" each set a text and a background. Any other value sets neither,
        // so the button keeps what the view showed before.
        String state = item.getState();
        if ("0".equals(state)) {
            tvSubmit.setText("未达标");
            tvSubmit.setBackgroundResource(R.drawable.btn_credit_main_noready);
        } else if ("1".equals(state)) {
            tvSubmit.setText("立即领取");
            tvSubmit.setBackgroundResource(R.drawable.btn_credit_main_ready);
        } else if ("2".equals(state)) {
            tvSubmit.setText("已领取");
            tvSubmit.setBackgroundResource(R.drawable.btn_credit_main_cancel);
        }
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the button is tapped, not when the card is bound,
                    // so it reflects moves since binding. It is RecyclerView.NO_POSITION (-1) if
                    // the item was removed in the meantime.
                    listener.onSubmitBtnClick(item, helper.getAdapterPosition());
                }

            }
        });
    }
}
