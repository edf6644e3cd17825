package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "shop"
 * (../shared/SERVER.md), answered from the store. This file: shipping addresses, the cart,
 * favourites, the member mall's web pages (goods list and detail with their cart and buy links),
 * reviews, the welfare zone and the back-oil rules; ShopOrders: orders, payment parameters and
 * logistics.
 * <p>
 * Tables of this part (others read them by these names): "stores" (storeId, storeName, storeTel,
 * storeAddress, area, lat, lng, storeImage, storeClassId ...), "goods" (goodsId, goodsCommonId,
 * goodsName, goodsJingle, goodsImage, goodsPrice, goodsMarketprice, goodsStorage = stock,
 * goodsSalenum, gcId, gcName, zone ("hy": the member zone, its cart and web pages), gcParentId, goodsFreight, goodsVipPrice,
 * promotePrice, storeId, goodsType "1" shipped / "2" served at the store, typeId,
 * typeName, goodsSpec, goodKtime, goodDtime), "addresses" (id, memberId, name, mobile, area
 * "province|city|district", detailAddress, post, ifDefault "1"/"0"), "orders" (see ShopOrders).
 * Own tables: "shopCarts", "shopFavorites", "shopEvaluations".
 * <p>
 * The cart, favourites and order calls of the old screens send no member id: the app's HTTP client
 * goes by the session of the signed-in member (the session cookie that sign-in starts, Req.member).
 */
final class Shop {
    private Shop() {
    }

    static void register() {
        Server.under("/v4/shop/address/list", Shop::addressList);
        Server.on("/v4/shop/address/addOrEdit", Shop::addressSave);
        Server.under("/v4/shop/address/remove", Shop::addressRemove);
        Server.on("/v4/shop/cart/list", Shop::cartList);
        Server.on("/v4/shop/cart/edit", Shop::cartEdit);
        Server.on("/v4/shop/favorites/list", Shop::favoritesList);
        Server.on("/v4/shop/favorites/delete", Shop::favoritesDelete);
        Server.on("/v4/shop/backOil/rule", Shop::backOilRule);
        Server.on("/v4/shop/welfare/home", Shop::welfareHome);
        Server.on("/v4/shop/goods/recommend", Shop::recommend);
        Server.on("/v4/shop/evaluate/list", Shop::evaluateList);
        Server.on("/v4/shop/evaluate/addGoods", Shop::evaluateGoods);
        Server.on("/v4/shop/evaluate/addTechnician", Shop::evaluateTechnician);
        Server.under("/v4/shop/evaluate/goodsOrStore", Shop::evaluateOrder);
        Server.on("/v4/shop/file/upload", req -> req.files.isEmpty() ? Ans.fail("请选择图片")
                : Ans.ok(Files.url(req.files.values().iterator().next())));
        Server.on("/ec/appWap/oilactive/goodsList", Shop::goodsListPage);
        Server.on("/ec/appWap/oilactive/goodsDetail", Shop::goodsDetailPage);
        Server.on("/ec/appWap/oilactive/addCart", Shop::addCartPage);
        Server.on("/ec/appWap/oilactive/favorite", Shop::favoritePage);
        ShopOrders.register();
    }

    // ---- shared helpers (ShopOrders and Mall use them too) ----

