/*
 * Shows a paged list of a steward's talk posts in a RecyclerView, where tapping an item opens its
 * detail page and each item has a like button. onCreateView binds the view, reads the member and
 * manager ids, builds the adapter over talksList and wires the click listeners. The host then
 * drives loading through refresh and nextPage, and both call getTalks and advance currentPage.
 * getTalks' callback adds each page to the shared talksList, updates totalPages and reports
 * completion through IStewardListListener.
 */
package com.renvalia.main.steward;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.renvalia.R;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.entity.StewardTalkItem;
import com.renvalia.main.steward.adapter.TalkAdapter;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.OkGoUtil;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.okgoconfig.model.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StewardTalkFragment extends RxFragment {
    private Unbinder unbinder;

    @BindView(R.id.rv_steward)
    RecyclerView rvStewardTalk;

    private TalkAdapter mTalkAdapter;
    /**
     * Backing list shared by reference with mTalkAdapter, so every add or clear here must be
     * followed by a notify call on the adapter.
     */
    private List<StewardTalkItem.ContentBean> talksList;
    private Context mContext;
    private View epViewTalk;
    /**
     * Next page index to request, starting at zero; it is advanced right after each getTalks call,
     * before that call's response arrives.
     */
    private int currentPage=0;

    private IStewardListListener listListener;
    private String pageSize = "10";
    /**
     * Last page index reported by the server, and pages 0 through totalPages are all requested.
     * With 3, refresh plus three nextPage calls fetch pages 0 to 3, and a fourth nextPage only
     * finishes load-more.
     */
    private int totalPages = 0;
    private String memberId;
    /**
     * Static, so one value is shared by every instance of this fragment, and each onCreateView
     * overwrites it from its own arguments.
     */
    private static String managerId;

    public void setListListener(IStewardListListener listListener) {
        this.listListener = listListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_steward_talk, container, false);

        unbinder = ButterKnife.bind(this, view);

        // If this is still empty when a request is made, getTalks reads it again from the same
        // key.
        memberId = MySharedData.sharedata_ReadString(getActivity(), "cardid");
        // getArguments() must be non-null here; an empty value is replaced from shared data in
        // getTalks.
        managerId =getArguments().getString("managerMemberId");

        //初始化recyclerview
        initRecyclerView();
        // Must follow initRecyclerView, because the listeners are set on mTalkAdapter, which that
        // call creates.
        initListen();
        return view;
    }

    private void initListen() {
        mTalkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (C.antiShake.check(view.getId())) {
                    return;
                }
                StewardTalkItem.ContentBean bean = talksList.get(position);
                int treasureId = bean.getTreasureId();
                // Items without a positive treasureId open nothing, while the like handler below
                // rejects only exactly zero.
                if (treasureId <= 0) {
                    return;
                }

                // The detail URL is C.talk_detail with the id appended, so id 42 gives
                // C.talk_detail + "42".
                JumpToPageH5.jump2Normal(mContext,C.talk_detail+String.valueOf(treasureId));
            }
        });

        mTalkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Kept across clicks, so if the clicked child is neither like container it still holds
            // the previous image, or null.
            private ImageView ivZan;

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StewardTalkItem.ContentBean bean = talksList.get(position);
                int treasureId = bean.getTreasureId();
                // Checked locally, so an item already liked only shows a toast and sends no
                // request.
                boolean praised = bean.isPraised();
                if (treasureId == 0) {
                    return;
                }
                if (praised) {
                    Toast.makeText(mContext, "您已经赞过啦！", Toast.LENGTH_SHORT).show();
                }else  {
                    if (view.getId()==R.id.ll_zan_nopic){
                        ivZan = view.findViewById(R.id.iv_zan_nopic);
                    }else if (view.getId() == R.id.ll_zan_pic){

                        ivZan = view.findViewById(R.id.iv_zan_pic);
                    }
                    praisTalk(treasureId,ivZan,bean,position);
                }
            }

            // Sends the like for one item; on success it updates the bean in place and redraws
            // only that row, so the count goes up by one without reloading the page. Failures show
            // a tip via OkGoUtil and leave the item unchanged.
            private void praisTalk(int treasureId, ImageView view, StewardTalkItem.ContentBean bean, int position) {

                HashMap<String,String> map = new HashMap<>();
                map.put("memberId",memberId);
                map.put("attr","2");
                map.put("id",treasureId+"");
                map.put("typeState","0");
                MyHttpRequest.postRequest(C.zan_steward, this, map, new JsonCallback<SimpleResponse>() {
                    @Override
                    public void onError(Response<SimpleResponse> response) {
                        OkGoUtil.onErrorTips(mContext,response);
                    }

                    @Override
                    public void onSuccess(Response<SimpleResponse> response) {
                        // A body with isSuccess false leaves the item as it was and shows nothing.
                        if (response.body().isSuccess){
                            bean.setPraised(true);
                            bean.setPraisedNum(bean.getPraisedNum()+1);
                            mTalkAdapter.notifyItemChanged(position);
                        }
                    }
                });
            }
        });
    }

    private void initRecyclerView() {
        rvStewardTalk.setNestedScrollingEnabled(false);
        rvStewardTalk.setFocusable(false);
        rvStewardTalk.setHasFixedSize(false);
        // mContext is already set here, because onAttach runs before onCreateView.
        rvStewardTalk.setLayoutManager(new LinearLayoutManager(mContext));
        talksList = new ArrayList<>();
        mTalkAdapter = new TalkAdapter(talksList);
        mTalkAdapter.openLoadAnimation();
        rvStewardTalk.setAdapter(mTalkAdapter);
        // Built once here, but getTalks attaches it only when a load leaves the list empty or
        // fails.
        epViewTalk = LayoutInflater.from(mContext).inflate(R.layout.empty_view_talk_consume, null, false);
        TextView tvTips = epViewTalk.findViewById(R.id.tv_empty_tips);
        tvTips.setText(getResources().getString(R.string.this_steward_so_lowkey_have_no_say));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroyView() {
        // Clears rvStewardTalk; request callbacks that arrive later still work on mTalkAdapter and
        // talksList.
        unbinder.unbind();
        super.onDestroyView();
    }

    public void refresh() {
        currentPage = 0;
        totalPages = 0;

        // new Handler() uses the calling thread's Looper, so refresh must be called from a thread
        // that has one.
        Handler handler = new Handler();
        // The first page is fetched after 100 ms, and getTalks captures page 0 before currentPage
        // becomes 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getTalks();
                currentPage++;
            }
        }, 100);
    }

    public void nextPage() {
        //判断多页,如果当前页大于总页数说明没有更多,不再请求
        if (currentPage<=totalPages){
            getTalks();
            ++currentPage;
        }else{
            //已无更多,不再处理,更改状态为finishLoadMore
            if(listListener!=null){
                listListener.finishLoadMore();
            }
        }
    }

    private void getTalks() {
        // Falls back to the stored manager id when the arguments gave none.
        if (StringUtils.isEmpty(managerId)) {
            managerId = MySharedData.sharedata_ReadString(mContext,Constants.managerMemberId);
        }
        KLog.e( "=---------==managerId "+managerId);
        HashMap<String,String> map = new HashMap<>();
        if (StringUtils.isEmpty(memberId)) {
            memberId = MySharedData.sharedata_ReadString(getActivity(), "cardid");
        }

        KLog.e("==memberid: " + memberId);
        // 请求的页码,回调时currentPage已自增
        final int requestPage = currentPage;
        map.put("pageIndex",String.valueOf(currentPage));
        map.put("memberId",memberId);
        map.put("pageSize", pageSize);
        map.put("managerId",managerId);
        KLog.e(map.size());
        Type type = new TypeToken<LzyResponse<StewardTalkItem>>(){
        }.getType();
        MyHttpRequest.getDefault().getRequest(type,this, C.get_steward_talks, map, false, new ObserverCallback<StewardTalkItem>() {
            @Override
            public void onSuccess(StewardTalkItem stewardTalkItem) {
                if(stewardTalkItem==null) return;
                int pageTotal = stewardTalkItem.getPageTotal();
                // Overwritten on every response, so the total from the latest page controls
                // nextPage.
                totalPages = pageTotal;
                //第一页时清空旧数据
                if(requestPage==0&&talksList!=null&&talksList.size()>0){
                    talksList.clear();
                    mTalkAdapter.notifyDataSetChanged();
                }
                List<StewardTalkItem.ContentBean> content = stewardTalkItem.getContent();
                if (content != null && content.size()>0){
                    for (StewardTalkItem.ContentBean it :
                            content) {
                        // Items with an image get layout type 1, and text-only items get 0.
                        if (!StringUtils.isEmpty(it.getTreasureImg())) {
                            it.setLAYOUT_TYPE(1);
                        } else {
                            it.setLAYOUT_TYPE(0);
                        }
                    }
                    talksList.addAll(content);
                    KLog.e("====talksList.size: "+ talksList.size());
                    mTalkAdapter.notifyDataSetChanged();
                    // Compares currentPage, which is one past requestPage when no other load has
                    // started, so with pageTotal 3 this matches on the answer for page 2.
                    if(currentPage==pageTotal&&listListener!=null){
                        //最后一页
                        listListener.finishRefresh();
                    }
                }

                //空页面
                if (talksList.size() <= 0) {
                    mTalkAdapter.setEmptyView(epViewTalk);
                }

                //刷新结束
                if (listListener != null) {
                    listListener.finishRefresh();
                }
                //加载更多结束
                if(listListener!=null){
                    listListener.finishLoadMore();
                }
                
            }

            @Override
            public void onError(String msg) {
                //空页面
                mTalkAdapter.setEmptyView(epViewTalk);
                if (listListener != null) {
                    listListener.finishRefresh();
                }
                //加载更多结束
                if(listListener!=null){
                    listListener.finishLoadMore();

                }

            }
        });
    }
}
