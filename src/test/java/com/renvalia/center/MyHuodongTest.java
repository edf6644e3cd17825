package com.renvalia.center;

import static com.renvalia.center.CenterTesting.idle;
import static com.renvalia.center.CenterTesting.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvalia.R;
import com.renvalia.center.ui.MyHuodong;
import com.renvalia.connect.C;
import com.renvalia.publics.MySharedData;
import com.renvalia.testing.RecordingInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** My activities: the activities of the member's area are listed with how many joined. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyHuodongTest {

    @Test
    public void theAreasActivitiesAreListed() {
        RecordingInterceptor http = signedIn();
        MySharedData.sharedata_WriteString(RuntimeEnvironment.getApplication(), "admCode", "420100");
        http.answer("adspace=ytActivityAd", "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"activitylist\":["
                + "{\"adimg\":\"\",\"adurl\":\"http://a/1\",\"adName\":\"洗车节\",\"adTitle\":\"五折\",\"adClickCount\":\"12\",\"adId\":\"A1\"},"
                + "{\"adimg\":\"\",\"adurl\":\"http://a/2\",\"adName\":\"保养季\",\"adTitle\":\"送机油\",\"adClickCount\":\"0\",\"adId\":\"A2\"}]}}");
        MyHuodong a = Robolectric.buildActivity(MyHuodong.class).setup().get();
        idle();
        String url = http.find("adspace=ytActivityAd").url;
        assertTrue(url, url.startsWith(C.ExploreHomeAdvert) && url.endsWith("areaCode=420100"));
        assertEquals("我的活动", ((TextView) a.findViewById(R.id.common_title_txt)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.my_huodong_nodata).getVisibility());

        ListView list = ((PullToRefreshListView) a.findViewById(R.id.my_huodong_lv)).getRefreshableView();
        ListAdapter rows = list.getAdapter();
        int first = list.getHeaderViewsCount();
        assertEquals(first + 2, rows.getCount() - list.getFooterViewsCount());
        View row = rows.getView(first, null, list);
        assertEquals("12人参加", ((TextView) row.findViewById(R.id.huodong_item_num)).getText().toString());
        assertEquals("洗车节", ((TextView) row.findViewById(R.id.huodong_item_title)).getText().toString());
        assertEquals("五折", ((TextView) row.findViewById(R.id.huodong_item_name)).getText().toString());
        View second = rows.getView(first + 1, null, list);
        assertEquals("暂无人参加", ((TextView) second.findViewById(R.id.huodong_item_num)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPullUpAfterTheListAddsNoRowsAgain() throws Exception {
        RecordingInterceptor http = signedIn();
        http.answer("adspace=ytActivityAd", "{\"isSuccess\":true,\"message\":\"\",\"resultData\":{\"activitylist\":["
                + "{\"adimg\":\"\",\"adurl\":\"http://a/1\",\"adName\":\"洗车节\",\"adTitle\":\"五折\",\"adClickCount\":\"12\",\"adId\":\"A1\"}]}}");
        MyHuodong a = Robolectric.buildActivity(MyHuodong.class).setup().get();
        idle();
        PullToRefreshListView view = a.findViewById(R.id.my_huodong_lv);
        int sent = http.requests().size();

        Field f = PullToRefreshBase.class.getDeclaredField("mListener2");     // the user's pull up at the list's end
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(view)).onPullUpToRefresh(view);
        idle();
        assertEquals(sent, http.requests().size());
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        ListView list = view.getRefreshableView();
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
