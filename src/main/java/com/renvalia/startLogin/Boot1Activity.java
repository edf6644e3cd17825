/*
 * Runs a two-step tag picker: step 0 lets the user choose up to five flags from the list fetched
 * with type 0, and step 1 up to three from the list fetched with type 1. The chosen ids are then
 * posted together with values read through MySharedData. Fetched items fill the first ten TextView
 * children of bootRl1 or bootRl2, picked by the tag field, and each child's click handler toggles
 * its id in flagList1 or flagList2. The next button moves from step 0 to step 1 and then calls
 * upload, whose success opens Boot4Activity or Boot2Activity depending on the type extra and
 * closes this screen.
 */
package com.renvalia.startLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.FlagListBean;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Boot1Activity extends BaseActivity {
    @BindView(R.id.boot1_change_ll)
    LinearLayout bootChangeLl;
    @BindView(R.id.boot1_next_tv)
    TextView boot1NextTv;


    @BindView(R.id.boot_tv1)
    TextView bootTv1;
    @BindView(R.id.boot_tv2)
    TextView bootTv2;
    @BindView(R.id.boot_tv3)
    TextView bootTv3;
    @BindView(R.id.boot_tv4)
    TextView bootTv4;
    @BindView(R.id.boot_tv5)
    TextView bootTv5;
    @BindView(R.id.boot_tv6)
    TextView bootTv6;
    @BindView(R.id.boot_tv7)
    TextView bootTv7;
    @BindView(R.id.boot_tv8)
    TextView bootTv8;
    @BindView(R.id.boot_tv9)
    TextView bootTv9;
    @BindView(R.id.boot_tv10)
    TextView bootTv10;
    @BindView(R.id.boot_title1)
    TextView bootTitle1;
    @BindView(R.id.boot_title2)
    TextView bootTitle2;
    @BindView(R.id.boot_rl1)
    RelativeLayout bootRl1;
    @BindView(R.id.boot_tv21)
    TextView bootTv21;

    @BindView(R.id.boot_tv22)
    TextView bootTv22;
    @BindView(R.id.boot_tv23)
    TextView bootTv23;
    @BindView(R.id.boot_tv24)
    TextView bootTv24;

    @BindView(R.id.boot_tv25)
    TextView bootTv25;
    @BindView(R.id.boot_tv26)
    TextView bootTv26;
    @BindView(R.id.boot_tv27)
    TextView bootTv27;

    @BindView(R.id.boot_tv28)
    TextView bootTv28;
    @BindView(R.id.boot_tv29)
    TextView bootTv29;

    @BindView(R.id.boot_tv210)
    TextView bootTv210;
    @BindView(R.id.boot_rl2)
    RelativeLayout bootRl2;
    /**
     * Latest fetched list; each successful fetch replaces its content before the slots are
     * redrawn.
     */
    private List<FlagListBean> flagListBeans = new ArrayList<>();
    /**
     * Ids chosen in step 0, kept in click order and capped at five by the click handler.
     */
    private List<String> flagList1 = new ArrayList<>();
    /**
     * Ids chosen in step 1, kept in click order and capped at three.
     */
    private List<String> flagList2 = new ArrayList<>();
    /**
     * Current step: 0 shows bootRl1 and fills flagList1, 1 shows bootRl2 and fills flagList2; the
     * code only ever moves it from 0 to 1.
     */
    private int tag = 0;
    /**
     * Intent extra "type", default 0; it is only read after a successful upload, where 1 selects
     * Boot4Activity and any other value Boot2Activity.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot1);
        ButterKnife.bind(this);

        initState();
        type = this.getIntent().getIntExtra("type",0);
        // The first fetch always asks for list 0, whatever the type extra holds.
        getData(0);
    }

    /**
     * 获取数据
     * @param type
     */
    public void getData(int type) {
        // The parameter hides the type field, so the request uses the list number passed in; the
        // TypeToken keeps the generic element type so the response parses as
        // LzyResponse<List<FlagListBean>>.
        Type type1 = new TypeToken<LzyResponse<List<FlagListBean>>>() {
        }.getType();
        // The query is built by appending "type=" and the number to C.getFlagList, e.g. getData(1)
        // requests C.getFlagList + "type=1".
        MyHttpRequest.getDefault().getRequest(type1, this, C.getFlagList + "type=" + type, null, true,
                new ObserverCallback<List<FlagListBean>>() {
                    @Override
                    public void onSuccess(List<FlagListBean> response) {
                        // The response is stored before initView reads it; which group gets filled
                        // depends on tag when the response arrives, not when the request was sent.
                        flagListBeans.clear();
                        flagListBeans.addAll(response);
                        initView();
                    }
                    @Override
                    public void onError(String message) {
                        MyToast.show(message);
                    }
                });
    }

    /**
     * 提交数据
     */
    public void upload(){
        // Keys are numbered from 1 in selection order, e.g. flagList1 [a, b] and flagList2 [c]
        // give flagId1=a, flagId2=b and proId1=c.
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < flagList1.size(); i++) {
            params.put("flagId" + (i + 1), flagList1.get(i));
        }
        for (int i = 0; i < flagList2.size(); i++) {
            params.put("proId" + (i + 1), flagList2.get(i));
        }
        params.put("memberId",MySharedData.sharedata_ReadString(Boot1Activity.this,"cardid"));
        params.put("isVip",MySharedData.sharedata_ReadString(Boot1Activity.this,"is_vip"));
        MyHttpRequest.getDefault().postRequestCompat(Boot1Activity.this, C.saveMemberFlag, params, true, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String response) throws Exception {
                JSONObject json = new JSONObject(response);
                // The response body carries isSuccess, and on failure a message that is shown as a
                // toast.
                Boolean isSuccess=json.getBoolean("isSuccess");
                if(isSuccess) {
                    if(type==1){
                        startActivity(new Intent(Boot1Activity.this, Boot4Activity.class));
                    }else {
                        startActivity(new Intent(Boot1Activity.this, Boot2Activity.class));
                    }
                    // The screen closes only after a successful save; on failure it stays open
                    // with the server message.
                    finish();
                }else {
                    MyToast.show(json.getString("message"));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 得到flagName
     */
    private void initView(){
        // bootRl1 is null once unbind has cleared the bindings, so a response arriving after that
        // is dropped.
        if (bootRl1 == null) {
            return;
        }
        for (int i = 0;i < flagListBeans.size();i++) {
            TextView textView;
            // Each group has ten slots, so items past index 9 are ignored; children are cast to
            // TextView by index, so each group's first ten children must be TextViews.
            if (i < 10) {
                if(tag==0)
                    textView = (TextView) bootRl1.getChildAt(i);
                else
                    textView = (TextView) bootRl2.getChildAt(i);
                String flagName = flagListBeans.get(i).getFlagName();
                String id = flagListBeans.get(i).getId();
                textView.setText(flagName);
                textView.setVisibility(View.VISIBLE);
                // position and id are captured per item, so each listener toggles its own slot and
                // its own id.
                int position = i;
                textView.setOnClickListener(view -> {
                    // tag is read when the click happens, so the list that gets updated follows
                    // the current step.
                    if(tag==0){
                        if (flagList1.contains(id)) {
                            flagList1.remove(id);
                            bootRl1.getChildAt(position).setSelected(false);
                        } else {
                            // A sixth pick is refused with a toast and leaves both the list and
                            // the slot state unchanged; removing a pick always works.
                            if(flagList1.size()>=5){
                                MyToast.show("最多选择5个");
                                return;
                            }
                            bootRl1.getChildAt(position).setSelected(true);
                            flagList1.add(id);
                        }
                    }else {
                        if (flagList2.contains(id)) {
                            flagList2.remove(id);
                            bootRl2.getChildAt(position).setSelected(false);
                        } else {
                            if(flagList2.size()>=3){
                                MyToast.show("最多选择3个");
                                return;
                            }
                            flagList2.add(id);
                            bootRl2.getChildAt(position).setSelected(true);
                        }
                    }
                });
            }
        }
        // Hides unused slots, e.g. 7 items leave children 7, 8 and 9 GONE, so entries left from a
        // longer earlier list do not stay visible.
        if (flagListBeans.size() < 10) {
            for (int i = flagListBeans.size(); i < 10; i++) {
                if(tag==0){
                    TextView textView = (TextView) bootRl1.getChildAt(i);
                    textView.setVisibility(View.GONE);
                }else {
                    TextView textView = (TextView) bootRl2.getChildAt(i);
                    textView.setVisibility(View.GONE);
                }

            }
        }
    }
    /**
     * Resets step 0 only: deselects the bootRl1 slots of the current list and empties flagList1.
     */
    private void clearCatus() {
        for (int i = 0;i < flagListBeans.size();i++) {
            if (i < 10) {
                ((TextView) bootRl1.getChildAt(i)).setSelected(false);
            }
        }
        flagList1.clear();
    }


    @OnClick({R.id.common_title_back, R.id.boot1_change_ll, R.id.boot1_next_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                finish();
                break;
            case R.id.boot1_change_ll:
                clearCatus();
                // The refresh row is hidden once step 1 starts, and this branch always refetches
                // list 0 after the selection has been cleared.
                getData(0);
                break;
            case R.id.boot1_next_tv:
                // The next button returns without acting whenever C.antiShake.check is true for
                // its id.
                if (C.antiShake.check(view.getId())) {
                    return;
                }
                if(tag == 0){
                    if(flagList1.size()>0){
                        bootChangeLl.setVisibility(View.INVISIBLE);
                        bootRl1.setVisibility(View.INVISIBLE);
                        bootRl2.setVisibility(View.VISIBLE);
                        bootTitle1.setText("你希望Ta能为你做什么");
                        bootTitle2.setText("请选择管家的专业领域");
                        // tag is set before getData(1) so that the response fills bootRl2 and new
                        // clicks go to flagList2.
                        tag = 1;
                        getData(1);
                    }else {
                        MyToast.show("最少选择一项");
                    }

                }else{
                    // Step 1 needs at least one step-1 pick before upload; the step-0 picks are
                    // sent along with them.
                    if(flagList2.size()>0)
                    upload();
                    else{
                        MyToast.show("最少选择一项");
                    }
                }
                break;

        }
    }

    @Override
    protected void onActivityDestroyBuried() {
        // Passes the page code "P33" to setBuried, inherited from BaseActivity.
        setBuried("P33");
    }

}
