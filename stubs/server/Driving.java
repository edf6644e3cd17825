package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "driving"
 * (../shared/SERVER.md), answered from the store. Trips are what the app's GPS service uploads
 * (driveTrips, driveCoordinates, driveBehaviors); the driving file, its level and experience
 * (days with a finished trip), the overview and the rankings are computed from them and from the
 * level rules in the seed (driveLevels, driveLevelPrizes).
 */
final class Driving {
    private static final long DAY = 24L * 3600 * 1000;

    private Driving() {
    }

    static void register() {
        Server.on("/driver/yt/drive/trip/coordinates/upload", Driving::coordinates);
        Server.on("/driver/yt/drive/trip/behavior/upload", Driving::behavior);
        Server.on("/driver/yt/drive/trip/update", Driving::updateTrip);
        Server.on("/driver/yt/drive/trip/delete", req -> Store.remove("driveTrips", "id", req.p("tripID")) > 0
                ? Ans.ok(null) : Ans.fail("行程不存在"));
        Server.on("/driver/yt/drive/trip/all", Driving::allTrips);
        Server.on("/driver/yt/drive/trip/detail", Driving::tripDetail);
        Server.on("/driver/yt/drive/files/profile", Driving::profile);
        Server.on("/driver/yt/drive/files/overview", Driving::overview);
        Server.on("/driver/yt/drive/files/update/new", Driving::updateFile);
        Server.on("/driver/yt/drive/files/rank/distance", req -> rank(req, "total"));
        Server.on("/driver/yt/drive/files/rank/daily-distance-new", req -> rank(req, "today"));
        Server.on("/driver/yt/drive/files/rank/exp", req -> rank(req, "exp"));
        Server.on("/driver/yt/drive/files/roles", Driving::roles);
        Server.on("/driver/yt/drive/files/rights", Driving::rights);
        Server.on("/driver/yt/drive/reward/get", Driving::pickReward);
        DrivingHome.register();
        DrivingNotes.register();
        DrivingShop.register();
    }

    // ---- uploads from the GPS service

    private static Object coordinates(Req req) {
        JsonElement list = parse(req.p("coordinates"));
        if (list == null || !list.isJsonArray()) {
            return Ans.fail("坐标数据有误");
        }
        for (JsonElement point : list.getAsJsonArray()) {
            Store.add("driveCoordinates", "pointId", point.getAsJsonObject());
        }
        return Ans.ok(null);
    }

    private static Object behavior(Req req) {
        JsonElement behavior = parse(req.p("behavior"));
        if (behavior == null || !behavior.isJsonObject() || !behavior.getAsJsonObject().has("tripID")) {
            return Ans.fail("驾驶行为数据有误");
        }
        Store.add("driveBehaviors", "behaviorId", behavior.getAsJsonObject());
        return Ans.ok(null);
    }

    /**
     * Creates or updates the trip (by its id); finish=true closes it. A close (or the later upload
     * of a saved trip, also finish=true) of a trip that isn't stored, or was deleted, is refused.
     */
    private static Object updateTrip(Req req) {
        JsonElement sent = parse(req.p("trip"));
        if (sent == null || !sent.isJsonObject() || text(sent.getAsJsonObject(), "id").isEmpty()
                || text(sent.getAsJsonObject(), "userID").isEmpty()) {
            return Ans.fail("行程数据有误");
        }
        JsonObject trip = sent.getAsJsonObject();
        List<JsonObject> trips = Store.table("driveTrips");
        synchronized (trips) {
            JsonObject row = Store.find("driveTrips", "id", text(trip, "id"));
            if (row == null && "true".equals(text(trip, "finish"))) {
                return Ans.fail("行程不存在");
            }
            if (row == null) {
                row = Store.add("driveTrips", "id", new JsonObject());
                row.addProperty("id", text(trip, "id"));
            }
            for (String key : trip.keySet()) {
                row.add(key, trip.get(key));
            }
            row.addProperty("startLocationName", place(trip, "startLongitude", "startLatitude"));
            row.addProperty("endLocationName", place(trip, "endLongitude", "endLatitude"));
        }
        return Ans.ok(null);
    }

    // ---- trips

