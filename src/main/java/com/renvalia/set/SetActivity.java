/*
 * Settings screen: it shows the installed version and a new-version badge, resets the shown cache
 * size, opens the security, push and about screens, and logs the user out. Worker threads and HTTP
 * callbacks do not touch views themselves; they post message codes to mHandler, which runs on the
 * main thread and does the UI work. Logout works by signing in again with fixed guest credentials,
 * and on code 16 the handler clears stored user data, cancels notifications, sends two unbind
 * requests and closes the screen. update() writes to the version views, so it must run after they
 * are looked up in onCreate.
 */
package com.renvalia.set;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.center.set.AbountRenvaLiaActivity;
import com.renvalia.center.set.SafeSettingActivity;
import com.renvalia.startLogin.User_login;
import com.renvalia.connect.C;
import com.renvalia.connect.HttpHelper;
import com.renvalia.connect.MyHttpUtils;
import com.renvalia.service.UserInfoService;
import com.renvalia.main.BaseActivity;
import com.renvalia.main.WXApplication;
import com.renvalia.model.UpdataInfo;
import com.renvalia.publics.ClearCacheDialog;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.LoginPostData;
import com.renvalia.publics.MyDialogFragment;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {
	/**
	 * Loading dialog shown while the guest sign-in for logout runs; the handler dismisses it on
	 * codes 16, 17 and 18.
	 */
	private LoadingDialog dialog;
	private RelativeLayout update;
	private TextView tv_version, tv_new_version_logo, tv_clear_cache;
	/**
	 * Looked up once in onCreate; the handler uses it in case 16 to cancel every notification of
	 * the app.
	 */
	private NotificationManager manager = null;
	/**
	 * Holds the stored "appversion" record as last parsed by isUpdate().
	 */
	private JSONObject jsonObject;
	private LinearLayout quitLoginBtn;
	/**
	 * Read from the "cardid" preference in onCreate and appended to the unbind URL in
	 * getuiUnBind().
	 */
	private String memberId = "";
	private RelativeLayout rl_clear_cache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		initState();
		dialog = new LoadingDialog(SetActivity.this);
		dialog_ClearCache = new ClearCacheDialog(SetActivity.this);
		tv_clear_cache = (TextView) findViewById(R.id.set_tv_clear_cache);
		tv_version = (TextView) findViewById(R.id.set_tv_version);
		tv_new_version_logo = (TextView) findViewById(R.id.set_new_version_logo);
		update = (RelativeLayout) findViewById(R.id.detection_update);
		// Runs after tv_version, tv_new_version_logo and update are found, because it sets their
		// text, visibility and click listener.
		update();
		memberId = MySharedData.sharedata_ReadString(SetActivity.this, "cardid");

        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

		rl_clear_cache = (RelativeLayout) findViewById(R.id.set_rl_clear_cache);
		rl_clear_cache.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_ClearCache.show();
				// The worker waits 3 seconds so the clear-cache dialog stays visible, then posts
				// code 5, because only the main thread may change tv_clear_cache and dismiss the
				// dialog.
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Message msg = new Message();
							// This flag is static on the application, so onResume keeps showing 0M
							// on later visits to this screen too.
							WXApplication.isComeIn_Cache = true;
							Thread.sleep(3000);
							msg.what = 5;
							mHandler.sendMessage(msg);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});

		//跳转到"账号安全"页面
		findViewById(R.id.jump_account_security).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The security screen needs a real account: when the stored email equals the fixed
				// guest address, the user is sent to the login screen instead.
				if ("guest@mail.example".equals(UserInfoService.getInstance(SetActivity.this).getUserInfoById("email"))) {
					startActivity(new Intent(SetActivity.this, User_login.class));
				} else {
					startActivity(new Intent(SetActivity.this, SafeSettingActivity.class));
				}
			}
		});

		//跳转到"消息推送"页面
		findViewById(R.id.jump_message_push).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guest check as the security entry above.
				if ("guest@mail.example".equals(UserInfoService.getInstance(SetActivity.this).getUserInfoById("email"))) {
					startActivity(new Intent(SetActivity.this, User_login.class));
				} else {
					startActivity(new Intent(SetActivity.this, MessagePushActivity.class));
				}
			}
		});

		//跳转到"关于"页面
		findViewById(R.id.jump_about_renvalia).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SetActivity.this, AbountRenvaLiaActivity.class));
			}
		});

		// 退出登录
		quitLoginBtn = (LinearLayout) findViewById(R.id.quit_login);
		quitLoginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirmation dialog is built anew on each tap; cancel only dismisses it,
				// while the confirm button starts the logout.
				final Dialog dl = new Dialog(SetActivity.this, R.style.AgreementDialog);
				View view = LayoutInflater.from(SetActivity.this).inflate(R.layout.app_dialog_exit_login, null);
				LinearLayout exit_dialog_cancleBtn = (LinearLayout) view.findViewById(R.id.login_exit_dialog_cancle);
				LinearLayout exit_dialog_okBtn = (LinearLayout) view.findViewById(R.id.login_exit_dialog_ok);
				dl.setContentView(view);
				Window window = dl.getWindow();
				window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
				dl.setCanceledOnTouchOutside(true);
				dl.show();

				// 对话框 继续使用按钮的点击事件
				exit_dialog_cancleBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dl.dismiss();
					}
				});

				// 对话框 退出登录按钮的点击事件
				exit_dialog_okBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dl.dismiss(); // 关闭对话框
						dialog.show();
						// The sign-in is a network call, so it runs off the main thread; mHandler
						// is handed to LoginPostData.phonePostData, and the handler reacts to
						// codes 16, 17 and 18, which this class does not send itself.
						new Thread(new Runnable() {
							public void run() {
								String phone = "guest@mail.example";
								String password = "GUEST_PASSWORD_PLACEHOLDER";
								password = HttpHelper.M(password);
								LoginPostData.phonePostData(SetActivity.this, mHandler, phone, password);
							}
						}).start();
					}
				});
			}
		});

		// 返回
		findViewById(R.id.set_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SetActivity.this.finish();
			}
		});
	}

    /**
     * 个推客户端id 解绑接口
     */
    private void getuiUnBind() {
        // The URL is a fixed prefix followed by memberId, and the body carries the push client id
        // kept in WXApplication under the key "cId".
        String url = C.getuiUnBind + memberId;
        Map<String, String> map = new HashMap<>();
        map.put("cId", WXApplication.getuiClientId);
        Log.i("getui", "解绑传入的参数-----" + map.toString());
        try {
            // The response is only parsed and logged; a true "isSuccess" writes a log line, parse
            // errors are printed, and onFail does nothing.
            MyHttpUtils.getInstance().post(SetActivity.this, false, false, url, map, new MyHttpUtils.XCallBack() {
                @Override
                public void onResponse(String result) {
                    JSONObject reObject = null;
                    try {
                        Log.i("getui", "result------" + result);
                        reObject = new JSONObject(result);
                        boolean isSuccess = reObject.getBoolean("isSuccess");
                        if (isSuccess) {
                            Log.i("getui", "个推clientId解绑成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String result) {

                }

            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

	// 解绑定统计接口
	protected void PostDate() {
		// HttpHelper.postJsonData returns the response string directly, so the call runs on its
		// own thread; the body is the single pair deal=1, and errors are only printed.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String path = C.bindpushflag;
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("deal", "1"));
				try {
					String reStr = HttpHelper.postJsonData(SetActivity.this, path, params, true, R.integer.http_get_time);
					JSONObject jsonobj = new JSONObject(reStr);
					String code = jsonobj.getString("code");
					if (code.equals("000")) {

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 解绑广播，清除用户信息
	private void clearData() {
		// Some keys are overwritten with an empty string and the rest are removed; then "logout"
		// is set to "is", "run_time" to 2, and the "trip_close_service" broadcast goes to any
		// receiver registered for that action.
		MySharedData.sharedata_WriteString(SetActivity.this, "vehFiless", "");
		MySharedData.sharedata_WriteString(SetActivity.this, "unionid", "");
		// 清楚用户信息
		MySharedData.sharedata_WriteString(SetActivity.this, "clientKey", "");
		MySharedData.sharedata_remove(SetActivity.this, "point");
		MySharedData.sharedata_remove(SetActivity.this, "yhkh");
		MySharedData.sharedata_remove(SetActivity.this, "username");
		MySharedData.sharedata_remove(SetActivity.this, "realname");
		MySharedData.sharedata_remove(SetActivity.this, "mobile");
		MySharedData.sharedata_remove(SetActivity.this, "imgurl");
		MySharedData.sharedata_remove(SetActivity.this, "appversion");
		MySharedData.sharedata_remove(SetActivity.this, "drvbindinfo");
		MySharedData.sharedata_remove(SetActivity.this, "vehbindinfo");
		MySharedData.sharedata_WriteString(SetActivity.this, "logout", "is");
		MySharedData.sharedata_WriteString(SetActivity.this, "drawphone", "");
		MySharedData.sharedata_WriteInt(SetActivity.this, "run_time", 2);
		Intent intent = new Intent();
		intent.setAction("trip_close_service");
		intent.putExtra("trip_close_service", "trip_close_service");
		sendBroadcast(intent);

	}

	/**
	 * Dispatches worker results on the main thread: 5 ends the cache clear, 1000 and 1002 end the
	 * version check, and 16, 17 and 18 end the logout sign-in.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("NewApi")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The step order is dismiss the loading dialog, wipe the stored user data, send the
			// two unbind requests, cancel notifications and finish. getuiUnBind uses memberId as
			// read in onCreate, so the wipe does not change the URL it builds.
			case 16:
				dialog.dismiss();
				clearData();
				PostDate();
				manager.cancelAll();
                getuiUnBind();
				SetActivity.this.finish();
				break;
			case 17: // 失败
				dialog.dismiss();
				MyToast.t(SetActivity.this, "注销失败，稍后再试");
				break;
			case 18:
				// Any exception from dismiss is swallowed, so the failure toast is still shown.
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				MyToast.t(SetActivity.this, "注销失败，稍后再试");
				break;
			case 5:
				// Code 5 comes from the clear-cache thread after its 3-second wait.
				tv_clear_cache.setText("0M");
				try {
					dialog_ClearCache.dismiss();
				} catch (Exception e) {
				}
				MyToast.t(SetActivity.this, "清理缓存成功！");
				break;
			case 1002:
				// Re-enables the update row that the click disabled, so the user can try again.
				update.setEnabled(true);
				MyToast.t(SetActivity.this, "获取版本信息失败，请稍后再试");
				break;
			case 1000:
				update.setEnabled(true);
				// Removes any fragment already tagged "dialog" before showing a new one, so at
				// most one update dialog is open. The description shown was stored in UpdataInfo
				// by the callback just before code 1000 was sent.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				Fragment prev = getFragmentManager().findFragmentByTag("dialog");
				if (prev != null) {
					ft.remove(prev);
				}
				ft.addToBackStack(null);

				String title = "版本升级";
				String content = UpdataInfo.getDescription();
				String confirm = "下载";
				int resId = R.drawable.dowanload;
				DialogFragment newFragment = MyDialogFragment.newInstance(title, content, confirm, resId, "update");
				// Not cancelable, so the update dialog can only be closed through its own buttons.
				newFragment.setCancelable(false);
				newFragment.show(ft, "dialog");

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private ClearCacheDialog dialog_ClearCache;

	/**
	 * 检测应用程序的版本
	 *
	 * @return
	 */
	private String getVersion() {
		String version = null;
		try {
			// 获取包管理器
			PackageManager manager = this.getPackageManager();
			// 通过当前的包名获取包的信息
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			Log.i("versionName", info.versionName);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 检测是不是需要更新
	 */
	private boolean isUpdate() {
		// Starts false and becomes true only when the stored "inversion" is greater than the
		// installed versionCode. For example, "23" against versionCode 22 gives true. A
		// non-numeric value, a missing package, missing JSON or a missing key lands in a catch
		// block and returns false.
		boolean isUpdate = false;
		try {
			// 当前应用的版本
			PackageManager manager = this.getPackageManager();
			// 通过当前的包名获取包的信息
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			// The version label is set before the JSON is parsed, so it shows even when the parse
			// fails.
			tv_version.setText("v" + info.versionName);

			jsonObject = new JSONObject(UserInfoService.getInstance(this).getUserInfoById("appversion"));

			// The stored value is compared with the integer versionCode, not with the versionName
			// shown in the label.
			int sversion = (Integer.parseInt(jsonObject.getString("inversion")));
			if (sversion > info.versionCode) {
				tv_new_version_logo.setVisibility(View.VISIBLE);
				isUpdate = true;
			}
		} catch (NumberFormatException e) {
			isUpdate = false;
			e.printStackTrace();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isUpdate;
	}

	/**
	 * 版本更新
	 */
	private void update() {
		// Picks one of two click listeners for the update row: a plain "up to date" toast, or a
		// request for the download details.
		boolean isupdate = isUpdate();
		if (!isupdate) {
			tv_new_version_logo.setVisibility(View.GONE);
			update.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					MyToast.t(SetActivity.this, "已经是最新版本");
					return;
				}
			});

		} else {
			update.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String isUpdating = MySharedData.sharedata_ReadString(SetActivity.this, "isUpdatting");
					// A "yes" under "isUpdatting" means a download is already under way, so no
					// second request is sent.
					if ("yes".equals(isUpdating)) {
						MyToast.t(SetActivity.this, "新版本正在下载中");
					} else {
						// Disabled so repeated taps send no extra requests; handler codes 1000 and
						// 1002 re-enable it.
						update.setEnabled(false);
						// One Message is made per click and sent once from the callback, with what
						// set to 1000 on success and 1002 otherwise.
						final Message msg = new Message();
						String url = C.UrlSDFolderName + "mtype=00";

						Log.i("sds", url);
						try {
							MyHttpUtils.getInstance().get(SetActivity.this, false, false, url, null, new MyHttpUtils.XCallBack() {
								@Override
								public void onResponse(String result) {
									JSONObject reObject = null;
									try {
										reObject = new JSONObject(result);
										boolean isSuccess = reObject.getBoolean("isSuccess");
										if (isSuccess) {
											// On success, the download URL and update text from
											// resultData.appversion are stored in static
											// UpdataInfo fields, which the handler's dialog and
											// MyDialogFragment read.
											JSONObject jsonObject = reObject.getJSONObject("resultData").getJSONObject("appversion");
											UpdataInfo.setApkUrl(jsonObject.getString("downloadurl"));
											UpdataInfo.setDescription(jsonObject.getString("updateinfo"));
											msg.what = 1000;
										} else {
											msg.what = 1002;
										}
									} catch (JSONException e) {
										// A malformed response is treated the same as "isSuccess"
										// false.
										msg.what = 1002;
										e.printStackTrace();
									}
									mHandler.sendMessage(msg);
								}

								@Override
								public void onFail(String result) {

								}
							});
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Checked on every resume, so coming back from the login screen updates whether logout is
		// offered; guests never see it.
		if ("guest@mail.example".equals(UserInfoService.getInstance(this).getUserInfoById("email"))) {
			quitLoginBtn.setVisibility(View.GONE);
		} else {
			quitLoginBtn.setVisibility(View.VISIBLE);
		}
		// After a cache clear the size shows 0M; otherwise it shows WXApplication.cacheRandom with
		// an "M" suffix.
		if (WXApplication.isComeIn_Cache) {
			tv_clear_cache.setText("0M");
		} else {
			tv_clear_cache.setText(WXApplication.cacheRandom + "M");
		}
		super.onResume();
	}

}