    /** The signed-in member's id: sent with the request, or else the session's (Req.member). */
    static String member(Req req) {
        return req.member();
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal num(JsonObject row, String field) {
        try {
            return new BigDecimal(str(row, field));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static int integer(JsonObject row, String field) {
        try {
            return Integer.parseInt(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(JsonObject row, String field) {
        return row == null || !row.has(field) || row.get(field).isJsonNull() ? "" : row.get(field).getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String image(String path) {
        return path.isEmpty() ? "" : Files.url(path);
    }

    static JsonObject goods(String goodsId) {
        return Store.find("goods", "goodsId", goodsId);
    }

    static JsonObject store(String storeId) {
        return Store.find("stores", "storeId", storeId);
    }

    /** The old answers' page object: {totalPage, totalResult, showCount, currentPage}. */
    static JsonObject pageInfo(int total, int size, int page) {
        return Ans.obj("totalPage", Math.max(1, (total + size - 1) / size), "totalResult", total,
                "showCount", size, "currentPage", page);
    }

    static JsonObject code000(String message) {
        return Ans.code("000", message);
    }

    static JsonObject code001(String message) {
        return Ans.code("001", message);
    }

    // ---- addresses ----

    private static List<JsonObject> addressesOf(String member) {
        return Store.where("addresses", "memberId", member);
    }

    private static JsonObject addressOut(JsonObject a) {
        return Ans.pick(a, "id", "name", "mobile", "area", "detailAddress", "post", "ifDefault");
    }

    /** POST .../address/list (old screens): code/addresslist; GET .../address/list/{member}: isSuccess/resultData.addressList. */
    private static Object addressList(Req req) {
        JsonArray list = new JsonArray();
        if (!req.rest.isEmpty()) {
            for (JsonObject a : addressesOf(req.rest.split("/")[0])) {
                list.add(addressOut(a));
            }
            return Ans.ok(Ans.obj("addressList", list));
        }
        String member = member(req);
        if (member.isEmpty()) {
            return code001("请先登录");
        }
        for (JsonObject a : addressesOf(member)) {
            list.add(addressOut(a));
        }
        JsonObject o = code000("成功");
        o.add("addresslist", list);
        return o;
    }

    /** busiType 1 adds, 2 changes the address with the given id; jsonDoc holds its fields. */
    private static Object addressSave(Req req) {
        JsonObject doc;
        try {
            doc = new JsonParser().parse(req.p("jsonDoc")).getAsJsonObject();
        } catch (RuntimeException e) {
            return Ans.fail("地址信息不完整");
        }
        String member = str(doc, "memberid");
        if (member.isEmpty()) {
            member = member(req);
        }
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        if (str(doc, "name").trim().isEmpty()) {
            return Ans.fail("请填写收货人");
        }
        if (!str(doc, "mobile").matches("1\\d{10}")) {
            return Ans.fail("请填写正确的手机号码");
        }
        if (str(doc, "area").trim().isEmpty()) {
            return Ans.fail("请选择所在地区");
        }
        if (str(doc, "detailAddress").trim().isEmpty()) {
            return Ans.fail("请填写详细地址");
        }
        List<JsonObject> rows = Store.table("addresses");
        boolean update = "2".equals(req.p("busiType"));
        synchronized (rows) {
            JsonObject row;
            if (update) {
                row = null;
                for (JsonObject a : rows) {
                    if (str(a, "id").equals(str(doc, "id")) && str(a, "memberId").equals(member)) {
                        row = a;
                    }
                }
                if (row == null) {
                    return Ans.fail("地址不存在");
                }
            } else {
                row = new JsonObject();
                row.addProperty("id", Store.newId());
                row.addProperty("memberId", member);
                rows.add(row);
            }
            for (String f : new String[]{"name", "mobile", "area", "detailAddress", "post"}) {
                row.addProperty(f, str(doc, f).trim());
            }
            boolean first = addressesOf(member).size() == 1 && !update;
            boolean makeDefault = "1".equals(str(doc, "ifDefault")) || first;
            if (makeDefault) {
                for (JsonObject a : rows) {
                    if (str(a, "memberId").equals(member)) {
                        a.addProperty("ifDefault", "0");
                    }
                }
            }
            row.addProperty("ifDefault", makeDefault ? "1" : ("1".equals(str(row, "ifDefault")) ? "1" : "0"));
            JsonObject ok = Ans.ok(Ans.obj("id", str(row, "id")));
            ok.addProperty("message", update ? "地址修改成功" : "地址添加成功");
            return ok;
        }
    }

    /** .../address/remove/{member}/{id} */
    private static Object addressRemove(Req req) {
        String[] parts = req.rest.split("/");
        if (parts.length < 2) {
            return Ans.fail("地址不存在");
        }
        String member = parts[0];
        List<JsonObject> rows = Store.table("addresses");
        synchronized (rows) {
            JsonObject row = null;
            for (JsonObject a : rows) {
                if (str(a, "id").equals(parts[1]) && str(a, "memberId").equals(member)) {
                    row = a;
                }
            }
            if (row == null) {
                return Ans.fail("地址不存在");
            }
            rows.remove(row);
            if ("1".equals(str(row, "ifDefault"))) {
                for (JsonObject a : rows) {
                    if (str(a, "memberId").equals(member)) {
                        a.addProperty("ifDefault", "1");
                        break;
                    }
                }
            }
        }
        JsonObject ok = Ans.ok(null);
        ok.addProperty("message", "删除成功");
        return ok;
    }

    // ---- cart ----

    static List<JsonObject> cartOf(String member) {
        return Store.where("shopCarts", "memberId", member);
    }

    /** ?gcName=hy: the session member's cart, by store, only goods of that zone ("hy" the member zone) when it is given. */
    private static Object cartList(Req req) {
        String member = member(req);
        if (member.isEmpty()) {
            return code001("请先登录");
        }
        JsonArray stores = new JsonArray();
        List<String> storeIds = new ArrayList<>();
        List<JsonArray> lists = new ArrayList<>();
        for (JsonObject c : cartOf(member)) {
            JsonObject g = goods(str(c, "goodsId"));
            if (g == null || (req.has("gcName") && !req.p("gcName").equals(str(g, "zone")))) {
                continue;
            }
            String storeId = str(g, "storeId");
            int at = storeIds.indexOf(storeId);
            if (at < 0) {
                storeIds.add(storeId);
                lists.add(new JsonArray());
                at = storeIds.size() - 1;
            }
            JsonObject row = Ans.pick(g, "gcName", "gcId", "goodsId", "goodsMarketprice", "goodsName", "goodsPrice",
                    "typeName", "typeId", "goodsJingle", "goodKtime", "goodDtime");
            row.addProperty("cartId", str(c, "cartId"));
            row.addProperty("goodsImage", image(str(g, "goodsImage")));
            row.addProperty("goodsNum", str(c, "goodsNum"));
            row.addProperty("yixuan", str(g, "goodsSpec"));
            lists.get(at).add(row);
        }
        for (int i = 0; i < storeIds.size(); i++) {
            JsonObject s = store(storeIds.get(i));
            stores.add(Ans.obj("storeId", storeIds.get(i), "storeName", str(s, "storeName"), "cartList", lists.get(i)));
        }
        JsonObject o = code000("成功");
        o.add("myCartInfo", stores);
        return o;
    }

    /** Adds num (type 0) or takes num away (type 1) of goodsId in the cart; del=1 removes it. */
    static JsonObject cartChange(String member, String goodsId, int num, boolean less, boolean del) {
        JsonObject g = goods(goodsId);
        if (g == null) {
            return code001("商品不存在");
        }
        List<JsonObject> rows = Store.table("shopCarts");
        synchronized (rows) {
            JsonObject row = null;
            for (JsonObject c : rows) {
                if (str(c, "memberId").equals(member) && str(c, "goodsId").equals(goodsId)) {
                    row = c;
                }
            }
            if (del) {
                if (row == null) {
                    return code001("购物车中没有该商品");
                }
                rows.remove(row);
                return code000("删除成功");
            }
            int now = row == null ? 0 : integer(row, "goodsNum");
            int next = less ? now - num : now + num;
            if (next < 1) {
                return code001("宝贝不能再减少咯～");
            }
            if (next > integer(g, "goodsStorage")) {
                return Ans.code("2004", "库存不足，仅剩" + integer(g, "goodsStorage") + "件");
            }
            if (row == null) {
                row = Ans.obj("cartId", Store.newId(), "memberId", member, "goodsId", goodsId);
                rows.add(row);
            }
            row.addProperty("goodsNum", String.valueOf(next));
            JsonObject ok = code000("修改成功");
            ok.addProperty("goodsNum", String.valueOf(next));
            return ok;
        }
    }

    private static Object cartEdit(Req req) {
        String member = member(req);
        if (member.isEmpty()) {
            return code001("请先登录");
        }
        return cartChange(member, req.p("goodsId"), Math.max(1, req.i("num", 1)), "1".equals(req.p("type")),
                "1".equals(req.p("del")));
    }

    // ---- favourites ----

    private static Object favoritesList(Req req) {
        String member = member(req);
        if (member.isEmpty()) {
            return code001("请先登录");
        }
        List<JsonObject> favs = Store.where("shopFavorites", "memberId", member);
        int page = Math.max(1, req.i("page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject f : Store.page(favs, page, 10, 1)) {
            JsonObject g = goods(str(f, "goodsId"));
            if (g == null) {
                continue;
            }
            JsonObject row = Ans.pick(g, "goodsId", "goodsName", "goodsPrice", "goodsMarketprice", "goodsSalenum", "gcId",
                    "storeId", "goodDtime", "goodKtime", "goodsJingle");
            row.addProperty("goodsImage", image(str(g, "goodsImage")));
            list.add(row);
        }
        JsonObject o = code000("成功");
        o.add("page", pageInfo(favs.size(), 10, page));
        o.add("favoritesInfo", list);
        return o;
    }

    private static Object favoritesDelete(Req req) {
        String member = member(req);
        List<JsonObject> rows = Store.table("shopFavorites");
        synchronized (rows) {
            boolean gone = rows.removeIf(f -> str(f, "memberId").equals(member) && str(f, "goodsId").equals(req.p("favId")));
            return gone ? code000("已取消收藏") : code001("该商品不在收藏中");
        }
    }

    // ---- back-oil rules, welfare zone, recommendations ----

    /** The rules; with ?money= the ones that amount reaches, the highest first. */
    private static Object backOilRule(Req req) {
        JsonArray rules = new JsonArray();
        List<JsonObject> all = Store.table("backOilRules");
        if (req.has("money")) {
            BigDecimal money;
            try {
                money = new BigDecimal(req.p("money"));
            } catch (NumberFormatException e) {
                return code001("金额有误");
            }
            for (int i = all.size() - 1; i >= 0; i--) {
                if (money.compareTo(num(all.get(i), "counsume")) >= 0) {
                    rules.add(all.get(i).deepCopy());
                }
            }
        } else {
            for (JsonObject r : all) {
                rules.add(r.deepCopy());
            }
        }
        JsonObject o = code000("成功");
        o.add("backOilRules", rules);
        return o;
    }

    /** The back oil (per litre) that a month's consumption reaches, "0" below the first rule. */
    static String backOilFor(BigDecimal money) {
        String oil = "0";
        for (JsonObject r : Store.table("backOilRules")) {
            if (money.compareTo(num(r, "counsume")) >= 0) {
                oil = str(r, "backOil");
            }
        }
        return oil;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Welfare goods of the stores in the member's city (all cities when it is not known), nearest first. */
    private static Object welfareHome(Req req) {
        String member = member(req);
        double lat = req.d("lat", 34.809086);
        double lng = req.d("lng", 113.678024);
        String area = req.p("area");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject w : Store.table("welfareGoods")) {
            JsonObject g = goods(str(w, "goodsId"));
            JsonObject s = g == null ? null : store(str(g, "storeId"));
            if (s == null) {
                continue;
            }
            if (!area.isEmpty() && !"null".equals(area) && !area.contains(str(s, "city")) && !str(s, "city").contains(area)) {
                continue;
            }
            JsonObject row = Ans.pick(w, "promotionName", "promotionType", "beginTime", "endTime", "busiState");
            row.add("goodsRealPrice", w.get("goodsRealPrice"));
            row.addProperty("goodsId", str(g, "goodsId"));
            row.addProperty("goodsCommonId", str(g, "goodsCommonId"));
            row.addProperty("goodsName", str(g, "goodsName"));
            row.addProperty("goodsImage", image(str(g, "goodsImage")));
            row.addProperty("goodsPrice", str(g, "goodsPrice"));
            row.addProperty("remain", str(g, "goodsStorage"));
            row.addProperty("area", str(s, "storeAddress"));
            row.addProperty("lat", str(s, "lat"));
            row.addProperty("lng", str(s, "lng"));
            row.addProperty("memberId", member);
            double km = distanceKm(lat, lng, num(s, "lat").doubleValue(), num(s, "lng").doubleValue());
            row.addProperty("distance", String.format("%.1f", km));
            row.addProperty("isGeted", ShopOrders.hasBought(member, str(g, "goodsId")) ? "1" : "0");
            found.add(row);
        }
        found.sort((a, b) -> Double.compare(Double.parseDouble(str(a, "distance")), Double.parseDouble(str(b, "distance"))));
        int mine = 0;
        for (JsonObject w : Store.table("welfareGoods")) {
            if (ShopOrders.hasBought(member, str(w, "goodsId"))) {
                mine++;
            }
        }
        int page = Math.max(1, req.i("page", 1));
        return Ans.ok(Ans.obj("myWelfareGoodsCount", String.valueOf(mine), "page", pageInfo(found.size(), 10, page),
                "welfareGoodsList", Ans.arr(Store.page(found, page, 10, 1))));
    }

    /** Goods other than goodsId, best sellers first, 10 a page. */
    private static Object recommend(Req req) {
        List<JsonObject> list = Store.filter("goods", g -> !str(g, "goodsId").equals(req.p("goodsId")) && "hy".equals(str(g, "zone")));
        list.sort((a, b) -> integer(b, "goodsSalenum") - integer(a, "goodsSalenum"));
        JsonArray out = new JsonArray();
        for (JsonObject g : Store.page(list, Math.max(1, req.i("page", 1)), 10, 1)) {
            JsonObject row = Ans.pick(g, "goodsId", "goodsName", "goodsPrice", "goodsMarketprice", "goodsSalenum");
            row.addProperty("goodsImage", image(str(g, "goodsImage")));
            out.add(row);
        }
        JsonObject o = code000("成功");
        o.add("goodsList", out);
        return o;
    }

    // ---- reviews ----

    /** type store (or 1): evaId is a store; otherwise a goods id. evaType 0 all, 1 good (4-5), 2 middle (3), 3 bad (1-2). */
    private static Object evaluateList(Req req) {
        boolean ofStore = "store".equals(req.p("type")) || "1".equals(req.p("type"));
        String evaId = req.p("evaId");
        if ((ofStore ? store(evaId) : goods(evaId)) == null) {
            return code001(ofStore ? "店铺不存在" : "商品不存在");
        }
        List<JsonObject> all = Store.filter("shopEvaluations", e -> evaId.equals(str(e, ofStore ? "storeId" : "goodsId"))
                && ("goods".equals(str(e, "kind")) || ofStore));
        int great = 0, general = 0, bad = 0;
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject e : all) {
            int s = integer(e, "evaluateScores");
            String grade = s >= 4 ? "1" : s == 3 ? "2" : "3";
            if (s >= 4) {
                great++;
            } else if (s == 3) {
                general++;
            } else {
                bad++;
            }
            if ("0".equals(req.p("evaType")) || req.p("evaType").isEmpty() || grade.equals(req.p("evaType"))) {
                chosen.add(e);
            }
        }
        int page = Math.max(1, req.i("page", 1));
        JsonArray list = new JsonArray();
        for (JsonObject e : Store.page(chosen, page, 10, 1)) {
            list.add(Ans.pick(e, "evaluateContent", "evaluateExplain", "evaluateImage", "evaluateName", "evaluateScores", "evaluateTime"));
        }
        JsonObject o = code000("成功");
        o.add("page", pageInfo(chosen.size(), 10, page));
        o.add("evaInfo", Ans.obj("all", String.valueOf(all.size()), "great", String.valueOf(great),
                "general", String.valueOf(general), "bad", String.valueOf(bad), "evaluateList", list));
        return o;
    }

    static String maskedName(String member) {
        JsonObject m = Store.find("members", "cardId", member);
        String name = str(m, "username");
        if (name.isEmpty()) {
            name = str(m, "mobile");
        }
        if (name.isEmpty()) {
            return "匿名用户";
        }
        return name.length() <= 1 ? name + "**" : name.substring(0, 1) + "**" + name.substring(name.length() - 1);
    }

    static void addEvaluation(String kind, JsonObject order, String goodsId, int score, String content, String images) {
        JsonObject e = Ans.obj("kind", kind, "orderSn", str(order, "orderSn"), "goodsId", goodsId,
                "storeId", str(order, "storeId"), "memberId", str(order, "memberId"),
                "evaluateName", maskedName(str(order, "memberId")), "evaluateScores", String.valueOf(score),
                "evaluateContent", content, "evaluateImage", images, "evaluateExplain", "", "evaluateTime", now());
        Store.add("shopEvaluations", "evaluateId", e);
    }

    /** orderNo, goodsInfo "goodsId|score|text@..." and the store's three scores. */
    private static Object evaluateGoods(Req req) {
        JsonObject order = Store.find("orders", "orderSn", req.p("orderNo"));
        if (order == null) {
            return code001("订单不存在");
        }
        if ("1".equals(str(order, "evaluateState"))) {
            return code001("该订单已评价");
        }
        if (!"40".equals(str(order, "orderState"))) {
            return code001("订单完成后才能评价");
        }
        List<String[]> items = new ArrayList<>();
        for (String item : req.p("goodsInfo").split("@")) {
            if (item.isEmpty()) {
                continue;
            }
            String[] f = (item + " ").split("\\|", 3);
            if (f.length < 2 || !f[1].trim().matches("[1-5]")) {
                return code001("请为商品打分");
            }
            items.add(new String[]{f[0], f[1].trim(), f.length > 2 ? f[2].trim() : ""});
        }
        if (items.isEmpty()) {
            return code001("请评价商品");
        }
        for (String[] item : items) {
            addEvaluation("goods", order, item[0], Integer.parseInt(item[1]), item[2], "");
        }
        addStoreScores(order, req);
        ShopOrders.evaluated(order);
        return code000("评价成功");
    }

    private static void addStoreScores(JsonObject order, Req req) {
        int d = req.i("desccredit", 0), s = req.i("servicecredit", 0), l = req.i("deliverycredit", 0);
        if (d > 0 || s > 0 || l > 0) {
            Store.add("shopEvaluations", "evaluateId", Ans.obj("kind", "storeScore", "orderSn", str(order, "orderSn"),
                    "storeId", str(order, "storeId"), "memberId", str(order, "memberId"), "desccredit", d,
                    "servicecredit", s, "deliverycredit", l, "evaluateScores", String.valueOf(Math.max(1, (d + s + l) / 3)),
                    "evaluateName", maskedName(str(order, "memberId")), "evaluateContent", "", "evaluateImage", "",
                    "evaluateExplain", "", "evaluateTime", now()));
        }
    }

    /** A technician's work order (wxId) rated with score and message. */
    private static Object evaluateTechnician(Req req) {
        if (!req.p("score").matches("[1-5]")) {
            return code001("请为技师打分");
        }
        JsonObject order = Store.find("orders", "orderSn", req.p("wxId"));
        if (order == null) {
            return code001("服务单不存在");
        }
        Store.add("shopEvaluations", "evaluateId", Ans.obj("kind", "tech", "orderSn", req.p("wxId"),
                "storeId", str(order, "storeId"), "memberId", str(order, "memberId"), "evaluateScores", req.p("score"),
                "evaluateContent", req.p("message"), "evaluateName", maskedName(str(order, "memberId")),
                "evaluateImage", "", "evaluateExplain", "", "evaluateTime", now()));
        addStoreScores(order, req);
        return code000("评价成功");
    }

    /** .../goodsOrStore/{orderSn}/{member}: evaGoodsInfo {"evaGoodsInfo":[...]}, evaStoreInfo {"evaStoreInfo":{...}}. */
    private static Object evaluateOrder(Req req) {
        String[] parts = req.rest.split("/");
        JsonObject order = Store.find("orders", "orderSn", parts[0]);
        if (order == null || (parts.length > 1 && !parts[1].equals(str(order, "memberId")))) {
            return Ans.fail("订单不存在");
        }
        if ("1".equals(str(order, "evaluateState"))) {
            return Ans.fail("该订单已评价");
        }
        if (!"40".equals(str(order, "orderState"))) {
            return Ans.fail("订单完成后才能评价");
        }
        JsonArray goodsInfo;
        try {
            goodsInfo = new JsonParser().parse(req.p("evaGoodsInfo")).getAsJsonObject().getAsJsonArray("evaGoodsInfo");
        } catch (RuntimeException e) {
            return Ans.fail("请评价商品");
        }
        for (JsonElement el : goodsInfo) {
            JsonObject g = el.getAsJsonObject();
            if (!str(g, "evaGoodsGrade").matches("[1-5]")) {
                return Ans.fail("请给商品打分");
            }
            if (str(g, "evaGoodsContent").trim().isEmpty()) {
                return Ans.fail("请输入商品评价内容");
            }
        }
        for (JsonElement el : goodsInfo) {
            JsonObject g = el.getAsJsonObject();
            JsonElement images = g.get("evaGoodsImage");
            String pics = images == null || images.isJsonNull() ? "" : images.isJsonArray() ? joined(images.getAsJsonArray()) : images.getAsString();
            addEvaluation("goods", order, str(g, "goodsId"), Integer.parseInt(str(g, "evaGoodsGrade")),
                    str(g, "evaGoodsContent").trim(), pics);
        }
        if (req.has("evaStoreInfo")) {
            try {
                JsonObject s = new JsonParser().parse(req.p("evaStoreInfo")).getAsJsonObject().getAsJsonObject("evaStoreInfo");
                if (str(s, "evaServiceGrade").matches("[1-5]")) {
                    addEvaluation("store", order, "", Integer.parseInt(str(s, "evaServiceGrade")), str(s, "evaServiceContent"),
                            str(s, "evaStoreImage"));
                }
            } catch (RuntimeException ignored) {
                // no store review with it
            }
        }
        ShopOrders.evaluated(order);
        JsonObject ok = Ans.ok(null);
        ok.addProperty("message", "评价成功");
        return ok;
    }

    private static String joined(JsonArray a) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : a) {
            if (b.length() > 0) {
                b.append(',');
            }
            b.append(e.getAsString());
        }
        return b.toString();
    }

    // ---- the member mall's web pages ----

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static Object goodsListPage(Req req) {
        String member = member(req);
        StringBuilder b = new StringBuilder("<h3>福利商城</h3><ul>");
        for (JsonObject g : Store.where("goods", "zone", "hy")) {
            b.append("<li><a href=\"").append(Server.base).append("/ec/appWap/oilactive/goodsDetail?id=").append(str(g, "goodsId"))
                    .append("&memberid=").append(enc(member)).append("\">").append(esc(str(g, "goodsName"))).append("</a> ￥")
                    .append(str(g, "goodsPrice")).append(" <s>￥").append(str(g, "goodsMarketprice")).append("</s> 已售")
                    .append(str(g, "goodsSalenum")).append("</li>");
        }
        return page("福利商城", b.append("</ul><a href=\"GOUWUCHE\">购物车(").append(cartCount(member)).append(")</a>").toString());
    }

    private static int cartCount(String member) {
        int n = 0;
        for (JsonObject c : cartOf(member)) {
            n += integer(c, "goodsNum");
        }
        return n;
    }

    /** The goods page: its cart link adds to the cart here, GOUWUCHE opens the app's cart, BUY?... the app's order screen. */
    private static Object goodsDetailPage(Req req) {
        return goodsDetailPage(req, "");
    }

    /** The goods page (id, or goodsId from its cart and favourite links) under a note of what was just done. */
    private static Object goodsDetailPage(Req req, String note) {
        String member = member(req);
        JsonObject g = goods(req.first("id", "goodsId"));
        if (g == null) {
            return page("商品详情", "<p>商品不存在或已下架</p>");
        }
        String id = str(g, "goodsId");
        String buy = "BUY?goodsId=" + enc(id) + "&goodsImage=" + enc(image(str(g, "goodsImage"))) + "&goodsName=" + enc(str(g, "goodsName"))
                + "&goodsJingle=" + enc(str(g, "goodsJingle")) + "&param=" + enc(str(g, "goodsSpec")) + "&goodsPrice=" + str(g, "goodsPrice")
                + "&goodsCount=1&goodsType=" + str(g, "goodsType") + "&storeId=" + str(g, "storeId") + "&storeName="
                + enc(str(store(str(g, "storeId")), "storeName"));
        String body = (note.isEmpty() ? "" : "<p>" + esc(note) + "</p>")
                + "<img src=\"" + esc(image(str(g, "goodsImage"))) + "\" width=\"100%\"><h3>" + esc(str(g, "goodsName")) + "</h3><p>"
                + esc(str(g, "goodsJingle")) + "</p><p>￥" + str(g, "goodsPrice") + " <s>￥" + str(g, "goodsMarketprice") + "</s></p>"
                + "<p>规格：" + esc(str(g, "goodsSpec")) + "　库存：" + str(g, "goodsStorage") + "　已售：" + str(g, "goodsSalenum") + "</p>"
                + "<p>有效期：" + str(g, "goodKtime") + "-" + str(g, "goodDtime") + "</p>"
                + "<p>" + esc(str(store(str(g, "storeId")), "storeName")) + "</p>"
                + "<a href=\"" + Server.base + "/ec/appWap/oilactive/favorite?goodsId=" + id + "&memberid=" + enc(member) + "\">收藏</a> "
                + "<a href=\"GOUWUCHE\">购物车(" + cartCount(member) + ")</a> "
                + "<a href=\"" + Server.base + "/ec/appWap/oilactive/addCart?goodsId=" + id + "&memberid=" + enc(member) + "\">加入购物车</a> "
                + "<a href=\"" + esc(buy) + "\">立即购买</a>";
        return page(str(g, "goodsName"), body);
    }

    private static Object addCartPage(Req req) {
        String member = member(req);
        if (member.isEmpty()) {
            return page("加入购物车", "<p>请先登录</p>");
        }
        JsonObject answer = cartChange(member, req.p("goodsId"), Math.max(1, req.i("num", 1)), false, false);
        return goodsDetailPage(req, "000".equals(str(answer, "code")) ? "已加入购物车" : str(answer, "message"));
    }

    private static Object favoritePage(Req req) {
        String member = member(req);
        if (member.isEmpty()) {
            return page("收藏", "<p>请先登录</p>");
        }
        if (goods(req.p("goodsId")) == null) {
            return page("收藏", "<p>商品不存在或已下架</p>");
        }
        List<JsonObject> rows = Store.table("shopFavorites");
        boolean had;
        synchronized (rows) {
            had = rows.stream().anyMatch(f -> str(f, "memberId").equals(member) && str(f, "goodsId").equals(req.p("goodsId")));
            if (!had) {
                rows.add(Ans.obj("favId", Store.newId(), "memberId", member, "goodsId", req.p("goodsId")));
            }
        }
        return goodsDetailPage(req, had ? "已在收藏中" : "收藏成功");
    }
}
