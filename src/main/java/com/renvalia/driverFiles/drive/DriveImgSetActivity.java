/*
 * Shows a guide of setting screenshots chosen by device manufacturer. onCreate inflates the
 * layout, binds the views, then init fills up to five image slots. The manufacturer string is
 * compared exactly, so a difference in case falls through to the last branch.
 */
package com.renvalia.driverFiles.drive;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * 优化设置提示
 */
public class DriveImgSetActivity extends BaseActivity{
    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.drive_img_set1)
    ImageView driveImgSet1;
    @BindView(R.id.drive_img_set2)
    ImageView driveImgSet2;
    @BindView(R.id.drive_img_set3)
    ImageView driveImgSet3;
    @BindView(R.id.drive_img_set4)
    ImageView driveImgSet4;
    @BindView(R.id.drive_img_set5)
    ImageView driveImgSet5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding searches the window's
        // views and fails on any missing required id.
        setContentView(R.layout.df_drive_img_set);
        ButterKnife.bind(this);
        init();
        initState();
    }

    /**
     * Exactly one branch runs. The first sets three images and leaves slots four and five at their
     * layout visibility; the others show slot four, and one of them also shows slot five. Any
     * unmatched manufacturer gets the final branch's images.
     */
    private void init() {
        commonTitleTxt.setText("优化设置");
        if (getMobileType().equals("vivo")){
            driveImgSet1.setImageResource(R.drawable.vivo_set1);
            driveImgSet2.setImageResource(R.drawable.vivo_set2);
            driveImgSet3.setImageResource(R.drawable.vivo_set3);
        }else if(getMobileType().equals("Xiaomi")){
            driveImgSet4.setVisibility(View.VISIBLE);
            driveImgSet5.setVisibility(View.VISIBLE);
            driveImgSet1.setImageResource(R.drawable.xiaomi_set1);
            driveImgSet2.setImageResource(R.drawable.xiaomi_set2);
            driveImgSet3.setImageResource(R.drawable.xiaomi_set3);
            driveImgSet4.setImageResource(R.drawable.xiaomi_set4);
            driveImgSet5.setImageResource(R.drawable.xiaomi_set5);
        }else if(getMobileType().equals("HUAWEI")){
            driveImgSet4.setVisibility(View.VISIBLE);
            driveImgSet1.setImageResource(R.drawable.huawei_set1);
            driveImgSet2.setImageResource(R.drawable.huawei_set2);
            driveImgSet3.setImageResource(R.drawable.huawei_set3);
            driveImgSet4.setImageResource(R.drawable.huawei_set4);
        }else{
            driveImgSet4.setVisibility(View.VISIBLE);
            driveImgSet1.setImageResource(R.drawable.oppo_set1);
            driveImgSet2.setImageResource(R.drawable.oppo_set2);
            driveImgSet3.setImageResource(R.drawable.oppo_set3);
            driveImgSet4.setImageResource(R.drawable.oppo_set4);
        }
    }

    /**
     * Returns Build.MANUFACTURER unchanged; init calls it again for each comparison.
     */
    private String getMobileType(){
        String type = Build.MANUFACTURER;//手机品牌
        return type;
    }

    /**
     * Bound only to the title back button, so a click just finishes this screen.
     */
    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }
}