    private static Object allTrips(Req req) {
        List<JsonObject> trips = finishedTrips(req.p("userID"));
        trips.sort((a, b) -> Long.compare(number(b, "endTime"), number(a, "endTime")));
        JsonArray page = new JsonArray();
        for (JsonObject trip : Store.page(trips, req.i("pageNumber", 0), 10, 0)) {
            page.add(tripView(trip));
        }
        return Ans.ok(page);
    }

    private static Object tripDetail(Req req) {
        JsonObject trip = Store.find("driveTrips", "id", req.p("tripID"));
        if (trip == null) {
            return Ans.fail("行程不存在");
        }
        JsonArray points = new JsonArray();
        List<JsonObject> coordinates = Store.where("driveCoordinates", "tripID", req.p("tripID"));
        coordinates.sort((a, b) -> Long.compare(number(a, "timestamp"), number(b, "timestamp")));
        for (JsonObject point : coordinates) {
            points.add(Ans.obj("longitude", text(point, "longitude"), "latitude", text(point, "latitude"),
                    "timestamp", text(point, "timestamp"), "speed", text(point, "speed")));
        }
        JsonArray behaviors = new JsonArray();
        for (JsonObject behavior : Store.where("driveBehaviors", "tripID", req.p("tripID"))) {
            behaviors.add(Ans.pick(behavior, "behaviorName", "behaviorTime", "longitude", "latitude"));
        }
        return Ans.ok(Ans.obj("trip", tripView(trip), "behaviors", behaviors, "coordinates", points));
    }

    /** A trip as the app reads it (TripData): numbers as text, counts of its sudden events. */
    private static JsonObject tripView(JsonObject trip) {
        JsonObject view = Ans.obj("id", text(trip, "id"), "userID", text(trip, "userID"),
                "startTime", text(trip, "startTime"), "endTime", text(trip, "endTime"),
                "drivingDistance", text(trip, "drivingDistance"), "timeCost", text(trip, "timeCost"),
                "avgSpeed", text(trip, "avgSpeed"), "highestSpeed", text(trip, "highestSpeed"),
                "startLocationName", text(trip, "startLocationName"), "endLocationName", text(trip, "endLocationName"));
        int acceleration = 0;
        int braking = 0;
        for (JsonObject behavior : Store.where("driveBehaviors", "tripID", text(trip, "id"))) {
            if ("suddenAcceleration".equals(text(behavior, "behaviorName"))) {
                acceleration++;
            } else {
                braking++;
            }
        }
        view.add("behaviors", Ans.obj("suddenAcceleration", String.valueOf(acceleration), "suddenBraking", String.valueOf(braking)));
        return view;
    }

    // ---- the driving file

    private static Object profile(Req req) {
        JsonObject member = Store.find("members", "cardId", req.p("userID"));
        if (member == null) {
            return Ans.fail("用户不存在");
        }
        int exp = exp(req.p("userID"));
        JsonArray levels = levels();
        int level = level(levels, exp);
        boolean top = level >= levels.size();
        List<JsonObject> trips = finishedTrips(req.p("userID"));
        JsonObject last = null;
        for (JsonObject trip : trips) {
            if (last == null || number(trip, "endTime") > number(last, "endTime")) {
                last = trip;
            }
        }
        return Ans.ok(Ans.obj("userID", req.p("userID"), "fileID", text(member, "driverFilesId"),
                "userName", text(member, "username"), "avatorPath", text(member, "imgurl"),
                "gender", text(member, "sex"), "location", location(member),
                "driverLevel", String.valueOf(level), "driverLevelName", name(levels, level),
                "nextLevelName", top ? "" : name(levels, level + 1),
                "pointsToLevelUp", String.valueOf(top ? 0 : reach(levels, level + 1) - exp),
                "totalExp", String.valueOf(exp), "vipInfo", Nearby.vipInfo(text(member, "cardId")),
                "lastTrip", last == null ? new JsonObject() : tripView(last)));
    }

