/*
 * Shows one expired community message with a paged list of its comments, and lets its author
 * delete it. onCreate reads the message id and list position from the launching Intent, requests
 * the message header once through getData, and sets up the pull-to-refresh scroll view and the
 * comment adapter. onStart then loads comment page 0 through getPLData. Pulling down restarts at
 * page 0 and pulling up asks for the next page; the shared pageNumber, isEnd and isloading fields
 * decide whether a pull sends a request. A confirmed delete calls the server, broadcasts the
 * removed position with action DeleleSocial and closes the screen.
 */
package com.renvalia.near.social;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.social.adapter.SocialCommentAdapter;
import com.renvalia.near.social.adapter.SocialMessageGridAdapter;
import com.renvalia.publics.ListScrollUtil;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MyListView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:社区过期消息
 */

public class SocialMessageExpire extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @BindView(R.id.common_title_back)
    LinearLayout back;
    @BindView(R.id.common_right_txt)
    TextView delete;
    @BindView(R.id.social_my_top_ll)
    LinearLayout topBg;
    @BindView(R.id.social_my_top_title)
    TextView topTitle;
    @BindView(R.id.social_my_top_content)
    TextView topContent;
    @BindView(R.id.social_my_top_gv)
    MyGridView topGv;
    @BindView(R.id.social_my_top_tuwen_rel)
    RelativeLayout topTuwenRel;
    @BindView(R.id.social_my_top_time)
    TextView topTime;
    @BindView(R.id.social_my_top_zan)
    TextView topZan;
    @BindView(R.id.social_my_top_zanLL)
    LinearLayout topZanLL;
    @BindView(R.id.social_my_top_pl)
    TextView topPl;
    @BindView(R.id.social_my_top_plLL)
    LinearLayout topPlLL;
    @BindView(R.id.soc_mess_expire_liuyan)
    TextView liuyan;
    @BindView(R.id.soc_mess_expire_plLv)
    MyListView socMessExpirePlLv;
    @BindView(R.id.soc_mess_expire_scl)
    PullToRefreshScrollView expireScl;
    @BindView(R.id.soc_mess_expire_end)
    LinearLayout soc_mess_expire_end;

    @BindView(R.id.common_title_txt)
    TextView title;
    @BindView(R.id.soc_mess_expire_top)
    RelativeLayout soc_mess_expire_top;
    @BindView(R.id.social_mess_top_jiaobiao)
    ImageView topJiaobiao;
    private ArrayList<Map<String, String>> list_data = new ArrayList<>();
    /**
     * Next comment page to request, sent as the last URL segment. It is reset to 0 for a fresh
     * load and incremented after each successful reply, so after pages 0 and 1 have loaded it
     * holds 2.
     */
    private int pageNumber = 0;
    /**
     * Set once a page comes back with no comments; while it is true, pulling up shows a toast
     * instead of sending a request.
     */
    private boolean isEnd = false;
    /**
     * Pull handlers skip their request while this is true; it is set before each comment request
     * and cleared in both callbacks.
     */
    private boolean isloading = false;
    /**
     * Rows handed to adapter_pl by reference, so changes here show after notifyDataSetChanged;
     * only a successful page 0 clears it, and later pages append.
     */
    private List<Map<String, String>> list_pl = new ArrayList<>();
    private SocialCommentAdapter adapter_pl;
    private ILoadingLayout headerLayout;
    private ILoadingLayout footLayout;
    /**
     * Message id from the Intent, used in the detail, comment and delete URLs.
     */
    private String id;
    private String voiceUrl = "";
    /**
     * List position from the Intent, defaulting to 0, sent back in the delete broadcast.
     */
    private int positon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.social_message_expire);
        // The lines below use the bound view fields directly, so the layout is set first and the
        // fields must be filled by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        initState();
        title.setText("详情");
        // Shown by default; getData hides it when the server reports the message was not created
        // by the current user.
        delete.setVisibility(View.VISIBLE);
        delete.setText("删除");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        positon = getIntent().getIntExtra("position", 0);
        topContent.setMaxLines(100);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) soc_mess_expire_top.getLayoutParams();
        // Margins are given in dp and turned into pixels: 10 left and right, 100 top, 5 bottom.
        params.setMargins(Tools.dp2px(this, 10), Tools.dp2px(this, 100), Tools.dp2px(this, 10), Tools.dp2px(this, 5));
        soc_mess_expire_top.setLayoutParams(params);

        // Only the header is requested here; the comments come from onStart, which runs after
        // onCreate.
        getData();

        // adapter_pl is created here, before onStart's comment request can complete and call
        // notifyDataSetChanged on it.
        initPTRListView();
    }

    private void initPTRListView() {
        expireScl.setScrollingWhileRefreshingEnabled(true);
        // BOTH enables both onPullDownToRefresh and onPullUpToRefresh below.
        expireScl.setMode(PullToRefreshBase.Mode.BOTH);
        expireScl.setOnRefreshListener(this);

        // The (true, false) proxy changes only the header indicator, and the (false, true) proxy
        // below changes only the footer.
        headerLayout = expireScl.getLoadingLayoutProxy(true,
                false);
        headerLayout.setLoadingDrawable(getResources().getDrawable(
                R.drawable.refresh_anim));
        footLayout = expireScl.getLoadingLayoutProxy(
                false, true);
        footLayout.setLoadingDrawable(getResources().getDrawable(
                R.drawable.refresh_anim));


        adapter_pl = new SocialCommentAdapter(SocialMessageExpire.this, list_pl, 1);
        socMessExpirePlLv.setAdapter(adapter_pl);
        // Called again after every comment reply so the list view's height follows the number of
        // rows.
        ListScrollUtil.setListViewHeightBasedOnChildren(socMessExpirePlLv);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, including on return from another screen, so
        // the comments restart from page 0; isloading blocks pulls until this request ends.
        pageNumber = 0;
        isEnd = false;
        isloading = true;
        getPLData();
    }

    private void getData() {
        // The URL ends with the message id and the "cardid" value from shared data, separated by
        // "/".
        String url = C.sociaExpireDetail + id + "/" + MySharedData.sharedata_ReadString(this, "cardid");
        try {
            MyHttpUtils.getInstance().get(this, false, false, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("isSuccess")) {
                            JSONObject jsonObjects = jsonObject.getJSONObject("resultData");
                            // The delete button stays visible only when createByMe is true.
                            if (!jsonObjects.getBoolean("createByMe")) {
                                delete.setVisibility(View.GONE);
                            }

                            JSONObject category = jsonObjects.getJSONObject("category");
                            topTitle.setText(category.getString("categoryName"));
                            // The category's parent value, "1" to "4", picks the title background
                            // and corner image; any other value leaves the layout's defaults.
                            if ("1".equals(category.getString("parent"))) {
                                topTitle.setBackgroundResource(R.drawable.social_reliao_bg);
                                topJiaobiao.setBackgroundResource(R.drawable.sanjiao_green);
                            } else if ("2".equals(category.getString("parent"))) {
                                topTitle.setBackgroundResource(R.drawable.social_yongdu_bg);
                                topJiaobiao.setBackgroundResource(R.drawable.sanjiao_yellow);
                            } else if ("3".equals(category.getString("parent"))) {
                                topTitle.setBackgroundResource(R.drawable.social_shigu_bg);
                                topJiaobiao.setBackgroundResource(R.drawable.sanjiao_grey);
                            } else if ("4".equals(category.getString("parent"))) {
                                topTitle.setBackgroundResource(R.drawable.social_jiaojing_bg);
                                topJiaobiao.setBackgroundResource(R.drawable.sanjiao_blue);
                            }
                            topContent.setText(jsonObjects.getString("content"));

                            List<String> list_pic = new ArrayList<>();
                            try {
                                // The attachments string is parsed as a JSON array only when it
                                // has at least 5 characters; for example "[]" (2 characters) or
                                // "null" (4) hide the grid instead.
                                if (jsonObjects.getString("attachments").length()>=5&&!TextUtils.isEmpty(jsonObjects.getString("attachments"))) {
                                    JSONArray jsonArray = new JSONArray(jsonObjects.getString("attachments"));
                                    topGv.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        list_pic.add(jsonArray.getString(i));
                                    }
                                } else {
                                    topGv.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            SocialMessageGridAdapter adapter = new SocialMessageGridAdapter(SocialMessageExpire.this, list_pic, 1, 0);
                            topGv.setAdapter(adapter);

                            // Fallback text used when createTime is empty.
                            String starttime = "12:00";
                            if (!TextUtils.isEmpty(jsonObjects.getString("createTime"))) {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                // createTime is read as milliseconds since the epoch and formatted
                                // in the device's default time zone; "0" in a UTC zone gives
                                // "1970-01-01 00:00".
                                Long time = new Long(Long.parseLong(jsonObjects.getString("createTime")));
                                starttime = format.format(time);
                            }
                            topTime.setText(starttime);
                            topZanLL.setVisibility(View.VISIBLE);
                            topPlLL.setVisibility(View.VISIBLE);
                            topZan.setText(jsonObjects.getString("praisedCount"));
                            topPl.setText(jsonObjects.getString("commentCount"));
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


    /**
     * 社区 留言列表
     */
    public void getPLData() {
        // For example, page 2 requests the comment base URL followed by id, "/", cardid, "/", 2.
        String get_url = C.socialcommentList + id + "/" + MySharedData.sharedata_ReadString(this, "cardid") + "/" + pageNumber;

        try {
            MyHttpUtils.getInstance().get(this, true, true, get_url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("isSuccess")) {
                            // Old rows are cleared only once a page-0 reply has succeeded, so a
                            // failed refresh keeps the current list.
                            if (pageNumber == 0) {
                                list_pl.clear();
                            }
                            // The page advances as soon as the reply reports success, before the
                            // comments are parsed.
                            pageNumber++;
                            // isloading is reset here and again after every response or failure,
                            // so later pulls are accepted.
                            isloading = false;
                            JSONObject json = jsonObject.getJSONObject("resultData");

                            // When list_data has an entry, its first map's commentCount is
                            // overwritten with this reply's totalCounts.
                            if (list_data.size() > 0) {
                                Map<String, String> mapCommentCount = list_data.get(0);
                                mapCommentCount.put("commentCount", json.getString("totalCounts"));
                            }

                            // A totalCounts of "7" gives the heading 留言(7).
                            liuyan.setText("留言(" + (json.getString("totalCounts")) + ")");
                            JSONArray jsonArray = json.getJSONArray("comments");

                            // Each comment becomes a flat string map; level, isVip and the user
                            // fields come from the nested driverFile, vipInfo and userInfo
                            // objects, with userInfo.id stored as userID. A missing key throws
                            // JSONException, which ends the loop and keeps the rows already added.
                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                JSONObject jsonObjects = jsonArray.getJSONObject(i1);

                                Map<String, String> map = new HashMap<>();
                                map.put("id", jsonObjects.getString("id"));

                                JSONObject userInfo = jsonObjects.getJSONObject("userInfo");
                                JSONObject driverFile = jsonObjects.getJSONObject("driverFile");
                                JSONObject vipInfo = jsonObjects.getJSONObject("vipInfo");
                                map.put("level", driverFile.getString("level"));
                                map.put("isVip", vipInfo.getString("isVip"));
                                map.put("userID", userInfo.getString("id"));
                                map.put("userName", userInfo.getString("userName"));
                                map.put("avatorPath", userInfo.getString("avatorPath"));
                                map.put("carName", userInfo.getString("carName"));
                                map.put("carImg", userInfo.getString("carImg"));
                                map.put("gender", userInfo.getString("gender"));
                                map.put("vauth", userInfo.getString("vauth"));


                                map.put("content", jsonObjects.getString("content"));

                                map.put("storey", jsonObjects.getString("storey"));
                                map.put("commentCount", jsonObjects.getString("commentCount"));
                                map.put("praisedCount", jsonObjects.getString("praisedCount"));
                                map.put("createTime", jsonObjects.getString("createTime"));
                                map.put("praisedByMe", jsonObjects.getString("praisedByMe"));
                                map.put("parentComment", jsonObjects.getString("parentComment"));
                                map.put("attachments", jsonObjects.getString("attachments"));
                                map.put("offline", jsonObjects.getString("offline"));

                                list_pl.add(map);
                            }
                            // A reply with no comments marks the end. A short page only shows the
                            // end row: with 10 rows a page, 23 comments load as 10, 10 and 3, the
                            // third reply shows the end row, and the next pull up gets 0 rows and
                            // sets isEnd.
                            if (jsonArray.length() == 0) {
                                isEnd = true;
                            }
                            if (jsonArray.length() < 10) {
                                soc_mess_expire_end.setVisibility(View.VISIBLE);
                            } else {
                                soc_mess_expire_end.setVisibility(View.GONE);
                            }
                        } else {
                            // On a reported failure the server message is toasted; the list and
                            // pageNumber stay unchanged.
                            MyToast.t(SocialMessageExpire.this, jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after every reply, parsed or not, so the list height is updated and the
                    // pull indicator always closes.
                    isloading = false;
                    adapter_pl.notifyDataSetChanged();
                    ListScrollUtil.setListViewHeightBasedOnChildren(socMessExpirePlLv);
                    expireScl.onRefreshComplete();
                }

                @Override
                public void onFail(String result) {
                    // The list and pageNumber are left as they are, so the next pull asks for the
                    // same page again.
                    isloading = false;
                    expireScl.onRefreshComplete();
                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the report_comment_xml layout as a delete confirmation: "确认" runs delete, while
     * "cancel" or a tap on the surrounding area only closes the dialog.
     */
    private void deleteDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.report_comment_xml, null);
        TextView content = view.findViewById(R.id.report_content);
        TextView sure = view.findViewById(R.id.report_sure);
        TextView cancle = view.findViewById(R.id.report_cancle);
        sure.setText("确认");
        content.setText("你确认删除此消息吗?");
        dialog.getWindow().setDimAmount(0.8f);

        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With the window filling the screen on a transparent background, the inflated root view
        // covers everything around the dialog box, so its click listener catches taps outside it.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;

        dialogWindow.setAttributes(lp);
        dialog.getWindow().setContentView(view);

        // Taps on the sure and cancel views reach their own listeners below; any other tap on the
        // root closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right away while the delete request is still pending.
                delete();
                dialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 删除话题
     */
    public void delete() {
        // The parts are in the opposite order from the detail URL: cardid comes first, then the
        // message id.
        String get_url = C.sociaExpireDelete + MySharedData.sharedata_ReadString(this, "cardid") + "/" + id;

        try {
            MyHttpUtils.getInstance().get(this, true, true, get_url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // On success the position goes out in a broadcast with action DeleleSocial
                        // for any registered receiver, then the screen closes; on a reported
                        // failure the server message is toasted and the screen stays open.
                        if (jsonObject.getBoolean("isSuccess")) {
                            Intent intent = new Intent();
                            intent.putExtra("position", positon);
                            intent.setAction("DeleleSocial");
                            sendBroadcast(intent);
                            MyToast.t(SocialMessageExpire.this, "删除成功");
                            finish();
                        } else {
                            MyToast.t(SocialMessageExpire.this, jsonObject.getString("message"));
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!isloading) {
            pageNumber = 0;
            isEnd = false;
            isloading = true;
            getPLData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!isloading) {
            if (!isEnd) {
                isloading = true;
                getPLData();
            } else {
                MyToast.t(this, "已经是最后一页了");
                expireScl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expireScl.onRefreshComplete();
                    }
                }, 200);
            }
        }
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt, R.id.soc_mess_expire_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.common_right_txt:
                deleteDialog();
                break;
        }
    }
}
