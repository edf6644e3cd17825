/*
 * Shows a bottom-anchored dialog for one traffic-violation post, fills it from a string map, and
 * wires its buttons to comment screens, copy, report and like actions. setData is the entry point:
 * it sets the layout, binds every view, copies the caller's map into the field map, fills the
 * views, attaches listeners and finally calls show(). All listeners and the network callbacks read
 * the same field map at the moment they run. praise and jubaoupload write the flags praisedByMe
 * and reportedByMe back into it, so a later tap on the same dialog sees the new state. showDialog
 * and jubaoDialog open separate AlertDialogs on mcontext, and jubaoDialog can lead to jubaoupload.
 */
package com.renvalia.near.social;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no layout of its own until setData runs, so a bare show() before setData would display an
 * empty dialog.
 */
public class WeizhangBottomDialog extends Dialog {
    /**
     * Context used for image loading, starting activities, toasts, the clipboard and the HTTP
     * calls; it outlives this dialog's dismissal, which the secondary dialogs rely on.
     */
    private Context mcontext;
    /**
     * Private copy of the post's fields; cleared and refilled on each setData so values from an
     * earlier post don't linger.
     */
    private Map<String, String> map = new HashMap<String, String>();

    private ImageView iv, renzheng, vip, carIV;
    private ImageView sex;
    private TextView name;
    private TextView lou;
    private TextView liuyan, time, zan, pl,look,content,address,xingwei;
    private TextView tucao;
    private LinearLayout weizhang_bottom, weizhang_top, plLL, nodata;
    private LinearLayout zanLL;
    private ImageView zanIv;

    /**
     * Applies the loadinganimdialog style; no views exist yet.
     */
    public WeizhangBottomDialog(Context context) {
        super(context, R.style.loadinganimdialog);

        mcontext = context;
    }

    /**
     * Adds nothing to Dialog setup, since all layout and binding happen in setData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * type is not read here. Every view lookup must follow setContentView, because findViewById
     * searches only the layout set on this dialog.
     */
    public void setData(int type, final Map<String, String> mapdata) {

        setContentView(R.layout.weizhang_map_bottom);
        address=(TextView)findViewById(R.id.weizhang_bottom_address);
        xingwei=(TextView)findViewById(R.id.weizhang_bottom_xingwei);
        weizhang_top=(LinearLayout)findViewById(R.id.fujin_weizhang_top);
        weizhang_bottom=(LinearLayout)findViewById(R.id.fujin_weizhang_bottom);
        liuyan = (TextView) findViewById(R.id.weizhang_bottom_liuyan);
        iv = (ImageView) findViewById(R.id.weizhang_bottom_iv);
        renzheng = (ImageView) findViewById(R.id.weizhang_bottom_renzheng);
        name = (TextView) findViewById(R.id.weizhang_bottom_name);
        sex = (ImageView) findViewById(R.id.weizhang_bottom_sex);
        carIV = (ImageView) findViewById(R.id.weizhang_bottom_car);
        vip = (ImageView) findViewById(R.id.weizhang_bottom_vip);

        lou = (TextView) findViewById(R.id.weizhang_bottom_lou);
        content = (TextView) findViewById(R.id.weizhang_bottom_content);
        time = (TextView) findViewById(R.id.weizhang_bottom_time);
        zanLL = (LinearLayout) findViewById(R.id.weizhang_bottom_zanLL);
        zanIv = (ImageView) findViewById(R.id.weizhang_bottom_zanIv);
        zan = (TextView) findViewById(R.id.weizhang_bottom_zan);
        plLL = (LinearLayout) findViewById(R.id.weizhang_bottom_plLL);
        pl = (TextView) findViewById(R.id.weizhang_bottom_pl);
        look=(TextView)findViewById(R.id.weizhang_bottom_look);
        nodata=(LinearLayout)findViewById(R.id.weizhang_bottom_nodata);
        tucao=(TextView)findViewById(R.id.weizhang_bottom_tucao);


        // Half-dims the screen behind; the transparent background and zero decor padding let the
        // layout reach the screen edges, and gravity plus MATCH_PARENT width make it a full-width
        // sheet on the bottom.
        getWindow().setDimAmount(0.5f);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Copying rather than keeping mapdata means later writes such as praisedByMe go only to
        // this dialog's map.
        map.clear();
        map.putAll(mapdata);

        // Any exception from either image load is swallowed, so a failed avatar or car image
        // leaves the rest of the dialog filled.
        try {
            String url = map.get("avatorPath");
            // Paths are relative and get C.picUrl prepended; the avatar shows users_default while
            // loading, and both images are cropped to circles.
            Glide.with(mcontext).load(C.picUrl + url).placeholder(R.drawable.users_default).transform(new GlideCircleTransform(mcontext)).into(iv);
            String car_url = map.get("carImg");
            Glide.with(mcontext).load(C.picUrl + car_url).transform(new GlideCircleTransform(mcontext)).into(carIV);
        } catch (Exception e) {

        }
        name.setText(map.get("userName"));
        content.setText(map.get("content"));
        // Floor number and comment count are shown with fixed Chinese labels; e.g. storey "3"
        // gives "3楼" and totalCounts "5" gives "吐槽(5)".
        lou.setText(map.get("storey") + "楼");
        liuyan.setText("吐槽("+map.get("totalCounts")+")");
        // "12:00" is shown when createTime is null or empty. Otherwise the value is read as epoch
        // milliseconds and formatted as hour:minute in the device's default time zone; e.g.
        // 3600000 in a UTC zone gives "01:00".
        String starttime = "12:00";
        if (!TextUtils.isEmpty(map.get("createTime"))) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            Long time = new Long(Long.parseLong(map.get("createTime")));
            starttime = format.format(time);
        }
        time.setText(starttime);
        zan.setText(map.get("praisedCount"));
        pl.setText(map.get("commentCount"));