    /** The last daysToNow days: totals, and the distance of each day, today first. */
    private static Object overview(Req req) {
        String user = req.p("userID");
        if (Store.find("members", "cardId", user) == null) {
            return Ans.fail("用户不存在");
        }
        int days = Math.max(1, req.i("daysToNow", 7));
        long today = startOfDay(System.currentTimeMillis());
        long from = today - (days - 1) * DAY;
        double distance = 0;
        double minutes = 0;
        double highest = 0;
        int acceleration = 0;
        int braking = 0;
        double[] perDay = new double[days];
        for (JsonObject trip : finishedTrips(user)) {
            long end = number(trip, "endTime");
            if (end < from) {
                continue;
            }
            double d = decimal(trip, "drivingDistance");
            distance += d;
            minutes += decimal(trip, "timeCost");
            highest = Math.max(highest, decimal(trip, "highestSpeed"));
            int index = (int) ((today - startOfDay(end)) / DAY);
            if (index >= 0 && index < days) {
                perDay[index] += d;
            }
            for (JsonObject behavior : Store.where("driveBehaviors", "tripID", text(trip, "id"))) {
                if ("suddenAcceleration".equals(text(behavior, "behaviorName"))) {
                    acceleration++;
                } else {
                    braking++;
                }
            }
        }
        JsonArray days7 = new JsonArray();
        SimpleDateFormat label = new SimpleDateFormat("MM-dd", Locale.CHINA);
        for (int i = 0; i < days; i++) {
            days7.add(Ans.obj("date", label.format(new Date(today - i * DAY)), "distance", round(perDay[i])));
        }
        return Ans.ok(Ans.obj("totalExp", String.valueOf(exp(user)), "drivingTime", round(minutes),
                "drivingDistance", round(distance), "highestSpeed", round(highest),
                "behaviors", Ans.obj("suddenAcceleration", String.valueOf(acceleration), "suddenBraking", String.valueOf(braking)),
                "distancePerDay", days7));
    }

    /**
     * After a trip: the experience that the finished trips earn now (one a day with a trip) against
     * what the file had; a rise is recorded as an award to draw (the centre's award records).
     */
    private static Object updateFile(Req req) {
        String user = req.p("userID");
        JsonObject member = Store.find("members", "cardId", user);
        if (member == null) {
            return Ans.fail("用户不存在");
        }
        List<JsonObject> files = Store.table("driveFiles");
        synchronized (files) {
            JsonObject file = Store.find("driveFiles", "userID", user);
            if (file == null) {
                file = Store.add("driveFiles", "fileID", Ans.obj("userID", user, "fileID", text(member, "driverFilesId"), "exp", 0));
            }
            int exp = exp(user);
            boolean up = exp > file.get("exp").getAsInt();
            file.addProperty("exp", exp);
            if (!up) {
                return Ans.ok(Ans.obj("isExpUp", false, "distance", "", "awardRecordID", ""));
            }
            double today = 0;
            long start = startOfDay(System.currentTimeMillis());
            for (JsonObject trip : finishedTrips(user)) {
                if (number(trip, "endTime") >= start) {
                    today += decimal(trip, "drivingDistance");
                }
            }
            String award = CentreRewards.award(text(member, "driverFilesId"), user);
            return Ans.ok(Ans.obj("isExpUp", true, "distance", round(today), "awardRecordID", award));
        }
    }

    // ---- rankings

    /** Every member with a finished trip, ranked by total distance, today's distance or experience. */
    private static Object rank(Req req, String by) {
        String user = req.p("userID");
        Set<String> drivers = new HashSet<>();
        for (JsonObject trip : Store.filter("driveTrips", trip -> "true".equals(text(trip, "finish")))) {
            drivers.add(text(trip, "userID"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : drivers) {
            JsonObject member = Store.find("members", "cardId", id);
            if (member != null) {
                rows.add(rankRow(id, member));
            }
        }
        String key = "total".equals(by) ? "totalDriveDistance" : "today".equals(by) ? "distance" : "totalExp";
        rows.removeIf(row -> row.get(key).getAsDouble() <= 0);
        rows.sort((a, b) -> Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble()));
        JsonObject mine = null;
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("position", i + 1);
            if (rows.get(i).get("userID").getAsString().equals(user)) {
                mine = rows.get(i).deepCopy();
            }
        }
        if (mine == null) {
            JsonObject member = Store.find("members", "cardId", user);
            if (member == null) {
                return Ans.fail("用户不存在");
            }
            mine = rankRow(user, member);
            mine.addProperty("position", -1);
        }
        mine.add("ranking", Ans.arr(rows));
        return Ans.ok(mine);
    }

