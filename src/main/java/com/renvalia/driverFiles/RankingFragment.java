/*
 * Shows a leaderboard in three tabs, each backed by its own request for the user under the
 * "cardid" shared value. The screen has top-three slots, a list of the remaining entries, and a
 * footer with the user's own position, avatar, badge and value. newInstance stores a tag in the
 * arguments, createView reads it, and lazyLoad uses it to pick the first request; after that, tab
 * taps call the three fetch methods directly. Each fetch marks its tab through setTab and on
 * success passes the result to setData with TYPE_1, TYPE_2 or TYPE_3, which picks the figure and
 * unit shown. setData also records the top-three user ids in headerid1 to headerid3 so onClick can
 * open their personal pages.
 */
package com.renvalia.driverFiles;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.driverFiles.adapter.RankAdapter;
import com.renvalia.driverFiles.entity.RankDistanceResult;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.publics.AliCloudUtil;
import com.renvalia.publics.GlideUtils;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.Tools;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.widgets.CircleImageView;

import java.util.ArrayList;

public class RankingFragment extends LazyLoadFragment implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.view_tab_1)
    View view_tab_1;
    @BindView(R.id.ll_tab1)
    LinearLayout ll_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;
    @BindView(R.id.view_tab_2)
    View view_tab_2;
    @BindView(R.id.ll_tab2)
    LinearLayout ll_tab2;
    @BindView(R.id.tv_tab3)
    TextView tv_tab3;
    @BindView(R.id.view_tab_3)
    View view_tab_3;
    @BindView(R.id.ll_tab3)
    LinearLayout ll_tab3;
    @BindView(R.id.ll_first)
    LinearLayout ll_first;
    @BindView(R.id.iv_header_1)
    CircleImageView iv_header_1;
    @BindView(R.id.tv_user_name1)
    TextView tv_user_name1;
    @BindView(R.id.tv_user_info1)
    TextView tv_user_info1;
    @BindView(R.id.tv_user_info_lable1)
    TextView tv_user_info_lable1;

    @BindView(R.id.ll_second)
    LinearLayout ll_second;
    @BindView(R.id.iv_header_2)
    CircleImageView iv_header_2;
    @BindView(R.id.tv_user_name2)
    TextView tv_user_name2;
    @BindView(R.id.tv_user_info2)
    TextView tv_user_info2;
    @BindView(R.id.tv_user_info_lable2)
    TextView tv_user_info_lable2;

    @BindView(R.id.ll_third)
    LinearLayout ll_third;
    @BindView(R.id.iv_header_3)
    CircleImageView iv_header_3;
    @BindView(R.id.tv_user_name3)
    TextView tv_user_name3;
    @BindView(R.id.tv_user_info3)
    TextView tv_user_info3;
    @BindView(R.id.tv_user_info_lable3)
    TextView tv_user_info_lable3;

    @BindView(R.id.iv_my_head)
    CircleImageView iv_my_head;
    @BindView(R.id.iv_my_vip)
    ImageView iv_my_vip;
    @BindView(R.id.tv_my_rank)
    TextView tv_my_rank;
    @BindView(R.id.tv_my_name)
    TextView tv_my_name;
    @BindView(R.id.tv_my_info)
    TextView tv_my_info;
    @BindView(R.id.tv_my_info_lable)
    TextView tv_my_info_lable;
    /**
     * Shows ranks from the fourth on; setData hands it a sublist and the current type.
     */
    private RankAdapter adapter;
    public Context mContext;



    /**
     * Read from the arguments in createView; 0 loads the first tab and any other value loads the
     * second.
     */
    private int tag;

    /**
     * User ids of the top-three entries; they are reset to "" on every setData, so a tap on an
     * unfilled slot passes an empty id.
     */
    private String headerid1;
    private String headerid2;
    private String headerid3;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * The tag survives only through these arguments; a fragment built with the plain constructor
     * has no arguments and keeps tag 0.
     */
    public static RankingFragment newInstance(int tag) {
        Bundle args = new Bundle();
        args.putInt("tag", tag);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(args);
        return fragment;

    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Read here, ahead of lazyLoad, because lazyLoad branches on tag.
            getArgData();
        return inflater.inflate(R.layout.df_frag_ranking, container, false);
    }

    private void getArgData() {
        Bundle arguments = getArguments();
        if (arguments!=null){
            tag = arguments.getInt("tag");
        }

    }

    @Override
    protected void initView(View view) {
        // The four value fields share one lazily created font; names and labels keep the default
        // face.
        initTxtType(tv_user_info1);
        initTxtType(tv_user_info2);
        initTxtType(tv_user_info3);
        initTxtType(tv_my_info);


        adapter=new RankAdapter();
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        // One listener serves the three tabs and the four avatars; onClick tells them apart by
        // view id.
        ll_tab1.setOnClickListener(this);
        ll_tab2.setOnClickListener(this);
        ll_tab3.setOnClickListener(this);

        iv_header_1.setOnClickListener(this);
        iv_header_2.setOnClickListener(this);
        iv_header_3.setOnClickListener(this);
        iv_my_head.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Only the first two tabs can be the initial one; the third loads only on a tap.
        if (tag==0){
            getRankDistance();
        }else {
            getRankdayDistance();
        }
    }


    public void getRankDistance() {


        // The tab is highlighted before the request starts, so it changes even when the request
        // fails.
        setTab(0);
        String url = C.getRankDistance + "userID=" + MySharedData.sharedata_ReadString(mContext, "cardid");

        // The anonymous TypeToken subclass keeps the generic type LzyResponse<RankDistanceResult>
        // available at runtime for parsing.
        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<RankDistanceResult>>() {
        }.getType(), this, url, null, true, new ObserverCallback<RankDistanceResult>() {
            @Override
            public void onSuccess(RankDistanceResult rankDistanceResult) throws Exception {
                    // TYPE_1 makes setData show totalDriveDistance with a km unit.
                    setData(rankDistanceResult,TYPE_1);
            }

            @Override
            public void onError(String msg) {

                // Failures only show a toast; the previously shown ranking stays on screen.
                showToast(msg);
            }
        });
    }


    public void getRankdayDistance() {

        setTab(1);
        String url = C.getRankdayDistanceNew + "userID=" + MySharedData.sharedata_ReadString(mContext, "cardid");

        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<RankDistanceResult>>() {
        }.getType(), this, url, null, true, new ObserverCallback<RankDistanceResult>() {
            @Override
            public void onSuccess(RankDistanceResult rankDistanceResult) throws Exception {
                // TYPE_2 makes setData show the distance field with a km unit.
                setData(rankDistanceResult,TYPE_2);
            }

            @Override
            public void onError(String msg) {

                showToast(msg);
            }
        });
    }

    /**
     * Reached only from the third tab's tap.
     */
    public void getRankallDays() {
        setTab(2);
        String url = C.getRankallDays + "userID=" + MySharedData.sharedata_ReadString(mContext, "cardid");

        MyHttpRequest.getDefault().getRequest(new TypeToken<LzyResponse<RankDistanceResult>>() {
        }.getType(), this, url, null, true, new ObserverCallback<RankDistanceResult>() {
            @Override
            public void onSuccess(RankDistanceResult rankDistanceResult) throws Exception {
                // TYPE_3 makes setData show totalExp with the day unit.
                setData(rankDistanceResult,TYPE_3);
            }

            @Override
            public void onError(String msg) {

                showToast(msg);
            }
        });
    }

    /**
     * Fills the footer, then the top-three slots, then the list. The slots are hidden first and
     * shown again per entry, so a shorter result never leaves earlier entries visible.
     */
    private void setData(RankDistanceResult rankDistanceResult,int type) {
        //我的信息
        String position = rankDistanceResult.getPosition();
        // A position of "-1" or empty shows the no-rank text; any other value gets a suffix, e.g.
        // "12" becomes "12名".
        if ("-1".equals(position)||TextUtils.isEmpty(position)){
            tv_my_rank.setText("暂无排名");
        }else {
            tv_my_rank.setText(rankDistanceResult.getPosition()+"名");
        }

        // The avatar path goes through AliCloudUtil.getThumbnail at 300 by 300, with the default
        // head drawable as Glide's placeholder and error image.
        String headthumbnail = AliCloudUtil.getThumbnail(rankDistanceResult.getAvatorPath(), 300, 300);
        GlideUtils.loadCustomCircle(mContext, headthumbnail, iv_my_head, R.drawable.default_user_head, R.drawable.default_user_head);
        // SVIP is checked first, so a user flagged both ways shows the SVIP badge, and the badge
        // is hidden when neither flag is set; getVipInfo() must be non-null here.
        if (rankDistanceResult.getVipInfo().isSvip()) {
            iv_my_vip.setBackgroundResource(R.drawable.ic_svip);
            iv_my_vip.setVisibility(View.VISIBLE);
        } else if (rankDistanceResult.getVipInfo().isVip()) {
            iv_my_vip.setBackgroundResource(R.drawable.ic_vip);
            iv_my_vip.setVisibility(View.VISIBLE);
        }else {
            iv_my_vip.setVisibility(View.GONE);
        }

        String lable = "";
        // A type outside 1 to 3 leaves lable empty and the footer value unchanged; the same lable
        // is reused for every top-three entry.
        switch (type){
            case TYPE_1:
                lable="km";
                tv_my_info.setText(Tools.keepDecimal(rankDistanceResult.getTotalDriveDistance()));
                tv_my_info_lable.setText(lable);
                break;
            case TYPE_2:
                lable="km";
                tv_my_info.setText(Tools.keepDecimal( rankDistanceResult.getDistance())) ;
                tv_my_info_lable.setText(lable);
                break;
            case TYPE_3:
                lable="天";
                tv_my_info.setText(Tools.keepDecimal(rankDistanceResult.getTotalExp())) ;
                tv_my_info_lable.setText(lable);
                break;
        }


        headerid1 = "";
        headerid2 = "";
        headerid3 = "";
        //重置
        ll_first.setVisibility(View.INVISIBLE);
        ll_second.setVisibility(View.INVISIBLE);
        ll_third.setVisibility(View.INVISIBLE);

        //前3
        ArrayList<RankDistanceResult.Rank> rankings = rankDistanceResult.getRanking();
        // Up to three entries fill only the top slots and the list is emptied; an empty ranking
        // leaves all three slots hidden. rankings must be non-null.
        if (rankings.size()<=3){
            if (rankings.size()==1){
                headerid1=rankings.get(0).getUserID();
                ll_first.setVisibility(View.VISIBLE);
                setHeaderTv(rankings.get(0), tv_user_name1, tv_user_info1, tv_user_info_lable1, iv_header_1, lable,type);
            }else if (rankings.size()==2){
                headerid1=rankings.get(0).getUserID();
                headerid2=rankings.get(1).getUserID();
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.VISIBLE);
                setHeaderTv(rankings.get(0), tv_user_name1, tv_user_info1, tv_user_info_lable1, iv_header_1, lable,type);
                setHeaderTv(rankings.get(1), tv_user_name2, tv_user_info2, tv_user_info_lable2, iv_header_2, lable,type);
            }else if (rankings.size()==3){
                headerid1=rankings.get(0).getUserID();
                headerid2=rankings.get(1).getUserID();
                headerid3=rankings.get(2).getUserID();
                ll_first.setVisibility(View.VISIBLE);
                ll_second.setVisibility(View.VISIBLE);
                ll_third.setVisibility(View.VISIBLE);
                setHeaderTv(rankings.get(0), tv_user_name1, tv_user_info1, tv_user_info_lable1, iv_header_1, lable,type);
                setHeaderTv(rankings.get(1), tv_user_name2, tv_user_info2, tv_user_info_lable2, iv_header_2, lable,type);
                setHeaderTv(rankings.get(2), tv_user_name3, tv_user_info3, tv_user_info_lable3, iv_header_3, lable,type);
            }
            adapter.setNewData(new ArrayList<RankDistanceResult.Rank>());
        }else {
            // With more than three entries, the first three fill the top slots and the rest go to
            // the list, e.g. ten entries give subList(3, 10), seven rows.
            headerid1=rankings.get(0).getUserID();
            headerid2=rankings.get(1).getUserID();
            headerid3=rankings.get(2).getUserID();
            ll_first.setVisibility(View.VISIBLE);
            ll_second.setVisibility(View.VISIBLE);
            ll_third.setVisibility(View.VISIBLE);

            setHeaderTv(rankings.get(0), tv_user_name1, tv_user_info1, tv_user_info_lable1, iv_header_1, lable,type);
            setHeaderTv(rankings.get(1), tv_user_name2, tv_user_info2, tv_user_info_lable2, iv_header_2, lable,type);
            setHeaderTv(rankings.get(2), tv_user_name3, tv_user_info3, tv_user_info_lable3, iv_header_3, lable,type);

            // The adapter type is set only in this branch, since in the other branch its list is
            // empty.
            adapter.setType(type);
            adapter.setNewData(rankings.subList(3,rankings.size()));
        }
    }

    /**
     * Fills one top-three slot with the avatar, the name, the figure chosen by type, the shared
     * lable, and a badge drawn right of the name.
     */
    private void setHeaderTv(RankDistanceResult.Rank rank, TextView tv_user_name, TextView tv_user_info, TextView tv_user_info_lable, CircleImageView iv_header, String lable,int type) {
        String thumbnail = AliCloudUtil.getThumbnail(rank.getAvatorPath(), 300, 300);
        GlideUtils.loadCustomCircle(mContext, thumbnail, iv_header, R.drawable.default_user_head, R.drawable.default_user_head);
        // 5 pixels of spacing between the name and its badge.
        tv_user_name.setCompoundDrawablePadding(5);
        String tvInfo="";
        // A type outside 1 to 3 leaves tvInfo empty.
        switch (type){
            case TYPE_1:
                tvInfo=Tools.keepDecimal(rank.getTotalDriveDistance());
                break;
            case TYPE_2:
                tvInfo=Tools.keepDecimal(rank.getDistance());
                break;
            case TYPE_3:
                tvInfo=Tools.keepDecimal(rank.getTotalExp());
                break;
        }

        tv_user_name.setText(rank.getUserName());
        tv_user_info.setText(tvInfo);
        tv_user_info_lable.setText(lable);
        // Uses the same SVIP-first order as the footer; -1 clears any badge an earlier result left
        // in this reused slot.
        if (rank.getVipInfo().isSvip()) {
            setImageRight(tv_user_name, R.drawable.ic_svip);
        } else if (rank.getVipInfo().isVip()) {
            setImageRight(tv_user_name, R.drawable.ic_vip);
        }else {
            setImageRight(tv_user_name, -1);
        }
    }

    /**
     * The rank types passed to setData and told apart by the switches above.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    @Override
    public void onClick(View v) {
        // Tab taps refetch every time. Header taps use the ids recorded by the latest setData,
        // which are null before the first successful load, while the user's own head reads cardid
        // on each tap.
        switch (v.getId()) {
            case R.id.ll_tab1:
                getRankDistance();
                break;
            case R.id.ll_tab2:
                getRankdayDistance();
                break;
            case R.id.ll_tab3:
                getRankallDays();
                break;

            case R.id.iv_header_1:
               JumpToPageH5.jump2PersonalPage(mContext, headerid1);

                break;
            case R.id.iv_header_2:
                JumpToPageH5.jump2PersonalPage(mContext, headerid2);
                break;
            case R.id.iv_header_3:
                JumpToPageH5.jump2PersonalPage(mContext, headerid3);
                break;
            case R.id.iv_my_head:
                JumpToPageH5.jump2PersonalPage(mContext, MySharedData.sharedata_ReadString(getActivity(), "cardid"));
                break;

        }
    }

    /**
     * Clears all three tabs before marking one, so exactly one tab is marked for index 0 to 2 and
     * none for any other value.
     */
    private void setTab(int index) {
        tv_tab1.setSelected(false);
        tv_tab1.getPaint().setFakeBoldText(false);
        view_tab_1.setVisibility(View.INVISIBLE);

        tv_tab2.setSelected(false);
        tv_tab2.getPaint().setFakeBoldText(false);
        view_tab_2.setVisibility(View.INVISIBLE);

        tv_tab3.setSelected(false);
        tv_tab3.getPaint().setFakeBoldText(false);
        view_tab_3.setVisibility(View.INVISIBLE);

        switch (index) {
            case 0:
                tv_tab1.setSelected(true);
                tv_tab1.getPaint().setFakeBoldText(true);
                view_tab_1.setVisibility(View.VISIBLE);

                break;
            case 1:
                tv_tab2.setSelected(true);
                tv_tab2.getPaint().setFakeBoldText(true);
                view_tab_2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_tab3.setSelected(true);
                tv_tab3.getPaint().setFakeBoldText(true);
                view_tab_3.setVisibility(View.VISIBLE);
                break;
        }
    }



    /**
     * Created on first use by initTxtType and reused for every later field.
     */
    private Typeface type;
    private void initTxtType(TextView view) {
        if (type == null) {
            type = Typeface.createFromAsset(mContext.getAssets(), "AkzidenzGrotesk-MediumCond.otf");
        }
        view.setTypeface(type);
    }

    /**
     * 设置TextView的drawableRight
     */
    private void setImageRight(TextView view, int imgResId) {
        Drawable drawable = null;
        // -1 means no drawable: null is passed and the right-hand slot is cleared.
        if (imgResId != -1 ){
         drawable = ContextCompat.getDrawable(mContext, imgResId);
         // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
         // intrinsic size first; otherwise it would not appear.
         drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        view.setCompoundDrawables(null, null, drawable, null);
    }



}
