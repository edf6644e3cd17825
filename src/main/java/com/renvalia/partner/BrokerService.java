/*
 * Connects the partner screens to BrokerDb: it checks user input, calls BrokerDb, and turns the
 * returned code and message maps into either a returned map or a Message sent to a caller's
 * Handler. The class holds only its singleton. Shared state lives in MySharedData under the keys
 * userShopData, cardid and skey. Server code "000" means success. Code "002" makes a method call
 * LoginPostData.rePostData and then repeat the same request once. Handler messages mostly use what
 * 1 for success and what 2 for an error whose text is under "message", but upBrokerBankInfo uses
 * 10 and 11, and postYanzData also uses 3.
 */
package com.renvalia.partner;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.renvalia.publics.InfoCheckClass;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MySharedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrokerService {
	
	/**
	 * Created on the first getInstance call and reused afterwards; since the class keeps no other
	 * fields, every caller shares the same stateless object.
	 */
	private static BrokerService mInstance;
	
	public static BrokerService getInstance() {
		if (mInstance == null)
			mInstance = new BrokerService();
		return mInstance;
	}
	/**
	 * 验证商家服务人员是否绑卡
	 * @param context
	 * @return
	 */
	public  boolean isBindCard(Context context){
		boolean is=false;
		// The cached userShopData is a JSON object string; an empty string means nothing is
		// cached, and the method then answers false.
		String userShopDatas=MySharedData.sharedata_ReadString(context, "userShopData");
		if(!"".equals(userShopDatas)){
			JSONObject json;
			try {
				json = new JSONObject(userShopDatas);
				// A missing isBindCard key throws JSONException, which is caught and leaves the
				// result false.
				Object bandcard=json.get("isBindCard");
				// Only a JSON string "1" matches, because equals compares against a String; a
				// numeric 1 in the JSON would not count as bound.
				if("1".equals(bandcard)){  //1表示已绑卡
					is=true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return is;
	}
	
	/**
	 *	验证用户是否有平台未认证的银行卡
	 * @param context
	 * @return
	 */
	public boolean isRightCard(Context context){
		// Defaults to true, so an empty cache, unparsable JSON or a missing bankCardStatus key all
		// report the card as acceptable.
		boolean isR=true;
		String userShopDatas=MySharedData.sharedata_ReadString(context, "userShopData");
		if(!"".equals(userShopDatas)){
			JSONObject json;
			try {
				json = new JSONObject(userShopDatas);
				// toString lets both a numeric 1 and a string "1" match, unlike the raw Object
				// comparison in isBindCard.
				String bandcard=json.get("bankCardStatus").toString();
				if("1".equals(bandcard)){  //bankCardStatus为1表示有没有通过的卡
					isR=false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return isR;
	}
	
	
	/**
	 * 修改缓存中userShopData字段的值
	 * @param context
	 * @param name 字段名称
	 * @param values 参数值
	 */
	public void updateUserShopData(Context context,String name,String values){
		String userShopDatas=MySharedData.sharedata_ReadString(context, "userShopData");
		// Nothing is written when the cache is empty, so this can only change a field of an
		// already cached object, or add a new one to it.
		if(!"".equals(userShopDatas)){
			JSONObject json;
			try {
				json = new JSONObject(userShopDatas);
				json.put(name, values);
				// The whole object is rewritten, and the new value is always stored as a JSON
				// string even if it looks numeric; a parse failure leaves the cache untouched
				// without notice.
				MySharedData.sharedata_WriteString(context, "userShopData", json.toString());
			} catch (JSONException e) {
			}
		}
	}
	
	/**
	 * 验证推广用户绑卡验证码验证接口
	 * @param context
	 * @param code 验证码
	 * @param handler
	 */
	public  void Yanzheng(Context context,String code,Handler handler){
		// If BrokerDb throws, or the map has no isSuccess key (the null equals call throws), the
		// catch is silent and this message goes out with what 0 and no data.
		Message msg=new Message();
		Bundle data=new Bundle();
		Map<String, String> map;
		try {
			map = BrokerDb.getInstance().BankYanzhengCode(context, code);
			if(map.get("isSuccess").equals("true")){
				msg.what=1;
				msg.setData(data);
			}else{
				msg.what=2;
				data.putString("message",  map.get("message"));
				msg.setData(data);
			}
		} catch (Exception e) {
		}
		handler.sendMessage(msg);
	}
	
	
	/**
	 * 
	 * @param context
	 * @param name 真实姓名
	 * @param mobile 手机号
	 * @param randKey 图片验证码key值
	 * @param randValue 图片验证码
	 * @param inviteCode 邀请码  选填
	 * @param handler
	 */
	public  void postBrokerData(Context context,String name,String mobile,String randKey,String randValue,String inviteCode,Handler handler){
		// Public entry point: allows one re-login retry.
		postBrokerData(context, name, mobile, randKey, randValue, inviteCode, handler, true);
	}

	private void postBrokerData(Context context,String name,String mobile,String randKey,String randValue,String inviteCode,Handler handler,boolean mayRelogin){
		Message msg=new Message();
		Bundle data=new Bundle();
		// Checks run in a fixed order: name empty, name format, mobile empty, mobile format,
		// captcha key, captcha value. Only the first failure is reported, always with what 2.
		if("".equals(name)){
			msg.what=2;
			data.putString("message", "姓名不能为空");
			msg.setData(data);
			handler.sendMessage(msg);
		}else if(!InfoCheckClass.getInstance().checkName(name)){
			msg.what=2;
			data.putString("message", "请输入正确的姓名");
			msg.setData(data);
			handler.sendMessage(msg);
		}else if("".equals(mobile)){
			msg.what=2;
			data.putString("message", "手机号不能为空");
			msg.setData(data);
			handler.sendMessage(msg);
		}else if(!InfoCheckClass.getInstance().checkPhone(mobile)){
			msg.what=2;
			data.putString("message", "请输入正确的手机号");
			msg.setData(data);
			handler.sendMessage(msg);
		}else if("".equals(randKey)){
			msg.what=2;
			data.putString("message", "请先获取验证码");
			msg.setData(data);
			handler.sendMessage(msg);
		}else if("".equals(randValue)){
			msg.what=2;
			data.putString("message", "验证码不能为空");
			msg.setData(data);
			handler.sendMessage(msg);
		}else{
			Map<String, String> map = BrokerDb.getInstance().postBrokerData(context, name, mobile, randKey, randValue, inviteCode);
			if("000".equals(map.get("code"))){
				// A successful registration blanks the cached skey.
				MySharedData.sharedata_WriteString(context, "skey", "");
				msg.what=1;
				handler.sendMessage(msg);
			}else if(mayRelogin && "002".equals(map.get("code"))){
				// Code 002 triggers a re-login through LoginPostData, then the same request is
				// made once again; a second 002 there is reported like any other error.
				LoginPostData.rePostData(context, handler);
				postBrokerData(context, name, mobile, randKey, randValue, inviteCode, handler, false);
				// The retry above has already sent its own result, so the handler also receives
				// this second, empty message with what 0.
				handler.sendMessage(msg);
			}else {
				msg.what=2;
				data.putString("message", map.get("message"));
				msg.setData(data);
				handler.sendMessage(msg);
			}
		}
	}
	
	/**
	 * 获取问卷调查问题
	 * @param context
	 * @param handler
	 */
	public Map<String, Object>  getQuestionData(Context context,Handler handler){
		// Public entry point: allows one re-login retry.
		return getQuestionData(context, handler, true);
	}

	private Map<String, Object>  getQuestionData(Context context,Handler handler,boolean mayRelogin){
		Map<String, Object> result=new HashMap<String, Object>();
		// Each entry holds questionNumber, questionName, correctAnswer, isOk and optionList.
		// optionList holds maps with questionOption, questionOptionName, isclick and isyes, all as
		// strings.
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		Map<String, String> mapPost = BrokerDb.getInstance().getQuestionData(context);
		if("000".equals(mapPost.get("code"))){
			String questionList=mapPost.get("questionList");
			try {
				// questionList arrives as a JSON array string; a missing field in any question or
				// option throws and stops the loop, so list keeps only the questions added before
				// that point.
				JSONArray listr=new JSONArray(questionList);
				for(int i=0;i<listr.length();i++){
					JSONObject json=listr.getJSONObject(i);
					Map<String, Object> map1=new HashMap<String, Object>();
					map1.put("questionNumber", json.getString("questionNumber"));
					map1.put("questionName", json.getString("questionName"));
					map1.put("correctAnswer", json.getString("correctAnswer"));
					map1.put("isOk","no");  //该字段表示是否全部正确
					List<Map<String,String>> maplist=new ArrayList<Map<String,String>>();
					JSONArray optionArray=json.getJSONArray("optionList");
					for(int j=0;j<optionArray.length();j++){
						Map<String,String> map=new HashMap<String,String>();
						JSONObject jsonq=optionArray.getJSONObject(j);
						map.put("questionOption", jsonq.getString("questionOption"));
						map.put("questionOptionName", jsonq.getString("questionOptionName"));
						map.put("isclick", "false");  //该字段表示该选项是否被选中  默认 没有被选中
						// Example: with correctAnswer "B" and options A to D, only option B gets
						// isyes "true", so the screen can check a choice without comparing strings
						// again.
						if(json.getString("correctAnswer").equals(jsonq.getString("questionOption"))){   //判断属性和正确答案比较 一致则设为true,用于答案判断是否正确准确使用
							map.put("isyes", "true"); 
						}else{ 
							map.put("isyes", "false"); 
						}
						maplist.add(map);
					}
					map1.put("optionList", maplist);
					list.add(map1);
				}
			} catch (Exception e) {
				result.put("code", "001");
				result.put("message", "数据解析错误，请稍候再来");
			}
			result.put("code", mapPost.get("code"));
			result.put("message",mapPost.get("message") );
			result.put("list", list);
		}else  if(mayRelogin && "002".equals(mapPost.get("code"))){
			LoginPostData.rePostData(context, handler);
			// After a re-login the whole method runs once again and returns that result.
			result=getQuestionData(context, handler, false);
		}else{
			result.put("code",  mapPost.get("code"));
			result.put("message", mapPost.get("message"));
		}		
		return result;
	}
	
	/**
	 * 用 Luhm 校验位验证银行卡号
	 * @param bankCard
	 * @return
	 */
	public static boolean checkBankCard(String bankCard) {  
	     // Callers here first require 16 to 20 characters, so the substring always has at least 15
	     // characters; the last character is the check digit being verified.
	     char bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));  
	     // 'N' means the body was empty or not all digits, so the card fails without comparing.
	     if(bit == 'N'){  
	         return false;  
	     }  
	    return bankCard.charAt(bankCard.length() - 1) == bit;  
	 }  
	
	/** 
	 * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位 
	 */  
	private static char getBankCardCheckCode(String nonCheckCodeCardId){  
	    if(nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0  
	            || !nonCheckCodeCardId.matches("\\d+")) {  
	        //如果传的不是数据返回N  
	        return 'N';  
	    }  
	   char[] chs = nonCheckCodeCardId.trim().toCharArray();  
	    int luhmSum = 0;  
	    // Walks from the rightmost body digit; j counts positions from the right, and every even j
	    // (0, 2, 4 and so on) is doubled, because the stripped check digit would have been
	    // position 0 of the full number.
	    for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {  
	        int k = chs[i] - '0';  
	        if(j % 2 == 0) {  
	            k *= 2;  
	            // Adds the two digits of a doubled value: 7 doubles to 14, giving 1 + 4 = 5. A
	            // doubled value never exceeds 18, so this equals subtracting 9 when it is above 9.
	            k = k / 10 + k % 10;  
	        }  
	        luhmSum += k;  
	    }  
	    // The check digit brings the sum up to the next multiple of 10. Example: body 7992739871
	    // gives doubled and plain digits summing to 67, so the digit is 10 - 7 = 3, and
	    // 79927398713 passes checkBankCard.
	    return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');  
	}  
	
	
	
	
	/**
	 * @param context
	 * @param phoneNumber 手机号
	 * @param bankCard 银行卡号
	 * @param bank 银行编号
	 * @param isSubmit 提交方式(0 未提交，1 已提交)
	 * @param yaoqm 邀请码
	 * @param bankName 开户人姓名
	 * @param isApplyAgent 是否申请成为代理
	 * @param handler
	 */
	public void postYanzData(Context context,String phoneNumber,String bankCard,String bank,String isSubmit,String yaoqm,String bankName,String isApplyAgent,Handler handler){
		// Public entry point: allows one re-login retry.
		postYanzData(context, phoneNumber, bankCard, bank, isSubmit, yaoqm, bankName, isApplyAgent, handler, true);
	}

	private void postYanzData(Context context,String phoneNumber,String bankCard,String bank,String isSubmit,String yaoqm,String bankName,String isApplyAgent,Handler handler,boolean mayRelogin){
		Message msg=new Message();
		Bundle data=new Bundle();
		// isSubmit "1" validates and sends the full card details. isSubmit "0" sends only the
		// cached cardid with empty card fields. Any other value sends a message with what 0 and no
		// data.
		if("1".equals(isSubmit)){
			Log.i("isSubmit", "isSubmit:"+isSubmit);
			if("".equals(phoneNumber)){
				msg.what=2;
				data.putString("message", "手机号码不能为空");
				msg.setData(data);
			}else if("".equals(bankName)){
				msg.what=2;
				data.putString("message", "开卡人姓名不能为空");
				msg.setData(data);
			}else if(!InfoCheckClass.getInstance().checkName(bankName)){
				msg.what=2;
				data.putString("message", "开卡人姓名格式不正确");
				msg.setData(data);
			}else if("".equals(bankCard)){
				msg.what=2;
				data.putString("message", "银行卡号不能为空");
				msg.setData(data);
			}else if(bankCard.length()<16 || bankCard.length()>20){
				msg.what=2;
				data.putString("message", "银行卡号位数不对");
				msg.setData(data);
			}else if(!checkBankCard(bankCard)){
				msg.what=2;
				data.putString("message", "银行卡格式不正确");
				msg.setData(data);
			}else{
				// The cardid read from MySharedData is sent as the second argument, and the
				// phoneNumber argument is not sent.
				Map<String, String> map2 = BrokerDb.getInstance().postBrokerBankData
						(context, MySharedData.sharedata_ReadString(context, "cardid"), bankCard, "", "0", yaoqm, bankName, "0");
				Log.i("postBrokerBankData", "1-->"+map2.toString());
				if("000".equals(map2.get("code"))){
					msg.what=1;
				}else if(mayRelogin && "002".equals(map2.get("code"))){
					LoginPostData.rePostData(context, handler);
					// After a re-login the same card is sent once again; a second 002 there is
					// reported like any other error. The outer message is still sent afterwards
					// with what 0.
					postYanzData(context, phoneNumber, bankCard, bank, isSubmit, yaoqm, bankName, isApplyAgent, handler, false);
				}else if("1004".equals(map2.get("code"))){
					Log.i("postBrokerBankData", "您使用的不是建行卡，请绑定建行卡号");
					msg.what=2;
					data.putString("checkBankCard", "您使用的不是建行卡，请绑定建行卡号");
					msg.setData(data);
				}else{
					msg.what=2;
					data.putString("message", map2.get("message"));
					msg.setData(data);
				}
			}
		}
		
		if("0".equals(isSubmit)){
			Log.i("isSubmit", "isSubmit:"+isSubmit);
			if("".equals(phoneNumber)){
				msg.what=2;
				data.putString("message", "手机号码不能为空");
				msg.setData(data);
			}else{
					// This branch has no re-login step, so a 002 here is reported as an error with
					// the server's message.
					Map<String, String> map2;
					try {
						map2 = BrokerDb.getInstance().postBrokerBankData
								(context, MySharedData.sharedata_ReadString(context, "cardid"), "", "", "1", yaoqm, "", "0");
						Log.i("postBrokerBankData", "0-->"+map2.toString());
						if("000".equals(map2.get("code"))){
							msg.what=1;
						}else if("3000".equals(map2.get("code"))){
							// Code 3000 is reported as what 3 with no data bundle.
							msg.what=3;
						}else{
							msg.what=2;
							data.putString("message", map2.get("message"));
							msg.setData(data);
						}
					} catch (Exception e) {
						// This runs on the caller's worker thread, so busy goes to the handler
						// like any other error.
						msg.what=2;
						data.putString("message", "系统繁忙，请重试");
						msg.setData(data);
						e.printStackTrace();
					}
			}
		}
		// Every path reaches this single send, so each call of this method produces exactly one
		// message, plus the retry's own message on the 002 path.
		handler.sendMessage(msg);
	}
	
	
	/**
	 * 开卡接口
	 * @param context
	 * @param bankCard 卡号
	 * @param name 开卡人姓名
	 * @param handler
	 */
	public  void postBrokerBank(Context context,String bankCard,String name,Handler handler){
		// Public entry point: allows one re-login retry.
		postBrokerBank(context, bankCard, name, handler, true);
	}

	private void postBrokerBank(Context context,String bankCard,String name,Handler handler,boolean mayRelogin){
		Message msg=new Message();
		Bundle data=new Bundle();
		// Uses the same name, length and check-digit rules as postYanzData, but reports 1004 under
		// the usual message key.
		if("".equals(name)){
			msg.what=2;
			data.putString("message", "开卡人姓名不能为空");
			msg.setData(data);
		}else if(!InfoCheckClass.getInstance().checkName(name)){
			msg.what=2;
			data.putString("message", "开卡人姓名格式不正确");
			msg.setData(data);
		}else if("".equals(bankCard)){
			msg.what=2;
			data.putString("message", "银行卡号不能为空");
			msg.setData(data);
		}else if(bankCard.length()<16 || bankCard.length()>20){
			msg.what=2;
			data.putString("message", "银行卡号位数不对");
			msg.setData(data);
		}else if(!checkBankCard(bankCard)){
			msg.what=2;
			data.putString("message", "银行卡格式不正确");
			msg.setData(data);
		}else{
			// The cached cardid is sent as the second argument, with a final argument of "1" where
			// postYanzData sends "0".
			Map<String, String> map2 = BrokerDb.getInstance().AddBrokerBankData
					(context, MySharedData.sharedata_ReadString(context, "cardid"), bankCard, "", "0", "", name, "1");
			Log.i("postBrokerBankData", "1-->"+map2.toString());
			if("000".equals(map2.get("code"))){
				msg.what=1;
			}else if(mayRelogin && "002".equals(map2.get("code"))){
				LoginPostData.rePostData(context, handler);
				// The same card is opened once again, and that call sends its own message to the
				// same handler; a second 002 there is reported like any other error.
				postBrokerBank(context, bankCard, name, handler, false);
			}else if("1004".equals(map2.get("code"))){
				Log.i("postBrokerBankData", "您使用的不是建行卡，请绑定建行卡号");
				msg.what=2;
				data.putString("message", "您使用的不是建行卡，请绑定建行卡号");
				msg.setData(data);
			}else{
				msg.what=2;
				data.putString("message", map2.get("message"));
				msg.setData(data);
			}
		}
		// On the 002 path the retry has already reported its result, and this sends an extra
		// message with what 0.
		handler.sendMessage(msg);
	}
	
	/**
	 * 获取我的收益详细数据
	 * @param context
	 * @param mHandler
	 * @param currentPage 页码
	 */
	public Map<String, Object> getMyIncomeInfo(Context context,Handler mHandler,int currentPage){
		// The same retry shape is used by the getters below: one re-login on 002, then one
		// repeated call whose result is returned unchanged, even if it is 002 again. Other codes,
		// including errors, are passed straight to the caller to inspect.
		Map<String, Object> map = BrokerDb.getInstance().getMyIncomeInfo(context, currentPage);
		if("002".equals(map.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			map = BrokerDb.getInstance().getMyIncomeInfo(context, currentPage);
		}
		return map;
	}
	
	/**
	 * 获取我的账单数据
	 * @param context
	 * @param mHandler
	 */
	public Map<String, Object> getMyBill(Context context,Handler mHandler,int currentPage){
		// Paged like getMyIncomeInfo; currentPage is passed through unchanged on both attempts.
		Map<String, Object> map = BrokerDb.getInstance().getMyBill(context, currentPage);
		if("002".equals(map.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			map = BrokerDb.getInstance().getMyBill(context, currentPage);
		}
		return map;
	}
	
	/**
	 * 获取我的账单数据详情
	 * @param context
	 * @param mHandler
	 */
	public Map<String, String> getMyBillInfo(Context context,Handler mHandler,String billid){
		// Returns string values only, unlike the paged getters, which return Object maps.
		Map<String, String> map = BrokerDb.getInstance().getMyBillInfo(context, billid);
		if("002".equals(map.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			map = BrokerDb.getInstance().getMyBillInfo(context, billid);
		}
		return map;
	}
	
	/**
	 * 获取邀请状态消费订单列表
	 * @param context
	 * @param mHandler
	 * @param currentPage 页码
	 * @param yqType 0未邀请 1已邀请
	 * @return
	 */
	public Map<String, Object> getMyInviteOrder(Context context,Handler mHandler,int currentPage,String yqType){
		// yqType is forwarded unchanged to both attempts, so the retry asks for the same invited
		// or uninvited list.
		Map<String, Object> map = BrokerDb.getInstance().getMyInviteOrder(context, currentPage, yqType);
		if("002".equals(map.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			map = BrokerDb.getInstance().getMyInviteOrder(context, currentPage, yqType);
		}
		return map;
	}
	
	/**
	 * 根据订单id获取需要邀请的客户的数据
	 * @param context
	 * @param mHandler
	 * @param orderId
	 * @return
	 */
	public Map<String, Object> getOrderInfo(Context context,Handler mHandler,String orderId){
		// Retries once after re-login with the same orderId.
		Map<String, Object> map = BrokerDb.getInstance().getOrderInfo(context, orderId);
		if("002".equals(map.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			map = BrokerDb.getInstance().getOrderInfo(context, orderId);
		}
		return map;
	}
	
	/**
	 * 获取我的邀请记录
	 * @param context
	 * @param mHandler
	 * @param currentPage 页码
	 * @return
	 */
	public Map<String, Object> getMyInvite(Context context,Handler mHandler,int currentPage){
		// Same re-login and single retry as the other paged getters.
		Map<String, Object> map = BrokerDb.getInstance().getMyInvite(context, currentPage);
		if("002".equals(map.get("code"))){
			LoginPostData.rePostData(context, mHandler);
			map = BrokerDb.getInstance().getMyInvite(context, currentPage);
		}
		return map;
	}
	
	/**
	 * 获取推广员绑定银行卡信息
	 * @param context
	 * @param handler
	 * @return
	 */
	public Map<String, Object> getBrokerBankInfo(Context context,Handler handler){
		Map<String, Object> map = new HashMap<String, Object>();
		map = BrokerDb.getInstance().getBrokerBankInfo(context);
		// The retried result is returned as is, so a second 002 reaches the caller.
		if("002".equals(map.get("code"))){
			LoginPostData.rePostData(context, handler);
			map = BrokerDb.getInstance().getBrokerBankInfo(context);
		}
		return map;
	}
	
	/**
	 * 修改推广员银行信息
	 * @param context
	 * @param updateStatus 是否修改 0 修改 1 解绑
	 * @param cardOwn 开卡人姓名
	 * @param bankCard 银行卡号
	 * @param handler
	 */
	public void upBrokerBankInfo(Context context,String updateStatus,String cardOwn,String bankCard,Handler handler){
		Map<String, String> map = new HashMap<String, String>();
		Message msg=new Message();
		Bundle data=new Bundle();
		// Only updateStatus "0" (modify) validates the name and card. Any other value, such as "1"
		// for unbinding, goes straight to BrokerDb with whatever was passed.
		if("0".equals(updateStatus)){
			if("".equals(cardOwn)){
				msg.what=11;
				data.putString("message", "开卡人姓名不能为空");
				msg.setData(data);
			}else if(!InfoCheckClass.getInstance().checkName(cardOwn)){
				msg.what=11;
				data.putString("message", "开卡人姓名格式不正确");
				msg.setData(data);
			}else if("".equals(bankCard)){
				msg.what=11;
				data.putString("message", "银行卡号不能为空");
				msg.setData(data);
			}else if(bankCard.length()<16 || bankCard.length()>20){
				msg.what=11;
				data.putString("message", "银行卡号位数不对");
				msg.setData(data);
			}else if(!checkBankCard(bankCard)){
				msg.what=11;
				data.putString("message", "银行卡格式不正确");
				msg.setData(data);
			}else{
				map = BrokerDb.getInstance().upBrokerBankInfo(context, updateStatus, cardOwn, bankCard);
				// After a re-login the retried result is reported like a first one; a second 002
				// counts as failure (11).
				if("002".equals(map.get("code"))){
					LoginPostData.rePostData(context, handler);
					map = BrokerDb.getInstance().upBrokerBankInfo(context, updateStatus, cardOwn, bankCard);
				}
				if("000".equals(map.get("code"))){
					// Success also forwards the server's message text, so the screen can show it
					// for both 10 and 11.
					msg.what = 10;
					data.putString("message", map.get("message"));
					msg.setData(data);
				}else{
					msg.what=11;
					data.putString("message", map.get("message"));
					msg.setData(data);
				}
			}	
		}else{
			// The retry here is written inline rather than through a mayRelogin flag, so it is
			// still limited to one repeat.
			map = BrokerDb.getInstance().upBrokerBankInfo(context, updateStatus, cardOwn, bankCard);
			if("002".equals(map.get("code"))){
				LoginPostData.rePostData(context, handler);
				map = BrokerDb.getInstance().upBrokerBankInfo(context, updateStatus, cardOwn, bankCard);
			}
			if("000".equals(map.get("code"))){
				msg.what = 10;
				data.putString("message", map.get("message"));
				msg.setData(data);
			}else{
				msg.what=11;
				data.putString("message", map.get("message"));
				msg.setData(data);
			}
		}	
		handler.sendMessage(msg);
	}
	
	/**
	 * 好友分享调用该接口设置未邀请的状态为已邀请
	 * @param context
	 */
	public void inviteShareTime(Context context,String yqType){
		// Nothing is returned or sent to a handler, so the caller learns neither success nor
		// failure.
		if("002".equals(BrokerDb.getInstance().inviteShareTime(context, yqType).get("code"))){
			// This form of rePostData takes no handler, and the repeated call's result is
			// discarded.
			LoginPostData.rePostData(context);
			BrokerDb.getInstance().inviteShareTime(context, yqType);
		}
	}
	
}