    private static JsonObject rankRow(String id, JsonObject member) {
        double total = 0;
        double today = 0;
        long start = startOfDay(System.currentTimeMillis());
        for (JsonObject trip : finishedTrips(id)) {
            total += decimal(trip, "drivingDistance");
            if (number(trip, "endTime") >= start) {
                today += decimal(trip, "drivingDistance");
            }
        }
        JsonObject car = null;
        for (JsonObject vehicle : Store.where("vehicles", "memberId", id)) {
            if (car == null || "1".equals(text(vehicle, "isDefaultBind"))) {
                car = vehicle;
            }
        }
        return Ans.obj("userID", id, "userName", text(member, "username"), "avatorPath", text(member, "imgurl"),
                "carName", car == null ? "" : car.has("brandName") ? text(car, "brandName") : text(car, "hphm"),
                "distance", round(today), "totalDriveDistance", round(total), "totalExp", exp(id), "vipInfo", Nearby.vipInfo(text(member, "cardId")));
    }

    // ---- levels and their prizes

    private static Object roles(Req req) {
        JsonObject member = Store.find("members", "cardId", req.p("userID"));
        if (member == null) {
            return Ans.fail("用户不存在");
        }
        JsonArray levels = levels();
        int exp = exp(req.p("userID"));
        int level = level(levels, exp);
        JsonArray info = new JsonArray();
        for (JsonElement l : levels) {
            info.add(Ans.pick(l.getAsJsonObject(), "level", "levelName", "pointsToNextLevel"));
        }
        return Ans.ok(Ans.obj("userInfo", Ans.obj("level", level, "currentLevelPoints", exp - reach(levels, level),
                "totalExp", exp), "levelInfo", info));
    }

    /** The prizes of the levels that the file has reached, each with its record and whether it was taken. */
    private static Object rights(Req req) {
        JsonObject member = Store.find("members", "driverFilesId", req.p("fileID"));
        if (member == null || req.p("fileID").isEmpty()) {
            return Ans.fail("驾驶档案不存在");
        }
        String user = text(member, "cardId");
        JsonArray levels = levels();
        int level = level(levels, exp(user));
        JsonArray prizes = new JsonArray();
        for (JsonObject prize : Store.table("driveLevelPrizes")) {
            if (prize.get("level").getAsInt() > level) {
                continue;
            }
            String record = user + "_" + text(prize, "prizeId");
            boolean taken = Store.find("driveRewardsTaken", "receiveRecordID", record) != null;
            prizes.add(Ans.obj("receiveRecordID", record, "prizeName", text(prize, "prizeName"),
                    "isReceived", String.valueOf(taken), "prizeImg", text(prize, "prizeImg"),
                    "extInfo", text(prize, "extInfo"), "prizeType", text(prize, "prizeType"),
                    "description", text(prize, "description"), "levelName", name(levels, prize.get("level").getAsInt())));
        }
        return Ans.ok(Ans.obj("levelInfo", Ans.obj("level", level, "levelName", name(levels, level)), "prizesInfo", prizes));
    }

    private static Object pickReward(Req req) {
        String user = req.first("userId", "userID");
        String record = req.p("receiveRecordID");
        int cut = record.lastIndexOf('_');
        JsonObject prize = cut < 0 ? null : Store.find("driveLevelPrizes", "prizeId", record.substring(cut + 1));
        if (prize == null || !record.startsWith(user + "_") || user.isEmpty()) {
            return Ans.fail("奖励不存在");
        }
        if (prize.get("level").getAsInt() > level(levels(), exp(user))) {
            return Ans.fail("未达到领取等级");
        }
        List<JsonObject> taken = Store.table("driveRewardsTaken");
        synchronized (taken) {
            if (Store.find("driveRewardsTaken", "receiveRecordID", record) != null) {
                return Ans.fail("奖励已领取");
            }
            Store.add("driveRewardsTaken", "receiveRecordID", Ans.obj("receiveRecordID", record, "userID", user,
                    "time", System.currentTimeMillis()));
        }
        if ("5".equals(text(prize, "prizeType"))) {
            // a points prize goes to the member's points (the centre's coin log, whose sum is the balance)
            Store.add("centreCoinLogs", "id", Ans.obj("memberId", user, "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()),
                    "useRemark", text(prize, "prizeName"), "balanceType", "1", "tradeCount", text(prize, "extInfo"), "orderSn", ""));
        }
        return Ans.ok(null);
    }

