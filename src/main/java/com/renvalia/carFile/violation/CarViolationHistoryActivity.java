/*
 * Shows a paged list of past traffic violations for either a vehicle or a driving licence, chosen
 * by the busiType intent extra. getData builds a query URL from the current page, busiType, the
 * matching identifier and the stored member id, then parses the JSON reply into string maps
 * appended to listData. Each outcome is posted to mHandler, which updates visibility, advances
 * page on success and clears isGetData. The scroll listener asks for the next page only when
 * scrolling stops on the last row, pages remain and no request is in flight. isGetData is the
 * guard against overlapping requests.
 */
package com.renvalia.carFile.violation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：查询违章历史记录
 */
public class CarViolationHistoryActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {
    private LinearLayout back;
    private ListView lv;
    private List<Map<String, String>> listData;
    private MyHistoryAdapter adapter;
    /**
     * Index of the last row on screen, refreshed by onScroll and compared with the adapter's last
     * index in onScrollStateChanged.
     */
    private int visibleLastIndex = 0;
    private int visibleItemCount;
    /**
     * Next page to request; starts at 1 and is advanced only by handler case 1.
     */
    private int page = 1;
    /**
     * Page count reported by the server; loading stops once page exceeds it.
     */
    private int totalPage = 1;
    private int totalResult = 0;
    private int showCount = 0;
    private int count = 0;
    private String vehnum, message, Jszh;
    /**
     * True from the start of getData until the handler processes the result, so scrolling cannot
     * launch a second fetch.
     */
    private boolean isGetData = false;
    private LinearLayout no_data;
    /**
     * Any value other than 0 takes the licence branch in onCreate and getData.
     */
    private int busiType = 0;/**0:车辆查询历史记录接口,1:驾驶证查询历史记录接口*/

    private Handler mHandler = new MyHandler(this);

    /**
     * Created during activity construction, so it uses the main looper and can touch views; as an
     * inner class it reaches the activity's fields directly.
     */
    private class MyHandler extends Handler {
        private SoftReference<CarViolationHistoryActivity> softReference;

        private MyHandler(CarViolationHistoryActivity carViolationHistoryActivity) {
            softReference = new SoftReference(carViolationHistoryActivity);

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Rows exist: page is advanced here so the next getData fetches the following
                // page.
                case 1:
                    lv.setVisibility(View.VISIBLE);
                    no_data.setVisibility(View.GONE);
                    page++;
                    isGetData = false;
                    adapter.notifyDataSetChanged();
                    break;
                // Server failure or request error: only the flag is cleared, so page is unchanged
                // and a later scroll retries the same page.
                case 2:
                    isGetData = false;
                    break;
                // Success with no rows at all: the empty-state layout replaces the list.
                case 3:
                    lv.setVisibility(View.GONE);
                    no_data.setVisibility(View.VISIBLE);
                    isGetData = false;
                    break;
            }
        }
    }
