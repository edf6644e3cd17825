package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static server.Shop.image;
import static server.Shop.integer;
import static server.Shop.num;
import static server.Shop.str;

/**
 * Part of the replacement of the app's own server: the endpoints of the part "driving" that the
 * mall, order, annual-check, merchant-map and achievements presenters call (mvp.presenter),
 * answered from the shop's and mall's tables. Registered by Driving; DrivingShopOrders answers the
 * order presenters.
 * <p>
 * Read here: the shop's "stores" and "goods", the mall's "goodsClasses" (parents with childList),
 * "storeClasses", "seckillRounds" (beginOffsetMinutes and durationMinutes count from the moment
 * the replacement started), "mallSeckillReminds", "achievements" (kind, target), "mallAchieved",
 * "mallCreditRecords", and the annual-check services of car files ("carFilesServiceGoods").
 * Own seed: "drivingTourismGoods", the scenic-spot tickets of the mall's "周边玩乐".
 */
final class DrivingShop {
    private DrivingShop() {
    }

    /** The replacement's start: flash-sale rounds are timed from it, as the mall times them. */

    static void register() {
        Server.on("/v4/shop/store/getShopMainNavigateList", DrivingShop::navigateList);
        Server.on("/v4/goodsManage/getGoodsMainData", DrivingShop::goodsMainData);
        Server.on("/v4/goodsManage/getTourismGoodsList", DrivingShop::tourismGoods);
        Server.on("/v4/promoteActivity/vipPromoteActivityDetailNew", DrivingShop::seckillRound);
        Server.on("/v4/search/car/service", DrivingShop::carServices);
        Server.on("/v4/shop/getNerarStore", DrivingShop::nearbyStores);
        Server.on("/v4/credit/achieveInfo", DrivingShop::achieveInfo);
        DrivingShopOrders.register();
    }

    // ---- the mall's home page

    /** Whether the goods can be had in the area: shipped goods anywhere, a store's service where the store is. */
    private static boolean inArea(JsonObject g, boolean beijing) {
        if ("1".equals(str(g, "goodsType"))) {
            return true;
        }
        JsonObject s = Shop.store(str(g, "storeId"));
        return s != null && str(s, "province").contains("北京") == beijing;
    }

