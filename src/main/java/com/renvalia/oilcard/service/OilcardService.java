package com.renvalia.oilcard.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvalia.oilcard.db.OilcardDb;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyToast;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stateless service exposed through a lazily created shared instance; every method delegates to
 * OilcardDb and reshapes or retries the result.
 */
public class OilcardService {

	private static OilcardService mInstance = null;

	/**
	 * Lazy init is unsynchronized, so two threads calling this first may each build an instance;
	 * harmless here because the class holds no state.
	 */
	public static OilcardService getInstance() {
		if (mInstance == null) {
			mInstance = new OilcardService();
		}
		return mInstance;
	}

	/**
	 * Splits an oil card number into groups of four characters separated by spaces.
	 * 
	 * @param oilCardNumber
	 * @return
	 */
	public String changeOilcardNum(String oilCardNumber) {
		String strTemp = "";
		// The loop bound is far above the group count; the break ends it once fewer than four
		// characters remain, so only about length/4 passes run.
		for (int i = 0; i < oilCardNumber.length(); i++) {
			// When the remainder is shorter than a full group it is appended without a trailing
			// space; e.g. "12345678901" gives "1234 5678 901".
			if (i * 4 + 4 > oilCardNumber.length()) {
				strTemp += oilCardNumber.substring(i * 4, oilCardNumber.length());
				break;
			}
			// A length that is an exact multiple of four ends with a trailing space, since the
			// break then fires on an empty remainder; "12345678" gives "1234 5678 ".
			strTemp += oilCardNumber.substring(i * 4, i * 4 + 4) + " ";
		}
		return strTemp;
	}

