/*
 * Shows a seven-day driving summary for the user stored under the "cardid" shared value: five text
 * fields, a horizontal strip of single digits for the total distance, and a line chart. initView
 * gives the text fields a font from the assets and fills the digit strip with four zeros. lazyLoad
 * then calls getData, which requests the summary, writes the text fields and the per-day arrays,
 * and hands off to setData. setData splits the distance into digits for the adapter and adds a
 * chart built from mXLabel, mData, mYLabel and maxData. The request callback fills these fields,
 * and setData reads them afterwards.
 */
package com.renvalia.driverFiles;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.adapter.DriveLiChengAdapter;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.publics.ChartZheLineView;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrivieFragment extends LazyLoadFragment {
    @BindView(R.id.recycler_view_num)
    RecyclerView recycler_view_num;
    @BindView(R.id.df_drive_day)
    TextView day;
    @BindView(R.id.df_drive_time)
    TextView time;
    @BindView(R.id.df_drive_highestSpeed)
    TextView highestSpeed;
    @BindView(R.id.df_drive_jiasu)
    TextView jiasu;
    @BindView(R.id.df_drive_shache)
    TextView shache;
    @BindView(R.id.df_drive_chart_ll)
    LinearLayout chart;

    /**
     * Receives the list of digit strings; each update replaces the whole list through setNewData.
     */
    private DriveLiChengAdapter driveLiChengAdapter;
    public Context mContext;
    /**
     * Raw drivingDistance string from the server; it stays "0" until a response arrives and is cut
     * to its integer part in setData.
     */
    private String distance = "0";

    private Typeface type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.df_frag_drive, container, false);
    }

    @Override
    protected void initView(View view) {

        // One Typeface instance is created per initView call and shared by all five summary
        // fields.
        type = Typeface.createFromAsset(mContext.getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        day.setTypeface(type);
        time.setTypeface(type);
        highestSpeed.setTypeface(type);
        jiasu.setTypeface(type);
        shache.setTypeface(type);

        driveLiChengAdapter=new DriveLiChengAdapter();
        recycler_view_num.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recycler_view_num.setAdapter(driveLiChengAdapter);

        // Four "0" placeholders give the digit strip its shape before the request returns.
        driveLiChengAdapter.setNewData(getDefaultLiCheng());
    }

    @Override
    protected void lazyLoad() {
        getData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Chart inputs filled by getData, with dates as x labels and per-day distances as data, in the
     * order the reversed read below produces.
     */
    private String[] mXLabel = new String[7];
    private String[] mData = new String[7];
    /**
     * Largest per-day distance read; it is the chart's top value and the base for mYLabel.
     */
    private float maxData= 0;
    private float mYLabel= 0;
    public void getData(){
        // The user id comes from the "cardid" shared value and the window is fixed at seven days.
        String url = C.getDriveData + "userID=" + MySharedData.sharedata_ReadString(mContext, "cardid")+"&daysToNow=7";
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject jo=new JSONObject(s);
                // When isSuccess is false, the server message is shown as a toast and the views
                // keep their current values.
                if (jo.getBoolean("isSuccess")){
                    JSONObject resultData = jo.getJSONObject("resultData");
                    day.setText(resultData.getString("totalExp"));
                    time.setText(resultData.getString("drivingTime"));
                    highestSpeed.setText(resultData.getString("highestSpeed"));
                    distance=resultData.getString("drivingDistance");
                    JSONObject behaviors = resultData.getJSONObject("behaviors");
                    jiasu.setText(behaviors.getString("suddenAcceleration"));
                    shache.setText(behaviors.getString("suddenBraking"));

                    JSONArray distancePerDay = resultData.getJSONArray("distancePerDay");

                    for (int i = 0; i < distancePerDay.length(); i++) {
                        // Entries after the seventh are skipped, so the fixed seven-slot arrays
                        // never overflow.
                        if (i<7){
                            // The server list is read back to front, so mData[0] takes the element
                            // at index 6 and mData[6] the one at index 0. With fewer than seven
                            // entries the last available entry goes into mData[0].
                            JSONObject object = distancePerDay.getJSONObject(Math.min(distancePerDay.length(), 7) - i - 1);
                            mData[i] = Tools.keepDecimal(object.getString("distance"));
                            mXLabel[i] = object.getString("date");
                            // The raw distance string is parsed for the comparison, not the
                            // keepDecimal text; a non-numeric distance makes parseFloat throw out
                            // of onSuccess.
                            if (Float.parseFloat(object.getString("distance"))>maxData){
                                maxData=Float.parseFloat(object.getString("distance"));
                            }
                        }
                    }
                    // Called only after the loop, because setData reads the filled arrays and
                    // maxData.
                    setData();
                }else {
                    MyToast.t(mContext,jo.getString("message"));
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }



    /**
     * 默认里程数据
     */
    private ArrayList<String> getDefaultLiCheng(){
        ArrayList<String> liCheng = new ArrayList<>();
        for (int i = 0; i<4; i++) {
            liCheng.add("0");
        }
        return liCheng;
    }


    private void setData() {
        // The y step is a seventh of the peak, e.g. maxData 35.0 gives mYLabel 5.0.
        mYLabel= maxData/7;
        //格式化距离
        if (!TextUtils.isEmpty(distance)){
            // Keeps the part before the first dot, e.g. "123.45" becomes "123"; a string without a
            // dot is unchanged.
            distance=distance.split("\\.")[0];
        }
        ArrayList<String> liCheng = new ArrayList<>();
        if (TextUtils.isEmpty(distance)){
            liCheng=getDefaultLiCheng();
        }else {
            // Short values are left-padded to four digits, e.g. "123" yields "0","1","2","3"; four
            // or more digits, e.g. "12345", give one entry per digit with no cap.
            if (distance.length()<4){
                int length = distance.length();
                int j =4-  length;
                for (int i = 0; i<j; i++) {
                    liCheng.add("0");
                }
                for (int i = 0; i<length; i++) {
                    liCheng.add(distance.substring(i,i+1));
                }
            }else {
                int length = distance.length();
                for (int i = 0; i<length; i++) {
                    liCheng.add(distance.substring(i,i+1));
                }
            }
        }

        driveLiChengAdapter.setNewData(liCheng);



        //加载显示统计图
        chart.addView(new ChartZheLineView(mContext,mXLabel,mYLabel,mData,maxData));
    }

}
