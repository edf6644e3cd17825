package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "oil card"
 * (../shared/SERVER.md), answered from the store. The member's bound Sinopec cards are the table
 * "oilCards"; what was refuelled on a card comes from Sinopec, seeded as "oilCardDeals" by card
 * number, and every rebate, balance and total is computed from those deals, the rebate per litre
 * ("oilRebatePerLitre"), the member's payments at the nearby stores and what the member moved out
 * of the oil bag ("oilBagRecords"). Top-up orders ("oilRecharges") and card applications
 * ("oilCardApplications") are made and stay unpaid: the payment stand-ins answer unpaid, and
 * nothing here marks an order paid.
 * Stations, prices, regions, the VIP identity and credit grants are in OilCardStations.
 */
final class OilCard {
    private OilCard() {
    }

    static final String NOT_SIGNED_IN = "请先登录";

    static void register() {
        Server.on("/user/refuelCards/bind", OilCard::bind);
        Server.on("/user/refuelCards/bindSinopecCard", OilCard::bindSinopecCard);
        Server.on("/user/refuelCards/unbind", OilCard::unbind);
        Server.on("/user/refuelCards", req -> cardsAnswer(req, false));
        Server.on("/user/refuelCards/detailAndConsumeinfo", req -> cardsAnswer(req, true));
        Server.on("/user/refuelCards/list", OilCard::list);
        Server.on("/user/refuelCards/consumeinfo", OilCard::consumeInfo);
        Server.on("/user/refuelCards/payInfo", OilCard::payInfo);
        Server.on("/user/refuelCards/integral", OilCard::integral);
        Server.on("/user/refuelCards/rebateInfo", OilCard::rebateInfo);
        Server.on("/user/refuelCards/retOilMoneyList", OilCard::retOilMoneyList);
        Server.on("/user/refuelCards/benefitStatusList", OilCard::benefitStatusList);
        Server.on("/user/refuelCards/consumerRebates", OilCard::consumerRebates);
        Server.under("/v4/oilbag/findOilRecord", OilCard::bagRecords);
        Server.under("/v4/oilbag/rollOut", OilCard::rollOut);
        Server.on("/v4/sinopecCard/integralList", OilCard::integralList);
        Server.on("/v4/sinopecCard/recharge", OilCard::recharge);
        Server.on("/v4/sinopecCard/updateRecharge", OilCard::updateRecharge);
        Server.on("/v4/sinopecCard/rechargeRecord", OilCard::rechargeRecord);
        Server.on("/v4/sinopecCard/transact", OilCard::transact);
        Server.on("/v4/sinopecCard/updateTransact", OilCard::updateTransact);
        Server.on("/v4/sinopecCard/transactOrders", OilCard::transactOrders);
        OilCardStations.register();
    }

    // ---- answers in both of the shapes the callers read (isSuccess, or code "000"/"001")

