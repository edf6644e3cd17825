package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Shop.integer;
import static server.Shop.money;
import static server.Shop.num;
import static server.Shop.str;

/**
 * Part of the replacement of the app's own server, part "shop" (Shop registers it): orders, the
 * payment parameters handed to WeChat, payment records (back oil) and logistics.
 * <p>
 * A row of "orders": orderId, orderSn, paySn, memberId, storeId, storeName, storeTel, busiType
 * ("4" goods sent by courier, "5" served at the store with a consumption code), goodsType, goods
 * (array of goodsId, goodsCommonId, goodsName, goodsJingle, goodsImage, goodsPrice, goodsNum,
 * goodsSpec, goodsType), goodsAmount, shippingFee, orderAmount (what is to be paid), orderState
 * ("10" unpaid, "0" cancelled, "20" paid, "30" shipped, "40" received), evaluateState "0"/"1",
 * refundState ("" none, "1" asked, "2" refunded), name, mobile, area, detailAddress, buyerMsg,
 * invoiceTitle, addTime, paymentCode, expCode, expName, expNo, shipDate, ticketSn, validStart,
 * validDate, cancelReason, deleted (paid ones also paymentTime). Nothing here pays an order: the payment parameters are made,
 * the order stays unpaid ("10") until a payment notice, which this replacement never gets; the seed's orders were paid before.
 */
final class ShopOrders {
    private ShopOrders() {
    }

    static void register() {
        Server.on("/v4/shop/order/create", ShopOrders::create);
        Server.on("/v4/shop/order/update", req -> update(req, false));
        Server.on("/v4/pkg/order/update", req -> update(req, true));
        Server.under("/v4/myOrders/cancelOrder", ShopOrders::cancelByPath);
        Server.on("/v4/shop/pay/wxPrepay", ShopOrders::wxPrepay);
        Server.on("/v4/shop/order/list", ShopOrders::oldList);
        Server.on("/v4/shop/order/orderList", ShopOrders::list);
        Server.on("/v4/shop/order/goodsInfo", ShopOrders::goodsInfo);
        Server.on("/v4/shop/order/verifInfo", ShopOrders::verifInfo);
        Server.on("/v4/shop/order/businessInfo", ShopOrders::businessInfo);
        Server.on("/v4/shop/backOil/consume", ShopOrders::backOilConsume);
        Server.on("/v4/shop/logistics/info", ShopOrders::logistics);
        Server.on("/ec/appWap/logistics/logisticsInfo", ShopOrders::logisticsPage);
    }

    static List<JsonObject> ordersOf(String member) {
        List<JsonObject> list = Store.filter("orders", o -> member.equals(str(o, "memberId")) && !"1".equals(str(o, "deleted")));
        list.sort((a, b) -> str(b, "addTime").compareTo(str(a, "addTime")) != 0 ? str(b, "addTime").compareTo(str(a, "addTime"))
                : str(b, "orderSn").compareTo(str(a, "orderSn")));
        return list;
    }

