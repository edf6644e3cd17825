package com.renvalia.near.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.lzy.okgo.model.Response;
import com.renvalia.R;
import com.renvalia.connect.C;
import com.renvalia.main.BaseActivity;
import com.renvalia.near.social.adapter.SocialHomeAdapter;
import com.renvalia.near.social.entity.MapRoadDetail;
import com.renvalia.near.social.entity.MapRoadList;
import com.renvalia.near.social.entity.MapThemeDetail;
import com.renvalia.near.social.entity.MapThemeList;
import com.renvalia.publics.MyEvent;
import com.renvalia.publics.MySharedData;
import com.renvalia.publics.MyToast;
import com.renvalia.publics.myFragmentPagerAdapter;
import com.renvalia.publics.okgoconfig.MyHttpRequest;
import com.renvalia.publics.okgoconfig.callback.JsonCallback;
import com.renvalia.publics.okgoconfig.model.LzyResponse;
import com.renvalia.service.UserInfoService;
import com.renvalia.startLogin.LoginSkipUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The social home page (the "chat map"): the road and theme posts around the user. The map shows
 * the nearby posts of the chosen kind as markers; a tap on a marker loads that post and shows it in
 * the bottom card. The same posts are listed in the panel over the map. Below, the two feeds (road
 * posts, theme posts) sit in a pager whose tabs also choose the kind the map shows. The buttons at
 * the bottom open the publish screens; "mine" opens the user's own posts. Opened with no extras.
 */
public class SocialHomeActivity extends BaseActivity {

    /**
     * Used when no position is stored yet, as on the other nearby maps.
     */
    private static final double DEFAULT_LAT = 34.809086;
    private static final double DEFAULT_LON = 113.678024;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ViewPager viewPager;
    private TextView roadTab, themeTab, listBtn, emptyTv;
    private LinearLayout listLl;
    private ListView listView;
    private SocialHomeAdapter adapter;
    private SocialBottomDialog bottomDialog;

    /**
     * 0 road posts, 1 theme posts: the kind the map, the list panel and the selected tab show.
     */
    private int type = 0;
    /**
     * The nearby posts of the current kind: MapRoadList.ListDataBean for type 0,
     * MapThemeList.ContentBean for type 1 (the adapter casts by type).
     */
    private List<Object> nearbyList = new ArrayList<>();
    /**
     * The marker whose post is in the bottom card, drawn large; -1 none.
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_home);
        initState();
        // Registered here and unregistered in onDestroy. onEvent needs it to hear that the bottom
        // card closed.
        EventBus.getDefault().register(this);

        mMapView = (MapView) findViewById(R.id.social_home_map);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        roadTab = (TextView) findViewById(R.id.social_home_road_tab);
        themeTab = (TextView) findViewById(R.id.social_home_theme_tab);
        listBtn = (TextView) findViewById(R.id.social_home_list_btn);
        listLl = (LinearLayout) findViewById(R.id.social_home_list_ll);
        listView = (ListView) findViewById(R.id.social_home_list);
        emptyTv = (TextView) findViewById(R.id.social_home_list_empty);
        viewPager = (ViewPager) findViewById(R.id.social_home_vp);

        bottomDialog = new SocialBottomDialog(this);
        // The adapter holds nearbyList itself, so the list is always cleared and refilled in
        // place, never replaced.
        adapter = new SocialHomeAdapter(this, nearbyList);
        listView.setAdapter(adapter);
        // The empty view shows whenever nearbyList is empty, including between a kind switch and
        // its reply.
        listView.setEmptyView(emptyTv);

        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RoadFragment());
        fragments.add(new ThemeFragment());
        viewPager.setAdapter(new myFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Swipes and tab taps both end here, so the tabs, the map and the list panel always follow
        // the page shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectType(position);
            }
        });

        findViewById(R.id.social_home_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        roadTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tabs only move the pager, and selectType runs from onPageSelected. Tapping the
                // tab already shown does not reload.
                viewPager.setCurrentItem(0);
            }
        });
        themeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        listBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list panel, which onCreate hides at the start.
                listLl.setVisibility(listLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // One listener serves the five bottom buttons, and open() picks the screen by view id.
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(v.getId());
            }
        };
        findViewById(R.id.social_home_my).setOnClickListener(open);
        findViewById(R.id.social_home_publish_tuwen).setOnClickListener(open);
        findViewById(R.id.social_home_publish_road).setOnClickListener(open);
        findViewById(R.id.social_home_publish_theme).setOnClickListener(open);
        findViewById(R.id.social_home_publish_voice).setOnClickListener(open);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only markers made by addMarkers carry the "index" bundle. Returning false for
                // any other marker leaves its tap to the map.
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null) {
                    return false;
                }
                selectIndex = bundle.getInt("index");
                // Markers are redrawn before loading, so the tapped marker grows at once while the
                // card waits for the detail reply.
                addMarkers();
                showDetail(selectIndex);
                return true;
            }
        });

        // The pager starts on page 0 without calling onPageSelected. selectType(0) is therefore
        // called directly, after centring, to make the first load.
        listLl.setVisibility(View.GONE);
        centreOnMe();
        selectType(0);
    }

    /**
     * Shows the chosen kind on the tabs, the map and the list panel, and loads its nearby posts.
     */
    private void selectType(int type) {
        this.type = type;
        roadTab.setSelected(type == 0);
        themeTab.setSelected(type == 1);
        // The old selection and list belong to the other kind. Both are dropped, and addMarkers
        // then clears the map, before the new load.
        selectIndex = -1;
        nearbyList.clear();
        adapter.setType(type);
        adapter.notifyDataSetChanged();
        addMarkers();
        getNearbyData();
    }