    static JsonObject both(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("isSuccess", ok);
        o.addProperty("code", ok ? "000" : "001");
        o.addProperty("message", message);
        o.add("resultData", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject codeOk() {
        return Ans.code("000", "成功");
    }

    static JsonObject codeFail(String message) {
        return Ans.code("001", message);
    }

    // ---- what is stored and computed

    static String s(JsonObject row, String name) {
        JsonElement e = row.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String fmt(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String thisMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    /** The member's bound cards, in the order they were bound. */
    static List<JsonObject> cards(String memberId) {
        return Store.where("oilCards", "memberId", memberId);
    }

    static JsonObject card(String memberId, String scardid) {
        for (JsonObject c : cards(memberId)) {
            if (s(c, "scardid").equals(scardid)) {
                return c;
            }
        }
        return null;
    }

    /** What Sinopec reports refuelled on the card, newest first. */
    static List<JsonObject> deals(String scardid) {
        List<JsonObject> rows = Store.where("oilCardDeals", "scardid", scardid);
        rows.sort(Comparator.comparing((JsonObject d) -> s(d, "dealTime")).reversed());
        return rows;
    }

    static BigDecimal perLitre() {
        JsonElement e = Store.seeded("oilRebatePerLitre");
        BigDecimal v = e == null ? null : money(e.getAsString());
        return v == null ? BigDecimal.ZERO : v;
    }

    /** The rebate of one deal: litres times the rebate per litre. */
    static BigDecimal rebate(JsonObject deal) {
        BigDecimal litres = money(s(deal, "oilCount"));
        return litres == null ? BigDecimal.ZERO : litres.multiply(perLitre()).setScale(2, RoundingMode.HALF_UP);
    }

    static boolean inRange(String time, String start, String end) {
        String day = day(time);
        return (start.isEmpty() || day.compareTo(day(start)) >= 0) && (end.isEmpty() || day.compareTo(day(end)) <= 0);
    }

    /** yyyy-MM-dd of a date or time as the app writes it ("2026-3-1" too). */
    static String day(String text) {
        String[] parts = text.trim().split("[ T]")[0].split("-");
        if (parts.length < 3) {
            return text;
        }
        return parts[0] + "-" + (parts[1].length() < 2 ? "0" : "") + parts[1] + "-" + (parts[2].length() < 2 ? "0" : "") + parts[2];
    }

    /** A deal as the bills and rebate lists read it (type 0: refuelled). */
    static JsonObject dealRow(JsonObject deal) {
        return Ans.obj("dealTime", s(deal, "dealTime"), "dealPlace", s(deal, "dealPlace"), "dealMoney", s(deal, "dealMoney"),
                "oilType", s(deal, "oilType"), "oilCount", s(deal, "oilCount"), "oilPrice", s(deal, "oilPrice"),
                "oilPoint", fmt(rebate(deal)), "oilRetStandard", fmt(perLitre()), "type", "0");
    }

    /** A card as the card pages read it: totals computed from its deals. */
    static JsonObject summary(JsonObject card) {
        BigDecimal spent = BigDecimal.ZERO;
        BigDecimal litres = BigDecimal.ZERO;
        BigDecimal rebates = BigDecimal.ZERO;
        BigDecimal month = BigDecimal.ZERO;
        String thisMonth = thisMonth();
        for (JsonObject d : deals(s(card, "scardid"))) {
            BigDecimal m = money(s(d, "dealMoney"));
            BigDecimal l = money(s(d, "oilCount"));
            spent = spent.add(m == null ? BigDecimal.ZERO : m);
            litres = litres.add(l == null ? BigDecimal.ZERO : l);
            rebates = rebates.add(rebate(d));
            if (s(d, "dealTime").startsWith(thisMonth)) {
                month = month.add(rebate(d));
            }
        }
        return Ans.obj("scardid", s(card, "scardid"), "owner", s(card, "owner"), "cardType", s(card, "cardType"),
                "defaultFlag", s(card, "defaultFlag"), "dealTime", s(card, "bindTime").length() >= 10 ? s(card, "bindTime").substring(0, 10) : "",
                "dealMoney", fmt(spent), "oilCount", fmt(litres), "totle", fmt(rebates), "monthTotle", fmt(month),
                "monthStr", thisMonth.substring(5));
    }

    /** Rebates in, minus what was moved out to cards: the oil bag's balance. */
    static BigDecimal bagBalance(String memberId) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : bagRows(memberId, null)) {
            BigDecimal m = money(s(row, "money"));
            total = total.add(m == null ? BigDecimal.ZERO : m);
        }
        return total;
    }

    /**
     * Oil returned for paying at the nearby stores (消费返油): the member's consumption there (the
     * stores' tills record it by the member's mobile, part "nearby") times the store's rebate rate.
     */
    static List<JsonObject> storeRebates(String memberId) {
        JsonObject m = Store.find("members", "cardId", memberId);
        String mobile = m == null ? "" : s(m, "mobile");
        List<JsonObject> rows = new ArrayList<>();
        if (mobile.isEmpty()) {
            return rows;
        }
        for (JsonObject c : Store.where("nearbyStoreConsumptions", "mobile", mobile)) {
            JsonObject store = Store.find("nearbyStores", "id", s(c, "storeId"));
            BigDecimal paid = money(s(c, "payMoney"));
            BigDecimal rate = store == null ? null : money(s(store, "retoilVlue"));
            if (paid == null || rate == null) {
                continue;
            }
            rows.add(Ans.obj("time", s(c, "payTime"), "storeName", s(store, "name"), "consumeMoney", fmt(paid),
                    "retOil", fmt(paid.multiply(rate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP))));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "time")).reversed());
        return rows;
    }