    static boolean hasBought(String member, String goodsId) {
        for (JsonObject o : ordersOf(member)) {
            if (!"0".equals(str(o, "orderState"))) {
                for (JsonElement g : o.getAsJsonArray("goods")) {
                    if (goodsId.equals(str(g.getAsJsonObject(), "goodsId"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static void evaluated(JsonObject order) {
        synchronized (Store.table("orders")) {
            order.addProperty("evaluateState", "1");
        }
    }

    private static String newSn() {
        String id = Store.newId();
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id.substring(Math.max(0, id.length() - 4));
    }

    /**
     * goodsId "a|b|c", addressId, buyType "0" (the cart: counts from the member's cart) or "1"
     * (one goods: number), buyerMsg, invoiceTitleType/invoiceTitle. One order a store, one paySn;
     * stock checked and taken; shipping as the seed's shopShipping says.
     */
    private static Object create(Req req) {
        JsonObject address = Store.find("addresses", "id", req.p("addressId"));
        if (address == null) {
            return Shop.code001("请选择收货地址");
        }
        String member = str(address, "memberId");
        boolean single = "1".equals(req.p("buyType"));
        String[] ids = req.p("goodsId").isEmpty() ? new String[0] : req.p("goodsId").split("\\|");
        if (ids.length == 0) {
            return Shop.code001("请选择商品");
        }
        if (single && !"".equals(req.p("invoiceTitleType")) && req.p("invoiceTitle").isEmpty()) {
            return Shop.code001("发票抬头为空");
        }
        List<JsonObject> goodsRows = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (String id : ids) {
            JsonObject g = Shop.goods(id);
            if (g == null) {
                return Shop.code001("商品不存在或已下架");
            }
            int count;
            if (single) {
                count = req.i("number", 0);
                if (count < 1) {
                    return Shop.code001("购买数量有误");
                }
            } else {
                JsonObject line = null;
                for (JsonObject c : Shop.cartOf(member)) {
                    if (id.equals(str(c, "goodsId"))) {
                        line = c;
                    }
                }
                if (line == null) {
                    return Shop.code001("购物车中没有" + str(g, "goodsName"));
                }
                count = integer(line, "goodsNum");
            }
            goodsRows.add(g);
            counts.add(count);
        }
        List<JsonObject> goodsTable = Store.table("goods");
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        String paySn = newSn();
        synchronized (goodsTable) {
            for (int i = 0; i < goodsRows.size(); i++) {
                if (integer(goodsRows.get(i), "goodsStorage") < counts.get(i)) {
                    return Shop.code001(str(goodsRows.get(i), "goodsName") + "库存不足，仅剩" + integer(goodsRows.get(i), "goodsStorage") + "件");
                }
            }
            BigDecimal all = BigDecimal.ZERO;
            for (int i = 0; i < goodsRows.size(); i++) {
                JsonObject g = goodsRows.get(i);
                g.addProperty("goodsStorage", String.valueOf(integer(g, "goodsStorage") - counts.get(i)));
                JsonObject s = Shop.store(str(g, "storeId"));
                JsonObject order = orders.get(str(g, "storeId"));
                if (order == null) {
                    order = Ans.obj("orderId", Store.newId(), "orderSn", newSn(), "paySn", paySn, "memberId", member,
                            "storeId", str(g, "storeId"), "storeName", str(s, "storeName"), "storeTel", str(s, "storeTel"),
                            "busiType", "2".equals(str(g, "goodsType")) ? "5" : "4", "goodsType", str(g, "goodsType"),
                            "orderType", "1", "goods", new JsonArray(), "orderState", "10", "evaluateState", "0", "refundState", "",
                            "name", str(address, "name"), "mobile", str(address, "mobile"), "area", str(address, "area").replace("|", ""),
                            "detailAddress", str(address, "detailAddress"), "buyerMsg", req.p("buyerMsg"),
                            "invoiceTitle", req.p("invoiceTitle"), "addTime", Shop.now(), "paymentCode", "",
                            "expCode", "", "expName", "", "expNo", "", "shipDate", "", "ticketSn", "",
                            "validStart", str(g, "goodKtime"), "validDate", str(g, "goodDtime"), "cancelReason", "", "deleted", "0");
                    orders.put(str(g, "storeId"), order);
                }
                JsonObject line = Ans.pick(g, "goodsId", "goodsCommonId", "goodsName", "goodsJingle", "goodsImage", "goodsPrice",
                        "goodsSpec", "goodsType");
                line.addProperty("goodsNum", String.valueOf(counts.get(i)));
                order.getAsJsonArray("goods").add(line);
                BigDecimal lineAmount = num(g, "goodsPrice").multiply(new BigDecimal(counts.get(i)));
                order.addProperty("goodsAmount", money(num(order, "goodsAmount").add(lineAmount)));
                all = all.add(lineAmount);
            }
            JsonObject shipping = Store.seeded("shopShipping") == null ? new JsonObject() : Store.seeded("shopShipping").getAsJsonObject();
            BigDecimal fee = all.compareTo(num(shipping, "freeFrom")) < 0 ? num(shipping, "fee") : BigDecimal.ZERO;
            boolean first = true;
            for (JsonObject order : orders.values()) {
                order.addProperty("shippingFee", money(first ? fee : BigDecimal.ZERO));
                order.addProperty("orderAmount", money(num(order, "goodsAmount").add(num(order, "shippingFee"))));
                if ("5".equals(str(order, "busiType"))) {
                    order.addProperty("ticketSn", String.valueOf(10000000 + Math.abs(str(order, "orderSn").hashCode() % 90000000)));
                }
                first = false;
                Store.add("orders", "orderId", order);
            }
        }
        if (!single) {
            List<JsonObject> cart = Store.table("shopCarts");
            synchronized (cart) {
                for (String id : ids) {
                    cart.removeIf(c -> member.equals(str(c, "memberId")) && id.equals(str(c, "goodsId")));
                }
            }
        }
        JsonArray sns = new JsonArray();
        for (JsonObject order : orders.values()) {
            sns.add(str(order, "orderSn"));
        }
        JsonArray list = new JsonArray();
        list.add(Ans.obj("paySn", paySn, "orderSnList", sns));
        JsonObject o = Shop.code000("下单成功");
        o.add("orderSnList", list);
        return o;
    }

    /** Gives the stock of a cancelled order back. */
    private static void restock(JsonObject order) {
        List<JsonObject> goodsTable = Store.table("goods");
        synchronized (goodsTable) {
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject g = Shop.goods(str(e.getAsJsonObject(), "goodsId"));
                if (g != null) {
                    g.addProperty("goodsStorage", String.valueOf(integer(g, "goodsStorage") + integer(e.getAsJsonObject(), "goodsNum")));
                }
            }
        }
    }

    /** Cancels an unpaid order: null when done, else why not. */
    static String cancel(JsonObject order, String reason) {
        synchronized (Store.table("orders")) {
            if (!"10".equals(str(order, "orderState"))) {
                return "0".equals(str(order, "orderState")) ? "订单已取消" : "订单已支付，不能取消";
            }
            order.addProperty("orderState", "0");
            order.addProperty("cancelReason", reason);
        }
        restock(order);
        return null;
    }

    private static JsonObject findOrder(Req req, String sn) {
        JsonObject order = Store.find("orders", "orderSn", sn);
        String member = Shop.member(req);
        if (order == null || "1".equals(str(order, "deleted")) || (!member.isEmpty() && !member.equals(str(order, "memberId")))) {
            return null;
        }
        return order;
    }

    /**
     * type 0: the app's report of a payment (the order stays as it is: only a payment notice pays
     * it); 1: cancel (reason); 2: delete a cancelled or finished order; 3: confirm receipt.
     */
    private static Object update(Req req, boolean pkg) {
        String type = req.p("type");
        if ("0".equals(type)) {
            JsonObject order = Store.find("orders", "paySn", req.p("paySn"));
            if (order == null) {
                order = Store.find("orders", "orderSn", req.p("orderSn").split("_")[0]);
            }
            return order == null ? Shop.code001("订单不存在") : Shop.code000("10".equals(str(order, "orderState"))
                    ? "未收到支付结果，订单仍为待付款" : "订单状态已更新");
        }
        JsonObject order = findOrder(req, req.p("orderSn"));
        if (order == null) {
            return Shop.code001("订单不存在");
        }
        if ("1".equals(type)) {
            String why = cancel(order, req.p("reason"));
            return why == null ? Shop.code000("订单已取消") : Shop.code001(why);
        }
        if ("2".equals(type)) {
            synchronized (Store.table("orders")) {
                if (!"0".equals(str(order, "orderState")) && !"40".equals(str(order, "orderState"))) {
                    return Shop.code001("未完成的订单不能删除");
                }
                order.addProperty("deleted", "1");
            }
            return Shop.code000("订单已删除");
        }
        if ("3".equals(type)) {
            synchronized (Store.table("orders")) {
                if (!"30".equals(str(order, "orderState"))) {
                    return Shop.code001("订单尚未发货");
                }
                order.addProperty("orderState", "40");
            }
            return Shop.code000("已确认收货");
        }
        return Shop.code001(pkg ? "套餐订单操作有误" : "订单操作有误");
    }

    /** .../cancelOrder/{orderSn} */
    private static Object cancelByPath(Req req) {
        JsonObject order = findOrder(req, req.rest);
        if (order == null) {
            return Ans.fail("订单不存在");
        }
        String why = cancel(order, req.p("reason"));
        if (why != null) {
            return Ans.fail(why);
        }
        JsonObject ok = Ans.ok(null);
        ok.addProperty("message", "取消订单成功");
        return ok;
    }

    /**
     * orderSn (a paySn with snType 0, order numbers joined by "_" with snType 1), fee: the WeChat
     * payment parameters for the unpaid orders' amount. The payment is kept as not paid.
     */
    private static Object wxPrepay(Req req) throws Exception {
        List<JsonObject> orders = new ArrayList<>();
        if ("0".equals(req.p("snType"))) {
            orders = Store.where("orders", "paySn", req.p("orderSn"));
        } else {
            for (String sn : req.p("orderSn").split("_")) {
                JsonObject o = Store.find("orders", "orderSn", sn);
                if (o != null) {
                    orders.add(o);
                }
            }
        }
        if (orders.isEmpty()) {
            return Shop.code001("订单不存在");
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            if (!"10".equals(str(o, "orderState"))) {
                return Shop.code001("订单" + str(o, "orderSn") + "不是待付款状态");
            }
            total = total.add(num(o, "orderAmount"));
        }
        if (req.has("fee") && new BigDecimal(req.p("fee")).compareTo(total) != 0) {
            return Shop.code001("支付金额与订单金额不符");
        }
        // The prepay id is made up locally in this stub, whereas a real one is issued by WeChat
        // when the order is placed with WeChat Pay. WeChat therefore knows nothing of this
        // payment, and the "shopPayments" record below stays "NOTPAY".
        String prepayId = "wx" + Store.newId() + Long.toHexString(System.nanoTime());
        String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // In this stub, appid and partnerid are fixed values that ignore the request. WeChat Pay,
        // by contrast, accepts only the app's own registered ids.
        JsonObject pay = Ans.obj("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", prepayId,
                "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay");
        StringBuilder s = new StringBuilder();
        for (String k : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            s.append(k).append('=').append(str(pay, k)).append('&');
        }
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder sign = new StringBuilder();
        for (byte b : digest) {
            sign.append(String.format("%02X", b));
        }
        pay.addProperty("sign", sign.toString());
        JsonArray sns = new JsonArray();
        for (JsonObject o : orders) {
            sns.add(str(o, "orderSn"));
        }
        Store.add("shopPayments", "prepayid", Ans.obj("prepayid", prepayId, "orders", sns, "fee", money(total),
                "way", "wechat", "state", "NOTPAY", "addTime", Shop.now()));
        JsonObject o = Shop.code000("成功");
        o.addProperty("wxPayResult", pay.toString());
        return o;
    }

    private static JsonObject firstGoods(JsonObject order) {
        JsonArray goods = order.getAsJsonArray("goods");
        return goods.size() == 0 ? new JsonObject() : goods.get(0).getAsJsonObject();
    }

    private static int goodsCount(JsonObject order) {
        int n = 0;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            n += integer(e.getAsJsonObject(), "goodsNum");
        }
        return n;
    }

    private static String logisticsCompany(JsonObject order) {
        return str(order, "expCode").isEmpty() ? "" : Ans.obj("logisticCode", str(order, "expCode"),
                "logisticName", str(order, "expName")).toString();
    }

    /** The list of MineOrderActivity: &memberId&businessType (3, 4, 5)&pageIndex (from 0)&pageSize. */
    private static Object oldList(Req req) {
        String member = req.has("memberId") ? req.p("memberId") : Shop.member(req);
        String busiType = req.p("businessType");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : ordersOf(member)) {
            if (busiType.isEmpty() || busiType.equals(str(o, "busiType"))) {
                mine.add(o);
            }
        }
        int size = Math.max(1, req.i("pageSize", 20));
        JsonArray content = new JsonArray();
        for (JsonObject o : Store.page(mine, req.i("pageIndex", 0), size, 0)) {
            JsonObject row = Ans.obj("paymentState", "10".equals(str(o, "orderState")) || "0".equals(str(o, "orderState")) ? "0" : "1",
                    "evaluateState", str(o, "evaluateState"), "busiType", str(o, "busiType"), "orderSn", str(o, "orderSn"),
                    "addTime", str(o, "addTime"), "paymentCode", str(o, "paymentCode"), "payMoney", str(o, "orderAmount"),
                    "logisticNum", str(o, "expNo"), "shipdate", str(o, "shipDate"), "logisticsComponeyBO", logisticsCompany(o));
            JsonArray goods = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject line = Ans.obj("goodsId", str(g, "goodsId"), "goodsImage", Shop.image(str(g, "goodsImage")),
                        "goodsCommonName", str(g, "goodsName"), "goodsNum", integer(g, "goodsNum"),
                        "goodsPayPrice", num(g, "goodsPrice").doubleValue(), "goodsPrice", num(g, "goodsPrice").doubleValue(),
                        "orderSn", str(o, "orderSn"), "storeId", str(o, "storeId"), "storeName", str(o, "storeName"),
                        "storeTel", str(o, "storeTel"), "paymentState", str(row, "paymentState"), "goodsSpec", str(g, "goodsSpec"),
                        "sonOrderState", str(o, "orderState"), "effective", String.valueOf(effective(o)),
                        "goodsCommonId", num(g, "goodsCommonId"));
                goods.add(line);
            }
            row.add("goodsList", goods);
            content.add(row);
        }
        return Ans.ok(Ans.obj("pageTotal", (mine.size() + size - 1) / size, "total", mine.size(), "content", content));
    }

    /** A service order can still be used (or paid) until its validity's end date. */
    private static boolean effective(JsonObject o) {
        String end = str(o, "validDate").replace(".", "-");
        return end.isEmpty() || end.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0;
    }

    /** The state code of the newer list (MyOrderListAdapter): 3 unpaid, 4/6 paid, 7 shipped, 8 to review, 9 done, 11 refunding, 1 refunded, 2 expired. */
    static String newState(JsonObject o) {
        String s = str(o, "orderState");
        if ("1".equals(str(o, "refundState"))) {
            return "11";
        }
        if ("2".equals(str(o, "refundState"))) {
            return "1";
        }
        switch (s) {
            case "10":
                return effective(o) ? "3" : "2";
            case "20":
                return "5".equals(str(o, "busiType")) ? "4" : "6";
            case "30":
                return "7";
            case "40":
                return "1".equals(str(o, "evaluateState")) ? "9" : "8";
            default:
                return "";
        }
    }

    /** OrderListFragment: memberId, orderState (0 all, 1 unpaid, 2 to receive, 3 to serve, 4 to review), pageIndex from 0, pageSize. */
    private static Object list(Req req) {
        String member = req.has("memberId") ? req.p("memberId") : Shop.member(req);
        String tab = req.p("orderState");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject o : ordersOf(member)) {
            String s = newState(o);
            boolean in = s.isEmpty() ? false : "1".equals(tab) ? "3".equals(s) : "2".equals(tab) ? "6".equals(s) || "7".equals(s)
                    : "3".equals(tab) ? "4".equals(s) || "5".equals(s) : "4".equals(tab) ? "8".equals(s) : true;
            if (in) {
                chosen.add(o);
            }
        }
        int size = Math.max(1, req.i("pageSize", 20));
        int page = req.i("pageIndex", 0);
        JsonArray content = new JsonArray();
        for (JsonObject o : Store.page(chosen, page, size, 0)) {
            JsonObject g = firstGoods(o);
            content.add(Ans.obj("storeId", str(o, "storeId"), "storeName", str(o, "storeName"), "goodsId", str(g, "goodsId"),
                    "goodsCommonId", str(g, "goodsCommonId"), "goodsCommonName", str(g, "goodsName"), "goodsName", str(g, "goodsName"),
                    "goodsJingle", str(g, "goodsJingle"), "goodsImage", Shop.image(str(g, "goodsImage")), "payMoney", str(o, "orderAmount"),
                    "goodsType", str(o, "goodsType"), "goodsBelong", "1", "orderCatagory", str(o, "busiType"), "orderId", str(o, "orderId"),
                    "orderSn", str(o, "orderSn"), "orderState", newState(o), "validStart", str(o, "validStart"),
                    "validDate", str(o, "validDate"), "evaluateCoin", "", "orderType", str(o, "orderType"),
                    "goodsNum", String.valueOf(goodsCount(o)), "socialOrderState", ""));
        }
        return Ans.ok(Ans.obj("content", content, "offset", String.valueOf(page * size), "pageIndex", String.valueOf(page),
                "pageSize", String.valueOf(size), "pageTotal", String.valueOf((chosen.size() + size - 1) / size),
                "size", String.valueOf(content.size()), "total", String.valueOf(chosen.size())));
    }

    private static JsonObject orderSum(JsonObject o) {
        return Ans.obj("orderAmount", str(o, "goodsAmount"), "payMoney", str(o, "orderAmount"), "discountCash", "0.00",
                "shippingFee", str(o, "shippingFee"));
    }

    /** ?orderSn: a goods order, its address and amounts. */
    private static Object goodsInfo(Req req) {
        JsonObject o = findOrder(req, req.p("orderSn"));
        if (o == null) {
            return Ans.fail("订单不存在");
        }
        JsonObject g = firstGoods(o);
        return Ans.ok(Ans.obj("orderSn", str(o, "orderSn"), "addTime", str(o, "addTime"), "name", str(o, "name"),
                "mobile", str(o, "mobile"), "detailAddress", str(o, "area") + str(o, "detailAddress"),
                "goodsImage", Shop.image(str(g, "goodsImage")), "goodsCommonName", str(g, "goodsName"), "goodsSpec", str(g, "goodsSpec"),
                "goodsPrice", str(g, "goodsPrice"), "goodsNum", str(g, "goodsNum"), "orderSumVO", orderSum(o)));
    }

    /** ?orderSn: a store-service order, its consumption code and its items. */
    private static Object verifInfo(Req req) {
        JsonObject o = findOrder(req, req.p("orderSn"));
        if (o == null || !"5".equals(str(o, "busiType"))) {
            return Ans.fail("订单不存在");
        }
        JsonObject g = firstGoods(o);
        JsonObject s = Shop.store(str(o, "storeId"));
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject line = e.getAsJsonObject();
            items.add(Ans.obj("itemId", str(line, "goodsId"), "itemName", str(line, "goodsName"),
                    "itemNum", str(line, "goodsNum"), "itemLastnum", str(line, "goodsNum")));
        }
        JsonArray tickets = new JsonArray();
        boolean paid = !"10".equals(str(o, "orderState")) && !"0".equals(str(o, "orderState"));
        if (paid) {
            tickets.add(Ans.obj("ticketSn", str(o, "ticketSn"), "effectiveDate", str(o, "validDate"), "itemDetailsVOList", items));
        }
        return Ans.ok(Ans.obj("orderSn", str(o, "orderSn"), "addTime", str(o, "addTime"), "paymentCode", str(o, "paymentCode"),
                "goodsImage", Shop.image(str(g, "goodsImage")), "goodsCommonName", str(g, "goodsName"), "goodsNum", String.valueOf(goodsCount(o)),
                "storeId", str(o, "storeId"), "storeIds", str(o, "storeId"), "storeName", str(o, "storeName"),
                "storeTel", str(o, "storeTel"), "storeAddress", str(s, "storeAddress"), "effectiveDate", str(o, "validDate"),
                "itemDetailsVOList", items, "ticketSnVOList", tickets, "usedVOList", new JsonArray(), "orderSumVO", orderSum(o)));
    }

    /** ?orderSn: a business order (violation fines, oil cards), from the orders that carry busiType 3. */
    private static Object businessInfo(Req req) {
        JsonObject o = findOrder(req, req.p("orderSn"));
        if (o == null || !"3".equals(str(o, "busiType"))) {
            return Ans.fail("订单不存在");
        }
        JsonObject d = Ans.pick(o, "busiType", "busiState", "paymentCode", "sinopecCardId", "type", "failedMessage", "dealDate",
                "disposeDate");
        d.add("vehVOList", o.has("vehVOList") ? o.get("vehVOList") : new JsonArray());
        d.add("drvVOList", o.has("drvVOList") ? o.get("drvVOList") : new JsonArray());
        d.add("discountVO", o.has("discountVO") ? o.get("discountVO") : Ans.obj("discountNum", "0"));
        return Ans.ok(d);
    }

    /** type=1&queryDate=yyyy-M: that month's paid orders; type=2: this month's total. Code "0000". */
    private static Object backOilConsume(Req req) {
        String member = Shop.member(req);
        if (member.isEmpty()) {
            return Shop.code001("请先登录");
        }
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        if ("1".equals(req.p("type"))) {
            String[] ym = req.p("queryDate").split("-");
            try {
                month = String.format("%04d-%02d", Integer.parseInt(ym[0]), Integer.parseInt(ym[1]));
            } catch (RuntimeException e) {
                return Shop.code001("查询月份有误");
            }
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray records = new JsonArray();
        for (JsonObject o : ordersOf(member)) {
            String s = str(o, "orderState");
            if (str(o, "addTime").startsWith(month) && ("20".equals(s) || "30".equals(s) || "40".equals(s))) {
                total = total.add(num(o, "orderAmount"));
                records.add(Ans.obj("consumeMoney", str(o, "orderAmount"), "consumeTime", str(o, "addTime")));
            }
        }
        JsonObject o = Ans.code("0000", "成功");
        JsonArray count = new JsonArray();
        count.add(Ans.obj("monthConsumeMoney", money(total), "backOil", Shop.backOilFor(total), "consumeRecord", records));
        o.add("consumeCount", count);
        return o;
    }

    private static JsonObject trace(String expCode, String expNo) {
        for (JsonObject t : Store.table("shopLogistics")) {
            if (str(t, "expCode").equalsIgnoreCase(expCode) && str(t, "expNo").equals(expNo)) {
                return t;
            }
        }
        return null;
    }

    /** ?expCode&expNo: the courier's trace, oldest first. */
    private static Object logistics(Req req) {
        if (req.p("expCode").isEmpty() || req.p("expNo").isEmpty()) {
            return Ans.fail("暂无物流信息");
        }
        JsonObject t = trace(req.p("expCode"), req.p("expNo"));
        if (t == null) {
            return Ans.fail("暂无物流信息");
        }
        return Ans.ok(Ans.obj("LogisticCode", str(t, "expNo"), "ShipperCode", str(t, "expCode"), "State", str(t, "state"),
                "Traces", t.get("Traces").deepCopy()));
    }

    /** The web page of a trace: ?expName&expCode&expNo&expTime. */
    private static Object logisticsPage(Req req) {
        JsonObject t = trace(req.p("expCode"), req.p("expNo"));
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>物流信息</title></head><body>");
        b.append("<p>").append(req.p("expName").isEmpty() ? str(t, "expName") : req.p("expName")).append(" ").append(req.p("expNo"))
                .append("</p><p>发货时间：").append(req.p("expTime")).append("</p>");
        if (t == null) {
            b.append("<p>暂无物流信息</p>");
        } else {
            JsonArray traces = t.getAsJsonArray("Traces");
            b.append("<ul>");
            for (int i = traces.size() - 1; i >= 0; i--) {
                JsonObject e = traces.get(i).getAsJsonObject();
                b.append("<li>").append(str(e, "AcceptTime")).append(" ").append(str(e, "AcceptStation")).append("</li>");
            }
            b.append("</ul>");
        }
        return b.append("</body></html>").toString();
    }
}
