package com.renvalia.center.ui.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.renvalia.R;
import com.renvalia.center.ui.message.entity.MsgChatItem;
import com.renvalia.center.ui.message.event.Readed2MsgFresh;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心：上方是系统消息、评论、点赞、关注四类（SystemMessageFragment），下方是小纸条会话，点开进入聊天。
 * 读过消息后（Readed2MsgFresh）重新加载会话。
 */
public class MessageCategoryActivity extends BaseActivity {

    private ListView notesLv;
    private NotesAdapter adapter;
    private List<MsgChatItem.MemberNotesBean> notes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_category);
        initState();
        ((TextView) findViewById(R.id.common_title_txt)).setText("消息");
        findViewById(R.id.common_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment is added only on a fresh start. After a recreation the FragmentManager
        // restores the existing SystemMessageFragment, and replacing it again would throw away
        // that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.msg_category_fl, new SystemMessageFragment())
                    .commit();
        }
        notesLv = (ListView) findViewById(R.id.msg_category_notes_lv);
        adapter = new NotesAdapter();
        notesLv.setAdapter(adapter);
        notesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes notes directly, which is valid because the adapter reads
                // from the same list and the ListView has no header rows.
                MsgChatItem.MemberNotesBean note = notes.get(position);
                LittleNotesActivity.enterInto(MessageCategoryActivity.this, note.getMemberName(), note.getMemberId());
            }
        });
        // This is registered before the first load so a read event cannot be missed. It is paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        getNotes();
    }

    private void getNotes() {
        Map<String, String> map = new HashMap<>();
        map.put("memberId", MySharedData.sharedata_ReadString(this, "cardid"));
        // The TypeToken keeps the generic argument of LzyResponse<MsgChatItem>, which erasure
        // would otherwise lose when the response is parsed.
        Type type = new TypeToken<LzyResponse<MsgChatItem>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequest(type, this, C.msgLists, map, false, new ObserverCallback<MsgChatItem>() {
            @Override
            public void onSuccess(MsgChatItem item) throws Exception {
                // Each load replaces the whole list. If the item or its member notes are null the
                // list ends up empty, and the adapter is still notified so stale rows disappear.
                notes.clear();
                if (item != null && item.getMemberNotes() != null) {
                    notes.addAll(item.getMemberNotes());
                }
                adapter.notifyDataSetChanged();
            }

            // Errors are ignored, and the rows already shown stay as they are.
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * The event is delivered on the main thread whatever thread posted it. Only refresh == true
     * causes a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaded(Readed2MsgFresh fresh) {
        if (fresh.refresh) {
            getNotes();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class NotesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public Object getItem(int position) {
            return notes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it is not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_category_note, parent, false);
                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.msg_note_item_avatar);
                holder.name = (TextView) convertView.findViewById(R.id.msg_note_item_name);
                holder.content = (TextView) convertView.findViewById(R.id.msg_note_item_content);
                holder.time = (TextView) convertView.findViewById(R.id.msg_note_item_time);
                holder.unread = (TextView) convertView.findViewById(R.id.msg_note_item_unread);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MsgChatItem.MemberNotesBean note = notes.get(position);
            holder.name.setText(note.getMemberName());
            holder.content.setText(note.getNoteContent());
            holder.time.setText(note.getCreateTime());
            int unread = note.getUnReadCount();
            // The badge is hidden for counts of 0 or less, and counts above 99 are capped in the
            // text: 150 shows "99+", 99 shows "99".
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            // A missing or failed avatar falls back to the default head. Loading into a recycled
            // ImageView replaces the request it had before.
            Glide.with(parent.getContext()).load(note.getMemberAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.default_user_head).error(R.drawable.default_user_head))
                    .into(holder.avatar);
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name, content, time, unread;
    }
}
