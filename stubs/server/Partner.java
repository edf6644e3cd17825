package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "partner, car-care card, share, payment, recorder"
 * (../shared/SERVER.md), answered from the store.
 * <p>
 * Partners (BrokerDb, code "000" answers): a member applies with an SMS code, binds a bank card of
 * the bank that settles commissions, and earns a commission (by partner level) on the car-care card
 * orders of the members who joined with the partner's invitation code, once those orders are paid.
 * Car-care card (yangchebao, HttpClient: a form field "json", answers with code "0000"): packages by
 * city, their stores, orders. Payments: the parameters handed to Alipay, WeChat and the CCB page;
 * orders stay unpaid, since no payment ever arrives here.
 */
final class Partner {
    private static final int PAGE = 10;

    private Partner() {
    }

    static void register() {
        Server.on("/broker/question/list", Partner::questions);
        Server.on("/broker/apply", Partner::apply);
        Server.on("/broker/bank/verifyCode", Partner::verifyCode);
        Server.on("/broker/bank/add", Partner::addBank);
        Server.on("/broker/bank/info", Partner::bankInfo);
        Server.on("/broker/bank/update", Partner::updateBank);
        Server.on("/broker/invite/list", Partner::invited);
        Server.on("/broker/invite/money", Partner::income);
        Server.on("/broker/invite/order", Partner::sales);
        Server.on("/broker/order/info", Partner::orderInfo);
        Server.on("/broker/bill/list", Partner::bills);
        Server.on("/broker/bill/info", Partner::billInfo);
        Server.on("/broker/share/reward", Partner::share);
        Server.on("/static/instructions/broker_service.html", req -> page("partnerPages", "broker_service"));
        Server.on("/app/static/dabaojian/activenotes.html", req -> page("partnerPages", "activenotes"));
        Server.on("/bighealth/home", Partner::home);
        Server.on("/bighealth/city/list", Partner::cities);
        Server.on("/bighealth/package/detail", Partner::packageDetail);
        Server.on("/bighealth/package/store/list", Partner::packageStores);
        Server.on("/service/business/list", Partner::packageStores);
        Server.on("/service/center/list", Partner::serviceCenters);
        Server.on("/bighealth/order/submit", Partner::submitOrder);
        Server.on("/bighealth/order/update", Partner::updateOrder);
        Server.on("/v4/payment/alipay/paysign", Partner::alipaySign);
        Server.on("/pay/sign", Partner::paySign);
        Server.on("/v4/payment/ccb/pay_confirm", Partner::ccbPage);
        Server.under("/app/im/qrcode", Partner::qrCode);
    }

    // ---- partner ----

    /** The partner row of the member, or null. */
    private static JsonObject partner(String memberId) {
        return memberId.isEmpty() ? null : Store.find("partnerAgents", "memberId", memberId);
    }

    private static JsonObject loggedOut() {
        return Ans.code("002", "登录已失效，请重新登录");
    }

    private static boolean signedIn(Req req) {
        JsonObject m = Store.member(req);
        return m != null && !"guest@mail.example".equals(Start.text(m, "email"));
    }

    /** PartnerQuestionActivity: questionType; the quiz with its options and right answers. */
    private static Object questions(Req req) {
        String type = req.has("questionType") ? req.p("questionType") : "1";
        JsonArray list = new JsonArray();
        for (JsonObject q : Store.where("partnerQuestions", "questionType", type)) {
            list.add(Ans.pick(q, "questionNumber", "questionName", "correctAnswer", "optionList"));
        }
        JsonObject a = Ans.code("000", "成功");
        a.add("questionList", list);
        return a;
    }

    /** PartnerInfoActivity: name, mobile, randKey, randValue, inviteCode; the member of that mobile becomes a partner. */
    private static Object apply(Req req) {
        String mobile = req.p("mobile");
        JsonObject member = Store.find("members", "mobile", mobile);
        if (req.p("name").isEmpty()) {
            return Ans.code("001", "姓名不能为空");
        }
        if (member == null) {
            return Ans.code("001", "该手机号未注册，请先注册");
        }
        String phone = Start.useCode(req.p("randKey"), req.p("randValue"));
        if (!mobile.equals(phone)) {
            return Ans.code("001", "验证码错误或已过期");
        }
        String invite = req.p("inviteCode");
        if (!invite.isEmpty() && Store.find("members", "invitationCode", invite) == null) {
            return Ans.code("001", "邀请码不存在");
        }
        String cardId = Start.text(member, "cardId");
        JsonObject partner = partner(cardId);
        if (partner != null && "4".equals(Start.text(partner, "status"))) {
            return Ans.code("001", "您已经是合伙人了");
        }
        if (partner != null) {
            synchronized (Store.table("partnerAgents")) {
                partner.addProperty("name", req.p("name"));
                partner.addProperty("status", "4");
                partner.addProperty("passTime", Start.now());
            }
            return Ans.code("000", "提交成功");
        }
        Store.add("partnerAgents", "id", Ans.obj("memberId", cardId, "name", req.p("name"), "mobile", mobile,
                "inviteCode", invite, "invitationCode", Start.text(member, "invitationCode"), "status", "4",
                "level", "1", "invitTime", Start.now(), "passTime", Start.now(), "bankCard", "", "cardOwn", "", "bank", ""));
        synchronized (Store.table("members")) {
            member.addProperty("isAgent", "1");
        }
        return Ans.code("000", "提交成功");
    }

