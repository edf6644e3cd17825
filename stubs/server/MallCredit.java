package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Shop.image;
import static server.Shop.integer;
import static server.Shop.num;
import static server.Shop.str;

/**
 * Part of the replacement of the app's own server, part "mall, flash sales, steward, credit"
 * (Mall registers it): the member's credit, computed from the store, its dimensions, achievements,
 * rankings, the prizes it unlocks, and the steward's talks, columns and common questions.
 * <p>
 * A dimension (seed "creditDimensions") is worth points: once for what the member has done
 * (profile, a bound car, a bound oil card, a first paid order), or a number of times a day up to a
 * monthly cap for what the app reports (shares, posts, road reports ...: "mallCreditRecords"),
 * or from the paid orders (this month's, 5% of the last twelve months' amount), the bound cars'
 * records (mileage, violations, insurance and annual check) and the trips. The credit score
 * is their sum. Achievements (seed) are earned when their count reaches the target; the time is
 * kept in "mallAchieved". Prize claims go to "mallPrizeClaims", likes of the steward's talks to
 * "mallStewardPraises".
 */
final class MallCredit {
    private MallCredit() {
    }

    static void register() {
        Server.on("/v4/credit/creditInfo", MallCredit::creditInfo);
        Server.on("/v4/memeberCredit/dimensionScore", MallCredit::dimensionScore);
        Server.on("/v4/memeberCredit/dimensionTypeList", MallCredit::dimensionTypeList);
        Server.on("/v4/memeberCredit/getDimensionScore", MallCredit::getDimensionScore);
        Server.on("/v4/memeberCredit/updateMemberShareAchieve", MallCredit::addRecord);
        Server.on("/v4/credit/achieve", MallCredit::achieve);
        Server.on("/v4/credit/personRank", MallCredit::personRank);
        Server.on("/v4/credit/selectRank", req -> Ans.ok(ranking(10)));
        Server.on("/v4/welfare/getMyPrizeinfoList", MallCredit::prizeList);
        Server.on("/v4/memeberCredit/oilPrizeOrder", MallCredit::prizeOrder);
        Server.on("/v4/StewadMember/managerTreasureinfoList", MallCredit::stewardTalks);
        // one address likes a steward's talk (attr 2) or, from the circles, an article (attr 5)
        Server.on("/v4/steward/praised", req -> "2".equals(req.p("attr")) ? stewardPraise(req) : Circles.praiseArticle(req));
        Server.on("/v4/steward/stewardColumn", MallCredit::stewardColumns);
        Server.on("/v4/treasureNew/drivertreasureinfo", MallCredit::commonQuestions);
    }

