package com.renvalia.near.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.entity.TopicNewEntity;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.circles.details.TopicDetailActivityNew;
import com.renvalia.main.event.SelectTopicEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 话题列表：上面是全部话题，下面是最近选过的话题(存在本机)。点一个话题：
 * type 0(发布动态时选话题)把它作为 SelectTopicEvent 发给发布页后关闭；
 * type 1(查看更多话题)打开话题详情；
 * 不带 type(ThemePublishActivity 用 startActivityForResult 打开)把 "label"(#话题#)和 "id" 作为结果返回。
 */
public class TopicsListActivity extends BaseActivity {

    public static final int TYPE_SELECT = 0;
    public static final int TYPE_BROWSE = 1;
    /**
     * This is the default when the intent carries no "type" extra. That is the
     * startActivityForResult path, which returns "label" and "id".
     */
    private static final int TYPE_RESULT = -1;
    /** 本机保存的最近选过的话题 */
    private static final String HISTORY_KEY = "topics_list_history";
    /**
     * The history list is trimmed to this many entries after every click.
     */
    private static final int HISTORY_MAX = 10;

    @BindView(R.id.common_title_txt)
    TextView commonTitleTxt;
    @BindView(R.id.social_topicslist_flowlayout)
    TagFlowLayout socialTopicslistFlowlayout;
    @BindView(R.id.social_theme_history)
    TagFlowLayout socialThemeHistory;

    private int type = TYPE_RESULT;
    private final List<TopicNewEntity> topics = new ArrayList<>();
    private final List<TopicNewEntity> histories = new ArrayList<>();
    /**
     * This is read once in onCreate and used only to pad the "label" result. The select event gets
     * "# name" without it.
     */
    private String narrowBlankSpace;

    /**
     * @param type 0 发布动态时选择话题；1 浏览话题，点开话题详情
     */
    public static void enter(Context context, int type) {
        Intent intent = new Intent(context, TopicsListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics_list);
        initState();
        // An intent without "type" falls through to TYPE_RESULT, so any caller that omits the
        // extra gets a result rather than an event.
        type = getIntent().getIntExtra("type", TYPE_RESULT);
        narrowBlankSpace = getResources().getString(R.string.narrow_blank_space);
        commonTitleTxt.setText(getResources().getString(R.string.topics_list_title));

        socialTopicslistFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes topics, which must hold exactly what the adapter was built
                // with. onSuccess refills the list before setting a new adapter.
                onTopicClick(topics.get(position));
                return true;
            }
        });
        socialThemeHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                onTopicClick(histories.get(position));
                return true;
            }
        });
        // History is read and shown before the request, so recent topics appear even when the
        // request fails.
        readHistory();
        showTags(socialThemeHistory, histories);
        getTopics();
    }

    private void getTopics() {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicType", "1");
        Type responseType = new TypeToken<LzyResponse<List<TopicNewEntity>>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(responseType, this, C.getSelectTopicList, params, true,
                new ObserverCallback<List<TopicNewEntity>>() {
                    @Override
                    public void onSuccess(List<TopicNewEntity> data) {
                        // The list is cleared first so a repeated success doesn't duplicate tags.
                        // Null data leaves both the list and the layout empty.
                        topics.clear();
                        if (data != null) {
                            topics.addAll(data);
                        }
                        showTags(socialTopicslistFlowlayout, topics);
                    }

                    @Override
                    public void onError(String message) {
                        showToast(message);
                    }
                });
    }

    private void showTags(final TagFlowLayout layout, final List<TopicNewEntity> list) {
        // If the layout isn't bound there is nothing to draw into, so the method returns without
        // an adapter.
        if (layout == null) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        layout.setAdapter(new TagAdapter<TopicNewEntity>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TopicNewEntity topic) {
                TextView tv = (TextView) inflater.inflate(R.layout.item_topics_list_tag, layout, false);
                // A null topic name shows as "#null#".
                tv.setText("#" + topic.getTopicName() + "#");
                return tv;
            }
        });
    }

    private void onTopicClick(TopicNewEntity topic) {
        // History is saved before the branch, so the pick is stored even though two branches
        // finish right after.
        saveHistory(topic);
        if (type == TYPE_SELECT) {
            SelectTopicEvent event = new SelectTopicEvent(topic.getId(), "# " + topic.getTopicName());
            event.setSuccess(true);
            EventBus.getDefault().post(event);
            finish();
        } else if (type == TYPE_BROWSE) {
            TopicDetailActivityNew.enter(this, String.valueOf(topic.getId()));
        } else {
            Intent data = new Intent();
            data.putExtra("label", "#" + narrowBlankSpace + topic.getTopicName() + narrowBlankSpace + "#");
            // The id goes back as a String, whatever type getId() returns.
            data.putExtra("id", String.valueOf(topic.getId()));
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    private void readHistory() {
        histories.clear();
        // A missing or empty value leaves history empty. A parse failure is only logged, and
        // because fromJson throws before addAll, history stays empty.
        String saved = MySharedData.sharedata_ReadString(this, HISTORY_KEY);
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            List<TopicNewEntity> list = new Gson().fromJson(saved, new TypeToken<List<TopicNewEntity>>() {
            }.getType());
            if (list != null) {
                histories.addAll(list);
            }
        } catch (Exception e) {
            KLog.e("topics history: " + e.getMessage());
        }
    }

    /**
     * 最近选的放最前，同一话题只留一条，最多 HISTORY_MAX 条。
     */
    private void saveHistory(TopicNewEntity topic) {
        // The loop walks backwards so remove(i) never shifts an entry that is still to be checked.
        // Every earlier copy of this id is removed.
        for (int i = histories.size() - 1; i >= 0; i--) {
            if (histories.get(i).getId() == topic.getId()) {
                histories.remove(i);
            }
        }
        // Only id and name go into the saved JSON. Other fields of a re-read history entry keep
        // their Gson defaults.
        TopicNewEntity kept = new TopicNewEntity();
        kept.setId(topic.getId());
        kept.setTopicName(topic.getTopicName());
        histories.add(0, kept);
        // For example, a full list of 10 gets the new topic at index 0, making 11, and the oldest
        // entry is dropped.
        while (histories.size() > HISTORY_MAX) {
            histories.remove(histories.size() - 1);
        }
        // The whole list is rewritten on every click, then redrawn from the same list.
        MySharedData.sharedata_WriteString(this, HISTORY_KEY, new Gson().toJson(histories));
        showTags(socialThemeHistory, histories);
    }

    @OnClick(R.id.common_title_back)
    public void onViewClicked() {
        finish();
    }
}