    /** The oil bag's records, newest first: type 0 the rebates of the member's cards and store payments, type 1 what went out. */
    static List<JsonObject> bagRows(String memberId, String type) {
        List<JsonObject> rows = new ArrayList<>();
        if (type == null || "0".equals(type)) {
            for (JsonObject c : cards(memberId)) {
                for (JsonObject d : deals(s(c, "scardid"))) {
                    rows.add(Ans.obj("addtime", s(d, "dealTime"), "money", fmt(rebate(d)), "ext1", "加油返利",
                            "ext2", s(c, "scardid"), "ext3", s(d, "dealPlace"), "memberid", memberId, "type", "0"));
                }
            }
            for (JsonObject r : storeRebates(memberId)) {
                rows.add(Ans.obj("addtime", s(r, "time"), "money", s(r, "retOil"), "ext1", "消费返油", "ext2", "",
                        "ext3", s(r, "storeName"), "memberid", memberId, "type", "0"));
            }
        }
        if (type == null || "1".equals(type)) {
            for (JsonObject out : Store.where("oilBagRecords", "memberId", memberId)) {
                rows.add(Ans.obj("addtime", s(out, "addtime"), "money", s(out, "money"), "ext1", s(out, "ext1"),
                        "ext2", s(out, "ext2"), "ext3", s(out, "ext3"), "memberid", memberId, "type", "1"));
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "addtime")).reversed());
        return rows;
    }

    static int pages(int count, int size) {
        return size <= 0 ? 1 : (count + size - 1) / size;
    }

    // ---- binding

    /** 19 digits, Sinopec's "1000" first: what the card's own check asks for too. */
    static String checkCard(String cardNo, String owner) {
        if (cardNo.isEmpty()) {
            return "加油卡卡号不能为空";
        }
        if (!cardNo.matches("1000\\d{15}")) {
            return "加油卡卡号格式不正确";
        }
        if (owner.isEmpty()) {
            return "姓名不能为空";
        }
        return null;
    }

    static JsonObject addCard(String memberId, String cardNo, String owner, String source) {
        JsonObject issued = Store.find("oilCardIssued", "scardid", cardNo);
        JsonObject row = Ans.obj("memberId", memberId, "scardid", cardNo, "owner", owner,
                "cardType", issued == null ? "1" : s(issued, "cardType"),
                "defaultFlag", cards(memberId).isEmpty() ? "1" : "0", "bindTime", now(), "dataSource", source);
        return Store.add("oilCards", "bindId", row);
    }

    private static Object bind(Req req) {
        if ("1".equals(req.p("cancle"))) {
            // MyOilCardListAdapter deletes through bind with cancle=1: the card and its owner, no member id
            String cardNo = req.first("sinopeccard", "cardNo");
            String member = req.member();
            List<JsonObject> rows = Store.filter("oilCards", c -> s(c, "scardid").equals(cardNo)
                    && (member.isEmpty() ? s(c, "owner").equals(req.first("scardowner", "scardOwner")) : s(c, "memberId").equals(member)));
            if (rows.isEmpty()) {
                return both(false, "该油卡未绑定");
            }
            List<JsonObject> table = Store.table("oilCards");
            synchronized (table) {
                table.removeAll(rows);
            }
            return both(true, "删除成功");
        }
        String member = req.member();
        if (member.isEmpty()) {
            return both(false, NOT_SIGNED_IN);
        }
        String cardNo = req.first("cardNo", "sinopeccard");
        String owner = req.first("scardOwner", "scardowner", "cardOwner");
        String wrong = checkCard(cardNo, owner);
        if (wrong != null) {
            return both(false, wrong);
        }
        if (card(member, cardNo) != null) {
            return both(false, "该油卡已绑定");
        }
        if (cards(member).size() >= 3) {
            return both(false, "最多绑定三张加油卡");
        }
        JsonObject row = addCard(member, cardNo, owner, req.p("dataSource"));
        JsonObject answer = both(true, "绑定成功");
        answer.add("resultData", Ans.obj("bindId", s(row, "bindId"), "scardid", cardNo, "owner", owner));
        return answer;
    }

    /** Makes the card the member's default one (binding it first when it is not bound yet). */
    private static Object bindSinopecCard(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return both(false, NOT_SIGNED_IN);
        }
        String cardNo = req.first("cardNo", "sinopeccard");
        String owner = req.first("cardOwner", "scardOwner");
        JsonObject card = card(member, cardNo);
        if (card == null) {
            String wrong = checkCard(cardNo, owner);
            if (wrong != null) {
                return both(false, wrong);
            }
            card = addCard(member, cardNo, owner, "");
        }
        List<JsonObject> table = Store.table("oilCards");
        synchronized (table) {
            for (JsonObject c : cards(member)) {
                c.addProperty("defaultFlag", c == card ? "1" : "0");
            }
        }
        return both(true, "设置成功");
    }

    private static Object unbind(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return both(false, NOT_SIGNED_IN);
        }
        JsonObject card = card(member, req.p("cardNo"));
        if (card == null) {
            return both(false, "该油卡未绑定");
        }
        List<JsonObject> table = Store.table("oilCards");
        synchronized (table) {
            table.remove(card);
            List<JsonObject> left = cards(member);
            if ("1".equals(s(card, "defaultFlag")) && !left.isEmpty()) {
                left.get(0).addProperty("defaultFlag", "1");
            }
        }
        return both(true, "解绑成功");
    }

    // ---- the card lists

    private static Object cardsAnswer(Req req, boolean withMonth) {
        String member = req.member();
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : cards(member)) {
            JsonObject row = summary(c);
            if (!withMonth) {
                row.remove("monthStr");
            }
            list.add(row);
        }
        return Ans.ok(Ans.obj("oillist", list));
    }

    private static Object list(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return codeFail(NOT_SIGNED_IN);
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : cards(member)) {
            list.add(summary(c));
        }
        JsonObject answer = codeOk();
        answer.add("oillist", list);
        return answer;
    }

    // ---- bills and rebates

    /** One card's month: its deals (type 0) and what the oil bag moved to it (type 1, no place). */
    private static Object consumeInfo(Req req) {
        String member = req.member();
        String cardNo = req.p("sinopeccard");
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        if (card(member, cardNo) == null) {
            return Ans.fail("该油卡未绑定");
        }
        String start = req.p("startdate");
        String end = req.p("enddate");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject d : deals(cardNo)) {
            if (inRange(s(d, "dealTime"), start, end)) {
                rows.add(dealRow(d));
                total = total.add(rebate(d));
            }
        }
        for (JsonObject out : Store.where("oilBagRecords", "memberId", member)) {
            if (s(out, "ext2").equals(cardNo) && inRange(s(out, "addtime"), start, end)) {
                rows.add(Ans.obj("dealTime", s(out, "addtime"), "dealPlace", "", "dealMoney", s(out, "money").replace("-", ""),
                        "oilType", "", "oilCount", "", "oilPrice", "", "oilPoint", "", "oilRetStandard", "", "type", "1"));
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "dealTime")).reversed());
        int size = 10;
        int pg = req.i("pg", 1);
        return Ans.ok(Ans.obj("totalMoney", fmt(total), "page", Ans.obj("totalPage", pages(rows.size(), size),
                "currentPage", pg, "totalResult", rows.size()), "consumelist", Ans.arr(Store.page(rows, pg, size, 1))));
    }

    private static Object payInfo(Req req) {
        String cardNo = req.p("sinopeccard");
        if (cardNo.isEmpty()) {
            return codeFail("请选择加油卡");
        }
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject d : deals(cardNo)) {
            if (inRange(s(d, "dealTime"), req.p("startdate"), req.p("enddate"))) {
                rows.add(dealRow(d));
                total = total.add(rebate(d));
            }
        }
        int size = 10;
        int pg = req.i("pg", 1);
        JsonObject answer = codeOk();
        answer.add("consumelist", Ans.arr(Store.page(rows, pg, size, 1)));
        answer.add("page", Ans.obj("totalPage", String.valueOf(pages(rows.size(), size))));
        answer.add("allRetMoney", Ans.obj("ALLOILPOINT", fmt(total)));
        return answer;
    }

    /** The card's rebate so far ("null" when Sinopec has nothing for it). */
    private static Object integral(Req req) {
        String cardNo = req.p("sinopeccard");
        List<JsonObject> rows = deals(cardNo);
        JsonObject answer = codeOk();
        if (rows.isEmpty()) {
            answer.addProperty("consumepoint", "null");
        } else {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject d : rows) {
                total = total.add(rebate(d));
            }
            answer.add("consumepoint", Ans.obj("sinopecCardId", cardNo, "oilTotal", fmt(total), "dealCount", rows.size()));
        }
        return answer;
    }

    /** Rebates by card and month: of one card (oilCard) or of all the member's cards (memberId). */
    private static Object rebateInfo(Req req) {
        List<String> cardNos = new ArrayList<>();
        if (req.has("oilCard")) {
            cardNos.add(req.p("oilCard"));
        } else {
            String member = req.member();
            if (member.isEmpty()) {
                return codeFail(NOT_SIGNED_IN);
            }
            for (JsonObject c : cards(member)) {
                cardNos.add(s(c, "scardid"));
            }
        }
        Map<String, BigDecimal> byMonth = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        if ("2".equals(req.p("busiType")) && !req.has("oilCard")) {
            // busiType 2: what the city's service providers (the nearby stores) returned
            for (JsonObject r : storeRebates(req.member())) {
                byMonth.merge(s(r, "time").substring(0, 7) + "|", money(s(r, "retOil")), BigDecimal::add);
                total = total.add(money(s(r, "retOil")));
            }
            cardNos.clear();
        }
        for (String cardNo : cardNos) {
            for (JsonObject d : deals(cardNo)) {
                String key = s(d, "dealTime").substring(0, 7) + "|" + cardNo;
                byMonth.merge(key, rebate(d), BigDecimal::add);
                total = total.add(rebate(d));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : byMonth.entrySet()) {
            String month = e.getKey().substring(0, 7);
            rows.add(Ans.obj("findYear", month.substring(0, 4), "findMonth", month.substring(5), "oilCard",
                    e.getKey().substring(8), "retMoney", fmt(e.getValue())));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "findYear") + s(r, "findMonth")).reversed());
        int size = 10;
        int page = req.i("page", 1);
        JsonObject answer = codeOk();
        answer.add("retOilInfos", Ans.arr(Store.page(rows, page, size, 1)));
        answer.add("allRetMoney", Ans.obj("RETMONEY", fmt(total)));
        answer.add("page", Ans.obj("totalPage", pages(rows.size(), size)));
        return answer;
    }

    private static Object retOilMoneyList(Req req) {
        String cardNo = req.p("sinopeccard");
        if (cardNo.isEmpty()) {
            return codeFail("请选择加油卡");
        }
        Map<String, BigDecimal> byMonth = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject d : deals(cardNo)) {
            byMonth.merge(s(d, "dealTime").substring(0, 7), rebate(d), BigDecimal::add);
            total = total.add(rebate(d));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal> e : byMonth.entrySet()) {
            rows.add(Ans.obj("retMonth", e.getKey(), "retOilMoney", fmt(e.getValue())));
        }
        JsonObject answer = codeOk();
        answer.add("retOilMoneyList", Ans.arr(rows));
        answer.addProperty("retOilMoneyTotal", fmt(total));
        return answer;
    }

    /** The member's rebates in, out to cards and left, at the rebate standard. */
    private static Object benefitStatusList(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return codeFail(NOT_SIGNED_IN);
        }
        BigDecimal in = BigDecimal.ZERO;
        BigDecimal out = BigDecimal.ZERO;
        for (JsonObject row : bagRows(member, null)) {
            BigDecimal m = money(s(row, "money"));
            if (m == null) {
                continue;
            }
            if (m.signum() >= 0) {
                in = in.add(m);
            } else {
                out = out.add(m.negate());
            }
        }
        JsonArray list = new JsonArray();
        list.add(Ans.obj("retStandard", fmt(perLitre()), "inMoney", fmt(in), "outMoney", fmt(out), "remainMoney", fmt(in.subtract(out))));
        JsonObject answer = codeOk();
        answer.add("benefitMoneyList", list);
        return answer;
    }

    /** Oil returned for paying at the nearby stores (消费返油), by month; allRetOil is the month asked (nowDate yyyy-MM). */
    private static Object consumerRebates(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return codeFail(NOT_SIGNED_IN);
        }
        String nowDate = req.has("nowDate") ? req.p("nowDate") : thisMonth();
        String asked = day(nowDate + "-1").substring(0, 7);
        Map<String, List<JsonObject>> byMonth = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : storeRebates(member)) {
            String month = s(r, "time").substring(0, 7);
            byMonth.computeIfAbsent(month, k -> new ArrayList<>()).add(Ans.obj("retOilCount", s(r, "retOil"),
                    "consumeMoney", s(r, "consumeMoney"), "storeName", s(r, "storeName"), "consumeDate", s(r, "time")));
            if (month.equals(asked)) {
                total = total.add(money(s(r, "retOil")));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byMonth.entrySet()) {
            BigDecimal spent = BigDecimal.ZERO;
            BigDecimal back = BigDecimal.ZERO;
            for (JsonObject c : e.getValue()) {
                spent = spent.add(money(s(c, "consumeMoney")));
                back = back.add(money(s(c, "retOilCount")));
            }
            rows.add(Ans.obj("nowDate", e.getKey(), "consumeMoney", fmt(spent), "retOilCount", fmt(back), "consumeInfo", Ans.arr(e.getValue())));
        }
        int size = 10;
        int page = req.i("page", 1);
        JsonObject answer = codeOk();
        answer.add("consumeInfos", Ans.arr(Store.page(rows, page, size, 1)));
        answer.add("allRetOil", Ans.obj("nowDate", nowDate, "oilCount", fmt(total)));
        answer.add("page", Ans.obj("totalPage", pages(rows.size(), size)));
        return answer;
    }

    // ---- the oil bag

    private static Object bagRecords(Req req) {
        String member = req.rest.isEmpty() ? req.member() : req.rest;
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        String type = req.has("type") ? req.p("type") : "0";
        List<JsonObject> rows = bagRows(member, type);
        int size = req.i("showCount", 15);
        int page = req.i("currentPage", 1);
        return Ans.ok(Ans.obj("ramainMoney", fmt(bagBalance(member)), "page", Ans.obj("totalPage", pages(rows.size(), size),
                "currentPage", page, "totalResult", rows.size(), "pageListData", Ans.arr(Store.page(rows, page, size, 1)))));
    }

    /** Moves oil money from the bag to one of the member's cards (at least 50 yuan, at most the balance). */
    private static Object rollOut(Req req) {
        String member = req.rest.isEmpty() ? req.member() : req.rest;
        if (member.isEmpty()) {
            return Ans.fail(NOT_SIGNED_IN);
        }
        String cardNo = req.p("sinopeccard");
        if (card(member, cardNo) == null) {
            return Ans.fail("请先去绑定加油卡");
        }
        BigDecimal amount = money(req.p("money"));
        if (amount == null) {
            return Ans.fail("请输入转出油费");
        }
        if (amount.compareTo(new BigDecimal(50)) < 0) {
            return Ans.fail("转出金额不能小于50元");
        }
        List<JsonObject> table = Store.table("oilBagRecords");
        synchronized (table) {
            if (amount.compareTo(bagBalance(member)) > 0) {
                return Ans.fail("转出油费超限");
            }
            JsonObject row = Store.add("oilBagRecords", "id", Ans.obj("memberId", member, "type", "1", "addtime", now(),
                    "money", "-" + fmt(amount), "ext1", "转出至加油卡", "ext2", cardNo, "ext3", ""));
            return Ans.ok(Ans.obj("id", s(row, "id"), "money", fmt(amount), "ramainMoney", fmt(bagBalance(member))));
        }
    }

    // ---- top-ups (orders stay unpaid)

    private static Object integralList(Req req) {
        JsonElement seeded = Store.seeded("oilIntegralPackages");
        JsonArray list = new JsonArray();
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                list.add(Ans.pick(e.getAsJsonObject(), "id", "integral", "money", "discount", "status"));
            }
        }
        JsonObject answer = codeOk();
        answer.add("integralList", list);
        return answer;
    }

    static JsonObject integralPackage(String id) {
        JsonElement seeded = Store.seeded("oilIntegralPackages");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                if (s(e.getAsJsonObject(), "id").equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** What the app hands to WeChat for the order (the stand-in answers unpaid). */
    static String wxPayParams(String orderSn, BigDecimal amount) {
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + orderSn;
        String sign = md5("noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepayId
                + "&timestamp=" + timestamp + "&total_fee=" + amount.movePointRight(2).intValue()).toUpperCase();
        return Ans.GSON.toJson(Ans.obj("partnerid", "1900000109", "prepayid", prepayId, "noncestr", nonce,
                "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign));
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    static String orderSn() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + Store.newId();
    }

    private static Object recharge(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return codeFail(NOT_SIGNED_IN);
        }
        String cardNo = req.p("sinopecCardid");
        JsonObject card = card(member, cardNo);
        if (card == null) {
            return codeFail("请先绑定加油卡");
        }
        boolean points = "1".equals(req.p("rechargeType"));
        BigDecimal amount = money(req.p("rechargeMoney"));
        String integral = "0";
        BigDecimal pay;
        if (points) {
            JsonObject pkg = integralPackage(req.p("integralId"));
            if (pkg == null || !"1".equals(s(pkg, "status"))) {
                return codeFail("该积分套餐不可用");
            }
            amount = money(s(pkg, "rechargeMoney"));
            pay = money(s(pkg, "money"));
            integral = s(pkg, "integral");
        } else {
            if (amount == null || amount.signum() <= 0) {
                return codeFail("请选择充值金额");
            }
            if (amount.remainder(new BigDecimal(100)).signum() != 0 || amount.compareTo(new BigDecimal(5000)) > 0) {
                return codeFail("充值金额须为100元的整数倍，单笔不超过5000元");
            }
            pay = amount;
        }
        BigDecimal fee = money(req.p("fee"));
        if (fee != null && fee.signum() > 0) {
            pay = pay.add(fee);
        }
        String sn = orderSn();
        String wx = wxPayParams(sn, pay);
        Store.add("oilRecharges", "orderSn", Ans.obj("orderSn", sn, "memberId", member, "sinopec_card_id", cardNo,
                "sinopecCardOwn", req.first("sinopecCardOwn"), "recharge_money", fmt(amount), "money", fmt(pay),
                "integral", integral, "integralId", req.p("integralId"), "type", points ? "1" : "0",
                "pay_type", req.p("payType"), "couponId", req.p("couponId"), "invoice", req.p("invoice"),
                "invoiceTitle", req.p("invoiceTitle"), "status", "0", "recharge_time", now()));
        JsonObject answer = Ans.code("000", "下单成功");
        answer.add("result", Ans.arr(java.util.Collections.singletonList(Ans.obj("orderSn", sn, "money", fmt(pay), "wxPayResult", wx))));
        return answer;
    }

    /**
     * The app writes back what its payment screen said: updateType 1 cancels the order; a failed
     * or waiting payment is noted; a "paid" from the app alone does not make it paid (no payment
     * arrived here), so the order stays unpaid.
     */
    private static Object updateRecharge(Req req) {
        JsonObject order = Store.find("oilRecharges", "orderSn", req.p("orderSn"));
        String member = req.member();
        if (order == null || (!member.isEmpty() && !s(order, "memberId").equals(member))) {
            return codeFail("订单不存在");
        }
        List<JsonObject> table = Store.table("oilRecharges");
        synchronized (table) {
            String type = req.p("updateType");
            if ("1".equals(type)) {
                if (!"0".equals(s(order, "status"))) {
                    return codeFail("订单不能取消");
                }
                order.addProperty("status", "2");
                return Ans.code("000", "订单已取消");
            }
            if (req.has("payType")) {
                order.addProperty("pay_type", req.p("payType"));
            }
            order.addProperty("lastPayAnswer", type);
            if ("0".equals(type)) {
                return codeFail("未收到支付结果，订单仍为待支付");
            }
            return Ans.code("000", "订单待支付");
        }
    }

    private static Object rechargeRecord(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return codeFail(NOT_SIGNED_IN);
        }
        String cardNo = req.p("sinopecCardId");
        List<JsonObject> rows = Store.filter("oilRecharges", o -> s(o, "memberId").equals(member)
                && (cardNo.isEmpty() || s(o, "sinopec_card_id").equals(cardNo)) && !"2".equals(s(o, "status")));
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "recharge_time")).reversed());
        int size = 10;
        int page = req.i("page", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.page(rows, page, size, 1)) {
            list.add(Ans.pick(o, "orderSn", "sinopec_card_id", "recharge_money", "pay_type", "integral", "money", "type", "recharge_time", "status"));
        }
        JsonObject answer = codeOk();
        answer.add("sinopecRecordList", list);
        answer.add("page", Ans.obj("totalPage", pages(rows.size(), size), "totalResult", rows.size(), "showCount", size, "currentPage", page));
        return answer;
    }

    // ---- applying for a card (orders stay unpaid)

    private static Object transact(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return codeFail(NOT_SIGNED_IN);
        }
        String name = req.p("useName");
        String phone = req.p("usePhone");
        String address = req.p("address");
        if (name.isEmpty() || phone.isEmpty() || address.isEmpty()) {
            return codeFail("办卡人、联系电话和收货地址不能为空");
        }
        if (!phone.matches("1\\d{10}")) {
            return codeFail("联系电话格式不正确");
        }
        JsonObject pkg = null;
        JsonElement seeded = Store.seeded("oilCardApplyPackages");
        if (seeded != null) {
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (s(p, "channelId").equals(req.p("channelId")) && s(p, "type").equals(req.p("type"))) {
                    pkg = p;
                }
            }
        }
        if (pkg == null) {
            return codeFail("暂不支持该办卡方式");
        }
        BigDecimal price = money(req.p("price"));
        if (price == null || price.compareTo(money(s(pkg, "price"))) != 0) {
            return codeFail("办卡金额不正确");
        }
        String sn = orderSn();
        Store.add("oilCardApplications", "orderSn", Ans.obj("orderSn", sn, "memberId", member, "channelId", s(pkg, "channelId"),
                "type", s(pkg, "type"), "name", s(pkg, "name"), "price", fmt(price), "useName", name, "usePhone", phone,
                "address", address, "remark", req.p("remark"), "status", "0", "pay_type", "", "createTime", now(),
                "payDate", "", "expName", "", "expCode", "", "expNum", "", "shipDate", ""));
        JsonObject answer = Ans.code("000", "下单成功");
        answer.add("result", Ans.arr(java.util.Collections.singletonList(Ans.obj("orderSn", sn, "money", fmt(price),
                "wxPayResult", wxPayParams(sn, price)))));
        return answer;
    }

    /** As updateRecharge: type 0 from the app alone does not make the order paid. */
    private static Object updateTransact(Req req) {
        JsonObject order = Store.find("oilCardApplications", "orderSn", req.p("orderSn"));
        String member = req.member();
        if (order == null || (!member.isEmpty() && !s(order, "memberId").equals(member))) {
            return codeFail("订单不存在");
        }
        List<JsonObject> table = Store.table("oilCardApplications");
        synchronized (table) {
            order.addProperty("pay_type", req.p("payType"));
            order.addProperty("lastPayAnswer", req.p("type"));
        }
        if ("0".equals(req.p("type"))) {
            return codeFail("未收到支付结果，订单仍为待支付");
        }
        return Ans.code("000", "订单待支付");
    }

    private static Object transactOrders(Req req) {
        String member = req.member();
        if (member.isEmpty()) {
            return codeFail(NOT_SIGNED_IN);
        }
        String type = req.p("orderType");
        List<JsonObject> rows = Store.filter("oilCardApplications", o -> s(o, "memberId").equals(member)
                && (type.isEmpty() || s(o, "type").equals(type)));
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "createTime")).reversed());
        int size = 10;
        int page = req.i("page", 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.page(rows, page, size, 1)) {
            JsonObject row = Ans.pick(o, "orderSn", "channelId", "expName", "expCode", "expNum", "shipDate", "price", "type", "status");
            // an unpaid order shows the day it was made where a paid one shows its payment's
            row.addProperty("payDate", s(o, "payDate").isEmpty() ? s(o, "createTime") : s(o, "payDate"));
            row.addProperty("remark", "0".equals(s(o, "status")) ? "待支付" : s(o, "remark"));
            list.add(row);
        }
        JsonObject answer = codeOk();
        answer.add("oilOrders", list);
        answer.add("page", Ans.obj("totalPage", pages(rows.size(), size), "totalResult", rows.size()));
        return answer;
    }
}
