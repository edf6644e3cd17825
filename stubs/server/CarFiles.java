package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "car files"
 * (../shared/SERVER.md), answered from the store. This file: the brand and model catalogue, a
 * member's bound cars (table "vehicles": bind, change, unbind, default car, the car's file) and
 * the figures of the car home. CarFilesRecords: maintenance, insurance and annual-check records;
 * CarFilesVio: violations of cars and licences (table "drivers") and their payment orders;
 * CarFilesShop: maintenance packages, stores, orders, coupons and the other catalogue answers.
 */
final class CarFiles {
    static final String VEHICLES = "vehicles";
    static final String DRIVERS = "drivers";

    private CarFiles() {
    }

    static void register() {
        Server.on("/veh/brand", CarFiles::brands);
        Server.on("/veh/getVehTypeNew", CarFiles::vehTypes);
        Server.on("/veh/vehiclebaseinfobind", CarFiles::bind);
        Server.on("/veh/vehicleunbind", CarFiles::unbind);
        Server.on("/veh/setDefaultBindVeh", CarFiles::setDefault);
        Server.on("/user/getChannelMemberInfo", req -> Ans.ok(Ans.obj("drvbindinfoBO",
                Ans.obj("vehbindinfo", vehbindinfo(req.first("memberId", "memberid", "cardid")),
                        "drvbindinfo", drvbindinfo(req.first("memberId", "memberid", "cardid"))))));
        Server.on("/veh/vehfile/vehFileInfo", CarFiles::vehFileInfo);
        Server.on("/veh/getMonthUseOilInfo", CarFiles::oilInfo);
        Server.on("/veh/insertVehicleType", CarFiles::uploadModel);
        CarFilesRecords.register();
        CarFilesVio.register();
        CarFilesShop.register();
    }

    // ---- brands and models ----

