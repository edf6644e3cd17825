/*
 * Shows an achievement leaderboard: the signed-in member's own rank in a header row, the top three
 * entries in three fixed podium slots, and every later entry in a RecyclerView. onCreate first
 * fills the header from the stored name and avatar, then calls getPersonRanking. Both the success
 * and error callbacks of that request call getAchievementRanking, so the leaderboard request is
 * sent only after the personal request has finished, whether it succeeded or failed. The adapter
 * starts on the empty list field and later receives the server list minus its first three entries.
 * A scroll listener adds an end-of-list footer once the page has been scrolled.
 */
package com.renvalia.main.credit;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.adapter.AchievementRankingAdapter;
import com.renvalia.main.entity.PersonRankingEntity;
import com.renvalia.main.entity.UserAchieveRanking;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AchievementRankingActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recycler_view;
    TextView common_title_txt;
    LinearLayout common_title_back;
    LinearLayout ll_first;
    LinearLayout ll_second;
    LinearLayout ll_third;
    CircleImageView iv_header_1;
    CircleImageView iv_header_2;
    CircleImageView iv_header_3;
    TextView tv_user_name1;
    TextView tv_user_name2;
    TextView tv_user_name3;
    TextView tv_achievement_count1;
    TextView tv_achievement_count2;
    TextView tv_achievement_count3;
    CircleImageView iv_my_header;
    TextView tv_my_name;
    TextView tv_my_ranking;
    View view_line;
    NestedScrollView scroll_view;

    /**
     * Loaded once in initViews from the app assets and shared by the rank view and the three
     * podium count views.
     */
    private Typeface typeface;

    private AchievementRankingAdapter adapter;
    /**
     * Empty backing list handed to the adapter at setup; results arrive later through setNewData,
     * not by filling this list.
     */
    private List<UserAchieveRanking> list = new ArrayList<>();

    /**
     * Inflated once in initViews and attached as the adapter footer at most once, by the scroll
     * listener.
     */
    private View list_end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_ranking);
        // The view fields are used right after setContentView, so they must already be bound here.
        // The two fetches run last because their callbacks write into views that initViews has set
        // up.
        common_title_txt.setText("成就排行");
        initState();
        initViews();
        initEvent();
        getPersonRanking();
    }

    private void initViews() {
        typeface = Typeface.createFromAsset(getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        tv_my_ranking.setTypeface(typeface);
        tv_achievement_count1.setTypeface(typeface);
        tv_achievement_count2.setTypeface(typeface);
        tv_achievement_count3.setTypeface(typeface);

        list_end = getLayoutInflater().inflate(R.layout.footer_list_end, null);

        adapter = new AchievementRankingAdapter(list);
        // With nested scrolling off, the RecyclerView does not scroll on its own, so the list
        // moves together with the podium inside the outer NestedScrollView.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setFocusableInTouchMode(false);
        recycler_view.requestFocus();
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);

        String name = MySharedData.sharedata_ReadString(this, "username");
        String img = MySharedData.sharedata_ReadString(this, "imgurl");

        GlideUtils.loadAvatar(mContext, img, iv_my_header);
        // Placeholder rank "999+" with tab spacing, in the same layout the server result later
        // uses without the trailing "名".
        tv_my_name.setText(name + "\t\t\t" + "999+");

        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any offset below the top adds the footer. The getFooterLayout() null check keeps
                // it from being added twice, and scrolling back to zero does not remove it.
                if (scrollY > 0) {
                    if (adapter.getFooterLayout() == null) {
                        adapter.addFooterView(list_end);
                    }
                }
            }
        });
    }

    private void initEvent() {
        common_title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Asks for the current member's rank, sending the stored "cardid" value as the "id" parameter.
     */
    private void getPersonRanking() {
        String url = C.personRank;
        HashMap<String, String> maps = new HashMap<>();
        String cardid = MySharedData.sharedata_ReadString(AchievementRankingActivity.this, "cardid");
        maps.put("id", cardid);

        MyHttpRequest.getDefault()
                .getRequest(new TypeToken<LzyResponse<PersonRankingEntity>>() {
                }.getType(), this, url, maps, true, new ObserverCallback<PersonRankingEntity>() {
                    @Override
                    public void onSuccess(PersonRankingEntity res) throws Exception {
                        // The server avatar replaces the cached one loaded in initViews.
                        GlideUtils.loadAvatar(AchievementRankingActivity.this, res.getMemberAvatar(),iv_my_header);

                        String rank = res.getRank();
                        // An empty or null rank falls back to "999+". For example, rank "" shows
                        // "name\t\t\t999+名" and rank "12" shows "name\t\t\t12名".
                        String str = TextUtils.isEmpty(rank) ? "999+" : rank;

                        tv_my_name.setText(res.getMemberName() + "\t\t\t" + str + "名");
                        tv_my_ranking.setText(res.getAchieveCount());

                        // Chained here and in onError, so the leaderboard loads whether or not the
                        // personal rank request succeeds.
                        getAchievementRanking();
                    }

                    @Override
                    public void onError(String msg) {
                        getAchievementRanking();
                    }
                });
    }

    /**
     * Fetches the full leaderboard with no parameters and splits it between the podium slots and
     * the adapter.
     */
    private void getAchievementRanking() {
        String url = C.selectRank;

        MyHttpRequest.getDefault()
                .getRequest(new TypeToken<LzyResponse<ArrayList<UserAchieveRanking>>>(){}.getType(), this, url, null, true, new ObserverCallback<ArrayList<UserAchieveRanking>>() {
                    @Override
                    public void onSuccess(ArrayList<UserAchieveRanking> res) throws Exception {
                        // The divider shows only when at least one entry arrived. A null list
                        // hides it and then returns, leaving the podium and list untouched.
                        if (res != null && res.size() > 0) {
                            view_line.setVisibility(View.VISIBLE);
                        } else {
                            view_line.setVisibility(View.GONE);
                        }

                        if (res == null) {
                            return;
                        }

                        // With more than three entries, the first three go to the podium and the
                        // rest to the adapter. With 5 entries, indexes 0 to 2 fill the slots and
                        // subList(3, 5) hands entries 3 and 4 to the list; subList is a view over
                        // res, not a copy.
                        if (res.size() > 3) {
                            ll_first.setVisibility(View.VISIBLE);
                            ll_second.setVisibility(View.VISIBLE);
                            ll_third.setVisibility(View.VISIBLE);

                            setUserImg(res.get(0), iv_header_1, tv_user_name1, tv_achievement_count1);
                            setUserImg(res.get(1), iv_header_2, tv_user_name2, tv_achievement_count2);
                            setUserImg(res.get(2), iv_header_3, tv_user_name3, tv_achievement_count3);

                            adapter.setNewData(res.subList(3, res.size()));
                        } else if (res.size() > 0 && res.size() <= 3) {
                            if (res.size() == 1) {
                                ll_first.setVisibility(View.VISIBLE);
                                setUserImg(res.get(0), iv_header_1, tv_user_name1, tv_achievement_count1);
                            } else if (res.size() == 2) {
                                ll_first.setVisibility(View.VISIBLE);
                                ll_second.setVisibility(View.VISIBLE);

                                setUserImg(res.get(0), iv_header_1, tv_user_name1, tv_achievement_count1);
                                setUserImg(res.get(1), iv_header_2, tv_user_name2, tv_achievement_count2);
                            } else if (res.size() == 3) {
                                ll_first.setVisibility(View.VISIBLE);
                                ll_second.setVisibility(View.VISIBLE);
                                ll_third.setVisibility(View.VISIBLE);

                                setUserImg(res.get(0), iv_header_1, tv_user_name1, tv_achievement_count1);
                                setUserImg(res.get(1), iv_header_2, tv_user_name2, tv_achievement_count2);
                                setUserImg(res.get(2), iv_header_3, tv_user_name3, tv_achievement_count3);
                            }
                        }

                    }

                    // Failures are ignored, so the screen keeps its current podium and list.
                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Fills one podium slot with an entry's avatar, name and achievement count. The caller is
     * responsible for making the slot's container visible.
     */
    private void setUserImg(UserAchieveRanking ranking, CircleImageView img, TextView tv_name, TextView tv_count) {
        GlideUtils.loadAvatar(this, ranking.getMemberAvatar(), img);
        tv_name.setText(ranking.getMemberName());
        tv_count.setText(ranking.getAchieveCount());
    }

}