    private static String memberOf(Req req) {
        return req.has("memberId") ? req.p("memberId") : req.has("userId") ? req.p("userId") : Shop.member(req);
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    static List<JsonObject> paidOrders(String member) {
        List<JsonObject> paid = new ArrayList<>();
        for (JsonObject o : ShopOrders.ordersOf(member)) {
            String s = str(o, "orderState");
            if ("20".equals(s) || "30".equals(s) || "40".equals(s)) {
                paid.add(o);
            }
        }
        return paid;
    }

    private static List<JsonObject> records(String member, String dimensionId) {
        return Store.filter("mallCreditRecords", r -> member.equals(str(r, "memberId")) && dimensionId.equals(str(r, "dimensionId")));
    }

    private static int todayCount(String member, String dimensionId) {
        String today = day(new Date());
        int n = 0;
        for (JsonObject r : records(member, dimensionId)) {
            if (str(r, "time").startsWith(today)) {
                n++;
            }
        }
        return n;
    }

    /** The dimension's score this month for the member. */
    static int nowScore(String member, JsonObject d) {
        int points = integer(d, "points");
        int cap = integer(d, "monthlyCap");
        JsonObject m = Store.find("members", "cardId", member);
        switch (str(d, "kind")) {
            case "profile":
                return m != null && !str(m, "imgurl").isEmpty() && !str(m, "username").isEmpty() ? points : 0;
            case "vehicles":
                return Store.where("vehicles", "memberId", member).isEmpty() ? 0 : points;
            case "oilCards":
                return Store.where("oilCards", "memberId", member).isEmpty() ? 0 : points;
            case "firstOrder":
                return paidOrders(member).isEmpty() ? 0 : points;
            case "monthOrders": {
                String month = day(new Date()).substring(0, 7);
                int n = 0;
                for (JsonObject o : paidOrders(member)) {
                    if (str(o, "addTime").startsWith(month)) {
                        n++;
                    }
                }
                return Math.min(cap, n * points);
            }
            case "yearAmount": {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.YEAR, -1);
                String since = day(c.getTime());
                BigDecimal sum = BigDecimal.ZERO;
                for (JsonObject o : paidOrders(member)) {
                    if (str(o, "addTime").compareTo(since) >= 0) {
                        sum = sum.add(num(o, "orderAmount"));
                    }
                }
                return Math.min(cap, sum.multiply(new BigDecimal(points)).divide(new BigDecimal(100), 0, BigDecimal.ROUND_DOWN).intValue());
            }
            case "daily": {
                String month = day(new Date()).substring(0, 7);
                Map<String, Integer> perDay = new HashMap<>();
                for (JsonObject r : records(member, str(d, "dimensionId"))) {
                    if (str(r, "time").startsWith(month)) {
                        perDay.merge(str(r, "time").substring(0, 10), 1, Integer::sum);
                    }
                }
                int sum = 0;
                for (int n : perDay.values()) {
                    sum += Math.min(n, integer(d, "dailyTimes")) * points;
                }
                return Math.min(cap, sum);
            }
            case "mileage": {
                // a bound car's mileage updated this month
                String month = day(new Date()).substring(0, 7);
                return Store.filter("vehicles", c -> member.equals(str(c, "memberId")) && str(c, "kmDate").startsWith(month)).isEmpty() ? 0 : points;
            }
            case "noViolations": {
                // a bound car or licence, and no violation of theirs this month
                String month = day(new Date()).substring(0, 7);
                List<JsonObject> cars = Store.where("vehicles", "memberId", member);
                JsonObject licence = Store.find("drivers", "memberId", member);
                if (cars.isEmpty() && licence == null) {
                    return 0;
                }
                List<JsonObject> vios = licence == null ? new ArrayList<>() : Store.where("carFilesDriverViolations", "jszh", str(licence, "jszh"));
                for (JsonObject car : cars) {
                    vios.addAll(Store.where("carFilesViolations", "hphm", str(car, "hphm")));
                }
                return vios.stream().anyMatch(v -> str(v, "wfsj").startsWith(month)) ? 0 : points;
            }
            case "validDates": {
                // the insurance and the annual check in date on every bound car, the points each
                String today = day(new Date());
                List<JsonObject> cars = Store.where("vehicles", "memberId", member);
                boolean insured = !cars.isEmpty();
                boolean checked = !cars.isEmpty();
                for (JsonObject car : cars) {
                    insured &= str(car, "bxEndDate").compareTo(today) >= 0;
                    checked &= str(car, "endDate").compareTo(today) >= 0;
                }
                return Math.min(cap, ((insured ? 1 : 0) + (checked ? 1 : 0)) * points);
            }
            case "tripDays":
                // the days with a finished trip
                return Math.min(cap, Driving.exp(member) * points);
            case "monthTripDays":
            case "habits": {
                // this month's days with a finished trip; or, with a trip this month, the points less one a harsh acceleration or braking
                String month = day(new Date()).substring(0, 7);
                Set<String> days = new HashSet<>();
                int harsh = 0;
                for (JsonObject trip : Store.filter("driveTrips", t -> member.equals(str(t, "userID")) && "true".equals(str(t, "finish")))) {
                    String date = day(new Date(num(trip, "endTime").longValue()));
                    if (date.startsWith(month)) {
                        days.add(date);
                        harsh += Store.where("driveBehaviors", "tripID", str(trip, "id")).size();
                    }
                }
                return "habits".equals(str(d, "kind")) ? (days.isEmpty() ? 0 : Math.max(0, Math.min(cap, points - harsh)))
                        : Math.min(cap, days.size() * points);
            }
            default:
                return 0;
        }
    }

