/*
 * Shows the confirmation screen after a car is bound or edited. The "cancle" intent extra picks
 * between add wording and edit wording. On creation the screen reports one StatService event and
 * asks UnlockAchiDialogUtil to show a card dialog, and it reports a second event on every resume.
 * The back button and the confirm button both just finish the activity.
 */
package com.renvalia.carFile;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.UnlockAchiDialogUtil;

/**
 * 绑定爱车成功
 */
public class CarAddOkActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title,init;
	private LinearLayout sure;
	/**
	 * Read from the "cancle" extra, which also defaults to 1; 1 means a car was added, and any
	 * other value, e.g. 2, shows the edit wording.
	 */
	private int cancle = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cancle  = getIntent().getIntExtra("cancle", 1);
		setContentView(R.layout.activity_car_addok);
		initState();
		initView();
		StatService.onEvent(this, "009", "绑车完成", 1);
		// Runs on every creation of this screen, so recreating it (for example after rotation)
		// requests the card dialog again.
		UnlockAchiDialogUtil.getInstance().showAchiCardDialog(mContext, "1003");
	}
	private void initView() {
		back = (LinearLayout) this.findViewById(R.id.common_title_back);
		title = (TextView) this.findViewById(R.id.common_title_txt);
		init = (TextView) this.findViewById(R.id.addbus_ok_init);
		if(cancle == 1){
			title.setText("添加车辆");
			init.setText("车辆绑定成功\n快去尝试一下更多有趣的玩法吧");
		} else{
			title.setText("修改成功");
			init.setText("车辆修改成功");
		}
		
		sure = (LinearLayout) this.findViewById(R.id.addbus_ok_sure);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Fires on each resume, including the first one right after onCreate, so one visit reports
		// both this event and the one in onCreate.
		StatService.onEvent(this, "004", "绑车完成", 1); 

	}

}
