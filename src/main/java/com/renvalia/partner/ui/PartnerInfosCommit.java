/*
 * Shows the screen confirming that partner details were submitted. Both the back text and the
 * finish button simply close it.
 */
package com.renvalia.partner.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;

/**
 * @title :合伙人资料提交完成界面
 */
public class PartnerInfosCommit extends BaseActivity {
	/** 合伙人资料提交完成页面的返回键 */
	private TextView tv_commit_back;
	/** 合伙人资料提交完成页面的点击完成的按钮 */
	private Button btnCommitFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_join_commit);
		tv_commit_back = (TextView) findViewById(R.id.tv_commit_back);
		// Both controls only call finish, returning to whichever screen started this one.
		tv_commit_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		btnCommitFinish = (Button) findViewById(R.id.btn_broker_commit_finish);
		btnCommitFinish.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
