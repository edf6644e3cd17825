package com.renvalia.carFile.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvalia.carFile.db.VioOrderDb;
import com.renvalia.publics.LoginPostData;

import java.util.Map;

/**
 * Singleton facade over VioOrderDb that reports results through Handler messages.
 */
public class VioOrderService {
	private static VioOrderService mInstance;

	public static VioOrderService getInstance() {
		if (mInstance == null) {
			mInstance = new VioOrderService();
		}
		return mInstance;
	}
	
	/**
	 * Sends what 20 with contains and payResult on success, or what 21 with a message on failure.
	 */
	public void checkVioOrder(Context mContext,final String orderSn,String payType,String payMoney,String couponId,Handler mHandler) {
		Message msg = new Message();
		Map<String, String> result = VioOrderDb.getInstance().checkOrderState(mContext, orderSn,payType, payMoney, couponId);
		if ("true".equals(result.get("isSuccess"))) {//true
			Bundle bundle = new Bundle();
			bundle.putString("contains", result.get("contains"));
			bundle.putString("payResult", result.get("payResult"));
			msg.setData(bundle);
			msg.what = 20;
		}else {//false
			Bundle bundle = new Bundle();
			bundle.putString("message", result.get("message"));
			msg.setData(bundle);
			msg.what = 21;
		}
		mHandler.sendMessage(msg);
	}
	
	/*
	 * 修改订单状态
	 */
	public void updateVioOrderStatus(Context mContext,final Handler mHandler, Map<String, String> info) {
		updateVioOrderStatus(mContext, mHandler, info, true);
	}

	private void updateVioOrderStatus(Context mContext,final Handler mHandler, Map<String, String> info, boolean mayRelogin) {
		Map<String, String> result = VioOrderDb.getInstance().upVioOrderStatus(mContext,info);
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// Code "000" sends what 110 with orderSn and index. Any code other than "002", and a
		// "002" on the retry, sends what 111.
		if ("000".equals(result.get("code"))) {//true
			bundle.putString("orderSn", result.get("orderSn"));
			bundle.putString("index", result.get("index"));
			msg.setData(bundle);
			msg.what = 110;
		}else if (mayRelogin && "002".equals(result.get("code"))) {//2,登录失败，重新登录
			// After re-login, the method calls itself once with the same info. That inner call sends
			// its own message; a second "002" there sends what 111.
			LoginPostData.rePostData(mContext, mHandler);
			updateVioOrderStatus(mContext, mHandler, info, false);
		}else {//false
			bundle.putString("message", result.get("message"));
			msg.setData(bundle);
			msg.what = 111;
		}
		mHandler.sendMessage(msg);
	}
}
