/*
 * Sends a destination, given as the "lat", "lng", "name" and "address" extras, to an installed
 * external map app, or offers to download one. findViewById checks installed packages: when the
 * type-0 app is present it is launched at once, and otherwise its download button is shown; the
 * type-1 and type-2 rows are hidden. Row and radio clicks call mapStartActivity with type 0–2,
 * which builds that app's URI, and download clicks open appDownLoadDialog, which hands a URL and
 * name to AppDownService. The static handler launches type 0 on message what=1, and returning from
 * a type 0 or 1 launch finishes this activity.
 */
package com.renvalia.crecorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.service.AppDownService;

import java.net.URISyntaxException;

/**
 * 导航页面
 * 
 */
public class NavigationActivity extends BaseActivity {

	private RadioButton baiduRadio, gaodeRadio, tengxunRadio;// 地图按钮控件
	private RelativeLayout navigationRel;
	private LinearLayout baiduLin, gaodeLin, tengxunLin;
	private Button baiduDownButton, gaodeDownButton, tengxunDownButton;

	/**
	 * Public and static, so code outside the instance can post to it. It is reassigned in each
	 * onCreate, so it points at the newest instance. Message what=1 hides the panel and launches
	 * type 0.
	 */
	public static Handler handler;

	/**
	 * Set to "lat,lng" only when both stored values are non-empty. Otherwise it stays null, and
	 * string concatenation in mapStartActivity writes "null" for the origin.
	 */
	private String myLatlng;// 我本身的经纬度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_navigation);

