package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Part of the replacement of the app's own server, user centre: coupons, coins and the driving
 * rewards. Its tables: centreCoupons (seeded: the coupons members can get, CouponBean's fields;
 * isNewPer "1" ones go to each member once, the first time the member's coupons are asked for),
 * centreMemberCoupons (what a member holds: id, couponId, memberId, couponState "0" unused, "1"
 * used), centreCoinLogs (memberId, createTime, useRemark, balanceType, tradeCount, orderSn: the
 * balance is their sum), centrePrizeCatalogue (seeded: the reward items a draw gives), centreAwards
 * (award records: awardRecordID, driverFileID, memberId, timestamp, isReceived, prizes; the driving
 * part adds them through award()), centrePrizes (what a driver won: receivedPrizeID, driverFileID,
 * prizeID, ownCount and the item's fields), centreExchanges (exchanged prizes).
 */
final class CentreRewards {
    private static final Random RANDOM = new Random();

    private CentreRewards() {
    }

    static void register() {
        Server.on("/v4/discount/getMyDiscount", CentreRewards::myCoupons);
        Server.on("/v4/headLine/getMemberCoin", CentreRewards::coins);
        Server.on("/driver/yt/drive/own/prizes", CentreRewards::ownPrizes);
        Server.on("/driver/yt/drive/award/record", CentreRewards::awardRecords);
        Server.on("/driver/yt/drive/draw", CentreRewards::draw);
        Server.on("/driver/yt/drive/prize/exchange", CentreRewards::exchange);
    }

    /** Gives a member the new-member coupons once. */
    private static void newMemberCoupons(String memberId) {
        List<JsonObject> held = Store.table("centreMemberCoupons");
        synchronized (held) {
            for (JsonObject coupon : Store.where("centreCoupons", "isNewPer", "1")) {
                String couponId = Centre.s(coupon, "id");
                boolean has = false;
                for (JsonObject row : held) {
                    has |= Centre.s(row, "memberId").equals(memberId) && Centre.s(row, "couponId").equals(couponId);
                }
                if (!has) {
                    held.add(Ans.obj("id", Store.newId(), "couponId", couponId, "memberId", memberId,
                            "couponState", "0", "createTime", Centre.now()));
                }
            }
        }
    }

    /** A coupon a member holds, as CouponBean: the catalogue's fields with the holding's id and state. */
    static JsonObject couponOf(JsonObject held) {
        JsonObject coupon = Store.find("centreCoupons", "id", Centre.s(held, "couponId"));
        JsonObject c = coupon == null ? new JsonObject() : coupon.deepCopy();
        c.addProperty("id", Centre.s(held, "id"));
        c.addProperty("couponId", Centre.s(held, "couponId"));
        c.addProperty("couponState", Centre.s(held, "couponState"));
        c.addProperty("createTime", Centre.s(held, "createTime"));
        return c;
    }

    /** 0 unused, 1 used, 2 expired (unused past its end time). */
    private static int status(JsonObject coupon) {
        if ("1".equals(Centre.s(coupon, "couponState"))) {
            return 1;
        }
        String end = Centre.s(coupon, "useableEndTime");
        return !end.isEmpty() && end.compareTo(Centre.now()) < 0 ? 2 : 0;
    }

    /** GET /v4/discount/getMyDiscount?memberId=&status=: the member's coupons of that status. */
    private static Object myCoupons(Req req) {
        String me = req.member();
        if (Centre.member(me) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        int status = req.i("status", -1);
        if (status < 0 || status > 2) {
            return Ans.fail("优惠券状态有误");
        }
        newMemberCoupons(me);
        JsonArray list = new JsonArray();
        for (JsonObject held : Store.where("centreMemberCoupons", "memberId", me)) {
            JsonObject c = couponOf(held);
            if (status(c) == status) {
                list.add(c);
            }
        }
        return Ans.ok(list);
    }

    /** GET /v4/headLine/getMemberCoin?memberId=: balance (the sum of the log) and the log, newest first. */
    private static Object coins(Req req) {
        String me = req.member();
        if (Centre.member(me) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        List<JsonObject> logs = Store.where("centreCoinLogs", "memberId", me);
        logs.sort(Comparator.comparing((JsonObject row) -> Centre.s(row, "createTime")).reversed());
        BigDecimal balance = BigDecimal.ZERO;
        for (JsonObject log : logs) {
            BigDecimal n = new BigDecimal("0" + Centre.s(log, "tradeCount"));
            String type = Centre.s(log, "balanceType");
            balance = "2".equals(type) || "4".equals(type) ? balance.subtract(n) : balance.add(n);
        }
        JsonArray list = new JsonArray();
        for (JsonObject log : logs) {
            list.add(Ans.pick(log, "createTime", "useRemark", "balanceType", "tradeCount", "orderSn"));
        }
        return Ans.ok(Ans.obj("accountState", "1", "coinBalance", balance.toPlainString(), "boList", list));
    }

    /** Adds an award record for a driver (a finished trip or check-in); answers its id. For the driving part. */
    static String award(String driverFileID, String memberId) {
        JsonObject row = Store.add("centreAwards", "awardRecordID", Ans.obj("driverFileID", driverFileID,
                "memberId", memberId, "timestamp", String.valueOf(System.currentTimeMillis()), "isReceived", "false"));
        return Centre.s(row, "awardRecordID");
    }

    /** GET own/prizes?driverFileID=&prizeType=&pageNumber=: the driver's prizes of a kind (0 all), 10 a page from 0. */
    private static Object ownPrizes(Req req) {
        String driver = req.p("driverFileID");
        if (driver.isEmpty()) {
            return Ans.fail("未找到驾驶档案");
        }
        String type = req.p("prizeType");
        List<JsonObject> rows = Store.filter("centrePrizes", row -> Centre.s(row, "driverFileID").equals(driver)
                && (type.isEmpty() || type.equals("0") || Centre.s(row, "prizeType").equals(type)));
        int page = req.i("pageNumber", 0);
        JsonArray prizes = new JsonArray();
        for (JsonObject row : Store.page(rows, page, 10, 0)) {
            JsonObject p = row.deepCopy();
            p.add("debrisInfo", Ans.obj("exchangeCount", Centre.s(row, "exchangeCount")));
            p.addProperty("prizeImg", Files.url(Centre.s(row, "prizeImg")));
            prizes.add(p);
        }
        return Ans.ok(Ans.obj("pageNumber", String.valueOf(page), "prizes", prizes));
    }

    /** GET award/record?driverFileID=&pageNumber=: the driver's award records, newest first, 10 a page from 0. */
    private static Object awardRecords(Req req) {
        String driver = req.p("driverFileID");
        if (driver.isEmpty()) {
            return Ans.fail("未找到驾驶档案");
        }
        List<JsonObject> rows = Store.where("centreAwards", "driverFileID", driver);
        rows.sort(Comparator.comparing((JsonObject row) -> Long.parseLong(Centre.s(row, "timestamp"))).reversed());
        JsonArray records = new JsonArray();
        for (JsonObject row : Store.page(rows, req.i("pageNumber", 0), 10, 0)) {
            JsonObject r = Ans.pick(row, "awardRecordID", "isReceived", "timestamp");
            JsonArray prizes = new JsonArray();
            StringBuilder names = new StringBuilder();
            if (row.has("prizes")) {
                for (com.google.gson.JsonElement e : row.getAsJsonArray("prizes")) {
                    JsonObject p = e.getAsJsonObject();
                    prizes.add(Ans.obj("name", Centre.s(p, "prizeName"), "count", Centre.s(p, "prizeCount")));
                    names.append(names.length() > 0 ? "、" : "").append(Centre.s(p, "prizeName"));
                }
            }
            r.add("prizes", prizes);
            r.addProperty("prizeString", names.toString());
            records.add(r);
        }
        return Ans.ok(Ans.obj("records", records));
    }

    /**
     * GET draw?driverFileID=&awardRecordID=: draws the record's prize (by weight) among the catalogue's
     * items that the box shows (prizeType 4 fuel money, 5 points: extInfo of them added to the member's points)
     * and keeps what it answers.
     */
    private static Object draw(Req req) {
        JsonObject record = Store.find("centreAwards", "awardRecordID", req.p("awardRecordID"));
        if (record == null || !Centre.s(record, "driverFileID").equals(req.p("driverFileID"))) {
            return Ans.fail("奖励记录不存在");
        }
        if ("true".equals(Centre.s(record, "isReceived"))) {
            return Ans.fail("该奖励已领取");
        }
        List<JsonObject> catalogue = Store.filter("centrePrizeCatalogue",
                item -> "4".equals(Centre.s(item, "prizeType")) || "5".equals(Centre.s(item, "prizeType")));
        int total = 0;
        for (JsonObject item : catalogue) {
            total += Integer.parseInt("0" + Centre.s(item, "weight"));
        }
        if (total == 0) {
            return Ans.fail("奖品已发完");
        }
        int pick = RANDOM.nextInt(total);
        JsonObject won = catalogue.get(0);
        for (JsonObject item : catalogue) {
            pick -= Integer.parseInt("0" + Centre.s(item, "weight"));
            if (pick < 0) {
                won = item;
                break;
            }
        }
        if ("5".equals(Centre.s(won, "prizeType"))) {
            // points go to the member's points (the coin log, whose sum is the balance)
            Store.add("centreCoinLogs", "id", Ans.obj("memberId", Centre.s(record, "memberId"), "createTime", Centre.now(),
                    "useRemark", Centre.s(won, "prizeName"), "balanceType", "1", "tradeCount", Centre.s(won, "extInfo"), "orderSn", ""));
        } else {
            keep(Centre.s(record, "driverFileID"), won);
        }
        JsonArray prizes = new JsonArray();
        prizes.add(Ans.obj("prizeName", Centre.s(won, "prizeName"), "prizeCount", "1", "prizeType", Centre.s(won, "prizeType")));
        List<JsonObject> awards = Store.table("centreAwards");
        synchronized (awards) {
            record.addProperty("isReceived", "true");
            record.add("prizes", prizes.deepCopy());
        }
        return Ans.ok(Ans.obj("awardRecordID", Centre.s(record, "awardRecordID"), "prizes", prizes));
    }

    /** Keeps a won item: a fragment adds to the fragments of that item the driver has, anything else is a prize of its own. */
    private static void keep(String driver, JsonObject item) {
        List<JsonObject> rows = Store.table("centrePrizes");
        synchronized (rows) {
            if ("true".equals(Centre.s(item, "isDebris"))) {
                for (JsonObject row : rows) {
                    if (Centre.s(row, "driverFileID").equals(driver) && Centre.s(row, "prizeID").equals(Centre.s(item, "prizeID"))) {
                        row.addProperty("ownCount", String.valueOf(Integer.parseInt("0" + Centre.s(row, "ownCount")) + 1));
                        return;
                    }
                }
            }
            JsonObject row = item.deepCopy();
            row.remove("weight");
            row.addProperty("receivedPrizeID", Store.newId());
            row.addProperty("driverFileID", driver);
            row.addProperty("ownCount", "1");
            row.addProperty("prizeSource", "1");
            rows.add(row);
        }
    }

    /** POST prize/exchange: userId, driverFileId, addressId (a goods prize is sent to it), receivedPrizedId. */
    private static Object exchange(Req req) {
        JsonObject prize = Store.find("centrePrizes", "receivedPrizeID", req.p("receivedPrizedId"));
        if (prize == null || !Centre.s(prize, "driverFileID").equals(req.p("driverFileId"))) {
            return Ans.fail("奖品不存在");
        }
        if ("1".equals(Centre.s(prize, "prizeType")) && req.p("addressId").isEmpty()) {
            return Ans.fail("请选择收货地址");
        }
        List<JsonObject> rows = Store.table("centrePrizes");
        synchronized (rows) {
            if ("true".equals(Centre.s(prize, "isDebris"))) {
                int own = Integer.parseInt("0" + Centre.s(prize, "ownCount"));
                int need = Integer.parseInt("0" + Centre.s(prize, "exchangeCount"));
                if (own < need) {
                    return Ans.fail("碎片不足，还差" + (need - own) + "个");
                }
                prize.addProperty("ownCount", String.valueOf(own - need));
                if (own == need) {
                    rows.remove(prize);
                }
            } else {
                rows.remove(prize);
            }
        }
        JsonObject done = Store.add("centreExchanges", "id", Ans.obj("memberId", req.p("userId"),
                "driverFileID", req.p("driverFileId"), "prizeID", Centre.s(prize, "prizeID"),
                "prizeName", Centre.s(prize, "prizeName"), "addressId", req.p("addressId"), "time", Centre.now()));
        JsonObject ok = Ans.ok(Ans.obj("exchangeId", Centre.s(done, "id")));
        ok.addProperty("message", "兑换成功");
        return ok;
    }
}
