package com.renvalia.center.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.adapter.SysMessageAdapter;
import com.renvalia.center.ui.message.MsgReadedUtil;
import com.renvalia.center.ui.message.event.Readed2MsgFresh;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统消息列表；进入即把系统消息标为已读
 */
public class SystemMessageActivity extends BaseActivity {

    /**
     * MsgReadedUtil 里系统消息的类型
     */
    private static final int READ_TYPE_SYSTEM = 1;

    private ListView listView;
    private LinearLayout noDataLl;
    private SysMessageAdapter adapter;
    /**
     * The adapter holds this exact list. It is cleared and refilled in place and must never be
     * reassigned, or the adapter would keep showing a stale list.
     */
    private List<Map<String, String>> listData = new ArrayList<>();
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initState();
        ((TextView) findViewById(R.id.common_title_txt)).setText("系统消息");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.system_message_lv);
        noDataLl = (LinearLayout) findViewById(R.id.system_message_no_data);
        adapter = new SysMessageAdapter(listData, this);
        listView.setAdapter(adapter);

        // memberId must be set before both updateReaded and getData run.
        memberId = MySharedData.sharedata_ReadString(this, "cardid");
        // Messages are marked read on entry, before the list loads and whether or not loading
        // succeeds. The callback posts Readed2MsgFresh(true) to EventBus subscribers.
        MsgReadedUtil.getDefault().updateReaded(null, memberId, READ_TYPE_SYSTEM, "", new MsgReadedUtil.IEvent2Refresh() {
            @Override
            public void sendEvent() {
                EventBus.getDefault().post(new Readed2MsgFresh(true));
            }
        });
        getData();
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        MyHttpRequest.getDefault().getRequestCompat(this, C.MyMessage, params, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject reObject = new JSONObject(result);
                // "000" is the only success code. Any other code shows the empty view along with
                // the server's message.
                if ("000".equals(reObject.optString("code"))) {
                    // The list is cleared before refilling so that a repeated load does not
                    // duplicate entries.
                    listData.clear();
                    JSONArray array = reObject.getJSONArray("siteMsgs");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("msgid", object.optString("msgid"));
                        map.put("msgtitle", object.optString("msgtitle"));
                        map.put("msgcontent", object.optString("msgcontent"));
                        map.put("publicdate", object.optString("publicdate"));
                        listData.add(map);
                    }
                    adapter.notifyDataSetChanged();
                    showList(listData.size() > 0);
                } else {
                    showList(false);
                    MyToast.t(SystemMessageActivity.this, reObject.optString("message"));
                }
            }

            @Override
            public void onError(String error) {
                // A network error keeps whatever is already shown. On the first load the list is
                // empty, so the empty view appears.
                showList(listData.size() > 0);
            }
        });
    }

    private void showList(boolean hasData) {
        listView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        noDataLl.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }
}
