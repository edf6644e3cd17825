/*
 * Shows a vehicle's insurance policies, which arrive as a JSON array string in the "insures"
 * extra. Each policy is parsed into a string map in listData, and the inner adapter turns each map
 * into a row with days left, amounts and an insurer logo. The list height is then fixed to fit
 * every row. Buttons and rows open a web page or the add/edit screen, and a "CLOSE" broadcast,
 * registered in onCreate and removed in onDestroy, finishes the activity.
 */
package com.renvalia.carFile.insurance;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WebCommonActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车险首页
 *
 */
@SuppressLint("NewApi") public class CarInsuranceHomeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private ListView home_lv;
    private LinearLayout home_add;
    private TextView home_baike;
    private TextView home_buy;
    /**
     * Never read here; the parser reads the "insures" extra straight from the intent.
     */
    private String insures;
    /**
     * Taken from the launching intent and passed on to the add/edit screen from both the add
     * button and each row click.
     */
    private String vehBindExtId;
    /**
     * Shared with the inner adapter, which reads it directly, so the adapter's count always
     * matches this list's size.
     */
    private List<Map<String, String>> listData;
    private CarInsuranceHomeAdapter adapter;
    /**
     * Loaded once in onCreate from an asset and applied by the adapter to every numeric text view
     * in each row.
     */
    private Typeface type;
    
    /**
     * Action string that the broadcast receiver listens for.
     */
    private String CLOSE="CLOSE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_insurance_home);
        type = Typeface.createFromAsset(getAssets(),"AkzidenzGrotesk-MediumCond.otf");
        vehBindExtId = getIntent().getStringExtra("vehBindExtId");
        initState();
        initView();
        // Paired with the unregisterReceiver call in onDestroy; the receiver must be registered
        // before the activity can be destroyed.
        registerBoradcastReceiver();
    }
    private void initView() {
        listData =new ArrayList<Map<String, String>>();
        back = (LinearLayout)findViewById(R.id.car_insurance_home_back);
        home_lv = (ListView)findViewById(R.id.car_insurance_home_lv);
        home_add = (LinearLayout)findViewById(R.id.car_insurance_home_add);
        home_baike = (TextView)findViewById(R.id.car_insurance_home_baike);
        home_buy = (TextView)findViewById(R.id.car_insurance_home_buy);
        adapter = new CarInsuranceHomeAdapter(CarInsuranceHomeActivity.this);
        back.setOnClickListener(CarInsuranceHomeActivity.this);
        home_add.setOnClickListener(CarInsuranceHomeActivity.this);
        home_baike.setOnClickListener(CarInsuranceHomeActivity.this);
        home_buy.setOnClickListener(CarInsuranceHomeActivity.this);
        // The adapter is only attached inside getData, so an empty or missing "insures" extra
        // leaves the list with no adapter and no rows.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("insures"))){
            getData();
        }
    }
    /**
     * Builds one map per array element with all eleven fields copied as strings. getString throws
     * if a key is missing, which stops the loop at that element: the rows parsed before it are
     * kept, and the adapter is still attached below.
     */
    private void getData() {
        try {
            JSONArray array = new JSONArray(getIntent().getStringExtra("insures"));
            if(array.length()>0){
                for(int i=0;i<array.length();i++){
                    JSONObject obj = array.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("beginDate", obj.getString("beginDate"));
                    map.put("endDate", obj.getString("endDate"));
                    map.put("insureCompany", obj.getString("insureCompany"));
                    map.put("insureCompanyId", obj.getString("insureCompanyId"));
                    map.put("insureCostl", obj.getString("insureCostl"));
                    map.put("insureId", obj.getString("insureId"));
                    map.put("insureType", obj.getString("insureType"));
                    map.put("insureTypeId", obj.getString("insureTypeId"));
                    map.put("limitMoney",obj.getString("limitMoney"));
                    map.put("surplusDay", obj.getString("surplusDay"));
                    map.put("telLogo", obj.getString("telLogo"));
                    listData.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Set only after listData is filled, so the first layout pass already sees every row.
        home_lv.setAdapter(adapter);
        setListViewHeightBasedOnChildren(home_lv);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_insurance_home_back:
                finish();
                break;
            case R.id.car_insurance_home_baike:
                Intent intent = new Intent(CarInsuranceHomeActivity.this,WebCommonActivity.class);
                intent.putExtra("url", C.insuranceBaiKe);
                intent.putExtra("title", "车险百科");
                startActivity(intent);
                break;
            case R.id.car_insurance_home_buy:
            	Intent baoj =new Intent(CarInsuranceHomeActivity.this,WebCommonActivity.class);
        		// The query parameter is appended straight onto the configured base URL, so that
        		// URL must already end where a parameter can follow.
        		baoj.putExtra("url", C.carInsuranceIndrouce+"from=chexian");
        		baoj.putExtra("title", "车险");
        		startActivity(baoj);
                break;
            case R.id.car_insurance_home_add://添加
                Intent i = new Intent(CarInsuranceHomeActivity.this,CarInsuranceAddActivity.class);
                // Type 1 opens the add screen with only the vehicle id; rows open the same screen
                // with type 2 and the policy's fields.
                i.putExtra("type", 1);
                i.putExtra("vehBindExtId", vehBindExtId);
                startActivity(i);
                break;
        }
    }
    //根据ListView的内容动态设置ListView的高度
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row view is built fresh with no recycled view, so the measurement reflects that
            // row's own bound data.
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs means an unspecified size, so each row reports the height
            // it wants.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus one divider between each pair of rows. For example, three rows of 100
        // px with 2 px dividers give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /**
     * Inner class, so it reads listData, type and vehBindExtId from the enclosing activity rather
     * than holding its own copies.
     */
    class CarInsuranceHomeAdapter extends BaseAdapter{
        private Context context;
        private LayoutInflater inflater;
        private String dateStr="";

        public CarInsuranceHomeAdapter(Context context) {
            this.context = context;
            inflater =(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return listData.size();
        }
        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }
        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the maps carry no numeric key used here.
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHold mHolder;
            // New rows inflate the layout and cache their child views in a ViewHold tag; recycled
            // rows reuse that tag, so every field below is reset on each bind.
            if(convertView == null){
                mHolder = new ViewHold();
                convertView = inflater.inflate(R.layout.activity_car_insurance_home_item, null);
                mHolder.title = (TextView)convertView.findViewById(R.id.car_insurance_home_item_title);
                mHolder.ll_car_surance=(LinearLayout) convertView.findViewById(R.id.ll_car_surance_data);
                mHolder.init=(TextView) convertView.findViewById(R.id.car_insurance_home_item_init);
                mHolder.ll_guoqi=(LinearLayout)convertView.findViewById(R.id.ll_car_insurance_daoqi);
                mHolder.tv_guoqi=(TextView)convertView.findViewById(R.id.tv_car_insurance_guoqi_day);
                mHolder.baoe = (TextView)convertView.findViewById(R.id.car_insurance_home_item_baoe);
                mHolder.baofei = (TextView)convertView.findViewById(R.id.car_insurance_home_item_baofei);
                mHolder.progressbar = (ProgressBar)convertView.findViewById(R.id.car_insurance_home_item_progressbar);
                mHolder.company = (TextView)convertView.findViewById(R.id.car_insurance_home_item_company);
                mHolder.company_phone = (TextView)convertView.findViewById(R.id.car_insurance_home_item_company_phone);
                mHolder.iv = (ImageView)convertView.findViewById(R.id.car_insurance_home_item_iv);
                convertView.setTag(mHolder);
            }else{
                mHolder =(ViewHold)convertView.getTag();
            }
            //setdata
            mHolder.title.setText(listData.get(position).get("insureType"));
            mHolder.baoe.setTypeface(type);
            mHolder.baoe.setText(listData.get(position).get("limitMoney"));

            DecimalFormat df=new DecimalFormat(".00");
            // insureCostl and surplusDay must be numeric strings; parseFloat and parseInt throw on
            // anything else, including null.
            float cost = Float.parseFloat(listData.get(position).get("insureCostl"));
            mHolder.baofei.setText(cost+"");
            mHolder.baofei.setTypeface(type);
            int date = Integer.parseInt(listData.get(position).get("surplusDay"));
            mHolder.tv_guoqi.setTypeface(type);
            mHolder.init.setTypeface(type);
            // Three cases by days left. For example, surplusDay "-3" or "0" sets progress to 365
            // and shows the fixed expired text. "10" sets progress to 365 - 10 = 355 and shows
            // "10" in the near-expiry block. "40" sets progress to 325 and shows "40" in the
            // normal block.
            if(date<=0)
            {
            	//已过期
            	mHolder.ll_guoqi.setVisibility(View.VISIBLE);
            	// Both blocks get an explicit visibility in every branch, so a recycled row never
            	// keeps the layout of the row it showed before.
            	mHolder.ll_car_surance.setVisibility(View.GONE);
            	mHolder.progressbar.setProgress(365);
                mHolder.progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_blue));
                mHolder.tv_guoqi.setText("已到期");
            }
            else if(date>0&&date<=15)
            {
            	mHolder.progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_blue));
            	mHolder.progressbar.setProgress(365-date);
            	mHolder.ll_guoqi.setVisibility(View.VISIBLE);
            	mHolder.ll_car_surance.setVisibility(View.GONE);
            	mHolder.tv_guoqi.setText(listData.get(position).get("surplusDay"));
            }
            else
            {
                mHolder.progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_blue));
                mHolder.progressbar.setProgress(365-date);
            	mHolder.ll_guoqi.setVisibility(View.GONE);
            	mHolder.ll_car_surance.setVisibility(View.VISIBLE);
            	mHolder.init.setText(listData.get(position).get("surplusDay"));
            }
            // telLogo is expected to be two parts joined by an underscore: the first part is the
            // phone text and the second is the image file name.
            String telLogo = listData.get(position).get("telLogo");
            try{
                RequestOptions requestOptions =
                        new RequestOptions().centerCrop().placeholder(R.drawable.default_img_200);
                // For example, "A_B" loads conUrl + "/app/im/B". With no underscore, index 1
                // throws, the empty catch swallows it, and the image view keeps whatever it showed
                // before.
                Glide.with(context).load( C.conUrl+"/app/im/"+telLogo.split("_")[1]).apply(requestOptions).into(mHolder.iv);

            }catch (Exception e){

            }
            // Split again here, outside the try, so without an underscore the whole string becomes
            // the phone text.
            mHolder.company_phone.setText(telLogo.split("_")[0]);
            mHolder.company.setText(listData.get(position).get("insureCompany"));
            // A new listener is set on every bind because the captured position changes when a
            // view is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, CarInsuranceAddActivity.class);
                    i.putExtra("type", 2);
                    i.putExtra("vehBindExtId", vehBindExtId);
                    i.putExtra("beginDate", listData.get(position).get("beginDate"));
                    i.putExtra("endDate", listData.get(position).get("endDate"));
                    i.putExtra("insureCompany", listData.get(position).get("insureCompany"));
                    i.putExtra("insureCostl", listData.get(position).get("insureCostl"));
                    i.putExtra("insureId", listData.get(position).get("insureId"));
                    // The type and company ids go out under the keys "xianz_id" and "campany_id",
                    // which the add screen must read by those names.
                    i.putExtra("xianz_id", listData.get(position).get("insureTypeId"));
                    i.putExtra("campany_id", listData.get(position).get("insureCompanyId"));
                    i.putExtra("insureType", listData.get(position).get("insureType"));
                    i.putExtra("limitMoney", listData.get(position).get("limitMoney"));
                    i.putExtra("surplusDay", listData.get(position).get("surplusDay"));
                    context.startActivity(i);
                }
            });
            return convertView;
        }

        public class ViewHold{
            public TextView baoe;
            public TextView baofei;
            public ProgressBar progressbar;
            public TextView title;
            public LinearLayout ll_car_surance;
            public TextView init;
            public LinearLayout ll_guoqi;
            public TextView tv_guoqi;
            public TextView company;
            public TextView company_phone;
            public ImageView iv;

        }
    }
	
    @Override
    protected void onDestroy() {
    	// Balances the registration in onCreate; the receiver is a field, so the same instance is
    	// removed.
    	unregisterReceiver(mBroadcastReceiver);
    	super.onDestroy();
    }

    private void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(CLOSE);
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}
	
     /**
      * Any broadcast carrying the "CLOSE" action finishes this screen, whatever its extras.
      */
     private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
      @Override
      public void onReceive(Context context, Intent intent) {
	       	 finish();
      }
    };  
}
