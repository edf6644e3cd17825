package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import static server.Shop.integer;
import static server.Shop.money;
import static server.Shop.num;
import static server.Shop.str;

/**
 * Part of the replacement of the app's own server, part "driving" (DrivingShop registers it): the
 * order presenters' calls (OrderDetailPresenter, OrderTravelDetailPresenter,
 * OrderValidateCarPresenter) on the shop's "orders" rows (see ShopOrders for their fields). What
 * they change is kept on the row, so the shop's lists and details see it: refundState "1" and
 * applyReason (a refund asked for; only the shop's staff would grant it), subcribeTime (a booked
 * visit of a paid store service), orderState "40" and receiveTime (receipt confirmed). An agency
 * order (orderType "2") also carries socialOrderState, its agent, confirmCode and socialStates
 * ([{orderState, createDate}], the times of its steps). Nothing here pays an order.
 */
final class DrivingShopOrders {
    private DrivingShopOrders() {
    }

    static void register() {
        Server.on("/v4/shop/order/getOrderDetail", DrivingShopOrders::detail);
        Server.on("/v4/shop/order/subcribeOrderConsume", DrivingShopOrders::subscribe);
        Server.on("/v4/shop/order/confimLogisticState", DrivingShopOrders::confirmReceipt);
        Server.on("/v4/shop/order/applyRefundOrder", DrivingShopOrders::applyRefund);
        Server.on("/v4/shop/order/cancleRefundOrder", DrivingShopOrders::cancelRefund);
        Server.on("/v4/shop/order/validSpecialCarOrder", DrivingShopOrders::validSpecial);
        Server.under("/v4/agent/social/order/update", DrivingShopOrders::updateSocialState);
        Server.under("/v4/agent/social/order/state", DrivingShopOrders::socialStates);
    }

    private static boolean paid(JsonObject o) {
        String s = str(o, "orderState");
        return "20".equals(s) || "30".equals(s) || "40".equals(s);
    }

    /** The member's order by orderId (or orderSn); null when it is not theirs, deleted or unknown. */
    private static JsonObject order(Req req) {
        JsonObject o = req.has("orderId") ? Store.find("orders", "orderId", req.p("orderId")) : null;
        if (o == null && req.has("orderSn")) {
            o = Store.find("orders", "orderSn", req.p("orderSn"));
        }
        if (o == null || "1".equals(str(o, "deleted")) || !req.p("memberId").equals(str(o, "memberId"))) {
            return null;
        }
        return o;
    }

    /** The state code the detail screens read: the shop's list code, "5" once a paid service is booked. */
    private static String state(JsonObject o) {
        String s = ShopOrders.newState(o);
        return "4".equals(s) && !str(o, "subcribeTime").isEmpty() ? "5" : s;
    }

    private static String day(String shopDate) {
        return shopDate.replace(".", "-");
    }

    private static JsonArray traces(JsonObject o) {
        if (!str(o, "expNo").isEmpty()) {
            for (JsonObject t : Store.table("shopLogistics")) {
                if (str(t, "expCode").equalsIgnoreCase(str(o, "expCode")) && str(t, "expNo").equals(str(o, "expNo"))) {
                    return t.getAsJsonArray("Traces").deepCopy();
                }
            }
        }
        return new JsonArray();
    }

    private static String evaluateTime(JsonObject o) {
        String time = "";
        for (JsonObject e : Store.where("shopEvaluations", "orderSn", str(o, "orderSn"))) {
            time = str(e, "evaluateTime").compareTo(time) > 0 ? str(e, "evaluateTime") : time;
        }
        return time;
    }