    /** area 2 (Beijing) or 1 (elsewhere): the classes with goods to be had there, best sellers first. */
    private static Object navigateList(Req req) {
        boolean beijing = "2".equals(req.p("area"));
        Map<String, Integer> sales = new HashMap<>();
        for (JsonObject g : Store.table("goods")) {
            if (integer(g, "goodsStorage") > 0 && inArea(g, beijing)) {
                sales.merge(str(g, "gcId"), integer(g, "goodsSalenum"), Integer::sum);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject parent : Store.table("goodsClasses")) {
            if (!parent.has("childList")) {
                continue;
            }
            for (JsonElement e : parent.getAsJsonArray("childList")) {
                JsonObject c = e.getAsJsonObject();
                if (sales.containsKey(str(c, "gcId"))) {
                    found.add(Ans.obj("ngTitle", str(c, "gcName"), "gcImage", image(str(c, "classImg")), "gcId", str(c, "gcId"),
                            "gcName", str(c, "gcName"), "gcParentId", str(parent, "gcId"), "gcParentName", str(parent, "gcName")));
                }
            }
        }
        found.sort((a, b) -> sales.get(str(b, "gcId")) - sales.get(str(a, "gcId")));
        return Ans.ok(Ans.arr(found));
    }

    /** The pictures of the best sellers and of the newest goods in stock. */
    private static Object goodsMainData(Req req) {
        List<JsonObject> inStock = Store.filter("goods", g -> integer(g, "goodsStorage") > 0);
        List<JsonObject> best = new ArrayList<>(inStock);
        best.sort((a, b) -> integer(b, "goodsSalenum") - integer(a, "goodsSalenum"));
        List<JsonObject> newest = new ArrayList<>(inStock);
        newest.sort((a, b) -> Long.compare(num(b, "goodsId").longValue(), num(a, "goodsId").longValue()));
        JsonArray saleMax = new JsonArray();
        JsonArray newGoods = new JsonArray();
        for (int i = 0; i < 4 && i < inStock.size(); i++) {
            saleMax.add(image(str(best.get(i), "goodsImage")));
            newGoods.add(image(str(newest.get(i), "goodsImage")));
        }
        return Ans.ok(Ans.obj("saleMaxList", saleMax, "newGoodsList", newGoods));
    }

    /** lat, lng, type (0 all), city, pageIndex from 0, pageSize: the scenic-spot tickets nearest first. */
    private static Object tourismGoods(Req req) {
        double lat = req.d("lat", 34.809086);
        double lng = req.d("lng", 113.678024);
        String type = req.p("type");
        String city = req.p("city").replace("市", "");
        List<JsonObject> found = Store.filter("drivingTourismGoods", t -> (type.isEmpty() || "0".equals(type) || type.equals(str(t, "type")))
                && (city.isEmpty() || str(t, "city").startsWith(city)));
        Map<JsonObject, Double> km = new HashMap<>();
        for (JsonObject t : found) {
            km.put(t, Shop.distanceKm(lat, lng, num(t, "lat").doubleValue(), num(t, "lng").doubleValue()));
        }
        found.sort(Comparator.comparingDouble(km::get));
        int size = Math.max(1, req.i("pageSize", 10));
        int page = req.i("pageIndex", 0);
        JsonArray content = new JsonArray();
        for (JsonObject t : Store.page(found, page, size, 0)) {
            JsonObject row = Ans.pick(t, "goodsCommonId", "goodsBelong", "goodsName", "goodsPrice", "city");
            row.addProperty("goodsImage", image(str(t, "goodsImage")));
            row.addProperty("distance", String.format("%.2f", km.get(t)));
            content.add(row);
        }
        return Ans.ok(Ans.obj("content", content, "pageIndex", String.valueOf(page), "pageSize", String.valueOf(size),
                "pageTotal", String.valueOf((found.size() + size - 1) / size), "total", String.valueOf(found.size())));
    }


    /**
     * activityId ("" for the current one), memberId: one flash-sale round with its goods: the one
     * running now, or else the next; no round left answers one with no goods.
     */
    private static Object seckillRound(Req req) {
        String member = req.has("memberId") ? req.p("memberId") : Shop.member(req);
        long now = System.currentTimeMillis();
        SimpleDateFormat f = Mall.beijing();
        List<JsonObject> rounds = Store.filter("seckillRounds", r -> Mall.end(r) > now
                && (req.p("activityId").isEmpty() || req.p("activityId").equals(str(r, "activityId"))));
        rounds.sort(Comparator.comparingLong(Mall::begin));
        if (rounds.isEmpty()) {
            JsonObject ended = req.p("activityId").isEmpty() ? new JsonObject() : Store.find("seckillRounds", "activityId", req.p("activityId"));
            if (ended == null) {
                return Ans.fail("活动不存在");
            }
            boolean known = ended.has("activityId");
            return Ans.ok(Ans.obj("activityId", req.p("activityId"), "activityName", str(ended, "activityName"),
                    "activityDesc", str(ended, "activityDesc"), "activityIntroduction", str(ended, "activityIntroduction"),
                    "activityState", "2", "applyPeople", "0", "beginStr", known ? "已结束" : "", "beginTime", known ? f.format(new Date(Mall.begin(ended))) : "",
                    "endTime", known ? f.format(new Date(Mall.end(ended))) : "", "isOver", "1", "nowDate", f.format(new Date(now)), "result", "",
                    "voList", new JsonArray()));
        }
        JsonObject r = rounds.get(0);
        boolean running = Mall.begin(r) <= now;
        String day = f.format(new Date(Mall.begin(r))).substring(0, 10);
        String label = running ? "抢购中" : f.format(new Date(now)).startsWith(day) ? "即将开始"
                : f.format(new Date(now + 86400000L)).startsWith(day) ? "明日开抢" : day.substring(5).replace("-", "月") + "日开抢";
        JsonArray goods = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("goods")) {
            JsonObject row = Mall.saleRow(e.getAsJsonObject(), r, member);
            if (row == null) {
                continue;
            }
            row.addProperty("startTime", f.format(new Date(Mall.begin(r))));
            row.addProperty("isStarted", running);
            goods.add(row);
        }
        return Ans.ok(Ans.obj("activityId", str(r, "activityId"), "activityName", str(r, "activityName"),
                "activityDesc", str(r, "activityDesc"), "activityIntroduction", str(r, "activityIntroduction"),
                "activityState", running ? "1" : "0",
                "applyPeople", String.valueOf(Store.where("mallSeckillReminds", "activityId", str(r, "activityId")).size()),
                "beginStr", label, "beginTime", f.format(new Date(Mall.begin(r))), "endTime", f.format(new Date(Mall.end(r))),
                "isOver", "0", "nowDate", f.format(new Date(now)), "result", "", "voList", goods));
    }

