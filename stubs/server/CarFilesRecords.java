package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static server.CarFiles.s;

/**
 * Part of the replacement of the app's own server, car files: the records kept for a bound car
 * (maintenance "carFilesUpkeeps", insurance "carFilesInsures", annual check on the car row, the
 * licence pictures "carFilesLicenseImages"), the dictionaries they pick from and the insurance
 * encyclopedia.
 */
final class CarFilesRecords {
    private CarFilesRecords() {
    }

    static void register() {
        Server.on("/veh/vehfile/someDicInfo", CarFilesRecords::dictionary);
        Server.on("/veh/vehfile/addVehInsureInfo", CarFilesRecords::insure);
        Server.on("/veh/vehfile/writeVehInfo", CarFilesRecords::writeVehInfo);
        Server.on("/veh/vehfile/upkeepRecord", CarFilesRecords::upkeepList);
        Server.on("/veh/vehfile/addUpkeepInfo", CarFilesRecords::upkeep);
        Server.on("/veh/vehfile/vehUpdateKmStatus", CarFilesRecords::kmStatus);
        Server.on("/veh/vehfile/getVehExamine", CarFilesRecords::examine);
        Server.on("/veh/vehfile/updateVehExamine", CarFilesRecords::examined);
        Server.on("/v4/shop/common/uploadVehLicense", CarFilesRecords::uploadLicense);
        Server.on("/v4/shop/common/getMemberLicenseImage", CarFilesRecords::licenseImage);
        Server.on("/veh/drivertreasureinfo", CarFilesRecords::treasure);
    }

    // ---- dictionaries ----

    /** dicType "110_company", "111_xianzhong", "112_xiangMu": {resultData:{someDicInfo:[{KEY:[{dicId,dicName,remark}]}]}}. */
    private static Object dictionary(Req req) {
        String type = req.p("dicType");
        JsonElement dict = Store.seeded("carFilesDictionary");
        JsonObject entry = new JsonObject();
        for (String part : type.split("_")) {
            if (!part.isEmpty() && !part.matches("\\d+") && dict != null && dict.getAsJsonObject().has(part)) {
                entry.add(part, dict.getAsJsonObject().get(part));
            }
        }
        if (entry.size() == 0) {
            return Ans.fail("没有该字典");
        }
        JsonArray list = new JsonArray();
        list.add(entry);
        return Ans.ok(Ans.obj("someDicInfo", list));
    }

