package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "user centre"
 * (../shared/SERVER.md), answered from the store. This file: the member's own data (info, nickname,
 * avatar, signature, phone, WeChat binding), the push switch and bindings, adverts and
 * activities, the car-owner card. Messages: CentreMessages; coupons, coins and
 * rewards: CentreRewards; packages, annual cards and consumption codes: CentrePackages.
 * <p>
 * The members table belongs to the sign-in part; these handlers change fields of the signed-in
 * member's row only. SMS codes are checked against what the sign-in part's code sender keeps.
 */
final class Centre {
    private Centre() {
    }

    static void register() {
        Server.on("/user/info", Centre::editInfo);
        Server.on("/user/avatarNew", Centre::avatar);
        Server.on("/user/setSignature", Centre::signature);
        Server.on("/user/mobile", Centre::changeMobile);
        Server.on("/user/wechat/bind", Centre::wechatBind);
        Server.under("/user/push/switch", Centre::pushSwitch);
        Server.on("/user/push/bind", Centre::pushBind);
        Server.under("/v4/gtPush/pushClientUnBind", Centre::pushUnbind);
        Server.on("/user/card/info", Centre::ownerCard);
        Server.on("/v4/adpic/advertNew", Centre::adverts);
        Server.under("/activity/click", Centre::advertClick);
        Server.under("/ec/appWap/couponshare", Centre::sharePage);
        // the member's info: /user/{cardId} (after every other /user/... address)
        Server.under("/user", Centre::memberInfo);
        CentreMessages.register();
        CentreRewards.register();
        CentrePackages.register();
    }

    /** Now as the app shows times: yyyy-MM-dd HH:mm:ss. */
    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** A field of a row as text ("" when absent or null). */
    static String s(JsonObject row, String field) {
        if (row == null || !row.has(field) || row.get(field).isJsonNull()) {
            return "";
        }
        JsonElement value = row.get(field);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** The member row with this card id, or null. */
    static JsonObject member(String cardId) {
        return cardId.isEmpty() ? null : Store.find("members", "cardId", cardId);
    }

    /** What other members see of one: name, avatar, signature, vip marks. */
    static JsonObject sender(String cardId) {
        JsonObject m = member(cardId);
        return Ans.obj("fromMemberId", cardId,
                "memberName", m == null ? "" : s(m, "username"),
                "memberAvatar", m == null ? "" : s(m, "imgurl"),
                "memberSign", m == null ? "" : s(m, "signature"),
                "carImg", "",
                "isVip", m != null && "1".equals(s(m, "isVIP")),
                "isSVip", m != null && "1".equals(s(m, "svip")));
    }

    /** The SMS code sent to the phone (by the sign-in part's code sender), when it is that code and still fresh. */
    static boolean smsOk(String phone, String randKey, String code) {
        return Start.codeMatches(phone, code, randKey);
    }

    /** Changes fields of a member row (locked on the members table). */
    static void update(JsonObject row, Object... pairs) {
        List<JsonObject> rows = Store.table("members");
        synchronized (rows) {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                row.add(String.valueOf(pairs[i]), Ans.json(pairs[i + 1]));
            }
        }
    }

    /** GET /user/{cardId}: resultData.member with the fields CenterConfigActivity reads. */
    private static Object memberInfo(Req req) {
        if (req.rest.isEmpty() || req.rest.contains("/")) {
            return Ans.fail("no such address: " + req.path);
        }
        JsonObject m = member(req.rest);
        if (m == null) {
            return Ans.fail("用户不存在");
        }
        JsonObject member = Ans.obj("memberid", s(m, "cardId"),
                "user_img", s(m, "imgurl"),
                "membername", s(m, "username"),
                "gender", s(m, "sex"),
                "comefrom", s(m, "comeFrom"),
                "realname", s(m, "realname"),
                "nickname", m.has("nickname") ? s(m, "nickname") : s(m, "username"),
                "headimgurl", m.has("headimgurl") ? s(m, "headimgurl") : s(m, "imgurl"),
                "signature", s(m, "signature"),
                "mobile", s(m, "mobile"));
        return Ans.ok(Ans.obj("member", member));
    }