    /** {resultData:{brandslist:[{brandId,brandName,image,initials,type}]}}: the brands, by initial. */
    private static Object brands(Req req) {
        List<JsonObject> rows = new ArrayList<>(Store.table("carBrands"));
        rows.sort((a, b) -> s(a, "initials").compareTo(s(b, "initials")));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(Ans.pick(row, "brandId", "brandName", "image", "initials", "type"));
        }
        return Ans.ok(Ans.obj("brandslist", list));
    }

    /**
     * type 0: a brand's series grouped by maker, {vehTypeInfo:[{company, vehList:[{id,name}]}]}
     * (grades 2 and 3 of the pickers); type 1: the rows under a series or year, {vehTypeInfo:[{id,name}]}.
     */
    private static Object vehTypes(Req req) {
        String id = req.p("brandid");
        if (id.isEmpty()) {
            return Ans.fail("请选择品牌");
        }
        JsonArray info = new JsonArray();
        if ("1".equals(req.p("type"))) {
            for (JsonObject row : Store.where("carModels", "parentId", id)) {
                info.add(Ans.pick(row, "id", "name"));
            }
        } else {
            if (Store.find("carBrands", "brandId", id) == null) {
                return Ans.fail("没有该品牌的车型");
            }
            for (JsonObject row : Store.where("carModels", "brandId", id)) {
                if (!"3".equals(s(row, "grade"))) {
                    continue;
                }
                JsonObject company = null;
                for (JsonElement e : info) {
                    if (s(e.getAsJsonObject(), "company").equals(s(row, "company"))) {
                        company = e.getAsJsonObject();
                    }
                }
                if (company == null) {
                    company = Ans.obj("company", s(row, "company"), "vehList", new JsonArray());
                    info.add(company);
                }
                company.getAsJsonArray("vehList").add(Ans.pick(row, "id", "name"));
            }
        }
        if (info.size() == 0) {
            return Ans.fail("暂无车型数据");
        }
        return Ans.ok(Ans.obj("vehTypeInfo", info));
    }

    /** A model the member could not find: kept for the operators ("carFilesModelRequests"). */
    private static Object uploadModel(Req req) {
        if (!req.has("brandName") || !req.has("seriesName")) {
            return Ans.fail("请填写品牌和车系");
        }
        JsonObject row = new JsonObject();
        for (String k : req.params.keySet()) {
            row.addProperty(k, req.p(k));
        }
        row.addProperty("memberId", req.member());
        Store.add("carFilesModelRequests", "id", row);
        return Ans.ok(Ans.obj("id", s(row, "id")));
    }

    /** Fills brandName, chexi (series), year, zichexi, model, ccText, imgUrl from a model id of any grade. */
    private static void describe(JsonObject car, String modelId) {
        car.addProperty("brand", modelId);
        String brandName = "", chexi = "", year = "", zichexi = "", cc = "", img = "";
        JsonObject row = Store.find("carModels", "id", modelId);
        JsonObject brand = Store.find("carBrands", "brandId", modelId);
        for (int guard = 0; row != null && guard < 5; guard++) {
            String g = s(row, "grade");
            if ("5".equals(g)) {
                zichexi = s(row, "name");
                cc = s(row, "ccText");
            } else if ("4".equals(g)) {
                year = s(row, "name");
            } else if ("3".equals(g)) {
                chexi = s(row, "name");
                img = s(row, "imgUrl");
                brand = Store.find("carBrands", "brandId", s(row, "brandId"));
            }
            row = row.has("parentId") ? Store.find("carModels", "id", s(row, "parentId")) : null;
        }
        if (brand != null) {
            brandName = s(brand, "brandName");
        }
        car.addProperty("brandName", brandName);
        car.addProperty("chexi", chexi);
        car.addProperty("year", year);
        car.addProperty("zichexi", zichexi);
        car.addProperty("model", modelId);
        if (!cc.isEmpty() || !car.has("ccText")) {
            car.addProperty("ccText", cc);
            car.addProperty("modelCc", cc.replaceAll("[^0-9.]", ""));
        }
        car.addProperty("imgUrl", img.isEmpty() ? "" : Files.url(img));
    }

    // ---- bound cars ----

    /** The member's bound cars as the login answer and the bind answers carry them (vehbindinfo). */
    static JsonArray vehbindinfo(String memberId) {
        JsonArray cars = new JsonArray();
        for (JsonObject car : Store.where(VEHICLES, "memberId", memberId)) {
            JsonObject c = car.deepCopy();
            c.addProperty("cardid", memberId);
            cars.add(c);
        }
        return cars;
    }

    /** The member's driving licence as the login answer carries it (drvbindinfo), or "". */
    static JsonElement drvbindinfo(String memberId) {
        JsonObject d = Store.find(DRIVERS, "memberId", memberId);
        return d == null ? Ans.json("") : d.deepCopy();
    }

    /** The car asked for: by bind id (vehBindId, bindId), extension id (vehBindExtId) or plate. */
    static JsonObject car(Req req) {
        JsonObject car = null;
        if (req.has("vehBindId") || req.has("bindId")) {
            car = Store.find(VEHICLES, "bindId", req.first("vehBindId", "bindId"));
        }
        if (car == null && req.has("vehBindExtId")) {
            car = Store.find(VEHICLES, "vehBindExtId", req.p("vehBindExtId"));
        }
        if (car == null && req.has("hphm")) {
            String member = req.member();
            for (JsonObject c : Store.where(VEHICLES, "hphm", req.p("hphm").toUpperCase(Locale.ROOT))) {
                if (member.isEmpty() || member.equals(s(c, "memberId"))) {
                    car = c;
                }
            }
        }
        return car;
    }

    /**
     * cancle 1: bind a new car; 2: change the car vehBindId; 0: unbind it. Answers the member's
     * cars as {resultData:{vehbindinfo:[...]}}.
     */
    private static Object bind(Req req) {
        String member = req.first("cardid", "memberid", "memberId");
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        String cancle = req.p("cancle");
        if ("0".equals(cancle)) {
            JsonObject car = Store.find(VEHICLES, "bindId", req.p("vehBindId"));
            if (car == null || !member.equals(s(car, "memberId"))) {
                return Ans.fail("该车辆不存在");
            }
            removeCar(car);
            return Ans.ok(Ans.obj("vehbindinfo", vehbindinfo(member)));
        }
        String hphm = req.p("hphm").toUpperCase(Locale.ROOT);
        String clsbh = req.p("clsbh").toUpperCase(Locale.ROOT);
        if (hphm.length() < 7) {
            return Ans.fail("车牌号有误，请检查");
        }
        if (clsbh.length() != 6) {
            return Ans.fail("车辆识别代号有误，请检查");
        }
        JsonObject car;
        if (req.has("vehBindId")) {
            car = Store.find(VEHICLES, "bindId", req.p("vehBindId"));
            if (car == null || !member.equals(s(car, "memberId"))) {
                return Ans.fail("该车辆不存在");
            }
        } else {
            car = null;
        }
        for (JsonObject other : Store.where(VEHICLES, "hphm", hphm)) {
            if (member.equals(s(other, "memberId")) && other != car) {
                return Ans.fail("该车辆已绑定");
            }
        }
        List<JsonObject> rows = Store.table(VEHICLES);
        synchronized (rows) {
            boolean fresh = car == null;
            if (fresh) {
                car = new JsonObject();
                car.addProperty("memberId", member);
                car.addProperty("bindId", Store.newId());
                car.addProperty("vehBindExtId", Store.newId());
                car.addProperty("isDefaultBind", Store.where(VEHICLES, "memberId", member).isEmpty() ? "1" : "0");
                car.add("pkgs", new JsonArray());
                car.addProperty("isCarVerifyPass", "1");
                car.addProperty("xczImage", "");
                car.addProperty("clImage", "");
                car.addProperty("endDate", "");
                car.addProperty("ccText", "");
                car.addProperty("modelCc", "");
                car.addProperty("engineNumber", "");
                car.addProperty("scEndDate", "");
                car.addProperty("bxEndDate", "");
            }
            car.addProperty("hpzl", req.p("hpzl").isEmpty() ? "02" : req.p("hpzl"));
            car.addProperty("hphm", hphm);
            car.addProperty("clsbh", clsbh);
            if (req.has("engineNumber") || fresh) {
                car.addProperty("engineNumber", req.p("engineNumber").toUpperCase(Locale.ROOT));
            }
            if (req.has("brand") || fresh) {
                describe(car, req.p("brand"));
            }
            car.addProperty("nowCity", req.p("nowCity"));
            car.addProperty("driveKm", req.p("driveKm"));
            car.addProperty("regDate", req.p("regDate"));
            if (req.has("startDate") || fresh) {
                car.addProperty("bxEndDate", req.p("startDate"));
            }
            car.addProperty("bsxlx", req.p("bsxlx"));
            car.addProperty("csys", req.p("csys"));
            car.addProperty("gmjg", req.p("gmjg"));
            for (String k : new String[]{"xczImage", "clImage", "scEndDate"}) {
                if (req.has(k)) {
                    car.addProperty(k, req.p(k));
                }
            }
            if (!s(car, "regDate").isEmpty() && s(car, "endDate").isEmpty()) {
                car.addProperty("endDate", CarFilesRecords.checkDate(s(car, "regDate")));
            }
            car.addProperty("updateDate", today());
            if (fresh) {
                rows.add(car);
            }
        }
        return Ans.ok(Ans.obj("vehbindinfo", vehbindinfo(member), "bindId", s(car, "bindId")));
    }

    /** Removes the car; when it was the default, the member's first other car becomes the default. */
    private static void removeCar(JsonObject car) {
        List<JsonObject> rows = Store.table(VEHICLES);
        synchronized (rows) {
            rows.remove(car);
            if ("1".equals(s(car, "isDefaultBind"))) {
                List<JsonObject> left = Store.where(VEHICLES, "memberId", s(car, "memberId"));
                if (!left.isEmpty()) {
                    left.get(0).addProperty("isDefaultBind", "1");
                }
            }
        }
    }

    /** CarDb.delBus: {code:"000", message, vehbindinfo:[...]}. */
    private static Object unbind(Req req) {
        String member = req.first("cardid", "memberid", "memberId");
        JsonObject car = Store.find(VEHICLES, "bindId", req.p("vehBindId"));
        if (car == null || !member.equals(s(car, "memberId"))) {
            return Ans.code("001", "该车辆不存在");
        }
        removeCar(car);
        JsonObject a = Ans.code("000", "解绑成功");
        a.add("vehbindinfo", vehbindinfo(member));
        return a;
    }

    private static Object setDefault(Req req) {
        String member = req.first("memberId", "memberid", "cardid");
        JsonObject car = Store.find(VEHICLES, "bindId", req.p("vehBindId"));
        if (car == null || !member.equals(s(car, "memberId"))) {
            return Ans.fail("该车辆不存在");
        }
        List<JsonObject> rows = Store.table(VEHICLES);
        synchronized (rows) {
            for (JsonObject c : Store.where(VEHICLES, "memberId", member)) {
                c.addProperty("isDefaultBind", c == car ? "1" : "0");
            }
        }
        return Ans.ok(Ans.obj("vehbindinfo", vehbindinfo(member)));
    }

    // ---- the car's file (car home) ----

    /** {resultData:{vehFiles:[one car's file]}}: its violations, maintenance, insurance and annual check. */
    private static Object vehFileInfo(Req req) {
        JsonObject car = Store.find(VEHICLES, "bindId", req.p("vehBindId"));
        if (car == null || !req.member().equals(s(car, "memberId"))) {
            return Ans.fail("该车辆不存在");
        }
        JsonObject f = new JsonObject();
        f.addProperty("carNum", s(car, "hphm"));
        f.addProperty("driveKm", s(car, "driveKm"));
        f.addProperty("brandName", s(car, "brandName"));
        f.addProperty("series", s(car, "chexi"));
        f.addProperty("vehType", s(car, "hpzl"));
        f.addProperty("vehSerial", s(car, "clsbh"));
        f.addProperty("imgUrl", s(car, "imgUrl"));
        f.addProperty("vehBindExtId", s(car, "vehBindExtId"));
        f.addProperty("isCarVerifyPass", s(car, "isCarVerifyPass"));
        f.addProperty("updateDate", today());
        f.addProperty("driIsErr", "1");
        JsonArray vios = new JsonArray();
        for (JsonObject v : CarFilesVio.carViolations(s(car, "hphm"))) {
            if (!"2".equals(s(v, "ifDeal"))) {
                vios.add(v);
            }
        }
        f.add("vioInfos", vios);
        f.addProperty("pkgIsErr", "1");
        f.addProperty("keepIsErr", "1");
        f.addProperty("subUpKeepDay", CarFilesRecords.subUpKeepDay(car));
        f.add("pkgs", CarFilesRecords.lastUpkeepNames(car));
        f.addProperty("insureIsErr", "1");
        f.add("insures", CarFilesRecords.insures(car));
        String reg = s(car, "regDate");
        if (reg.isEmpty()) {
            f.addProperty("checkDay", "");
            f.addProperty("lineCheckDay", "");
            f.addProperty("checkDate", "");
            f.addProperty("lineCheckDate", "");
        } else {
            JsonObject check = CarFilesRecords.check(reg);
            f.addProperty("checkDay", s(check, "checkDay"));
            f.addProperty("lineCheckDay", s(check, "lineCheckDay"));
            f.addProperty("checkDate", s(check, "endDate"));
            f.addProperty("lineCheckDate", s(check, "lineCheckDate"));
        }
        JsonArray files = new JsonArray();
        files.add(f);
        return Ans.ok(Ans.obj("vehFiles", files));
    }

    /**
     * {resultData:{cardType, oilUseTotal, oilUseInfo:[{oilCount, nowDate}]}}: cardType "0" without
     * a bound oil card, "3" with one; the litres of this year's months refuelled on the member's
     * cards (the oil-card part's oilCardDeals, by card number).
     */
    private static Object oilInfo(Req req) {
        String member = req.first("memberId", "memberid", "cardid");
        boolean card = !Store.where("oilCards", "memberId", member).isEmpty();
        JsonObject r = new JsonObject();
        r.addProperty("cardType", card ? "3" : "0");
        if (!card) {
            r.addProperty("oilUseTotal", "");
            r.addProperty("oilUseInfo", "");
            return Ans.ok(r);
        }
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        String year = String.valueOf(c.get(Calendar.YEAR));
        double[] litres = new double[13];
        java.util.Set<String> cards = new java.util.HashSet<>();
        for (JsonObject oil : Store.where("oilCards", "memberId", member)) {
            cards.add(s(oil, "scardid"));
        }
        for (JsonObject rec : Store.filter("oilCardDeals", deal -> cards.contains(s(deal, "scardid")))) {
            String d = s(rec, "dealTime");
            if (d.startsWith(year) && d.length() >= 7) {
                try {
                    litres[Integer.parseInt(d.substring(5, 7))] += Double.parseDouble(s(rec, "oilCount"));
                } catch (NumberFormatException ignored) {
                    // a record without a number counts nothing
                }
            }
        }
        JsonArray info = new JsonArray();
        double total = 0;
        for (int m = month; m >= Math.max(1, month - 5); m--) {
            info.add(Ans.obj("oilCount", num(litres[m]), "nowDate", m + "月"));
            total += litres[m];
        }
        r.addProperty("oilUseTotal", num(total));
        r.add("oilUseInfo", info);
        return Ans.ok(r);
    }

    // ---- helpers shared by the car-files files ----

    static String s(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull()
                ? (o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString()) : "";
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    static Date date(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Whole days from today to the date (negative when past). */
    static long daysTo(Date d) {
        Calendar t = Calendar.getInstance();
        t.set(Calendar.HOUR_OF_DAY, 0);
        t.set(Calendar.MINUTE, 0);
        t.set(Calendar.SECOND, 0);
        t.set(Calendar.MILLISECOND, 0);
        return Math.round((d.getTime() - t.getTimeInMillis()) / 86400000.0);
    }

    static String num(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v);
    }

    static double dbl(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
