package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;


import static server.CarFiles.s;

/**
 * Part of the replacement of the app's own server, car files: the catalogue around a car's
 * upkeep, as the operators entered it (seed: maintenance packages "carFilesPkgs" and the stores
 * that sell them "carFilesStores", their evaluations, promotions, annual-check services, coupon
 * kinds "carFilesTicketTypes", advertising blocks "carFilesAdBlocks"), the member's package orders
 * ("carFilesPkgOrders", unpaid until a payment) and coupons ("carFilesTickets"), and the static
 * pages and pictures the car screens open on the server's address.
 */
final class CarFilesShop {
    static final String PKG_ORDERS = "carFilesPkgOrders";

    private CarFilesShop() {
    }

    static void register() {
        Server.on("/v4/goodsManage/getCarMaintenanceGoods", CarFilesShop::maintenanceGoods);
        Server.on("/v4/pkg/getPkgGoodDetailById", CarFilesShop::pkgDetail);
        Server.on("/v4/store/getStoreEvaluate", CarFilesShop::storeEvaluate);
        Server.on("/v4/pkg/getAllStore", CarFilesShop::allStores);
        Server.on("/v4/shop/store/nearbyShops", CarFilesShop::nearbyShops);
        Server.under("/v4/promotion/findGoodsPromotion", CarFilesShop::promotion);
        Server.on("/v4/vipGenerate/getMinVIP", CarFilesShop::minVip);
        Server.on("/v4/placeOrder/consumeOrder", req -> pkgOrder(req, false));
        Server.on("/v4/placeOrder/consumeOrderVip", req -> pkgOrder(req, true));
        Server.on("/v4/discount/getMyDiscountTickets", CarFilesShop::myTickets);
        Server.on("/v4/discount/getMyCoupon", CarFilesShop::myCoupons);
        Server.on("/v4/discount/takeTicket", CarFilesShop::takeTicket);
        Server.on("/v4/activity/position/blockNew", CarFilesShop::adBlock);
        Server.on("/v4/shop/goods/queryGoodsList", CarFilesShop::queryGoods);
        Server.on("/v4/search/keySearch", CarFilesShop::keySearch);
        Server.on("/v4/trialVehicle/get/homePageBanner", req -> {
            String city = req.p("city");
            for (JsonObject b : Store.table("carFilesBanners")) {
                if (city.startsWith(s(b, "city")) || s(b, "city").isEmpty()) {
                    return Ans.ok(Ans.obj("homePageBanner", Files.url(s(b, "homePageBanner"))));
                }
            }
            return Ans.ok(Ans.obj("homePageBanner", ""));
        });
        Server.under("/v4/treasureNew/help", req -> Ans.ok(Store.copies(Store.table("carFilesHelp"))));
        Server.on("/v4/agent/social/car/service", CarFilesShop::carService);
        Server.on("/v4/goodsManage/goodsDetail", CarFilesShop::goodsDetail);
        Server.under("/v4/shop/evaluate/evaGoodsInfo", CarFilesShop::goodsEvaluate);
        Server.under("/app/im", req -> Files.placeholder(req.rest));
        Server.on("/app/static/goumaishuoming.html", req -> page("购买说明", "套餐购买后请在有效期内到所选门店使用，未使用可申请退款。"));
        Server.on("/app/static/instructions/getreceipt.html", req -> page("发票说明", "违法代缴完成后，可在订单详情中申请电子票据。"));
        Server.on("/app/static/instructions/serviceagreement.html", req -> page("服务协议", "本服务代您向交管部门缴纳交通违法罚款，服务费按笔收取；缴费结果以交管部门为准。"));
        Server.under("/app/static/treasure", req -> {
            JsonObject t = Store.find("carFilesTreasure", "infoid", req.rest.replace(".html", ""));
            return t == null ? Ans.fail("该文章不存在") : page(s(t, "title"), s(t, "content"));
        });
        Server.on("/app/static/shangjiaxiangqing.html", req -> page("商家详情", "门店信息以所选门店为准。"));
    }

    // ---- packages and stores ----

