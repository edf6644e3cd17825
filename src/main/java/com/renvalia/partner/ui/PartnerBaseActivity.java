package com.renvalia.partner.ui;

import android.content.Intent;
import android.os.Bundle;

import com.renvalia.main.BaseActivity;

/**
 * The partner application flow
 * <p>
 * Hosts the steps of completing the partner application after the service agreement: the form
 * (PartnerInfoActivity), the quiz (PartnerQuestionActivity) and the done page (PartnerOkActivity).
 * The steps move on through {@link #nextActivity(int)}; the host closes the step on screen and
 * opens the next one, or ends the flow with result 1 (details completed) or 2 (given up) for the
 * screen that started it.
 */
public class PartnerBaseActivity extends BaseActivity {

	/** 结束：资料已补全 */
	public static final int STEP_DONE = 0;
	/** 填写资料 */
	public static final int STEP_INFO = 1;
	/** 答题 */
	public static final int STEP_QUESTION = 2;
	/** 申请成功 */
	public static final int STEP_OK = 3;
	/** 结束：放弃申请 */
	public static final int STEP_QUIT = 5;

	/** The request code the steps are started with, so the one on screen can be closed. */
	private static final int REQUEST_STEP = 100;

	/** The flow that is open; the steps reach it through nextActivity. */
	private static PartnerBaseActivity current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If more than one flow is created, the newest one becomes current. onDestroy clears
		// current only while it still points at this instance, so an older flow being destroyed
		// late does not cut off the newer one.
		current = this;
		// When the activity is recreated from saved state, the step screen already exists, so it
		// is not started a second time.
		if (savedInstanceState == null) {
			showStep(STEP_INFO);
		}
	}

	@Override
	protected void onDestroy() {
		if (current == this) {
			current = null;
		}
		super.onDestroy();
	}

	/**
	 * Moves the open partner flow to the given step (STEP_INFO, STEP_QUESTION, STEP_OK) or ends it
	 * (STEP_DONE, STEP_QUIT). Without an open flow it does nothing.
	 */
	public static void nextActivity(int step) {
		if (current != null) {
			current.showStep(step);
		}
	}

	private void showStep(int step) {
		Class<?> screen;
		switch (step) {
		case STEP_INFO:
			screen = PartnerInfoActivity.class;
			break;
		case STEP_QUESTION:
			screen = PartnerQuestionActivity.class;
			break;
		case STEP_OK:
			screen = PartnerOkActivity.class;
			break;
		case STEP_DONE:
			// This closes the step started with REQUEST_STEP before the flow reports its result,
			// so no step is left above the finished flow.
			finishActivity(REQUEST_STEP);
			setResult(1);
			finish();
			return;
		case STEP_QUIT:
			finishActivity(REQUEST_STEP);
			setResult(2);
			finish();
			return;
		default:
			return;
		}
		// The current step is closed before the next one starts, so only one step sits above the
		// host at a time.
		finishActivity(REQUEST_STEP);
		Intent intent = new Intent(this, screen);
		// 邀请码带给填写资料页
		intent.putExtra("yaoqingma", getIntent().getStringExtra("yaoqingma"));
		startActivityForResult(intent, REQUEST_STEP);
	}
}