    static JsonObject dicEntry(String key, String dicId) {
        JsonElement dict = Store.seeded("carFilesDictionary");
        if (dict != null && dict.getAsJsonObject().has(key)) {
            for (JsonElement e : dict.getAsJsonObject().getAsJsonArray(key)) {
                if (s(e.getAsJsonObject(), "dicId").equals(dicId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    // ---- insurance ----

    /** opType 1 add, 2 change (insureId), 3 delete (insureId); the car by vehBindExtId. */
    private static Object insure(Req req) {
        String op = req.p("opType");
        JsonObject car = Store.find(CarFiles.VEHICLES, "vehBindExtId", req.p("vehBindExtId"));
        if ("3".equals(op) || "2".equals(op)) {
            JsonObject row = Store.find("carFilesInsures", "insureId", req.p("insureId"));
            if (row == null) {
                return Ans.fail("该保险记录不存在");
            }
            if ("3".equals(op)) {
                Store.remove("carFilesInsures", "insureId", req.p("insureId"));
                return Ans.ok(Ans.obj("insureId", s(row, "insureId")));
            }
            car = Store.find(CarFiles.VEHICLES, "vehBindExtId", s(row, "vehBindExtId"));
        }
        if (car == null) {
            return Ans.fail("请先绑定车辆");
        }
        JsonObject company = dicEntry("company", req.p("insureCompany"));
        if (company == null) {
            return Ans.fail("请选择投保公司");
        }
        Date buy = CarFiles.date(req.p("buyDate"));
        Date end = CarFiles.date(req.p("endDate"));
        if (buy == null && end == null) {
            return Ans.fail("请选择投保时间");
        }
        if (end == null) {
            Calendar c = Calendar.getInstance();
            c.setTime(buy);
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            end = c.getTime();
        }
        if (buy != null && end.before(buy)) {
            return Ans.fail("到期日期不能早于投保日期");
        }
        JsonObject type = dicEntry("xianzhong", req.p("insureType"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        JsonObject row = "2".equals(op) ? Store.find("carFilesInsures", "insureId", req.p("insureId")) : new JsonObject();
        synchronized (Store.table("carFilesInsures")) {
            row.addProperty("vehBindExtId", s(car, "vehBindExtId"));
            row.addProperty("memberId", s(car, "memberId"));
            row.addProperty("insureCompanyId", s(company, "dicId"));
            row.addProperty("insureCompany", s(company, "dicName"));
            row.addProperty("telLogo", s(company, "remark"));
            row.addProperty("insureTypeId", type == null ? "" : s(type, "dicId"));
            row.addProperty("insureType", type == null ? "" : s(type, "dicName"));
            row.addProperty("beginDate", buy == null ? "" : f.format(buy));
            row.addProperty("endDate", f.format(end));
            row.addProperty("limitMoney", req.p("limitMoney"));
            row.addProperty("insureCostl", req.p("insureCostl"));
        }
        if (!"2".equals(op)) {
            Store.add("carFilesInsures", "insureId", row);
        }
        synchronized (Store.table(CarFiles.VEHICLES)) {
            car.addProperty("bxEndDate", f.format(end));
        }
        return Ans.ok(Ans.obj("insureId", s(row, "insureId")));
    }

    /** The car's insurances, the latest ending first, with the days left (surplusDay). */
    static JsonArray insures(JsonObject car) {
        List<JsonObject> rows = Store.where("carFilesInsures", "vehBindExtId", s(car, "vehBindExtId"));
        rows.sort((a, b) -> s(b, "endDate").compareTo(s(a, "endDate")));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject c = row.deepCopy();
            Date end = CarFiles.date(s(row, "endDate"));
            c.addProperty("surplusDay", end == null ? "0" : String.valueOf(Math.max(0, CarFiles.daysTo(end))));
            list.add(c);
        }
        return list;
    }

    // ---- the car's information: annual check (1), mileage (2), displacement (4) ----

    private static Object writeVehInfo(Req req) {
        JsonObject car = Store.find(CarFiles.VEHICLES, "vehBindExtId", req.p("vehBindExtId"));
        if (car == null) {
            return Ans.fail("请先绑定车辆");
        }
        String type = req.p("type");
        if ("1".equals(type)) {
            String reg = req.p("regDate");
            Date d = CarFiles.date(reg);
            if (d == null) {
                return Ans.fail("请先选择注册日期！");
            }
            if (d.after(new Date())) {
                return Ans.fail("注册日期不能超过当前日期");
            }
            JsonObject result = check(reg, "");
            if ("1".equals(req.p("opType"))) {
                synchronized (Store.table(CarFiles.VEHICLES)) {
                    car.addProperty("regDate", reg);
                    car.addProperty("endDate", s(result, "endDate"));
                    car.remove("lastCheckDate");
                }
            }
            return Ans.ok(Ans.obj("result", result));
        }
        if ("2".equals(type)) {
            String km = req.p("driveKm");
            if (!km.matches("[1-9]\\d{0,6}")) {
                return Ans.fail("输入里程不合法");
            }
            synchronized (Store.table(CarFiles.VEHICLES)) {
                car.addProperty("driveKm", km);
                car.addProperty("kmDate", CarFiles.today());
            }
            return Ans.ok(Ans.obj("driveKm", km));
        }
        if ("4".equals(type)) {
            String cc = req.p("displacement");
            if (!cc.matches("[1-9]\\.\\d[LT]")) {
                return Ans.fail("请选择发动机排量");
            }
            synchronized (Store.table(CarFiles.VEHICLES)) {
                car.addProperty("ccText", cc);
                car.addProperty("modelCc", cc.substring(0, 3));
            }
            return Ans.ok(Ans.obj("ccText", cc));
        }
        return Ans.fail("不支持的类型");
    }

    /**
     * Annual check dates from the registration date (a small private car: the inspection mark every
     * two years in its first six years, then yearly; the line inspection first at six years): the
     * next due date after the last check (or from today), its days left and the cycle's length.
     */
    static JsonObject check(String regDate, String lastDate) {
        Date reg = CarFiles.date(regDate);
        Date last = CarFiles.date(lastDate);
        Calendar due = Calendar.getInstance();
        due.setTime(reg);
        Calendar limit = Calendar.getInstance();
        if (last != null) {
            limit.setTime(last);
            limit.add(Calendar.DAY_OF_MONTH, 90);
        } else {
            limit.add(Calendar.DAY_OF_MONTH, -1);
        }
        int years = 0;
        int step = 2;
        while ((years == 0 || !due.getTime().after(limit.getTime())) && years < 100) {
            step = years < 6 ? 2 : 1;
            due.add(Calendar.YEAR, step);
            years += step;
        }
        Calendar line = Calendar.getInstance();
        line.setTime(reg);
        line.add(Calendar.YEAR, 6);
        if (line.before(due)) {
            line = due;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        JsonObject r = new JsonObject();
        r.addProperty("checkDay", String.valueOf(CarFiles.daysTo(due.getTime())));
        r.addProperty("checkAllDay", String.valueOf(step * 365));
        r.addProperty("endDate", f.format(due.getTime()));
        r.addProperty("checkDate", f.format(due.getTime()));
        r.addProperty("lineCheckDay", String.valueOf(CarFiles.daysTo(line.getTime())));
        r.addProperty("lineCheckAllDay", String.valueOf(years <= 6 ? 6 * 365 : 365));
        r.addProperty("lineCheckDate", f.format(line.getTime()));
        return r;
    }

    static JsonObject check(String regDate) {
        return check(regDate, "");
    }

    static String checkDate(String regDate) {
        return CarFiles.date(regDate) == null ? "" : s(check(regDate, ""), "endDate");
    }

    /** {resultData:{vehicleInfoVO:{checkDay,checkDate,checkAllDay,lineCheckDay,lineCheckDate,lineCheckAllDay,lastDate,regDate}}}. */
    private static Object examine(Req req) {
        JsonObject car = Store.find(CarFiles.VEHICLES, "bindId", req.p("vehBindId"));
        if (car == null || !req.member().equals(s(car, "memberId"))) {
            return Ans.fail("该车辆不存在");
        }
        JsonObject vo = new JsonObject();
        String reg = s(car, "regDate");
        if (CarFiles.date(reg) != null) {
            vo = check(reg, s(car, "lastCheckDate"));
            vo.remove("endDate");
        }
        vo.addProperty("lastDate", s(car, "lastCheckDate"));
        vo.addProperty("regDate", reg);
        return Ans.ok(Ans.obj("vehicleInfoVO", vo));
    }

    /** The member has had the annual check done today: the next due date moves on. */
    private static Object examined(Req req) {
        JsonObject car = Store.find(CarFiles.VEHICLES, "bindId", req.p("vehBindId"));
        if (car == null || !req.member().equals(s(car, "memberId"))) {
            return Ans.fail("该车辆不存在");
        }
        if (CarFiles.date(s(car, "regDate")) == null) {
            return Ans.fail("请先完善车辆注册日期");
        }
        synchronized (Store.table(CarFiles.VEHICLES)) {
            car.addProperty("lastCheckDate", CarFiles.today());
            car.addProperty("endDate", s(check(s(car, "regDate"), CarFiles.today()), "endDate"));
        }
        return Ans.ok(Ans.obj("endDate", s(car, "endDate")));
    }

    /** The licence's two pages for an annual-check order: kept, and shown again by getMemberLicenseImage. */
    private static Object uploadLicense(Req req) {
        String member = req.member();
        String carNum = req.p("carNum");
        if (member.isEmpty() || carNum.isEmpty()) {
            return Ans.fail("请选择车辆");
        }
        JsonObject row = Store.find("carFilesLicenseImages", "carNum", carNum);
        String front = req.files.containsKey("licenseFront") ? Files.url(req.files.get("licenseFront")) : (row == null ? "" : s(row, "imagePath"));
        String back = req.files.containsKey("licenseReverse") ? Files.url(req.files.get("licenseReverse")) : (row == null ? "" : s(row, "extColum1"));
        if (front.isEmpty() || back.isEmpty()) {
            return Ans.fail("请上传行驶证照片");
        }
        if (row == null || !member.equals(s(row, "memberId"))) {
            row = new JsonObject();
            row.addProperty("memberId", member);
            row.addProperty("carNum", carNum);
            Store.add("carFilesLicenseImages", "id", row);
        }
        synchronized (Store.table("carFilesLicenseImages")) {
            row.addProperty("imagePath", front);
            row.addProperty("extColum1", back);
            row.addProperty("orderSn", req.p("orderSn"));
        }
        for (JsonObject car : Store.where(CarFiles.VEHICLES, "hphm", carNum)) {
            if (member.equals(s(car, "memberId"))) {
                synchronized (Store.table(CarFiles.VEHICLES)) {
                    car.addProperty("xczImage", front);
                }
            }
        }
        return Ans.ok(Ans.obj("id", s(row, "id")));
    }

    private static Object licenseImage(Req req) {
        for (JsonObject row : Store.where("carFilesLicenseImages", "carNum", req.p("carNum"))) {
            if (req.member().equals(s(row, "memberId"))) {
                return Ans.ok(Ans.pick(row, "imagePath", "extColum1"));
            }
        }
        return Ans.ok(new JsonObject());
    }

    // ---- maintenance ----

    /** busiType 1 add (vehBindExtId), 2 change (upkeepId), 3 delete (upkeepId); upkeep: item ids joined by ",". */
    private static Object upkeep(Req req) {
        String busi = req.p("busiType");
        JsonObject row;
        if ("2".equals(busi) || "3".equals(busi)) {
            row = Store.find("carFilesUpkeeps", "id", req.p("upkeepId"));
            if (row == null) {
                return Ans.fail("该保养记录不存在");
            }
            if ("3".equals(busi)) {
                Store.remove("carFilesUpkeeps", "id", req.p("upkeepId"));
                return Ans.ok(Ans.obj("id", s(row, "id")));
            }
        } else {
            JsonObject car = Store.find(CarFiles.VEHICLES, "vehBindExtId", req.p("vehBindExtId"));
            if (car == null) {
                return Ans.fail("请先绑定车辆");
            }
            row = new JsonObject();
            row.addProperty("vehBindExtId", s(car, "vehBindExtId"));
            row.addProperty("memberId", s(car, "memberId"));
        }
        if (CarFiles.date(req.p("startDate")) == null) {
            return Ans.fail("请选择保养时间");
        }
        if (!req.p("driveKm").matches("\\d{1,7}")) {
            return Ans.fail("请输入正确的行驶里程");
        }
        JsonArray names = new JsonArray();
        for (String id : req.p("upkeep").split(",")) {
            JsonObject item = dicEntry("xiangMu", id.trim());
            if (item != null) {
                names.add(s(item, "dicName"));
            }
        }
        if (names.size() == 0) {
            return Ans.fail("请选择保养项目");
        }
        synchronized (Store.table("carFilesUpkeeps")) {
            row.addProperty("upkeepType", req.p("upkeepType").isEmpty() ? "1" : req.p("upkeepType"));
            row.addProperty("startDate", req.p("startDate"));
            row.addProperty("driveKm", req.p("driveKm"));
            row.addProperty("upkeep", req.p("upkeep"));
            row.add("upkeepName", names);
        }
        if (!"2".equals(busi)) {
            Store.add("carFilesUpkeeps", "id", row);
        }
        return Ans.ok(Ans.obj("id", s(row, "id")));
    }

    private static List<JsonObject> upkeeps(JsonObject car) {
        List<JsonObject> rows = Store.where("carFilesUpkeeps", "vehBindExtId", s(car, "vehBindExtId"));
        rows.sort((a, b) -> s(b, "startDate").compareTo(s(a, "startDate")));
        return rows;
    }

    /**
     * CarBaoyangRecord (vehBindExtId): {resultData:{upkeepRecord:[...]}}; CarDb.getMyMaintenance
     * (hphm, cardid): {code:"000", list:[...]}. Both in one answer, the latest first.
     */
    private static Object upkeepList(Req req) {
        JsonObject car = CarFiles.car(req);
        if (car == null) {
            JsonObject a = Ans.fail("该车辆不存在");
            a.addProperty("code", "001");
            return a;
        }
        JsonArray list = Store.copies(upkeeps(car));
        JsonObject a = Ans.ok(Ans.obj("upkeepRecord", list));
        a.addProperty("code", "000");
        a.add("list", list);
        return a;
    }

    /** Days to the next maintenance: six months after the last one; "" without a record. */
    static String subUpKeepDay(JsonObject car) {
        List<JsonObject> rows = upkeeps(car);
        Date last = rows.isEmpty() ? null : CarFiles.date(s(rows.get(0), "startDate"));
        if (last == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(last);
        c.add(Calendar.MONTH, 6);
        return String.valueOf(Math.max(0, CarFiles.daysTo(c.getTime())));
    }

    /** The items of the last maintenance. */
    static JsonArray lastUpkeepNames(JsonObject car) {
        List<JsonObject> rows = upkeeps(car);
        return rows.isEmpty() ? new JsonArray() : rows.get(0).getAsJsonArray("upkeepName").deepCopy();
    }

    /** {resultData:{updateKmScore, updateKmStatus}}: mileage not updated this month earns credit. */
    private static Object kmStatus(Req req) {
        JsonObject car = Store.find(CarFiles.VEHICLES, "vehBindExtId", req.p("vehBindExtId"));
        if (car == null) {
            return Ans.fail("该车辆不存在");
        }
        boolean due = !s(car, "kmDate").startsWith(CarFiles.today().substring(0, 7));
        return Ans.ok(Ans.obj("updateKmScore", "5", "updateKmStatus", due));
    }

    // ---- insurance encyclopedia ----

    /**
     * tid: one article; else the articles of a type, paged. Answered in both shapes the callers
     * read: {code:"000", tinfolist, page} and {isSuccess, resultData:{tinfolist, page}}.
     */
    private static Object treasure(Req req) {
        String type = req.first("type", "type ");
        List<JsonObject> rows;
        if (req.has("tid")) {
            rows = Store.where("carFilesTreasure", "infoid", req.p("tid"));
            if (rows.isEmpty()) {
                JsonObject a = Ans.fail("该文章不存在");
                a.addProperty("code", "002");
                return a;
            }
        } else {
            rows = type.isEmpty() ? new ArrayList<>(Store.table("carFilesTreasure")) : Store.where("carFilesTreasure", "infotype", type);
        }
        int page = req.i("page", 1);
        int size = 10;
        List<JsonObject> shown = req.has("tid") ? rows : Store.page(rows, page, size, 1);
        JsonArray list = Store.copies(shown);
        JsonObject pageInfo = Ans.obj("page", page, "showCount", size, "totalResult", rows.size(),
                "totalPage", (rows.size() + size - 1) / size);
        JsonObject a = Ans.ok(Ans.obj("tinfolist", list, "page", pageInfo));
        a.addProperty("code", "000");
        a.add("tinfolist", list.deepCopy());
        a.add("page", pageInfo.deepCopy());
        return a;
    }
}