		// The private no-arg findViewById must run before onClick, since onClick attaches
		// listeners to the views it assigns. It may already launch the type-0 app, and that
		// happens before the handler exists.
		findViewById();
		onClick();

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					navigationRel.setVisibility(View.GONE);
					mapStartActivity(0);
					break;
				default:
					break;
				}
			};
		};

	}

	/**
	 * 实例化按钮
	 */
	private void findViewById() {

		navigationRel = (RelativeLayout) findViewById(R.id.navigation_base_Rel);

		baiduLin = (LinearLayout) findViewById(R.id.baidu_map_lin);
		gaodeLin = (LinearLayout) findViewById(R.id.gaode_map_lin);
		tengxunLin = (LinearLayout) findViewById(R.id.tengxun_map_lin);

		baiduRadio = (RadioButton) findViewById(R.id.baidu_map_radiobtn);
		gaodeRadio = (RadioButton) findViewById(R.id.gaode_map_radiobtn);
		tengxunRadio = (RadioButton) findViewById(R.id.tengxun_map_radiobtn);

		baiduDownButton = (Button) findViewById(R.id.baidu_map_downBtn);
		gaodeDownButton = (Button) findViewById(R.id.gaode_map_downBtn);
		tengxunDownButton = (Button) findViewById(R.id.tengtxun_map_downBtn);

		String startLat = MySharedData.sharedata_ReadString(this, "lat_");
		String startLng = MySharedData.sharedata_ReadString(this, "lon_");
		if (!"".equals(startLng) && !"".equals(startLat))
			myLatlng = startLat + "," + startLng;
		try {

			// When installed, the choice panel is hidden and type 0 launches right away. Only when
			// it is missing does its download button appear.
			if (isInstallByread("com.baidu.BaiduMap")) {
				// 跳转百度地图
				navigationRel.setVisibility(View.GONE);
				mapStartActivity(0);
			} else
				baiduDownButton.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			baiduLin.setVisibility(View.GONE);
		}

		// Both rows are hidden here, so the type-1 checks below only change views inside a hidden
		// row.
		gaodeLin.setVisibility(View.GONE);
		tengxunLin.setVisibility(View.GONE);

		try {
			if (isInstallByread("com.autonavi.minimap")) {
				gaodeRadio.setVisibility(View.VISIBLE);
				gaodeDownButton.setVisibility(View.GONE);
			} else {
				gaodeRadio.setVisibility(View.GONE);
				gaodeDownButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			gaodeLin.setVisibility(View.GONE);
		}

	}

	/**
	 * 判断是否安装某软件
	 * 
	 * @param packageName
	 * @return
	 */
	private boolean isInstallByread(String packageName) {
		boolean installed = false;
		try {
			// getPackageInfo throws for a package that is not installed. That exception is caught,
			// so the method returns false instead of failing.
			if (getPackageManager().getPackageInfo(packageName, 0) != null) {
				installed = true;
			}
		} catch (Exception e) {
			// 未安装
		}
		return installed;
	}

	private void onClick() {
		baiduLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A row click launches only while its radio is visible.
				if (baiduRadio.getVisibility() == View.VISIBLE) {
					baiduRadio.setChecked(true);
					mapStartActivity(0);// 调地图
				}
			}
		});

		gaodeLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (gaodeRadio.getVisibility() == View.VISIBLE) {
					gaodeRadio.setChecked(true);
					mapStartActivity(1);// 调地图
				}
			}
		});

		tengxunLin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tengxunRadio.getVisibility() == View.VISIBLE) {
					tengxunRadio.setChecked(true);
					mapStartActivity(2);// 调地图
				}
			}
		});

		baiduDownButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each download button passes a fixed package URL and a display name. The name
				// later decides which button shows the in-progress text.
				String downUrl = "http://gdown.baidu.com/data/wisegame/367722490deff692/baiduditu_830.apk";
				appDownLoadDialog(downUrl, "百度地图");
			}

		});
		gaodeDownButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String downUrl = "http://mapdownload.autonavi.com/mobileapk/Amap_Android_V7.5.7.1043_GuanWang.apk";
				appDownLoadDialog(downUrl, "高德地图");
			}

		});
		tengxunDownButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String downUrl = "http://1.198.11.64/map.myapp.com/myapp/map/tencentmap_5.6.2.317_android_211340_00001.apk?mkey=56720851f616e0f4&f=5c1b&p=.apk";
				appDownLoadDialog(downUrl, "腾讯地图");
			}

		});

		navigationRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		baiduRadio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All radios are unchecked first so that only the tapped one stays checked.
				radioButtonNormal();
				baiduRadio.setChecked(true);
				mapStartActivity(0);// 调地图
			}
		});

		gaodeRadio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				radioButtonNormal();
				gaodeRadio.setChecked(true);
				mapStartActivity(1);// 调地图
			}
		});
		tengxunRadio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				radioButtonNormal();
				tengxunRadio.setChecked(true);
				mapStartActivity(2);// 调地图
			}
		});
	}

	/**
	 * 把各种地图按钮的状态改回未选择状态
	 */
	private void radioButtonNormal() {
		baiduRadio.setChecked(false);
		gaodeRadio.setChecked(false);
		tengxunRadio.setChecked(false);
	}

	/**
	 * 开启地图页面
	 * 
	 * @param type
	 *            0代表百度地图，1代表高德地图，2代表腾讯地图
	 */
	private void mapStartActivity(int type) {

		switch (type) {
		// Intent.getIntent parses this URI, taking scheme and package from the trailing
		// #Intent;...;end part. The origin comes from myLatlng, and the destination and its name
		// come from this activity's extras, with bd09ll coordinates.
		case 0:
			try {

				// 路线规划
				String uri = "intent://map/direction?origin=latlng:"
						+ myLatlng + "|name:当前位置"
						+ "&destination=latlng:"
						+ getIntent().getStringExtra("lat")
						+ ","
						+ getIntent().getStringExtra("lng")
						+ "|name:"
						+ getIntent().getStringExtra("name")
						+ "&mode=driving&coord_type=bd09ll&src="
						+ "示例应用"
						+ "#Intent;scheme=bdapp;package="
						+ "com.baidu.BaiduMap"
						+ ";end";

				Intent intent = Intent.getIntent(uri);

				// Request code 1 makes onActivityResult finish this activity once the map app
				// returns.
				startActivityForResult(intent, 1);
			} catch (URISyntaxException e) {
				MyToast.t(NavigationActivity.this, "百度地图调用失败，请重新导航");
			} catch (Exception e) {
				MyToast.t(NavigationActivity.this, "百度地图调用失败，请重新导航");
			}
			break;
		// Only the destination lat and lon are passed, and a failure is printed without a toast.
		case 1:
			try {

				// 路线规划
				Intent intent = Intent
						.getIntent("androidamap://navi?sourceApplication="
								+ "示例应用" + "&lat="
								+ getIntent().getStringExtra("lat") + "&lon="
								+ getIntent().getStringExtra("lng")
								+ "&dev=1&style=2" + "pkg="
								+ "com.autonavi.minimap");
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// Launched with startActivity, so no result comes back and this activity stays open.
		case 2:
			try {
				// 调用腾讯地图
				Intent intent = Intent
						.getIntent("http://apis.map.qq.com/uri/v1/marker?marker=coord:"
								+ getIntent().getStringExtra("lat")
								+ ","
								+ getIntent().getStringExtra("lng")
								+ ";"
								+ "title:"
								+ getIntent().getStringExtra("name")
								+ ";"
								+ "addr:"
								+ getIntent().getStringExtra("address")
								+ "&referer="
								+ "示例应用");
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 下载提示
	 */
	private void appDownLoadDialog(final String url, final String apkname) {
		// The dialog cannot be cancelled, so only its two buttons close it. The custom view is
		// placed in the dialog's window after show().
		final Dialog dialog = new AlertDialog.Builder(this).create(); // 创建提示框
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.app_dialog_layout, null);
		TextView contentTxt = (TextView) dialogView
				.findViewById(R.id.downloadTxt);
		ImageView imageView = (ImageView) dialogView
				.findViewById(R.id.app_dialog_imageView);
		TextView titleTxt = (TextView) dialogView
				.findViewById(R.id.app_dialog_titleTxt);
		Button okBtn = (Button) dialogView.findViewById(R.id.download_dialog_ok);
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setContentView(dialogView);

		contentTxt.setText("是否要下载《" + apkname + "客户端》");
		imageView.setImageResource(R.drawable.dowanload);
		titleTxt.setText("应用下载");
		okBtn.setText("下载");

		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss(); // 如需要保留提示框，请删除

				// The name picks which download button shows progress text. A name with none of
				// the three keywords only starts the service.
				if (apkname.contains("百度")) {
					baiduDownButton.setText("下载中...");
				} else if (apkname.contains("高德")) {
					gaodeDownButton.setText("下载中...");
				} else if (apkname.contains("腾讯")) {
					tengxunDownButton.setText("下载中...");
				}

				// AppDownService gets the URL under "downPath" and the display name under
				// "apkName".
				Intent intent = new Intent(NavigationActivity.this,
						AppDownService.class);
				intent.putExtra("downPath", url);
				intent.putExtra("apkName", apkname);
				startService(intent);
			}

		});

		dialogView.findViewById(R.id.download_dialog_cancle)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

	}

	/* （非 Javadoc）
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is used by the type 0 and type 1 launches, and it closes this screen
		// whatever resultCode is.
		if (requestCode == 1)
			finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

}
