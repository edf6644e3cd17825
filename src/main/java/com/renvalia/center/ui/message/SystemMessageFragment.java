/*
 * Shows four message-category counts and opens the matching list screen when a row is tapped.
 * createView inflates the layout, onCreateView binds it, and initView then registers for EventBus
 * events and sends the first count request. Each Readed2MsgFresh event with refresh set sends the
 * request again. getMessageLists reads the stored member id, asks the server for a MsgChatItem,
 * and writes its counts into the four labels. onDestroyView undoes the EventBus registration and
 * the view binding, and the binding sets the labels back to null.
 */
package com.renvalia.center.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.ui.SystemMessageActivity;
import com.renvalia.center.ui.message.entity.MsgChatItem;
import com.renvalia.center.ui.message.event.Readed2MsgFresh;
import com.renvalia.connect.C;
import com.renvalia.main.circles.LazyLoadFragment;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.StatisticAnalysisUtil;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageFragment extends LazyLoadFragment {
    @BindView(R.id.system_message_tv)
    TextView systemMessageTv;
    @BindView(R.id.system_comment_tv)
    TextView systemCommentlTv;
    @BindView(R.id.system_praised_tv)
    TextView systemPraisedTv;
    @BindView(R.id.system_follow_tv)
    TextView systemFollowTv;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding sets
     * the four TextView fields to null.
     */
    Unbinder unbinder;
    /**
     * Read again from shared data on each request; only the latest value is kept.
     */
    private String memberId;

    /**
     * 设置布局ID资源
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_message, container, false);
    }

    /**
     * 初始化view的各控件
     */
    @Override
    protected void initView(View view) {
        // Paired with the unregister in onDestroyView. EventBus throws if the same instance
        // registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        getMessageLists();
    }

    /**
     * 一般为设置监听器
     */
    @Override
    protected void initListener() {

    }

    /**
     * 主要用于数据的加载
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Sends one request to C.msgLists with the member id as its only parameter. On success it
     * fills the four labels with texts such as "评论 (3)" for a comment count of 3. Nothing is sent
     * while the labels are unbound.
     */
    public void getMessageLists() {
        final String url = C.msgLists;
        if (systemMessageTv == null) {
            return;
        }
        // Read on every call, so a changed "cardid" value is used at the next refresh.
        memberId = MySharedData.sharedata_ReadString(getActivity(), "cardid");
        Map<String, String> map = new HashMap<>();
        map.put("memberId", memberId);
        // The anonymous TypeToken subclass keeps the full generic type LzyResponse<MsgChatItem>,
        // which a plain class literal cannot carry, so the response can be parsed into that
        // wrapper.
        Type type = new TypeToken<LzyResponse<MsgChatItem>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, url, map, false, new ObserverCallback<MsgChatItem>() {
            @Override
            public void onSuccess(MsgChatItem msgChatItem) throws Exception {
                int commentCount = msgChatItem.getCommentCount();
                int followCount = msgChatItem.getFollowCount();
                int lickCount = msgChatItem.getPraisedCount();
                int systemMessageCount = msgChatItem.getSysMsgCount();
                // The view can be destroyed while the request is in flight. unbind then sets the
                // labels to null, and this check keeps the callback from touching them.
                if (systemMessageTv == null) {
                    return;
                }
                systemMessageTv.setText("系统消息 (" + systemMessageCount + ")");
                systemCommentlTv.setText("评论 (" + commentCount + ")");
                systemPraisedTv.setText("点赞 (" + lickCount + ")");
                systemFollowTv.setText("关注 (" + followCount + ")");
            }

            @Override
            public void onError(String msg) {

            }
        });

    }

    /**
     * Delivered on the main thread, so getMessageLists may touch the views. Events with refresh
     * false are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscribeFresh(Readed2MsgFresh msgFresh) {
        if (msgFresh.refresh) {
            KLog.i("消息列表刷新");
            getMessageLists();
        }
    }

    public SystemMessageFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the base class; the four TextView fields stay null
        // until this call.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.system_message_ll, R.id.system_comment_ll, R.id.system_praised_ll, R.id.system_follow_ll})
    public void onViewClicked(View view) {
        // When C.antiShake.check reports true for this view id, the click is ignored and nothing
        // opens.
        if (C.antiShake.check(view.getId())) {
            return;
        }
        // Each row opens its own activity and then records a statistics point with a fixed code
        // for that row. Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.system_message_ll:
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
                StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10059");
                break;
            case R.id.system_comment_ll:
                startActivity(new Intent(getActivity(), MsgCommentActivity.class));
                StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10060");
                break;
            case R.id.system_praised_ll:
                startActivity(new Intent(getActivity(), MsgLikesListActivity.class));
                StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10061");
                break;
            case R.id.system_follow_ll:
                startActivity(new Intent(getActivity(), FollowListActivity.class));
                StatisticAnalysisUtil.getInstance().buriedPoint(getActivity(), "10062");
                break;
        }
    }
}
