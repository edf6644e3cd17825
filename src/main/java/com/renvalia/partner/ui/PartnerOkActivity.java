/*
 * Marks the user as a partner in the locally stored shop data when this screen opens. Back presses
 * are routed to the flow's final step instead of closing the screen.
 */
package com.renvalia.partner.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;

import org.json.JSONObject;

public class PartnerOkActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_broker_ok);
		String str = MySharedData.sharedata_ReadString(PartnerOkActivity.this, 
				  "userShopData");
		// The object is rebuilt from 19 named fields plus isAgent set to "2", so any other key in
		// the stored JSON is dropped when it is written back.
		try {
			if (!"".equals(str)) {
				JSONObject jo = new JSONObject(str);
				JSONObject jo2 = new JSONObject();
				// getString throws when a key is absent, so one missing field aborts before the
				// write and the empty catch leaves the stored data unchanged.
				jo2.put("unEvaluate", jo.getString("unEvaluate"));
				jo2.put("unPayment",jo.getString("unPayment"));
				jo2.put("unUse", jo.getString("unUse"));
				jo2.put("fav", jo.getString("fav"));
				jo2.put("cart",jo.getString("cart"));
				jo2.put("freezePredeposit",jo.getString("freezePredeposit"));
				jo2.put("memberCredit", jo.getString("memberCredit"));
				jo2.put("memberPoints", jo.getString("memberPoints"));
				jo2.put("memberSnsvisitnum", jo.getString("memberSnsvisitnum"));
				jo2.put("availablePredeposit",jo.getString("availablePredeposit"));
				jo2.put("agentGrade", jo.getString("agentGrade"));
				jo2.put("dayMoney", jo.getString("dayMoney"));
				jo2.put("ifBuyPkg", jo.getString("ifBuyPkg"));
				jo2.put("monthMoney", jo.getString("monthMoney"));
				jo2.put("qrCode", jo.getString("qrCode"));
				jo2.put("totalMoney", jo.getString("totalMoney"));
				jo2.put("agentLicense", jo.getString("agentLicense"));
				jo2.put("isBindCard", jo.getString("isBindCard"));
				jo2.put("invitationCode", jo.getString("invitationCode"));
				jo2.put("isAgent", "2");
				// 将商城数据存入sharedPreference
				MySharedData.sharedata_WriteString(
						PartnerOkActivity.this, 
						"userShopData", 
						jo2.toString());
			}
		} catch (Exception e) {}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Every key press is consumed. Only the first back event, with repeat count 0, calls
			// nextActivity(STEP_DONE), and this method never finishes the screen.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				PartnerBaseActivity.nextActivity(PartnerBaseActivity.STEP_DONE);
			}
		return true;
	}
	
}
