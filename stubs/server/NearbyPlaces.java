package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;


/**
 * Part of the replacement of the app's own server, part "nearby" (../shared/SERVER.md), with
 * Nearby: the nearby stores ("nearbyStores": where they are, their services, rates and sales), the
 * member's consumption at them ("nearbyStoreConsumptions", as the stores' tills record it by the
 * member's mobile), the self-service payment terminals, the violation hot spots by city and kind
 * (their level from this month's count) and the highway conditions.
 */
final class NearbyPlaces {
    private NearbyPlaces() {
    }

    static void register() {
        Server.on("/v4/shop/store/getAllStore", NearbyPlaces::stores);
        Server.on("/v4/shop/store/storeAddress", NearbyPlaces::storeAddress);
        Server.on("/user/terminal/termLoction", NearbyPlaces::terminals);
        Server.on("/v4/myData/getConsumeRecordList", NearbyPlaces::consumptions);
        Server.on("/veh/vio/queryVioInMap", NearbyPlaces::violations);
        Server.on("/user/thridparty/highway_conditionNew", NearbyPlaces::highway);
    }

    static String s(JsonObject row, String name) {
        return OilCard.s(row, name);
    }

    static double number(String text) {
        return OilCardStations.number(text.replace("%", ""), 0);
    }

    /**
     * Stores of the city (area) that offer the service (keyWord), by distance (sortStr 1), rate (2) or sales (3);
     * storeId (ids joined by ",", a consume code's stores) picks among them and the maintenance stores
     * (carFilesStores, rated by their storeCredit out of 5).
     */
    static List<JsonObject> storesFor(Req req, double lat, double lon) {
        String area = req.p("area").replace("市", "");
        String keyWord = req.p("keyWord");
        String storeId = req.p("storeId");
        List<String> ids = Arrays.asList(storeId.split(","));
        Predicate<JsonObject> fits = st -> (area.isEmpty() || s(st, "city").replace("市", "").equals(area))
                && (keyWord.isEmpty() || s(st, "keyWord").contains(keyWord) || s(st, "name").contains(keyWord))
                && (storeId.isEmpty() || ids.contains(s(st, "id")));
        List<JsonObject> found = Store.filter("nearbyStores", fits);
        if (!storeId.isEmpty()) {
            found.addAll(Store.filter("carFilesStores", fits));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : found) {
            double km = OilCardStations.km(lat, lon, number(s(st, "lat")), number(s(st, "lng")));
            JsonObject row = Ans.obj("id", st.get("id").getAsInt(), "name", s(st, "name"), "logo", Files.url(s(st, "logo")),
                    "lat", s(st, "lat"), "lng", s(st, "lng"), "address", s(st, "address"), "keyWord", s(st, "keyWord"),
                    "praiseRate", s(st, st.has("storeCredit") ? "storeCredit" : "praiseRate"), "saleNum", s(st, "saleNum"),
                    "retoilVlue", st.has("retoilVlue") ? st.get("retoilVlue").getAsDouble() : 0,
                    "iSselective", s(st, "iSselective"), "telephone", s(st, st.has("tel") ? "tel" : "telephone"),
                    "distance", new BigDecimal(km).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            rows.add(row);
        }
        String sort = req.p("sortStr");
        if ("2".equals(sort)) {
            rows.sort(Comparator.comparingDouble((JsonObject r) -> number(s(r, "praiseRate"))).reversed());
        } else if ("3".equals(sort)) {
            rows.sort(Comparator.comparingDouble((JsonObject r) -> number(s(r, "saleNum"))).reversed());
        } else {
            rows.sort(Comparator.comparingDouble(r -> r.get("distance").getAsDouble()));
        }
        return rows;
    }

    private static Object stores(Req req) {
        List<JsonObject> rows = storesFor(req, req.d("lat", 34.809086), req.d("lng", 113.678024));
        int size = 10;
        int page = req.i("pageIndex", 1);
        return Ans.ok(Ans.obj("stores", Ans.arr(Store.page(rows, page, size, 1)),
                "pages", Ans.obj("totalPage", OilCard.pages(rows.size(), size), "currentPage", page, "totalResult", rows.size())));
    }

    private static Object storeAddress(Req req) {
        List<JsonObject> rows = storesFor(req, req.d("lat", 34.809086), req.d("lng", 113.678024));
        JsonArray list = new JsonArray();
        for (JsonObject r : Store.page(rows, req.i("page", 1), 20, 1)) {
            list.add(Ans.obj("id", r.get("id"), "name", s(r, "name"), "address", s(r, "address"), "lat", s(r, "lat"),
                    "lng", s(r, "lng"), "distance", s(r, "distance")));
        }
        JsonObject answer = OilCard.codeOk();
        answer.add("storeList", list);
        return answer;
    }

    /** Terminals of the area (termlocation: its code, compared on the city's first 4 digits), nearest first; both answer shapes. */
    private static Object terminals(Req req) {
        String code = req.p("termlocation");
        String city = code.length() >= 4 ? code.substring(0, 4) : code;
        String factor = req.p("factor");
        double lat = req.d("lat", 34.809086);
        double lon = req.d("lng", 113.678024);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : Store.filter("nearbyPayTerminals", t -> s(t, "adCode").startsWith(city)
                && (factor.isEmpty() || s(t, "termname").contains(factor) || s(t, "termaddress").contains(factor)))) {
            rows.add(Ans.obj("termno", s(t, "termno"), "termname", s(t, "termname"), "termaddress", s(t, "termaddress"),
                    "telephone", s(t, "telephone"), "termLongAndLat", s(t, "lng") + "," + s(t, "lat"),
                    "distance", OilCardStations.km(OilCardStations.km(lat, lon, number(s(t, "lat")), number(s(t, "lng"))))));
        }
        rows.sort(Comparator.comparingDouble(r -> number(s(r, "distance"))));
        int size = 10;
        int page = req.i("page", 1);
        JsonArray list = Ans.arr(Store.page(rows, page, size, 1));
        JsonObject pageInfo = Ans.obj("totalPage", OilCard.pages(rows.size(), size), "totalResult", rows.size(), "showCount", size, "currentPage", page);
        JsonObject answer = Ans.ok(Ans.obj("termlist", list, "page", pageInfo));
        answer.addProperty("code", "000");
        answer.add("termlist", list.deepCopy());
        answer.add("page", pageInfo.deepCopy());
        return answer;
    }

