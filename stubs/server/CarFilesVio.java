package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static server.CarFiles.s;

/**
 * Part of the replacement of the app's own server, car files: violations of a plate
 * ("carFilesViolations", seeded as the traffic police's records, keyed by plate hphm) and of a
 * driving licence ("carFilesDriverViolations", keyed by licence number jszh), the member's licence
 * (table "drivers"), and the payment orders for violations ("carFilesVioOrders"). Orders are made
 * with the parameters the app hands to a payment app; none is marked paid here, so a violation in
 * an order shows as "being paid" (ifDeal 1), never as done.
 */
final class CarFilesVio {
    static final String ORDERS = "carFilesVioOrders";

    private CarFilesVio() {
    }

    static void register() {
        Server.on("/veh/vio/veh_vio", CarFilesVio::carVio);
        Server.on("/veh/payment/getHisVehDriVio", CarFilesVio::history);
        Server.on("/veh/vio/getViolationData", CarFilesVio::agency);
        Server.on("/veh/vio/violationTipsInfo", CarFilesVio::tips);
        Server.on("/veh/payment/vehiclePayment", req -> carOrder(req, false));
        Server.on("/veh/payment/carVioOrder", req -> carOrder(req, true));
        Server.on("/veh/payment/driverPayment", req -> driverOrder(req, false));
        Server.on("/veh/payment/driverVioOrder", req -> driverOrder(req, true));
        Server.on("/veh/payment/vioOrderInfo", CarFilesVio::orderInfo);
        Server.on("/veh/payment/searchOrders", CarFilesVio::searchOrders);
        Server.on("/veh/payment/updateVehPayment", CarFilesVio::updateOrder);
        Server.on("/veh/payment/vioPayCheck", CarFilesVio::payCheck);
        Server.on("/v4/payment/wechat/prepayid", CarFilesVio::wechat);
        Server.on("/veh/drivebaseinfobind", req -> bindDriver(req, false));
        Server.on("/veh/updateDriveInfoBind", req -> bindDriver(req, true));
        Server.on("/veh/vio/dri_vio", CarFilesVio::driverVio);
        Server.on("/veh/drivebaseinfo", CarFilesVio::driverInfo);
    }

    // ---- violations ----

    /** The unpaid order holding this violation, or null. */
    private static JsonObject orderOf(String busiType, String owner, String no) {
        for (JsonObject o : Store.where(ORDERS, "busiType", busiType)) {
            if (owner.equals(s(o, "owner")) && items(o).contains(no) && "0".equals(s(o, "payStatus"))) {
                return o;
            }
        }
        return null;
    }

    private static Set<String> items(JsonObject order) {
        return new HashSet<>(Arrays.asList(s(order, "items").split(",")));
    }

