/*
 * Holds the vehicle features' business rules in front of CarDb: it checks plate, vehicle code and
 * plate-type input locally, calls CarDb, and passes back or reshapes the map CarDb returns. Most
 * calls follow one pattern: call CarDb, and if the reply means the session was lost, call
 * LoginPostData.rePostData with the caller's Context and Handler, then repeat the same CarDb call
 * exactly once. The "002" code triggers that retry for queries, while gatePost and postVehicleData
 * retry on any isSuccess "false". Shared state is limited to the lazily created singleton.
 */
package com.renvalia.carFile.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvalia.carFile.db.CarDb;
import com.renvalia.publics.LoginPostData;
import com.renvalia.service.UserInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarService {
	
	private static CarService mInstance;
	/**
	 * Created on the first call and reused afterwards; there is no locking, so the first call is
	 * expected from one thread.
	 */
	public static CarService getInstance(){
		if (mInstance == null) {
			mInstance = new CarService();
		}
		return mInstance;
	}
	
	/**
	 * Any other stored email, including a missing one (null), counts as logged in, because equals
	 * is called on the literal.
	 */
	public boolean isLogin(Context mContext) {
		// the shared visitor account counts as not logged in
		if ("visitor@mail.example".equals(UserInfoService.getInstance(mContext).getUserInfoById("email"))) {
			return false;
		}else {
			return true;
		}
	}

	/*
	 * 车型选择
	 */
	public String carTypeSelect(int cartype) {
		// Maps a picker position to the two-character plate-type code that the other calls take as
		// hpzl, e.g. 7 gives "13" and 10 gives "16". Positions outside 0 to 10, such as -1 or 11,
		// fall through to the default "02", the same as position 0.
		String hpzl = "02";
		switch (cartype) {
		case 0:
			hpzl = "02";
			break;
		case 1:
			hpzl = "01";
			break;
		case 2:
			hpzl = "03";
			break;
		case 3:
			hpzl = "04";
			break;
		case 4:
			hpzl = "05";
			break;
		case 5:
			hpzl = "06";
			break;
		case 6:
			hpzl = "07";
			break;
		case 7:
			hpzl = "13";
			break;
		case 8:
			hpzl = "14";
			break;
		case 9:
			hpzl = "15";
			break;
		case 10:
			hpzl = "16";
			break;
		default:
			break;
		}
		return hpzl;
	}
	/**
	 * 校验车辆信息后提交，失败时重新登录再提交一次
	 * @return
	 */
	public Map<String, Object> gatePost(Context mContext,Handler mHandler, String hpzl, String brand, String xczImage,
			String clImage, String hphm, String vehTypeName, String clsbh,
			String cancle, String nowCity, String driveKm,
			String regDate, String startDate, String vehBindId,
			String bsxlx, String csys, String gmjg, String scEndDate) {
		Message msg = new Message();
		Map<String, Object> map = new HashMap<String, Object>();
		// Checks run in a fixed order and the first failure returns a map with isSuccess "false"
		// and a message. hphm and clsbh must be non-null once reached, since contains and length
		// are called on them.
		if ("".equals(hphm)) {
			map.put("isSuccess", "false");
			map.put("message", "车牌号不能为空");
			return map;
		}
		
		if(hphm.contains(" ")){
			map.put("isSuccess", "false");
			map.put("message", "车牌号不能为空");
			return map;
		}
		
		// Plates shorter than 6 characters are rejected; there is no upper bound here, so a
		// 7-character plate passes.
		if(hphm.length()<6){
			map.put("isSuccess", "false");
			map.put("message", "车牌号有误，请检查");
			return map;
		}
		
		if("".equals(clsbh)){
			map.put("isSuccess", "false");
			map.put("message", "车辆识别代号不能为空");
			return map;
		}
		// The vehicle code must be exactly 6 characters: "A1B2C3" passes, while 5 or 7 characters
		// fail.
		if(clsbh.length()!=6){
			map.put("isSuccess", "false");
			map.put("message", "车辆识别代号有误，请检查");
			return map;
		}
		if(clsbh.contains(" ")){
			map.put("isSuccess", "false");
			map.put("message", "车辆识别代号有误，请检查");
			return map;
		}
		
		// vehTypeName is not passed on to CarDb. Validation failures return before any network call.
		map = CarDb.getInstance().gatePost(mContext, hpzl, brand,
				xczImage, clImage, hphm, clsbh, cancle, nowCity, driveKm,
				regDate, startDate, vehBindId, bsxlx, csys, gmjg, scEndDate);
		
		// Any failure from CarDb, not only a login failure, causes one re-login and one
		// resubmission of the same data. The second result is returned whatever it is.
		if("false".equals(map.get("isSuccess"))){
			LoginPostData.rePostData(mContext, mHandler);
			map = CarDb.getInstance().gatePost(mContext, hpzl, brand,
					xczImage, clImage, hphm, clsbh, cancle, nowCity, driveKm,
					regDate, startDate, vehBindId, bsxlx, csys, gmjg, scEndDate);
		}
		
		return map;
	}
	
	
	/**
	 * 判断是否符合
	 * @param hpzl
	 * @param lic
	 * @param vin
	 * @return
	 */
	public boolean AddBusBitian(String hpzl,String lic,String vin){
		// Returns true only when both the plate and the 6-character code pass. lic must be
		// non-null, and vin must be non-null whenever the plate check passes.
		boolean result = false;
		if ("".equals(lic) || lic.contains(" ")) {
			result = false;
		}else {
			// Plate type "15" needs a plate of exactly 5 characters, every other type at least 6.
			// For example, a 5-character plate passes with "15" but fails with "02".
			if ("15".equals(hpzl)) {// 长度为5
				if (lic.length() == 5) {
					result = true;
				}
			}else {
				if (lic.length() >= 6) {
					result = true;
				}
			}
		}
		// The code check only runs after the plate passes, so a bad plate never looks at vin.
		if (result) {
			if ("".equals(vin)) {
				result = false;
			}else {
				if (vin.length() == 6) {
					if (vin.contains(" ")) {
						result = false;
					}else {
						result = true;
					}
				}else {
					result = false;
				}
			}
		}
		return result;
	}
	
	/**
	 * A "002" code marks an expired login. After re-login the call is repeated once, and a second
	 * "002" is returned as it is.
	 */
	public Map<String, Object> getVioBusData(Context mContext,Handler mHandler) {
		Map<String, Object> map = CarDb.getInstance().getVioBusData(mContext);
		if("002".equals(map.get("code"))){
			LoginPostData.rePostData(mContext, mHandler);
			map = CarDb.getInstance().getVioBusData(mContext);
		}
		return map;
	}

	public Map<String, Object> getRecordData(Context mContext, Handler mHandler,
			String busiType, String vehunm, int page) {
		Map<String, Object> result = CarDb.getInstance().getRecordData(mContext, busiType, vehunm, page);
		if ("002".equals(result.get("code"))) {
			LoginPostData.rePostData(mContext, mHandler);
			result = CarDb.getInstance().getRecordData(mContext, busiType, vehunm, page);
		}
		return result;
	}

	public Map<String, Object> getInfoData(Context mContext, Handler mHandler,
			String busiType, String orderSn) {
		Map<String, Object> result = CarDb.getInstance().getInfoData(mContext, busiType, orderSn);
		if ("002".equals(result.get("code"))) {
			LoginPostData.rePostData(mContext, mHandler);
			result = CarDb.getInstance().getInfoData(mContext, busiType, orderSn);
		}
		return result;
	}

	public Map<String, Object> getBrandData(Context mContext, Handler mHandler,
			String brandId, String type) {
		Map<String, Object> result = CarDb.getInstance().getBrandData(mContext, brandId, type);
		if ("002".equals(result.get("code"))) {
			LoginPostData.rePostData(mContext, mHandler);
			result = CarDb.getInstance().getBrandData(mContext, brandId, type);
		}
		return result;
	}

	/**
	 * Unlike the "002" queries, this order submission retries once on isSuccess "false".
	 */
	public Map<String, Object> postVehicleData(Context mContext, Handler mHandler,
			String vehnum, String wfxhStr, String fkMoney, String znjMoney, String serviceMoney,
			String feeId, String xm, String sfzh, String dabh,String couponId) {
		Map<String, Object> result = CarDb.getInstance().postVehicleData(mContext, vehnum,wfxhStr,fkMoney,znjMoney,serviceMoney,feeId,xm,sfzh,dabh,couponId);
		if ("false".equals(result.get("isSuccess"))) {
			LoginPostData.rePostData(mContext, mHandler);
			result = CarDb.getInstance().postVehicleData(mContext, vehnum,wfxhStr,fkMoney,znjMoney,serviceMoney,feeId,xm,sfzh,dabh,couponId);
		}
		return result;
	}

	/**
	 * Turns CarDb's raw reply into a map with code "000", "002" or "001". Every code other than
	 * "000" and "002" is reported as "001" with CarDb's message.
	 */
	public Map<String, Object> getVehInfoList(Context mContext, String hphm,
			String clsbh, String hpzl, Handler mHandler) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		Map<String, Object> map = CarDb.getInstance().getCarVioInfoList(mContext, hphm, clsbh, hpzl);
		if ("002".equals(map.get("code"))) {
			LoginPostData.rePostData(mContext, mHandler);
			map = CarDb.getInstance().getCarVioInfoList(mContext, hphm, clsbh, hpzl);
		}
		// On success busState and ifCanDeal must be present, since toString is called on them.
		// noList and yesList are cast to lists of string maps for createListData.
		if ("000".equals(map.get("code"))) {
			resultMap.put("code", "000");
			resultMap.put("message", map.get("message"));
			resultMap.put("busState", map.get("busState"));
			resultMap.put("ifCanDeal", map.get("ifCanDeal"));
			resultMap.put("vehList", createListData(map.get("busState").toString(), map.get("ifCanDeal").toString(), (List<Map<String, String>>) map.get("noList"), (List<Map<String, String>>) map.get("yesList")));
		}else if("002".equals(map.get("code"))){
			// Still "002" after the single re-login; the code is reported to the caller as it is.
			resultMap.put("code", "002");
			resultMap.put("message", map.get("message"));
		}else {
			resultMap.put("code", "001");
			resultMap.put("message", map.get("message"));
		}
		return resultMap;
	}

	/**
	 * Builds one flat list for display, where rows carrying tag "1" are section headers whose
	 * ifCanDeal says which list follows. A busState of "-正常" gives an empty list, and so does any
	 * ifCanDeal other than "0" or "1".
	 */
	private List<Map<String, String>> createListData(String busState, String ifCanDeal, List<Map<String, String>> noList, List<Map<String, String>> yesList) {
		List<Map<String,String>> vehList = new ArrayList<Map<String,String>>();
		if (!"-正常".equals(busState)) {
			if ("0".equals(ifCanDeal)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("tag", "1");
				map.put("ifCanDeal", "0");
				vehList.add(map);
				vehList.addAll(noList);
			}else if("1".equals(ifCanDeal)){
				Map<String, String> map = new HashMap<String, String>();
				map.put("ifCanDeal", "1");
				map.put("tag", "1");
				vehList.add(map);
				vehList.addAll(yesList);
				if (noList.size()>0) {
					Map<String, String> m = new HashMap<String, String>();
					m.put("ifCanDeal", "0");
					m.put("tag", "1");
					vehList.add(m);
					vehList.addAll(noList);
				}
			}
		}
		return vehList;
	}
	
	/**
	 * 我的维保列表
	 * @param mContext
	 * @param mHandler
	 * @return
	 */
	public Map<String, Object> getMyMaintenance(final Context mContext, final Handler mHandler, String hphm) {
		// Uses the same single re-login retry on "002" as the other queries.
		Map<String, Object> result = CarDb.getInstance().getMyMaintenance(mContext, hphm);
		if ("002".equals(result.get("code"))) {//失败
			LoginPostData.rePostData(mContext, mHandler);
			result = CarDb.getInstance().getMyMaintenance(mContext, hphm);
		}
		return result;
	}
	
	
	/*
	 * 维保记录的详情
	 * */public Map<String, List<Map<String, String>>> getWeibaoRecordInfo(
			String jsonArray1, String jsonArray2) {
		Map<String, List<Map<String, String>>> map=new HashMap<String, List<Map<String,String>>>();
		
		try {
			// Each argument must be a JSON object holding an array under "jsonArray1" or
			// "jsonArray2". Every element needs all its listed keys, or getString throws.
			JSONObject jsonobject1=new JSONObject(jsonArray1);
			JSONArray reArray1=jsonobject1.getJSONArray("jsonArray1");
			List<Map<String, String>> list1=new ArrayList<Map<String,String>>();
			for(int i=0;i<reArray1.length();i++){
				JSONObject jsonobject=reArray1.getJSONObject(i);
				Map<String, String> map1=new HashMap<String, String>();
				map1.put("discount", jsonobject.getString("discount"));
				map1.put("num", jsonobject.getString("num"));
				map1.put("partsName", jsonobject.getString("partsName"));
				map1.put("singlePrice", jsonobject.getString("singlePrice"));
				list1.add(map1);
			}
			JSONObject jsonobject2=new JSONObject(jsonArray2);
			JSONArray reArray2=jsonobject2.getJSONArray("jsonArray2");
			List<Map<String, String>> list2=new ArrayList<Map<String,String>>();
			for(int i=0;i<reArray2.length();i++){
				JSONObject jsonobject=reArray2.getJSONObject(i);
				Map<String, String> map1=new HashMap<String, String>();
				map1.put("discount", jsonobject.getString("discount"));
				map1.put("itemName", jsonobject.getString("itemName"));
				map1.put("singlePrice", jsonobject.getString("singlePrice"));
				map1.put("workhours", jsonobject.getString("workhours"));
				list2.add(map1);
			}
			// Both lists are stored only after both arrays are parsed, so a failure anywhere
			// leaves the map with neither key.
			map.put("list1", list1);
			map.put("list2", list2);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		
		return map;
	}
	
	/*
	 * 查询记录
	 */public Map<String, Object> getSearchOrders(final Context mContext,
			final Handler mHandler, String hphm) {
		// Order history lookup by plate; retried once after re-login on "002".
		Map<String, Object> resultMap = CarDb.getInstance().getSearchOrders(mContext, hphm);
		if("002".equals(resultMap.get("code"))){
			LoginPostData.rePostData(mContext, mHandler);
			resultMap = CarDb.getInstance().getSearchOrders(mContext, hphm);
		}
		return resultMap;
	}
	
	/*
	 * 车辆解绑
	 */
	public Map<String, Object> delBus(Context mContext, Handler mHandler,List<Map<String, String>> vehList,int tag) {
		// The vehicle list and tag are passed unchanged to CarDb, both on the first try and on the
		// retry.
		Map<String, Object> resultMap = CarDb.getInstance().delBus(mContext, vehList, tag);
		if("002".equals(resultMap.get("code"))){
			LoginPostData.rePostData(mContext, mHandler);
			resultMap = CarDb.getInstance().delBus(mContext, vehList, tag);
		}
		return resultMap;
	}
}