    /** memberId, orderId (orderSn), lat/lng of the member: OrderDetailEntity of the order. */
    private static Object detail(Req req) {
        if (req.p("memberId").isEmpty()) {
            return Ans.fail("请先登录");
        }
        if (req.p("orderId").isEmpty() && req.p("orderSn").isEmpty()) {
            return Ans.fail("订单号异常");
        }
        JsonObject o = order(req);
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        if ("0".equals(str(o, "orderState"))) {
            return Ans.fail("订单已取消");
        }
        JsonObject s = Shop.store(str(o, "storeId"));
        JsonArray goods = o.getAsJsonArray("goods");
        JsonObject first = goods.size() == 0 ? new JsonObject() : goods.get(0).getAsJsonObject();
        int count = 0;
        for (JsonElement e : goods) {
            count += integer(e.getAsJsonObject(), "goodsNum");
        }
        boolean one = goods.size() <= 1;
        String service = "5".equals(str(o, "busiType")) ? "0" : "1";
        JsonObject d = Ans.obj("orderId", str(o, "orderId"), "orderSn", str(o, "orderSn"), "orderState", state(o),
                "orderCatagory", service, "orderType", str(o, "orderType"), "goodsType", str(o, "goodsType"), "goodsBelong", "1",
                "busiType", str(o, "busiType"), "busiTypeCode", str(o, "busiType"), "busiTypeGoodsName", str(first, "goodsName"),
                "goodsId", str(first, "goodsId"), "goodsCommonId", str(first, "goodsCommonId"),
                "goodsCommonName", one ? str(first, "goodsName") : str(first, "goodsName") + "等" + goods.size() + "件商品",
                "goodsName", one ? str(first, "goodsSpec") : "共" + count + "件",
                "goodsImage", Shop.image(str(first, "goodsImage")),
                "goodsPrice", one ? str(first, "goodsPrice") : str(o, "goodsAmount"),
                "goodsNum", String.valueOf(one ? count : 1), "goodsVipPrice", str(o, "goodsAmount"),
                "goodsFreight", str(o, "shippingFee"), "payMoney", str(o, "orderAmount"), "totalMoney", str(o, "orderAmount"),
                "isTotalOrder", "false", "vipMoney", "0", "goodsDiscountAmount", "0", "vipDiscountAmount", "0", "seckillAmount", "0",
                "coinUseCount", "0", "coinMultiple", "", "evaluateCoin", "", "orderFrom", "0", "specialPrice", "",
                "paymentCode", str(o, "paymentCode"), "payTime", str(o, "paymentTime"), "addTime", str(o, "addTime"),
                "storeId", str(o, "storeId"), "storeName", str(o, "storeName"), "storeTel", str(o, "storeTel"),
                "storeAddress", str(s, "storeAddress"), "storeImage", Shop.image(str(s, "storeImage")), "lat", str(s, "lat"),
                "lng", str(s, "lng"), "telephone", str(o, "storeTel"),
                "name", str(o, "name"), "mobile", str(o, "mobile"), "address", str(o, "area") + str(o, "detailAddress"),
                "logisticName", str(o, "expName"), "logisticNum", str(o, "expNo"), "logisticsTime", str(o, "shipDate"),
                "traces", traces(o), "evaluateTime", evaluateTime(o),
                "consumeCode", paid(o) ? str(o, "ticketSn") : "", "codeUrls", new JsonArray(), "peoples", new JsonArray(),
                "time", str(o, "consumeTime").isEmpty() ? str(o, "subcribeTime") : str(o, "consumeTime"),
                "validTime", str(o, "validStart").isEmpty() ? "" : str(o, "validStart") + "-" + str(o, "validDate"),
                "validStart", day(str(o, "validStart")), "validDate", day(str(o, "validDate")),
                "isRefund", String.valueOf(("20".equals(str(o, "orderState")) || "30".equals(str(o, "orderState")))
                        && str(o, "refundState").isEmpty()),
                "applyReason", str(o, "applyReason"), "failReason", str(o, "refundFailReason"),
                "refundMoney", "2".equals(str(o, "refundState")) ? str(o, "orderAmount") : "",
                "orderMemo", str(o, "buyerMsg"), "distance", "");
        if (req.has("lat") && req.has("lng") && s != null) {
            d.addProperty("distance", String.format("%.2f", Shop.distanceKm(req.d("lat", 0), req.d("lng", 0),
                    num(s, "lat").doubleValue(), num(s, "lng").doubleValue())));
        }
        for (String f : new String[]{"socialOrderState", "socialAgentName", "socialAgentMobile", "confirmCode", "carNumber",
                "fetchCarDate", "fetchCarAddress", "stillCarAddress", "specialCarnum", "specialCarDate", "licenseFront", "licenseReverse"}) {
            d.addProperty(f, str(o, f));
        }
        return Ans.ok(d);
    }

    private static JsonObject done(String message) {
        JsonObject ok = Ans.ok(null);
        ok.addProperty("message", message);
        return ok;
    }

    /** memberId, orderId, storeId, subcribeTime (yyyy-MM-dd HH:mm:ss): books the visit of a paid store service. */
    private static Object subscribe(Req req) {
        JsonObject o = order(req);
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        if (!"5".equals(str(o, "busiType"))) {
            return Ans.fail("该订单无需预约");
        }
        if (!str(o, "storeId").equals(req.p("storeId"))) {
            return Ans.fail("预约商家有误");
        }
        Date when;
        try {
            when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(req.p("subcribeTime"));
        } catch (ParseException e) {
            return Ans.fail("请选择预约时间");
        }
        String dayOf = new SimpleDateFormat("yyyy-MM-dd").format(when);
        synchronized (Store.table("orders")) {
            if (!paid(o)) {
                return Ans.fail("订单未支付，无法预约");
            }
            if (!"20".equals(str(o, "orderState"))) {
                return Ans.fail("订单已消费，无需预约");
            }
            if ("1".equals(str(o, "refundState"))) {
                return Ans.fail("订单退款中，无法预约");
            }
            if (dayOf.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0) {
                return Ans.fail("预约时间已过，请重新选择");
            }
            if (!str(o, "validDate").isEmpty() && dayOf.compareTo(day(str(o, "validDate"))) > 0) {
                return Ans.fail("预约时间超出订单有效期");
            }
            o.addProperty("subcribeTime", req.p("subcribeTime"));
        }
        return done("预约成功");
    }

