package com.renvalia.dbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.renvalia.model.CarBrand;
import com.renvalia.model.ShopLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The local database services against the app's SQLite file (res/raw/renvalia, copied on first use). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDbServicesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cityCodesComeFromTheShippedDatabaseAndSortByChineseName() throws Exception {
        HashMap<String, String> cities = CityCodeService.getInstance(context).selInfosForMap();
        assertEquals("郑州市", cities.get("410100"));

        List<Map<String, String>> list = new ArrayList<>();
        for (String name : Arrays.asList("郑州", "安阳", "北京")) {
            Map<String, String> map = new HashMap<>();
            map.put("amdName", name);
            list.add(map);
        }
        List<Map<String, String>> sorted = CityCodeService.getInstance(context).cityPaiXu(list);
        assertEquals(Arrays.asList("安阳", "北京", "郑州"),
                Arrays.asList(sorted.get(0).get("amdName"), sorted.get(1).get("amdName"), sorted.get(2).get("amdName")));
    }

    @Test
    public void carBrandsAreStoredInOneTransactionAndReadBack() throws Exception {
        ContentValues audi = new ContentValues();
        audi.put("id", "b-test-1");
        audi.put("name", "奥迪");
        audi.put("imgage", "/brand/audi.png");
        audi.put("namesort", "A");
        CarBrandService.getInstance(context).insertInfos(Collections.singletonList(audi));

        CarBrand found = null;
        for (CarBrand brand : CarBrandService.getInstance(context).selInfosForList()) {
            if ("b-test-1".equals(brand.getBrandId())) {
                found = brand;
            }
        }
        assertEquals("奥迪", found.getBrandName());
        assertEquals("/brand/audi.png", found.getImageUrl());
        assertEquals("A", found.getBrandSort());
    }

    @Test
    public void shopsAreListedNearestFirstFromTheGivenOrDefaultPosition() throws Exception {
        ShopLocationService service = ShopLocationService.getInstance(context);
        service.delData();
        service.addData(shop("1", "34.90", "113.66"));
        service.addData(shop("2", "34.77", "113.67"));
        service.addData(shop("3", "", ""));

        // No position: distances are measured from the default point in Zhengzhou.
        List<ShopLocation> shops = service.selInfosForList("", "");
        assertEquals(2, shops.size());
        assertEquals("34.77", shops.get(0).getLat());
        assertEquals("34.90", shops.get(1).getLat());
        assertTrue(shops.get(0).getDistance() < shops.get(1).getDistance());

        // From a point north of both shops the order turns round.
        shops = service.selInfosForList("35.00", "113.66");
        assertEquals("34.90", shops.get(0).getLat());
        assertEquals(11.13, shops.get(0).getDistance(), 0.005);
    }

    private static ContentValues shop(String id, String lat, String lng) {
        ContentValues cv = new ContentValues();
        cv.put("id", id);
        cv.put("sid", "s" + id);
        cv.put("name", "门店" + id);
        cv.put("address", "地址" + id);
        cv.put("lat", lat);
        cv.put("lng", lng);
        cv.put("logo", "");
        cv.put("tel", "");
        cv.put("commendInfo", "");
        return cv;
    }
}
