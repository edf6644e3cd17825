package com.renvalia.center.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.ui.message.emojikeyboard.MyEmotionUtils;
import com.renvalia.center.ui.message.emojikeyboard.SpanStringUtils;
import com.renvalia.center.ui.message.event.Readed2MsgFresh;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.circles.details.ArticleDetailActivity;
import com.renvalia.main.circles.details.DynamicDetailActivity;
import com.renvalia.publics.MySharedData;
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
 * 消息中心：未读评论列表。进入即标为已读；点一条评论打开被评论的动态、路况或文章；滑到底加载下一页
 */
public class MsgCommentActivity extends BaseActivity {

    /**
     * MsgReadedUtil 里评论消息的类型
     */
    private static final int READ_TYPE_COMMENT = 0;
    private static final String PAGE_SIZE = "10";

    private ListView listView;
    private LinearLayout noDataLl;
    private CommentAdapter adapter;
    private List<Map<String, String>> comments = new ArrayList<>();
    private String memberId;
    private int currentPage = 1;
    private int totalPages = 1;
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_comment);
        initState();
        ((TextView) findViewById(R.id.common_title_txt)).setText("评论");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.msg_comment_lv);
        noDataLl = (LinearLayout) findViewById(R.id.msg_comment_no_data);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openTopic(comments.get(position));
            }
        });
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loading && currentPage < totalPages) {
                    currentPage++;
                    getComments();
                }
            }
        });

        memberId = MySharedData.sharedata_ReadString(this, "cardid");
        MsgReadedUtil.getDefault().updateReaded(null, memberId, READ_TYPE_COMMENT, "", new MsgReadedUtil.IEvent2Refresh() {
            @Override
            public void sendEvent() {
                EventBus.getDefault().post(new Readed2MsgFresh(true));
            }
        });
        getComments();
    }

    /**
     * type 1 动态，2 路况，3 文章（与点赞消息相同）
     */
    private void openTopic(Map<String, String> item) {
        String type = item.get("type");
        String topicId = item.get("topicId");
        String fromMemberId = item.get("fromMemberId");
        if ("1".equals(type)) {
            DynamicDetailActivity.enter(this, topicId, fromMemberId);
        } else if ("2".equals(type)) {
            JumpToPageH5.jump2Normal(this, C.trafficDetail + topicId);
        } else if ("3".equals(type)) {
            ArticleDetailActivity.enter(this, topicId, fromMemberId);
        }
    }

    private void getComments() {
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        params.put("pageIndex", String.valueOf(currentPage));
        params.put("pageSize", PAGE_SIZE);
        MyHttpRequest.getDefault().getRequestCompat(this, C.commentUnread, params, currentPage == 1, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                loading = false;
                JSONObject object = new JSONObject(result);
                if (object.optBoolean("isSuccess")) {
                    JSONObject data = object.getJSONObject("resultData");
                    totalPages = data.optInt("pageTotal", 1);
                    if (currentPage == 1) {
                        comments.clear();
                    }
                    JSONArray content = data.optJSONArray("content");
                    for (int i = 0; content != null && i < content.length(); i++) {
                        JSONObject c = content.getJSONObject(i);
                        Map<String, String> map = new HashMap<>();
                        map.put("type", c.optString("type"));
                        map.put("topicId", c.optString("topicId"));
                        map.put("fromMemberId", c.optString("fromMemberId"));
                        map.put("memberName", c.optString("memberName"));
                        map.put("dealDate", c.optString("dealDate"));
                        map.put("commentContent", c.optString("commentContent"));
                        map.put("topicTitle", c.optString("topicTitle"));
                        comments.add(map);
                    }
                    adapter.notifyDataSetChanged();
                }
                showList();
            }

            @Override
            public void onError(String error) {
                loading = false;
                if (currentPage > 1) {
                    currentPage--;
                }
                showList();
            }
        });
    }

    private void showList() {
        boolean hasData = comments.size() > 0;
        listView.setVisibility(hasData ? View.VISIBLE : View.GONE);
        noDataLl.setVisibility(hasData ? View.GONE : View.VISIBLE);
    }

    private class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                Context context = parent.getContext();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_msg_comment, parent, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.msg_comment_item_name);
                holder.time = (TextView) convertView.findViewById(R.id.msg_comment_item_time);
                holder.content = (TextView) convertView.findViewById(R.id.msg_comment_item_content);
                holder.topic = (TextView) convertView.findViewById(R.id.msg_comment_item_topic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Map<String, String> item = comments.get(position);
            holder.name.setText(item.get("memberName"));
            holder.time.setText(item.get("dealDate"));
            String content = item.get("commentContent");
            // 评论里的 "[表情]" 显示为表情图
            holder.content.setText(TextUtils.isEmpty(content) ? "" : SpanStringUtils.getEmotionContent(
                    MyEmotionUtils.EMOTION_CLASSIC_TYPE, parent.getContext(), holder.content, content));
            holder.topic.setText(item.get("topicTitle"));
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView name, time, content, topic;
    }
}
