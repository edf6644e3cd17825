package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "start, sign-in, main screen and shared helpers"
 * (../shared/SERVER.md), answered from the store.
 * <p>
 * Sign-in: register stores the member in "members"; password login compares the password as the app
 * sends it (hashed) with the stored one; an SMS code is random, kept for its phone for five minutes
 * and printed on the console (the SMS gateway can't be had); code login and password reset compare it.
 * The guest accounts that the app's code names are seeded members; a guest row's "logins" are the
 * other account and password pairs that the code posts for the same guest.
 */
final class Start {
    private static final long SMS_LIFE = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();
    /** SMS codes by phone: code, randKey, skey and the time they run out. */
    private static final Map<String, JsonObject> SMS = new ConcurrentHashMap<>();

    private Start() {
    }

    static void register() {
        Server.on("/user/sendSmsV2", Start::sendSms);
        Server.on("/user/register", Start::registerMember);
        Server.on("/user/login", Start::login);
        Server.on("/user/verifyPwdLogin", Start::resetPassword);
        Server.on("/user/resetpwd", Start::resetPassword);
        Server.on("/user/app/version", Start::version);
        Server.on("/v4/trialVehicle/appGuideImage/infoDetail", Start::guideImage);
        Server.under("/v4/homeSet/getHomeIconList", Start::homeIcons);
        Server.under("/driver/yt/drive/home/pic", Start::cityPicture);
        Server.on("/v4/note/topic/home/ts", Start::homeReports);
        Server.under("/veh/vehfile/getViolationList", Start::violationSums);
        Server.on("/veh/ai/tips", Start::aiTips);
        Server.under("/social/topic/participate", Start::topicPage);
        Server.on("/user/manager/im/info", Start::steward);
        Server.under("/v4/gtPush/pushClientBind", Start::pushBind);
        Server.on("/user/push/readstatus", Start::pushRead);
        Server.on("/v4/manual/push/click/calc", Start::pushClick);
        Server.on("/v4/payment/union/consume", Start::unionPay);
        Server.on("/v4/memeberCredit/memberAchieveDetail", Start::achieveDetail);
        Server.on("/v4/memeberCredit/getAchieve", Start::achieveReceive);
        Server.on("/log.jpg", Start::event);
        Server.on("/page/event/log.jpg", Start::event);
        Server.on("/v4/managerFlag/getFlagList", Start::flags);
        Server.on("/v4/managerFlag/saveMemberFlag", Start::saveFlags);
    }

    // ---- sign-in ----

    /** GetPubData / LoginRelationPresenter: phone, signature = MD5 of {mobile:PHONE,day:DD,action:sms,busiType:23}. */
    private static Object sendSms(Req req) {
        String phone = req.p("phone");
        if (!phone.matches("1\\d{10}")) {
            return Ans.fail("手机号格式不正确");
        }
        if (!signed(phone, req.p("signature"))) {
            return Ans.fail("签名错误");
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("code", String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000)));
        sms.addProperty("randKey", hex(8));
        sms.addProperty("skey", hex(8));
        sms.addProperty("until", System.currentTimeMillis() + SMS_LIFE);
        SMS.put(phone, sms);
        // This stub prints the code on the console instead of sending it to the phone as a text
        // message, which is what the app's own server does for this request.
        System.out.println("SMS code for " + phone + ": " + sms.get("code").getAsString());
        JsonObject answer = Ans.ok(Ans.obj("randKey", sms.get("randKey").getAsString()));
        answer.addProperty("code", "000");
        // the app keeps the message as its skey
        answer.addProperty("message", sms.get("skey").getAsString());
        return answer;
    }

    /** The signature the app makes for this phone on the client's day of month (a day either side for time zones). */
    private static boolean signed(String phone, String signature) {
        for (int shift = -1; shift <= 1; shift++) {
            Calendar day = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
            day.add(Calendar.DAY_OF_MONTH, shift);
            String dd = String.format(Locale.ROOT, "%02d", day.get(Calendar.DAY_OF_MONTH));
            if (md5("{mobile:" + phone + ",day:" + dd + ",action:sms,busiType:23}").equalsIgnoreCase(signature)) {
                return true;
            }
        }
        return false;
    }

    /** The code sent to this phone, when it matches and has not run out (the key, when sent, is its randKey or skey). */
    static boolean codeMatches(String phone, String code, String key) {
        JsonObject sms = SMS.get(phone);
        if (sms == null || code.isEmpty() || sms.get("until").getAsLong() < System.currentTimeMillis()) {
            return false;
        }
        boolean keyOk = key.isEmpty() || key.equals(sms.get("randKey").getAsString()) || key.equals(sms.get("skey").getAsString());
        return keyOk && code.equals(sms.get("code").getAsString());
    }

    /** The phone whose SMS code is this one, sent under this randKey or skey (used up when it matches), or null. */
    static String useCode(String key, String code) {
        for (Map.Entry<String, JsonObject> e : SMS.entrySet()) {
            JsonObject sms = e.getValue();
            if (!key.isEmpty() && (key.equals(sms.get("randKey").getAsString()) || key.equals(sms.get("skey").getAsString()))) {
                if (codeMatches(e.getKey(), code, key)) {
                    SMS.remove(e.getKey());
                    return e.getKey();
                }
                return null;
            }
        }
        return null;
    }

    /** LoginPostData.RegisterPostData: tp 00 mobile, randValue, randKey, password; otherwise a WeChat account bound to the mobile. */
    private static Object registerMember(Req req) {
        String mobile = req.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return Ans.fail("手机号格式不正确");
        }
        if (!codeMatches(mobile, req.p("randValue"), req.p("randKey"))) {
            return Ans.fail("验证码错误或已过期");
        }
        boolean byPassword = "00".equals(req.p("tp"));
        if (byPassword && req.p("password").isEmpty()) {
            return Ans.fail("密码不能为空");
        }
        JsonObject member = account(mobile);
        if (member != null && byPassword) {
            return Ans.fail("该手机号已注册，请直接登录");
        }
        if (!byPassword && req.p("unionid").isEmpty()) {
            return Ans.fail("缺少第三方账号信息");
        }
        SMS.remove(mobile);
        if (member == null) {
            member = newMember(mobile, req.p("password"), req.p("city"));
        }
        List<JsonObject> members = Store.table("members");
        synchronized (members) {
            if (!byPassword) {
                member.addProperty("unionid", req.p("unionid"));
                member.addProperty("openid", req.p("openid"));
                if (req.has("nickname")) {
                    member.addProperty("username", req.p("nickname"));
                }
                if (req.has("headimgurl")) {
                    member.addProperty("imgurl", req.p("headimgurl"));
                }
                if (req.has("sex")) {
                    member.addProperty("sex", req.p("sex"));
                }
            }
            if (req.has("invitecode")) {
                member.addProperty("invitedBy", req.p("invitecode"));
            }
        }
        JsonObject answer = Ans.ok(Ans.obj("cardId", member.get("cardId").getAsString()));
        answer.addProperty("code", "000");
        answer.addProperty("message", "注册成功");
        return answer;
    }

    private static JsonObject newMember(String mobile, String password, String city) {
        String cardId = Store.newId();
        JsonObject m = new JsonObject();
        m.addProperty("cardId", cardId);
        m.addProperty("mobile", mobile);
        m.addProperty("email", mobile);
        m.addProperty("password", password);
        m.addProperty("username", "车友" + mobile.substring(mobile.length() - 4));
        m.addProperty("realname", "");
        m.addProperty("sex", "0");
        m.addProperty("imgurl", "");
        m.addProperty("point", "0");
        m.addProperty("yhkh", "");
        m.addProperty("isVIP", "false");
        m.addProperty("svip", "false");
        m.addProperty("isActivate", "false");
        m.addProperty("driverLevel", "1");
        m.addProperty("isAgent", "0");
        m.addProperty("isReceive", "0");
        m.addProperty("invitationCode", hex(3).toUpperCase(Locale.ROOT));
        m.addProperty("comeFrom", city);
        m.addProperty("driverFilesId", cardId);
        m.addProperty("filePath", "");
        m.addProperty("clientKey", "");
        m.addProperty("distributeArea", city);
        m.addProperty("createTime", now());
        return Store.add("members", "cardId", m);
    }

    /** The member whose mobile or email is this account (not the guest's other sign-ins). */
    private static JsonObject account(String account) {
        if (account.isEmpty()) {
            return null;
        }
        for (JsonObject m : Store.table("members")) {
            if (account.equals(text(m, "mobile")) || account.equals(text(m, "email"))) {
                return m;
            }
        }
        return null;
    }

    /** The member this account and password sign in, its own or one of its "logins" pairs. */
    private static JsonObject signIn(String account, String password) {
        for (JsonObject m : Store.table("members")) {
            if ((account.equals(text(m, "mobile")) || account.equals(text(m, "email"))) && password.equals(text(m, "password"))) {
                return m;
            }
            if (m.has("logins")) {
                for (JsonElement login : m.getAsJsonArray("logins")) {
                    JsonObject pair = login.getAsJsonObject();
                    if (account.equals(text(pair, "email")) && password.equals(text(pair, "password"))) {
                        return m;
                    }
                }
            }
        }
        return null;
    }

    private static boolean knownAccount(String account) {
        if (account(account) != null) {
            return true;
        }
        for (JsonObject m : Store.table("members")) {
            if (m.has("logins")) {
                for (JsonElement login : m.getAsJsonArray("logins")) {
                    if (account.equals(text(login.getAsJsonObject(), "email"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * LoginPostData, LoginRelationPresenter, the WeChat screens: tp 00 email (phone or email) with
     * password, or with Srand (an SMS code; an unknown phone is registered by it); tp 11 unionid.
     * code "000" with userinfo and the bindings; "001" unknown account, "002" wrong password,
     * "003" a WeChat account bound to none, "004" a wrong code.
     */
    private static Object login(Req req) {
        String tp = req.p("tp");
        String account = req.p("email");
        JsonObject member;
        if (!"00".equals(tp) && !tp.isEmpty()) {
            member = req.has("unionid") ? Store.find("members", "unionid", req.p("unionid")) : null;
            if (member == null) {
                return Ans.code("003", "该第三方账号未绑定手机号");
            }
        } else if (req.has("Srand")) {
            if (!codeMatches(account, req.p("Srand"), req.p("randKey"))) {
                return Ans.code("004", "验证码错误或已过期");
            }
            SMS.remove(account);
            member = account(account);
            if (member == null) {
                member = newMember(account, md5(account.substring(5)), req.p("distributeArea"));
            }
        } else {
            if (account.isEmpty() || req.p("password").isEmpty()) {
                return Ans.code("001", "账号或密码不能为空");
            }
            if (!knownAccount(account)) {
                return Ans.code("001", "该账号未注册");
            }
            member = signIn(account, req.p("password"));
            if (member == null) {
                return Ans.code("002", "账号或密码错误");
            }
        }
        List<JsonObject> members = Store.table("members");
        synchronized (members) {
            member.addProperty("clientKey", hex(16));
            member.addProperty("lastLogin", now());
            if (req.has("distributeArea")) {
                member.addProperty("distributeArea", req.p("distributeArea"));
            }
        }
        req.startSession(member.get("cardId").getAsString());
        MallCredit.signedIn(member.get("cardId").getAsString());
        return loginAnswer(member);
    }

    /** The shape LoginPostData.setMySharedData reads. */
    static JsonObject loginAnswer(JsonObject member) {
        String cardId = member.get("cardId").getAsString();
        JsonObject userinfo = member.deepCopy();
        for (String internal : new String[]{"logins", "unionid", "openid", "guest", "lastLogin", "createTime", "invitedBy", "stewardId", "flags", "projects"}) {
            userinfo.remove(internal);
        }
        JsonObject answer = Ans.code("000", "登录成功");
        answer.addProperty("isSuccess", true);
        answer.add("userinfo", userinfo);
        answer.add("drvbindinfo", CarFiles.drvbindinfo(cardId));
        answer.add("vehbindinfo", CarFiles.vehbindinfo(cardId));
        answer.add("sinopecbindinfo", Store.copies(Store.where("oilCards", "memberId", cardId)));
        answer.add("userShopData", Partner.userShopData(cardId));
        JsonObject version = latestVersion("00");
        if (version != null) {
            answer.add("appversion", version);
        }
        if (member.has("unionid")) {
            answer.add("wechatInfo", Ans.obj("unionid", member.get("unionid").getAsString()));
        }
        // the assigned steward, else the area's (as the home's card names it), whichever way the member signed in; a guest has none
        JsonObject steward = member.has("stewardId") ? Store.find("stewards", "managerImMemberId", member.get("stewardId").getAsString())
                : member.has("guest") ? null : stewardFor(text(member, "distributeArea"));
        if (steward != null) {
            answer.add("mangerInfo", Ans.pick(steward, "managerName", "managerIntroduce", "managerAvatar", "managerHalfAvatar", "bindWorkNumber"));
        }
        answer.addProperty("isManager", "false");
        return answer;
    }

    /**
     * ResetPwdFragment, User_findpwd (/user/verifyPwdLogin) and the centre's password change
     * (/user/resetpwd): phone, randValue, randKey, password (hashed), maybe confirmPassword.
     */
    private static Object resetPassword(Req req) {
        String phone = req.p("phone");
        JsonObject member = account(phone);
        if (member == null) {
            return Ans.fail("该手机号未注册");
        }
        if (req.p("password").isEmpty()) {
            return Ans.fail("密码不能为空");
        }
        if (req.has("confirmPassword") && !req.p("confirmPassword").equals(req.p("password"))) {
            return Ans.fail("两次输入的密码不一致");
        }
        if (!codeMatches(phone, req.p("randValue"), req.p("randKey"))) {
            return Ans.fail("验证码错误或已过期");
        }
        SMS.remove(phone);
        synchronized (Store.table("members")) {
            member.addProperty("password", req.p("password"));
        }
        JsonObject answer = Ans.ok("修改成功");
        answer.addProperty("code", "000");
        answer.addProperty("message", "修改成功");
        return answer;
    }

    // ---- start ----

    /** The newest seeded release for the phone type (mtype 00: Android). */
    private static JsonObject latestVersion(String mtype) {
        JsonObject best = null;
        for (JsonObject v : Store.where("appVersions", "mtype", mtype.isEmpty() ? "00" : mtype)) {
            if (best == null || v.get("releaseTime").getAsString().compareTo(best.get("releaseTime").getAsString()) > 0) {
                best = v;
            }
        }
        if (best == null) {
            return null;
        }
        JsonObject a = Ans.pick(best, "version", "updateinfo", "inversion");
        a.addProperty("downloadurl", Files.url(best.get("downloadurl").getAsString()));
        return a;
    }

    /** SplashActivity, StartActivity (LzyResponse), UpdateActivity (code/appversion), SetActivity (resultData.appversion). */
    private static Object version(Req req) {
        JsonObject version = latestVersion(req.p("mtype"));
        if (version == null) {
            return Ans.fail("没有版本信息");
        }
        JsonObject answer = Ans.ok(Ans.obj("appversion", version));
        answer.addProperty("code", "000");
        answer.add("appversion", version.deepCopy());
        return answer;
    }

    /** SplashActivity: cityName; the guide image of that city in its time window, or the nationwide one. */
    private static Object guideImage(Req req) {
        String city = req.p("cityName");
        String today = now().substring(0, 10);
        JsonObject found = null;
        for (JsonObject g : Store.table("guideImages")) {
            boolean inTime = today.compareTo(text(g, "startTime")) >= 0 && today.compareTo(text(g, "endTime")) <= 0;
            if (inTime && sameCity(text(g, "cityName"), city)) {
                found = g;
                break;
            }
            if (inTime && "全国".equals(text(g, "cityName")) && found == null) {
                found = g;
            }
        }
        if (found == null) {
            return Ans.ok(null);
        }
        JsonObject a = Ans.pick(found, "linksUrl", "ext1");
        a.addProperty("commonImageUrl", Files.url(text(found, "commonImageUrl")));
        a.addProperty("entireImageUrl", Files.url(text(found, "entireImageUrl")));
        return Ans.ok(a);
    }

    /** MainActivity: getHomeIconList/2, the tab bar skin on now (iconList empty when none), with its endTime. */
    private static Object homeIcons(Req req) {
        String type = req.rest.isEmpty() ? "2" : req.rest;
        String today = now().substring(0, 10);
        for (JsonObject skin : Store.where("homeSkins", "type", type)) {
            if (today.compareTo(text(skin, "startTime")) >= 0 && today.compareTo(text(skin, "endTime")) <= 0) {
                JsonArray icons = new JsonArray();
                for (JsonElement icon : skin.getAsJsonArray("iconList")) {
                    JsonObject i = icon.getAsJsonObject().deepCopy();
                    i.addProperty("url", Files.url(text(i, "url")));
                    i.addProperty("status", "1");
                    i.addProperty("editDate", text(skin, "editDate"));
                    icons.add(i);
                }
                return Ans.ok(Ans.obj("iconList", icons, "endTime", text(skin, "endTime")));
            }
        }
        return Ans.ok(Ans.obj("iconList", new JsonArray(), "endTime", ""));
    }

    /** HomeFragment, HotTalkFragment: /driver/yt/drive//home/pic/CITY, the city's picture and how many members live there. */
    private static Object cityPicture(Req req) throws Exception {
        String city = URLDecoder.decode(req.rest, "UTF-8");
        JsonObject row = city(city);
        if (row == null) {
            row = city("郑州");
        }
        String name = text(row, "cityName");
        int count = Store.filter("members", m -> sameCity(text(m, "distributeArea"), name)).size();
        return Ans.ok(Ans.obj("id", text(row, "cityCode"), "area", name, "pic", text(row, "pic"),
                "amount", String.valueOf(count), "heat", text(row, "heat")));
    }

    /** HomeFragment, HotTalkFragment: the latest road reports (congestion 2, drink driving 4x, clear 5) by members. */
    private static Object homeReports(Req req) {
        List<JsonObject> reports = Store.filter("nearbyRoadPosts", p -> {
            String c = text(p, "categoryId");
            return "2".equals(c) || "5".equals(c) || c.startsWith("4");
        });
        JsonArray list = new JsonArray();
        for (int i = reports.size() - 1; i >= 0 && list.size() < 10; i--) {
            JsonObject p = reports.get(i);
            JsonObject author = Store.find("members", "cardId", text(p, "memberId"));
            list.add(Ans.obj("categoryId", text(p, "categoryId"), "memberId", text(p, "memberId"),
                    "memberName", author == null ? "" : text(author, "username"),
                    "memberAvatar", author == null ? "" : text(author, "imgurl")));
        }
        return Ans.ok(list);
    }

    /** HomeFragment: getViolationList/CARDID, the member's cars' unhandled violations, fines and points. */
    private static Object violationSums(Req req) {
        String cardId = req.rest.isEmpty() ? req.member() : req.rest;
        if (Store.find("members", "cardId", cardId) == null) {
            return Ans.fail("用户不存在");
        }
        List<String> plates = new ArrayList<>();
        for (JsonObject car : Store.where("vehicles", "memberId", cardId)) {
            plates.add(text(car, "hphm"));
        }
        int count = 0;
        double fines = 0;
        int points = 0;
        for (JsonObject v : Store.filter("carFilesViolations", v -> plates.contains(text(v, "hphm")))) {
            if (!"1".equals(text(v, "clbj"))) {
                count++;
                fines += number(text(v, "fkje"));
                points += (int) number(text(v, "wfjfs"));
            }
        }
        return Ans.ok(Ans.obj("violationNum", String.valueOf(count), "fines", money(fines), "deduction", String.valueOf(points)));
    }

    /** HomeFragment: the AI tip for the member's car: the first seeded tip whose condition holds. */
    private static Object aiTips(Req req) {
        String cardId = req.member();
        List<JsonObject> cars = Store.where("vehicles", "memberId", cardId);
        String condition = Store.find("members", "cardId", cardId) == null || text(Store.find("members", "cardId", cardId), "email").equals("guest@mail.example")
                ? "guest" : cars.isEmpty() ? "noCar" : "car";
        JsonObject tip = Store.find("aiTips", "condition", condition);
        String value = tip == null ? "" : text(tip, "value");
        if (!cars.isEmpty()) {
            JsonObject car = cars.get(0);
            for (JsonObject c : cars) {
                if (text(c, "bindId").equals(req.p("vehBindId"))) {
                    car = c;
                }
            }
            value = value.replace("{hphm}", text(car, "hphm"));
        }
        return Ans.ok(Ans.obj("value", value));
    }

    /** HomeFragment opens it as a web page: the topic's page, or a note that there is none. */
    private static Object topicPage(Req req) {
        String id = req.rest;
        String title = "话题不存在";
        for (String table : new String[]{"nearbySocialTopics", "circlesTopics"}) {
            JsonObject t = Store.find(table, "id", id);
            if (t != null) {
                title = text(t, "topicName");
                break;
            }
        }
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>#" + title + "#</h3></body></html>")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** EmptyStewardActivity: memberId, distributeArea; assigns the area's steward (the default one elsewhere). */
    /** The steward of the area: its city's, or the default one. */
    static JsonObject stewardFor(String area) {
        JsonObject steward = null;
        for (JsonObject s : Store.table("stewards")) {
            if (sameCity(text(s, "city"), area)) {
                return s;
            }
            if (steward == null && "默认".equals(text(s, "city"))) {
                steward = s;
            }
        }
        return steward;
    }

    private static Object steward(Req req) {
        JsonObject member = Store.member(req);
        if (member == null) {
            return Ans.fail("用户不存在");
        }
        JsonObject steward = stewardFor(req.has("distributeArea") ? req.p("distributeArea") : text(member, "distributeArea"));
        if (steward == null) {
            return Ans.fail("分配管家失败");
        }
        synchronized (Store.table("members")) {
            member.addProperty("stewardId", text(steward, "managerImMemberId"));
        }
        JsonObject a = Ans.pick(steward, "agentCode", "managerImPassWord", "managerIntroduce", "managerAvatar", "managerName", "managerImMemberId");
        a.addProperty("memberId", text(member, "cardId"));
        return Ans.ok(a);
    }

    // ---- push ----

    /** BindGeTuiUtil, User_login: pushClientBind/CARDID with cId, mobileType, pushutilType. */
    private static Object pushBind(Req req) {
        String cardId = req.rest;
        if (cardId.isEmpty() || !req.has("cId")) {
            return Ans.fail("参数不完整");
        }
        Store.remove("startPushClients", "memberId", cardId);
        Store.add("startPushClients", "id", Ans.obj("memberId", cardId, "cId", req.p("cId"),
                "mobileType", req.p("mobileType"), "pushutilType", req.p("pushutilType"), "bindTime", now()));
        JsonObject a = Ans.ok(null);
        a.addProperty("code", "000");
        return a;
    }

    /** MyPushMessageReceiver: flowid of a read notification. */
    private static Object pushRead(Req req) {
        if (!req.has("flowid")) {
            return Ans.code("001", "缺少flowid");
        }
        Store.add("startPushReads", "id", Ans.obj("flowid", req.p("flowid"), "memberId", req.member(), "readTime", now()));
        return Ans.code("000", "成功");
    }

    /** GetuiIntentService: taskId, memberId, calcNotifyUrl; counts the clicks of a push task. */
    private static Object pushClick(Req req) {
        if (!req.has("taskId")) {
            return Ans.fail("缺少taskId");
        }
        Store.add("startPushClicks", "id", Ans.obj("taskId", req.p("taskId"), "memberId", req.p("memberId"), "time", now()));
        return Ans.ok(Ans.obj("taskId", req.p("taskId"), "clicks", Store.where("startPushClicks", "taskId", req.p("taskId")).size()));
    }

    /** WebCommonActivity: orderSn; a UnionPay transaction number for the unpaid order (it stays unpaid). */
    private static Object unionPay(Req req) {
        String orderSn = req.p("orderSn");
        JsonObject order = orderSn.isEmpty() ? null : Store.find("orders", "orderSn", orderSn);
        if (order == null) {
            return Ans.fail("订单不存在");
        }
        String tn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + hex(4);
        Store.add("startUnionPayments", "tn", Ans.obj("tn", tn, "orderSn", orderSn, "state", "unpaid", "createTime", now()));
        return Ans.ok(tn);
    }

    // ---- achievements, events, interest flags ----

    /** Whether the member has done what the achievement asks (its kind and target, counted as the mall's credit counts them). */
    private static boolean achieved(String cardId, JsonObject achievement) {
        return Store.find("members", "cardId", cardId) != null && !text(achievement, "kind").isEmpty()
                && MallCredit.metric(cardId, text(achievement, "kind")) >= Math.max(1, Integer.parseInt("0" + text(achievement, "target")));
    }

    private static JsonObject received(String cardId, String achieveId) {
        List<JsonObject> rows = Store.filter("startMemberAchievements", r -> cardId.equals(text(r, "memberId")) && achieveId.equals(text(r, "achieveId")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** UnlockAchiDialogUtil: memberId, achieveId. */
    private static Object achieveDetail(Req req) {
        JsonObject a = Store.find("achievements", "achieveId", req.p("achieveId"));
        if (a == null) {
            return Ans.fail("成就不存在");
        }
        JsonObject d = Ans.pick(a, "achieveId", "achieveName", "achieveDes", "image");
        d.addProperty("isComplete", String.valueOf(achieved(req.member(), a)));
        d.addProperty("isReceive", String.valueOf(received(req.member(), req.p("achieveId")) != null));
        return Ans.ok(d);
    }

    /** UnlockAchiDialogUtil: memberId, achieveId; receives a completed achievement's card once. */
    private static Object achieveReceive(Req req) {
        JsonObject a = Store.find("achievements", "achieveId", req.p("achieveId"));
        if (a == null) {
            return Ans.fail("成就不存在");
        }
        if (!achieved(req.member(), a)) {
            return Ans.fail("成就尚未完成");
        }
        if (received(req.member(), req.p("achieveId")) != null) {
            return Ans.fail("已经领取过了");
        }
        Store.add("startMemberAchievements", "id", Ans.obj("memberId", req.member(), "achieveId", req.p("achieveId"), "receiveTime", now()));
        return Ans.ok(Ans.obj("achieveId", req.p("achieveId"), "isReceive", "true"));
    }

    /** StatisticAnalysisUtil: memberId, eventName or the event's attributes; counts each event. */
    private static Object event(Req req) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            row.addProperty(p.getKey(), p.getValue());
        }
        row.addProperty("page", req.path.startsWith("/page") ? "true" : "false");
        row.addProperty("time", now());
        Store.add("startEvents", "id", row);
        String name = req.p("eventName");
        return Ans.ok(Ans.obj("eventName", name, "count", Store.where("startEvents", "eventName", name).size()));
    }

    /** Boot1Activity: type 0 (interests) or 1 (projects), the seeded tags. */
    private static Object flags(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject f : Store.where("flags", "type", req.p("type").isEmpty() ? "0" : req.p("type"))) {
            list.add(Ans.pick(f, "id", "flagName"));
        }
        return Ans.ok(list);
    }

    /** Boot1Activity: flagId1.., proId1.., memberId, isVip; keeps the member's picks. */
    private static Object saveFlags(Req req) {
        JsonObject member = Store.member(req);
        if (member == null) {
            return Ans.fail("请先登录");
        }
        JsonArray flags = new JsonArray();
        JsonArray projects = new JsonArray();
        for (Map.Entry<String, String> p : req.params.entrySet()) {
            if (p.getKey().matches("flagId\\d+") && Store.find("flags", "id", p.getValue()) != null) {
                flags.add(p.getValue());
            } else if (p.getKey().matches("proId\\d+") && Store.find("flags", "id", p.getValue()) != null) {
                projects.add(p.getValue());
            }
        }
        if (flags.size() == 0 && projects.size() == 0) {
            return Ans.fail("请至少选择一项");
        }
        synchronized (Store.table("members")) {
            if (flags.size() > 0) {
                member.add("flags", flags);
            }
            if (projects.size() > 0) {
                member.add("projects", projects);
            }
        }
        JsonObject a = Ans.ok(Ans.obj("flags", member.has("flags") ? member.get("flags") : new JsonArray(),
                "projects", member.has("projects") ? member.get("projects") : new JsonArray()));
        a.addProperty("code", "000");
        return a;
    }

    // ---- helpers ----

    /** The "cities" row of this name (with or without 市). */
    static JsonObject city(String name) {
        for (JsonObject c : Store.table("cities")) {
            if (sameCity(text(c, "cityName"), name)) {
                return c;
            }
        }
        return null;
    }

    static boolean sameCity(String a, String b) {
        if (a.isEmpty() || b.isEmpty()) {
            return false;
        }
        return strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    static String text(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? (o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString()) : "";
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    /** The app's Tools.M: MD5 of the chars' low bytes, lower-case hex. */
    static String md5(String text) {
        try {
            char[] c = text.toCharArray();
            byte[] b = new byte[c.length];
            for (int i = 0; i < c.length; i++) {
                b[i] = (byte) c[i];
            }
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
