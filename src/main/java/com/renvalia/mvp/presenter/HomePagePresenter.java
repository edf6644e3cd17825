/*
 * Presenter for the home screen: each public method sends one request (getFlipperTips sends
 * three), parses the reply and either hands the result to the attached IHomepageView, writes it to
 * shared preferences, or posts an EventBus event. Most calls read the member id from the "cardid"
 * preference, so they assume a logged-in member. Requests are tagged with this presenter and run
 * asynchronously, and most callbacks check isViewAttached() before touching the view. Several
 * calls use OkGo's REQUEST_FAILED_READ_CACHE mode, so a failed network call can still deliver the
 * last cached reply. uploadDriverData chains several uploads: cached coordinate files, a pending
 * trip record and then a driver-file refresh.
 */
package com.renvalia.mvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.kf5.sdk.im.api.IMAPI;
import com.kf5.sdk.im.db.IMSQLManager;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.SPUtilsYC;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.renvalia.carFile.violation.CarViolationOtherHomeActivity;
import com.renvalia.carFile.yearCheck.ValidateCarActivity;
import com.renvalia.center.ui.message.JumpToPageH5;
import com.renvalia.center.ui.message.entity.MsgChatItem;
import com.renvalia.connect.C;
import com.renvalia.connect.Constants;
import com.renvalia.driverFiles.DriveDataActivity;
import com.renvalia.entity.StewardVehInfo;
import com.renvalia.main.WXApplication;
import com.renvalia.main.adapter.CirclesDataBeanType;
import com.renvalia.main.entity.AdvertisementData;
import com.renvalia.main.entity.HomeCirclesEntity;
import com.renvalia.main.entity.MainNavigateListEntiny;
import com.renvalia.main.mall.MallSearchListActivity;
import com.renvalia.main.mall.MallSurroundActivity;
import com.renvalia.main.util.BannerUtil;
import com.renvalia.main.util.EMClientUtil;
import com.renvalia.mvp.BasePresenter;
import com.renvalia.mvp.view.IHomepageView;
import com.renvalia.oilcard.ui.PreferentialOilActivity;
import com.renvalia.publics.DriverCache;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.NavigationUtil;
import com.renvalia.publics.StringUtils;
import com.renvalia.publics.Tools;
import com.renvalia.publics.UnlockAchiDialogUtil;
import com.renvalia.publics.XJson;
import com.renvalia.publics.klogutil.KLog;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.callback.ObserverCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.publics.sharepreference.SpProcessUtil;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; the context (mContext) and view handling come from BasePresenter.
 */
public class HomePagePresenter extends BasePresenter<IHomepageView> {

    public HomePagePresenter(Activity context, IHomepageView view) {
        super(context, view);
    }

