package com.renvalia.main.credit.achievements;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.DifficultyLevelBean;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.adapter.AchievementAdapter;
import com.renvalia.main.credit.AchievementRankingActivity;
import com.renvalia.main.entity.AchieveResult;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * My achievements: every achievement of the member in a three-column grid, the earned ones first,
 * under "earned / all"; a tap opens its detail on the whole list, and the ranking link opens the
 * ranking.
 */
public class MyAchievementsActivity extends BaseActivity {

    @BindView(R.id.common_title_txt)
    TextView common_title_txt;
    @BindView(R.id.common_right_txt)
    TextView common_right_txt;
    @BindView(R.id.tv_achieve_count)
    TextView tv_achieve_count;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    private final List<DifficultyLevelBean> list = new ArrayList<>();
    private AchievementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievements);
        initState();
        common_title_txt.setText("我的成就");
        common_right_txt.setText("成就排行");
        adapter = new AchievementAdapter(list);
        // Three achievements per row.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Taps before the first load are ignored because there is nothing to show.
            if (adapter.getData().size() == 0) return;
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            // The detail screen gets the tapped index and a copied ArrayList of the whole grid, as
            // the bundle requires an ArrayList.
            bundle.putParcelableArrayList("list", new ArrayList<>(adapter.getData()));
            AchievementDetailActivity.enter(this, bundle);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloaded each time, so an achievement earned meanwhile shows up on return.
        getAchieve();
    }

    private void getAchieve() {
        HashMap<String, String> params = new HashMap<>();
        // The member is identified by the saved "cardid" value.
        params.put("userId", MySharedData.sharedata_ReadString(this, "cardid"));
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<AchieveResult>>() {
                }.getType(), this, C.achieve, params, true,
                new ObserverCallback<AchieveResult>() {
                    @Override
                    public void onSuccess(AchieveResult result) {
                        // A null result leaves the previous grid and count in place.
                        if (result == null) return;
                        List<DifficultyLevelBean> all = new ArrayList<>();
                        // Earned ones go first, so positions 0 to earned-1 are the earned
                        // achievements. For example, 3 earned and 9 not earned show "3 / 12".
                        int earned = 0;
                        // Either list may be null and then counts as empty.
                        if (result.getMemberAchieveInfoList() != null) {
                            earned = result.getMemberAchieveInfoList().size();
                            all.addAll(result.getMemberAchieveInfoList());
                        }
                        if (result.getMemberAchieveInfos() != null) {
                            all.addAll(result.getMemberAchieveInfos());
                        }
                        tv_achieve_count.setText("已获得的成就  " + earned + "\t/\t" + all.size());
                        adapter.setNewData(all);
                    }

                    @Override
                    public void onError(String msg) {
                        // On error only a toast is shown, and the grid keeps its last data.
                        showToast(msg);
                    }
                });
    }

    @OnClick({R.id.common_title_back, R.id.common_right_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
            case R.id.common_right_txt:
                startActivity(new Intent(this, AchievementRankingActivity.class));
                break;
        }
    }
}