    /** The plate's violations, with ifDeal 1 and the orderSn where an unpaid order holds one. */
    static List<JsonObject> carViolations(String hphm) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : Store.where("carFilesViolations", "hphm", hphm.toUpperCase(Locale.ROOT))) {
            JsonObject c = v.deepCopy();
            JsonObject order = orderOf("0", s(v, "hphm"), s(v, "xh"));
            c.addProperty("orderSn", order == null ? "" : s(order, "orderSn"));
            if (order != null && "0".equals(s(v, "ifDeal"))) {
                c.addProperty("ifDeal", "1");
            }
            c.addProperty("vioUpdateTime", CarFiles.today());
            list.add(c);
        }
        return list;
    }

    private static List<JsonObject> driverViolations(String jszh) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : Store.where("carFilesDriverViolations", "jszh", jszh.toUpperCase(Locale.ROOT))) {
            JsonObject c = v.deepCopy();
            JsonObject order = orderOf("1", s(v, "jszh"), s(v, "wfbh"));
            c.addProperty("orderSn", order == null ? "" : s(order, "orderSn"));
            if (order != null && "0".equals(s(v, "ifDeal"))) {
                c.addProperty("ifDeal", "1");
            }
            c.addProperty("vioUpdateTime", CarFiles.today());
            list.add(c);
        }
        return list;
    }

    /**
     * With hphm: one car's violations, in the shapes of the violation screens
     * ({resultData:{vioinfoList, isCarVerifyPass, updateDate}}) and of CarDb ({code:"000", vioList,
     * busState, ifCanDeal}). Without: the member's cars with their counts ({code:"000", vehList}).
     */
    private static Object carVio(Req req) {
        String hphm = req.p("hphm").toUpperCase(Locale.ROOT);
        if (hphm.isEmpty()) {
            String member = req.member();
            if (member.isEmpty()) {
                return Ans.code("001", "请先登录");
            }
            JsonArray cars = new JsonArray();
            for (JsonObject car : Store.where(CarFiles.VEHICLES, "memberId", member)) {
                cars.add(summary(car));
            }
            JsonObject a = Ans.ok(Ans.obj("vehList", cars));
            a.addProperty("code", "000");
            a.add("vehList", cars.deepCopy());
            return a;
        }
        if (hphm.length() < 7) {
            JsonObject a = Ans.fail("车牌号有误，请检查");
            a.addProperty("detail", "1");
            return a;
        }
        JsonObject car = CarFiles.car(req);
        if (car != null && !req.p("clsbh").isEmpty() && !req.p("clsbh").equalsIgnoreCase(s(car, "clsbh"))) {
            JsonObject a = Ans.fail("车辆识别代号与车牌号不符，请检查");
            a.addProperty("detail", "1");
            return a;
        }
        JsonArray list = new JsonArray();
        boolean canDeal = false;
        for (JsonObject v : carViolations(hphm)) {
            list.add(v);
            canDeal |= "1".equals(s(v, "ifCanDeal")) && !"2".equals(s(v, "ifDeal"));
        }
        String verify = car == null ? "1" : s(car, "isCarVerifyPass");
        JsonObject a = Ans.ok(Ans.obj("vioinfoList", list, "isCarVerifyPass", verify, "updateDate", CarFiles.today(), "hphm", hphm));
        a.addProperty("code", "000");
        a.add("vioList", list.deepCopy());
        a.addProperty("busState", "1");
        a.addProperty("ifCanDeal", canDeal ? "1" : "0");
        return a;
    }

    /** A car with its open violations counted: bindId, hphm, violationNum, fines, deduction... */
    private static JsonObject summary(JsonObject car) {
        int count = 0;
        double fines = 0;
        int points = 0;
        for (JsonObject v : carViolations(s(car, "hphm"))) {
            if (!"2".equals(s(v, "ifDeal"))) {
                count++;
                fines += CarFiles.dbl(s(v, "cfje"));
                points += (int) CarFiles.dbl(s(v, "kf"));
            }
        }
        JsonObject c = car.deepCopy();
        c.addProperty("violationNum", String.valueOf(count));
        c.addProperty("fines", CarFiles.num(fines));
        c.addProperty("deduction", String.valueOf(points));
        c.addProperty("queryStatus", "1");
        c.addProperty("brandIco", s(car, "imgUrl"));
        c.addProperty("vehnum", s(car, "hphm"));
        return c;
    }

    /** CarViolationAgencyActivity: {resultData:[one summary a bound car]}. */
    private static Object agency(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        JsonArray cars = new JsonArray();
        for (JsonObject car : Store.where(CarFiles.VEHICLES, "memberId", member)) {
            cars.add(summary(car));
        }
        return Ans.ok(cars);
    }

    /** The latest violation orders, plates masked: {resultData:[{vehnum, dealDate}]}. */
    private static Object tips(Req req) {
        List<JsonObject> orders = new ArrayList<>(Store.table(ORDERS));
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0 && list.size() < 10; i--) {
            String no = s(orders.get(i), "owner");
            String masked = no.length() > 4 ? no.substring(0, 2) + "***" + no.substring(no.length() - 2) : no;
            list.add(Ans.obj("vehnum", masked, "dealDate", s(orders.get(i), "createTime")));
        }
        return Ans.ok(list);
    }

    /**
     * Handled violations (ifDeal 2) of a plate (busiType 0, vehnum) or licence (1, Jszh/jszh).
     * CarViolationHistoryActivity: {resultData:{page:{totalPage,totalResult}, hisVios}};
     * CarDb.getRecordData: {code:"000", recordList}.
     */
    private static Object history(Req req) {
        String busi = req.p("busiType");
        List<JsonObject> rows = new ArrayList<>();
        if ("1".equals(busi)) {
            for (JsonObject v : driverViolations(req.first("Jszh", "jszh"))) {
                if ("2".equals(s(v, "ifDeal"))) {
                    rows.add(v);
                }
            }
        } else {
            for (JsonObject v : carViolations(req.p("vehnum"))) {
                if ("2".equals(s(v, "ifDeal"))) {
                    JsonObject h = v.deepCopy();
                    h.addProperty("fkje", s(v, "cfje"));
                    h.addProperty("wfjfs", s(v, "kf"));
                    rows.add(h);
                }
            }
        }
        int page = req.i("page", req.i("pageIndex", 1));
        int size = 10;
        JsonArray list = Store.copies(Store.page(rows, page, size, 1));
        JsonObject pageInfo = Ans.obj("totalPage", (rows.size() + size - 1) / size, "totalResult", rows.size(), "page", page);
        JsonObject a = Ans.ok(Ans.obj("page", pageInfo, "hisVios", list));
        a.addProperty("code", "000");
        a.add("recordList", list.deepCopy());
        return a;
    }

    // ---- orders ----

    private static String newOrderSn() {
        return "VIO" + new java.text.SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new java.util.Date()) + Store.newId();
    }

    /** The record numbers the app joins by one of , _ ; * |. */
    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String x : joined.split("[,_;*|]")) {
            if (!x.trim().isEmpty()) {
                ids.add(x.trim());
            }
        }
        return ids;
    }

    /** The fines and late fees of the picked records ({fines, late}), or the failure answer when one is unknown or not payable. */
    private static Object totals(List<String> ids, List<JsonObject> vios, String idField, String fineField) {
        double fines = 0, late = 0;
        for (String id : ids) {
            JsonObject found = null;
            for (JsonObject v : vios) {
                if (id.equals(s(v, idField))) {
                    found = v;
                }
            }
            if (found == null) {
                return failBoth("违章记录不存在");
            }
            if (!"1".equals(s(found, "ifCanDeal")) || !"0".equals(s(found, "ifDeal"))) {
                return failBoth("您选择的违法记录中，有正在进行缴费或不可代缴的记录");
            }
            fines += CarFiles.dbl(s(found, fineField));
            late += CarFiles.dbl(s(found, "znj"));
        }
        return new double[]{fines, late};
    }

    /**
     * Car violations: vehnum and xh (record numbers, joined by ","). Each must be the plate's
     * payable record and not in another unpaid order; the money is computed from the records.
     * carVioOrder answers {resultData:{busiType, goodsName, orderSn, payMoney}}; vehiclePayment
     * (CarDb) {code:"000", orderSn}.
     */
    private static Object carOrder(Req req, boolean lzy) {
        String vehnum = req.p("vehnum").toUpperCase(Locale.ROOT);
        List<String> xhs = ids(req.p("xh"));
        if (vehnum.isEmpty() || xhs.isEmpty()) {
            return failBoth("请选择要缴费的违章记录");
        }
        Object totals = totals(xhs, carViolations(vehnum), "xh", "cfje");
        if (!(totals instanceof double[])) {
            return totals;
        }
        double fines = ((double[]) totals)[0], late = ((double[]) totals)[1];
        JsonObject car = null;
        for (JsonObject c : Store.where(CarFiles.VEHICLES, "hphm", vehnum)) {
            car = c;
        }
        String member = req.member().isEmpty() && car != null ? s(car, "memberId") : req.member();
        JsonObject order = makeOrder("0", vehnum, member, String.join(",", xhs), fines, late, serviceFee(fines + late), req);
        order.addProperty("xm", req.p("xm"));
        order.addProperty("dabh", req.p("dabh"));
        order.addProperty("sfzh", req.first("sfzh", "jszh"));
        return orderAnswer(order, lzy);
    }

    /** Licence violations: jszh and wfbh (joined by ","), as carOrder. */
    private static Object driverOrder(Req req, boolean lzy) {
        String jszh = req.p("jszh").toUpperCase(Locale.ROOT);
        List<String> nos = ids(req.p("wfbh"));
        if (jszh.isEmpty() || nos.isEmpty()) {
            return failBoth("请选择要缴费的违章记录");
        }
        Object totals = totals(nos, driverViolations(jszh), "wfbh", "fkje");
        if (!(totals instanceof double[])) {
            return totals;
        }
        double fines = ((double[]) totals)[0], late = ((double[]) totals)[1];
        JsonObject d = Store.find(CarFiles.DRIVERS, "jszh", jszh);
        String member = req.member().isEmpty() && d != null ? s(d, "memberId") : req.member();
        JsonObject order = makeOrder("1", jszh, member, String.join(",", nos), fines, late, serviceFee(fines + late), req);
        return orderAnswer(order, lzy);
    }

    /** The service fee: a share of the fines and late fees, up to a cap (carFilesVioServiceFee: rate, cap). */
    private static double serviceFee(double money) {
        com.google.gson.JsonElement fee = Store.seeded("carFilesVioServiceFee");
        if (fee == null) {
            return 0;
        }
        double f = Math.min(fee.getAsJsonObject().get("cap").getAsDouble(), money * fee.getAsJsonObject().get("rate").getAsDouble());
        return Math.round(f * 100) / 100.0;
    }

    private static JsonObject makeOrder(String busiType, String owner, String member, String items,
                                        double fines, double late, double fee, Req req) {
        double coupon = 0;
        String couponId = req.p("couponId");
        if (!couponId.isEmpty() && !"null".equals(couponId)) {
            JsonObject t = CarFilesShop.ticket(member, couponId);
            if (t != null && fines + late >= CarFiles.dbl(s(t, "ruleNum"))) {
                coupon = CarFiles.dbl(s(t, "nominalValue"));
            } else {
                couponId = "";
            }
        } else {
            couponId = "";
        }
        JsonObject o = new JsonObject();
        o.addProperty("orderSn", newOrderSn());
        o.addProperty("busiType", busiType);
        o.addProperty("owner", owner);
        o.addProperty("memberId", member);
        o.addProperty("items", items);
        o.addProperty("fkje", CarFiles.num(fines));
        o.addProperty("znj", CarFiles.num(late));
        o.addProperty("fwf", CarFiles.num(fee));
        o.addProperty("couponId", couponId);
        o.addProperty("couponMoney", CarFiles.num(coupon));
        o.addProperty("payMoney", CarFiles.num(Math.max(0, fines + late + fee - coupon)));
        o.addProperty("goodsName", "0".equals(busiType) ? "车辆违法代缴" : "驾驶证违法代缴");
        o.addProperty("payStatus", "0");
        o.addProperty("payStatusName", "待支付");
        o.addProperty("payType", "");
        o.addProperty("createTime", CarFiles.now());
        Store.add(ORDERS, "orderSn", o);
        return o;
    }

    private static Object orderAnswer(JsonObject order, boolean lzy) {
        JsonObject a = Ans.ok(Ans.pick(order, "busiType", "goodsName", "orderSn", "payMoney"));
        a.addProperty("code", "000");
        a.addProperty("orderSn", s(order, "orderSn"));
        return a;
    }

    private static JsonObject failBoth(String message) {
        return Ans.fail(message);
    }

    /** {code:"000", orderInfo:{...}}: one order (busiType, orderSn). */
    private static Object orderInfo(Req req) {
        JsonObject o = Store.find(ORDERS, "orderSn", req.p("orderSn"));
        if (o == null) {
            return Ans.code("001", "订单不存在");
        }
        JsonObject a = Ans.code("000", "成功");
        JsonObject info = o.deepCopy();
        info.addProperty("vehnum", s(o, "owner"));
        a.add("orderInfo", info);
        return a;
    }

    /** {code:"000", orderList:[...]}: the orders of a plate (hphm) for the member. */
    private static Object searchOrders(Req req) {
        String hphm = req.p("hphm").toUpperCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.where(ORDERS, "owner", hphm)) {
            if (req.member().isEmpty() || req.member().equals(s(o, "memberId"))) {
                JsonObject c = o.deepCopy();
                c.addProperty("vehnum", hphm);
                list.add(c);
            }
        }
        JsonObject a = Ans.code("000", "成功");
        a.add("orderList", list);
        return a;
    }

    /**
     * updateType 2: an order for the violations given (VioOrderDb), {code:"000", orderSn}; any
     * other: the app's report of a payment (payType, payStatus, payCredential). That report is
     * kept, but only the payment channel's notice could mark the order paid; it stays unpaid.
     */
    private static Object updateOrder(Req req) {
        if ("2".equals(req.p("updateType"))) {
            Object made = "1".equals(req.p("busiType")) ? driverOrder(req, false) : carOrder(req, false);
            return made;
        }
        JsonObject o = Store.find(ORDERS, "orderSn", req.p("orderSn"));
        if (o == null) {
            return Ans.code("001", "订单不存在");
        }
        synchronized (Store.table(ORDERS)) {
            o.addProperty("payType", req.p("payType"));
            o.addProperty("reportedPayStatus", req.p("payStatus"));
            o.addProperty("payCredential", req.p("payCredential"));
        }
        JsonObject a = Ans.code("000", "订单待支付");
        a.addProperty("orderSn", s(o, "orderSn"));
        a.addProperty("payStatus", s(o, "payStatus"));
        return a;
    }

    /**
     * Before paying (orderSn, payType, payMoney): contains "no" when none of the order's violations
     * is in another unpaid order and the money agrees; payResult is the WeChat prepay payload.
     */
    private static Object payCheck(Req req) {
        JsonObject o = Store.find(ORDERS, "orderSn", req.p("orderSn"));
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        boolean clash = false;
        for (JsonObject other : Store.where(ORDERS, "owner", s(o, "owner"))) {
            if (other != o && "0".equals(s(other, "payStatus"))) {
                Set<String> common = items(other);
                common.retainAll(items(o));
                clash |= !common.isEmpty();
            }
        }
        if (!"0".equals(s(o, "payStatus"))) {
            clash = true;
        }
        String payResult = "";
        if ("3".equals(req.p("payType")) || "wx".equalsIgnoreCase(req.p("payType"))) {
            payResult = prepay(o).toString();
        }
        return Ans.ok(Ans.obj("contains", clash ? "yes" : "no", "payResult", payResult));
    }

    /** The parameters a WeChat payment of the order takes; the order stays unpaid. */
    private static JsonObject prepay(JsonObject order) {
        // This stub makes the prepay id from the order number and never calls WeChat; with WeChat
        // Pay, a prepay id is issued by WeChat in answer to an order placed with it.
        String prepayId = "wx" + s(order, "orderSn");
        synchronized (Store.table(ORDERS)) {
            order.addProperty("prepayId", prepayId);
        }
        // appid and partnerid are always empty here, and sign is the string hash of the prepay id
        // and money; in WeChat Pay the app payment is signed over these parameters with the
        // merchant's key.
        return Ans.obj("appid", "", "partnerid", "", "prepayid", prepayId, "noncestr", Store.newId(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay",
                "sign", Integer.toHexString((prepayId + s(order, "payMoney")).hashCode()));
    }

    /**
     * WeChat prepay for an order of this part (violations, maintenance packages) or of the shop
     * ("orders"): {resultData:{wxPayResult:{prepayId}}}; money must be the order's.
     */
    private static Object wechat(Req req) {
        String sn = req.p("orderSn");
        JsonObject o = Store.find(ORDERS, "orderSn", sn);
        if (o == null) {
            o = Store.find(CarFilesShop.PKG_ORDERS, "orderSn", sn);
        }
        if (o == null) {
            o = Store.find("orders", "orderSn", sn);
        }
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        if (o.has("payMoney") && req.has("money") && Math.abs(CarFiles.dbl(s(o, "payMoney")) - req.d("money", -1)) > 0.005) {
            return Ans.fail("支付金额与订单不符");
        }
        JsonObject pay = prepay(o);
        return Ans.ok(Ans.obj("wxPayResult", Ans.obj("prepayId", pay.toString())));
    }

    // ---- driving licences ----

    /** Bind (cardid) or change (memberId, drvBindId) the member's licence: {resultData:{drvbindinfo:{...}}}. */
    private static Object bindDriver(Req req, boolean change) {
        String member = req.first("memberId", "cardid", "memberid");
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        String xm = req.p("xm");
        String jszh = req.p("jszh").toUpperCase(Locale.ROOT);
        String dabh = req.p("dabh").toUpperCase(Locale.ROOT);
        if (xm.isEmpty()) {
            return Ans.fail("请输入驾驶人姓名");
        }
        if (!jszh.matches("\\d{17}[0-9X]")) {
            return Ans.fail("驾驶证号有误，请检查");
        }
        if (!dabh.matches("\\d{12}")) {
            return Ans.fail("档案编号有误，请检查");
        }
        JsonObject d;
        if (change) {
            d = Store.find(CarFiles.DRIVERS, "drvBindId", req.p("drvBindId"));
            if (d == null || !member.equals(s(d, "memberId"))) {
                return Ans.fail("该驾驶证不存在");
            }
        } else {
            d = Store.find(CarFiles.DRIVERS, "memberId", member);
            if (d != null) {
                return Ans.fail("您已绑定驾驶证");
            }
            d = new JsonObject();
            d.addProperty("memberId", member);
            d.addProperty("jszImage", "");
        }
        synchronized (Store.table(CarFiles.DRIVERS)) {
            d.addProperty("xm", xm);
            d.addProperty("jszh", jszh);
            d.addProperty("dabh", dabh);
            d.addProperty("firstGetDate", req.p("firstBindDate"));
            d.addProperty("getCardCity", req.p("getCardCity"));
            d.addProperty("remindNJ", req.p("remindNJ"));
            if (req.has("jszImage")) {
                d.addProperty("jszImage", Files.url(req.p("jszImage")));
            }
        }
        if (!change) {
            Store.add(CarFiles.DRIVERS, "drvBindId", d);
        }
        return Ans.ok(Ans.obj("drvbindinfo", d.deepCopy()));
    }

    /** The licence's state and points from its records. */
    private static JsonObject driverinfo(String jszh, JsonObject d) {
        int points = 0;
        int count = 0;
        double fines = 0;
        boolean canDeal = false;
        for (JsonObject v : driverViolations(jszh)) {
            if (!"2".equals(s(v, "ifDeal"))) {
                points += (int) CarFiles.dbl(s(v, "wfjfs"));
                fines += CarFiles.dbl(s(v, "fkje"));
                count++;
                canDeal |= "1".equals(s(v, "ifCanDeal"));
            }
        }
        String first = s(d, "firstGetDate");
        String clean = "";
        java.util.Date f = CarFiles.date(first);
        if (f != null) {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(f);
            java.util.Calendar now = java.util.Calendar.getInstance();
            c.set(java.util.Calendar.YEAR, now.get(java.util.Calendar.YEAR));
            if (c.before(now)) {
                c.add(java.util.Calendar.YEAR, 1);
            }
            clean = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
        }
        return Ans.obj("zt", points >= 12 ? "满分" : "正常", "ifCanDeal", canDeal ? "1" : "0", "xm", s(d, "xm"),
                "wfjf", String.valueOf(points), "jszh", jszh, "getCardCity", s(d, "getCardCity"),
                "dabh", s(d, "dabh"), "cleanDate", clean, "firstGetDate", first, "nsrq", clean,
                "hzrq", first, "vioCounts", String.valueOf(count), "fkjeTotal", CarFiles.num(fines),
                "jfTotal", String.valueOf(points));
    }

    /** jszh, dabh, xm: {resultData:{driverinfo:{...}, vioinfoList:[...]}}; name and file number must match the bound licence. */
    private static Object driverVio(Req req) {
        String jszh = req.p("jszh").toUpperCase(Locale.ROOT);
        if (jszh.isEmpty()) {
            return Ans.fail("请输入驾驶证号");
        }
        JsonObject d = Store.find(CarFiles.DRIVERS, "jszh", jszh);
        if (d == null) {
            return Ans.fail("请先绑定驾驶证");
        }
        if (!req.p("dabh").equalsIgnoreCase(s(d, "dabh")) || (req.has("xm") && !req.p("xm").equals(s(d, "xm")))) {
            return Ans.fail("驾驶证信息有误，请检查");
        }
        return Ans.ok(Ans.obj("driverinfo", driverinfo(jszh, d), "vioinfoList", Ans.arr(driverViolations(jszh))));
    }

    /** DriverDb.getDravingData: {code:"000", driverinfo:"{...}" (as text)} for the member's licence. */
    private static Object driverInfo(Req req) {
        JsonObject d = Store.find(CarFiles.DRIVERS, "memberId", req.member());
        if (d == null) {
            return Ans.code("001", "请先绑定驾驶证");
        }
        JsonObject a = Ans.code("000", "成功");
        a.addProperty("driverinfo", driverinfo(s(d, "jszh"), d).toString());
        return a;
    }
}