    /**
     * Fetches today's sign-in state and coin balance, and always answers the view with a flag of
     * "1" or "0" plus a balance string.
     */
    public void getSignData() {
        MyHttpRequest.getRequest(C.getsignrecord + "memberId=" + MySharedData.sharedata_ReadString(mContext, "cardid"), this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (isViewAttached()) {
                    if (response.body().isSuccess) {
                        try {
                            // resultData arrives as escaped JSON text inside the body, so it is
                            // unescaped before it is parsed as an object.
                            String data = StringEscapeUtils.unescapeJson(new JSONObject(response.body().toJsonString()).getString("resultData"));
                            JSONObject jsonObject = new org.json.JSONObject(data);
                            JSONObject memberCoinDto = jsonObject.getJSONObject("memberCoinDto");

                            // Only an exact "1" counts as signed today; any other value, including
                            // "0" or "", is reported as "0".
                            if ("1".equals(memberCoinDto.getString("currSignFlag"))) {
                                getView().getSignData("1", Tools.changeThousands(memberCoinDto.getString("coinBalance")));
                            } else {
                                getView().getSignData("0", Tools.changeThousands(memberCoinDto.getString("coinBalance")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                            // A missing key or malformed payload reports the same ("0", "0")
                            // fallback as a failed request, so the view never stays without an
                            // answer.
                            getSignError();
                        }
                    } else {
                        getSignError();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse> response) {
                if (isViewAttached()) {
                    getSignError();
                }
            }

            // Shared fallback for every failure path: unsigned with a zero balance.
            private void getSignError() {
                if (isViewAttached()) {
                    getView().getSignData("0", "0");
                }
            }
        });
    }
	
	/**
	 * Loads banner ads for the slot cID, scoped by province, city and member, and hands non-empty
	 * lists to the view tagged with cID so one callback can serve several slots.
	 */
	public void getBannerDatas(final String cID, String province, String city, boolean isUseCache) {
        String url;
        Type type = new TypeToken<LzyResponse<AdvertisementData>>() {
		}.getType();

		// Only slot "A12" asks for up to 30 entries; other slots use the server's default page
		// size. province and city are trimmed here, so both must be non-null.
		if (TextUtils.equals("A12", cID)) {
            url = C.getActivityAdvertise + "pageSize=30&id=" + cID + "&province=" + province.trim() + "&city=" + city.trim() + "&memberId=" + SpProcessUtil.getInstance().getMemberId();
        } else {
            url = C.getActivityAdvertise + "id=" + cID + "&province=" + province.trim() + "&city=" + city.trim() + "&memberId=" + SpProcessUtil.getInstance().getMemberId();
        }

		// REQUEST_FAILED_READ_CACHE tries the network first and falls back to the cached reply on
		// failure; isUseCache is passed through to the request helper.
		MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE, type, this, url, null, isUseCache, new ObserverCallback<AdvertisementData>() {
			@Override
			public void onSuccess(AdvertisementData mdata) {
				if (isViewAttached()) {
					List<AdvertisementData.ActivitysBean> activitys = mdata.getActivitys();
					String version = mdata.getVersionName();
					// A null or empty activity list leaves the current banners unchanged, because
					// the view is not called at all.
					if (activitys != null && activitys.size() > 0) {
						getView().loadBannersSuccess(cID, activitys, version);
					}
				}
			}

			// Errors are ignored, so the view keeps whatever banners it already shows.
			@Override
			public void onError(String message) {

			}
		});
	}

	/**
	 * Asks whether the new-member VIP gift should be shown and passes the two raw state strings to
	 * the view without interpreting them.
	 */
	public void getVipNewerGift() {
		String memberId = SpProcessUtil.getInstance().getMemberId();
		MyHttpRequest.getDefault().getRequestCompatHideToast(this, C.memberVipGetState+"?memberId="+memberId, null, false, new ObserverCallback<String>() {
			@Override
			public void onSuccess(String s) throws Exception {
				if (isViewAttached()) {
					JSONObject json = new JSONObject(s);
					boolean isSuccess = json.getBoolean("isSuccess");
					if (isSuccess) {
						JSONObject resultData = json.getJSONObject("resultData");
						String vipPackShow = resultData.getString("vipPackShow");
						String vipRedPackState = resultData.getString("vipRedPackState");
						getView().loadVipNewerGiftSuccess(vipPackShow,vipRedPackState);
					}else {
						// A reply with isSuccess false is reported with an empty message, while a
						// transport error passes its message through.
						getView().loadVipNewerGiftError("");
					}
				}
			}

			@Override
			public void onError(String message) {
				if (isViewAttached()) {
					getView().loadVipNewerGiftError(message);
				}
			}
		});
	}

    /**
     * Refreshes the member's VIP flags in shared preferences and builds the VIP label for the
     * view. The member id is part of the path and the city is a query parameter.
     */
    public void getVipIdentity(String city) {
        MyHttpRequest.getRequest(C.getVipIdentity + MySharedData.sharedata_ReadString(mContext, "cardid") + "?city=" + city, this,

                null, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        // The body-level flag is checked here and isSuccess is read again from the
                        // raw JSON below; when the body flag is false nothing reaches the view.
                        if (response.body().isSuccess) {
                            try {
                                JSONObject json = new JSONObject(response.body().toJsonString());
                                boolean isVipSuccess = json.getBoolean("isSuccess");
                                if (isVipSuccess) {
                                    JSONObject vipJsonObject = json.getJSONObject("resultData");
                                    String isSvip = vipJsonObject.getString("isSVIP");
                                    // These writes happen before any later getString, so if a
                                    // later key is missing the flags are already saved while
                                    // identity, vip id and the label are not updated.
                                    MySharedData.sharedata_WriteString(mContext, "is_svip", isSvip);
                                    String isvip = vipJsonObject.getString("isVIP");
                                    MySharedData.sharedata_WriteString(mContext, "is_vip", isvip);
                                    String is_activite = vipJsonObject.getString("isActivate");
                                    MySharedData.sharedata_WriteString(mContext, "is_activite", is_activite);
                                    SpProcessUtil.getInstance().saveOfficialVipState(vipJsonObject.getString("isOfficialVip"));
                                    String vipid = vipJsonObject.getString("vipId");

                                    // The two counts are optional keys; when one is absent the
                                    // label is built around an empty count.
                                    String privilegeCount = vipJsonObject.has("privilegeCount") ? vipJsonObject.getString("privilegeCount") : "";
                                    String interestCount = vipJsonObject.has("interestCount") ? vipJsonObject.getString("interestCount") : "";

                                    String identity = "";
                                    // 1 when the VIP is activated, otherwise 0
                                    int isFirst = 0;
                                    // An activated VIP keeps identity empty and uses vipId.
                                    // Otherwise identity and privilegeId replace those values only
                                    // when identity, privilegeEndDate and privilegeId are all
                                    // non-empty.
                                    if ("true".equalsIgnoreCase(vipJsonObject.getString("isActivate"))) {
                                        isFirst = 1;
                                    } else {
                                        if (!TextUtils.isEmpty(vipJsonObject.getString("identity")) && !TextUtils.isEmpty(vipJsonObject.getString("privilegeEndDate"))
                                                && !TextUtils.isEmpty(vipJsonObject.getString("privilegeId"))) {
                                            identity = vipJsonObject.getString("identity");
                                            vipid = vipJsonObject.getString("privilegeId");
                                        }
                                    }
                                    // Saved every time, so a member who loses their privilege has
                                    // identity cleared to "" and the vip id reset to vipId.
                                    SpProcessUtil.getInstance().saveIdentity(identity);
                                    SpProcessUtil.getInstance().saveVipId(vipid);
                                    String showVip = "";
                                    // Example: isActivate "false", identity "3", privilegeCount
                                    // "8" gives "已开通8项特权". The same case with identity "1" and
                                    // interestCount "12" gives "开通VIP享12项特权". Activated members
                                    // always get the privilegeCount text.
                                    if (isFirst == 0) {
                                        if ("3".equals(identity) || "4".equals(identity)) {
                                            showVip = "已开通" + privilegeCount + "项特权";
                                        } else {
                                            showVip = "开通VIP享" + interestCount + "项特权";
                                        }
                                    } else {
                                        showVip = "已开通" + privilegeCount + "项特权";
                                    }

                                    // Runs after the identity and vip id are saved, copying the
                                    // VIP-city state from SpProcessUtil into SPUtilsYC's store.
                                    SPUtilsYC.saveVipStatus(SpProcessUtil.getInstance().isVipCity());

                                    getView().loadVipSuccess(showVip);
                                } else {
                                    // When the inner isSuccess is false, the default label with a
                                    // fixed count of 10 is shown.
                                    getView().loadVipSuccess("开通VIP享" + 10 + "项特权");


                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse> response) {
                        super.onError(response);
                        // Transport errors show the same default label with a count of 10.
                        getView().loadVipSuccess("开通VIP享" + 10 + "项特权");
                    }
                });
    }

    /**
     * Starts the driving-data upload only when a view is attached and the user is already logged
     * in; otherwise nothing is sent.
     */
    public void uploadDriverData() {
        if (isViewAttached()) {
            LoginSkipUtil.checkLoginHandleBySelf(getView().getContext(), new LoginSkipUtil.LoginCheckListener2() {
                @Override
                public void alreadyLogin() {
                    uploadDatasRightaway();
                }

                @Override
                public void handleBySelfNoLogin() {

                }
            });
        }
    }

    /**
     * Uploads everything held on the device in this order: each cached coordinate file, then the
     * pending trip record, then a driver-file refresh. The coordinate uploads are asynchronous, so
     * the later steps do not wait for them.
     */
    private void uploadDatasRightaway() {
        List<String> files = DriverCache.froDir(mContext);

        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                // Each file is posted separately and is deleted only when its own upload succeeds,
                // so failed files are retried on the next call.
                updateFiles(DriverCache.getDiskDriverData(getView().getContext(), files.get(i)), files.get(i));
            }
        }

        // The pending trip is a single "#"-separated string under "driver_save_data"; an empty
        // value means there is no trip, and the code goes straight to the driver-file refresh.
        if (!TextUtils.isEmpty(MySharedData.sharedata_ReadString(getView().getContext(), "driver_save_data"))) {
            try {
                String tripData = MySharedData.sharedata_ReadString(getView().getContext(), "driver_save_data");
                // Fields by index: 0 id, 1 start time, 2 end time, 3 start longitude, 4 start
                // latitude, 5 end longitude, 6 end latitude, 7 distance, 8 time cost, 9 average
                // speed, 10 top speed. String.split drops trailing empty fields, so a record that
                // is short or ends in empty fields throws here and is caught below without sending
                // anything.
                String strings[] = tripData.split("#");
                String tripupload = C.tripuploadData;
                Map<String, Object> tripMap = new HashMap<String, Object>();
                tripMap.put("id", strings[0]);
                tripMap.put("userID", MySharedData.sharedata_ReadString(getView().getContext(), "cardid"));
                if (TextUtils.isEmpty(strings[1])) {
                    // An empty field is sent as integer 0 rather than being left out. Every
                    // numeric field below follows the same rule.
                    tripMap.put("startTime", 0);
                } else {
                    tripMap.put("startTime", Long.parseLong(strings[1]));
                }
                if (TextUtils.isEmpty(strings[2])) {
                    tripMap.put("endTime", 0);
                } else {
                    tripMap.put("endTime", Long.parseLong(strings[2]));
                }
                if (TextUtils.isEmpty(strings[3])) {
                    tripMap.put("startLongitude", 0);
                } else {
                    tripMap.put("startLongitude", Double.parseDouble(strings[3]));
                }
                if (TextUtils.isEmpty(strings[4])) {
                    tripMap.put("startLatitude", 0);
                } else {
                    tripMap.put("startLatitude", Double.parseDouble(strings[4]));
                }
                if (TextUtils.isEmpty(strings[5])) {
                    tripMap.put("endLongitude", 0);
                } else {
                    tripMap.put("endLongitude", Double.parseDouble(strings[5]));
                }
                if (TextUtils.isEmpty(strings[6])) {
                    tripMap.put("endLatitude", 0);
                } else {
                    tripMap.put("endLatitude", Double.parseDouble(strings[6]));
                }
                if (TextUtils.isEmpty(strings[7])) {
                    tripMap.put("drivingDistance", 0);
                } else {
                    tripMap.put("drivingDistance", Double.parseDouble(strings[7]));
                }
                if (TextUtils.isEmpty(strings[8])) {
                    tripMap.put("timeCost", 0);
                } else {
                    // Time cost is sent as the digits before the first dot, as a string: "125.7"
                    // becomes "125".
                    tripMap.put("timeCost", strings[8].split("\\.")[0]);
                }
                if (TextUtils.isEmpty(strings[9])) {
                    tripMap.put("avgSpeed", 0);
                } else {
                    tripMap.put("avgSpeed", Double.parseDouble(strings[9]));
                }
                if (TextUtils.isEmpty(strings[10])) {
                    tripMap.put("highestSpeed", 0);
                } else {
                    tripMap.put("highestSpeed", Double.parseDouble(strings[10]));
                }
                // The trip is always marked finished, and the whole map is sent as one JSON string
                // under the "trip" form field.
                tripMap.put("finish", "true");
                Map<String, String> params = new HashMap<String, String>();
                params.put("trip", XJson.mapToJsonObject(tripMap));
                MyHttpRequest.postRequest(tripupload, this, params, new JsonCallback<LzyResponse>() {
                    @Override
                    public void onSuccess(Response<LzyResponse> response) {
                        if (response.body().isSuccess) {
                            // The stored trip is cleared only after the server accepts it, so a
                            // failed post leaves it to be sent again on the next call. The
                            // driver-file refresh follows only in that case.
                            MySharedData.sharedata_WriteString(getView().getContext(), "driver_save_data", "");
                            updateFiles();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else {
            updateFiles();
        }
    }

    /**
     * Posts one cached coordinate payload and deletes the file called name once the server reports
     * success. An empty payload is skipped and its file is kept.
     */
    private void updateFiles(String coordinates, final String name) {
        if (Tools.isNull(coordinates)) {
            return;
        }
        String tripupload = C.tripupload;
        Map<String, String> params = new HashMap<String, String>();
        params.put("coordinates", coordinates);
        MyHttpRequest.postRequest(tripupload, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    DriverCache.delete(mContext, name);
                }
            }
        });
    }

    /**
     * Asks the server to refresh the driver files for the current member. It does nothing when no
     * cardid is stored, and the reply is ignored.
     */
    private void updateFiles() {
        String updateDriverFiles = C.updateDriverFiles;
        Map<String, String> params = new HashMap<String, String>();
        String cardid = MySharedData.sharedata_ReadString(getView().getContext(), "cardid");
        if (Tools.isNull(cardid)) {
            return;
        }
        params.put("userID", cardid);
        MyHttpRequest.postRequest(updateDriverFiles, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {

            }
        });
    }


    /**
     * Sends three independent requests for the home header: the scrolling tip messages, the
     * steward (manager) details, and the chat unread check.
     */
    public void getFlipperTips() {

        KLog.e("====获取滚动文字");
        String cardid = MySharedData.sharedata_ReadString(mContext, "cardid");
        String lat;
        String lon;
        // "4.9E-324" is the text form of Double.MIN_VALUE. When either stored coordinate has that
        // value, both are replaced by the fixed fallback pair below.
        if ("4.9E-324".equals(MySharedData.sharedata_ReadString(mContext, "lat_")) || "4.9E-324".equals(MySharedData.sharedata_ReadString(mContext, "lon_"))) {
            lat = "34.75661006";
            lon = "113.64964385";
        } else {
            lat = MySharedData.sharedata_ReadString(mContext, "lat_");
            lon = MySharedData.sharedata_ReadString(mContext, "lon_");
        }
        String url = C.getMemberMainMessage + "memberId=" + cardid + "&lat=" + lat + "&lng=" + lon;
        Type type1 = new TypeToken<LzyResponse<StewardVehInfo>>() {
        }.getType();
        MyHttpRequest.getDefault().getRequestCompatHideToast(this, url, null, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                if (isViewAttached()) {
                    JSONObject json = new JSONObject(result);
                    boolean isSuccess = json.getBoolean("isSuccess");
                    if (isSuccess) {
                        // resultData here is a JSON array of strings, copied in order into the
                        // list shown by the flipper.
                        JSONArray resultData = json.getJSONArray("resultData");
                        List<String> list = new ArrayList<>();
                        for (int i = 0; i < resultData.length(); i++) {
                            list.add(resultData.getString(i));
                        }
                        getView().loadFlipperInfoSuccess(list);
                    } else {
                        getView().loadFlipperInfoError("");
                    }


                }
            }

            @Override
            public void onError(String message) {
                if (isViewAttached()) {
                    getView().loadFlipperInfoError("");
                }
            }
        });

        // Stores the manager flag and manager details for later navigation, then tells the view. A
        // reply with isSuccess false, or an error, changes nothing.
        MyHttpRequest.getDefault().getRequestCompatHideToast(this, C.steward_vehInfo + "?memberid=" + cardid, null, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                boolean isSuccess = json.getBoolean("isSuccess");
                if (isSuccess) {
                    JSONObject resultData = json.getJSONObject("resultData");
                    JSONObject manager = resultData.getJSONObject("managerDetail");
                    MySharedData.sharedata_WriteString(mContext, Constants.managerFlag, resultData.getString(Constants.managerFlag));
                    NavigationUtil.saveManager(mContext, manager);
                    getView().loadStewardInfoSuccess();

                }

            }

            @Override
            public void onError(String message) {

            }
        });