    /** POST /user/info: one of membername (nickname), sex, comefrom (city), name (real name). */
    private static Object editInfo(Req req) {
        JsonObject m = Store.member(req);
        if (m == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        if (req.params.containsKey("membername")) {
            String name = req.p("membername");
            if (name.isEmpty()) {
                return Ans.fail("请输入昵称");
            }
            if (name.length() > 16) {
                return Ans.fail("昵称不能超过16个字");
            }
            update(m, "username", name);
        } else if (req.params.containsKey("sex")) {
            String sex = req.p("sex");
            if (!sex.equals("0") && !sex.equals("1") && !sex.equals("2")) {
                return Ans.fail("性别有误");
            }
            update(m, "sex", sex);
        } else if (req.params.containsKey("comefrom")) {
            if (req.p("comefrom").isEmpty()) {
                return Ans.fail("请选择城市");
            }
            update(m, "comeFrom", req.p("comefrom"));
        } else if (req.params.containsKey("name")) {
            if (req.p("name").isEmpty()) {
                return Ans.fail("请输入姓名");
            }
            update(m, "realname", req.p("name"));
        } else {
            return Ans.fail("没有要修改的信息");
        }
        return Ans.ok(null);
    }

    /** POST /user/avatarNew?memberId=: the picture in "file"; answers its address (user_img). */
    private static Object avatar(Req req) {
        JsonObject m = Store.member(req);
        if (m == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        String path = req.files.get("file");
        if (path == null) {
            return Ans.fail("请选择头像图片");
        }
        String url = Files.url(path);
        update(m, "imgurl", url);
        return Ans.ok(Ans.obj("user_img", url));
    }

    /** POST /user/setSignature: memberId, signature. */
    private static Object signature(Req req) {
        JsonObject m = Store.member(req);
        if (m == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        if (req.p("signature").length() > 30) {
            return Ans.fail("个性签名不能超过30个字");
        }
        update(m, "signature", req.p("signature"));
        return Ans.ok(req.p("signature"));
    }


    /** POST /user/mobile: memberId, mobile (the new one), password (the current one), its confirmation, the SMS code. */
    private static Object changeMobile(Req req) {
        JsonObject m = Store.member(req);
        if (m == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        String mobile = req.p("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return Ans.fail("请输入正确的手机号");
        }
        if (!req.p("password").equals(req.p("confirmPassword"))) {
            return Ans.fail("密码和确认密码不一致");
        }
        if (!s(m, "password").isEmpty() && !s(m, "password").equals(req.p("password"))) {
            return Ans.fail("密码错误");
        }
        if (mobile.equals(s(m, "mobile"))) {
            return Ans.fail("新旧手机号不能相同");
        }
        JsonObject other = Store.find("members", "mobile", mobile);
        if (other != null && other != m) {
            return Ans.fail("该手机号已被其他账号绑定");
        }
        if (!smsOk(mobile, req.p("randKey"), req.p("randValue"))) {
            return Ans.fail("验证码错误或已过期");
        }
        // the sign-in names follow: an email that was the old phone becomes the new one
        update(m, "mobile", mobile, "email", s(m, "email").equals(s(m, "mobile")) ? mobile : s(m, "email"));
        return Ans.ok(null);
    }

    /** POST /user/wechat/bind: tp, nickname, sex, headimgurl, unionid, openid, memberid. */
    private static Object wechatBind(Req req) {
        JsonObject m = Store.member(req);
        if (m == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        String unionid = req.p("unionid");
        if (unionid.isEmpty()) {
            return Ans.fail("微信授权失败");
        }
        JsonObject other = Store.find("members", "unionid", unionid);
        if (other != null && other != m) {
            return Ans.fail("该微信已绑定其他账号");
        }
        JsonObject wechat = Ans.obj("unionid", unionid, "openid", req.p("openid"), "nickname", req.p("nickname"),
                "sex", req.p("sex"), "headimgurl", req.p("headimgurl"), "tp", req.p("tp"));
        update(m, "unionid", unionid, "wechatInfo", wechat);
        return Ans.ok(Ans.obj("unionid", unionid));
    }

    /**
     * /user/push/switch/{cardId} (GET): resultData.pushSwitch; /user/push/switch (POST): memberId,
     * switchType ("1" on, "0" off), noPushTimeStart, noPushTimeEnd (whole hours such as "08" or "24",
     * as MessagePushActivity sends and parses them).
     */
    private static Object pushSwitch(Req req) {
        String memberId = req.rest.isEmpty() ? req.first("memberId", "memberid") : req.rest;
        if (member(memberId) == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        JsonObject row = Store.find("centrePushSwitch", "memberId", memberId);
        if (row == null) {
            row = Store.add("centrePushSwitch", "id", Ans.obj("memberId", memberId, "pushSwitch", "1",
                    "noPushTimeStart", "22", "noPushTimeEnd", "08"));
        }
        if (!req.rest.isEmpty()) {
            return Ans.ok(Ans.obj("pushSwitch", row.deepCopy()));
        }
        String on = req.p("switchType");
        if (!on.equals("0") && !on.equals("1")) {
            return Ans.fail("开关状态有误");
        }
        List<JsonObject> rows = Store.table("centrePushSwitch");
        synchronized (rows) {
            row.addProperty("pushSwitch", on);
            if (req.has("noPushTimeStart")) {
                row.addProperty("noPushTimeStart", req.p("noPushTimeStart"));
            }
            if (req.has("noPushTimeEnd")) {
                row.addProperty("noPushTimeEnd", req.p("noPushTimeEnd"));
            }
        }
        return Ans.ok(null);
    }

    /** POST /user/push/bind: deal "1" binds (SetActivity), "0" with userid and channelid (push receiver). */
    private static Object pushBind(Req req) {
        String memberId = req.member();
        if (member(memberId) == null) {
            return Ans.code("001", "用户不存在");
        }
        Store.remove("centrePushBinds", "memberId", memberId);
        Store.add("centrePushBinds", "id", Ans.obj("memberId", memberId, "deal", req.p("deal"),
                "userid", req.p("userid"), "channelid", req.p("channelid"), "time", now()));
        return Ans.code("000", "成功");
    }

    /** POST /v4/gtPush/pushClientUnBind/{memberId}: cId; drops the member's GeTui binding (the sign-in part's pushClientBind). */
    private static Object pushUnbind(Req req) {
        if (member(req.rest) == null) {
            return Ans.fail("用户不存在");
        }
        Store.remove("startPushClients", "memberId", req.rest);
        return Ans.ok(null);
    }


    /** GET /user/card/info: the member's car-owner card (cardRelaInfo), the bank card bound by /broker/bank/add (partnerAgents). */
    private static Object ownerCard(Req req) {
        JsonObject m = Store.member(req);
        if (m == null) {
            return Ans.fail("用户不存在，请重新登录");
        }
        JsonObject p = Store.find("partnerAgents", "memberId", req.member());
        JsonArray cards = new JsonArray();
        if (p != null && !s(p, "bankCard").isEmpty()) {
            cards.add(Ans.obj("flowid", s(p, "id"), "cardid", s(p, "bankCard"), "cardidType", s(p, "bank"), "cardMemid", req.member(),
                    "cardOwner", s(p, "cardOwn"), "cardMobile", s(m, "mobile")));
        }
        return Ans.ok(Ans.obj("cardRelaInfo", cards));
    }

    /** GET /v4/adpic/advertNew?adspace=&areaCode=: that space's adverts (activitylist), for the area or everywhere. */
    private static Object adverts(Req req) {
        String space = req.p("adspace");
        String area = req.p("areaCode");
        List<JsonObject> ads = Store.filter("centreAdverts", row -> s(row, "adspace").equals(space)
                && (s(row, "areaCode").isEmpty() || area.isEmpty() || area.startsWith(s(row, "areaCode"))));
        JsonArray list = new JsonArray();
        for (JsonObject ad : ads) {
            JsonObject a = ad.deepCopy();
            a.addProperty("adimg", Files.url(s(ad, "adimg")));
            a.addProperty("adurl", Files.url(s(ad, "adurl")));
            list.add(a);
        }
        return Ans.ok(Ans.obj("activitylist", list));
    }

    /** POST /activity/click/{adId}: one more person joined. */
    private static Object advertClick(Req req) {
        JsonObject ad = Store.find("centreAdverts", "adId", req.rest);
        if (ad == null) {
            return Ans.fail("活动不存在");
        }
        List<JsonObject> rows = Store.table("centreAdverts");
        synchronized (rows) {
            ad.addProperty("adClickCount", String.valueOf(Integer.parseInt("0" + s(ad, "adClickCount")) + 1));
        }
        return Ans.ok(Ans.obj("adClickCount", s(ad, "adClickCount")));
    }

    /** GET /ec/appWap/couponshare/{phone}: the page that the shared QR code opens. */
    private static Object sharePage(Req req) {
        JsonObject m = req.rest.isEmpty() ? null : Store.find("members", "mobile", req.rest);
        String who = m == null ? "您的好友" : (s(m, "username").isEmpty() ? "您的好友" : s(m, "username"));
        return "<html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body><h3>" + who
                + "邀请您加入</h3><p>注册即领新人优惠券</p></body></html>";
    }
}
