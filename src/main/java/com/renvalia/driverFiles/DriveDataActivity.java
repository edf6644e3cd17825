package com.renvalia.driverFiles;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.activity.LevelRuleActivity;
import com.renvalia.driverFiles.activity.LichengRecordActivity;
import com.renvalia.driverFiles.adapter.DriveDataRankAdapter;
import com.renvalia.driverFiles.drive.DriveActivity;
import com.renvalia.driverFiles.entity.RankData;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 驾驶数据（开车赚钱）：今日里程、驾驶等级卡、上次行程、日里程排行和近 7 天驾驶统计。
 * 视图由 DriveDataActivity_ViewBinding 绑定（BaseActivity 绑定），点击都进 onViewClicked。
 */
public class DriveDataActivity extends BaseActivity {

    /**
     * 排行列表第一行是本人，其后最多显示前几名
     */
    private static final int RANK_TOP = 3;

    TextView commonTitleTxt;
    ImageView commonRightIv;
    LinearLayout commonRightLl;
    TextView driveDataCurrentKm;
    RelativeLayout driveDataTopRight;
    GifImageView driveDataGifBg;
    GifImageView driveGifCar;
    TextView driveDataKaTopTv;
    TextView driveDataKaTopGift;
    LinearLayout driveDataKaTopLl;
    TextView driveDataKaCurrentTv;
    GifImageView driveDataBox;
    LinearLayout driveDataKaCurrentLl;
    TextView driveDataToDrive;
    LinearLayout driveDataTripNoData;
    TextView driveDataTripDate;
    TextView driveDataTripDistance;
    TextView driveDataTripMin;
    TextView driveDataTripStartAddress;
    TextView driveDataTripEndAddress;
    LinearLayout driveDataTripDataLl;
    RecyclerView driveDataRankRcv;
    TextView driveDataRankRcvNoData;
    TextView driveDataAllTripDay;
    TextView driveDataAllTripTime;
    TextView driveDataAllTripMileage;
    TextView driveDataCredit;

    private List<RankData.RankingBean> rankList = new ArrayList<>();
    private DriveDataRankAdapter rankAdapter;