        getUnReadMsg();
    }

    /**
     * Uses the IM SDK when WXApplication.emcFlag is 1 and logs in through EMClientUtil otherwise.
     * The unread-count reply is only logged.
     */
    private void getUnReadMsg() {
        if (WXApplication.emcFlag == 1) {
            Map<String, String> params = new HashMap<>();
            // The last locally stored message id is sent as a string, so the count covers messages
            // after it.
            params.put("message_id", IMSQLManager.getLastMessageId(mContext) + "");
            params.put("userToken", SPUtilsYC.getUserToken());
            IMAPI.getInstance().getUnReadMessageCount(params, new HttpRequestCallBack() {
                @Override
                public void onSuccess(String result) {
                    KLog.e("chat onSuccess: " + result);
                }

                @Override
                public void onFailure(String result) {
                    KLog.e("chat error: " + result);
                }
            });
        } else {
            EMClientUtil.getInstance().login(mContext);
        }

    }

    /**
     * Loads the home function grid. The isPic flag is sent to the server and echoed back to the
     * view so it can tell which grid the answer belongs to.
     */
    public void getFunctions(String cityName, final boolean isPic) {
        Type type = new TypeToken<LzyResponse<List<MainNavigateListEntiny>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "1");
        // Any city name containing "北京" selects area "2"; every other city, including an empty
        // name, selects area "1". cityName must be non-null.
        if (cityName.contains("北京")) {
            map.put("area", "2");
        } else {
            map.put("area", "1");
        }
        map.put("isPic", isPic + "");
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE, type, this, C.getMainNavigateList, map, false, new ObserverCallback<List<MainNavigateListEntiny>>() {
            @Override
            public void onSuccess(List<MainNavigateListEntiny> navigateList) {
                if (isViewAttached()) {
                    // An empty list is reported as an error with a null message, the same as a
                    // failed request.
                    if (navigateList.size() > 0) {
                        getView().loadFunctionsSuccess(navigateList, isPic);
                    } else {
                        getView().loadFunctionsError(null, isPic);
                    }
                }
            }

            @Override
            public void onError(String message) {
                getView().loadFunctionsError(null, isPic);
            }
        });
    }

    /**
     * Loads one page of 20 circle items for the member. C.advertising already carries a query
     * string, so memberId is joined with "&".
     */
    public void getTopicList(int pageIndex) {
        String cardid = MySharedData.sharedata_ReadString(mContext, "cardid");
        String url = C.advertising + "&memberId=" + cardid + "&pageIndex=" + pageIndex + "&pageSize=20";
        Type type = new TypeToken<LzyResponse<List<HomeCirclesEntity>>>() {
        }.getType();
        MyHttpRequest.getDefault().getCacheRequestHideToast(CacheMode.REQUEST_FAILED_READ_CACHE, type, this, url, null, false, new ObserverCallback<List<HomeCirclesEntity>>() {
            @Override
            public void onSuccess(List<HomeCirclesEntity> data) {
                if (isViewAttached()) {
                    // Each item is given its item type from CirclesDataBeanType before the list
                    // reaches the view, so the view receives items that are already typed.
                    for (int i = 0; i < data.size(); i++) {
                        HomeCirclesEntity circlesEntity = data.get(i);
                        circlesEntity.setItemType(CirclesDataBeanType.getType(circlesEntity));
                    }
                    getView().loadCirclesSuccess(data);
                }
            }

            @Override
            public void onError(String message) {
                getView().loadCirclesError("");
            }
        });

    }


    /**
     * Signs the member in for today with signType "1". On success the view gets the coin count,
     * sign days and reward details, and an "updateSign" event tells other listeners to refresh.
     */
    public void signIn() {
        String url = C.signin;
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        params.put("signType", "1");
        MyHttpRequest.postRequest(url, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                try {

                    JSONObject json = new JSONObject(response.body().toJsonString());
                    // isSuccess is compared as text, so only the exact string "true" counts as
                    // success.
                    if (json.getString("isSuccess").equals("true")) {
                        if (isViewAttached()) {
                            // As in getSignData, resultData is escaped JSON text and must be
                            // unescaped before it is parsed.
                            String data = org.apache.commons.lang3.StringEscapeUtils.unescapeJson(json.getString("resultData"));
                            org.json.JSONObject jsonObject = new org.json.JSONObject(data);
                            getView().updateSignData(jsonObject.getString("iconNums"), jsonObject.getString("signDays"), jsonObject.getString("rewardName"), jsonObject.getString("rewardPic"), jsonObject.getString("rewardType"));
                            EventBus.getDefault().post(new MyEvent("updateSign"));
                        }
                    } else {
                        // The server's message is shown as a toast whether or not a view is
                        // attached.
                        MyToast.show(json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Reports the stored coordinates for the member; the values are sent as the raw preference
     * strings and the reply is ignored.
     */
    public void addLocation() {
        String url = C.addLocation;
        Map<String, String> params = new HashMap<String, String>();
        params.put("memberId", MySharedData.sharedata_ReadString(mContext, "cardid"));
        params.put("longitude", MySharedData.sharedata_ReadString(mContext, "lon_"));
        params.put("latitude", MySharedData.sharedata_ReadString(mContext, "lat_"));
        MyHttpRequest.postRequest(url, this, params, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {

            }
        });
    }

    /**
     * Opens the target of a home grid entry. An ngType of "0" treats ngApp as a page address for
     * JumpToPageH5; any other ngType treats ngApp as a screen code, and codes not listed here do
     * nothing.
     */
    public void JumpNavigate(final MainNavigateListEntiny entiny) {
        String type = entiny.getNgType();
        String navi = entiny.getNgApp();
        if ("0".equals(type)) {
            JumpToPageH5.jump2Normal(mContext, entiny.getNgApp());
        } else {
            // Codes "2", "5", "7" and "8" run their target only through
            // LoginSkipUtil.checkLoginJump2Login. Codes "4", "11", "12", "13" and "14" open their
            // target directly.
            if ("2".equals(navi)) {
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        Intent mIntent = new Intent(mContext, DriveDataActivity.class);
                        mContext.startActivity(mIntent);
                    }
                });
            } else if ("4".equals(navi)) {
                Intent intent = new Intent(mContext, PreferentialOilActivity.class);
                mContext.startActivity(intent);
            } else if ("5".equals(navi)) {
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        Intent intent = new Intent(mContext, CarViolationOtherHomeActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else if ("7".equals(navi)) {
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        NavigationUtil.jumpBaoYang(mContext);
                    }
                });
            } else if ("8".equals(navi)) {
                LoginSkipUtil.checkLoginJump2Login(mContext, new LoginSkipUtil.LoginCheckListener() {
                    @Override
                    public void alreadyLogin() {
                        Intent intent = new Intent(mContext, ValidateCarActivity.class);
                        mContext.startActivity(intent);
                    }
                });
            } else if (("11").equals(navi)) {
                BannerUtil.goToStewardIndexChat(mContext);
            } else if (("12").equals(navi)) {
                MallSearchListActivity.enterLargeclass(mContext, "洗车美容");
            } else if (("13").equals(navi)) {
                // Code "13" opens the mall list at the parent category alone when gcName is empty,
                // or at the parent plus subcategory otherwise.
                if (Tools.isNull(entiny.getGcName())) {
                    MallSearchListActivity.enterLargeclass(mContext, entiny.getGcParentName());
                } else {
                    MallSearchListActivity.enterLargeclass(mContext, entiny.getGcParentName(), entiny.getGcName());
                }
            }else if (("14").equals(navi)) {
                // Code "14" opens the surrounding-shops screen by parent category name when gcId
                // is empty, or by category id and parent id otherwise.
                if (Tools.isNull(entiny.getGcId())) {
                    MallSurroundActivity.enterLargeclass(mContext, entiny.getGcParentName());
                } else {
                    MallSurroundActivity.enterLargeclass(mContext, entiny.getGcId(),entiny.getGcParentId());
                }
            }
        }
    }

    /**
     * Works out whether the member has any unread messages and broadcasts the answer as an
     * EventBus event instead of calling the view. Guest or empty emails stop here without a
     * request.
     */
    public void getMsgNum() {
        String email = UserInfoService.getInstance(mContext).getUserInfoById("email");
        if ("guest@mail.example".equals(email) || StringUtils.isEmpty(email)) {
            return;
        }
        String url = C.msgLists;
        String memberId = MySharedData.sharedata_ReadString(mContext, "cardid");
        Map<String, String> params = new HashMap<>();
        params.put("memberId", memberId);
        MyHttpRequest.getRequest(url, this, params, new JsonCallback<LzyResponse<MsgChatItem>>() {
            // Reset on every success, so the total is not carried over between replies.
            private int chatUnRead = 0;

            @Override
            public void onSuccess(Response<LzyResponse<MsgChatItem>> response) {
                MsgChatItem message = response.body().resultData;
                int commentCount = message.getCommentCount();
                int followCount = message.getFollowCount();
                int praisedCount = message.getPraisedCount();
                int sysCount = message.getSysMsgCount();
                chatUnRead = 0;
                List<MsgChatItem.MemberNotesBean> chatList = message.getMemberNotes();
                for (MsgChatItem.MemberNotesBean item : chatList) {
                    int unReadCount = item.getUnReadCount();
                    chatUnRead += unReadCount;
                }
                // Example: comments, follows, praises and system messages all 0, plus notes with 2
                // and 1 unread, gives chatUnRead 3 and posts "unReadMessage". Only when every
                // count is 0 is "noUnReadMessage" posted.
                if ((commentCount + followCount + praisedCount + sysCount) > 0 || chatUnRead > 0) {
                    EventBus.getDefault().post(new MyEvent("unReadMessage"));
                } else {
                    EventBus.getDefault().post(new MyEvent("noUnReadMessage"));
                }
            }
        });
    }

    /**
     * Fetches the lowest VIP price for the city and stores promotionPrice in SPUtilsYC for other
     * screens to read. Failures leave the stored price unchanged.
     */
    public void getVipPrice(String city) {
        MyHttpRequest.getRequest(C.getMinVIP + "city=" + city, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject json = new JSONObject(response.body().toJsonString());
                        JSONObject item = json.getJSONObject("resultData");
                        String promotionPrice = item.getString("promotionPrice");
                        SPUtilsYC.saveVipPrice(promotionPrice);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * For a logged-in user, shows the credit-point dialog for the daily-login achievement code
     * "1006". The dialog's end callback does nothing, and nothing happens when no one is logged
     * in.
     */
    public void addLoginCreditPoint() {
        LoginSkipUtil.checkLoginHandleBySelf(mContext, new LoginSkipUtil.LoginCheckListener2() {
            @Override
            public void alreadyLogin() {
                UnlockAchiDialogUtil.getInstance().showCreditPoint(mContext, "1006", new UnlockAchiDialogUtil.CreditListener() {
                    @Override
                    public void onEnd() {
                    }
                }, "今日登录");
            }

            @Override
            public void handleBySelfNoLogin() {

            }
        });
    }

    /**
     * Loads the home header skin and passes its picture URL, link and link type to the view. A
     * reply with isSuccess other than "true", or an error, leaves the current background
     * unchanged.
     */
    public void getFunctionImages() {
        String url = C.getMainSkin;
        MyHttpRequest.getDefault().getRequestCompatHideToast(this, url, null, false, new ObserverCallback<String>() {
            @Override
            public void onSuccess(String result) throws Exception {
                JSONObject json = new JSONObject(result);
                if (json.getString("isSuccess").equals("true")) {
                    JSONObject data = json.getJSONObject("resultData");
                    getView().loadTopBg(data.getString("skinPicUrl"), data.getString("skinUrl"), data.getString("urlType"));
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Caches the circle advertising list in shared preferences under "circles_advertising" as a
     * JSON array string. The URL doubles as the OkGo cache key.
     */
    public void getRecommendedData() {
        String url = C.advertising;
        MyHttpRequest.getRequestCache(CacheMode.REQUEST_FAILED_READ_CACHE, url, url, this, null, new JsonCallback<LzyResponse>() {
            @Override
            public void onSuccess(Response<LzyResponse> response) {
                if (response.body().isSuccess) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().toJsonString());
                        JSONArray topic = jsonObject.getJSONArray("resultData");
                        MySharedData.sharedata_WriteString(mContext, "circles_advertising", topic.toString());
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }

            @Override
            public void onCacheSuccess(Response<LzyResponse> response) {
                // Cached replies go through the same handling as fresh ones, so the preference is
                // filled from the cache when the network fails.
                onSuccess(response);
            }


        });
    }
}
