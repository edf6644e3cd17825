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
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.social.adapter.SocialMessageGridAdapter;
import com.renvalia.publics.MyGridView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: a community post that failed review. Shows one of the user's own posts that failed
 * review (status 7), with the reason the server gives, and lets the author delete it. Expects an
 * "id" extra naming the post and, optionally, a "position" extra that is echoed back in the
 * "DeleleSocial" broadcast so the list of my posts drops that row.
 */
public class SocialMessageFail extends BaseActivity {

    private TextView title, delete;
    private LinearLayout back;
    private TextView topTitle, topContent, topTime, failReason;
    private ImageView topJiaobiao;
    private MyGridView topGv;
    private String id;
    /**
     * Echoed back in the delete broadcast. It is 0 when the caller gave none.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_message_fail);
        initState();
        back = (LinearLayout) findViewById(R.id.common_title_back);
        title = (TextView) findViewById(R.id.common_title_txt);
        delete = (TextView) findViewById(R.id.common_right_txt);
        topTitle = (TextView) findViewById(R.id.social_my_top_title);
        topContent = (TextView) findViewById(R.id.social_my_top_content);
        topTime = (TextView) findViewById(R.id.social_my_top_time);
        topGv = (MyGridView) findViewById(R.id.social_my_top_gv);
        topJiaobiao = (ImageView) findViewById(R.id.social_mess_top_jiaobiao);
        failReason = (TextView) findViewById(R.id.soc_mess_fail_reason);

        title.setText("详情");
        delete.setVisibility(View.VISIBLE);
        delete.setText("删除");
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", 0);
        // Lets the whole text show on this screen.
        topContent.setMaxLines(100);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog();
            }
        });
        getData();
    }

    /**
     * Fetches the post by id and the stored card id. If this viewer is not the author, the delete
     * button is hidden. Failures and malformed JSON change nothing on screen.
     */
    private void getData() {
        // The path here is the post id, then the card id. delete() uses the reverse order.
        String url = C.sociaExpireDetail + id + "/" + MySharedData.sharedata_ReadString(this, "cardid");
        try {
            MyHttpUtils.getInstance().get(this, false, false, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.getBoolean("isSuccess")) {
                            MyToast.t(SocialMessageFail.this, jsonObject.optString("message"));
                            return;
                        }
                        JSONObject data = jsonObject.getJSONObject("resultData");
                        // The default is true, so a reply without this field keeps the delete
                        // button.
                        if (!data.optBoolean("createByMe", true)) {
                            delete.setVisibility(View.GONE);
                        }
                        JSONObject category = data.optJSONObject("category");
                        if (category != null) {
                            topTitle.setText(category.optString("categoryName"));
                            // The parent category picks the title background and corner badge, as
                            // on the other post screens.
                            String parent = category.optString("parent");
                            // A parent other than "1" to "4", or no parent, keeps the layout's
                            // default background and badge.
                            if ("1".equals(parent)) {
                                topTitle.setBackgroundResource(R.drawable.social_reliao_bg);
                                topJiaobiao.setBackgroundResource(R.drawable.sanjiao_green);
                            } else if ("2".equals(parent)) {
                                topTitle.setBackgroundResource(R.drawable.social_yongdu_bg);
                                topJiaobiao.setBackgroundResource(R.drawable.sanjiao_yellow);
                            } else if ("3".equals(parent)) {
                                topTitle.setBackgroundResource(R.drawable.social_shigu_bg);
                                topJiaobiao.setBackgroundResource(R.drawable.sanjiao_grey);
                            } else if ("4".equals(parent)) {
                                topTitle.setBackgroundResource(R.drawable.social_jiaojing_bg);
                                topJiaobiao.setBackgroundResource(R.drawable.sanjiao_blue);
                            }
                        }
                        topContent.setText(data.optString("content"));

                        List<String> list_pic = new ArrayList<>();
                        String attachments = data.optString("attachments");
                        // The shortest array holding a non-empty string, ["a"], is 5 characters.
                        // So a missing field ("") or "[]" adds no pictures.
                        if (attachments.length() >= 5) {
                            // Text that is not a JSON array jumps to the catch below, so the time
                            // and reason are never set.
                            JSONArray jsonArray = new JSONArray(attachments);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                list_pic.add(jsonArray.getString(i));
                            }
                        }
                        if (list_pic.isEmpty()) {
                            topGv.setVisibility(View.GONE);
                        } else {
                            topGv.setVisibility(View.VISIBLE);
                            topGv.setAdapter(new SocialMessageGridAdapter(SocialMessageFail.this, list_pic, 1, 0));
                        }

                        String createTime = data.optString("createTime");
                        if (!TextUtils.isEmpty(createTime)) {
                            // createTime is read as epoch milliseconds and shown in the device's
                            // time zone.
                            topTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Long.parseLong(createTime)));
                        }
                        String reason = data.optString("auditRemark");
                        // Without a remark, only the fixed "failed review" text shows.
                        if (TextUtils.isEmpty(reason)) {
                            failReason.setText("审核未通过");
                        } else {
                            failReason.setText("审核未通过：" + reason);
                        }
                    } catch (JSONException | NumberFormatException e) {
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
     * Asks before deleting; a tap outside the two buttons closes the question.
     */
    private void deleteDialog() {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.report_comment_xml, null);
        TextView content = (TextView) view.findViewById(R.id.report_content);
        TextView sure = (TextView) view.findViewById(R.id.report_sure);
        TextView cancle = (TextView) view.findViewById(R.id.report_cancle);
        sure.setText("确认");
        content.setText("你确认删除此消息吗?");
        // The AlertDialog sets its own content when shown. The custom view must be set on the
        // window after show(), or it would be replaced.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window fills the screen, so taps around the buttons land on the inflated view's own
        // listener below.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question closes at once. The outcome arrives later as a toast.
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
    private void delete() {
        // The path here is the card id, then the post id, the reverse of the detail URL.
        String url = C.sociaExpireDelete + MySharedData.sharedata_ReadString(this, "cardid") + "/" + id;
        try {
            MyHttpUtils.getInstance().get(this, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only on success is the broadcast sent, with position, so the list of my
                        // posts drops that row before this screen closes.
                        if (jsonObject.getBoolean("isSuccess")) {
                            Intent intent = new Intent();
                            intent.putExtra("position", position);
                            intent.setAction("DeleleSocial");
                            sendBroadcast(intent);
                            MyToast.t(SocialMessageFail.this, "删除成功");
                            finish();
                        } else {
                            MyToast.t(SocialMessageFail.this, jsonObject.getString("message"));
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