    static int creditScore(String member) {
        int sum = 0;
        for (JsonObject d : Store.table("creditDimensions")) {
            sum += nowScore(member, d);
        }
        return sum;
    }

    /** Every member that the store knows of (not the shared guest account), with this one. */
    private static Set<String> members(String member) {
        Set<String> all = new LinkedHashSet<>();
        for (JsonObject m : Store.table("members")) {
            if (!"1".equals(str(m, "guest"))) {
                all.add(str(m, "cardId"));
            }
        }
        if (!member.isEmpty()) {
            all.add(member);
        }
        return all;
    }

    private static JsonArray prizes(String member, int score) {
        JsonArray out = new JsonArray();
        for (JsonObject p : Store.table("creditPrizes")) {
            JsonObject row = Ans.pick(p, "id", "prizeName", "prizeType", "creditScoreLimit", "receiveRule", "url", "amount");
            row.addProperty("prizeImgPath", image(str(p, "prizeImgPath")));
            boolean claimed = !Store.filter("mallPrizeClaims", c -> member.equals(str(c, "memberId")) && str(p, "id").equals(str(c, "prizeId"))).isEmpty();
            row.addProperty("state", claimed ? "2" : score >= integer(p, "creditScoreLimit") ? "1" : "0");
            out.add(row);
        }
        return out;
    }

