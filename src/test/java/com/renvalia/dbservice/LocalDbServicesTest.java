package com.renvalia.dbservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import com.renvalia.model.AutoLocation;
import com.renvalia.model.CarBrand;
import com.renvalia.model.OilcardLocation;
import com.renvalia.model.ShopLocation;
import com.renvalia.publics.MySharedData;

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
        // Read from the shipped database, so code 4101 must be in it.
        HashMap<String, String> cities = CityCodeService.getInstance(context).selInfosForMap();
        assertEquals("郑州市", cities.get("4101"));

        List<Map<String, String>> list = new ArrayList<>();
        for (String name : Arrays.asList("郑州", "安阳", "北京")) {
            Map<String, String> map = new HashMap<>();
            map.put("amdName", name);
            list.add(map);
        }
        // Sorting follows the Chinese reading: an, bei, zheng.
        List<Map<String, String>> sorted = CityCodeService.getInstance(context).cityPaiXu(list);
        assertEquals(Arrays.asList("安阳", "北京", "郑州"),
                Arrays.asList(sorted.get(0).get("amdName"), sorted.get(1).get("amdName"), sorted.get(2).get("amdName")));
    }

    @Test
    public void carBrandsAreStoredInOneTransactionAndReadBack() throws Exception {
        ContentValues audi = new ContentValues();
        audi.put("id", "b-test-1");
        audi.put("name", "奥迪");
        // The column is spelled imgage. It is read back through getImageUrl.
        audi.put("imgage", "/brand/audi.png");
        audi.put("namesort", "A");
        CarBrandService.getInstance(context).insertInfos(Collections.singletonList(audi));

        CarBrand found = null;
        // The table can hold other brands too, so the test looks for its own id.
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
        // Clears the table so that only the three shops below count.
        service.delData();
        service.addData(shop("1", "34.90", "113.66"));
        service.addData(shop("2", "34.77", "113.67"));
        // Shop 3 has no position, so it is left out of the list. That is why two shops are
        // expected.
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
        // 0.1 degree of latitude due south is about 11.13 km, so distances are in kilometres.
        assertEquals(11.13, shops.get(0).getDistance(), 0.005);
    }

    @Test
    public void theSignedInUserIsStoredOnceAndUpdatedByColumn() {
        MySharedData.sharedata_WriteString(context, "cardid", "C100");
        UserInfoService users = UserInfoService.getInstance(context);
        ContentValues cv = new ContentValues();
        cv.put("cardid", "C100");
        cv.put("email", "a@mail.example");
        users.addUserInfo(cv);
        cv.put("email", "b@mail.example");
        // A second add for the same cardid replaces the row rather than adding another.
        users.addUserInfo(cv);
        assertEquals("b@mail.example", users.getUserInfoById("email"));

        // A value holding a quote must be stored and read back unchanged.
        users.upUserInfo("mobild", "139'0000");
        assertEquals("139'0000", users.getUserInfoById("mobild"));
        // The match is not exact. C1 is found while only C100 is stored.
        assertTrue(users.judgeUserInfo("C1"));
        assertFalse(users.judgeUserInfo("D"));

        // Another card has no row yet: nothing is read for it.
        MySharedData.sharedata_WriteString(context, "cardid", "D200");
        assertEquals("", users.getUserInfoById("email"));
    }

    @Test
    public void stationsAreFoundByNameAndCityAndListedNearestFirst() throws Exception {
        // lat_ and lon_ are the stored position that station distances are measured from.
        MySharedData.sharedata_WriteString(context, "lat_", "34.76");
        MySharedData.sharedata_WriteString(context, "lon_", "113.66");
        AutoLocationService autos = AutoLocationService.getInstance(context);
        autos.delData();
        // termlocation is longitude, then latitude, separated by a comma.
        autos.addData(terminal("T1", "自助机一号", "郑州市金水路", "113.70,34.80"));
        autos.addData(terminal("T2", "自助机二号", "郑州市中原路", "113.661,34.761"));
        autos.addData(terminal("T3", "自助机三号", "开封市", "114.30,34.79"));
        // T4 has no location and is left out of both lists.
        autos.addData(terminal("T4", "自助机四号", "郑州市", ""));

        List<AutoLocation> all = autos.selInfosForList("自助机", "");
        // An empty city lists every station matching the name that has a location, including T3 in
        // another city.
        assertEquals(Arrays.asList("T2", "T1", "T3"),
                Arrays.asList(all.get(0).getTermno(), all.get(1).getTermno(), all.get(2).getTermno()));
        List<AutoLocation> zhengzhou = autos.selInfosForList("自助机", "郑州");
        assertEquals(2, zhengzhou.size());
        // T2 is 0.001 degree off in each direction from the stored position: about 0.14 km.
        assertEquals(0.14, zhengzhou.get(0).getDistance(), 0.005);

        OilcardLocationService oil = OilcardLocationService.getInstance(context);
        oil.delData();
        ContentValues site = new ContentValues();
        site.put("siteno", "S1");
        site.put("sitename", "中石化加油站");
        site.put("siteaddress", "郑州市");
        // sitezb uses the same longitude-first order. 0.1 degree north of the stored position
        // gives about 11.13 km.
        site.put("sitezb", "113.66,34.86");
        site.put("telephone", "");
        oil.addData(site);
        List<OilcardLocation> sites = oil.selInfosForList("加油站", "郑州");
        assertEquals("S1", sites.get(0).getSiteno());
        assertEquals(11.13, sites.get(0).getDistance(), 0.005);
    }

    private static ContentValues terminal(String no, String name, String address, String location) {
        ContentValues cv = new ContentValues();
        cv.put("termno", no);
        cv.put("termname", name);
        cv.put("termaddress", address);
        cv.put("termlocation", location);
        cv.put("telephone", "");
        return cv;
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
