/*
 * Screen for adding, editing or deleting one maintenance record of a bound vehicle. The int extra
 * type selects the mode: 1 adds a record, and any other value loads an existing record from the
 * JSON extra record. The same value is later sent to the server as busiType. On start the screen
 * fetches the selectable maintenance items, and when that reply arrives mHandler builds the
 * parallel isChice flags and the adapter; in edit mode (2) it then re-checks the items already on
 * the record. Saving collects the checked item ids into upkeeps, validates the date, mileage and
 * selection, and posts them. Every network reply becomes a Message whose what code tells mHandler
 * to refresh the list, show a toast or finish.
 */
package com.renvalia.carFile.baoyang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.pickTime.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBaoyangRecord extends BaseActivity {


    public LinearLayout ll_baoyang_add_recrod_back;

    private TextView save;
    private EditText cet_mileage;
    private TextView tv_baoyang_time;
    private List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
    /**
     * One flag per row of listData, at the same index. It is null until the item list has loaded
     * and is replaced with all-false flags on each load.
     */
    public boolean[] isChice;

    public String str2;
    private ListView mv_baoyang_item_list;
    private myListViewAdapter adapter;
    /**
     * Comma-separated dicIds with no trailing comma, for example "5,8". It is read from the record
     * in edit mode and rebuilt from the checked rows on save.
     */
    private String upkeeps;
    private TimePickerView pvTime;
    public LinearLayout ll_baoyang_time;
    private TextView delete;
    private String upkeepId;
    private String resultMessage;
    private String startDate;
    private String driveKm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_file_add_baoyang_record);
        initState();
        // 1 adds a new record. Any other value shows the delete button and fills the form from the
        // record extra.
        type = getIntent().getIntExtra("type", 1);

        delete = (TextView) findViewById(R.id.ll_baoyang_add_recrod_delete);
        cet_mileage = (EditText) findViewById(R.id.cet_baoyang_mileage);
        tv_baoyang_time = (TextView) findViewById(R.id.tv_car_file_add_baoyang_record_time);
        ll_baoyang_time = (LinearLayout) findViewById(R.id.llayout_car_file_add_baoyang_record_time);
        ll_baoyang_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is dismissed before the date picker is shown.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                pvTime.show();
            }
        });

        save = (TextView) findViewById(R.id.llayout_add_baoyang_record_save);
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rebuilt from the flags on every tap. With the rows for dicIds 5 and 8 checked,
                // the loop yields "5,8,", which the final branch trims to "5,8".
                upkeeps = "";
                for (int i = 0; i < listData.size(); i++) {
                    if (isChice[i]) {
                        upkeeps += listData.get(i).get("dicId") + ",";
                    }
                }

                // Checks run in the order date, mileage, items, so only the first missing one is
                // reported and nothing is posted.
                if (tv_baoyang_time.getText().toString().equals("")) {
                    MyToast.t(AddBaoyangRecord.this, "请选择做保养的时间");
                } else if (cet_mileage.getText().toString().equals("")) {
                    MyToast.t(AddBaoyangRecord.this, "请输入保养时的里程");
                } else if (upkeeps.equals("")) {
                    MyToast.t(AddBaoyangRecord.this, "请先选择保养项目");
                } else {
                    // Drops the trailing comma left by the loop; upkeeps is non-empty here, so the
                    // substring stays in range.
                    upkeeps = upkeeps.substring(0, upkeeps.length() - 1);
                    AddBaoyangData();
                }
            }
        });

        ll_baoyang_add_recrod_back = (LinearLayout) findViewById(R.id.ll_baoyang_add_recrod_back);
        ll_baoyang_add_recrod_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddBaoyangData reads type while building its request map, before the call goes
                // out. Switching to 3 just for this call sends a delete keyed by upkeepId, and the
                // screen's mode is restored right after.
                int prevType = type;
                type = 3;
                AddBaoyangData();
                type = prevType;
            }
        });

        mv_baoyang_item_list = (ListView) findViewById(R.id.baoyang_record_listView);
        mv_baoyang_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View itemView, int position, long id) {
                // 切换选中状态
                adapter.chiceState(position);

            }
        });

        // Runs asynchronously; its reply reaches mHandler as message 1 or 2.
        getData();

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar c = Calendar.getInstance();
        // Selectable years run from forty years before the current year up to the current year.
        pvTime.setRange(c.get(Calendar.YEAR) - 40, c.get(Calendar.YEAR));// 控制时间范围
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @SuppressLint("NewApi")
            @Override
            public void onTimeSelect(Date date) {
                setDate(date);

            }
        });
        vehBindExtId = getIntent().getStringExtra("vehBindExtId");
        // The record extra should hold upkeepId, startDate, driveKm and upkeep. A missing key or
        // unparsable JSON stops the fill at that point and is only logged.
        if (type != 1) {
            delete.setVisibility(View.VISIBLE);
            String record = getIntent().getStringExtra("record");
            JSONObject obj = null;
            try {
                obj = new JSONObject(record);
                upkeepId = obj.getString("upkeepId");
                startDate = obj.getString("startDate");
                driveKm = obj.getString("driveKm");
                upkeeps = obj.getString("upkeep");
                tv_baoyang_time.setText(startDate);
                cet_mileage.setText(driveKm);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Marks the rows whose dicId appears in upkeeps; for example, "5,8" checks the rows with dicId
     * 5 and 8. chiceState toggles rather than sets a flag, so this must run on freshly cleared
     * flags, and a dicId listed twice ends up unchecked.
     */
    private void initView() {
        String[] split = upkeeps.split(",");
        for (int i = 0; i < listData.size(); i++) {
            for (int j = 0; j < split.length; j++) {
                if (split[j].equals(listData.get(i).get("dicId"))) {
                    adapter.chiceState(i);
                }
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes with RESULT_OK and returns false, without passing the key on to
                // super.
                setResult(RESULT_OK, null);
                finish();
                return false;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 提交添加保养记录接口
    private String vehBindExtId = "";
    /**
     * Defaults to 1 until onCreate reads the extra; it is set to 3 only for the duration of a
     * delete call.
     */
    private int type = 1;

    private void AddBaoyangData() {
        String url = C.addBaoyangRecord;
        // Each request builds its own Message, because a Message handed to a Handler cannot be
        // sent a second time.
        final Message msg = new Message();
        Map<String, String> map = new HashMap<String, String>();
        map.put("upkeepType", "1");
        map.put("startDate", tv_baoyang_time.getText().toString());
        map.put("driveKm", cet_mileage.getText().toString());
        map.put("upkeep", upkeeps);
        // A new record is tied to the vehicle by vehBindExtId, while edits and deletes name the
        // existing record by upkeepId instead.
        if (type == 1) {
            map.put("vehBindExtId", vehBindExtId);

        } else {
            map.put("upkeepId", upkeepId);
        }
        map.put("busiType", type + "");
        // busiType 业务类型（1新增，2修改,3删除）
        map.put("memberId", MySharedData.sharedata_ReadString(AddBaoyangRecord.this, "cardid"));
        // Both key spellings carry the same stored cardid value.
        map.put("memberid", MySharedData.sharedata_ReadString(AddBaoyangRecord.this, "cardid"));
        MyHttpRequest.getDefault().postRequestCompat(this, url, map, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONObject object = null;
                object = new JSONObject(s);
                // Success maps to 3, and codes 001 and 002 map to 2, which shows the server's
                // message. Any other failure code leaves what at 0, which mHandler's default
                // branch ignores.
                if (object.getBoolean("isSuccess")) {
                    msg.what = 3;
                } else if ("001".equals(object.getString("code"))) {
                    resultMessage = object.getString("message");
                    msg.what = 2;
                } else if ("002".equals(object.getString("code"))) {
                    resultMessage = object.getString("message");
                    msg.what = 2;

                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String message) {
                // On a network error resultMessage is not set here, so the toast shows whatever
                // message an earlier response left, or null.
                msg.what = 2;
                mHandler.sendMessage(msg);
            }
        });
    }

    // 时间
    private void setDate(Date date) {
        // Timestamps are compared in full but only the day is shown. A date after the current
        // moment is replaced by today's date and a warning is shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = new Date();
        String today = sdf.format(date2);
        String chosen = sdf.format(date);
        if (date.getTime() > date2.getTime()) {
            MyToast.t(this, "日期选择有误,不能超过当前日期");
            chosen = today;
        }
        tv_baoyang_time.setText(chosen);
    }

    // 获取保养项目的数据
    private void getData() {
        // Cleared before fetching so the rows are not duplicated if the list is loaded again.
        listData.clear();
        // The resulting query ends in dicType=112_xiangMu.
        String url = C.someDicInfo + "dicType=" + "112" + "" + "_xiangMu";
        final Message msg = new Message();
        MyHttpRequest.getDefault().getRequestCompat(this, url, null, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String s) throws Exception {
                JSONArray xiangmu;
                JSONObject object = null;
                object = new JSONObject(s);
                if (object.getBoolean("isSuccess")) {
                    // Items are read from resultData.someDicInfo[0].xiangMu. Each one becomes a
                    // map of dicId, dicName and remark, kept in server order, and that order fixes
                    // the row positions isChice indexes.
                    xiangmu = object.getJSONObject("resultData").getJSONArray("someDicInfo").getJSONObject(0).getJSONArray("xiangMu");
                    for (int i = 0; i < xiangmu.length(); i++) {
                        JSONObject obj = xiangmu.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("dicId", obj.getString("dicId"));
                        map.put("dicName", obj.getString("dicName"));
                        map.put("remark", obj.getString("remark"));
                        listData.add(map);
                    }
                    msg.what = 1;
                } else {
                    resultMessage = object.getString("message");
                    msg.what = 2;
                }
                mHandler.sendMessage(msg);
            }

            @Override
            public void onError(String message) {
                msg.what = 2;
                resultMessage = "服务器正在打盹";
                mHandler.sendMessage(msg);
            }
        });
    }

    // listview的adapter
    private class myListViewAdapter extends BaseAdapter {

        private int selectIndex;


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

        /**
         * Flips one row's flag and redraws the list. It serves both user taps and the edit-mode
         * preselection.
         */
        public void chiceState(int position) {
            isChice[position] = !isChice[position];
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHold mHold;
            // Rows are recycled: a new row is inflated only when none is offered, and its holder
            // is stored in the tag so later binds skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(AddBaoyangRecord.this).inflate(R.layout.add_baoyang_list_item, null);
                mHold = new ViewHold();
                mHold.tv_add_baoyang_record_item = (TextView) convertView.findViewById(R.id.baoyang_xiangmu);
                mHold.iv_add_baoyang_record_choice = (ImageView) convertView.findViewById(R.id.baoyang_type_choice);
                convertView.setTag(mHold);
            } else {
                mHold = (ViewHold) convertView.getTag();
            }
            // The icon is set in both branches so a recycled row never keeps the previous row's
            // state.
            if (isChice[position]) {
                mHold.iv_add_baoyang_record_choice.setImageResource(R.drawable.choosed_green_48);

            } else {
                mHold.iv_add_baoyang_record_choice.setImageResource(R.drawable.unchoosed_green_48);
            }
            mHold.tv_add_baoyang_record_item.setText(listData.get(position).get("dicName"));
            return convertView;
        }


        private class ViewHold {
            public TextView tv_add_baoyang_record_item;
            public ImageView iv_add_baoyang_record_choice;

        }

    }

    // Handler
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // 1 means the item list has loaded, 2 shows resultMessage, and 3 confirms the
            // operation and closes the screen.
            switch (msg.what) {
                case 1:
                    // The flags are sized to the freshly loaded list, which discards any earlier
                    // selection.
                    isChice = new boolean[listData.size()];
                    for (int i = 0; i < listData.size(); i++) {
                        isChice[i] = false;
                    }
                    // The adapter is created once; later loads only notify it.
                    if (adapter == null) {
                        adapter = new myListViewAdapter();
                        mv_baoyang_item_list.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Only edit mode restores the record's checked items.
                    if (type == 2) {
                        initView();
                    }
                    break;

                case 2:
                    MyToast.t(AddBaoyangRecord.this, resultMessage);
                    break;
                case 3:
                    MyToast.t(AddBaoyangRecord.this, "操作成功！");
                    finish();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

}