    /** userId: the credit score, the share of members at or above it, the points to the next prize, the prizes. */
    private static Object creditInfo(Req req) {
        String member = memberOf(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        int score = creditScore(member);
        Set<String> all = members(member);
        int above = 0;
        for (String other : all) {
            if (creditScore(other) > score) {
                above++;
            }
        }
        int next = 0;
        for (JsonObject p : Store.table("creditPrizes")) {
            int limit = integer(p, "creditScoreLimit");
            if (limit > score && (next == 0 || limit - score < next)) {
                next = limit - score;
            }
        }
        String ranking = new BigDecimal(above + 1).divide(new BigDecimal(all.size()), 4, BigDecimal.ROUND_HALF_UP).toPlainString();
        return Ans.ok(Ans.obj("creditScore", String.valueOf(score), "growRanking", ranking, "creditScoreLimit", String.valueOf(next),
                "prizeManages", prizes(member, score)));
    }

    /** memberId: the scores of the five kinds of dimension and what each can reach. */
    private static Object dimensionScore(Req req) {
        String member = memberOf(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        String[] names = {"", "memberInfo", "memberActivity", "memberConsume", "memberSafeInfo", "memberDrvInfo"};
        int[] score = new int[6];
        int[] total = new int[6];
        for (JsonObject d : Store.table("creditDimensions")) {
            int type = integer(d, "type");
            if (type >= 1 && type <= 5) {
                score[type] += nowScore(member, d);
                total[type] += integer(d, "monthlyCap");
            }
        }
        JsonObject out = new JsonObject();
        for (int t = 1; t <= 5; t++) {
            out.addProperty(names[t] + "Score", String.valueOf(score[t]));
            out.addProperty(names[t] + "TotalScore", String.valueOf(total[t]));
        }
        return Ans.ok(out);
    }

    private static JsonObject dimensionState(String member, JsonObject d) {
        int now = nowScore(member, d);
        boolean once = "profile".equals(str(d, "kind")) || "vehicles".equals(str(d, "kind")) || "oilCards".equals(str(d, "kind"))
                || "firstOrder".equals(str(d, "kind"));
        boolean ceiling = "daily".equals(str(d, "kind")) ? todayCount(member, str(d, "dimensionId")) >= integer(d, "dailyTimes")
                || now >= integer(d, "monthlyCap") : now >= integer(d, "monthlyCap");
        return Ans.obj("dimensionId", str(d, "dimensionId"), "isComplete", String.valueOf(once ? now > 0 : now >= integer(d, "monthlyCap")),
                "isGetDailyCeiling", String.valueOf(ceiling), "score", str(d, "monthlyCap"), "nowScore", String.valueOf(now));
    }

    /** memberId, type (1 identity, 2 activity, 3 consumption, 4 safety, 5 driving): each dimension's state. */
    private static Object dimensionTypeList(Req req) {
        String member = memberOf(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        if (!req.p("type").matches("[1-5]")) {
            return Ans.fail("维度类型有误");
        }
        JsonArray out = new JsonArray();
        for (JsonObject d : Store.where("creditDimensions", "type", req.p("type"))) {
            out.add(dimensionState(member, d));
        }
        return Ans.ok(out);
    }

    /** memberId, dimensionId: what one more time would add (score) and whether it still adds (isAdd). */
    private static Object getDimensionScore(Req req) {
        String member = memberOf(req);
        JsonObject d = Store.find("creditDimensions", "dimensionId", req.p("dimensionId"));
        if (member.isEmpty() || d == null) {
            return Ans.fail(member.isEmpty() ? "请先登录" : "维度不存在");
        }
        JsonObject state = dimensionState(member, d);
        boolean adds = "daily".equals(str(d, "kind")) && !"true".equals(str(state, "isGetDailyCeiling"));
        return Ans.ok(Ans.obj("score", str(d, "points"), "isAdd", String.valueOf(adds), "nowScore", str(state, "nowScore"),
                "creditScore", String.valueOf(creditScore(member))));
    }

    /** memberId, dimensionType, dimensionId: one more time of a daily dimension (a share, a post ...), kept while under its daily count. */
    private static Object addRecord(Req req) {
        String member = memberOf(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        JsonObject d = Store.find("creditDimensions", "dimensionId", req.p("dimensionId"));
        if (d == null || !"daily".equals(str(d, "kind"))) {
            return Ans.fail("维度不存在");
        }
        int before = creditScore(member);
        List<JsonObject> rows = Store.table("mallCreditRecords");
        synchronized (rows) {
            if (todayCount(member, req.p("dimensionId")) < integer(d, "dailyTimes")) {
                rows.add(Ans.obj("recordId", Store.newId(), "memberId", member, "dimensionId", req.p("dimensionId"),
                        "dimensionType", req.p("dimensionType"), "time", Shop.now()));
            }
        }
        achievements(member);
        int added = creditScore(member) - before;
        JsonObject ok = Ans.ok(String.valueOf(added));
        ok.addProperty("message", added > 0 ? "信用分+" + added : "今日该项信用分已达上限");
        return ok;
    }

    /** The day's sign-in (每日登录, dimension 1006 as the app names it): kept once a day, as the app's daily reports are. */
    static void signedIn(String member) {
        JsonObject d = Store.find("creditDimensions", "dimensionId", "1006");
        List<JsonObject> rows = Store.table("mallCreditRecords");
        synchronized (rows) {
            if (d != null && todayCount(member, "1006") < integer(d, "dailyTimes")) {
                rows.add(Ans.obj("recordId", Store.newId(), "memberId", member, "dimensionId", "1006",
                        "dimensionType", str(d, "type"), "time", Shop.now()));
            }
        }
    }

    // ---- achievements and rankings ----

    /** How far the member is with an achievement's kind (the sign-in part's unlock dialogs ask it too). */
    static int metric(String member, String kind) {
        if (kind.startsWith("credit:")) {
            return records(member, kind.substring(7)).size();
        }
        switch (kind) {
            case "member":
                return 1;
            case "userinfo": {
                JsonObject m = Store.find("members", "cardId", member);
                return m != null && !str(m, "imgurl").isEmpty() && !str(m, "username").isEmpty() ? 1 : 0;
            }
            case "praises": {
                java.util.Set<String> mine = new java.util.HashSet<>();
                for (JsonObject p : Store.where("circlesPosts", "memberId", member)) {
                    mine.add("post:" + str(p, "id"));
                }
                for (JsonObject a : Store.where("circlesArticles", "userId", member)) {
                    mine.add("article:" + str(a, "id"));
                }
                return Store.filter("circlesPraises", r -> mine.contains(str(r, "kind") + ":" + str(r, "targetId"))).size();
            }
            case "paidOrders":
                return paidOrders(member).size();
            case "fans":
                return Store.where("circlesFollows", "sMemberId", member).size();
            case "trips":
                return Store.filter("driveTrips", t -> member.equals(str(t, "userID")) && "true".equals(str(t, "finish"))).size();
            case "tripDays":
                return Driving.exp(member);
            case "tripRun":
                return Driving.longestRun(member);
            case "smoothTrips":
                // finished trips without a harsh acceleration or braking
                return Store.filter("driveTrips", t -> member.equals(str(t, "userID")) && "true".equals(str(t, "finish"))
                        && Store.where("driveBehaviors", "tripID", str(t, "id")).isEmpty()).size();
            case "longDays": {
                // days (by the trips' end) on which the finished trips add up to 500 km or more
                Map<String, Double> perDay = new HashMap<>();
                for (JsonObject trip : Store.filter("driveTrips", t -> member.equals(str(t, "userID")) && "true".equals(str(t, "finish")))) {
                    perDay.merge(day(new Date(num(trip, "endTime").longValue())), num(trip, "drivingDistance").doubleValue(), Double::sum);
                }
                int n = 0;
                for (double km : perDay.values()) {
                    if (km >= 500) {
                        n++;
                    }
                }
                return n;
            }
            case "vehicles":
                return Store.where("vehicles", "memberId", member).size();
            case "oilCards":
                return Store.where("oilCards", "memberId", member).size();
            case "orders": {
                int n = 0;
                for (JsonObject o : ShopOrders.ordersOf(member)) {
                    if (!"0".equals(str(o, "orderState"))) {
                        n++;
                    }
                }
                return n;
            }
            default:
                return 0;
        }
    }

    /** The member's achievements, earned ones noted with the time they were first seen earned. */
    static List<JsonObject> achievements(String member) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> kept = Store.table("mallAchieved");
        for (JsonObject a : Store.table("achievements")) {
            int target = Math.max(1, integer(a, "target"));
            int have = metric(member, str(a, "kind"));
            String time = "";
            synchronized (kept) {
                for (JsonObject k : kept) {
                    if (member.equals(str(k, "memberId")) && str(a, "achieveId").equals(str(k, "achieveId"))) {
                        time = str(k, "achieveTime");
                    }
                }
                if (time.isEmpty() && have >= target) {
                    time = Shop.now();
                    kept.add(Ans.obj("memberId", member, "achieveId", str(a, "achieveId"), "achieveTime", time));
                }
            }
            JsonObject row = Ans.pick(a, "achieveId", "achieveName", "remark", "ruleDes", "sortValue");
            row.addProperty("id", str(a, "achieveId"));
            row.addProperty("achieveImg", image(str(a, "achieveImg")));
            row.addProperty("isAcquisition", String.valueOf(!time.isEmpty()));
            row.addProperty("achieveTime", time);
            row.addProperty("completePercent", String.valueOf(time.isEmpty() ? Math.min(99, have * 100 / target) : 100));
            out.add(row);
        }
        return out;
    }

    /** userId: earned achievements (memberAchieveInfoList) and the others (memberAchieveInfos). */
    private static Object achieve(Req req) {
        String member = memberOf(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        Set<String> all = members(member);
        Map<String, Integer> earnedBy = new HashMap<>();
        for (String other : all) {
            for (JsonObject a : achievements(other)) {
                if ("true".equals(str(a, "isAcquisition"))) {
                    earnedBy.merge(str(a, "achieveId"), 1, Integer::sum);
                }
            }
        }
        JsonArray earned = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject a : achievements(member)) {
            a.addProperty("acquisitionAchieve", new BigDecimal(earnedBy.getOrDefault(str(a, "achieveId"), 0))
                    .divide(new BigDecimal(all.size()), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            ("true".equals(str(a, "isAcquisition")) ? earned : others).add(a);
        }
        return Ans.ok(Ans.obj("memberAchieveInfoList", earned, "memberAchieveInfos", others));
    }

    private static int earnedCount(String member) {
        int n = 0;
        for (JsonObject a : achievements(member)) {
            if ("true".equals(str(a, "isAcquisition"))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject rankRow(String member, int rank) {
        JsonObject m = Store.find("members", "cardId", member);
        String name = str(m, "username").isEmpty() ? Shop.maskedName(member) : str(m, "username");
        return Ans.obj("memberAvatar", image(str(m, "imgurl")), "memberName", name, "rank", String.valueOf(rank),
                "achieveCount", String.valueOf(earnedCount(member)));
    }

    /** The members, most achievements first (ties: the higher credit score first). */
    private static List<String> ranked(String member) {
        List<String> all = new ArrayList<>(members(member));
        Map<String, Integer> count = new HashMap<>();
        Map<String, Integer> credit = new HashMap<>();
        for (String m : all) {
            count.put(m, earnedCount(m));
            credit.put(m, creditScore(m));
        }
        all.sort((a, b) -> count.get(b).equals(count.get(a)) ? credit.get(b) - credit.get(a) : count.get(b) - count.get(a));
        return all;
    }

    private static JsonArray ranking(int limit) {
        List<String> all = ranked("");
        JsonArray out = new JsonArray();
        for (int i = 0; i < all.size() && i < limit; i++) {
            out.add(rankRow(all.get(i), i + 1));
        }
        return out;
    }

    /** id: the member's own place ("" past 999). */
    private static Object personRank(Req req) {
        String member = req.has("id") ? req.p("id") : memberOf(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        int at = ranked(member).indexOf(member);
        JsonObject row = rankRow(member, at + 1);
        if (at >= 999) {
            row.addProperty("rank", "");
        }
        return Ans.ok(row);
    }

    // ---- prizes ----

    /** memberId: the prizes, how many can be claimed now and how many there are. */
    private static Object prizeList(Req req) {
        String member = memberOf(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        JsonArray list = prizes(member, creditScore(member));
        int claimable = 0;
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(str(list.get(i).getAsJsonObject(), "state"))) {
                claimable++;
            }
        }
        return Ans.ok(Ans.obj("prizeNum", String.valueOf(claimable), "sumNum", String.valueOf(list.size()), "PrizeManageVO", list));
    }

    /** memberId, prizeId, amount: claims a prize that the member's credit has unlocked. */
    private static Object prizeOrder(Req req) {
        String member = memberOf(req);
        JsonObject prize = Store.find("creditPrizes", "id", req.p("prizeId"));
        if (member.isEmpty() || prize == null) {
            return Ans.fail(member.isEmpty() ? "请先登录" : "奖品不存在");
        }
        if (!str(prize, "amount").equals(req.p("amount"))) {
            return Ans.fail("奖品金额有误");
        }
        List<JsonObject> rows = Store.table("mallPrizeClaims");
        synchronized (rows) {
            for (JsonObject c : rows) {
                if (member.equals(str(c, "memberId")) && req.p("prizeId").equals(str(c, "prizeId"))) {
                    return Ans.fail("该奖品已领取");
                }
            }
            if (creditScore(member) < integer(prize, "creditScoreLimit")) {
                return Ans.fail("信用分不足，还差" + (integer(prize, "creditScoreLimit") - creditScore(member)) + "分");
            }
            rows.add(Ans.obj("claimId", Store.newId(), "memberId", member, "prizeId", req.p("prizeId"), "amount", req.p("amount"),
                    "time", Shop.now()));
        }
        JsonObject ok = Ans.ok(null);
        ok.addProperty("message", "领取成功");
        return ok;
    }

    // ---- the steward ----

    /** managerId, memberId, pageIndex from 0, pageSize: the steward's talks, newest first, with their likes. */
    private static Object stewardTalks(Req req) {
        String member = memberOf(req);
        String manager = req.p("managerId");
        List<JsonObject> talks = Store.filter("stewardTalks", t -> str(t, "managerId").isEmpty() || str(t, "managerId").equals(manager));
        talks.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        int size = Math.max(1, req.i("pageSize", 10));
        int page = req.i("pageIndex", 0);
        JsonArray content = new JsonArray();
        for (JsonObject t : Store.page(talks, page, size, 0)) {
            List<JsonObject> likes = Store.where("mallStewardPraises", "treasureId", str(t, "treasureId"));
            boolean mine = likes.stream().anyMatch(l -> member.equals(str(l, "memberId")));
            content.add(Ans.obj("treasureId", integer(t, "treasureId"), "treasureContent", str(t, "treasureContent"),
                    "treasureImg", image(str(t, "treasureImg")), "time", str(t, "time"), "commendNum", integer(t, "commendNum"),
                    "praisedNum", likes.size(), "isPraised", mine));
        }
        return Ans.ok(Ans.obj("pageIndex", page, "pageTotal", (talks.size() + size - 1) / size, "size", content.size(),
                "total", talks.size(), "content", content));
    }

    /** memberId, id, attr 2 (a steward's talk), typeState 0: a like, once a member. */
    private static Object stewardPraise(Req req) {
        String member = memberOf(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        if (Store.find("stewardTalks", "treasureId", req.p("id")) == null) {
            return Ans.fail("内容不存在");
        }
        List<JsonObject> rows = Store.table("mallStewardPraises");
        synchronized (rows) {
            for (JsonObject l : rows) {
                if (member.equals(str(l, "memberId")) && req.p("id").equals(str(l, "treasureId"))) {
                    return Ans.fail("您已经点过赞了");
                }
            }
            rows.add(Ans.obj("memberId", member, "treasureId", req.p("id"), "time", Shop.now()));
        }
        JsonObject ok = Ans.ok(null);
        ok.addProperty("message", "点赞成功");
        return ok;
    }

    /** memberId (the steward), pageIndex from 0, pageSize: the steward's columns in resultData.data. */
    private static Object stewardColumns(Req req) {
        String manager = req.p("memberId");
        List<JsonObject> cols = Store.filter("stewardColumns", c -> str(c, "managerId").isEmpty() || str(c, "managerId").equals(manager));
        cols.sort((a, b) -> str(b, "strCreateTime").compareTo(str(a, "strCreateTime")));
        int size = Math.max(1, req.i("pageSize", 10));
        JsonArray content = new JsonArray();
        for (JsonObject c : Store.page(cols, req.i("pageIndex", 0), size, 0)) {
            content.add(Ans.obj("id", integer(c, "id"), "title", str(c, "title"), "titleImg", image(str(c, "titleImg")),
                    "strCreateTime", str(c, "strCreateTime"), "replyCount", integer(c, "replyCount")));
        }
        return Ans.ok(Ans.obj("data", Ans.obj("pageTotal", (cols.size() + size - 1) / size, "content", content)));
    }

    /** type=999: the common questions. */
    private static Object commonQuestions(Req req) {
        String type = req.p("type").isEmpty() ? "999" : req.p("type");
        return Ans.ok(Ans.obj("result", Ans.arr(Store.where("stewardFaq", "infotype", type))));
    }
}
