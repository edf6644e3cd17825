/*
 * Shows a traffic-layer map centred on the user's last stored position, with a location marker
 * that turns with the device. initView wires the buttons, sets a starting zoom, then calls
 * initMyLocation, which reads the stored coordinates on a worker thread and applies them to the
 * map on the UI thread. initOritationListener then keeps the marker's heading updated from
 * MyOrientationListener. The two mode buttons change mCurrentMode and rerun initMyLocation.
 * Lifecycle callbacks start and stop the orientation listener and forward resume, pause and
 * destroy to the MapView and the analytics services.
 */
package com.renvalia.near.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.renvalia.R;
import com.renvalia.main.BaseActivity;
import com.renvalia.publics.LoadingDialog;
import com.renvalia.publics.MySharedData;

public class TmcActivity extends BaseActivity {
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    /**
     * Created in initOritationListener during onCreate; started in onStart and stopped in onStop.
     */
    private MyOrientationListener myOrientationListener;
    /**
     * Passed as the accuracy in every orientation update.
     */
    private float mCurrentAccracy;
    /**
     * Marker heading in degrees: set to -180 or 0 by the mode buttons, then overwritten by the
     * sensor reading on every orientation event.
     */
    private int mXDirection;
    /**
     * Set true in initView and cleared by the first UI step of initMyLocation, so only that first
     * run animates the map.
     */
    private volatile boolean isFristLocation = true;

    private LinearLayout ll_back;

    private ImageView iv_highSpeed;
    private ImageView iv_mypoistion;
    private LoadingDialog dialog;

    /**
     * Written on initMyLocation's worker thread and read later on the UI thread by the position
     * button and orientation updates; until the first read finishes they hold 0.0.
     */
    private double mCurrentLatitude;
    private double mCurrentLongitude;
    /**
     * Mode used whenever the location configuration is rebuilt: NORMAL at start, COMPASS after the
     * ll_jiashi button.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

    /**
     * Position button state: true means the next tap recentres and zooms.
     */
    private boolean isSelect = true;