;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, the vehicle query, when the extra is absent.
        busiType = getIntent().getIntExtra("busiType", 0);
        if (busiType == 0) {
            vehnum = getIntent().getStringExtra("vehnum");
        } else {
            Jszh = getIntent().getStringExtra("Jszh");
        }

        setContentView(R.layout.activity_car_violation_history);
        initState();
        initView();
    }


    private void initView() {
        listData = new ArrayList<Map<String, String>>();
        back = (LinearLayout) findViewById(R.id.car_violation_history_back);
        lv = (ListView) findViewById(R.id.car_violation_history_lv);
        no_data = (LinearLayout) findViewById(R.id.car_violation_history_no_data);
        adapter = new MyHistoryAdapter(this);
        lv.setAdapter(adapter);

        back.setOnClickListener(this);
        lv.setOnScrollListener(this);

        //1,查询数据
        getData();

    }

    /**
     * Example: page 2, busiType 0 gives C.getHisVehDriVio +
     * "page=2&busiType=0&vehnum=<vehnum>&memberid=<cardid>", with the values appended as they are.
     */
    private void getData() {
        isGetData = true;
        String url = C.getHisVehDriVio + "page=" + page;
        url += "&busiType=" + busiType;
        if (busiType == 0) {
            url += "&vehnum=" + vehnum + "&memberid=" + MySharedData.sharedata_ReadString(this, "cardid");
        } else {
            url += "&Jszh=" + Jszh + "&memberid=" + MySharedData.sharedata_ReadString(this, "cardid");
        }

        // One Message is shared by both callbacks; whichever runs sets what and sends it.
        final Message msg = new Message();

        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject json = new JSONObject(response);
                if (json.getBoolean("isSuccess")) {
                    JSONObject res = json.getJSONObject("resultData");
                    // This local page shadows the field; the field itself changes only in the
                    // handler.
                    JSONObject page = res.getJSONObject("page");
                    totalPage = page.getInt("totalPage");
                    totalResult = page.getInt("totalResult");
                    JSONArray array = res.getJSONArray("hisVios");
                    // Records are appended, so listData holds every page loaded so far; each row
                    // keeps six string fields read by the adapter.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("wfxw", object.getString("wfxw"));
                        map.put("fkje", object.getString("fkje"));
                        map.put("wfsj", object.getString("wfsj"));
                        map.put("wfjfs", object.getString("wfjfs"));
                        map.put("wfdz", object.getString("wfdz"));
                        map.put("znj", object.getString("znj"));
                        listData.add(map);
                    }
                    // Tests the whole list, not this page: if earlier pages were loaded, an empty
                    // later page still yields 1.
                    if (listData.size() > 0) {
                        msg.what = 1;
                    } else {
                        msg.what = 3;
                    }
                } else {
                    message = json.getString("message");
                    msg.what = 2;
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String errorMsg) {
                msg.what = 2;
                message = "服务器正在打盹";
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_violation_history_back:
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Becomes -1 when listData is empty.
        int itemsLastIndex = adapter.getCount() - 1; //数据集最后一项的索引
        // Example: 20 rows, first visible 15, 5 visible gives visibleLastIndex 19, equal to
        // itemsLastIndex 19, so the next page is requested once scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && visibleLastIndex == itemsLastIndex) {
            // 如果滚动到最后一行
            if (page > totalPage) {
                return;
            }
            if (!isGetData) {
                getData();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = visibleItemCount;
        // First visible position plus visible count minus one gives the last visible position.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Reads the activity's listData directly, so notifyDataSetChanged after appending is enough to
     * show new rows.
     */
    class MyHistoryAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public MyHistoryAdapter(Context context) {
            super();
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            return position;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHold hold;
            // Inflates and caches the child views in a ViewHold tag only when no recycled row is
            // supplied.
            if (v == null) {
                hold = new ViewHold();
                v = inflater.inflate(R.layout.car_violation_history_list_item, null);

                hold.item_violation_date = (TextView) v.findViewById(R.id.car_violation_history_item_time);
                hold.item_violation_action = (TextView) v.findViewById(R.id.car_violation_history_item_action);
                hold.item_violation_address = (TextView) v.findViewById(R.id.car_violation_history_item_address);
                hold.item_koufen = (TextView) v.findViewById(R.id.car_violation_history_item_koufen);
                hold.item_fajin = (TextView) v.findViewById(R.id.car_violation_history_item_fajin);
                hold.item_zhinajin = (TextView) v.findViewById(R.id.car_violation_history_item_zhiliujin);
                hold.view_line = v.findViewById(R.id.car_violation_history_list_item_view_line);
                v.setTag(hold);
            } else {
                hold = (ViewHold) v.getTag();
            }
            // The divider is hidden only under the final row; both branches set it because a
            // recycled row keeps its previous visibility.
            if (position == listData.size() - 1) {
                hold.view_line.setVisibility(View.GONE);
            } else {
                hold.view_line.setVisibility(View.VISIBLE);
            }

            hold.item_violation_date.setText(listData.get(position).get("wfsj"));
            hold.item_violation_action.setText(listData.get(position).get("wfxw"));
            hold.item_violation_address.setText(listData.get(position).get("wfdz"));
            hold.item_koufen.setText("扣分: " + listData.get(position).get("wfjfs"));
            hold.item_fajin.setText("罚金: " + listData.get(position).get("fkje"));
            hold.item_zhinajin.setText("滞纳金: " + listData.get(position).get("znj"));
            return v;
        }

        /**
         * Holds the looked-up child views so findViewById runs once per inflated row.
         */
        private class ViewHold {
            private TextView item_violation_date;
            private TextView item_violation_action;
            private TextView item_violation_address;
            private TextView item_koufen;
            private TextView item_fajin;
            private TextView item_zhinajin;
            private View view_line;
        }

    }

}
