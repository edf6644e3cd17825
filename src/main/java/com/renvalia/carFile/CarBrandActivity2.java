/*
 * Shows the list of series for one car brand as the second step of choosing a car. onCreate shows
 * the loading dialog and starts a background thread. That thread asks CarService.getBrandData for
 * the brand id from the Intent, stores the reply in brandResult, and posts what 1 on success or 2
 * otherwise to mHandler. mHandler runs on the main thread and either fills the ListView through
 * CarBrand2Adapter or shows the error text. Tapping a series row opens CarBrandActivity3 with the
 * brand and series ids and names.
 */
package com.renvalia.carFile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.carFile.service.CarService;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

//添加爱车 型号选择页
public class CarBrandActivity2 extends BaseActivity {

    private LoadingDialog dialog;//加载提示框
    private ListView listView;
    /**
     * Rows shown by the list. On success the server list replaces it, so click positions index the
     * same rows the adapter draws.
     */
    private List<Map<String,String>> list;
    private JSONArray reArray3;//服务器返回数据
    private TextView errorText;
    private String id1,name1;
    private LinearLayout back;
    private TextView title;
    /**
     * Holds the most recently created instance and is set in onCreate.
     */
    static Activity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_brand2);
        instance=this;
        findViewById();
        // Shown before the thread starts; mHandler dismisses it in both the success and the
        // failure case.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread. The brand id comes from the "brandid" extra, and the
                // last argument is the fixed string "0".
                brandResult = CarService.getInstance().getBrandData(CarBrandActivity2.this,mHandler,getIntent().getExtras().getString("brandid") ,"0");
                Message msg = new Message();
                // Only the exact string "true" under isSuccess counts as success; a missing key or
                // any other value goes to case 2.
                if ("true".equals(brandResult.get("isSuccess"))) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }
                // The Handler hands the message to the main thread, where views may be touched.
                mHandler.sendMessage(msg);
            }
        }).start();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grade 2 rows are headers drawn without the arrow, so taps on them do nothing.
                // Every other row opens the next step; for example, a grade 3 row passes its
                // typeid3 and name3 as id3 and name3.
                if (!"2".equals(list.get(position).get("grade"))) {
                    Intent intent=new Intent(CarBrandActivity2.this, CarBrandActivity3.class);
                    intent.putExtra("id1",id1);
                    intent.putExtra("id3",list.get(position).get("typeid3"));
                    intent.putExtra("name1",name1);
                    intent.putExtra("name3",list.get(position).get("name3"));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Created with the activity, so it is non-null before the thread replaces it with the service
     * reply.
     */
    private Map<String, Object> brandResult=new HashMap<String, Object>();//用于接收网络数据

    private void findViewById() {
        dialog = new LoadingDialog(this);
        errorText = (TextView) findViewById(R.id.overlay);//点击后提示文字
        title = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list);
        list = new ArrayList<Map<String, String>>();
        // id1 and name1 are forwarded unchanged to CarBrandActivity3 on every row tap.
        id1 = getIntent().getStringExtra("brandid");
        name1 = getIntent().getStringExtra("brandName");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("选择车系");
    }
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (dialog.isShowing()) {//取消获取Loading图标
                        dialog.dismiss();
                    }
                    // Reassigns the field itself, not only the adapter's copy, so the click
                    // listener reads the same rows the adapter shows.
                    list = (List<Map<String,String>>) brandResult.get("list");
                    listView.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    listView.setAdapter(new CarBrand2Adapter(CarBrandActivity2.this,list));
                    break;
                case 2:
                    if (dialog.isShowing()) {//取消获取Loading图标
                        dialog.dismiss();
                    }
                    // Toasts the server's message. This calls the errorText method below, not the
                    // TextView field of the same name.
                    errorText ((String) brandResult.get("message"));
                    listView.setVisibility(View.GONE);
                    // The overlay shows a fixed retry text whatever the server message was.
                    errorText.setText("加载失败，请稍候重试");
                    errorText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Adapter
     */
    public class CarBrand2Adapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<Map<String,String>> items;

        public CarBrand2Adapter(Context context,List<Map<String,String>> list) {
            inflater = LayoutInflater.from(context);
            items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHold viewHold;
            // Child views are inflated and looked up only for new rows; recycled rows reuse the
            // ViewHold stored in their tag.
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = inflater.inflate(R.layout.carbrand_item2, null);
                viewHold.name = (TextView) convertView.findViewById(R.id.name);
                viewHold.lin = (LinearLayout)convertView.findViewById(R.id.carbrand_item_lin);
                viewHold.next = (ImageView)convertView.findViewById(R.id.next);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            // Both branches set the arrow's visibility because a recycled row may still hold the
            // state of the row it last showed.
            if ("2".equals(items.get(position).get("grade"))){
                viewHold.next.setVisibility(View.GONE);
                viewHold.name.setText(items.get(position).get("name2"));

            }
            if ("3".equals(items.get(position).get("grade"))){
                viewHold.next.setVisibility(View.VISIBLE);
                // Series names are indented with three spaces so they sit under their grade 2
                // header.
                viewHold.name.setText("   "+items.get(position).get("name3"));
            }


            return convertView;
        }

        class ViewHold {
            TextView name;
            LinearLayout lin;
            ImageView next;
        }
    }




    /**
     * 错误提示
     */
    private void errorText(String errorStr) {
        // Shows the given text as a toast through MyToast.
        MyToast.t(this, errorStr);
    }

}