    /**
     * ll_putong and ll_jiashi choose the mode; each click hides the clicked button's background
     * and shows the other button's.
     */
    private LinearLayout ll_putong;
    private LinearLayout ll_jiashi;
    private LinearLayout ll_putong_bg;
    private LinearLayout ll_jiashi_bg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmc);

        initState();
        initView();

    }

    private void initView() {

        mMapView = findViewById(R.id.tmc_baidu_mapView);
        // Built-in zoom buttons are hidden; zoom is set in code instead.
        mMapView.showZoomControls(false);

        mBaiduMap = mMapView.getMap();

        mBaiduMap.setTrafficEnabled(true);
        dialog = new LoadingDialog(this);

        ll_back = findViewById(R.id.tmc_llayout_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_putong_bg = findViewById(R.id.tmc_ll_putong_bg);
        ll_jiashi_bg = findViewById(R.id.tmc_ll_jiashi_bg);

        ll_putong = findViewById(R.id.tmc_llayout_putong);
        ll_jiashi = findViewById(R.id.tmc_llayout_jiashi);
        // Switches to COMPASS and reruns initMyLocation so the new mode and the -180 heading apply
        // at once; the next orientation event replaces that heading.
        ll_jiashi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_jiashi_bg.setVisibility(View.GONE);
                ll_putong_bg.setVisibility(View.VISIBLE);
                mCurrentMode = MyLocationConfiguration.LocationMode.COMPASS;
                mXDirection = -180;
                initMyLocation();
            }
        });
        // Switches back to NORMAL with heading 0, reapplied the same way.
        ll_putong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_jiashi_bg.setVisibility(View.VISIBLE);
                ll_putong_bg.setVisibility(View.GONE);
                mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                mXDirection = 0;
                initMyLocation();
            }
        });

        iv_highSpeed = findViewById(R.id.tmc_iv_highspeed);
        iv_highSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TmcActivity.this, FairSpeedActivity.class);
                startActivity(intent);
            }
        });

        iv_mypoistion = findViewById(R.id.tmc_iv_myposition);
        // Taps alternate: the first recentres on the stored coordinates at four levels below the
        // map's maximum zoom (a maximum of 21 gives 17) and swaps the icon; the second only
        // restores the icon and leaves the map where it is.
        iv_mypoistion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelect) {
                    iv_mypoistion.setImageResource(R.drawable.position_current_90);
                    LatLng latLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
                    float ff = mBaiduMap.getMaxZoomLevel();
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, ff - 4));
                    isSelect = false;
                } else {
                    iv_mypoistion.setImageResource(R.drawable.position_90);
                    isSelect = true;
                }
            }
        });

        // Reset before initMyLocation so that its first UI step animates to the stored position.
        isFristLocation = true;
        // Starting level only; initMyLocation's UI step later replaces it with maximum zoom minus
        // 4.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
        mBaiduMap.setMapStatus(msu);

        initMyLocation();

        // Only creates the listener; it delivers events once onStart calls start.
        initOritationListener();

    }

    /**
     * Each orientation event rebuilds the location data and configuration from the current fields,
     * so the marker takes the latest heading, coordinates and mode.
     */
    private void initOritationListener() {
        myOrientationListener = new MyOrientationListener(this);
        myOrientationListener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                // The int cast drops the fraction, so 123.7 becomes 123.
                mXDirection = (int) x;
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(mCurrentAccracy)
                        .direction(mXDirection).latitude(mCurrentLatitude).longitude(mCurrentLongitude).build();
                mBaiduMap.setMyLocationData(locData);
                BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.position_44);
                MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
                mBaiduMap.setMyLocationConfigeration(config);
            }
        });
    }

    /**
     * Reads the stored coordinates off the UI thread, then applies them on it; it is called from
     * initView and from both mode buttons, and each call starts a new thread.
     */
    private void initMyLocation() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // An empty stored value falls back to a fixed coordinate; otherwise the string
                    // is parsed as a double.
                    String currentLatitude = MySharedData.sharedata_ReadString(TmcActivity.this, "lat_");
                    if (TextUtils.isEmpty(currentLatitude)) {
                        mCurrentLatitude = 39.915119;
                    } else {
                        mCurrentLatitude = Double
                                .parseDouble(MySharedData.sharedata_ReadString(TmcActivity.this, "lat_"));
                    }
                    // Longitude follows the same rule with its own fallback.
                    String currentLongitude = MySharedData.sharedata_ReadString(TmcActivity.this, "lon_");
                    if (TextUtils.isEmpty(currentLongitude)) {
                        mCurrentLongitude = 116.403963;
                    } else {
                        mCurrentLongitude = Double
                                .parseDouble(MySharedData.sharedata_ReadString(TmcActivity.this, "lon_"));
                    }

                    // The map is changed on the UI thread, once the coordinates above are read.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBaiduMap.setMyLocationEnabled(true);
                            MyLocationData locData = new MyLocationData.Builder()
                                    .direction(mXDirection).latitude(mCurrentLatitude).longitude(mCurrentLongitude).build();
                            mBaiduMap.setMyLocationData(locData);

                            MyLocationConfiguration config = new MyLocationConfiguration(mCurrentMode, true, BitmapDescriptorFactory.fromResource(R.drawable.position_44));
                            mBaiduMap.setMyLocationConfigeration(config);
                            LatLng latLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
                            float ff = mBaiduMap.getMaxZoomLevel();
                            // Every run recentres at maximum zoom minus 4; only the first run
                            // after initView also animates to the same point.
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, ff - 4));
                            if (isFristLocation) {
                                isFristLocation = false;
                                LatLng ll = new LatLng(mCurrentLatitude, mCurrentLongitude);
                                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                                mBaiduMap.animateMapStatus(u);
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        // The location layer and the orientation sensor run only between onStart and onStop.
        mBaiduMap.setMyLocationEnabled(true);
        myOrientationListener.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mBaiduMap.setMyLocationEnabled(false);
        myOrientationListener.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed with the activity and the field is nulled, so nothing may use
        // it after this.
        super.onDestroy();
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    protected void onResume() {
        // Analytics failures are swallowed so they cannot stop the map from resuming.
        try {
            StatService.onResume(this);
            MobclickAgent.onResume(this);
        } catch (Exception e) {
        }
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Same for pause, but the error is printed.
        try {
            StatService.onPause(this);
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
        mMapView.onPause();
    }

}
