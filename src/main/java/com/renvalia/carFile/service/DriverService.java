/*
 * Handles driving-licence binding, licence fines and fine orders in front of DriverDb. addDriver
 * and postVehicleData report their outcome through a Message sent to the caller's Handler, while
 * the query methods return maps. addDriver validates input locally and only calls DriverDb when
 * every check passes. getDravingData retries once after LoginPostData.rePostData on code "002",
 * while getDriverList does not retry.
 */
package com.renvalia.carFile.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.renvalia.carFile.db.DriverDb;
import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoginPostData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverService {
	private static DriverService mInstance;
	/**
	 * Created on the first call and reused; there is no locking.
	 */
	public static DriverService getInstance(){
		if (mInstance == null) {
			mInstance = new DriverService();
		}
		return mInstance;
	}
	
	/*
	 * 添加绑定驾驶证
	 * tempId -- 0：绑定 1：修改
	 * bindId -- 绑定表id 用于修改
	 * name -- 姓名
	 * driverCert -- 驾驶证号
	 * dabh -- 档案编号
	 * photoUrl -- 驾驶证号照片url
	 * nsrq -- 初次领证日期
	 * getCardCity - 发证城市
	 */
	public void addDriver(final Context mContext, final int tempId, final String bindId,//绑定ID
			final String name,//姓名
			final String driverCert,//驾驶证号
			final String dabh,//档案编号
			final String photoUrl,//拍照的路径
			final String nsrq,//初次领证日期
			final String getCardCity,//发证城市
			final Handler mHandler) {
		// Exactly one message is sent per call. what 2 carries the first failed check's text or
		// DriverDb's error, and what 1 carries the success text, both under "message".
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// City is checked first, so an empty city is reported even when the other fields are also
		// wrong.
		if (TextUtils.isEmpty(getCardCity)) {
			msg.what = 2;
			bundle.putString("message", "请选择发证城市");
			msg.setData(bundle);
		}else if("".equals(driverCert)){
			msg.what = 2;
			bundle.putString("message", "驾驶证号不能为空");
			msg.setData(bundle);
	    }else if(driverCert.length()<18){
	    	msg.what = 2;
			bundle.putString("message", "驾驶证号少于18位");
			msg.setData(bundle);
	    }else if(driverCert.length()>18){
	    	msg.what = 2;
			bundle.putString("message", "驾驶证号大于18位");
			msg.setData(bundle);
	    }else if(dabh.length()!=12){
	    	msg.what = 2;
			bundle.putString("message", "档案编号位数不对");
			msg.setData(bundle);
	    }
		else if(driverCert.length()!=18){
	    	msg.what = 2;
			bundle.putString("message", "请检查驾驶证号");
			msg.setData(bundle);
	    }else if(TextUtils.isEmpty(driverCert)){
	    	msg.what = 2;
			bundle.putString("message", "请检查驾驶证号");
			msg.setData(bundle);
	    }else if (TextUtils.isEmpty(dabh)) {
			msg.what = 2;
			bundle.putString("message", "档案编号不能为空");
			msg.setData(bundle);
		}else if (TextUtils.isEmpty(name)) {
			msg.what = 2;
			bundle.putString("message", "姓名不能为空");
			msg.setData(bundle);
		}else if (!InfoCheckClass.getInstance().checkName(name)) {
			msg.what = 2;
			bundle.putString("message", "请输入正确的中文姓名");
			msg.setData(bundle);
		}else if (TextUtils.isEmpty(nsrq)) {
			msg.what = 2;
			bundle.putString("message", "请选择初次领证日期");
			msg.setData(bundle);
		}else {
			// DriverDb only runs after all checks pass. Its reply's isSuccess decides what 1 or 2.
			Map<String, String> map = DriverDb.getInstance().addDriver(mContext, tempId, bindId, name, driverCert, dabh, photoUrl, nsrq, getCardCity);
			if ("true".equals(map.get("isSuccess"))) {//成功
				msg.what = 1;
				// tempId 0 means a new binding; any other value is treated as an edit for the
				// success text.
				if (tempId == 0) {
					bundle.putString("message", "绑定成功");
				}else {
					bundle.putString("message", "修改成功");
				}
				msg.setData(bundle);
			}else {//失败
				msg.what = 2;
				// DriverDb's failure map must contain a message, since toString is called on it.
				bundle.putString("message", map.get("message").toString());
				msg.setData(bundle);
			}
		}
		mHandler.sendMessage(msg);
	}
	
	/*
	 * 我的罚单 保存订单
	 */
	public void postVehicleData(final Context mContext, final String jszh,
			final String wfbh, final String fkje, final String znj, final String fwf,final String feeId,final String couponId,
			final Handler mHandler) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// Success sends what 10 with message and orderSn, and failure sends what 11 with message.
		// The message, and orderSn on success, must be present in DriverDb's reply.
		Map<String, String> map = DriverDb.getInstance().postVehicleData(mContext, jszh, wfbh, fkje, znj, fwf, feeId,couponId);
		if ("true".equals(map.get("isSuccess"))) {
			msg.what = 10;
			bundle.putString("message", map.get("message").toString());
			bundle.putString("orderSn", map.get("orderSn").toString());
			msg.setData(bundle);
		}else {
			msg.what = 11;
			bundle.putString("message", map.get("message").toString());
			msg.setData(bundle);
		}
		mHandler.sendMessage(msg);
		
	}
	
	
	/*
	 * 我的罚单列表
	 */
	public Map<String, Object> getDriverList(Context mContext, String jszh, String dabh,
			String xm, Handler mHandler) {
		Map<String, Object> resultMap = new HashMap<String, Object>();//结果返回
		Map<String, Object> map = DriverDb.getInstance().getDriverList(mContext,jszh,dabh,xm);
		// Only isSuccess "true" copies the licence fields and builds vehList. Any other value,
		// including a missing one, returns isSuccess "false" with DriverDb's message.
		if ("true".equals(map.get("isSuccess"))) {//true
			resultMap.put("isSuccess", "true");
			resultMap.put("message", map.get("message"));
			resultMap.put("zdriStatet", map.get("zdriStatet"));
			resultMap.put("ifCanDeal", map.get("ifCanDeal"));
			resultMap.put("xm", map.get("xm"));
			resultMap.put("wfjf", map.get("wfjf"));
			resultMap.put("dabh", map.get("dabh"));
			resultMap.put("jszh", map.get("jszh"));
			resultMap.put("cleanDate", map.get("cleanDate"));
			resultMap.put("firstGetDate", map.get("firstGetDate"));
			resultMap.put("nsrq", map.get("nsrq"));
			resultMap.put("getCardCity", map.get("getCardCity"));
			// zdriStatet and ifCanDeal must be present on success, since toString is called on
			// them.
			resultMap.put("vehList", createListData(map.get("zdriStatet").toString(), map.get("ifCanDeal").toString(), (List<Map<String, String>>) map.get("noList"), (List<Map<String, String>>) map.get("yesList")));
		}else {//false
			resultMap.put("isSuccess", "false");
			resultMap.put("message", map.get("message"));
		}
		return resultMap;
	}
	
	/*
	 * 获取驾驶证数据
	 */
	public Map<String, Object> getDravingData(Context mContext,
			Handler mHandler) {
		Map<String, Object> result = DriverDb.getInstance().getDravingData(mContext);
		// "002" means the login expired. One re-login and one repeat follow, and the second result
		// is returned unchanged.
		if ("002".equals(result.get("code"))) {//失败
			LoginPostData.rePostData(mContext, mHandler);
			result = DriverDb.getInstance().getDravingData(mContext);
		}
		return result;
	}
	
	/**
	 * The list holds the yesList rows when ifCanDeal is "1" and is empty for every other value.
	 * Unlike the vehicle version, it adds no header rows.
	 */
	private List<Map<String, String>> createListData(String driState, String ifCanDeal, List<Map<String, String>> noList, List<Map<String, String>> yesList) {
		List<Map<String,String>> vehList = new ArrayList<Map<String,String>>();
		if (!"0".equals(ifCanDeal)) {
			if ("1".equals(ifCanDeal)) {
				vehList.addAll(yesList);
			}
		}
		return vehList;
	}
}
