package com.renvalia.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.AddBusActivity;
import com.renvalia.carFile.baoyang.CarBaoyangHome;
import com.renvalia.carFile.violation.CarViolationHomeActivity;
import com.renvalia.carFile.yearCheck.CarYearCheckInfoActivity;
import com.renvalia.center.ui.AllFunctionActivity;
import com.renvalia.connect.C;
import com.renvalia.main.WebCommonActivity;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.near.ui.RoadRescueActivity;
import com.renvalia.oilcard.ui.OilSaveActivity;
import com.renvalia.publics.ImageCache;
import com.renvalia.publics.adapter.BaseRecycAdapter;
import com.renvalia.publics.adapter.BaseViewHolder;
import com.renvalia.startLogin.LoginSkipUtil;

import java.util.List;
import java.util.Map;

/**
 * The function grid of the home page. Each entry has an "image" (a drawable id, or the name of a
 * downloaded picture in the "function" cache) and a "name"; a tap opens the function at that
 * position (home_function_names). The violation entry depends on the bound car (setCarStatus):
 * it shows the plate and opens that car's violations, or asks to add a car.
 */
public class HomeFunctionAdapter extends BaseRecycAdapter<Map<String, Object>> {

    private final Context mContext;
    private boolean isHaveCar;
    private String carNum = "";
    private String vehSerial = "";
    private String vehType = "";

    public HomeFunctionAdapter(List<Map<String, Object>> data, Context context) {
        super(data, context);
        this.mContext = context;
    }

    /**
     * Redraws the whole grid, since both the first cell's tip and the violation tap read these
     * values.
     */
    public void setCarStatus(boolean isHaveCar, String carNum, String vehSerial, String vehType) {
        this.isHaveCar = isHaveCar;
        this.carNum = carNum;
        this.vehSerial = vehSerial;
        this.vehType = vehType;
        notifyDataSetChanged();
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.home_function_item;
    }

    @Override
    protected void covert(BaseViewHolder holder, Map<String, Object> item, final int position) {
        View itemView = holder.getView();
        ImageView image = (ImageView) itemView.findViewById(R.id.home_function_item_iv);
        TextView name = (TextView) itemView.findViewById(R.id.home_function_item_name);
        TextView tip = (TextView) itemView.findViewById(R.id.home_function_item_tip);
        // A value that is neither an Integer nor a String leaves the image as the view already had
        // it.
        Object img = item.get("image");
        if (img instanceof Integer) {
            image.setImageResource((Integer) img);
        } else if (img instanceof String) {
            image.setImageDrawable(ImageCache.getDiskBitmap("function", (String) img));
        }
        name.setText(String.valueOf(item.get("name")));
        // Only the first cell, the violation entry, shows a tip. It shows the plate when a car is
        // bound with a non-empty number, and home_add_car otherwise.
        if (position == 0) {
            tip.setVisibility(View.VISIBLE);
            tip.setText(isHaveCar && !TextUtils.isEmpty(carNum) ? carNum : mContext.getString(R.string.home_add_car));
        } else {
            tip.setVisibility(View.GONE);
        }
        // A tap is ignored when C.antiShake.check returns true for this view's id.
        itemView.setOnClickListener(v -> {
            if (C.antiShake.check(v.getId())) {
                return;
            }
            open(position);
        });
    }

    private void open(int position) {
        // Functions are picked by position, not by the item's data, so the item order must match
        // these cases. Every position past 6 opens the full function list.
        switch (position) {
            case 0: // 违章查询
                // Entries 0, 1, 2 and 4 go through LoginSkipUtil.checkLoginJump2Login; entries 3,
                // 5, 6 and the rest open without it.
                LoginSkipUtil.checkLoginJump2Login(mContext, () -> {
                    Intent intent;
                    // The fields are read when the lambda runs, so the car status current at that
                    // moment is used, with the same test as the tip.
                    if (isHaveCar && !TextUtils.isEmpty(carNum)) {
                        intent = new Intent(mContext, CarViolationHomeActivity.class);
                        intent.putExtra("carNum", carNum);
                        intent.putExtra("vehSerial", vehSerial);
                        intent.putExtra("vehType", vehType);
                    } else {
                        intent = new Intent(mContext, AddBusActivity.class);
                    }
                    mContext.startActivity(intent);
                });
                break;
            case 1: // 年检代办
                LoginSkipUtil.checkLoginJump2Login(mContext,
                        () -> mContext.startActivity(new Intent(mContext, CarYearCheckInfoActivity.class)));
                break;
            case 2: // 汽车保养
                LoginSkipUtil.checkLoginJump2Login(mContext,
                        () -> mContext.startActivity(new Intent(mContext, CarBaoyangHome.class)));
                break;
            case 3: // 车险
                Intent insurance = new Intent(mContext, WebCommonActivity.class);
                // The parameter is appended with no separator added, so the URL before it must
                // already end where a parameter can follow.
                insurance.putExtra("url", C.carInsuranceIndrouce + "from=chexian");
                insurance.putExtra("title", "车险");
                mContext.startActivity(insurance);
                break;
            case 4: // 加油优惠
                LoginSkipUtil.checkLoginJump2Login(mContext,
                        () -> mContext.startActivity(new Intent(mContext, OilSaveActivity.class)));
                break;
            case 5: // 洗车
                MallSearchListActivity.enterLargeclass(mContext, "洗车美容");
                break;
            case 6: // 道路救援
                mContext.startActivity(new Intent(mContext, RoadRescueActivity.class));
                break;
            default: // 全部功能
                mContext.startActivity(new Intent(mContext, AllFunctionActivity.class));
                break;
        }
    }
}
