package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the replacement of the app's own server: the endpoints of the part "driving" that the
 * main screen's presenters call (mvp.presenter: MainPresenter, HomePagePresenter, MineFragment's
 * sign-in): ads by space, the home skin and navigation, the steward, the tips, the member's
 * location, the circles' tabs, daily sign-in and its points, the VIP gift state. Registered by Driving.
 */
final class DrivingHome {
    private DrivingHome() {
    }

    static void register() {
        Server.on("/v4/adpic/picinfoNew", DrivingHome::ads);
        Server.on("/v4/shop/common/getMainSkin", req -> {
            JsonElement skin = Store.seeded("homeSkin");
            return skin == null ? Ans.fail("暂无皮肤") : Ans.ok(pictures(skin.getAsJsonObject(), "skinPicUrl"));
        });
        Server.on("/v4/shop/store/getMainNavigateList", DrivingHome::navigation);
        Server.on("/v4/memberLocation/addLocation", DrivingHome::addLocation);
        Server.on("/veh/vehfile/vehInfo", DrivingHome::steward);
        Server.on("/v4/managerFlag/getMemberMainMessage", DrivingHome::tips);
        // the circles' article tags, one tab each
        Server.on("/v4/talent/treasurIsView", req -> Ans.ok(Ans.obj("data", Store.copies(Store.table("circlesTags")))));
        Server.on("/v4/socialCycle/advertising", DrivingHome::advertising);
        Server.on("/subinterface/sign/signInMember/getsignrecord", DrivingHome::signRecord);
        Server.on("/subinterface/sign/signInMember/signin", DrivingHome::signIn);
        Server.on("/v4/fission/memberVipGetState", DrivingHome::vipGift);
    }

