package com.renvalia.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.near.social.MyPublishActivity;
import com.renvalia.near.social.SocialCommentActivity;
import com.renvalia.near.social.SocialMessageExpire;
import com.renvalia.near.social.SocialMessageFail;
import com.renvalia.near.social.WztucaoList;
import com.renvalia.near.ui.BaiDuMapActivity;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The user's own posts, and the complaints about a violation spot on the nearby-violations map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPostsAndComplaintsTest {

    private RecordingInterceptor http;

    @Before
    public void setUp() {
        http = RecordingInterceptor.install();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "cardid", "m42");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lat_", "34.80");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "lon_", "113.67");
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "city", "郑州");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String post(String id, int status) {
        return "{\"id\":\"" + id + "\",\"status\":" + status + ",\"topicType\":\"1\",\"content\":\"帖子" + id + "\",\"length\":\"0\","
                + "\"commentCount\":\"0\",\"praisedCount\":\"1\",\"createTime\":\"1500000000000\",\"isHot\":false,\"leftTime\":\"30\","
                + "\"category\":{\"parent\":\"1\",\"categoryCode\":\"11\",\"categoryName\":\"热聊\"},\"attachments\":\"[]\"}";
    }

    @Test
    public void myValidAndInvalidPostsAreListedAndOpenByTheirState() {
        http.answer("/social/topic/mine/active/", "{\"isSuccess\":true,\"resultData\":[" + post("p1", 2) + "," + post("p9", 3) + "]}");
        http.answer("/social/topic/mine/unactive/", "{\"isSuccess\":true,\"resultData\":[" + post("p2", 4) + "," + post("p3", 7) + "]}");
        MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        idle();
        assertTrue(http.find("/mine/active/").url.endsWith("/mine/active/m42/0"));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.social_my_list)).getRefreshableView();
        // The list's rows start after its loading header.
        int first = list.getHeaderViewsCount();
        // Status 3 is not shown.
        assertEquals(first + 1, list.getAdapter().getCount() - list.getFooterViewsCount());

        click(a.findViewById(R.id.my_wuxiao_all));
        assertTrue(http.find("/mine/unactive/").url.endsWith("/mine/unactive/m42/0"));
        assertEquals(first + 2, list.getAdapter().getCount() - list.getFooterViewsCount());
        list.getAdapter().getView(first, null, list).performClick();
        Intent expired = shadowOf(a).getNextStartedActivity();
        assertEquals(SocialMessageExpire.class.getName(), expired.getComponent().getClassName());
        assertEquals("p2", expired.getStringExtra("id"));
        list.getAdapter().getView(first + 1, null, list).performClick();
        Intent failed = shadowOf(a).getNextStartedActivity();
        assertEquals(SocialMessageFail.class.getName(), failed.getComponent().getClassName());
        assertEquals(1, failed.getIntExtra("position", -1));

        // A post deleted on its own screen leaves the list.
        a.sendBroadcast(new Intent("DeleleSocial").putExtra("position", 0));
        idle();
        assertEquals(first + 1, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void aRowReusedForAPostWithoutPicturesHidesTheLastPostsPictures() {
        String pics = post("p1", 2).replace("\"attachments\":\"[]\"", "\"attachments\":\"[\\\"a.jpg\\\",\\\"b.jpg\\\"]\"");
        String none = post("p2", 2).replace("\"attachments\":\"[]\"", "\"attachments\":\"\"");
        http.answer("/social/topic/mine/active/", "{\"isSuccess\":true,\"resultData\":[" + pics + "," + none + "]}");
        MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        idle();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.social_my_list)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        View row = list.getAdapter().getView(first, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.social_mess_item_gv).getVisibility());
        row = list.getAdapter().getView(first + 1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.social_mess_item_gv).getVisibility());
    }

    @Test
    public void theViolationMapIsMovedToTheSavedPlaceOnlyByTheMainThread() throws Exception {
        BaiDuMapActivity a = Robolectric.buildActivity(BaiDuMapActivity.class).create().get();
        MapView map = a.findViewById(R.id.baidu_mapView);
        // The saved place is read on a worker thread; the map moves when the main thread runs.
        for (int i = 0; i < 50 && map.getMap().getMapStatus().target.latitude != 34.80; i++) Thread.sleep(10);
        assertNotEquals(34.80, map.getMap().getMapStatus().target.latitude, 0.0);
        for (int i = 0; i < 50 && map.getMap().getMapStatus().target.latitude != 34.80; i++) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(new LatLng(34.80, 113.67), map.getMap().getMapStatus().target);
    }

    @Test
    public void aViolationSpotShowsItsLatestComplaintAndLeadsToTheComplaints() throws Exception {
        http.answer("/veh/vio/queryVioInMap", "{\"isSuccess\":true,\"resultData\":{\"vioInfoInMap\":[{\"roadname\":\"金水路与文化路交叉口\","
                + "\"wfdetail\":\"违停\",\"month_vio_count\":\"12\",\"history_vio_count\":\"80\",\"latitude\":\"34.80\",\"longtitude\":\"113.67\","
                + "\"level\":\"高\",\"flowid\":\"f7\"}]}}");
        http.answer("/driver/yt/social/comment/list/f7", "{\"isSuccess\":true,\"resultData\":{\"totalCounts\":\"3\",\"comments\":[{\"id\":\"c1\","
                + "\"userInfo\":{\"userName\":\"老王\",\"avatorPath\":\"\",\"carName\":\"\",\"carImg\":\"\",\"gender\":\"0\",\"vauth\":\"false\"},"
                + "\"vipInfo\":{\"svip\":\"false\",\"isVip\":\"false\"},\"content\":\"这里经常贴条\",\"storey\":\"1\",\"commentCount\":\"0\","
                + "\"praisedCount\":\"2\",\"createTime\":\"1500000000000\",\"praisedByMe\":\"false\",\"parentComment\":\"\",\"reportedByMe\":\"false\"}]}}");
        BaiDuMapActivity a = Robolectric.buildActivity(BaiDuMapActivity.class).setup().get();
        MapView map = a.findViewById(R.id.baidu_mapView);
        List<Marker> markers = null;
        for (int i = 0; i < 200; i++) {
            idle();
            markers = map.getMap().getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(30, 110)).include(new LatLng(40, 120)).build());
            if (!markers.isEmpty()) break;
            Thread.sleep(10);
        }
        RecordingInterceptor.Recorded sent = http.find("/veh/vio/queryVioInMap");
        assertEquals("郑州", sent.param("city"));
        assertEquals("1", sent.param("busiType"));
        assertEquals(1, markers.size());

        Point p = map.getMap().getProjection().toScreenLocation(markers.get(0).getPosition());
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        idle();
        assertTrue(http.find("/social/comment/list/").url.endsWith("/comment/list/f7/m42/0"));
        // The sheet was shown with the spot and its latest complaint. (Here the answer comes before the
        // map has finished moving to the spot, and the move closes the sheet again.)
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.renvalia.near.social.WeizhangBottomDialog);
        assertEquals("金水路与文化路交叉口", ((TextView) sheet.findViewById(R.id.weizhang_bottom_address)).getText().toString());
        assertEquals("这里经常贴条", ((TextView) sheet.findViewById(R.id.weizhang_bottom_content)).getText().toString());

        click(sheet.findViewById(R.id.fujin_weizhang_bottom));
        Intent complaints = shadowOf(a).getNextStartedActivity();
        assertEquals(WztucaoList.class.getName(), complaints.getComponent().getClassName());
        assertEquals("f7", complaints.getStringExtra("id"));

        http.answer("/driver/yt/social/comment/list/f7", "{\"isSuccess\":true,\"resultData\":{\"totalCounts\":\"0\",\"comments\":[]}}");
        WztucaoList list = Robolectric.buildActivity(WztucaoList.class, complaints).setup().get();
        idle();
        assertEquals("金水路与文化路交叉口", ((TextView) list.findViewById(R.id.wz_tucao_list_address)).getText().toString());
        click(list.findViewById(R.id.wz_tucao_list_tucao));
        Intent write = shadowOf(list).getNextStartedActivity();
        assertEquals(SocialCommentActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("f7", write.getStringExtra("id"));
        assertFalse(write.getBooleanExtra("isHavePic", true));
    }
}
