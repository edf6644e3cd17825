/*
 * Hosts an EaseChatFragment in single-chat mode, passes it the stored user and manager avatars,
 * and clears pending chat notifications whenever the screen becomes visible. It closes itself when
 * no manager IM member id has been saved.
 */
package com.renvalia.center.ui;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.renvalia.R;
import com.renvalia.connect.Constants;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;

@Route(path = "/app/ChatActivity")
public class ChatActivity extends BaseActivity {
	
	private EaseChatFragment chatFragment;
	private String avatar;
	private String keeper_avatar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initState();
		setContentView(R.layout.activity_chat);
		avatar = MySharedData.sharedata_ReadString(this,"imgurl");
		keeper_avatar = MySharedData.sharedata_ReadString(this, Constants.managerAvatar);
		String managerNum = MySharedData.sharedata_ReadString(this,Constants.managerImMemberId);
		if(TextUtils.isEmpty(managerNum)){
			finish();
		}
		chatFragment = new EaseChatFragment();
		Bundle args = new Bundle();
		// single chat
		args.putInt("chatType", 1);
		chatFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.chat_fragment, chatFragment).commit();
		// The avatars go through a static method on EaseChatRow rather than through the fragment's
		// arguments bundle.
		EaseChatRow.setUserData(avatar,keeper_avatar);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every onStart, not only on creation, so returning to the screen also resets
		// the notifier's count and removes the notification posted under id 341.
		EaseNotifier.resetCount();
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(341);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
