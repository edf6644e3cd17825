package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Part of the replacement of the app's own server, user centre: packages (taocan), annual cards
 * and their rights, consumption codes. Its tables: centrePackages (seeded: groupId, groupName,
 * cardbagLevel, storeId, validMonths, itemTypes (MealItem), items (the rights: itemId, itemName,
 * serviceType, total, itemUnit, itemDescribe ...)), centreVipCards (seeded: the cards the operator
 * issued, cardCode, cardKey, groupId; activation marks them used), centreCardBinds (a member's
 * activated card: bindId, memberId, cardCode, the package's fields, consumeCode, validDate, items
 * with useableNumber), centreCardLogs (what a store consumed of a card: bindId, logTime, storeName,
 * logCardbagItemid, logCardbagItemname, logCardbagItemnum, itemUnit), centreCodes (consumption
 * codes of paid store orders: memberId, orderSn, ticketSn, goods and store fields, state "0"
 * unused, "1" used, consumeTime; the shop part adds them when an order is paid).
 */
final class CentrePackages {
    private static final Random RANDOM = new Random();

    private CentrePackages() {
    }

    static void register() {
        Server.on("/v4/vipGenerate/doActivate", CentrePackages::activate);
        Server.under("/v4/myData/getMyVipCardList", CentrePackages::myCards);
        Server.on("/v4/myData/getConsumeLogList", CentrePackages::consumeLog);
        Server.under("/v4/myData/getVipItemTypeList", CentrePackages::itemTypes);
        Server.under("/v4/myData/getVipItemListNew", CentrePackages::items);
        Server.under("/v4/vip/package/info", CentrePackages::packageInfo);
        Server.on("/v4/shop/order/consumeCodeList", CentrePackages::unusedCodes);
        Server.on("/v4/shop/consumeCode/list", CentrePackages::codePage);
        Server.on("/v4/shop/consumeCode/info", CentrePackages::codeInfo);
    }

