/*
 * Lets the user pick a map app and hands it a route or marker to the destination passed in the
 * starting intent's extras (lat, lng, name, address). Setup reads the saved current position and
 * checks which map packages are installed. When the type-0 package is present, it hides the
 * chooser and jumps straight into that app. Rows, radio buttons and the static handler can all end
 * in mapStartActivity, while download buttons go through appDownLoadDialog to a store page. Apps
 * launched for result with request code 1 make onActivityResult close this screen when they
 * return.
 */
package com.renvalia.near.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;

import java.net.URISyntaxException;

/***
 * 功能：导航
 */
public class NavigationActivity extends Activity {
    /**
     * Full-screen background: tapping it closes the activity, and it is hidden before a direct
     * launch so the chooser is not seen.
     */
    private RelativeLayout navigationRel;
    private LinearLayout baiduLin, gaodeLin, tengxunLin;
    private RadioButton baiduRadio, gaodeRadio, tengxunRadio;
    private Button baiduDownButton, gaodeDownButton, tengxunDownButton;
    /**
     * Current position as "lat,lng" from shared preferences, used as the origin for type 0; it
     * stays null unless both saved values are non-empty.
     */
    private String myLatlng;
    /**
     * Static, so it can be reached without a reference to this activity; it is reassigned on every
     * onCreate.
     */
    public static Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // Views must be bound before onClick() attaches listeners to them, and findViewById() may
        // already launch the type-0 app.
        findViewById();
        onClick();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A message with what 1 hides the chooser and launches type 0; any other what
                // value is ignored.
                if (msg.what == 1) {
                    navigationRel.setVisibility(View.GONE);
                    mapStartActivity(0);
                }
            }
        };
    }

    private void findViewById() {
        navigationRel = (RelativeLayout) findViewById(R.id.navigation_base_Rel);
        baiduLin = (LinearLayout) findViewById(R.id.baidu_map_lin);
        gaodeLin = (LinearLayout) findViewById(R.id.gaode_map_lin);
        tengxunLin = (LinearLayout) findViewById(R.id.tengxun_map_lin);
        baiduRadio = (RadioButton) findViewById(R.id.baidu_map_radiobtn);
        gaodeRadio = (RadioButton) findViewById(R.id.gaode_map_radiobtn);
        tengxunRadio = (RadioButton) findViewById(R.id.tengxun_map_radiobtn);
        //百度下载
        baiduDownButton = (Button) findViewById(R.id.baidu_map_downBtn);
        //高德下载
        gaodeDownButton = (Button) findViewById(R.id.gaode_map_downBtn);
        //腾讯下载
        tengxunDownButton = (Button) findViewById(R.id.tengtxun_map_downBtn);
        // Reads keys lat_ and lon_; for example, "30.5" and "114.3" give myLatlng "30.5,114.3".
        String latstr = MySharedData.sharedata_ReadString(this, "lat_");
        String lngstr = MySharedData.sharedata_ReadString(this, "lon_");
        if (!"".equals(lngstr) && !"".equals(latstr)) {
            myLatlng = latstr + "," + lngstr;
        }
        try {
            // When the type-0 package is found, the chooser is skipped and that app is launched
            // right away; otherwise its download button is shown. Radio visibility for this row is
            // left as the layout sets it.
            if (isInstallByread("com.baidu.BaiduMap")) {
                //取消页面显示
                navigationRel.setVisibility(View.GONE);
                //直接跳转
                mapStartActivity(0);
            } else {
                baiduDownButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure here hides the whole type-0 row.
            e.printStackTrace();
            baiduLin.setVisibility(View.GONE);
        }
        //屏蔽腾讯和高德地图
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
     * 判断应用是否已安装
     *
     * @param packageName 应用包名
     * @return 已安装返回 true
     */
    private boolean isInstallByread(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed; the
        // catch turns that, and any other exception, into false.
        boolean isInstall = false;
        try {
            if (getPackageManager().getPackageInfo(packageName,
                    0) == null) {
                isInstall = false;
            } else {
                isInstall = true;
            }
        } catch (Exception e) {
            isInstall = false;
        }
        return isInstall;
    }

    private void onClick() {
        //百度
        baiduLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap only launches when its radio is visible, so a row whose radio is
                // hidden does nothing.
                if (baiduRadio.getVisibility() == View.VISIBLE) {
                    baiduRadio.setChecked(true);
                    mapStartActivity(0);
                }
            }
        });
        //高德
        gaodeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gaodeRadio.getVisibility() == View.VISIBLE) {
                    gaodeRadio.setChecked(true);
                    mapStartActivity(1);
                }
            }
        });
        //腾讯
        tengxunLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tengxunRadio.getVisibility() == View.VISIBLE) {
                    tengxunRadio.setChecked(true);
                    mapStartActivity(2);
                }
            }
        });
        //百度下载
        baiduDownButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each download button opens the confirmation dialog with a store page for its
                // package and a display name. The name must contain the word matched in
                // appDownLoadDialog.
                appDownLoadDialog("https://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.BaiduMap&fromcase=40002", "百度地图");

            }
        });
        //高德下载
        gaodeDownButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                appDownLoadDialog("https://a.app.qq.com/o/simple.jsp?pkgname=com.autonavi.minimap&fromcase=40002", "高德地图");
            }
        });
        //腾讯地图下载
        tengxunDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDownLoadDialog("https://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.map&fromcase=40002", "腾讯地图");
            }
        });
        //取消页面
        navigationRel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the background closes the chooser without launching anything.
                finish();
            }
        });
        //百度
        baiduRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three radios are cleared first so only the tapped one stays checked.
                radioButtonNormal();
                baiduRadio.setChecked(true);
                mapStartActivity(0);
            }
        });
        //高德
        gaodeRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonNormal();
                gaodeRadio.setChecked(true);
                mapStartActivity(1);
            }
        });
        //腾讯
        tengxunRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radioButtonNormal();
                tengxunRadio.setChecked(true);
                mapStartActivity(2);
            }
        });
    }


    private void radioButtonNormal() {
        baiduRadio.setChecked(false);
        gaodeRadio.setChecked(false);
        tengxunRadio.setChecked(false);
    }

    /**
     * 启动地图
     *
     * @param type 0 百度地图 1 高德地图 2腾讯地图
     */
    private void mapStartActivity(int type) {
        // type picks the app. Types 0 and 1 start for result with request code 1, so returning
        // from them finishes this activity. Type 2 uses startActivity, so this screen stays open.
        // Other values do nothing.
        switch (type) {
            case 0:
                try {
                    // Intent.getIntent parses an intent: URI whose part after # carries the scheme
                    // and package, closed by end. The origin is myLatlng and the destination comes
                    // from the lat, lng and name extras.
                    Intent intent = Intent.getIntent("intent://map/direction?"
                            + "origin=latlng:"
                            + myLatlng
                            + "|name:当前位置&"
                            + "destination=latlng:"
                            + getIntent().getStringExtra("lat")
                            + ","
                            + getIntent().getStringExtra("lng")
                            + "|name:"
                            + getIntent().getStringExtra("name")
                            + "&"
                            + "mode=driving&"
                            + "coord_type=bd09ll&"
                            + "src=管车侠#"
                            + "Intent;"
                            + "scheme=bdapp;"
                            + "package=com.baidu.BaiduMap;" + "end");
                    startActivityForResult(intent, 1); // 启动调用
                } catch (URISyntaxException e) {
                    // Both a malformed URI and a failed launch, such as no matching activity, show
                    // the same toast.
                    MyToast.t(this, "百度地图调用失败，请重新导航");
                } catch (Exception e) {
                    MyToast.t(this, "百度地图调用失败，请重新导航");
                }

                break;
            case 1:
                //启动另一个应用程序，并且等待其返回结果
                try {

                    // Only the destination from the lat and lng extras is sent; failures for this
                    // type are printed and nothing is shown to the user.
                    Intent intent = Intent.getIntent("androidamap://navi?"
                            + "sourceApplication=管车侠&"
                            + "lat="
                            + getIntent().getStringExtra("lat")
                            + "&" + "lon="
                            + getIntent().getStringExtra("lng")
                            + "&" + "dev=1&" + "style=2" + "pkg=com.autonavi.minimap");
                    startActivityForResult(intent, 1); // 启动调用
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case 2:
                try {
                    // Builds an http URI marking lat,lng with the name and address extras, so
                    // whichever installed app handles that link opens it.
                    Intent intent = Intent.getIntent("http://apis.map.qq.com/uri/v1/marker?" +
                            "marker=coord:"
                            + getIntent().getStringExtra("lat")
                            + ","
                            + getIntent().getStringExtra("lng")
                            + ";"
                            + "title:"
                            + getIntent().getStringExtra("name")
                            + ";" +
                            "addr:"
                            + getIntent().getStringExtra("address")
                            + "&referer=管车侠");
                    startActivity(intent);
                } catch (Exception e) {
                    // Failures are only printed.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /***
     * 应用下载
     */
    private void appDownLoadDialog(final String url, final String apkname) {
        // The dialog cannot be dismissed by back or outside taps; only its two buttons close it.
        final Dialog dialog = new AlertDialog.Builder(NavigationActivity.this)
                .create();
        View view = LayoutInflater.from(NavigationActivity.this).inflate(
                R.layout.app_dialog_layout, null);
        TextView downloadTxt = (TextView) view.findViewById(R.id.downloadTxt);
        ImageView imageView = (ImageView) view.findViewById(R.id.app_dialog_imageView);
        TextView appTitleTxt = (TextView) view.findViewById(R.id.app_dialog_titleTxt);
        Button downloadOK = (Button) view.findViewById(R.id.download_dialog_ok);
        dialog.setCancelable(false);
        dialog.show();
        // The custom view is set on the window after show(), since the dialog installs its own
        // layout when first shown and would replace content set earlier.
        dialog.getWindow().setContentView(view);
        downloadTxt.setText("是否要下载《" + apkname + "客户端》");
        imageView.setImageResource(R.drawable.dowanload);
        appTitleTxt.setText("应用下载");
        downloadOK.setText("下载");
        downloadOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Which download button gets the in-progress label is chosen by a word in apkname.
                // A name matching none changes no label but still opens the link.
                if (apkname.contains("百度")) {
                    baiduDownButton.setText("下载中...");
                } else if (apkname.contains("高德")) {
                    gaodeDownButton.setText("下载中...");
                } else if (apkname.contains("腾讯")) {
                    tengxunDownButton.setText("下载中...");
                }
                // The store page is opened with ACTION_VIEW on the given url, leaving this
                // activity open underneath.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // Cancel only closes the dialog, leaving button labels unchanged.
        view.findViewById(R.id.download_dialog_cancle).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used by both the type-0 and type-1 launches, so returning from either
        // map app closes this screen regardless of resultCode.
        if (requestCode == 1) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

}