	/**
	 * Validates the oil card number and the holder's name, showing a toast on the first problem found.
	 * 
	 * @param context
	 * @param cardNumber
	 * @param userName
	 * @return
	 */
	public boolean checkInfo(Context context, String cardNumber, String userName) {
		boolean isOk = false;
		CharSequence inputStr = cardNumber;
		// Accepts exactly 19 digits starting with the fixed eleven-digit prefix, so only eight
		// free digits follow it.
		Pattern pattern = Pattern.compile("^(10001141000)\\d{8}$");
		// The matcher is built before the empty check, so a null card number fails here with an
		// exception rather than reaching the toast.
		Matcher matcher = pattern.matcher(inputStr);
		if ("".equals(cardNumber)) {
			MyToast.t(context, "\u52a0\u6cb9\u5361\u5361\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (cardNumber.length() < 19 || cardNumber.length() > 19) {
			MyToast.t(context, "\u8bf7\u8f93\u516519\u4f4d\u7684\u52a0\u6cb9\u5361\u5361\u53f7");
		} else if (!matcher.matches()) {
			MyToast.t(context, "\u52a0\u6cb9\u5361\u5361\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
		} else {
			CharSequence inputStrName = userName;
			// Requires two to four characters, all from the CJK range in the class; Latin letters,
			// spaces and longer names are rejected.
			Pattern patternName = Pattern.compile("^[\u4e00-\u9fa5]{2,4}$");
			Matcher matcherName = patternName.matcher(inputStrName);
			// The name is validated only after the card number passes, so at most one toast is
			// shown per call.
			if ("".equals(userName)) {
				MyToast.t(context, "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
			} else if (!matcherName.matches()) {
				MyToast.t(context, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u59d3\u540d");
			} else {
				isOk = true;
			}
		}
		return isOk;
	}

	/**
	 * Binds an oil card and reports the outcome to the handler (1 = success, 2 = failure with message).
	 * @param context
	 * @param mHandler
	 * @param sinopecCardId
	 * @param userName
	 */
	public void oilcardbind(Context context, Handler mHandler, String sinopecCardId, String userName) {
		// Runs a blocking network or storage call, so callers must invoke this off the main
		// thread; results come back only through the handler.
		Map<String, String> oilcardbinResult = OilcardDb.getInstance().oilcardbind(context, sinopecCardId, userName);
		Message msg = new Message();
		// Any value other than the literal "true", including a missing key, is treated as failure.
		if("true".equals(oilcardbinResult.get("isSuccess"))){
			msg.what = 1;
		}else{
			Bundle bundle  = new Bundle();
			// The failure message may be null if the result has no "message" entry; the receiver
			// must cope with that.
			bundle.putString("message", oilcardbinResult.get("message"));
			msg.setData(bundle);
			msg.what = 2;
		}
		Log.i("addOilResult", oilcardbinResult.toString());
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Submits order data; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param params
	 * @return
	 */
	public Map<String, String> submitData(Context context, Handler mHandler, Map<String, String> params){
		Map<String, String> submitResult =OilcardDb.getInstance().submitData(context, params);
		// "002" is handled as an expired session: re-login, then one repeat of the identical call.
		// The second result is returned as is, even if it is "002" again.
		if("002".equals(submitResult.get("code"))){
			// Re-login must finish before the retry so the repeated request carries the new
			// session; this relies on rePostData completing synchronously.
			LoginPostData.rePostData(context, mHandler);
			// The order is submitted a second time with the same params, so the server must treat
			// a resubmission after "002" as a fresh attempt.
			submitResult =OilcardDb.getInstance().submitData(context, params);
			
		}
		return submitResult;
		
	}
	
	/**
	 * Updates the payment state of an order; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param payType
	 * @param payCredential
	 * @param orderSn
	 * @param updateType
	 * @param payStatus
	 * @return
	 */
	public Map<String, String> updateData(Context context, Handler mHandler, String payType, String payCredential,String orderSn, String updateType, String payStatus){
		Map<String, String> updateResult =OilcardDb.getInstance().updateData(context, payType, payCredential, orderSn, updateType, payStatus);
		if("002".equals(updateResult.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			updateResult =OilcardDb.getInstance().updateData(context, payType, payCredential, orderSn, updateType, payStatus);
		}
		return updateResult;
	}
	
	/**
	 * Updates a card order; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param type
	 * @param orderSn
	 * @param payType
	 * @return
	 */
	public Map<String, String> updateDataCard(Context context, Handler mHandler, String type, String orderSn, String payType) {
		Map<String, String> dataCardResult = OilcardDb.getInstance().updateDataCard(context, type, orderSn, payType);
		if ("002".equals(dataCardResult.get("code"))) {
			LoginPostData.rePostData(context, mHandler);
			dataCardResult = OilcardDb.getInstance().updateDataCard(context, type, orderSn, payType);
		}
		return dataCardResult;
	}
	
	
	/**
	 * Loads a page of records for an oil card; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param sinopecCardId
	 * @param startPage
	 * @return
	 */
	public Map<String, Object> getRecordData(Context context, Handler mHandler, String sinopecCardId, int startPage) {
		Map<String, Object> recordResult = OilcardDb.getInstance().getRecordData(context, sinopecCardId, startPage);
		if ("002".equals(recordResult.get("code"))) {
			LoginPostData.rePostData(context, mHandler);
			recordResult = OilcardDb.getInstance().getRecordData(context, sinopecCardId, startPage);
		}
		return recordResult;
	}
	
	
	/**
	 * Cancels an order; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param orderSn
	 * @return
	 */
	public Map<String, Object> cancelOrder(Context context, Handler mHandler, String orderSn) {
		Map<String, Object> cancelResult = OilcardDb.getInstance().cancelOrder(context, orderSn);
		if ("002".equals(cancelResult.get("code"))) {
			LoginPostData.rePostData(context, mHandler);
			cancelResult = OilcardDb.getInstance().cancelOrder(context, orderSn);
		}
		return cancelResult;
	}
	
	/**
	 * Loads the oil list; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @return
	 */
	public Map<String, Object> getOilListData(Context context, Handler mHandler) {
		Map<String, Object> oliResult = OilcardDb.getInstance().getOilListData(context);
		if("002".equals(oliResult.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			oliResult = OilcardDb.getInstance().getOilListData(context);
		}
		return oliResult;
	}
	
	/**
	 * Binds an oil card without retrying on an expired session.
	 * @param context
	 * @param mHandler
	 * @param cardNumber
	 * @param name
	 * @return
	 */
	public Map<String, String> bindSinopecCard(Context context, Handler mHandler, String cardNumber, String name){
		return OilcardDb.getInstance().bindSinopecCard(context, cardNumber, name);
		
	}
	
	/**
	 * Loads the oil refund list; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param page
	 * @param busiType
	 * @param sinopeccard
	 * @return
	 */
	public Map<String, Object> getBackOilResult(Context context,Handler mHandler,String page,String busiType,String sinopeccard){
		Map<String,Object> backMap=OilcardDb.getInstance().getBackOilList(context, page, busiType, sinopeccard);
		if("002".equals(backMap.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			backMap=OilcardDb.getInstance().getBackOilList(context, page, busiType, sinopeccard);
		}
		return backMap;
	}
	
	/**
	 * Loads the consumer rebate list; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param page
	 * @param busiType
	 * @return
	 */
	public Map<String,Object> getConsumerlResult(Context context, Handler mHandler,String page,String busiType){
		Map<String,Object> backMap=OilcardDb.getInstance().getConsumerRebateslList(context, page, busiType);
		if("002".equals(backMap.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			backMap=OilcardDb.getInstance().getConsumerRebateslList(context, page, busiType);
		}
		return backMap;
	}
	/**
	 * Loads the refund money list of a card; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param sinopeccard
	 * @return
	 */
	public Map<String, Object> getRetoilMoneyList(Context context,Handler mHandler,String sinopeccard){
		Map<String, Object> retoilMap=OilcardDb.getInstance().getRetoilMoneyList(context, sinopeccard);
		if("002".equals(retoilMap.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			retoilMap=OilcardDb.getInstance().getRetoilMoneyList(context, sinopeccard);
		}
		return retoilMap;
		
	}
	
	/**
	 * Loads the benefit status list; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @return
	 */
	public Map<String, Object> getSinopecBenefitstatuslist(Context context, Handler mHandler) {
		Map<String, Object> sinopecMap = OilcardDb.getInstance().getSinopecBenefitstatuslist(context);
		if ("002".equals(sinopecMap.get("code"))) {
			LoginPostData.rePostData(context, mHandler);
			sinopecMap = OilcardDb.getInstance().getSinopecBenefitstatuslist(context);
		}
		return sinopecMap;
	}
	
	/**
	 * Loads the points of a card; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param scardid
	 * @return
	 */
	public Map<String, Object> getOilIntegral(Context context, Handler mHandler, String scardid){
		Map<String, Object> oilMap = OilcardDb.getInstance()
				.getOilIntegral(context, scardid);
		if ("002".equals(oilMap.get("code"))) {
			LoginPostData.rePostData(context, mHandler);
			oilMap = OilcardDb.getInstance()
					.getOilIntegral(context, scardid);
		}
		return oilMap;
	}
	
	
	/**
	 * Loads the payment list of a card in a date range; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param startPage
	 * @param scardid
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public Map<String, Object> getOilPayList(Context context, Handler mHandler, String startPage, String scardid, String startTime, String endTime) {
		Map<String, Object> oilPayMap = OilcardDb.getInstance().getOilPayList(context, startPage, scardid, startTime, endTime);
		
		if ("002".equals(oilPayMap.get("code"))) {
			LoginPostData.rePostData(context, mHandler);
			oilPayMap = OilcardDb.getInstance().getOilPayList(context, startPage, scardid, startTime, endTime);
		}
		return oilPayMap;
	}
	
	/**
	 * Loads consumer rebates; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param startPage
	 * @param nowDate
	 * @return
	 */
	public Map<String, Object> getConsumerRebatesList(Context context, Handler mHandler, String startPage, String nowDate) {
		Map<String, Object> rebatesMap = OilcardDb.getInstance().getConsumerRebates(context, startPage, nowDate);
		
		if ("002".equals(rebatesMap.get("code"))) {
			LoginPostData.rePostData(context, mHandler);
			rebatesMap = OilcardDb.getInstance().getConsumerRebates(context, startPage, nowDate);
		}
		return rebatesMap;
	}
	
	/**
	 * Loads gas station data; on code "002" logs in again and retries once.
	 * @param context
	 * @param mHandler
	 * @param stext
	 * @param page
	 * @param adCode
	 * @return
	 */
	public Map<String, Object> getGasoleneData(Context context, Handler mHandler, String stext, int page, String adCode) {
		Map<String, Object> gasoleneMap = OilcardDb.getInstance().getGasoleneData(context, stext, page, adCode);
		
		if ("002".equals(gasoleneMap.get("code"))) {
			LoginPostData.rePostData(context, mHandler);
			gasoleneMap = OilcardDb.getInstance().getGasoleneData(context, stext, page, adCode);
		}
		return gasoleneMap;
	}

}
