/*
 * Builds the driver profile page: level and progress to the next level, nickname, gender, region,
 * verified real name, round avatar, VIP badge and a summary of the last trip. onCreateView binds
 * the views, sets a bundled font, reads the real name from the stored drvbindinfo JSON, collects
 * the vip_level drawable ids into item_bg and then calls getData. getData fetches the profile for
 * the stored cardid and fills the views inside its response callback. It also saves userID, the
 * trip id and avatorPath, which onClick later puts into the intents for the share, trip-record and
 * level-rule screens; until that response is handled, those fields are null.
 */
package com.renvalia.driverFiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.driverFiles.activity.DFshareActivity;
import com.renvalia.driverFiles.activity.LevelRuleActivity;
import com.renvalia.driverFiles.activity.LichengRecordActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideCircleTransform;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.service.UserInfoService;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class FilesHomeFragment extends Fragment implements View.OnClickListener{
    private TextView tv_vip ;
    private ImageView iv_head ;
    private TextView tv_name;
    private TextView tv_quanyi;
    private ImageView iv_name_logo;
    private ImageView iv_erweima;
    private TextView tv_shengji_level;
    private TextView tv_shengji_day;
    private ProgressBar progress;
    private int all_day;
    private TextView tv_shengji_all_day;
    private int now_day;
    private LinearLayout shengji_now_ll;
    private TextView tv_shengji_now_day;
    private ImageView iv_sex;
    private TextView tv_sex;
    private TextView tv_city;
    private int[] item_bg;
    /**
     * userID is taken from the profile response and passed to the share screen.
     */
    private String userID ;//分享二维码所需
    private String fileID ;
    public Context mContext;
    private TextView tv_really_name;
    /**
     * realName stays empty when no driver binding is stored or its JSON fails to parse, and the
     * page then shows 未认证.
     */
    private String realName = "";
    private LinearLayout last_trip;//上次行程
    private TextView trip_date;//上次行程时间
    private TextView trip_distance;//行驶距离
    private TextView trip_min;//行程所需时间
    private TextView trip_start;//行程开始
    private TextView trip_end;//行程结束
    private TextView trip_shache;//急刹车次数
    private TextView trip_jiasu;//急加速次数
    /**
     * id is set only when the response has a last trip, and it is passed to the trip-record
     * screen.
     */
    private String id;//行程ID
    private String avatorPath;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is the host activity, used for every resource, preference and network call
        // below, so onCreate must run before onCreateView.
        mContext = this.getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.df_frag_fileshome,container,
                false);
        tv_quanyi = (TextView) view.findViewById(R.id.filshome_quanyi);
        tv_vip = (TextView) view.findViewById(R.id.filshome_vip);
        iv_head = (ImageView) view.findViewById(R.id.filshome_head_image);
        tv_name = (TextView) view.findViewById(R.id.filshome_name);
        iv_name_logo = (ImageView) view.findViewById(R.id.filshome_name_logo);
        iv_erweima = (ImageView) view.findViewById(R.id.filshome_erweima);
        tv_shengji_day = (TextView) view.findViewById(R.id.filshome_shengji_day);
        tv_shengji_level = (TextView) view.findViewById(R.id.filshome_shengji_level);
        progress = (ProgressBar) view.findViewById(R.id.filshome_progress);
        tv_shengji_all_day = (TextView) view.findViewById(R.id.filshome_shengji_all_day);
        shengji_now_ll= (LinearLayout) view.findViewById(R.id.filshome_shengji_now_ll);
        tv_shengji_now_day  = (TextView) view.findViewById(R.id.filshome_shengji_now_day);
        iv_sex = (ImageView) view.findViewById(R.id.filshome_sex_iv);
        tv_sex = (TextView) view.findViewById(R.id.filshome_sex);
        tv_city = (TextView) view.findViewById(R.id.filshome_city);
        tv_really_name = (TextView) view.findViewById(R.id.filshome_really_name);
        last_trip = (LinearLayout) view.findViewById(R.id.fileshome_last_trip);
        trip_date = (TextView) view.findViewById(R.id.filshome_trip_date);
        trip_distance = (TextView) view.findViewById(R.id.filshome_trip_distance);
        trip_min = (TextView) view.findViewById(R.id.filshome_trip_min);
        trip_start = (TextView) view.findViewById(R.id.filshome_trip_start_address);
        trip_end= (TextView) view.findViewById(R.id.filshome_trip_end_address);
        trip_shache = (TextView) view.findViewById(R.id.filshome_trip_shache_num);
        trip_jiasu = (TextView) view.findViewById(R.id.filshome_trip_jiasu_num);
        // If the font asset cannot be loaded, the error is only printed and the four views keep
        // their default typeface.
        try {
            Typeface type = Typeface.createFromAsset(mContext.getAssets(),
                    "AkzidenzGrotesk-BoldCond.otf");
            tv_vip.setTypeface(type);
            tv_shengji_level.setTypeface(type);
            trip_jiasu.setTypeface(type);
            trip_shache.setTypeface(type);
        }catch (Exception e){
            e.printStackTrace();
        }
        tv_quanyi.setOnClickListener(this);
        last_trip.setOnClickListener(this);
        iv_erweima.setOnClickListener(this);
        try{
            // The emptiness check reads drvbindinfo from MySharedData, while the JSON that is
            // parsed comes from UserInfoService. A missing xm key throws and leaves realName
            // empty.
            if (!TextUtils.isEmpty(MySharedData.sharedata_ReadString(mContext, "drvbindinfo"))){
                JSONObject drvbindinfo = new JSONObject(UserInfoService.getInstance(mContext).getUserInfoById("drvbindinfo"));
                realName = drvbindinfo.getString("xm");
           }
        }catch (JSONException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        //获取vip level图片数组
        TypedArray typedArray = getResources().obtainTypedArray(R.array.vip_level);
        // Each entry of the vip_level array is stored as a resource id; an entry that is not a
        // resource gives 0.
        int len =typedArray.length();
        item_bg=new int[len];
        for(int i=0; i<len; i++){
            item_bg[i] = typedArray.getResourceId(i, 0);
        }
        // getData is asynchronous, so the views show their layout defaults until the callback
        // runs.
        getData();//获取data
        iv_head.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                JumpToPageH5.jump2PersonalPage(mContext,MySharedData.sharedata_ReadString(mContext, "cardid"));
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void getData(){
        // The stored cardid is appended to C.getDriverFiles as the userID query parameter, with no
        // separator added here.
        String  url = C.getDriverFiles+"userID="+ MySharedData.sharedata_ReadString(mContext, "cardid");
        try {
            MyHttpUtils.getInstance().get(mContext, false,false,url,null,new MyHttpUtils.XCallBack(){

                // Failures are ignored, so the page keeps whatever it showed before.
                @Override
                public void onFail(String result) {

                }

                @Override
                public void onResponse(String result) {
                    // Any exception in this block, such as a missing key, is swallowed, so the
                    // views after the failing field stay as they were.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getBoolean("isSuccess")){
                            JSONObject resultData = jsonObject.getJSONObject("resultData");
                            tv_vip.setText(resultData.getString("driverLevelName"));//vip等级
                            tv_name.setText(resultData.getString("userName"));//昵称
                            //判断是否为最高级
                            if ("15".equals(resultData.getString("driverLevel"))){
                                tv_shengji_day.setText("提示：您已到达满级 请期待更多精彩");
                                tv_shengji_level.setText("");
                                all_day =  resultData.getInt("levelPoints");//该等级总需多少天
                                now_day = all_day - resultData.getInt("pointsToLevelUp");//上一等级至该等级  已过多少天
                                progress.setMax(all_day);
                                progress.setProgress(now_day);
                                tv_shengji_all_day.setText(all_day+"天");
                                tv_shengji_now_day.setText("");
                                shengji_now_ll.setVisibility(View.GONE);

                            }else {
                                tv_shengji_day.setText("再完成" + resultData.getString("pointsToLevelUp")+ "天驾驶任务就可以升级");
                                tv_shengji_level.setText(resultData.getString("nextLevelName"));//下一等级名
                                all_day =  resultData.getInt("levelPoints");//该等级总需多少天
                                // Worked example: levelPoints 30 and pointsToLevelUp 12 give
                                // now_day 18, so the bar shows 18 of 30 and the labels read 30天
                                // and 18天.
                                now_day = all_day - resultData.getInt("pointsToLevelUp");//上一等级至该等级  已过多少天
                                progress.setMax(all_day);
                                progress.setProgress(now_day);
                                tv_shengji_all_day.setText(all_day+"天");
                                tv_shengji_now_day.setText(now_day+"天");
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shengji_now_ll.getLayoutParams();
                                // At zero days the marker sits at the left edge. Otherwise it
                                // moves by the same fraction of a 210 dp track, so 18 of 30 moves
                                // it 0.6 of that width, less a 2 dp correction. The float cast
                                // keeps 18/30 from dividing to 0 in integer arithmetic.
                                if(now_day == 0){
                                    params.setMargins(0,0,0,0);
                                    shengji_now_ll.setLayoutParams(params);
                                }else{
                                    int px_now = (int) (Tools.dip2px(mContext, 210.0F) * ((float) now_day / all_day));//实际需要偏移的px
                                    params.setMargins(px_now - Tools.dp2px(mContext,2.0), 0, 0, 0);//-2为修正所需
                                    shengji_now_ll.setLayoutParams(params);
                                }
                            }
                            userID = resultData.getString("userID");//分享二维码参数
                            fileID = resultData.getString("fileID");
                            tv_sex.setText(resultData.getString("gender"));//性别
                            // location is split on the bar character. With two or more parts, the
                            // last character of the province and of the city is dropped, so
                            // 河南省|郑州市 shows 河南 郑州; otherwise the bar is simply removed from the
                            // value.
                            if(resultData.getString("location").split("\\|").length>1){
                                String province = resultData.getString("location").split("\\|")[0];
                                String city = resultData.getString("location").split("\\|")[1];
                                tv_city.setText(province.substring(0, province.length() - 1) + " " + city.substring(0, city.length() - 1));//归属地
                            }else {
                                tv_city.setText(resultData.getString("location").replace("|", ""));//归属地
                            }
                            // An empty location takes the else branch above and is then
                            // overwritten here with the default 郑州.
                            if(TextUtils.isEmpty(resultData.getString("location"))){
                                tv_city.setText("郑州");//归属地
                            }
                            if (TextUtils.isEmpty(realName)){
                                tv_really_name.setText("未认证");
                            }else{
                                tv_really_name.setText(realName);
                            }
                            // The avatar load has its own catch, so a missing avatorPath does not
                            // stop the gender, VIP and trip fields from being filled.
                            try {
                               avatorPath = resultData.getString("avatorPath");//头像
                                getBitmap(avatorPath);
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            // Any gender text other than 女 gets the male icon.
                            if("女".equals(resultData.getString("gender"))){
                                iv_sex.setBackgroundResource(R.drawable.common_woman);
                            }else{
                                iv_sex.setBackgroundResource(R.drawable.common_man);
                            }
                            JSONObject vipInfo = resultData.getJSONObject("vipInfo");//是否为VIP
                            // svip is tested first, so an account flagged both svip and isVip
                            // shows only the svip badge.
                            if("true".equals(vipInfo.getString("svip"))){
                                iv_name_logo.setBackgroundResource(R.drawable.label_svip_52);
                                iv_name_logo.setVisibility(View.VISIBLE);
                            }else if("true".equals(vipInfo.getString("isVip"))){
                                iv_name_logo.setBackgroundResource(R.drawable.label_vip_40);
                                iv_name_logo.setVisibility(View.VISIBLE);
                            }else{
                                iv_name_logo.setVisibility(View.GONE);
                            }


                            JSONObject last_trips = resultData.getJSONObject("lastTrip");//上次行程
                            // A lastTrip object whose JSON text is under five characters, such as
                            // the empty {}, is treated as no trip and its row is hidden.
                            if (TextUtils.isEmpty(last_trips.toString()) || (last_trips.toString().length()<5)){
                                last_trip.setVisibility(View.GONE);
                            }else{
                                JSONObject behaviors = last_trips.getJSONObject("behaviors");
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                // endTime is parsed as epoch milliseconds; SimpleDateFormat
                                // formats a Number as that instant in the device time zone.
                                Long timeLong = new Long(Long.parseLong(last_trips.getString("endTime")));
                                String endTime = simpleDateFormat.format(timeLong);
                                trip_date.setText(endTime);
                                id = last_trips.getString("id");//行程ID
                                trip_distance.setText(last_trips.getString("drivingDistance")+"km");
                                trip_min.setText(last_trips.getString("timeCost")+"min");
                                trip_start.setText(Tools.getCity(last_trips.getString("startLocationName")));
                                trip_end.setText(Tools.getCity(last_trips.getString("endLocationName")));
                                trip_shache.setText(behaviors.getString("suddenBraking"));
                                trip_jiasu.setText(behaviors.getString("suddenAcceleration"));

                            }

                        }else{
                            // When isSuccess is false, the server message is shown as a toast and
                            // no view is changed.
                            MyToast.t(mContext,jsonObject.getString("message"));
                        }
                    }catch (Exception e){

                    }

                }
            });
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取头像数据
     *
     * @param url_head
     */
    private void getBitmap(String url_head) {
        // Passes the avatar URL with 300 by 300 to AliCloudUtil.getThumbnail, then loads the
        // result as a bitmap with Glide. The image is cropped by GlideCircleTransform and cached
        // on disk in every form, with the default user drawable set for loading and for errors.
        String imageUrl = AliCloudUtil.getThumbnail(url_head, 300, 300);
        Glide.with(mContext).asBitmap().load(imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.users_default)
                .error(R.drawable.users_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(mContext))).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                // The bitmap is set by hand because a SimpleTarget receives it instead of iv_head.
                iv_head.setImageBitmap(resource);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filshome_erweima://分享
                Intent intent = new Intent(mContext, DFshareActivity.class);
                // userID is null if the profile response has not been handled yet.
                intent.putExtra("userID",userID);
                mContext.startActivity(intent);
                break;
            case R.id.fileshome_last_trip:
                Intent intent1 = new Intent(mContext, LichengRecordActivity.class);//最后一次行程
                intent1.putExtra("id",id);
                // The braking and acceleration counts are read back from the text views, so they
                // are the values getData set, or the layout text if no trip was loaded.
                intent1.putExtra("suddenAcceleration",trip_jiasu.getText().toString());
                intent1.putExtra("suddenBraking",trip_shache.getText().toString());
                mContext.startActivity(intent1);
                break;
            case R.id.filshome_quanyi:
                Intent intent2 = new Intent(mContext, LevelRuleActivity.class);//等级权益
                intent2.putExtra("avatorPath",avatorPath);
                mContext.startActivity(intent2);
                break;
            default:
                break;
        }
    }

}