    /** memberId, orderId: the member has received a shipped order. */
    private static Object confirmReceipt(Req req) {
        JsonObject o = order(req);
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        synchronized (Store.table("orders")) {
            if ("40".equals(str(o, "orderState"))) {
                return Ans.fail("订单已确认收货");
            }
            if (!"30".equals(str(o, "orderState"))) {
                return Ans.fail("订单尚未发货");
            }
            if ("1".equals(str(o, "refundState"))) {
                return Ans.fail("订单退款中，请先取消退款");
            }
            o.addProperty("orderState", "40");
            o.addProperty("receiveTime", Shop.now());
        }
        return done("已确认收货");
    }

    /** memberId, orderId, applyReason, orderFrom: asks for the refund of a paid order not yet finished. */
    private static Object applyRefund(Req req) {
        JsonObject o = order(req);
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        if (req.p("applyReason").isEmpty()) {
            return Ans.fail("请选择退款原因");
        }
        synchronized (Store.table("orders")) {
            if (!paid(o)) {
                return Ans.fail("订单未支付，无需退款");
            }
            if ("40".equals(str(o, "orderState"))) {
                return Ans.fail("订单已完成，不能申请退款");
            }
            if (!str(o, "refundState").isEmpty()) {
                return Ans.fail("1".equals(str(o, "refundState")) ? "退款申请已提交，请勿重复申请" : "订单已退款");
            }
            if (new BigDecimal(money(num(o, "orderAmount"))).signum() == 0) {
                return Ans.fail("该订单无可退金额");
            }
            o.addProperty("refundState", "1");
            o.addProperty("applyReason", req.p("applyReason"));
            o.addProperty("refundApplyTime", Shop.now());
            o.addProperty("refundFailReason", "");
        }
        return done("申请退款成功");
    }

    /** memberId, orderId: withdraws the refund asked for. */
    private static Object cancelRefund(Req req) {
        JsonObject o = order(req);
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        synchronized (Store.table("orders")) {
            if (!"1".equals(str(o, "refundState"))) {
                return Ans.fail("2".equals(str(o, "refundState")) ? "订单已退款" : "该订单没有退款申请");
            }
            o.addProperty("refundState", "");
            o.addProperty("applyReason", "");
        }
        return done("取消退款成功");
    }

    /** ?goodsId&storeId: resultData "true" while the goods is still sold at that store (in stock, within its dates). */
    private static Object validSpecial(Req req) {
        JsonObject g = Shop.goods(req.p("goodsId"));
        if (g == null || !str(g, "storeId").equals(req.p("storeId"))) {
            return Ans.fail("商品不存在");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean open = integer(g, "goodsStorage") > 0 && (str(g, "goodDtime").isEmpty() || day(str(g, "goodDtime")).compareTo(today) >= 0)
                && (str(g, "goodKtime").isEmpty() || day(str(g, "goodKtime")).compareTo(today) <= 0);
        return Ans.ok(String.valueOf(open));
    }

    private static JsonObject agencyOrder(String orderSn) {
        JsonObject o = Store.find("orders", "orderSn", orderSn);
        return o == null || "1".equals(str(o, "deleted")) ? null : o;
    }

    /** .../update/{orderSn}, state 3: the member confirms the agent has fetched the car. */
    private static Object updateSocialState(Req req) {
        JsonObject o = agencyOrder(req.rest);
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        if (!"2".equals(str(o, "orderType"))) {
            return Ans.fail("该订单不是代办服务订单");
        }
        if (!"3".equals(req.p("state"))) {
            return Ans.fail("订单状态有误");
        }
        synchronized (Store.table("orders")) {
            if (!"2".equals(str(o, "socialOrderState"))) {
                return Ans.fail(str(o, "socialOrderState").compareTo("2") > 0 ? "已确认取车" : "管车侠尚未到达，不能确认取车");
            }
            o.addProperty("socialOrderState", "3");
            if (str(o, "confirmCode").isEmpty()) {
                o.addProperty("confirmCode", String.valueOf(100000 + (int) (Math.random() * 900000)));
            }
            if (!o.has("socialStates")) {
                o.add("socialStates", new JsonArray());
            }
            o.getAsJsonArray("socialStates").add(Ans.obj("orderState", "3", "createDate", Shop.now()));
        }
        return done("取车成功");
    }

    /** .../state/{orderSn}: the times of the agency order's steps (none for other orders). */
    private static Object socialStates(Req req) {
        JsonObject o = agencyOrder(req.rest);
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        synchronized (Store.table("orders")) {
            return Ans.ok(o.has("socialStates") ? o.getAsJsonArray("socialStates").deepCopy() : new JsonArray());
        }
    }
}
