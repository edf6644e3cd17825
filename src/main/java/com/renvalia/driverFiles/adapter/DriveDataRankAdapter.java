/*
 * Binds each ranking entry into a row of the driving-data rank list. ButterKnife rebinds the
 * adapter's view fields to the row being filled on every covert call, so the fields always point
 * at that row. Row 0 is treated as the viewer's own entry: it is green and bold, and its avatar
 * opens the page for the stored "cardid". When that row has no positive position it shows a login
 * note or a no-rank note instead. Later rows show their position in grey, and their avatars open
 * the entry's own user page. Tapping any avatar as the guest account goes to login first.
 */
package com.renvalia.driverFiles.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.driverFiles.entity.RankData;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.publics.adapter.BaseRecycAdapter;
import com.renvalia.publics.adapter.BaseViewHolder;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.widgets.CircleImageView;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.List;

/**
 * Describe:个人中心驾照详情adapter
 */
public class DriveDataRankAdapter extends BaseRecycAdapter<RankData.RankingBean> {
    /**
     * These view fields are shared by every row, and each covert call reassigns them through
     * ButterKnife.bind before they are used.
     */
    @BindView(R.id.drive_data_rank_item_ranking)
    TextView driveDataRankItemRanking;
    @BindView(R.id.drive_data_rank_item_head)
    CircleImageView driveDataRankItemHead;
    @BindView(R.id.drive_data_rank_item_name)
    TextView driveDataRankItemName;
    @BindView(R.id.drive_data_rank_item_car)
    TextView driveDataRankItemCar;
    @BindView(R.id.drive_data_rank_item_km)
    TextView driveDataRankItemKm;
    @BindView(R.id.drive_data_rank_item_km_init)
    TextView driveDataRankItemKmInit;
    private Context mContext;
    /**
     * The font is loaded from assets once in the constructor and reused for the distance and unit
     * text of every row.
     */
    private Typeface type;

    public DriveDataRankAdapter(List<RankData.RankingBean> list, Context context) {
        super(list, context);
        this.mContext = context;
        type=Typeface.createFromAsset(mContext.getAssets(),"AkzidenzGrotesk-MediumCond.otf");
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.df_drive_data_rank_item;
    }

    @Override
    protected void covert(BaseViewHolder holder, RankData.RankingBean rankingBean, int position) {
        // Rebinds the shared fields to this holder's views; without this call, the setters below
        // would write into whichever row was bound last.
        ButterKnife.bind(this, holder.getView());
        //排名
        if (position == 0) {
            // For row 0, a positive position such as 3 shows "3名". A zero or negative position
            // means no rank, and the guest email check then picks "未登录" over "无排名".
            if (rankingBean.getPosition() > 0) {
                driveDataRankItemRanking.setText(rankingBean.getPosition() + "名");
            } else {
                if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    driveDataRankItemRanking.setText("未登录");
                } else {
                    driveDataRankItemRanking.setText("无排名");
                }
            }
            // Colour and typeface are set in both branches so that a recycled row never keeps the
            // other branch's styling.
            driveDataRankItemRanking.setTextColor(Color.parseColor("#2FB36A"));
            driveDataRankItemRanking.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            driveDataRankItemRanking.setText(rankingBean.getPosition() + "名");
            driveDataRankItemRanking.setTextColor(Color.parseColor("#666666"));
            driveDataRankItemRanking.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Any exception thrown while building the thumbnail or starting Glide is printed, and the
        // avatar view is left as it was.
        try {
            if (Tools.isNull(rankingBean.getAvatorPath())) {
                Glide.with(mContext).load(R.drawable.default_user_head).into(driveDataRankItemHead);
            } else {
                String thumbnail = AliCloudUtil.getThumbnail(rankingBean.getAvatorPath(), 300, 300);
                GlideUtils.loadAvatar(mContext, thumbnail, driveDataRankItemHead);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        driveDataRankItemName.setText(rankingBean.getUserName());
        // The distance is turned into a string and formatted by Tools.keepIntDecimal before
        // display.
        driveDataRankItemKm.setText(Tools.keepIntDecimal(rankingBean.getDistance() + ""));
        driveDataRankItemKm.setTypeface(type);
        driveDataRankItemKmInit.setTypeface(type);
        // An empty car name hides the car view, and the else branch restores VISIBLE so a recycled
        // row shows it again.
        if (Tools.isNull(rankingBean.getCarName())) {
            driveDataRankItemCar.setVisibility(View.GONE);
        } else {
            driveDataRankItemCar.setText(rankingBean.getCarName());
            driveDataRankItemCar.setVisibility(View.VISIBLE);
        }
        driveDataRankItemHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guest check runs when the avatar is clicked, so it uses the login state at
                // that moment rather than at bind time.
                if ("guest@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
                    LoginSkipUtil.gotoLogin(mContext);
                } else {
                    if (position == 0) {
                        JumpToPageH5.jump2PersonalPage(mContext, MySharedData.sharedata_ReadString(mContext, "cardid"));
                    } else {
                        KLog.i(rankingBean.getUserID());
                        JumpToPageH5.jump2PersonalPage(mContext, rankingBean.getUserID());
                    }

                }
            }
        });
    }
}