    /** The member's consumption at the stores in the month (serchTime yyyy-MM), by day. */
    private static Object consumptions(Req req) {
        String member = req.member();
        JsonObject m = member.isEmpty() ? null : Store.find("members", "cardId", member);
        if (m == null) {
            return Ans.fail(Nearby.NOT_SIGNED_IN);
        }
        String month = req.p("serchTime");
        String mobile = s(m, "mobile");
        Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
        List<JsonObject> rows = Store.filter("nearbyStoreConsumptions", c -> !mobile.isEmpty() && s(c, "mobile").equals(mobile)
                && (month.isEmpty() || OilCard.day(s(c, "payTime")).startsWith(OilCard.day(month + "-1").substring(0, 7))));
        rows.sort(Comparator.comparing((JsonObject c) -> s(c, "payTime")).reversed());
        for (JsonObject c : rows) {
            JsonObject store = Store.find("nearbyStores", "id", s(c, "storeId"));
            byDay.computeIfAbsent(s(c, "payTime").substring(0, 10), k -> new ArrayList<>()).add(Ans.obj(
                    "payMoney", c.get("payMoney").getAsDouble(), "storeName", store == null ? "" : s(store, "name"),
                    "storeId", s(c, "storeId"), "payTime", s(c, "payTime"), "item", s(c, "item")));
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject d : e.getValue()) {
                total = total.add(new BigDecimal(s(d, "payMoney")));
            }
            list.add(Ans.obj("payTime", e.getKey(), "payMoneyTotal", OilCard.fmt(total), "consumeDetailBOs", Ans.arr(e.getValue())));
        }
        return Ans.ok(list);
    }

    /** The hot spots of the city for the kind asked (busiType 1 parking, 2 red light, 3 speeding, 4 other). */
    private static Object violations(Req req) {
        String city = req.p("city").replace("市", "");
        String kind = req.has("busiType") ? req.p("busiType") : "1";
        if (city.isEmpty()) {
            return Ans.fail("请选择城市");
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : Store.filter("nearbyViolationSpots", v -> s(v, "city").equals(city) && s(v, "busiType").equals(kind))) {
            int month = Nearby.parseInt(s(v, "month_vio_count"), 0);
            JsonObject row = Ans.pick(v, "flowid", "roadname", "wfdetail", "month_vio_count", "history_vio_count", "latitude", "longtitude");
            row.addProperty("level", month >= 50 ? "高" : month >= 20 ? "中" : "低");
            row.addProperty("commentCount", Nearby.commentsOf(s(v, "flowid")).size());
            row.addProperty("praisedCount", Nearby.praises(s(v, "flowid"), ""));
            list.add(row);
        }
        return Ans.ok(Ans.obj("vioInfoInMap", list, "city", city, "busiType", kind));
    }

    /** The highway conditions as the page that FairSpeedActivity shows. */
    private static Object highway(Req req) {
        StringBuilder html = new StringBuilder();
        JsonElement seeded = Store.seeded("nearbyHighwayConditions");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                html.append("<div class=\"road\"><h4>").append(OilCardStations.esc(s(c, "road"))).append(" ")
                        .append(OilCardStations.esc(s(c, "section"))).append("</h4><p>").append(OilCardStations.esc(s(c, "status")))
                        .append("</p><p class=\"time\">").append(OilCardStations.esc(s(c, "time"))).append("</p></div>");
            }
        }
        return Ans.ok(html.toString());
    }

}