    // ---- computed values

    private static List<JsonObject> finishedTrips(String user) {
        return Store.filter("driveTrips", trip -> user.equals(text(trip, "userID")) && "true".equals(text(trip, "finish")));
    }

    /** A member's driving over all finished trips: minutes, distance and experience (the circles' personal page). */
    static JsonObject totals(String user) {
        double distance = 0;
        double minutes = 0;
        for (JsonObject trip : finishedTrips(user)) {
            distance += decimal(trip, "drivingDistance");
            minutes += decimal(trip, "timeCost");
        }
        return Ans.obj("drivingTime", round(minutes), "drivingDistance", round(distance), "totalExp", String.valueOf(exp(user)));
    }

    /** The longest run of days in a row with a finished trip. */
    static int longestRun(String user) {
        Set<Long> days = new HashSet<>();
        for (JsonObject trip : finishedTrips(user)) {
            days.add(startOfDay(number(trip, "endTime")));
        }
        int best = 0;
        for (long day : days) {
            if (!days.contains(startOfDay(day - DAY / 2))) {
                int run = 1;
                while (days.contains(startOfDay(day + run * DAY + DAY / 2))) {
                    run++;
                }
                best = Math.max(best, run);
            }
        }
        return best;
    }

    /** Experience: the days on which the member finished a trip. */
    static int exp(String user) {
        Set<Long> days = new HashSet<>();
        for (JsonObject trip : finishedTrips(user)) {
            days.add(startOfDay(number(trip, "endTime")));
        }
        return days.size();
    }

    static JsonArray levels() {
        JsonElement levels = Store.seeded("driveLevels");
        return levels == null ? new JsonArray() : levels.getAsJsonArray();
    }

    /** The experience that reaching the level takes: the steps of the levels below it. */
    private static int reach(JsonArray levels, int level) {
        int points = 0;
        for (int i = 0; i < level - 1 && i < levels.size(); i++) {
            points += levels.get(i).getAsJsonObject().get("pointsToNextLevel").getAsInt();
        }
        return points;
    }

    static int level(JsonArray levels, int exp) {
        int level = 1;
        while (level < levels.size() && exp >= reach(levels, level + 1)) {
            level++;
        }
        return level;
    }

    private static String name(JsonArray levels, int level) {
        return level >= 1 && level <= levels.size() ? text(levels.get(level - 1).getAsJsonObject(), "levelName") : "";
    }


    private static String location(JsonObject member) {
        String province = text(member, "province");
        String city = text(member, "city");
        return province.isEmpty() && city.isEmpty() ? "" : province + "|" + city;
    }

    /** The seeded place nearest to the point, as "province,city,district"; "" without a point. */
    private static String place(JsonObject trip, String lng, String lat) {
        double x = decimal(trip, lng);
        double y = decimal(trip, lat);
        if (x == 0 && y == 0) {
            return "";
        }
        String best = "";
        double nearest = Double.MAX_VALUE;
        for (JsonObject p : Store.table("drivePlaces")) {
            double d = Math.pow(decimal(p, "longitude") - x, 2) + Math.pow(decimal(p, "latitude") - y, 2);
            if (d < nearest) {
                nearest = d;
                best = text(p, "name");
            }
        }
        return best;
    }

    private static long startOfDay(long time) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        c.set(java.util.Calendar.SECOND, 0);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String round(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static JsonElement parse(String text) {
        try {
            return text.isEmpty() ? null : new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    private static long number(JsonObject row, String key) {
        try {
            return (long) Double.parseDouble(text(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double decimal(JsonObject row, String key) {
        try {
            return Double.parseDouble(text(row, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