    /**
     * 上次行程，点开行程记录时带上
     */
    private String lastTripId;
    /**
     * Passed to the record page only together with lastTripId. They matter only after showLastTrip
     * has set all three.
     */
    private String suddenAcceleration = "0";
    private String suddenBraking = "0";
    private String avatorPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_drive_data);
        initState();
        commonTitleTxt.setText("驾驶数据");
        commonRightIv.setBackgroundResource(R.drawable.wenhao_60);
        commonRightLl.setVisibility(View.VISIBLE);

        // The adapter holds rankList itself. getRank edits this list in place and notifies, so the
        // field must not be reassigned.
        rankAdapter = new DriveDataRankAdapter(rankList, this);
        driveDataRankRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        driveDataRankRcv.setAdapter(rankAdapter);

        // The three requests run independently and can finish in any order. Each fills only its
        // own views.
        getFiles();
        getOverview();
        getRank();
    }

    /**
     * 驾驶档案：等级卡和上次行程
     */
    private void getFiles() {
        // All three requests identify the member by the stored "cardid".
        String url = C.getDriverFiles + "userID=" + MySharedData.sharedata_ReadString(this, "cardid");
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject jo = new JSONObject(s);
                if (!jo.getBoolean("isSuccess")) {
                    MyToast.t(DriveDataActivity.this, jo.getString("message"));
                    return;
                }
                JSONObject data = jo.getJSONObject("resultData");
                avatorPath = data.optString("avatorPath");
                // getString throws on a missing field. The views after that point are then left
                // unfilled.
                driveDataKaCurrentTv.setText(data.getString("driverLevelName"));
                // 15 级为满级，没有下一级
                if ("15".equals(data.getString("driverLevel"))) {
                    driveDataKaTopTv.setText("您已到达满级");
                    driveDataKaTopGift.setVisibility(View.GONE);
                } else {
                    // E.g. pointsToLevelUp "3" shows 再完成3天驾驶任务升级.
                    driveDataKaTopTv.setText("再完成" + data.getString("pointsToLevelUp") + "天驾驶任务升级");
                    driveDataKaTopGift.setText(data.getString("nextLevelName"));
                    driveDataKaTopGift.setVisibility(View.VISIBLE);
                }
                // optJSONObject gives null for a missing or non-object lastTrip, and showLastTrip
                // shows that as no trip.
                showLastTrip(data.optJSONObject("lastTrip"));
            }

            @Override
            public void onError(String msg) {
                // On error only the trip area is reset; the level card is left as it was.
                showNoTrip();
            }
        });
    }

    private void showNoTrip() {
        // Without an id, a click on the trip row opens nothing.
        lastTripId = null;
        driveDataTripNoData.setVisibility(View.VISIBLE);
        driveDataTripDataLl.setVisibility(View.GONE);
    }

    private void showLastTrip(JSONObject lastTrip) throws JSONException {
        // 与档案页相同：空对象（"{}"）视为没有上次行程
        if (lastTrip == null || lastTrip.toString().length() < 5) {
            showNoTrip();
            return;
        }
        lastTripId = lastTrip.getString("id");
        JSONObject behaviors = lastTrip.getJSONObject("behaviors");
        suddenAcceleration = behaviors.getString("suddenAcceleration");
        suddenBraking = behaviors.getString("suddenBraking");
        // endTime is milliseconds as text, and parseLong throws on anything else. The time is
        // shown in the device's default time zone.
        driveDataTripDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(Long.parseLong(lastTrip.getString("endTime"))));
        driveDataTripDistance.setText(lastTrip.getString("drivingDistance") + "km");
        driveDataTripMin.setText(lastTrip.getString("timeCost") + "min");
        driveDataTripStartAddress.setText(Tools.getCity(lastTrip.getString("startLocationName")));
        driveDataTripEndAddress.setText(Tools.getCity(lastTrip.getString("endLocationName")));
        driveDataTripNoData.setVisibility(View.GONE);
        driveDataTripDataLl.setVisibility(View.VISIBLE);
    }

    /**
     * 近 7 天驾驶统计；distancePerDay 的第一项是今天
     */
    private void getOverview() {
        String url = C.getDriveData + "userID=" + MySharedData.sharedata_ReadString(this, "cardid") + "&daysToNow=7";
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject jo = new JSONObject(s);
                if (!jo.getBoolean("isSuccess")) {
                    MyToast.t(DriveDataActivity.this, jo.getString("message"));
                    return;
                }
                JSONObject data = jo.getJSONObject("resultData");
                driveDataAllTripDay.setText(data.getString("totalExp"));
                driveDataAllTripTime.setText(data.getString("drivingTime"));
                driveDataAllTripMileage.setText(Tools.keepDecimal(data.getString("drivingDistance")));
                JSONArray perDay = data.optJSONArray("distancePerDay");
                // Today's kilometres keep their previous text when the list is missing or empty.
                if (perDay != null && perDay.length() > 0) {
                    driveDataCurrentKm.setText(Tools.keepDecimal(perDay.getJSONObject(0).getString("distance")));
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 日里程排行：本人一行在前，后面是前 RANK_TOP 名
     */
    private void getRank() {
        String url = C.getRankdayDistanceNew + "userID=" + MySharedData.sharedata_ReadString(this, "cardid");
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<RankData>>() {
        }.getType(), this, url, null, false, new ObserverCallback<RankData>() {
            @Override
            public void onSuccess(RankData rankData) {
                rankList.clear();
                List<RankData.RankingBean> ranking = rankData.getRanking();
                // With no ranking, the member's own row is not shown either.
                if (ranking.isEmpty()) {
                    driveDataRankRcvNoData.setVisibility(View.VISIBLE);
                    driveDataRankRcv.setVisibility(View.GONE);
                } else {
                    // The member's row comes first, then at most RANK_TOP: 10 ranked gives 4 rows,
                    // 2 ranked gives 3.
                    rankList.add(rankData.getMine());
                    // subList is only a view of the server's list; addAll copies its elements into
                    // rankList.
                    rankList.addAll(ranking.subList(0, Math.min(RANK_TOP, ranking.size())));
                    driveDataRankRcvNoData.setVisibility(View.GONE);
                    driveDataRankRcv.setVisibility(View.VISIBLE);
                }
                // The list was cleared on both branches, so the adapter is notified on both.
                rankAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                // On error the list keeps its old data but is hidden.
                driveDataRankRcvNoData.setVisibility(View.VISIBLE);
                driveDataRankRcv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Target of the bound clicks. Ids not listed here do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            // All three open the rule page. avatorPath is null until getFiles has succeeded.
            case R.id.common_right_iv_ll://等级规则
            case R.id.drive_data_ka_top_ll://等级卡
            case R.id.drive_data_box://可领取的奖励
                Intent rule = new Intent(this, LevelRuleActivity.class);
                rule.putExtra("avatorPath", avatorPath);
                startActivity(rule);
                break;
            case R.id.drive_data_to_drive:
            case R.id.drive_data_trip_no_data://去驾驶
                startActivity(new Intent(this, DriveActivity.class));
                break;
            case R.id.drive_data_trip_data_ll://上次行程
                // Opens a record only after showLastTrip has set an id.
                if (!TextUtils.isEmpty(lastTripId)) {
                    Intent record = new Intent(this, LichengRecordActivity.class);
                    record.putExtra("id", lastTripId);
                    record.putExtra("suddenAcceleration", suddenAcceleration);
                    record.putExtra("suddenBraking", suddenBraking);
                    startActivity(record);
                }
                break;
            case R.id.drive_data_top_right://驾驶档案
            case R.id.drive_data_all_trip:
                openFilesHome(0);
                break;
            case R.id.drive_data_trip_all://全部行程
                openFilesHome(1);
                break;
            case R.id.drive_data_rank_all://全部排行
                openFilesHome(2);
                break;
        }
    }

    /**
     * 驾驶档案首页，type 0 驾驶、1 行程、2 排行
     */
    private void openFilesHome(int type) {
        Intent intent = new Intent(this, DriverFilesHomeActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