    /** PartnerBankCodeActivity, MyCRecorderChangePhoneCode: randKey, randValue (the SMS code sent to the member's phone). */
    private static Object verifyCode(Req req) {
        if (req.p("randValue").isEmpty()) {
            return Ans.fail("验证码不能为空");
        }
        String phone = Start.useCode(req.p("randKey"), req.p("randValue"));
        JsonObject member = Store.member(req);
        if (phone == null || member == null || !phone.equals(Start.text(member, "mobile"))) {
            return Ans.fail("验证码错误或已过期");
        }
        return Ans.ok(Ans.obj("mobile", phone));
    }

    /** The bank a card number belongs to, from the seeded card bins, or null. */
    private static JsonObject bankOf(String card) {
        for (JsonObject bank : Store.table("partnerBanks")) {
            for (JsonElement bin : bank.getAsJsonArray("bins")) {
                if (card.startsWith(bin.getAsString())) {
                    return bank;
                }
            }
        }
        return null;
    }

    /** Luhn check of a card number. */
    private static boolean luhn(String card) {
        if (!card.matches("\\d{16,20}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int d = card.charAt(card.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** A card that settles commissions: "" when fine, else the answer. */
    private static JsonObject cardProblem(String card, String owner) {
        if (owner.isEmpty()) {
            return Ans.code("001", "开卡人姓名不能为空");
        }
        if (!luhn(card)) {
            return Ans.code("001", "银行卡号不正确");
        }
        JsonObject bank = bankOf(card);
        if (bank == null || !"1".equals(Start.text(bank, "settles"))) {
            return Ans.code("1004", "您使用的不是建行卡，请绑定建行卡号");
        }
        return null;
    }

    /**
     * BrokerService.postBrokerBank / postYanzData: bankCard, cardOwn, isSubmit, inviteCode,
     * isApplyAgent ("memberid " or the session names the member). isSubmit "1" (with no card)
     * asks whether the application is still under review: "3000".
     */
    private static Object addBank(Req req) {
        String memberId = req.p("memberid ").isEmpty() ? req.member() : req.p("memberid ");
        JsonObject member = Store.find("members", "cardId", memberId);
        if (member == null) {
            return loggedOut();
        }
        JsonObject partner = partner(memberId);
        if ("1".equals(req.p("isSubmit")) && req.p("bankCard").isEmpty()) {
            if (partner == null) {
                return Ans.code("001", "请先申请成为合伙人");
            }
            return "4".equals(Start.text(partner, "status")) ? Ans.code("000", "审核已通过") : Ans.code("3000", "资料审核中");
        }
        JsonObject problem = cardProblem(req.p("bankCard"), req.p("cardOwn"));
        if (problem != null) {
            return problem;
        }
        if (partner == null) {
            partner = Store.add("partnerAgents", "id", Ans.obj("memberId", memberId, "name", req.p("cardOwn"),
                    "mobile", Start.text(member, "mobile"), "inviteCode", req.p("inviteCode"),
                    "invitationCode", Start.text(member, "invitationCode"), "status", "1", "level", "1",
                    "invitTime", Start.now(), "passTime", ""));
        }
        synchronized (Store.table("partnerAgents")) {
            partner.addProperty("bankCard", req.p("bankCard"));
            partner.addProperty("cardOwn", req.p("cardOwn"));
            partner.addProperty("bank", Start.text(bankOf(req.p("bankCard")), "bankName"));
        }
        return Ans.code("000", "绑定成功");
    }

    /** PartnerBanksActivity: the bound card (number masked but its last four). */
    private static Object bankInfo(Req req) {
        if (!signedIn(req)) {
            return loggedOut();
        }
        JsonObject partner = partner(req.member());
        if (partner == null || Start.text(partner, "bankCard").isEmpty()) {
            return Ans.code("001", "您还没有绑定银行卡");
        }
        String card = Start.text(partner, "bankCard");
        JsonObject a = Ans.code("000", "成功");
        a.add("bankCardInfo", Ans.obj("bankCard", "**** **** **** " + card.substring(card.length() - 4),
                "cardOwn", Start.text(partner, "cardOwn"), "bank", Start.text(partner, "bank")));
        return a;
    }

    /** PartnerBanksAddActivity, MyCRecorderAdd: updateStatus (0 change, else unbind), cardOwn, bankCard; the session names the member. */
    private static Object updateBank(Req req) {
        JsonObject partner = partner(req.member());
        if (req.member().isEmpty()) {
            return loggedOut();
        }
        if (partner == null || Start.text(partner, "bankCard").isEmpty()) {
            return Ans.code("001", "您还没有绑定银行卡");
        }
        if ("0".equals(req.p("updateStatus"))) {
            JsonObject problem = cardProblem(req.p("bankCard"), req.p("cardOwn"));
            if (problem != null) {
                return problem;
            }
            synchronized (Store.table("partnerAgents")) {
                partner.addProperty("bankCard", req.p("bankCard"));
                partner.addProperty("cardOwn", req.p("cardOwn"));
                partner.addProperty("bank", Start.text(bankOf(req.p("bankCard")), "bankName"));
            }
            return Ans.code("000", "修改成功");
        }
        synchronized (Store.table("partnerAgents")) {
            partner.addProperty("bankCard", "");
            partner.addProperty("cardOwn", "");
            partner.addProperty("bank", "");
        }
        return Ans.code("000", "解绑成功");
    }

    private static JsonObject pageInfo(int total, int page) {
        return Ans.obj("totalPage", Math.max(1, (total + PAGE - 1) / PAGE), "totalResult", total, "showCount", PAGE, "currentPage", page);
    }

    /** PartnerInviteRecordList: the partners who joined with this partner's invitation code. */
    private static Object invited(Req req) {
        if (!signedIn(req)) {
            return loggedOut();
        }
        JsonObject me = partner(req.member());
        if (me == null) {
            return Ans.code("001", "您还不是合伙人");
        }
        String code = Start.text(me, "invitationCode");
        List<JsonObject> people = Store.filter("partnerAgents", p -> !code.isEmpty() && code.equals(Start.text(p, "inviteCode")));
        people.sort(Comparator.comparing((JsonObject p) -> Start.text(p, "invitTime")).reversed());
        String month = Start.now().substring(0, 7);
        int passed = 0;
        int thisMonth = 0;
        JsonArray list = new JsonArray();
        for (JsonObject p : people) {
            if ("4".equals(Start.text(p, "status"))) {
                passed++;
                if (Start.text(p, "passTime").startsWith(month)) {
                    thisMonth++;
                }
            }
        }
        int page = req.i("page", 1);
        for (JsonObject p : Store.page(people, page, PAGE, 1)) {
            String mobile = Start.text(p, "mobile");
            list.add(Ans.obj("invitTime", Start.text(p, "invitTime"), "name", Start.text(p, "name"),
                    "mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile,
                    "passTime", Start.text(p, "passTime"), "status", Start.text(p, "status")));
        }
        JsonObject a = Ans.code("000", "成功");
        a.add("page", pageInfo(people.size(), page));
        a.add("inviteInfo", Ans.obj("invitMonth", thisMonth, "invitTotal", people.size(), "invitCount", passed, "invitPeopleList", list));
        return a;
    }

    /** The car-care orders that count for this partner: those of the members who registered with its invitation code. */
    private static List<JsonObject> partnerOrders(JsonObject partner, boolean paidOnly) {
        String code = Start.text(partner, "invitationCode");
        List<JsonObject> orders = Store.filter("partnerOrders", o -> {
            JsonObject buyer = Store.find("members", "cardId", Start.text(o, "memberId"));
            return !code.isEmpty() && buyer != null && code.equals(Start.text(buyer, "invitedBy")) && (!paidOnly || "1".equals(Start.text(o, "payState")));
        });
        orders.sort(Comparator.comparing((JsonObject o) -> Start.text(o, "createTime")).reversed());
        return orders;
    }

    /** The partner's commission rate, by its level (partnerLevels: the number of paid sales it has reached). */
    private static BigDecimal rate(JsonObject partner) {
        int sold = partnerOrders(partner, true).size();
        BigDecimal rate = BigDecimal.ZERO;
        for (JsonObject level : Store.table("partnerLevels")) {
            if (sold >= level.get("minSales").getAsInt()) {
                rate = level.get("rate").getAsBigDecimal();
            }
        }
        return rate;
    }

    private static BigDecimal money(JsonObject order) {
        return new BigDecimal(Start.text(order, "orderMoney"));
    }

    /**
     * The sign-in answer's "userShopData" of a member, from what is stored: the partner's state, codes,
     * bound card and commissions (CenterConfigActivity, ShareAPP, the partner screens, BrokerService,
     * the car-care share and pay-success pages) and the shop's counters (PartnerOkActivity, the cart).
     */
    static JsonObject userShopData(String cardId) {
        JsonObject member = Store.find("members", "cardId", cardId);
        JsonObject me = partner(cardId);
        String code = Start.text(member, "invitationCode");
        BigDecimal total = new BigDecimal("0.00"), day = total, month = total, lastWeek = total;
        int sold = 0, invited = 0;
        if (me != null) {
            BigDecimal rate = rate(me);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setFirstDayOfWeek(java.util.Calendar.MONDAY);
            c.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
            String weekStart = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            c.add(java.util.Calendar.DAY_OF_MONTH, -7);
            String lastWeekStart = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            for (JsonObject o : partnerOrders(me, true)) {
                BigDecimal part = money(o).multiply(rate).setScale(2, RoundingMode.HALF_UP);
                String paid = Start.text(o, "payTime");
                total = total.add(part);
                day = paid.startsWith(Start.now().substring(0, 10)) ? day.add(part) : day;
                month = paid.startsWith(Start.now().substring(0, 7)) ? month.add(part) : month;
                lastWeek = paid.compareTo(lastWeekStart) >= 0 && paid.compareTo(weekStart) < 0 ? lastWeek.add(part) : lastWeek;
                sold++;
            }
            for (JsonObject p : Store.where("partnerAgents", "inviteCode", code)) {
                invited += !code.isEmpty() && "4".equals(Start.text(p, "status")) ? 1 : 0;
            }
        }
        int unPayment = 0, unUse = 0, unEvaluate = 0;
        for (JsonObject o : ShopOrders.ordersOf(cardId)) {
            String state = Start.text(o, "orderState");
            unPayment += "10".equals(state) ? 1 : 0;
            unUse += "20".equals(state) && "5".equals(Start.text(o, "busiType")) ? 1 : 0;
            unEvaluate += "40".equals(state) && !"1".equals(Start.text(o, "evaluateState")) ? 1 : 0;
        }
        boolean boughtPkg = !Store.filter("partnerOrders", o -> cardId.equals(Start.text(o, "memberId")) && "1".equals(Start.text(o, "payState"))).isEmpty();
        String mobile = Start.text(member, "mobile");
        return Ans.obj("isAgent", me == null ? "0" : "4".equals(Start.text(me, "status")) ? "1" : "2", "agentGrade", Start.text(me, "level"),
                "invitationCode", code, "qrCode", "/app/im/qrcode/" + (mobile.isEmpty() ? cardId : mobile) + ".png",
                "shortUrl", Files.url("/ec/appWap/agent?agt_sn=" + code), "agentLicense", "",
                "isBindCard", me != null && !Start.text(me, "bankCard").isEmpty() ? "1" : "0", "bankCardStatus", "0",
                "totalMoney", total.toPlainString(), "dayMoney", day.toPlainString(), "monthMoney", month.toPlainString(),
                "lastWeekMoney", lastWeek.toPlainString(), "ycbCount", String.valueOf(sold), "inviteSuc", String.valueOf(invited),
                "ifBuyPkg", boughtPkg ? "1" : "0", "unPayment", String.valueOf(unPayment), "unUse", String.valueOf(unUse),
                "unEvaluate", String.valueOf(unEvaluate), "fav", String.valueOf(Store.where("shopFavorites", "memberId", cardId).size()),
                "cart", String.valueOf(Store.where("shopCarts", "memberId", cardId).size()),
                "memberPoints", Start.text(member, "point"), "memberCredit", String.valueOf(MallCredit.creditScore(cardId)),
                "availablePredeposit", "0.00", "freezePredeposit", "0.00", "memberSnsvisitnum", "0");
    }

    /** userShopData's qrCode (/app/im/qrcode/MOBILE-or-CARDID.png): a QR code of the member's invitation address, its shortUrl. */
    private static Object qrCode(Req req) throws Exception {
        String who = req.rest.replace(".png", "");
        JsonObject member = Store.find("members", "mobile", who);
        member = member != null ? member : Store.find("members", "cardId", who);
        if (member == null) {
            return Ans.fail("no such file");
        }
        BitMatrix qr = new QRCodeWriter().encode(Files.url("/ec/appWap/agent?agt_sn=" + Start.text(member, "invitationCode")), BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(qr.getWidth(), qr.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                image.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** PartnerIncomeList: the commissions on paid orders. */
    private static Object income(Req req) {
        if (!signedIn(req)) {
            return loggedOut();
        }
        JsonObject me = partner(req.member());
        if (me == null) {
            return Ans.code("001", "您还不是合伙人");
        }
        List<JsonObject> orders = partnerOrders(me, true);
        BigDecimal rate = rate(me);
        int page = req.i("page", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.page(orders, page, PAGE, 1)) {
            list.add(Ans.obj("dividedMoney", money(o).multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "orderPrice", Start.text(o, "orderMoney"), "orderSn", Start.text(o, "orderId"),
                    "productInfo", Start.text(o, "packageName"), "time", Start.text(o, "payTime")));
        }
        JsonObject a = Ans.code("000", "成功");
        a.add("page", pageInfo(orders.size(), page));
        a.add("moneyList", list);
        return a;
    }

    /** PartnerSellRecordList: page, queryTime (yyyy-MM); the orders of the partner's members that month, with the commission each brings when paid. */
    private static Object sales(Req req) {
        if (!signedIn(req)) {
            return loggedOut();
        }
        JsonObject me = partner(req.member());
        if (me == null) {
            return Ans.code("001", "您还不是合伙人");
        }
        String month = req.p("queryTime");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : partnerOrders(me, false)) {
            if (month.isEmpty() || Start.text(o, "createTime").startsWith(month)) {
                orders.add(o);
            }
        }
        BigDecimal rate = rate(me);
        BigDecimal monthMoney = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            if ("1".equals(Start.text(o, "payState"))) {
                monthMoney = monthMoney.add(money(o).multiply(rate));
            }
        }
        int page = req.i("page", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.page(orders, page, PAGE, 1)) {
            JsonObject buyer = Store.find("members", "cardId", Start.text(o, "memberId"));
            list.add(Ans.obj("agentSalePerName", Start.text(buyer, "username"), "orderPrice", Start.text(o, "orderMoney"),
                    "dividedMoney", money(o).multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                    "orderSn", Start.text(o, "orderId"), "productNum", Start.text(o, "packageNum"),
                    "productInfo", Start.text(o, "packageName"), "time", Start.text(o, "createTime")));
        }
        JsonObject a = Ans.code("000", "成功");
        a.add("page", pageInfo(orders.size(), page));
        a.add("moneyList", list);
        a.addProperty("monthMoney", monthMoney.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return a;
    }

    /** PartnerSellRecordInfo: orderid, one of the partner's orders. */
    private static Object orderInfo(Req req) {
        if (!signedIn(req)) {
            return loggedOut();
        }
        JsonObject me = partner(req.member());
        JsonObject order = null;
        if (me != null) {
            for (JsonObject o : partnerOrders(me, false)) {
                if (Start.text(o, "orderId").equals(req.p("orderid"))) {
                    order = o;
                }
            }
        }
        if (order == null) {
            return Ans.code("001", "订单不存在");
        }
        JsonObject pkg = Store.find("partnerPackages", "packageId", Start.text(order, "packageId"));
        JsonObject product = Ans.obj("productDes", Start.text(pkg, "packageDescr"), "productImage", Start.text(pkg, "packageImg"),
                "productName", Start.text(order, "packageName"), "productNum", Start.text(order, "packageNum"),
                "productPrice", Start.text(order, "packagePrice"), "productTotalMoney", Start.text(order, "orderMoney"));
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject a = Ans.code("000", "成功");
        a.add("orderInfo", Ans.obj("orderMoney", Start.text(order, "orderMoney"), "orderSn", Start.text(order, "orderId"),
                "payTime", Start.text(order, "payTime"), "productNum", Start.text(order, "packageNum"), "productList", products));
        return a;
    }

    /** Monthly settlements of the commissions on paid orders to the bound card. */
    private static List<JsonObject> billsOf(JsonObject partner) {
        List<JsonObject> bills = new ArrayList<>();
        BigDecimal rate = rate(partner);
        BigDecimal balance = BigDecimal.ZERO;
        List<JsonObject> paid = partnerOrders(partner, true);
        paid.sort(Comparator.comparing((JsonObject o) -> Start.text(o, "payTime")));
        for (JsonObject o : paid) {
            String cycle = Start.text(o, "payTime").substring(0, 7);
            JsonObject bill = bills.isEmpty() ? null : bills.get(bills.size() - 1);
            if (bill == null || !cycle.equals(Start.text(bill, "billCycle"))) {
                bill = Ans.obj("billId", Start.text(partner, "memberId") + cycle.replace("-", ""), "billCycle", cycle, "billMoney", "0",
                        "status", cycle.equals(Start.now().substring(0, 7)) ? "0" : "1", "time", cycle + "-28 00:00:00",
                        "inAccount", Start.text(partner, "bankCard"), "outAccount", "平台结算账户", "transfersType", "银行转账",
                        "cardOwn", Start.text(partner, "cardOwn"));
                bills.add(bill);
            }
            BigDecimal add = money(o).multiply(rate).setScale(2, RoundingMode.HALF_UP);
            bill.addProperty("billMoney", new BigDecimal(Start.text(bill, "billMoney")).add(add).toPlainString());
            balance = balance.add(add);
            bill.addProperty("balance", balance.toPlainString());
        }
        java.util.Collections.reverse(bills);
        return bills;
    }

    /** PartnerGetMoneyList: page. */
    private static Object bills(Req req) {
        if (!signedIn(req)) {
            return loggedOut();
        }
        JsonObject me = partner(req.member());
        if (me == null) {
            return Ans.code("001", "您还不是合伙人");
        }
        List<JsonObject> bills = billsOf(me);
        int page = req.i("page", 1);
        JsonArray list = new JsonArray();
        for (JsonObject b : Store.page(bills, page, PAGE, 1)) {
            list.add(Ans.pick(b, "billId", "billMoney", "status", "time"));
        }
        JsonObject a = Ans.code("000", "成功");
        a.add("page", pageInfo(bills.size(), page));
        a.add("billList", list);
        return a;
    }

    /** PartnerGetMoneyInfo: billid. */
    private static Object billInfo(Req req) {
        if (!signedIn(req)) {
            return loggedOut();
        }
        JsonObject me = partner(req.member());
        if (me != null) {
            for (JsonObject b : billsOf(me)) {
                if (Start.text(b, "billId").equals(req.p("billid"))) {
                    JsonArray info = new JsonArray();
                    info.add(b);
                    JsonObject a = Ans.code("000", "成功");
                    a.add("billInfo", info);
                    return a;
                }
            }
        }
        return Ans.code("001", "账单不存在");
    }

    /** The share channels (QQ, Weibo, WeChat): yqType, yqTime; counts the member's shares. */
    private static Object share(Req req) {
        if (!signedIn(req)) {
            return loggedOut();
        }
        if (req.p("yqType").isEmpty()) {
            return Ans.code("001", "缺少分享渠道");
        }
        Store.add("partnerShares", "id", Ans.obj("memberId", req.member(), "yqType", req.p("yqType"), "yqTime", req.p("yqTime"), "time", Start.now()));
        JsonObject a = Ans.code("000", "成功");
        a.addProperty("shareCount", Store.where("partnerShares", "memberId", req.member()).size());
        return a;
    }

    /** A seeded page (partnerPages: name, title, body) as HTML. */
    private static Object page(String table, String name) {
        JsonObject page = Store.find(table, "name", name);
        if (page == null) {
            return Ans.fail("页面不存在");
        }
        return html(Start.text(page, "title"), Start.text(page, "body"));
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ---- car-care card (yangchebao) ----

    /** HttpClient's form field "json" as an object. */
    private static JsonObject doc(Req req) {
        try {
            JsonElement e = new JsonParser().parse(req.p("json"));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    private static JsonObject ok() {
        return Ans.obj("code", "0000", "codeMsg", "成功", "message", "成功");
    }

    private static JsonObject error(String code, String message) {
        return Ans.obj("code", code, "codeMsg", message, "message", message);
    }

    private static boolean inCity(JsonObject pkg, String city) {
        for (JsonElement c : pkg.getAsJsonArray("cities")) {
            if (Start.sameCity(c.getAsString(), city)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pkgInfo(JsonObject pkg) {
        JsonObject p = Ans.pick(pkg, "packageId", "pkgGroupId", "packageName", "packagePrice", "packageScPrice", "packageDescr", "packageImg",
                "packageBm", "packageBmType", "applayDiscri", "packageDefaShow", "star", "packagDetailList", "paImgList");
        p.addProperty("sold", String.valueOf(soldCount(Start.text(pkg, "packageId")) + pkg.get("soldBefore").getAsInt()));
        return p;
    }

    private static int soldCount(String packageId) {
        int n = 0;
        for (JsonObject o : Store.where("partnerOrders", "packageId", packageId)) {
            if ("1".equals(Start.text(o, "payState"))) {
                n += o.get("packageNum").getAsInt();
            }
        }
        return n;
    }

    /** YcbHomeActivity: cityName, pageIndex; the default package of each group sold in the city. */
    private static Object home(Req req) {
        JsonObject d = doc(req);
        String city = Start.text(d, "cityName");
        List<JsonObject> shown = Store.filter("partnerPackages", p -> "1".equals(Start.text(p, "packageDefaShow")) && inCity(p, city));
        int page = d.has("pageIndex") ? d.get("pageIndex").getAsInt() : 1;
        JsonArray list = new JsonArray();
        for (JsonObject p : Store.page(shown, page, PAGE, 1)) {
            list.add(pkgInfo(p));
        }
        JsonObject a = ok();
        a.add("dabaojianPageList", list);
        a.addProperty("totalPage", Math.max(1, (shown.size() + PAGE - 1) / PAGE));
        a.addProperty("totalResult", shown.size());
        return a;
    }

    /** YcbCitySelActivity: the cities where any package is sold. */
    private static Object cities(Req req) {
        List<String> names = new ArrayList<>();
        for (JsonObject p : Store.table("partnerPackages")) {
            for (JsonElement c : p.getAsJsonArray("cities")) {
                if (!names.contains(c.getAsString())) {
                    names.add(c.getAsString());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (String n : names) {
            JsonObject city = Start.city(n);
            list.add(Ans.obj("cityName", n, "cityCode", Start.text(city, "cityCode")));
        }
        JsonObject a = ok();
        a.add("cityList", list);
        return a;
    }

    /** YcbTaoCanInfoActivity: groupId, cityName; every package of the group ("9998" where the group is not sold). */
    private static Object packageDetail(Req req) {
        JsonObject d = doc(req);
        List<JsonObject> group = Store.where("partnerPackages", "pkgGroupId", Start.text(d, "groupId"));
        if (group.isEmpty()) {
            return error("1001", "套餐不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : group) {
            if (inCity(p, Start.text(d, "cityName"))) {
                list.add(pkgInfo(p));
            }
        }
        if (list.size() == 0) {
            return error("9998", "两免一送套餐目前仅支持部分地区购买使用");
        }
        JsonObject a = ok();
        a.add("packageXqList", list);
        return a;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    private static double number(JsonObject o, String name, double otherwise) {
        try {
            return Double.parseDouble(Start.text(o, name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** YcbSelStoreActivity, YcbShopAddress (businPageList): addressX (lat), addressY (lng), pageIndex, packgeId, areaName; nearest first. */
    private static Object packageStores(Req req) {
        JsonObject d = doc(req);
        String packageId = Start.text(d, "packgeId");
        String area = Start.text(d, "areaName");
        JsonObject pkg = packageId.isEmpty() ? null : Store.find("partnerPackages", "packageId", packageId);
        if (!packageId.isEmpty() && pkg == null) {
            return error("1001", "套餐不存在");
        }
        String group = Start.text(pkg, "pkgGroupId");
        double lat = number(d, "addressX", 34.76803);
        double lng = number(d, "addressY", 113.66706);
        List<JsonObject> stores = Store.filter("partnerStores", s -> (area.isEmpty() || Start.sameCity(Start.text(s, "areaName"), area))
                && (group.isEmpty() || s.getAsJsonArray("groups").toString().contains("\"" + group + "\"")));
        List<double[]> order = new ArrayList<>();
        for (int i = 0; i < stores.size(); i++) {
            JsonObject s = stores.get(i);
            order.add(new double[]{distance(lat, lng, number(s, "businAddressX", 0), number(s, "businAddressY", 0)), i});
        }
        order.sort(Comparator.comparingDouble(x -> x[0]));
        List<JsonObject> sorted = new ArrayList<>();
        for (double[] o : order) {
            JsonObject s = Ans.pick(stores.get((int) o[1]), "businId", "businName", "businAddress", "businPhone", "businAddressX", "businAddressY", "storePic");
            s.addProperty("businDistance", String.format(Locale.ROOT, "%.1fkm", o[0]));
            sorted.add(s);
        }
        int page = d.has("pageIndex") ? d.get("pageIndex").getAsInt() : 1;
        JsonObject a = ok();
        a.add("businList", Ans.arr(Store.page(sorted, page, PAGE, 1)));
        a.addProperty("totalPage", Math.max(1, (sorted.size() + PAGE - 1) / PAGE));
        a.addProperty("totalResult", sorted.size());
        return a;
    }

    /** YcbShopAddress (serviceCenterList): cityName, serviceCenterType, addressX, addressY, pageIndex. */
    private static Object serviceCenters(Req req) {
        JsonObject d = doc(req);
        String city = Start.text(d, "cityName");
        String type = Start.text(d, "serviceCenterType");
        double lat = number(d, "addressX", 34.76803);
        double lng = number(d, "addressY", 113.66706);
        List<JsonObject> centers = Store.filter("partnerServiceCenters", c -> (city.isEmpty() || Start.sameCity(Start.text(c, "cityName"), city))
                && (type.isEmpty() || type.equals(Start.text(c, "serviceCenterType"))));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : centers) {
            JsonObject s = Ans.pick(c, "serviceCenterName", "serviceCenterAddress", "serviceCenterAddressPhone", "serviceCenterAddressX", "serviceCenterAddressY");
            double km = distance(lat, lng, number(c, "serviceCenterAddressX", 0), number(c, "serviceCenterAddressY", 0));
            s.addProperty("serviceCenterAddressDistance", String.format(Locale.ROOT, "%.1fkm", km));
            s.addProperty("km", km);
            list.add(s);
        }
        list.sort(Comparator.comparingDouble(s -> s.get("km").getAsDouble()));
        int page = d.has("pageIndex") ? d.get("pageIndex").getAsInt() : 1;
        JsonObject a = ok();
        a.add("serviceCenterList", Ans.arr(Store.page(list, page, PAGE, 1)));
        a.addProperty("totalPage", Math.max(1, (list.size() + PAGE - 1) / PAGE));
        return a;
    }

    /** YcbPaymentActivity: packageId, phone (a friend it is given to), businId, packageNum, giftId, payType (0 Alipay, 3 WeChat, 4 CCB), memberid. */
    private static Object submitOrder(Req req) {
        JsonObject d = doc(req);
        String memberId = Start.text(d, "memberid").isEmpty() ? req.member() : Start.text(d, "memberid");
        JsonObject member = Store.find("members", "cardId", memberId);
        if (member == null || "guest@mail.example".equals(Start.text(member, "email"))) {
            return error("1003", "请先登录");
        }
        JsonObject pkg = Store.find("partnerPackages", "packageId", Start.text(d, "packageId"));
        if (pkg == null) {
            return error("1001", "套餐不存在");
        }
        JsonObject store = Store.find("partnerStores", "businId", Start.text(d, "businId"));
        if (store == null || !store.getAsJsonArray("groups").toString().contains("\"" + Start.text(pkg, "pkgGroupId") + "\"")) {
            return error("1004", "请选择服务门店");
        }
        int num = (int) number(d, "packageNum", 0);
        if (num < 1) {
            return error("1005", "购买数量不正确");
        }
        String phone = Start.text(d, "phone");
        if (!phone.isEmpty() && !phone.matches("1\\d{10}")) {
            return error("1006", "赠送好友的手机号不正确");
        }
        String payType = Start.text(d, "payType");
        if (!payType.matches("[034]")) {
            return error("1007", "请选择支付方式");
        }
        BigDecimal price = new BigDecimal(Start.text(pkg, "packagePrice"));
        String orderId = "YCB" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + Store.newId();
        JsonObject order = Store.add("partnerOrders", "orderId", Ans.obj("orderId", orderId, "memberId", memberId,
                "packageId", Start.text(pkg, "packageId"), "pkgGroupId", Start.text(pkg, "pkgGroupId"), "packageName", Start.text(pkg, "packageName"),
                "packagePrice", price.toPlainString(), "packageNum", num, "orderMoney", price.multiply(new BigDecimal(num)).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "businId", Start.text(store, "businId"), "giftId", Start.text(d, "giftId"), "givePhone", phone, "payType", payType,
                "payState", "0", "payTime", "", "createTime", Start.now()));
        JsonObject a = ok();
        a.addProperty("orderId", orderId);
        a.addProperty("payResult", "3".equals(payType) ? wechatParams(order).toString() : "");
        return a;
    }

    /** YcbPaymentActivity, YcbPayFailActivity: orderId, updateType, updateStatus, payCode; keeps what the client reported; the order stays unpaid (no payment arrived). */
    private static Object updateOrder(Req req) {
        JsonObject d = doc(req);
        JsonObject order = Store.find("partnerOrders", "orderId", Start.text(d, "orderId"));
        if (order == null) {
            return error("1002", "订单不存在");
        }
        Store.add("partnerPayReports", "id", Ans.obj("orderId", Start.text(order, "orderId"), "updateType", Start.text(d, "updateType"),
                "updateStatus", Start.text(d, "updateStatus"), "payCode", Start.text(d, "payCode"), "time", Start.now()));
        JsonObject a = ok();
        a.addProperty("payState", Start.text(order, "payState"));
        return a;
    }

    // ---- payment parameters ----

    private static String sha256(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", b));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat's app payment parameters for the order (WXPayEntryActivity reads them). */
    private static JsonObject wechatParams(JsonObject order) {
        JsonObject settings = settings();
        // WeChat issues the prepayid from its unified order API. This stub builds it locally from
        // the day and time plus the hash code of the order id, so no WeChat order stands behind
        // it.
        String prepay = "wx" + new SimpleDateFormat("ddHHmmss", Locale.ROOT).format(new Date()) + Start.text(order, "orderId").hashCode();
        String nonce = Long.toHexString(System.nanoTime());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject p = Ans.obj("appid", Start.text(settings, "wechatAppId"), "partnerid", Start.text(settings, "wechatPartnerId"),
                "prepayid", prepay, "noncestr", nonce, "timestamp", time, "package", "Sign=WXPay");
        // WeChat signs app payment parameters as an MD5 or HMAC-SHA256 digest of the fields. The
        // fields are sorted by name, written as key=value joined by "&", with the merchant key
        // appended. This stub instead takes the first 32 hex digits of a SHA-256 of the JSON text,
        // with no key and in field insertion order.
        p.addProperty("sign", sha256(p.toString()).substring(0, 32).toUpperCase(Locale.ROOT));
        return p;
    }

    private static JsonObject settings() {
        JsonElement s = Store.seeded("partnerPaySettings");
        return s != null && s.isJsonObject() ? s.getAsJsonObject() : new JsonObject();
    }

    /** An order to pay, by its number: car-care card orders, the shop's, then the other parts' that these payment screens pay. */
    private static JsonObject payable(String orderSn) {
        if (orderSn.isEmpty()) {
            return null;
        }
        // PaySelectVipActivity's shop orders: "1|orderSn|paySn" (one order), "0||paySn" (the orders paid together)
        String[] sn = orderSn.split("\\|", -1);
        if (sn.length == 3) {
            return "1".equals(sn[0]) ? Store.find("orders", "orderSn", sn[1]) : Store.find("orders", "paySn", sn[2]);
        }
        JsonObject o = Store.find("partnerOrders", "orderId", orderSn);
        if (o == null) {
            o = Store.find("orders", "orderSn", orderSn);
        }
        // the other parts' orders that the same payment screens pay: violations, maintenance packages, oil top-ups and oil card applications
        for (String table : new String[]{CarFilesVio.ORDERS, CarFilesShop.PKG_ORDERS, "oilRecharges", "oilCardApplications"}) {
            o = o == null ? Store.find(table, "orderSn", orderSn) : o;
        }
        return o;
    }

    private static String amount(JsonObject order, String sent) {
        for (String name : new String[]{"orderMoney", "payMoney", "totalMoney", "orderPrice", "money", "price"}) {
            if (!Start.text(order, name).isEmpty()) {
                return Start.text(order, name);
            }
        }
        return sent;
    }

    /** Alipay's order string for the app, signed, in Base64. */
    private static String alipayOrder(JsonObject order, String orderSn, String subject, String money) {
        JsonObject settings = settings();
        JsonObject biz = Ans.obj("out_trade_no", orderSn, "total_amount", amount(order, money), "subject", subject.isEmpty() ? "订单" + orderSn : subject,
                "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "30m");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String unsigned = "app_id=" + Start.text(settings, "alipayAppId") + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + Files.url("/v4/payment/alipay/notify") + "&sign_type=RSA2&timestamp=" + f.format(new Date()) + "&version=1.0";
        // The string declares sign_type=RSA2, which Alipay defines as an SHA256withRSA signature
        // made with the merchant's private key and Base64-encoded. This stub appends a plain hex
        // SHA-256 digest of the unsigned string, so no key takes part in it.
        String signed = unsigned + "&sign=" + sha256(unsigned);
        return Base64.getEncoder().encodeToString(signed.getBytes(StandardCharsets.UTF_8));
    }

    /** BasePayDemoActivity: busiType, goodsName, money, orderSn. */
    private static Object alipaySign(Req req) {
        JsonObject order = payable(req.p("orderSn"));
        if (order == null) {
            return Ans.fail("订单不存在");
        }
        if ("1".equals(Start.text(order, "payState"))) {
            return Ans.fail("订单已支付");
        }
        return Ans.ok(Ans.obj("encryptStr", alipayOrder(order, req.p("orderSn"), req.p("goodsName"), req.p("money")), "orderSn", req.p("orderSn")));
    }

    /** OilPayDemoActivity, VipPayDemoActivity: busiDesc, goodsInfo, payment, ordersn; code "000" with encryptStr. */
    private static Object paySign(Req req) {
        JsonObject order = payable(req.p("ordersn"));
        if (order == null) {
            return Ans.code("001", "订单不存在");
        }
        JsonObject a = Ans.code("000", "成功");
        a.addProperty("encryptStr", alipayOrder(order, req.p("ordersn"), req.p("goodsInfo"), req.p("payment")));
        return a;
    }

    /** ConstructionBankWebActivity, BigHealthWebActivity: the CCB payment page for the order (posted form); it shows the order to pay and no result. */
    private static Object ccbPage(Req req) {
        JsonObject order = payable(req.p("orderSn"));
        if (order == null) {
            return html("建行支付", "<p>订单不存在</p>");
        }
        return html("建行支付", "<p>订单号：" + req.p("orderSn") + "</p><p>商品：" + req.p("busiDesc") + "</p><p>应付金额：￥" + amount(order, req.p("payment"))
                + "</p><p>请在建设银行页面完成支付</p>");
    }
}
