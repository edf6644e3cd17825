/*
 * Shows the user's level progress and the rewards available at their level. onCreate starts
 * loading the avatar bitmap, then initView wires the back button and the prize list and sends two
 * separate HTTP requests. The prize response fills the list that QuanyiAdapter also holds. The
 * role response picks five consecutive levels around the user's level and fills levels, datas and
 * levelName for them. It then adds a ChartCurveView built from those arrays, tag, toUp and
 * head_bitmap.
 */
package com.renvalia.driverFiles.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.driverFiles.adapter.QuanyiAdapter;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.ChartCurveView;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等级规则，人员信息等
 */
public class LevelRuleActivity extends BaseActivity {
    private String avatorPath;
    /**
     * levels, datas and levelName are parallel five-slot arrays: slot k describes the k-th level
     * in the window chosen in getData.
     */
    private String[] levels = new String[5]; // 等级
    /**
     * Running sums of pointsToNextLevel over the window, so each slot is the total needed from the
     * window's first level up to that slot.
     */
    private int[] datas = new int[5];  // 从LV1升级所需福币
    private String[] levelName = new String[5];
    /**
     * Set to 0 to 4 in getData, the window slot the user's level sits in.
     */
    private int tag; // 绘图标记
    private LinearLayout chartView;
    private LinearLayout jiangli;
    private QuanyiAdapter adapter;
    private MyListView lv;
    /**
     * The same list object is passed to QuanyiAdapter, so entries added here show up after
     * notifyDataSetChanged.
     */
    private ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
    private int user_level;
    /**
     * Overwritten in getData only when levelArray has an entry at index user_level - 1; otherwise
     * 1 is passed to the chart.
     */
    private int toUp = 1; // 再获得多少福币升级
    private LinearLayout ll_back;
    /**
     * Stays null until the avatar load succeeds; getData reads it whenever its response arrives.
     */
    private Bitmap head_bitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.df_level_rule);
        initState();
        avatorPath = getIntent().getStringExtra("avatorPath");
        // Called before initView so the avatar request starts ahead of the role request whose
        // chart uses head_bitmap.
        getBitmap();
        initView();
    }

    /**
     * 界面布置
     */
    private void initView() {
        initImgLevel();
        ll_back = (LinearLayout) findViewById(R.id.df_lr_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        chartView = (LinearLayout) findViewById(R.id.df_drive_chart);
        jiangli = (LinearLayout) findViewById(R.id.df_drive_jiangli);
        lv = (MyListView) findViewById(R.id.df_quanyi_lv);
        // The adapter must exist before getQuanyiData, whose callback calls
        // adapter.notifyDataSetChanged.
        adapter = new QuanyiAdapter(list, LevelRuleActivity.this);
        lv.setAdapter(adapter);
        getQuanyiData();
        // chartView must already be found here, because the getData callback adds the chart to it.
        getData();
    }

    /***
     * 设置等级图标
     */
    private void initImgLevel() {
        findViewById(R.id.img_dengji1).setBackgroundResource(R.drawable.dengji_01);
        findViewById(R.id.img_dengji2).setBackgroundResource(R.drawable.dengji_02);
        findViewById(R.id.img_dengji3).setBackgroundResource(R.drawable.dengji_03);
        findViewById(R.id.img_dengji4).setBackgroundResource(R.drawable.dengji_04);
    }

    /**
     * 加载头像图片
     */
    private void getBitmap() {
        // With no avatar path nothing is loaded and head_bitmap stays null.
        if (Tools.isNull(avatorPath)) {
        } else {
            // Replaces avatorPath with the 300x300 thumbnail address that
            // AliCloudUtil.getThumbnail returns, and that address is what gets loaded.
            avatorPath = AliCloudUtil.getThumbnail(avatorPath, 300, 300);
            // Loads into a SimpleTarget rather than a view, and only onResourceReady is
            // overridden, so a failed load leaves head_bitmap as it was.
            Glide.with(this)
                    .asBitmap()
                    .load(avatorPath)
                    .apply(new RequestOptions().placeholder(R.drawable.users_default)
                    .error(R.drawable.users_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            head_bitmap = resource;
                        }
                    });
        }
    }

    /**
     * 获取权益数据
     */
    public void getQuanyiData() {
        // The file id is read from shared preferences under "driverFilesId" and appended to the
        // C.getQuanyi prefix.
        final String get_url = C.getQuanyi + "fileID=" + MySharedData.sharedata_ReadString(this, "driverFilesId");
        try {
            MyHttpUtils.getInstance().get(this, true, true, get_url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        if (isSuccess) {
                            JSONObject data = jsonObject.getJSONObject("resultData");
                            JSONObject level_json = data.getJSONObject("levelInfo"); // 等级信息
                            JSONArray prize_array = data.getJSONArray("prizesInfo"); // 当前等级可领取奖励信息
                            // Each prize becomes a map of seven string fields. getString throws
                            // when a key is missing, which ends the loop, but entries already
                            // added stay in list.
                            for (int i = 0; i < prize_array.length(); i++) {
                                JSONObject data_json = prize_array.getJSONObject(i);
                                Map<String, String> objectMap = new HashMap<String, String>();
                                objectMap.put("receiveRecordID", data_json.getString("receiveRecordID"));
                                objectMap.put("prizeName", data_json.getString("prizeName"));
                                objectMap.put("isReceived", data_json.getString("isReceived"));
                                objectMap.put("prizeImg", data_json.getString("prizeImg"));
                                objectMap.put("extInfo", data_json.getString("extInfo"));
                                objectMap.put("prizeType", data_json.getString("prizeType"));
                                objectMap.put("description", data_json.getString("description"));
                                list.add(objectMap);
                            }
                            // The reward section is shown only if at least one prize was added; an
                            // empty prizesInfo array hides it.
                            if (list.size() > 0) {
                                jiangli.setVisibility(View.VISIBLE);
                            } else {
                                jiangli.setVisibility(View.GONE);
                            }
                        } else {
                            MyToast.t(LevelRuleActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block, so the adapter is refreshed on success, on a
                    // failure message and on a parse error alike.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(String result) {
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取角色信息
     */
    public void getData() {
        // The roles request is keyed by the value stored under "cardid", sent as userID.
        final String get_url = C.getRoles + "userID=" + MySharedData.sharedata_ReadString(this, "cardid");
        try {
            MyHttpUtils.getInstance().get(this, false, false, get_url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isSuccess = jsonObject.getBoolean("isSuccess");
                        if (isSuccess) {
                            JSONObject data = jsonObject.getJSONObject("resultData");
                            JSONObject user = data.getJSONObject("userInfo");
                            JSONArray levelArray = data.getJSONArray("levelInfo"); // 全部等级
                            user_level = user.getInt("level"); // 用户等级
                            // The checks run in this order, so levels 1 and 2 take slots 0 and 1
                            // before the last-level tests. For example, with 8 levels, level 8
                            // gives 4, level 7 gives 3 and level 5 gives 2.
                            if (user_level == 1) {
                                tag = 0;
                            } else if (user_level == 2) {
                                tag = 1;
                            } else if (user_level == levelArray.length()) {
                                tag = 4;
                            } else if (user_level == levelArray.length() - 1) {
                                tag = 3;
                            } else {
                                tag = 2;
                            }

                            for (int i = 0; i < levelArray.length(); i++) {
                                JSONObject data_json = levelArray.getJSONObject(i);
                                // toUp is set only from the entry at index user_level - 1.
                                if (i <= levelArray.length() - 1 && i == user_level - 1) {
                                    // Example: pointsToNextLevel 500 and currentLevelPoints 320
                                    // give toUp = 180.
                                    toUp = data_json.getInt("pointsToNextLevel") - user.getInt("currentLevelPoints"); // 剩余经验值
                                }
                                // Levels 1 to 3 use the first five entries, indexes 0 to 4. For
                                // pointsToNextLevel values 100, 200, 300, 400, 500, datas becomes
                                // 100, 300, 600, 1000, 1500.
                                if (user_level == 1 || user_level == 2 || user_level == 3) {
                                    if (i <= 4) {
                                        levels[i] = data_json.getString("pointsToNextLevel");
                                        levelName[i] = data_json.getString("levelName");
                                        int data_i = data_json.getInt("pointsToNextLevel");
                                        if (i == 0) {
                                            datas[0] = data_i;
                                        } else {
                                            datas[i] = datas[i - 1] + data_i;
                                        }
                                    }
                                } else if (user_level == levelArray.length()) { // 最大等级
                                    // At the top level only the last four entries map to slots 0
                                    // to 3, with slot = i - (length - 4). For example, with length
                                    // 8, i = 4 to 7 fill slots 0 to 3.
                                    if (i >= levelArray.length() - 4) {
                                        levels[i - (levelArray.length() - 4)] = data_json.getString("pointsToNextLevel");
                                        levelName[i - (levelArray.length() - 4)] = data_json.getString("levelName");
                                        int data_i = data_json.getInt("pointsToNextLevel");
                                        if (i - (levelArray.length() - 4) == 0) {
                                            datas[0] = data_i;
                                        } else {
                                            datas[i - (levelArray.length() - 4)] = datas[i - (levelArray.length() - 4) - 1] + data_i;
                                        }
                                        if (i == levelArray.length() - 1) {
                                            // The last entry also fills slot 4: its
                                            // pointsToNextLevel is added again to datas[3], and
                                            // levelName[4] gets a placeholder name. With a last
                                            // value of 500 and datas[3] = 1200, datas[4] = 1700.
                                            datas[4] = datas[3] + data_i;
                                            levels[4] = data_json.getString("pointsToNextLevel");
                                            levelName[4] = "暂无";
                                        }
                                    }
                                } else if (user_level == levelArray.length() - 1) {
                                    // One below the top, the last five entries fill slots 0 to 4.
                                    // For example, with length 8 and user level 7, i = 3 to 7.
                                    if (i >= levelArray.length() - 5) {
                                        levels[i - (levelArray.length() - 5)] = data_json.getString("pointsToNextLevel");
                                        levelName[i - (levelArray.length() - 5)] = data_json.getString("levelName");
                                        int data_i = data_json.getInt("pointsToNextLevel");
                                        if (i - (levelArray.length() - 5) == 0) {
                                            datas[0] = data_i;
                                        } else {
                                            datas[i - (levelArray.length() - 5)] = datas[i - (levelArray.length() - 5) - 1] + data_i;
                                        }
                                    }
                                } else {
                                    // For other levels the window is i = user_level - 3 to
                                    // user_level + 1, and slot = i - user_level + 3. For user
                                    // level 4, i = 1 to 5 fill slots 0 to 4, and the user's own
                                    // entry, index 3, falls in slot 2, matching tag 2.
                                    if (i - user_level <= 1 && i - user_level >= -3) {
                                        levels[i - user_level + 3] = data_json.getString("pointsToNextLevel");
                                        levelName[i - user_level + 3] = data_json.getString("levelName");
                                        int data_i = data_json.getInt("pointsToNextLevel");
                                        if (i - user_level == -3) {
                                            datas[0] = data_i;
                                        } else {
                                            datas[i - user_level + 3] = datas[i - user_level + 3 - 1] + data_i;
                                        }
                                    }
                                }
                            }
                            // The chart is added only after a successful parse, and it receives
                            // head_bitmap as it stands at that moment: null if the avatar has not
                            // loaded yet or avatorPath was empty.
                            chartView.addView(
                                    new ChartCurveView(LevelRuleActivity.this, levels, datas, levelName, tag, toUp, head_bitmap));
                        } else {
                            MyToast.t(LevelRuleActivity.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