    // ---- annual-check services and the merchant map

    /** The store of a goods row: the shop's "stores" or car files' own ("carFilesStores"), or null. */
    private static JsonObject storeOf(String storeId) {
        JsonObject s = Shop.store(storeId);
        if (s == null) {
            JsonObject c = Store.find("carFilesStores", "id", storeId);
            if (c != null) {
                s = Ans.obj("storeId", storeId, "storeName", str(c, "name"), "storeAddress", str(c, "address"),
                        "storeImage", str(c, "logo"), "lat", str(c, "lat"), "lng", str(c, "lng"), "city", str(c, "city"),
                        "province", str(c, "province"), "praiseRate", str(c, "praiseRate"), "storeSales", str(c, "saleNum"));
            }
        }
        return s;
    }

    /**
     * city ("郑州市"), lat1/lon1, pageNo from 1, pageSize: the stores offering the annual-check
     * service (class or parent class 审车服务) in the city, each with its services, nearest first (distance in metres,
     * "" where the store's place is not known).
     */
    private static Object carServices(Req req) {
        String city = req.p("city").replace("市", "");
        java.util.function.Predicate<JsonObject> check = g -> "审车服务".equals(str(g, "gcName")) || "审车服务".equals(str(g, "gcParentName"));
        List<JsonObject> all = new ArrayList<>(Store.filter("carFilesServiceGoods", check));
        all.addAll(Store.filter("goods", check));
        boolean located = req.has("lat1") && req.has("lon1");
        List<JsonObject> shops = new ArrayList<>();
        Map<String, JsonObject> byStore = new HashMap<>();
        for (JsonObject g : all) {
            JsonObject s = storeOf(str(g, "storeId"));
            String where = s != null && !str(s, "city").isEmpty() ? str(s, "city") : str(g, "city");
            if (!city.isEmpty() && !where.isEmpty() && !where.startsWith(city)) {
                continue;
            }
            JsonObject shop = byStore.get(str(g, "storeId"));
            if (shop == null) {
                String m = located && s != null && !str(s, "lat").isEmpty() ? String.valueOf(Math.round(1000
                        * Shop.distanceKm(req.d("lat1", 0), req.d("lon1", 0), num(s, "lat").doubleValue(), num(s, "lng").doubleValue()))) : "";
                shop = Ans.obj("id", str(g, "storeId"), "storeId", str(g, "storeId"),
                        "storeName", s == null ? str(g, "storeName") : str(s, "storeName"),
                        "storeAddress", str(s, "storeAddress"), "storeImage", image(str(s, "storeImage")),
                        "storeJd", str(s, "lng"), "storeWd", str(s, "lat"), "province", str(s, "province"), "city", where,
                        "county", str(s, "district"), "areainfo", str(s, "storeAddress"), "gcName", str(g, "gcName"),
                        "praiseRate", str(s, "praiseRate"), "storeSales", str(s, "storeSales"), "storeCatagory", "0",
                        "distance", m, "ytGoodsSortBOs", new JsonArray());
                byStore.put(str(g, "storeId"), shop);
                shops.add(shop);
            }
            JsonObject row = Ans.pick(g, "goodsId", "goodsName", "goodsJingle", "goodsPrice", "goodsMarketprice", "goodsSalenum",
                    "gcId", "gcName", "storeId", "goodsType", "brandId");
            row.addProperty("goodsCommonid", str(g, g.has("goodsCommonid") ? "goodsCommonid" : "goodsCommonId"));
            row.addProperty("goodsVipPrice", str(g, "goodsVipPrice").isEmpty() ? str(g, "goodsPrice") : str(g, "goodsVipPrice"));
            row.addProperty("discountPrice", str(row, "goodsVipPrice"));
            row.addProperty("goodsImage", image(str(g, "goodsImage")));
            row.addProperty("storeName", str(shop, "storeName"));
            row.addProperty("isSpecialCar", String.valueOf("14".equals(str(g, "goodsType"))));
            shop.getAsJsonArray("ytGoodsSortBOs").add(row);
        }
        shops.sort(Comparator.comparingLong(s -> str(s, "distance").isEmpty() ? Long.MAX_VALUE : Long.parseLong(str(s, "distance"))));
        for (JsonObject s : shops) {
            s.addProperty("discountPrice", str(s.getAsJsonArray("ytGoodsSortBOs").get(0).getAsJsonObject(), "goodsVipPrice"));
        }
        int size = Math.max(1, req.i("pageSize", 20));
        return Ans.ok(Ans.obj("totalPage", (shops.size() + size - 1) / size,
                "pageListData", Ans.arr(Store.page(shops, Math.max(1, req.i("pageNo", 1)), size, 1))));
    }