    /**
     * The user's stored position, or the default point when none is stored.
     */
    private LatLng myPosition() {
        // A missing or non-numeric stored value for either coordinate falls back to the default
        // point for both coordinates together.
        try {
            return new LatLng(Double.parseDouble(MySharedData.sharedata_ReadString(this, "lat_")),
                    Double.parseDouble(MySharedData.sharedata_ReadString(this, "lon_")));
        } catch (Exception e) {
            return new LatLng(DEFAULT_LAT, DEFAULT_LON);
        }
    }

    private void centreOnMe() {
        LatLng me = myPosition();
        // This runs only from onCreate. Later loads and marker taps never move the map.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(me, 15f));
    }

    /**
     * Loads the posts of the current kind around the user's position into nearbyList. A reply that
     * comes after the kind was switched is dropped.
     */
    private void getNearbyData() {
        LatLng me = myPosition();
        String cardid = MySharedData.sharedata_ReadString(this, "cardid");
        // Captured so that a reply for a kind the user has since left is dropped. Otherwise
        // nearbyList would get the other item class, and the adapter and addMarkers would cast by
        // the wrong kind.
        final int askedType = type;
        if (type == 0) {
            // Road posts take their query after an added "?".
            String url = C.socialmapInitList + "?latitude=" + me.latitude + "&longitude=" + me.longitude + "&userId=" + cardid;
            MyHttpRequest.getRequest(url, this, null, new JsonCallback<LzyResponse<MapRoadList>>() {
                @Override
                public void onSuccess(Response<LzyResponse<MapRoadList>> response) {
                    if (askedType != type) {
                        return;
                    }
                    // A failed reply keeps the previous list and markers and only shows the
                    // server's message.
                    if (response.body().isSuccess) {
                        nearbyList.clear();
                        if (response.body().resultData != null && response.body().resultData.getListData() != null) {
                            nearbyList.addAll(response.body().resultData.getListData());
                        }
                        adapter.notifyDataSetChanged();
                        addMarkers();
                    } else {
                        MyToast.t(SocialHomeActivity.this, response.body().message);
                    }
                }
            });
        } else {
            // No "?" is added for theme posts. Only the first page, of 20 posts, is asked for.
            String url = C.nearbyTopic + "lat=" + me.latitude + "&lng=" + me.longitude + "&memberId=" + cardid
                    + "&pageIndex=0&pageSize=20";
            MyHttpRequest.getRequest(url, this, null, new JsonCallback<LzyResponse<MapThemeList>>() {
                @Override
                public void onSuccess(Response<LzyResponse<MapThemeList>> response) {
                    if (askedType != type) {
                        return;
                    }
                    if (response.body().isSuccess) {
                        nearbyList.clear();
                        if (response.body().resultData != null && response.body().resultData.getContent() != null) {
                            nearbyList.addAll(response.body().resultData.getContent());
                        }
                        adapter.notifyDataSetChanged();
                        addMarkers();
                    } else {
                        MyToast.t(SocialHomeActivity.this, response.body().message);
                    }
                }
            });
        }
    }