        // Flags arrive as strings, so only the exact text "true" counts; any other value,
        // including null, hides the badge.
        if ("true".equals(map.get("vauth"))) {
            renzheng.setVisibility(View.VISIBLE);
        } else {
            renzheng.setVisibility(View.GONE);
        }
        // "1" selects the woman icon and "0" the man icon; any other value hides the gender icon.
        if ("1".equals(map.get("gender"))) {
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(R.drawable.social_woman);
        } else if ("0".equals(map.get("gender"))) {
            sex.setVisibility(View.VISIBLE);
            sex.setBackgroundResource(R.drawable.social_man);
        } else {
            sex.setVisibility(View.GONE);
        }

        // The selected state and orange icon mark a post this user has already liked; praise sets
        // the same pair after a successful like.
        if ("true".equals(map.get("praisedByMe"))) {
            zan.setSelected(true);
            zanIv.setBackgroundResource(R.drawable.zan_orange_30);
        } else {
            zan.setSelected(false);
            zanIv.setBackgroundResource(R.drawable.zan_30);
        }
        // svip wins over isVip, so a user with both flags gets only the svip label.
        if ("true".equals(map.get("svip"))) {
            vip.setBackgroundResource(R.drawable.label_svip_52);
            vip.setVisibility(View.VISIBLE);
        } else if ("true".equals(map.get("isVip"))) {
            vip.setBackgroundResource(R.drawable.label_vip_40);
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }
        xingwei.setText("违章原因："+map.get("wfdetail"));
        look.setText("查看全部"+map.get("totalCounts")+"条吐槽");
        tucao.setVisibility(View.VISIBLE);
        weizhang_top.setVisibility(View.VISIBLE);
        // With at least one comment the comment block and "view all" link are shown; with zero
        // only the empty-state panel is shown, and that panel has its own click path to
        // commenting.
        if (Integer.parseInt(map.get("totalCounts")) > 0) {
            look.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            weizhang_bottom.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            weizhang_bottom.setVisibility(View.GONE);
        }
        address.setText(map.get("roadname"));
        // Guest accounts, recognised by a fixed email value in the stored user info, are sent to
        // login instead of the comment screen; the dialog is dismissed first in both cases.
        tucao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if("guest@mail.example".equals(UserInfoService.getInstance(mcontext).getUserInfoById("email"))){
                    LoginSkipUtil.gotoLogin(mcontext);
                }else{
                    Intent intent = new Intent(mcontext, SocialCommentActivity.class);
                    intent.putExtra("id", map.get("flowid"));
                    intent.putExtra("isHavePic",false);
                    mcontext.startActivity(intent);
                }

            }
        });
        nodata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if("guest@mail.example".equals(UserInfoService.getInstance(mcontext).getUserInfoById("email"))){
                    LoginSkipUtil.gotoLogin(mcontext);
                }else{
                    Intent intent = new Intent(mcontext, SocialCommentActivity.class);
                    intent.putExtra("id", map.get("flowid"));
                    // Unlike the tucao path, the empty-state path also passes type "1" as a
                    // string.
                    intent.putExtra("type", "1");
                    intent.putExtra("isHavePic",false);
                    mcontext.startActivity(intent);
                }


            }
        });
        // Opens the action dialog and then dismisses this one; the action dialog is built on
        // mcontext, so it stays open after this dismissal.
        weizhang_bottom.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog();
                dismiss();
                return false;
            }
        });
        // The local praisedByMe flag blocks a second like request, showing a toast instead.
        zanLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("true".equals(map.get("praisedByMe"))) {
                    MyToast.t(mcontext, "您已经点过赞了");
                } else {
                    praise();
                }

            }
        });

        plLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, SocialCommentActivity.class);
                intent.putExtra("id", map.get("flowid"));
                intent.putExtra("name", map.get("userName"));

                // parentCommentId comes from the map's id field, marking the reply as attached to
                // this comment; type here is the int 2.
                intent.putExtra("parentCommentId", map.get("id"));

                intent.putExtra("type", 2);
                intent.putExtra("isHavePic",false);
                mcontext.startActivity(intent);
                dismiss();
            }
        });
        // A plain tap on the comment block opens the full comment list for this flowid, passing
        // road name and violation detail for display.
        weizhang_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent2 = new Intent(mcontext, WztucaoList.class);
                intent2.putExtra("id", map.get("flowid"));
                intent2.putExtra("roadname", map.get("roadname"));
                intent2.putExtra("wfdetail", map.get("wfdetail"));
                mcontext.startActivity(intent2);
            }
        });
        show();
    }

    /**
     * Builds the long-press menu with reply, copy, report and cancel; each option closes the menu
     * when tapped.
     */
    private void showDialog(){
        final Dialog dialog = new AlertDialog.Builder(mcontext).create();
        View view = LayoutInflater.from(mcontext).inflate(R.layout.social_jubao_dialog,null);
        final TextView huifu = (TextView) view.findViewById(R.id.social_bottom_huifu);
        final TextView copy = (TextView) view.findViewById(R.id.social_bottom_copy);
        final TextView jubao = (TextView) view.findViewById(R.id.social_bottom_jubao);
        final TextView cancle = (TextView) view.findViewById(R.id.social_bottom_cancle);
        dialog.getWindow().setDimAmount(0.8f);
        // Content is set on the window after show(), since AlertDialog installs its own layout
        // when first shown and would replace an earlier one.
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(view);
        // Full-screen size with a transparent background lets the inflated layout position its own
        // panel.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().setContentView(view);
        huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, SocialCommentActivity.class);
                intent.putExtra("id",  map.get("flowid"));
                intent.putExtra("name", map.get("userName"));
                intent.putExtra("parentCommentId",map.get("id"));

                intent.putExtra("type", 2);
                intent.putExtra("isHavePic",false);
                mcontext.startActivity(intent);
                dialog.dismiss();
            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mcontext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData mClipData = ClipData.newPlainText("Label", map.get("content"));
                // Copies only the post text, under the label "Label".
                cm.setPrimaryClip(mClipData);
                dialog.dismiss();
            }
        });
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the local reportedByMe flag, which jubaoupload sets on success, so a
                // second report in this dialog only shows a toast; the menu closes either way.
                if ("true".equals(map.get("reportedByMe"))) {
                    MyToast.t(mcontext, "您已经举报过此评论了");
                } else {
                    jubaoDialog();
                }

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
     * Confirmation step before reporting; uses the same full-screen transparent window set-up as
     * showDialog.
     */
    private void jubaoDialog() {
        final Dialog dialog = new AlertDialog.Builder(mcontext).create();
        View view = LayoutInflater.from(mcontext).inflate(R.layout.report_comment_xml, null);
        final TextView content = (TextView) view.findViewById(R.id.report_content);
        final TextView sure = (TextView) view.findViewById(R.id.report_sure);
        final TextView cancle = (TextView) view.findViewById(R.id.report_cancle);
        content.setText("你确认举报本条消息么?");
        dialog.getWindow().setDimAmount(0.8f);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(view);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.getWindow().setContentView(view);
        // Taps on the root view close the dialog without reporting.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the report and closes at once; the result is reported later by toast from
                // the callback.
                jubaoupload();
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
     * Builds a path from flowid, comment id and the stored cardid; e.g. flowid "7", id "42",
     * cardid "abc" gives C.socialreportComment + "7/42/abc".
     */
    private void jubaoupload() {
        String url = C.socialreportComment+ map.get("flowid") + "/"+ map.get("id")
                + "/" + MySharedData.sharedata_ReadString(mcontext, "cardid");
        try {
            MyHttpUtils.getInstance().get(mcontext, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // On success reportedByMe is set so the report option answers with a toast
                        // from then on; on failure the server's message field is shown.
                        if (jsonObject.getBoolean("isSuccess")) {
                            map.put("reportedByMe","true");
                            MyToast.t(mcontext, "举报成功");
                        } else {
                            MyToast.t(mcontext, jsonObject.getString("message"));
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
     * Likes the post, identified by flowid and the stored cardid, as in C.socialpraised + "7/abc".
     */
    private void praise(){

        String url = C.socialpraised+ map.get("flowid")
                + "/" + MySharedData.sharedata_ReadString(mcontext, "cardid");
        try {
            MyHttpUtils.getInstance().get(mcontext, true, true, url, null, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {


                    try {

                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("isSuccess")) {
                            map.put("praisedByMe","true");
                            zanIv.setBackgroundResource(R.drawable.zan_orange_30);
                            // The displayed count is read back from the TextView and incremented,
                            // so "12" becomes "13" without refetching; praisedByMe then blocks
                            // further like requests from this dialog.
                            zan.setText((Integer.parseInt(zan.getText().toString())+1)+"");
                            zan.setSelected(true);
                        } else {
                            MyToast.t(mcontext, jsonObject.getString("message"));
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
