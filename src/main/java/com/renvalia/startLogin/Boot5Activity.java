/*
 * Shows the user's assigned manager and vehicle as a start screen. onCreate fires a network
 * request for the manager's name, avatar and tag labels, then fills the vehicle image, plate and
 * model at once from locally stored car data. When the request succeeds, the response also saves
 * the manager and fills a tag flow layout from the shared labels list. Either clickable view runs
 * a login check that can open the vehicle service, and this screen closes in both cases.
 */
package com.renvalia.startLogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Boot5Activity extends BaseActivity {

    @BindView(R.id.boot5_head_iv)
    CircleImageView boot5HeadIv;
    @BindView(R.id.boot5_name)
    TextView boot5Name;
    @BindView(R.id.boot5_ll)
    LinearLayout boot5Ll;
    @BindView(R.id.boot5_tf)
    TagFlowLayout boot5Tf;
    @BindView(R.id.boot5_car_iv)
    CircleImageView boot5CarIv;
    @BindView(R.id.boot5_car_name)
    TextView boot5CarName;
    @BindView(R.id.boot5_car_model)
    TextView boot5CarModel;

    /**
     * Assigned in initData, which runs in the same onCreate pass right after the request starts.
     * The main-thread success callback therefore always finds it set before initTagflow inflates
     * tag views.
     */
    private LayoutInflater inflater;
    /**
     * Backs the tag adapter. Labels are only appended, so they keep server order and keep
     * duplicates.
     */
    private List<String> labels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boot5);
        ButterKnife.bind(this);
        initState();
        getData();
        initData();
    }

    private void initData() {
        inflater = LayoutInflater.from(this);
        Map map = NavigationUtil.getCarData(mContext);
        // Each field is written only when its key exists, so an empty map leaves the layout's
        // default texts and image in place.
        if (map.containsKey("imgUrl")) {
            // Joins the stored relative image path onto the picture base URL and asks for a
            // thumbnail at size 100 before loading it into the round car view.
            GlideUtils.loadCarBrand(this, AliCloudUtil.getThumbnail(C.picUrl + (String) map.get("imgUrl"), 100), boot5CarIv);
        }
        if (map.containsKey("carNum")) {
            boot5CarName.setText((CharSequence) map.get("carNum"));
        }
        if (map.containsKey("cartype")) {
            boot5CarModel.setText((CharSequence) map.get("cartype"));
        }
    }

    private void getData() {
        // Reads the member id from shared preferences and sends it as the memberid query
        // parameter.
        String cardid = MySharedData.sharedata_ReadString(mContext, "cardid");
        MyHttpRequest.getRequest(C.steward_vehInfo + "?memberid=" + cardid, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject json = new JSONObject(response.body().toJsonString());
                        // The body is turned back into JSON, and its own isSuccess flag is checked
                        // again before nested fields are read.
                        if (json.getBoolean("isSuccess")) {
                            json = json.getJSONObject("resultData");
                            // The bound views are nulled after unbind, so a response that arrives
                            // after the screen is gone returns here without touching views.
                            if (boot5CarName == null) {
                                return;
                            }
                            json = json.getJSONObject("managerDetail");
                            // Saves the managerDetail object before the views are filled, so the
                            // stored copy does not depend on the display steps below.
                            NavigationUtil.saveManager(Boot5Activity.this, json);
                            boot5Name.setText(json.getString("managerName"));
                            GlideUtils.loadAvatar(Boot5Activity.this, json.getString("managerAvatar"), boot5HeadIv);

                            JSONArray jsonArray = json.getJSONArray("flagList");
                            // Entries that Tools.isNull rejects are skipped; a non-string entry
                            // makes the cast throw, and the catch below ends processing at that
                            // point.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String opits = (String) jsonArray.get(i);
                                if (!Tools.isNull(opits)) {
                                    labels.add(opits);
                                }
                            }
                            // The adapter is built only after labels are fully filled, so it reads
                            // the complete list.
                            initTagflow();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    private void initTagflow() {
        if (boot5Tf == null) {
            return;
        }
        boot5Tf.setAdapter(new TagAdapter(labels) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                // Passing false as the third argument inflates with the flow layout's layout
                // params but leaves attaching to the flow layout itself.
                TextView tv = (TextView) inflater.inflate(R.layout.boot5_item, boot5Tf, false);
                tv.setText(labels.get(position));
                return tv;
            }
        });
    }

    @OnClick({R.id.boot5_plan, R.id.tvDingzhi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.boot5_plan:
            case R.id.tvDingzhi:
                // If the user is not logged in, the login screen opens and the vehicle-service
                // callback is not run.
                LoginSkipUtil.checkLoginJump2Login(mContext, () -> NavigationUtil.jumpVehicleService(Boot5Activity.this));
                // Runs right after the login check, so this screen closes whichever branch was
                // taken.
                finish();
                break;
        }
    }
}