    /** The store class of a class id and its parent ("storeClasses"): {scId, scName, scParentId}, or null. */
    private static JsonObject storeClass(String scId) {
        for (JsonObject parent : Store.table("storeClasses")) {
            if (str(parent, "scId").equals(scId)) {
                return parent;
            }
            if (parent.has("childList")) {
                for (JsonElement e : parent.getAsJsonArray("childList")) {
                    if (str(e.getAsJsonObject(), "scId").equals(scId)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /**
     * parentId (a store class, "" all), the screen's corners (screenTopJd/Wd, screenLowJd/Wd), the
     * member's place (userStoreJd/Wd), pageIndex from 1, pageSize: the stores on the screen,
     * nearest to the member first (killm in km).
     */
    private static Object nearbyStores(Req req) {
        double lng1 = req.d("screenTopJd", Double.NaN), lat1 = req.d("screenTopWd", Double.NaN);
        double lng2 = req.d("screenLowJd", Double.NaN), lat2 = req.d("screenLowWd", Double.NaN);
        if (Double.isNaN(lng1) || Double.isNaN(lat1) || Double.isNaN(lng2) || Double.isNaN(lat2)) {
            return Ans.fail("地图范围有误");
        }
        double userLat = req.d("userStoreWd", (lat1 + lat2) / 2), userLng = req.d("userStoreJd", (lng1 + lng2) / 2);
        String parent = req.p("parentId");
        List<JsonObject> found = new ArrayList<>();
        Map<JsonObject, Double> km = new HashMap<>();
        for (JsonObject s : Store.table("stores")) {
            double lat = num(s, "lat").doubleValue(), lng = num(s, "lng").doubleValue();
            if (lat < Math.min(lat1, lat2) || lat > Math.max(lat1, lat2) || lng < Math.min(lng1, lng2) || lng > Math.max(lng1, lng2)) {
                continue;
            }
            JsonObject sc = storeClass(str(s, "storeClassId"));
            if (!parent.isEmpty() && !parent.equals(str(s, "storeClassId")) && !parent.equals(str(sc, "scParentId"))) {
                continue;
            }
            int good = 0, all = 0;
            for (JsonObject e : Store.where("shopEvaluations", "storeId", str(s, "storeId"))) {
                all++;
                good += integer(e, "evaluateScores") >= 4 ? 1 : 0;
            }
            JsonObject row = Ans.obj("storeId", str(s, "storeId"), "storeName", str(s, "storeName"), "storeAddress", str(s, "storeAddress"),
                    "areaInfo", str(s, "province") + str(s, "city") + str(s, "district"), "storeJd", str(s, "lng"), "storeWd", str(s, "lat"),
                    "userStoreJd", String.valueOf(userLng), "userStoreWd", String.valueOf(userLat),
                    "scId", str(s, "storeClassId"), "scName", str(s, "storeClassName"), "scParentId", str(sc, "scParentId"),
                    "storeTypeName", str(s, "storeClassName"), "storeSlideUrl", image(str(s, "storeImage")),
                    "storeSales", str(s, "storeSales"), "goodRate", all == 0 ? "暂无评价" : (good * 100 / all) + "%好评",
                    "sgName", "", "fs", "0", "storeCatagory", "", "storeCategory", "");
            double away = Shop.distanceKm(userLat, userLng, lat, lng);
            row.addProperty("killm", String.format("%.2f", away));
            km.put(row, away);
            found.add(row);
        }
        found.sort(Comparator.comparingDouble(km::get));
        int size = Math.max(1, req.i("pageSize", 20));
        int page = Math.max(1, req.i("pageIndex", 1));
        return Ans.ok(Ans.obj("pageIndex", page, "pageTotal", (found.size() + size - 1) / size,
                "content", Ans.arr(Store.page(found, page, size, 1))));
    }

    // ---- achievements (the mall's, MallCredit)

    private static int earned(List<JsonObject> achievements) {
        int n = 0;
        for (JsonObject a : achievements) {
            n += "true".equals(str(a, "isAcquisition")) ? 1 : 0;
        }
        return n;
    }

    /**
     * ?userId=: the member's achievements by difficulty (1: done once, 2: up to three times, 3:
     * more), each with the share of members who have it; achieveCount, and achieveSellers: the
     * share of members with fewer achievements.
     */
    private static Object achieveInfo(Req req) {
        String member = req.first("userId", "memberId");
        if (Store.find("members", "cardId", member) == null) {
            return Ans.fail("请先登录");
        }
        List<JsonObject> mine = MallCredit.achievements(member);
        List<JsonObject> members = Store.table("members");
        Map<String, Integer> holders = new HashMap<>();
        int fewer = 0;
        List<String> ids = new ArrayList<>();
        synchronized (members) {
            for (JsonObject m : members) {
                ids.add(str(m, "cardId"));
            }
        }
        for (String other : ids) {
            List<JsonObject> theirs = other.equals(member) ? mine : MallCredit.achievements(other);
            for (JsonObject a : theirs) {
                if ("true".equals(str(a, "isAcquisition"))) {
                    holders.merge(str(a, "achieveId"), 1, Integer::sum);
                }
            }
            fewer += earned(theirs) < earned(mine) ? 1 : 0;
        }
        JsonArray[] levels = {new JsonArray(), new JsonArray(), new JsonArray()};
        for (JsonObject a : mine) {
            JsonObject kind = Store.find("achievements", "achieveId", str(a, "achieveId"));
            int target = kind == null ? 1 : integer(kind, "target");
            a.addProperty("acquisitionAchieve", new BigDecimal(holders.getOrDefault(str(a, "achieveId"), 0))
                    .divide(new BigDecimal(Math.max(1, ids.size())), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            levels[target <= 1 ? 0 : target <= 3 ? 1 : 2].add(a);
        }
        return Ans.ok(Ans.obj("achieveCount", String.valueOf(earned(mine)),
                "achieveSellers", (ids.size() <= 1 ? 0 : fewer * 100 / (ids.size() - 1)) + "%",
                "difficultyLevel_1", levels[0], "difficultyLevel_2", levels[1], "difficultyLevel_3", levels[2]));
    }
}