    /** The ads of the space asked for (startAd, mainAd, noLoginAd), in their order. */
    private static Object ads(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : Store.where("homeAds", "adspace", req.p("adspace"))) {
            list.add(pictures(ad, "adimg"));
        }
        return Ans.ok(Ans.obj("activitylist", list));
    }

    /** The navigation entries of the area (1, or 2 for Beijing), with or without pictures as asked. */
    private static Object navigation(Req req) {
        boolean pictures = "true".equals(req.p("isPic"));
        JsonArray list = new JsonArray();
        for (JsonObject entry : Store.filter("homeNavigation", e -> Driving.text(e, "ngArea").equals(req.p("area").isEmpty() ? "1" : req.p("area"))
                && !Driving.text(e, "nvPic").isEmpty() == pictures && "1".equals(Driving.text(e, "nvShow")))) {
            list.add(pictures(entry, "nvPic"));
        }
        return Ans.ok(list);
    }

    private static Object addLocation(Req req) {
        if (req.member().isEmpty() || req.p("longitude").isEmpty() || req.p("latitude").isEmpty()) {
            return Ans.fail("位置信息不全");
        }
        List<JsonObject> rows = Store.table("memberLocations");
        synchronized (rows) {
            Store.remove("memberLocations", "memberId", req.member());
            Store.add("memberLocations", "locationId", Ans.obj("memberId", req.member(), "longitude", req.p("longitude"),
                    "latitude", req.p("latitude"), "time", System.currentTimeMillis()));
        }
        return Ans.ok(null);
    }

    /** The member's steward: the one sign-in assigned (stewardId), else the seeded steward of their turn; a guest or nobody has none. */
    private static Object steward(Req req) {
        JsonObject member = Store.member(req);
        List<JsonObject> stewards = Store.table("stewards");
        if (member == null || "guest@mail.example".equals(Driving.text(member, "email")) || stewards.isEmpty()) {
            return Ans.ok(Ans.obj("managerFlag", "false", "managerDetail", new JsonObject()));
        }
        JsonObject steward = Store.find("stewards", "managerImMemberId", Driving.text(member, "stewardId"));
        steward = steward != null ? steward : stewards.get(Math.floorMod(Driving.text(member, "cardId").hashCode(), stewards.size()));
        return Ans.ok(Ans.obj("managerFlag", "true", "managerDetail", pictures(steward, "managerAvatar", "halfImageUrl")));
    }

    /** Tips for the home ticker, from the member's cars and driving. */
    private static Object tips(Req req) {
        JsonObject member = Store.member(req);
        if (member == null) {
            return Ans.fail("请先登录");
        }
        JsonArray tips = new JsonArray();
        for (JsonObject car : Store.where("vehicles", "memberId", req.member())) {
            String plate = Driving.text(car, "hphm");
            if (!plate.isEmpty()) {
                tips.add("您的爱车" + plate + "已加入车辆档案，记得按时保养");
            }
        }
        int days = Driving.exp(req.member());
        tips.add(days > 0 ? "您已累计驾驶" + days + "天，继续保持安全驾驶" : "开启一次安全驾驶，记录您的第一段行程");
        return Ans.ok(tips);
    }

    /** The home page's circle cards: seeded promotions, paged from pageIndex 0. */
    private static Object advertising(Req req) {
        List<JsonObject> cards = Store.table("homeCircleCards");
        JsonArray page = new JsonArray();
        for (JsonObject card : Store.page(cards, req.i("pageIndex", 0), req.i("pageSize", 20), 0)) {
            page.add(pictures(card, "userImg", "carImg", "adUrl"));
        }
        return Ans.ok(page);
    }

    // ---- daily sign-in: one a day; the reward grows with the run of days, up to the seeded last

    private static Object signRecord(Req req) {
        if (Store.member(req) == null) {
            return Ans.fail("请先登录");
        }
        String today = day(System.currentTimeMillis());
        boolean signed = !Store.filter("signRecords", r -> req.member().equals(Driving.text(r, "memberId"))
                && today.equals(Driving.text(r, "day"))).isEmpty();
        JsonObject record = Ans.obj("memberCoinDto", Ans.obj("currSignFlag", signed ? "1" : "0",
                "coinBalance", coins(req.member()), "signDays", String.valueOf(run(req.member()))));
        return Ans.ok(record.toString());
    }

    private static Object signIn(Req req) {
        if (Store.member(req) == null) {
            return Ans.fail("请先登录");
        }
        List<JsonObject> records = Store.table("signRecords");
        JsonObject reward;
        synchronized (records) {
            String today = day(System.currentTimeMillis());
            if (!Store.filter("signRecords", r -> req.member().equals(Driving.text(r, "memberId"))
                    && today.equals(Driving.text(r, "day"))).isEmpty()) {
                return Ans.fail("今天已经签到过了");
            }
            int days = run(req.member()) + 1;
            JsonArray rewards = Store.seeded("signRewards") == null ? new JsonArray() : Store.seeded("signRewards").getAsJsonArray();
            if (rewards.size() == 0) {
                return Ans.fail("签到暂未开放");
            }
            reward = rewards.get(Math.min(days, rewards.size()) - 1).getAsJsonObject();
            Store.add("signRecords", "signId", Ans.obj("memberId", req.member(), "day", today,
                    "coins", reward.get("coins").getAsInt(), "signType", req.p("signType")));
            Store.add("centreCoinLogs", "id", Ans.obj("memberId", req.member(), "createTime",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()), "useRemark", "每日签到",
                    "balanceType", "1", "tradeCount", reward.get("coins").getAsString(), "orderSn", ""));
            return Ans.ok(Ans.obj("iconNums", coins(req.member()), "signDays", String.valueOf(days),
                    "rewardName", Driving.text(reward, "rewardName"), "rewardPic", Files.url(Driving.text(reward, "rewardPic")),
                    "rewardType", Driving.text(reward, "rewardType")).toString());
        }
    }

    /** The member's points: the sum of the centre's coin log (what sign-in and the rest gave, less what was spent). */
    private static String coins(String member) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (JsonObject log : Store.where("centreCoinLogs", "memberId", member)) {
            java.math.BigDecimal n = new java.math.BigDecimal("0" + Driving.text(log, "tradeCount"));
            String type = Driving.text(log, "balanceType");
            sum = "2".equals(type) || "4".equals(type) ? sum.subtract(n) : sum.add(n);
        }
        return sum.toPlainString();
    }

    /** Days signed in a row, up to today or yesterday. */
    private static int run(String member) {
        long now = System.currentTimeMillis();
        String today = day(now);
        int run = 0;
        long at = now;
        if (Store.filter("signRecords", r -> member.equals(Driving.text(r, "memberId")) && today.equals(Driving.text(r, "day"))).isEmpty()) {
            at -= 24L * 3600 * 1000;
        }
        while (true) {
            String d = day(at);
            if (Store.filter("signRecords", r -> member.equals(Driving.text(r, "memberId")) && d.equals(Driving.text(r, "day"))).isEmpty()) {
                return run;
            }
            run++;
            at -= 24L * 3600 * 1000;
        }
    }

    /** The new member's VIP gift: shown until the member is a VIP; the red packet waits for a member who has none yet. */
    private static Object vipGift(Req req) {
        JsonObject member = Store.member(req);
        if (member == null) {
            return Ans.ok(Ans.obj("vipPackShow", "0", "vipRedPackState", "0"));
        }
        boolean vip = Nearby.vipInfo(req.member()).get("isVip").getAsBoolean();
        return Ans.ok(Ans.obj("vipPackShow", vip ? "0" : "1", "vipRedPackState", vip ? "0" : "1"));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** A copy of the row whose picture fields, kept as paths in the seed, are whole addresses. */
    private static JsonObject pictures(JsonObject row, String... fields) {
        JsonObject copy = row.deepCopy();
        for (String field : fields) {
            if (copy.has(field) && !copy.get(field).isJsonNull() && copy.get(field).isJsonPrimitive()) {
                copy.addProperty(field, Files.url(copy.get(field).getAsString()));
            }
        }
        return copy;
    }
}
