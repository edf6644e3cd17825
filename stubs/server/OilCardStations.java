package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Part of the replacement of the app's own server, part "oil card" (../shared/SERVER.md), with
 * OilCard: the stations ("oilStations": where they are, their prices and offers), the provinces'
 * prices, the regions of the city picker, the member's VIP identity and the oil card's web pages
 * on conUrl (the credit that a finished task gives is the mall's, MallCredit).
 */
final class OilCardStations {
    private OilCardStations() {
    }

    static void register() {
        Server.on("/user/refuelCards/sites", OilCardStations::sites);
        Server.on("/user/refuelCards/provinceOilPrice", OilCardStations::provincePrice);
        Server.on("/v4/shop/address/region", OilCardStations::regions);
        Server.under("/v4/vipGenerate/identity/new", OilCardStations::vipIdentity);
        Server.on("/v4/sinopecCard/getOilTag", OilCardStations::oilTag);
        Server.on("/v4/sinopecCard/getOilStationListNew", OilCardStations::stationList);
        Server.on("/v4/sinopecCard/getOilStationListMap", OilCardStations::stationMap);
        Server.on("/v4/sinopecCard/getMapCountList", OilCardStations::mapCounts);
        Server.on("/ec/appWap/bzzx/list", OilCardStations::helpPage);
        Server.on("/ec/appWap/oilactive", OilCardStations::oilActivePage);
    }

    static String s(JsonObject row, String name) {
        return OilCard.s(row, name);
    }

    static double number(String text, double otherwise) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Kilometres between two points (haversine). */
    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String km(double value) {
        return new BigDecimal(value).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    static List<JsonObject> stations() {
        return Store.table("oilStations");
    }

    static boolean hasTag(JsonObject station, String tagId) {
        if (tagId.isEmpty()) {
            return true;
        }
        if (station.has("tags")) {
            for (JsonElement t : station.getAsJsonArray("tags")) {
                if (t.getAsString().equals(tagId)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String price(JsonObject station, String oilNum) {
        JsonObject prices = station.has("prices") ? station.getAsJsonObject("prices") : new JsonObject();
        String key = oilNum.isEmpty() ? "92" : oilNum;
        return prices.has(key) ? prices.get(key).getAsString() : "";
    }

    /** A station as the preferential oil list and map read it (PreferentialOilBean). */
    static JsonObject bean(JsonObject station, String oilNum, double lat, double lon) {
        double distance = km(lat, lon, number(s(station, "latitude"), 0), number(s(station, "longitude"), 0));
        return Ans.obj("siteName", s(station, "sitename"), "siteAddress", s(station, "siteaddress"), "distance", km(distance),
                "oilPrice", price(station, oilNum), "preferentialAmount", s(station, "preferentialAmount"),
                "preferentialAmountOther", s(station, "preferentialAmountOther"), "preferentialRemark", s(station, "preferentialRemark"),
                "latitude", s(station, "latitude"), "longitude", s(station, "longitude"), "siteno", s(station, "siteno"),
                "telephone", s(station, "telephone"));
    }

    // ---- stations

    /** Sinopec's stations of the city (sitelocation: the first 4 digits of its area code), nearest first. */
    private static Object sites(Req req) {
        String city = req.p("sitelocation");
        String factor = req.p("factor");
        double lat = req.d("lat", 34.809086);
        double lon = req.d("lng", 113.678024);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : Store.filter("oilStations", st -> (city.isEmpty() || s(st, "cityCode").startsWith(city))
                && (factor.isEmpty() || s(st, "sitename").contains(factor) || s(st, "siteaddress").contains(factor)))) {
            rows.add(Ans.obj("siteno", s(st, "siteno"), "sitename", s(st, "sitename"), "siteaddress", s(st, "siteaddress"),
                    "telephone", s(st, "telephone"), "siteLongAndLat", s(st, "longitude") + "," + s(st, "latitude"),
                    "distance", km(km(lat, lon, number(s(st, "latitude"), 0), number(s(st, "longitude"), 0)))));
        }
        rows.sort(Comparator.comparingDouble(r -> number(s(r, "distance"), 0)));
        int size = 10;
        int page = req.i("page", 1);
        JsonObject answer = OilCard.codeOk();
        answer.add("sinopeclist", Ans.arr(Store.page(rows, page, size, 1)));
        answer.add("page", Ans.obj("totalPage", OilCard.pages(rows.size(), size), "totalResult", rows.size(), "showCount", size, "currentPage", page));
        return answer;
    }

    static JsonObject provinceRow(String province) {
        JsonElement seeded = Store.seeded("oilProvincePrices");
        if (seeded == null) {
            return null;
        }
        for (JsonElement e : seeded.getAsJsonArray()) {
            String pro = s(e.getAsJsonObject(), "pro");
            if (!province.isEmpty() && (province.startsWith(pro) || pro.startsWith(province))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object provincePrice(Req req) {
        JsonObject row = provinceRow(req.p("pro"));
        if (row == null) {
            return OilCard.codeFail("暂无该省油价");
        }
        JsonObject answer = OilCard.codeOk();
        JsonArray list = new JsonArray();
        list.add(Ans.obj("province", s(row, "pro"), "gasoline", row.get("gasoline").deepCopy()));
        answer.add("oilPriceInfo", list);
        return answer;
    }

    /** The oil numbers (with the provincial guide prices of Henan and Beijing), the station tags, the date of the prices. */
    private static Object oilTag(Req req) {
        JsonObject henan = provinceRow("河南");
        JsonObject beijing = provinceRow("北京");
        JsonArray oil = new JsonArray();
        JsonElement types = Store.seeded("oilOilTypes");
        if (types != null) {
            for (JsonElement e : types.getAsJsonArray()) {
                JsonObject t = e.getAsJsonObject();
                oil.add(Ans.obj("id", s(t, "id"), "content", s(t, "content"), "oilPrice", guide(henan, s(t, "id")),
                        "bJOilPrice", guide(beijing, s(t, "id"))));
            }
        }
        JsonElement tags = Store.seeded("oilStationTags");
        JsonElement updated = Store.seeded("oilStationsUpdateTime");
        return Ans.ok(Ans.obj("oil", oil, "tag", tags == null ? new JsonArray() : tags,
                "updateTime", updated == null ? "" : updated.getAsString()));
    }

    static String guide(JsonObject province, String oilName) {
        if (province != null) {
            for (JsonElement e : province.getAsJsonArray("gasoline")) {
                if (s(e.getAsJsonObject(), "oilName").equals(oilName)) {
                    return s(e.getAsJsonObject(), "oilPrice");
                }
            }
        }
        return "";
    }

    /** Stations with the chosen tag that sell the chosen oil, by distance (orderClase 1) or by offer (2), pages from 0. */
    private static Object stationList(Req req) {
        double lat = req.d("latitude", 34.809086);
        double lon = req.d("longitude", 113.678024);
        String tag = req.p("tagId");
        String oil = req.p("oilNum");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : Store.filter("oilStations", st -> hasTag(st, tag) && !price(st, oil).isEmpty())) {
            rows.add(bean(st, oil, lat, lon));
        }
        if ("2".equals(req.p("orderClase"))) {
            rows.sort(Comparator.comparingDouble((JsonObject r) -> number(s(r, "preferentialAmount"), 0)).reversed());
        } else {
            rows.sort(Comparator.comparingDouble(r -> number(s(r, "distance"), 0)));
        }
        int size = req.i("pageSize", 20);
        int page = req.i("pageIndex", 0);
        return Ans.ok(Ans.obj("total", String.valueOf(rows.size()), "content", Ans.arr(Store.page(rows, page, size, 0))));
    }

    /** Stations within kilometer of the map's centre; distances from where the member is. */
    private static Object stationMap(Req req) {
        double lat = req.d("latitude", 34.809086);
        double lon = req.d("longitude", 113.678024);
        double centreLat = req.d("latitudeMap", lat);
        double centreLon = req.d("longitudeMap", lon);
        double radius = req.d("kilometer", 10);
        String tag = req.p("tagId");
        String oil = req.p("oilNum");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : Store.filter("oilStations", st -> hasTag(st, tag) && !price(st, oil).isEmpty()
                && km(centreLat, centreLon, number(s(st, "latitude"), 0), number(s(st, "longitude"), 0)) <= radius)) {
            rows.add(bean(st, oil, lat, lon));
        }
        rows.sort(Comparator.comparingDouble(r -> number(s(r, "distance"), 0)));
        return Ans.ok(Ans.arr(rows));
    }

    /** How many stations each district of the city has, at the districts' middle. */
    private static Object mapCounts(Req req) {
        String place = req.p("place").replace("市", "");
        Map<String, List<JsonObject>> byDistrict = new LinkedHashMap<>();
        for (JsonObject st : Store.filter("oilStations", st -> place.isEmpty() || s(st, "city").replace("市", "").equals(place))) {
            byDistrict.computeIfAbsent(s(st, "district"), k -> new ArrayList<>()).add(st);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byDistrict.entrySet()) {
            double lat = 0;
            double lon = 0;
            for (JsonObject st : e.getValue()) {
                lat += number(s(st, "latitude"), 0);
                lon += number(s(st, "longitude"), 0);
            }
            int n = e.getValue().size();
            list.add(Ans.obj("district", e.getKey(), "count", String.valueOf(n),
                    "lat", String.format("%.6f", lat / n), "log", String.format("%.6f", lon / n)));
        }
        return Ans.ok(list);
    }

    // ---- the city picker's regions

    private static Object regions(Req req) {
        String parent = req.p("parentId");
        List<JsonObject> rows = Store.filter("oilCardRegions", r -> s(r, "parentId").equals(parent));
        if (rows.isEmpty()) {
            return OilCard.codeFail("没有下级地区");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            list.add(Ans.pick(r, "id", "name", "parentId"));
        }
        JsonObject answer = OilCard.codeOk();
        answer.add("regionList", list);
        return answer;
    }

    // ---- the member's VIP identity

    /**
     * From the member's activated VIP card (the centre's "centreCardBinds", rows with memberId and
     * a validDate yyyy-MM-dd, written where cards are activated): activated, days left, privileges.
     */
    private static Object vipIdentity(Req req) {
        String member = req.rest.isEmpty() ? req.member() : req.rest;
        if (member.isEmpty()) {
            return Ans.fail(OilCard.NOT_SIGNED_IN);
        }
        JsonObject card = null;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonObject c : Store.where("centreCardBinds", "memberId", member)) {
            if (s(c, "validDate").compareTo(today) >= 0) {
                card = c;
            }
        }
        JsonElement interests = Store.seeded("vipInterests");
        int count = interests == null ? 0 : interests.getAsJsonArray().size();
        String days = "";
        if (card != null) {
            try {
                long left = new SimpleDateFormat("yyyy-MM-dd").parse(s(card, "validDate")).getTime()
                        - new SimpleDateFormat("yyyy-MM-dd").parse(today).getTime();
                days = String.valueOf(TimeUnit.MILLISECONDS.toDays(left));
            } catch (Exception e) {
                days = "";
            }
        }
        boolean active = card != null;
        return Ans.ok(Ans.obj("isVIP", String.valueOf(active), "isSVIP", "false", "isActivate", String.valueOf(active),
                "activateDay", days, "identity", active ? "3" : "", "privilegeEndDate", active ? s(card, "validDate") : "",
                "privilegeId", active ? s(card, "bindId") : "", "vipId", active ? s(card, "bindId") : "",
                "isOfficialVip", String.valueOf(active), "privilegeCount", String.valueOf(active ? count : 0),
                "interestCount", String.valueOf(count), "city", req.p("city")));
    }


    // ---- the web pages on conUrl that the oil card screens open

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** 帮助中心: the questions about top-ups. */
    private static Object helpPage(Req req) {
        StringBuilder body = new StringBuilder("<ul>");
        JsonElement help = Store.seeded("oilCardHelp");
        if (help != null) {
            for (JsonElement e : help.getAsJsonArray()) {
                body.append("<li><b>").append(esc(s(e.getAsJsonObject(), "q"))).append("</b><p>")
                        .append(esc(s(e.getAsJsonObject(), "a"))).append("</p></li>");
            }
        }
        return page("帮助中心", body.append("</ul>").toString());
    }

    /** Where a posted card is: the carrier, its number and when it was sent, as the order list passes them. */

    /** The card's offers: the points packages of top-ups. */
    private static Object oilActivePage(Req req) {
        StringBuilder body = new StringBuilder("<ul>");
        JsonElement seeded = Store.seeded("oilIntegralPackages");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if ("1".equals(s(p, "status"))) {
                    body.append("<li>").append(esc(s(p, "integral"))).append("积分 + ¥").append(esc(s(p, "money")))
                            .append(" 充值").append(esc(s(p, "rechargeMoney"))).append("元（").append(esc(s(p, "discount"))).append("）</li>");
                }
            }
        }
        return page("加油卡优惠", body.append("</ul>").toString());
    }
}