    /**
     * Redraws one marker per nearby post that has a position; the selected one is drawn large and
     * on top. The marker's "index" is the post's place in nearbyList.
     */
    private void addMarkers() {
        // clear() removes every earlier marker, so each call redraws the whole set from
        // nearbyList.
        mBaiduMap.clear();
        for (int i = 0; i < nearbyList.size(); i++) {
            double lat, lon;
            Object item = nearbyList.get(i);
            // The item's class picks the getters. type only picks the icon.
            if (item instanceof MapRoadList.ListDataBean) {
                lat = ((MapRoadList.ListDataBean) item).getLatitude();
                lon = ((MapRoadList.ListDataBean) item).getLongitude();
            } else {
                lat = ((MapThemeList.ContentBean) item).getLatitude();
                lon = ((MapThemeList.ContentBean) item).getLongitude();
            }
            // A post at (0, 0) is taken as having no position. It stays in the list but gets no
            // marker, so marker indexes can skip numbers.
            if (lat == 0 && lon == 0) {
                continue;
            }
            int icon;
            if (type == 0) {
                icon = i == selectIndex ? R.drawable.social_marker_road_big : R.drawable.social_marker_road;
            } else {
                icon = i == selectIndex ? R.drawable.social_marker_theme_big : R.drawable.social_marker_theme;
            }
            Marker marker = (Marker) mBaiduMap.addOverlay(new MarkerOptions().position(new LatLng(lat, lon))
                    .icon(BitmapDescriptorFactory.fromResource(icon)));
            if (i == selectIndex) {
                marker.setToTop();
            }
            Bundle bundle = new Bundle();
            // This is the place in nearbyList, not a count of markers. It stays right for
            // showDetail even when posts were skipped.
            bundle.putInt("index", i);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Loads the full post behind the marker and shows it in the bottom card.
     */
    private void showDetail(int index) {
        // Guards against a marker whose index no longer fits nearbyList.
        if (index < 0 || index >= nearbyList.size()) {
            return;
        }
        String cardid = MySharedData.sharedata_ReadString(this, "cardid");
        Object item = nearbyList.get(index);
        // Road detail is addressed by path (post id, then card id). Theme detail is addressed by
        // query parameters.
        if (item instanceof MapRoadList.ListDataBean) {
            String url = C.socialdetail + ((MapRoadList.ListDataBean) item).getId() + "/" + cardid;
            MyHttpRequest.getRequest(url, this, null, new JsonCallback<LzyResponse<MapRoadDetail>>() {
                @Override
                public void onSuccess(Response<LzyResponse<MapRoadDetail>> response) {
                    if (response.body().isSuccess && response.body().resultData != null) {
                        bottomDialog.setMapRoadDetail(response.body().resultData);
                    } else {
                        MyToast.t(SocialHomeActivity.this, response.body().message);
                    }
                }
            });
        } else {
            String url = C.topicCardDetail + "id=" + ((MapThemeList.ContentBean) item).getId() + "&memberId=" + cardid;
            MyHttpRequest.getRequest(url, this, null, new JsonCallback<LzyResponse<MapThemeDetail>>() {
                @Override
                public void onSuccess(Response<LzyResponse<MapThemeDetail>> response) {
                    if (response.body().isSuccess && response.body().resultData != null
                            && response.body().resultData.getDetail() != null) {
                        bottomDialog.setMapThemeDetail(response.body().resultData.getDetail());
                    } else {
                        MyToast.t(SocialHomeActivity.this, response.body().message);
                    }
                }
            });
        }
    }

    /**
     * The bottom card closed: no marker is selected any more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyEvent event) {
        // The card sends this message when it closes. Every other MyEvent message is ignored.
        if ("SocialBottomDialog_dismiss".equals(event.getMessage())) {
            selectIndex = -1;
            addMarkers();
        }
    }

    /**
     * My posts and the publish screens need a signed-in user; a guest goes to sign in first.
     */
    private void open(int viewId) {
        String email = UserInfoService.getInstance(this).getUserInfoById("email");
        // A guest is recognised only by the stored email equal to the fixed guest address.
        if ("guest@mail.example".equals(email)) {
            LoginSkipUtil.gotoLogin(this);
            return;
        }
        Intent intent;
        if (viewId == R.id.social_home_my) {
            intent = new Intent(this, MyPublishActivity.class);
        } else if (viewId == R.id.social_home_publish_tuwen) {
            intent = new Intent(this, TuwenPublishActivity.class);
            // The publish screen receives type as the string "1", not an int.
            intent.putExtra("type", "1");
        } else if (viewId == R.id.social_home_publish_road) {
            intent = new Intent(this, RoadPublishActivity.class);
        } else if (viewId == R.id.social_home_publish_theme) {
            intent = new Intent(this, ThemePublishActivity.class);
        } else {
            // Any other id, which here is the voice button, opens the voice publish screen.
            intent = new Intent(this, VociePublishActivity.class);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's lifecycle through onResume, onPause and onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Events stop first. The card is then closed while this activity's window still exists,
        // and only then is the map destroyed.
        EventBus.getDefault().unregister(this);
        if (bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }
}