    /** Packages fitting the car (brand model id, displacement ccText) in a city: CarRecommendBean list. */
    private static Object maintenanceGoods(Req req) {
        String brand = req.p("brand");
        String cc = req.p("ccText");
        String city = req.p("city");
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.table("carFilesPkgs")) {
            if (!fits(p, "brands", brand) || !fits(p, "ccTexts", cc)) {
                continue;
            }
            if (!city.isEmpty() && !s(p, "city").isEmpty() && !city.startsWith(s(p, "city"))) {
                continue;
            }
            list.add(Ans.obj("goodsCommonId", s(p, "goodsCommonId"), "goodsCommonName", s(p, "pkgName"),
                    "goodsId", s(p, "pkgId"), "goodsImage", Files.url(s(p, "pkgImg")), "goodsVipPrice", s(p, "vipPrice"),
                    "goodsWeight", s(p, "goodsWeight"), "saleCount", String.valueOf(sales(s(p, "pkgId"))),
                    "storeId", s(p, "pkgStore")));
        }
        return Ans.ok(list);
    }

    /** A package fits when its list is empty or holds the value (model ids of any grade up the tree). */
    private static boolean fits(JsonObject p, String listName, String value) {
        if (!p.has(listName) || p.getAsJsonArray(listName).size() == 0 || value.isEmpty()) {
            return true;
        }
        List<String> ids = new ArrayList<>();
        ids.add(value);
        JsonObject row = Store.find("carModels", "id", value);
        for (int guard = 0; row != null && guard < 5; guard++) {
            ids.add(s(row, "brandId"));
            ids.add(s(row, "parentId"));
            row = Store.find("carModels", "id", s(row, "parentId"));
        }
        for (JsonElement e : p.getAsJsonArray(listName)) {
            if (ids.contains(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A package by its id, or by its goods (their ids joined by "|", as the package page sends them). */
    private static JsonObject pkg(String goodsId) {
        JsonObject p = Store.find("carFilesPkgs", "pkgId", goodsId);
        List<String> sent = new ArrayList<>(java.util.Arrays.asList(goodsId.split("\\|")));
        java.util.Collections.sort(sent);
        for (JsonObject row : Store.table("carFilesPkgs")) {
            List<String> ids = new ArrayList<>();
            for (JsonElement g : row.getAsJsonArray("goods")) {
                ids.add(s(g.getAsJsonObject(), "goodId"));
            }
            java.util.Collections.sort(ids);
            p = p == null && ids.equals(sent) ? row : p;
        }
        return p;
    }

    /** The package's price as its stored goods add up (what the package page shows). */
    private static double goodsPrice(JsonObject p) {
        double sum = 0;
        for (JsonElement g : p.getAsJsonArray("goods")) {
            sum += CarFiles.dbl(s(g.getAsJsonObject(), "goodPrice"));
        }
        return sum;
    }

    /** Units of the package in the members' paid orders (the seeded ones too). */
    private static int sales(String pkgId) {
        int n = 0;
        for (JsonObject o : Store.where(PKG_ORDERS, "goodsId", pkgId)) {
            n += "1".equals(s(o, "payStatus")) ? (int) CarFiles.dbl(s(o, "goodsNum")) : 0;
        }
        return n;
    }

    /** {code:"000", pkgInfos:[{pkgId, pkgName, pkgStore, ..., goods:[...], pkgImgs:[...]}]}. */
    private static Object pkgDetail(Req req) {
        JsonObject p = Store.find("carFilesPkgs", "pkgId", req.p("pkgId"));
        if (p == null) {
            return Ans.code("001", "该套餐不存在");
        }
        JsonObject c = p.deepCopy();
        c.addProperty("pkgImg", Files.url(s(p, "pkgImg")));
        List<String> sizes = new ArrayList<>();
        for (JsonElement e : p.getAsJsonArray("ccTexts")) {
            sizes.add(e.getAsString());
        }
        c.addProperty("pkgSize", sizes.isEmpty() ? "全部排量" : String.join("/", sizes));
        for (JsonElement g : c.getAsJsonArray("goods")) {
            g.getAsJsonObject().addProperty("goodImg", Files.url(s(g.getAsJsonObject(), "goodImg")));
            g.getAsJsonObject().addProperty("goodSaleNum", String.valueOf(sales(s(p, "pkgId"))));
        }
        for (JsonElement g : c.getAsJsonArray("pkgImgs")) {
            g.getAsJsonObject().addProperty("goodImg", Files.url(s(g.getAsJsonObject(), "goodImg")));
        }
        JsonObject a = Ans.code("000", "成功");
        JsonArray infos = new JsonArray();
        infos.add(c);
        a.add("pkgInfos", infos);
        return a;
    }

    /** evaType 0 all, 1 good (4-5), 2 middle (3), 3 bad (1-2): {code:"000", page, evaCount, evaInfo}. */
    private static Object storeEvaluate(Req req) {
        String store = req.p("storeId");
        List<JsonObject> all = Store.where("carFilesEvaluations", "storeId", store);
        List<JsonObject> chosen = new ArrayList<>();
        int good = 0, middle = 0, bad = 0;
        String type = req.p("evaType");
        for (JsonObject e : all) {
            int score = (int) CarFiles.dbl(s(e, "evaScore"));
            String kind = score >= 4 ? "1" : score == 3 ? "2" : "3";
            good += "1".equals(kind) ? 1 : 0;
            middle += "2".equals(kind) ? 1 : 0;
            bad += "3".equals(kind) ? 1 : 0;
            if (type.isEmpty() || "0".equals(type) || type.equals(kind)) {
                chosen.add(e);
            }
        }
        int size = 10;
        int page = req.i("page", 1);
        JsonObject a = Ans.code("000", "成功");
        a.add("page", Ans.obj("totalPage", (chosen.size() + size - 1) / size, "totalResult", chosen.size(),
                "showCount", size, "currentPage", page));
        a.add("evaCount", Ans.obj("allEva", String.valueOf(all.size()), "goodEva", String.valueOf(good),
                "noBadEva", String.valueOf(middle), "badEva", String.valueOf(bad)));
        a.add("evaInfo", Store.copies(Store.page(chosen, page, size, 1)));
        return a;
    }

    /** Distance in km between two points (lat/lng as text; 0 when unknown). */
    static String distance(String lat1, String lng1, String lat2, String lng2) {
        double a1 = CarFiles.dbl(lat1), o1 = CarFiles.dbl(lng1), a2 = CarFiles.dbl(lat2), o2 = CarFiles.dbl(lng2);
        if (a1 == 0 || a2 == 0) {
            return "0";
        }
        double r = 6371.0;
        double dLat = Math.toRadians(a2 - a1), dLng = Math.toRadians(o2 - o1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a1)) * Math.cos(Math.toRadians(a2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return String.format(Locale.ROOT, "%.1f", 2 * r * Math.asin(Math.sqrt(h)));
    }

    /** The stores of the package's seller (storeId = the seller's sid) in the city (or district) sent as area, nearest first: {code:"000", page, storeList}. */
    private static Object allStores(Req req) {
        String sid = req.p("storeId");
        String city = req.first("area", "city").replace("市", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : Store.table("carFilesStores")) {
            if ((sid.isEmpty() || sid.equals(s(st, "sid")) || sid.equals(s(st, "id")))
                    && (city.isEmpty() || city.startsWith(s(st, "city")) || s(st, "address").contains(city))) {
                JsonObject c = st.deepCopy();
                c.addProperty("distance", distance(req.p("lat"), req.p("lng"), s(st, "lat"), s(st, "lng")));
                c.addProperty("logo", Files.url(s(st, "logo")));
                rows.add(c);
            }
        }
        if (rows.isEmpty()) {
            return Ans.code("001", "该商家暂无门店");
        }
        rows.sort((x, y) -> Double.compare(CarFiles.dbl(s(x, "distance")), CarFiles.dbl(s(y, "distance"))));
        int size = 10;
        int page = req.i("page", 1);
        JsonObject a = Ans.code("000", "成功");
        a.add("page", Ans.obj("totalPage", (rows.size() + size - 1) / size, "totalResult", rows.size(), "currentPage", page));
        a.add("storeList", Ans.arr(Store.page(rows, page, size, 1)));
        return a;
    }

    /** Stores near (latitude, longitude) that sell the package goodsId: [{storeId, storeName, distanceNew}]. */
    private static Object nearbyShops(Req req) {
        JsonObject p = pkg(req.p("goodsId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject st : Store.table("carFilesStores")) {
            if (p == null || s(p, "pkgStore").equals(s(st, "sid"))) {
                rows.add(Ans.obj("storeId", s(st, "id"), "storeName", s(st, "name"),
                        "distanceNew", distance(req.p("latitude"), req.p("longitude"), s(st, "lat"), s(st, "lng"))));
            }
        }
        rows.sort((x, y) -> Double.compare(CarFiles.dbl(s(x, "distanceNew")), CarFiles.dbl(s(y, "distanceNew"))));
        return Ans.ok(Ans.arr(rows));
    }

    /** The goods' promotions: {resultData:[{promotionId, promotionType, commonValueX, commonValueY}]}. */
    private static Object promotion(Req req) {
        return Ans.ok(Store.copies(Store.where("carFilesPromotions", "goodsCommonId", req.rest)));
    }

    /** The cheapest membership plan of the city: {groupId, promotionPrice, originalPrice}. */
    private static Object minVip(Req req) {
        JsonObject best = null;
        for (JsonObject v : Store.table("carFilesVipPlans")) {
            if (best == null || CarFiles.dbl(s(v, "promotionPrice")) < CarFiles.dbl(s(best, "promotionPrice"))) {
                best = v;
            }
        }
        return best == null ? Ans.fail("暂无会员套餐") : Ans.ok(best.deepCopy());
    }

    /**
     * A package order: goodsId (package), goodsNum, storeId, payMoney as the app computed it,
     * discountTicketCode, saleTacticId; with a membership (consumeOrderVip) the plan's price is
     * added and the member price applies. The money is computed here and must agree. The order
     * waits for its payment: {resultData:{orderSn, payMoney, goodsName, busiType}}.
     */
    private static Object pkgOrder(Req req, boolean vip) {
        String member = req.first("memberId", "memberid", "cardid");
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        JsonObject p = pkg(req.p("goodsId"));
        if (p == null) {
            return Ans.fail("该套餐不存在");
        }
        boolean byGoods = !s(p, "pkgId").equals(req.p("goodsId"));
        int num = req.i("goodsNum", 1);
        if (num < 1) {
            return Ans.fail("购买数量有误");
        }
        double unit = vip && !s(p, "vipPrice").isEmpty() ? CarFiles.dbl(s(p, "vipPrice")) : byGoods ? goodsPrice(p) : CarFiles.dbl(s(p, "pkgPrice"));
        double money = unit * num;
        String tactic = req.p("saleTacticId");
        if (!tactic.isEmpty()) {
            JsonObject pr = Store.find("carFilesPromotions", "promotionId", tactic);
            if (pr == null || !s(pr, "goodsCommonId").equals(s(p, "goodsCommonId"))) {
                return Ans.fail("促销活动已结束");
            }
            double x = CarFiles.dbl(s(pr, "commonValueX")), y = CarFiles.dbl(s(pr, "commonValueY"));
            if (money >= x) {
                String t = s(pr, "promotionType");
                money = "0".equals(t) ? money - y : "1".equals(t) ? x : "2".equals(t) ? money * x : money;
            }
        }
        String code = req.p("discountTicketCode");
        JsonObject ticket = null;
        if (!code.isEmpty()) {
            ticket = ticket(member, code);
            if (ticket == null || money < CarFiles.dbl(s(ticket, "ruleNum"))) {
                return Ans.fail("福利券不可用");
            }
            money -= "2".equals(s(ticket, "ticketType")) ? money - money * CarFiles.dbl(s(ticket, "nominalValue"))
                    : CarFiles.dbl(s(ticket, "nominalValue"));
        }
        money = Math.max(0, money);
        double vipMoney = 0;
        if (vip) {
            JsonObject plan = Store.find("carFilesVipPlans", "groupId", req.p("plusId"));
            if (plan == null) {
                return Ans.fail("会员套餐不存在");
            }
            vipMoney = CarFiles.dbl(s(plan, "promotionPrice"));
        }
        if (req.has("payMoney") && Math.abs(money - req.d("payMoney", -1)) > 0.01) {
            return Ans.fail("订单金额有误，请重新下单");
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderSn", "PKG" + new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new java.util.Date()) + Store.newId());
        o.addProperty("memberId", member);
        o.addProperty("goodsId", s(p, "pkgId"));
        o.addProperty("goodsNum", String.valueOf(num));
        o.addProperty("storeId", req.p("storeId"));
        o.addProperty("goodsName", s(p, "pkgName"));
        o.addProperty("busiType", req.p("busiType").isEmpty() ? "501" : req.p("busiType"));
        o.addProperty("discountTicketCode", ticket == null ? "" : code);
        o.addProperty("saleTacticId", tactic);
        o.addProperty("payMoney", CarFiles.num(money + vipMoney));
        o.addProperty("vipPayMoney", CarFiles.num(vipMoney));
        o.addProperty("payStatus", "0");
        o.addProperty("createTime", CarFiles.now());
        Store.add(PKG_ORDERS, "orderSn", o);
        return Ans.ok(Ans.pick(o, "orderSn", "payMoney", "goodsName", "busiType"));
    }

    // ---- coupons ----

    /** The member's unused, unexpired coupon by its code or id, or null. */
    static JsonObject ticket(String member, String codeOrId) {
        for (JsonObject t : Store.where("carFilesTickets", "memberId", member)) {
            if ((codeOrId.equals(s(t, "discountTicketCode")) || codeOrId.equals(s(t, "id")))
                    && "0".equals(s(t, "status")) && s(t, "useableEndTimeStr").compareTo(CarFiles.today()) >= 0) {
                return t;
            }
        }
        return null;
    }

    private static List<JsonObject> usable(String member, String business) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : Store.where("carFilesTickets", "memberId", member)) {
            if ("0".equals(s(t, "status")) && s(t, "useableEndTimeStr").compareTo(CarFiles.today()) >= 0
                    && (business.isEmpty() || s(t, "useBusinessType").isEmpty() || s(t, "useBusinessType").equals(business))) {
                list.add(t);
            }
        }
        return list;
    }

    /** {resultData:{total, ticketsVOList:[{id, discountTicketCode, ticketName, ticketDesc, ticketType, nominalValue, ruleNum, useScope, type}]}}. */
    private static Object myTickets(Req req) {
        List<JsonObject> list = usable(req.first("memberId", "memberid", "cardid"), req.p("useBusinessType"));
        return Ans.ok(Ans.obj("total", list.size(), "ticketsVOList", Store.copies(list)));
    }

    /** The older coupon list: {code:"000", coupon:[{coupons:[{couponId, couponName, couponMoney, standard, ...}]}]}. */
    private static Object myCoupons(Req req) {
        JsonArray coupons = new JsonArray();
        for (JsonObject t : usable(req.member(), "")) {
            Calendar end = Calendar.getInstance();
            end.setTime(CarFiles.date(s(t, "useableEndTimeStr")));
            coupons.add(Ans.obj("couponId", s(t, "id"), "couponName", s(t, "ticketName"), "couponMoney", s(t, "nominalValue"),
                    "couponStatus", "0", "couponType", s(t, "ticketType"), "couponDescribe", s(t, "ticketDesc"),
                    "standard", s(t, "ruleNum").isEmpty() ? "0" : s(t, "ruleNum"), "endDay", String.valueOf(CarFiles.daysTo(end.getTime())),
                    "endTime", s(t, "useableEndTimeStr"), "startTime", s(t, "useableBeginTimeStr"), "useType", s(t, "useBusinessType"),
                    "detailText", s(t, "ticketDesc"), "imgText", s(t, "ticketImage"), "getDate", s(t, "getDate")));
        }
        JsonArray groups = new JsonArray();
        groups.add(Ans.obj("coupons", coupons));
        JsonObject a = Ans.code("000", "成功");
        a.add("coupon", groups);
        return a;
    }

    /** Receives a coupon of an activity (ticketId, memberId), at most perObtainNums a member. */
    private static Object takeTicket(Req req) {
        String member = req.first("memberId", "memberid", "cardid");
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        JsonObject kind = Store.find("carFilesTicketTypes", "ticketId", req.p("ticketId"));
        if (kind == null) {
            return Ans.fail("该优惠券不存在");
        }
        int taken = 0;
        for (JsonObject t : Store.where("carFilesTickets", "memberId", member)) {
            taken += s(t, "ticketId").equals(s(kind, "ticketId")) ? 1 : 0;
        }
        if (taken >= Math.max(1, (int) CarFiles.dbl(s(kind, "perObtainNums")))) {
            return Ans.fail("您已领取过该优惠券");
        }
        JsonObject t = Ans.pick(kind, "ticketId", "ticketName", "ticketDesc", "ticketType", "nominalValue", "ruleNum",
                "useBusinessType", "ticketImage");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, (int) Math.max(1, CarFiles.dbl(s(kind, "validDays"))));
        t.addProperty("memberId", member);
        t.addProperty("discountTicketCode", "T" + Store.newId());
        t.addProperty("status", "0");
        t.addProperty("type", "0");
        t.addProperty("useScope", s(kind, "useScope"));
        t.addProperty("getDate", CarFiles.today());
        t.addProperty("useableBeginTimeStr", CarFiles.today());
        t.addProperty("useableEndTimeStr", new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()));
        Store.add("carFilesTickets", "id", t);
        return Ans.ok(Ans.obj("discountTicketCode", s(t, "discountTicketCode")));
    }

    // ---- blocks, goods, services ----

    /**
     * An advertising block by position id (A1, C7, ...): {resultData:{versionName, recommendType,
     * activitys:[...]}}, the activities of the city (those without a city show everywhere); in a
     * coupon block each carries whether the member has already received it (isGet).
     */
    private static Object adBlock(Req req) {
        JsonObject block = Store.find("carFilesAdBlocks", "id", req.p("id"));
        if (block == null) {
            return Ans.ok(Ans.obj("versionName", "", "recommendType", 0, "activitys", new JsonArray()));
        }
        String city = req.p("city");
        String member = req.first("memberId", "memberid", "cardid");
        List<JsonObject> acts = new ArrayList<>();
        for (JsonElement e : block.getAsJsonArray("activitys")) {
            JsonObject act = e.getAsJsonObject().deepCopy();
            if (!city.isEmpty() && !s(act, "city").isEmpty() && !city.startsWith(s(act, "city"))) {
                continue;
            }
            for (String img : new String[]{"activityImg", "carImg", "image", "titleImg"}) {
                if (act.has(img)) {
                    act.addProperty(img, Files.url(s(act, img)));
                }
            }
            for (String imgs : new String[]{"actImgs", "images", "activityImgs", "memberHeadsURL"}) {
                if (act.has(imgs) && act.get(imgs).isJsonArray()) {
                    JsonArray abs = new JsonArray();
                    for (JsonElement u : act.getAsJsonArray(imgs)) {
                        abs.add(Files.url(u.getAsString()));
                    }
                    act.add(imgs, abs);
                }
            }
            if (act.has("ticketId")) {
                int taken = 0;
                for (JsonObject t : Store.where("carFilesTickets", "memberId", member)) {
                    taken += s(t, "ticketId").equals(s(act, "ticketId")) ? 1 : 0;
                }
                act.addProperty("isGet", taken > 0);
                act.addProperty("numByTicketId", String.valueOf(taken));
            }
            acts.add(act);
        }
        int size = req.i("pageSize", 0);
        JsonObject r = Ans.obj("versionName", s(block, "versionName"), "recommendType", block.has("recommendType") ? block.get("recommendType") : Ans.json(0),
                "activitys", Ans.arr(size > 0 ? Store.page(acts, 1, size, 1) : acts));
        return Ans.ok(r);
    }

    /** Goods of a class (gcName) in a city (area): the annual-check services and the shop's goods. */
    private static List<JsonObject> goods(String gcName, String keyWord, String city) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>(Store.table("carFilesServiceGoods"));
        all.addAll(Store.table("goods"));
        for (JsonObject g : all) {
            if (!gcName.isEmpty() && !gcName.equals(s(g, "gcName")) && !gcName.equals(s(g, "gcParentName"))) {
                continue;
            }
            if (!keyWord.isEmpty() && !s(g, "goodsName").contains(keyWord) && !s(g, "gcName").contains(keyWord)) {
                continue;
            }
            String c = city.replace("市", "");
            if (!c.isEmpty() && !s(g, "city").isEmpty() && !s(g, "city").startsWith(c)) {
                continue;
            }
            JsonObject copy = g.deepCopy();
            copy.addProperty("goodsImage", Files.url(s(g, "goodsImage")));
            rows.add(copy);
        }
        return rows;
    }

    /** GoodsEntity: {currentPage, totalPage, totalResult, pageListData}. */
    private static Object queryGoods(Req req) {
        List<JsonObject> rows = goods(req.p("gcName"), req.p("keyWord"), req.p("area"));
        if ("3".equals(req.p("sortStr"))) {
            rows.sort((a, b) -> Double.compare(CarFiles.dbl(s(b, "goodsSalenum")), CarFiles.dbl(s(a, "goodsSalenum"))));
        }
        int size = req.i("pageSize", 10);
        int page = req.i("pageIndex", 1);
        return Ans.ok(Ans.obj("currentPage", page, "totalPage", (rows.size() + size - 1) / Math.max(1, size),
                "totalResult", rows.size(), "pageListData", Ans.arr(Store.page(rows, page, size, 1))));
    }

    /** The same distance in whole metres, as the store search's lists read it ("0" when a place is unknown). */
    private static String metres(String lat1, String lng1, String lat2, String lng2) {
        return "0".equals(distance(lat1, lng1, lat2, lng2)) ? "0" : String.valueOf(Math.round(1000 * Shop.distanceKm(CarFiles.dbl(lat1),
                CarFiles.dbl(lng1), CarFiles.dbl(lat2), CarFiles.dbl(lng2))));
    }

    /** A store's rating out of 5: car files' storeCredit, else the mean of the shop store's three credits; "" when it has none. */
    private static String rating(JsonObject st) {
        if (st == null || st.has("storeCredit")) {
            return s(st, "storeCredit");
        }
        double sum = 0;
        int n = 0;
        for (String credit : new String[]{"storeDesccredit", "storeServicecredit", "storeDeliverycredit"}) {
            sum += CarFiles.dbl(s(st, credit));
            n += s(st, credit).isEmpty() ? 0 : 1;
        }
        return n == 0 ? "" : String.format(Locale.ROOT, "%.1f", sum / n);
    }

    /** SearchResult: {totalPage, pageListData:[a store with its matching goods, ytGoodsSortBOs]}, nearest first. */
    private static Object keySearch(Req req) {
        List<JsonObject> rows = goods(req.p("gcName"), req.p("keywords"), req.p("city"));
        List<JsonObject> shops = new ArrayList<>();
        String gcId = req.p("gcId"), gcParentId = req.p("gcParentId"), county = req.p("county");
        for (JsonObject g : rows) {
            JsonObject st = Store.find("carFilesStores", "id", s(g, "storeId"));
            if (st == null) {
                st = Store.find("stores", "storeId", s(g, "storeId"));
            }
            // the chosen class (a class or its parent) and district (the store's, else its address)
            if (!gcId.isEmpty() && !gcId.equals(s(g, "gcId")) && !gcId.equals(s(g, "gcParentId"))
                    || !gcParentId.isEmpty() && !gcParentId.equals(s(g, "gcParentId"))
                    || !county.isEmpty() && !s(st, st != null && st.has("district") ? "district" : "address").contains(county)) {
                continue;
            }
            JsonObject shop = null;
            for (JsonObject sh : shops) {
                if (s(sh, "storeId").equals(s(g, "storeId"))) {
                    shop = sh;
                }
            }
            if (shop == null) {
                shop = Ans.obj("storeId", s(g, "storeId"), "id", s(g, "storeId"),
                        "storeName", st == null ? s(g, "storeName") : s(st, st.has("name") ? "name" : "storeName"),
                        "storeAddress", st == null ? "" : s(st, st.has("address") ? "address" : "storeAddress"),
                        "storeImage", st == null ? "" : Files.url(s(st, st.has("logo") ? "logo" : "storeImage")),
                        "city", s(g, "city"), "gcName", s(g, "gcName"),
                        "distance", st == null ? "0" : metres(req.p("lat1"), req.p("lon1"), s(st, "lat"), s(st, "lng")),
                        "ytGoodsSortBOs", new JsonArray());
                // the store's rating (a score of 5), place and sales, where it has them
                String[] kept = {"praiseRate", rating(st), "storeWd", s(st, "lat"), "storeJd", s(st, "lng"),
                        "storeSales", s(st, st != null && st.has("saleNum") ? "saleNum" : "storeSales")};
                for (int k = 0; k < kept.length; k += 2) {
                    if (!kept[k + 1].isEmpty()) {
                        shop.addProperty(kept[k], kept[k + 1]);
                    }
                }
                shops.add(shop);
            }
            shop.getAsJsonArray("ytGoodsSortBOs").add(g);
        }
        shops.sort((a, b) -> Double.compare(CarFiles.dbl(s(a, "distance")), CarFiles.dbl(s(b, "distance"))));
        int size = req.i("pageSize", 10);
        int page = req.i("pageNo", 1);
        return Ans.ok(Ans.obj("totalPage", (shops.size() + size - 1) / Math.max(1, size), "pageListData", Ans.arr(Store.page(shops, page, size, 1))));
    }

    /** The agency's annual-check service of the city: ValidateRunGoodsEntity (goodsName "" when none). */
    private static Object carService(Req req) {
        List<JsonObject> rows = goods("审车服务", "", req.p("city"));
        if (rows.isEmpty()) {
            return Ans.ok(Ans.obj("goodsName", ""));
        }
        return Ans.ok(Ans.pick(rows.get(0), "goodsId", "goodsCommonid", "storeId", "goodsName", "goodsImage", "goodsPrice", "goodsVipPrice"));
    }

    /** {resultData:{goodsBody, adContent}} of a goods (goodsId or goodsCommonId). */
    private static Object goodsDetail(Req req) {
        for (JsonObject g : Store.table("carFilesServiceGoods")) {
            if (s(g, "goodsId").equals(req.p("goodsId")) || s(g, "goodsCommonid").equals(req.p("goodsCommonId"))) {
                return Ans.ok(Ans.pick(g, "goodsId", "goodsCommonid", "goodsName", "goodsBody", "adContent", "goodsPrice", "goodsVipPrice"));
            }
        }
        return Ans.fail("该商品不存在");
    }

    /** Evaluations of a goods at a store (car files' and the shop's), each with evaGoodsImages: {resultData:{evaCount, evaImageCount, page:{totalPage, pageListData}}}. */
    private static Object goodsEvaluate(Req req) {
        String goods = req.has("goodsId") ? req.p("goodsId") : req.rest;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : Store.where("carFilesEvaluations", "goodsCommonId", goods)) {
            if (!req.has("storeId") || req.p("storeId").equals(s(e, "storeId"))) {
                rows.add(e.deepCopy());
            }
        }
        // the shop's goods reviews (written for finished orders), by the goods' common id
        for (JsonObject e : Store.where("shopEvaluations", "kind", "goods")) {
            JsonObject g = Store.find("goods", "goodsId", s(e, "goodsId"));
            if (goods.equals(g == null ? s(e, "goodsId") : s(g, "goodsCommonId")) && (!req.has("storeId") || req.p("storeId").equals(s(e, "storeId")))) {
                JsonObject m = Store.find("members", "cardId", s(e, "memberId"));
                JsonObject car = null;
                for (JsonObject c : Store.where(CarFiles.VEHICLES, "memberId", s(e, "memberId"))) {
                    car = "1".equals(s(c, "isDefaultBind")) ? c : car;
                }
                rows.add(Ans.obj("storeId", s(e, "storeId"), "goodsCommonId", goods, "evaTime", s(e, "evaluateTime"),
                        "gevalContent", s(e, "evaluateContent"), "gevalFrommembername", s(e, "evaluateName"),
                        "gevalScores", s(e, "evaluateScores"), "gevalGoodsname", s(g, "goodsName"), "gevalImage", s(e, "evaluateImage"),
                        "memberImage", Files.url(s(m, "imgurl")), "vehType", (s(car, "brandName") + " " + s(car, "chexi")).trim(),
                        "carBrandImage", "", "isSVIP", s(m, "svip"), "isVIP", s(m, "isVIP"),
                        "isAuth", s(m, "realname").isEmpty() ? "0" : "1", "levels", s(m, "driverLevel")));
            }
        }
        for (JsonObject e : rows) {
            JsonArray pics = new JsonArray();
            for (String pic : s(e, "gevalImage").split(",")) {
                if (!pic.trim().isEmpty()) {
                    pics.add(Files.url(pic.trim()));
                }
            }
            e.addProperty("evaGoodsImages", pics.size() == 0 ? "" : pics.toString());
        }
        // a row has pictures when it has at least one picture address (a text-only review sends ","); evaType 1 lists only those
        int images = 0;
        List<JsonObject> listed = new ArrayList<>();
        for (JsonObject e : rows) {
            images += s(e, "evaGoodsImages").isEmpty() ? 0 : 1;
            if (!"1".equals(req.p("evaType")) || !s(e, "evaGoodsImages").isEmpty()) {
                listed.add(e);
            }
        }
        int size = req.i("showCount", 10);
        int page = req.i("currentPage", 1);
        return Ans.ok(Ans.obj("evaCount", rows.size(), "evaImageCount", images,
                "page", Ans.obj("totalPage", (listed.size() + size - 1) / Math.max(1, size), "currentPage", page,
                        "pageListData", Ans.arr(Store.page(listed, page, size, 1)))));
    }

    // ---- pages and pictures ----

    private static byte[] page(String title, String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

}