    /** POST doActivate: memberId, cardCode, cardKey; binds the issued card's package to the member. */
    private static Object activate(Req req) {
        String me = req.member();
        if (Centre.member(me) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        if (req.p("cardCode").isEmpty() || req.p("cardKey").isEmpty()) {
            return Ans.fail("请输入卡号和密码");
        }
        JsonObject card = Store.find("centreVipCards", "cardCode", req.p("cardCode"));
        if (card == null) {
            return Ans.fail("卡号不存在，请核对后输入");
        }
        if (!Centre.s(card, "cardKey").equals(req.p("cardKey"))) {
            return Ans.fail("卡密错误，请核对后输入");
        }
        JsonObject pkg = Store.find("centrePackages", "groupId", Centre.s(card, "groupId"));
        if (pkg == null) {
            return Ans.fail("该卡暂不能激活");
        }
        List<JsonObject> cards = Store.table("centreVipCards");
        synchronized (cards) {
            if (!Centre.s(card, "memberId").isEmpty()) {
                return Ans.fail("该卡已被激活");
            }
            card.addProperty("memberId", me);
        }
        Calendar until = Calendar.getInstance();
        until.add(Calendar.MONTH, Integer.parseInt("0" + Centre.s(pkg, "validMonths")));
        JsonObject bind = new JsonObject();
        bind.addProperty("bindId", Long.parseLong(Store.newId()));
        bind.addProperty("memberId", me);
        bind.addProperty("cardCode", Centre.s(card, "cardCode"));
        for (String field : new String[]{"groupId", "groupName", "cardbagLevel", "storeId"}) {
            bind.add(field, pkg.get(field).deepCopy());
        }
        bind.addProperty("consumeCode", String.format("%012d", (long) (RANDOM.nextDouble() * 1e12)));
        bind.addProperty("validDate", new SimpleDateFormat("yyyy-MM-dd").format(until.getTime()));
        bind.addProperty("activateTime", Centre.now());
        JsonArray items = new JsonArray();
        for (JsonElement e : pkg.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("useableNumber", Centre.s(item, "total"));
            items.add(item);
        }
        bind.add("items", items);
        Store.add("centreCardBinds", "bindId", bind);
        JsonObject ok = Ans.ok(Ans.obj("bindId", bind.get("bindId")));
        ok.addProperty("message", "激活成功");
        return ok;
    }

    /** 1 while the card is within its valid date, 0 after. */
    private static int active(JsonObject bind) {
        return Centre.s(bind, "validDate").compareTo(Centre.now().substring(0, 10)) >= 0 ? 1 : 0;
    }

    private static JsonObject bind(String bindId) {
        return bindId.isEmpty() ? null : Store.find("centreCardBinds", "bindId", bindId);
    }

    /** GET getMyVipCardList/{memberId}: the member's cards, newest first (AnCardResp). */
    private static Object myCards(Req req) {
        if (Centre.member(req.rest) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        List<JsonObject> binds = Store.where("centreCardBinds", "memberId", req.rest);
        binds.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "activateTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject b : binds) {
            JsonObject c = Ans.pick(b, "bindId", "cardCode", "cardbagLevel", "consumeCode", "groupId", "groupName", "storeId", "validDate");
            c.addProperty("isActivate", active(b));
            list.add(c);
        }
        return Ans.ok(list);
    }

    /** GET getConsumeLogList?bindId=&page=: what was used of the card, 10 a page from 0. */
    private static Object consumeLog(Req req) {
        JsonObject b = bind(req.p("bindId"));
        if (b == null) {
            return Ans.fail("卡包不存在");
        }
        List<JsonObject> logs = Store.where("centreCardLogs", "bindId", req.p("bindId"));
        logs.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "logTime")).reversed());
        JsonArray content = new JsonArray();
        for (JsonObject log : Store.page(logs, req.i("page", 0), 10, 0)) {
            JsonObject c = filled(log, "logTime", "storeId", "storeName", "logCardbagItemid", "logCardbagItemname",
                    "logCardbagItemnum", "itemUnit");
            c.addProperty("isActive", active(b));
            content.add(c);
        }
        return Ans.ok(Ans.obj("pageTotal", (logs.size() + 9) / 10, "content", content));
    }

    private static JsonObject packageOf(JsonObject bind) {
        return Store.find("centrePackages", "groupId", Centre.s(bind, "groupId"));
    }

    /** GET getVipItemTypeList/{bindId}: the kinds of rights of the card's package (MealItem). */
    private static Object itemTypes(Req req) {
        JsonObject b = bind(req.rest);
        JsonObject pkg = b == null ? null : packageOf(b);
        if (pkg == null) {
            return Ans.fail("卡包不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : pkg.getAsJsonArray("itemTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("cardbagImg", Files.url(Centre.s(t, "cardbagImg")));
            list.add(t);
        }
        return Ans.ok(list);
    }

    /** GET getVipItemListNew/{bindId}?serviceType=: the card's rights of that kind, with what is left (MealNextItem). */
    private static Object items(Req req) {
        JsonObject b = bind(req.rest);
        if (b == null) {
            return Ans.fail("卡包不存在");
        }
        String kind = req.p("serviceType");
        JsonArray list = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (kind.isEmpty() || Centre.s(item, "serviceType").equals(kind)) {
                JsonObject c = item.deepCopy();
                c.addProperty("itemImg", Files.url(Centre.s(item, "itemImg")));
                list.add(c);
            }
        }
        return Ans.ok(list);
    }

    /** GET /v4/vip/package/info/{bindId}: every right of the card with its total and what is left. */
    private static Object packageInfo(Req req) {
        JsonObject b = bind(req.rest);
        if (b == null) {
            return Ans.fail("卡包不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("items")) {
            list.add(Ans.pick(e.getAsJsonObject(), "itemId", "itemName", "total", "useableNumber", "itemUnit"));
        }
        return Ans.ok(list);
    }

    /** Kilometres from (lat, lng) to the code's store, as text ("" when either is unknown). */
    private static String distance(Req req, JsonObject code) {
        double lat = req.d("lat", Double.NaN), lng = req.d("lng", Double.NaN);
        double toLat = Double.parseDouble("0" + Centre.s(code, "lat")), toLng = Double.parseDouble("0" + Centre.s(code, "lng"));
        if (Double.isNaN(lat) || Double.isNaN(lng) || toLat == 0) {
            return "0";
        }
        double dLat = Math.toRadians(toLat - lat), dLng = Math.toRadians(toLng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(toLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return String.format("%.2f", 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static List<JsonObject> unused(String memberId) {
        List<JsonObject> codes = Store.filter("centreCodes", row -> Centre.s(row, "memberId").equals(memberId)
                && !"1".equals(Centre.s(row, "state")));
        codes.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "addTime")).reversed());
        return codes;
    }

    /** GET consumeCodeList?lat=&lng=&memberId=: every unused code of the member (ConsumCodeBean). */
    private static Object unusedCodes(Req req) {
        if (Store.member(req) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        JsonArray list = new JsonArray();
        for (JsonObject code : unused(req.member())) {
            JsonObject c = code.deepCopy();
            c.addProperty("distance", distance(req, code));
            c.addProperty("goodsImage", Files.url(Centre.s(code, "goodsImage")));
            if (!c.has("codeUrls")) {
                c.add("codeUrls", new JsonArray());
            }
            list.add(c);
        }
        return Ans.ok(list);
    }

    /** GET consumeCode/list?memberId=&pageIndex=&pageSize=: a page (from 1) of unused codes. */
    private static Object codePage(Req req) {
        if (Store.member(req) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        List<JsonObject> codes = unused(req.member());
        int size = req.i("pageSize", 20);
        JsonArray content = new JsonArray();
        for (JsonObject code : Store.page(codes, req.i("pageIndex", 1), size, 1)) {
            JsonObject c = filled(code, "orderId", "addTime", "goodsName", "goodsPrice", "ticketSn", "storeId", "storeIds");
            c.addProperty("goodsImage", Files.url(Centre.s(code, "goodsImage")));
            content.add(c);
        }
        return Ans.ok(Ans.obj("pageTotal", String.valueOf((codes.size() + size - 1) / size), "content", content));
    }

    /** GET consumeCode/info?lat=&lng=&orderSn=: one code with its goods and store. */
    private static Object codeInfo(Req req) {
        JsonObject code = Store.find("centreCodes", "orderSn", req.p("orderSn"));
        if (code == null || (!req.member().isEmpty() && !Centre.s(code, "memberId").equals(req.member()))) {
            return Ans.fail("消费码不存在");
        }
        JsonObject c = filled(code, "isOther", "goodsName", "goodsSpec", "goodsPayPrice", "effectiveDate", "goodsCommonId",
                "busiType", "storeId", "storeIds", "storeName", "storeAddress", "storeTel", "orderSn");
        c.addProperty("goodsImage", Files.url(Centre.s(code, "goodsImage")));
        c.addProperty("distance", distance(req, code));
        c.add("ticketSnVO", Ans.obj("ticketSn", Centre.s(code, "ticketSn"), "consumeTime", Centre.s(code, "consumeTime"),
                "state", Centre.s(code, "state")));
        return Ans.ok(c);
    }

    /** These fields of the row as text ("" for one it lacks), as the callers read each with getString. */
    private static JsonObject filled(JsonObject row, String... names) {
        JsonObject o = new JsonObject();
        for (String name : names) {
            o.addProperty(name, Centre.s(row, name));
        }
        return o;
    }
}
