package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static server.Shop.image;
import static server.Shop.integer;
import static server.Shop.num;
import static server.Shop.str;

/**
 * Part of the replacement of the app's own server: the endpoints of the app's part "mall, flash sales, steward, credit"
 * (../shared/SERVER.md), answered from the store. This file: goods classes, goods lists and
 * search (the shop's "goods" and "stores" tables), store classes, hot words, coupons' goods, car
 * brands, review articles, the new-member zones and the flash sales; MallCredit: credit,
 * achievements, rankings, prizes and the steward's pages.
 * <p>
 * Flash-sale rounds are seeded with offsets in minutes from the moment the replacement started
 * (beginOffsetMinutes, durationMinutes): their times are computed when they are asked for, so a
 * running sale ends while the replacement runs, and one that has ended is no longer listed.
 * Own tables: "mallSearches" (the words searched, which order the hot words), "mallSeckillReminds".
 */
final class Mall {
    private Mall() {
    }

    /** The server's clock when it started: flash-sale offsets count from it. */
    static final long STARTED = System.currentTimeMillis();

    static void register() {
        Server.on("/v4/goodsManage/goodsClass", req -> Ans.ok(goodsClasses()));
        Server.on("/v4/goodsManage/getGoodsClassImg", Mall::goodsClassImg);
        Server.on("/v4/shop/store/getStoreClass", req -> Ans.ok(Store.copies(Store.table("storeClasses"))));
        Server.on("/v4/goodsManage/entityGoodsList", req -> goodsList(req, false));
        Server.on("/v4/search/entityGoodsList", req -> goodsList(req, true));
        Server.on("/v4/hot/getHotWords", Mall::hotWords);
        Server.on("/v4/discount/getMyDiscountById", Mall::couponGoods);
        Server.on("/v4/cardAndFactory", Mall::carBrands);
        Server.on("/v4/talent/contentInfo", Mall::articles);
        Server.on("/v4/member/get/areaCommodity/regionTypeInfo", Mall::newPeopleZones);
        Server.on("/v4/promoteActivity/vipPromoteActivityDetail", Mall::seckillList);
        Server.on("/v4/promoteActivity/activitySubscribe", Mall::seckillRemind);
        MallCredit.register();
    }

    // ---- classes ----

    private static JsonArray goodsClasses() {
        JsonArray out = new JsonArray();
        for (JsonObject c : Store.table("goodsClasses")) {
            JsonObject row = Ans.pick(c, "gcId", "gcName", "gcParentId", "classCatagory", "isShow", "isDelete");
            row.addProperty("classImg", image(str(c, "classImg")));
            JsonArray children = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("childList")) {
                JsonObject child = Ans.pick(e.getAsJsonObject(), "gcId", "gcName", "gcParentId", "classCatagory");
                child.addProperty("classImg", image(str(e.getAsJsonObject(), "classImg")));
                child.addProperty("parentgcName", str(c, "gcName"));
                child.addProperty("isShow", true);
                child.addProperty("isDelete", false);
                children.add(child);
            }
            row.add("childList", children);
            out.add(row);
        }
        return out;
    }

    /** The parent class of a class id (itself when it is a parent), or null. */
    static JsonObject parentClass(String gcId) {
        for (JsonObject c : Store.table("goodsClasses")) {
            if (str(c, "gcId").equals(gcId)) {
                return c;
            }
            for (JsonElement e : c.getAsJsonArray("childList")) {
                if (str(e.getAsJsonObject(), "gcId").equals(gcId)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static Object goodsClassImg(Req req) {
        JsonObject c = parentClass(req.p("gcId"));
        if (c == null) {
            return Ans.fail("分类不存在");
        }
        JsonArray out = new JsonArray();
        if (!str(c, "bannerImg").isEmpty()) {
            out.add(Ans.obj("bannerImg", image(str(c, "bannerImg")), "imgUrl", str(c, "bannerUrl")));
        }
        return Ans.ok(out);
    }

    // ---- goods ----

    /** A goods row as the mall's lists read it (SorroundEntity.ContentBean, SearchResult.Shop.Goods). */
    static JsonObject goodsOut(JsonObject g) {
        JsonObject row = Ans.pick(g, "goodsCommonId", "goodsId", "goodsFreight", "goodsType", "goodsPrice", "goodsVipPrice",
                "promotePrice", "storeId", "gcId", "gcName", "goodsJingle", "goodsMarketprice", "goodsName", "goodsSalenum", "brandId");
        row.addProperty("goodsCommonName", str(g, "goodsName"));
        row.addProperty("goodsCommonid", str(g, "goodsCommonId"));
        row.addProperty("goodsImage", image(str(g, "goodsImage")));
        row.addProperty("storeName", str(Shop.store(str(g, "storeId")), "storeName"));
        row.addProperty("discountPrice", str(g, "promotePrice").isEmpty() ? str(g, "goodsPrice") : str(g, "promotePrice"));
        row.addProperty("goodsSerial", str(g, "goodsId"));
        row.addProperty("goodsClick", str(g, "goodsSalenum"));
        row.addProperty("isSpecialCar", "0");
        return row;
    }

    /** In the class gcId (a parent class takes in its children), gcParentId or gcParentName; all when none is given. */
    private static boolean inClass(JsonObject g, String gcId, String parentId, String parentName) {
        if (!gcId.isEmpty() && !gcId.equals(str(g, "gcId")) && !gcId.equals(str(g, "gcParentId"))) {
            return false;
        }
        if (!parentId.isEmpty() && !parentId.equals(str(g, "gcParentId"))) {
            return false;
        }
        if (!parentName.isEmpty()) {
            JsonObject parent = parentClass(str(g, "gcParentId"));
            return parent != null && parentName.equals(str(parent, "gcName"));
        }
        return true;
    }

    /** sort 1 default (best sellers first), 2 by sales, 3 by price (cheapest first); pageIndex from 0. */
    static List<JsonObject> sorted(List<JsonObject> list, String sort) {
        Comparator<JsonObject> bySales = (a, b) -> integer(b, "goodsSalenum") - integer(a, "goodsSalenum");
        if ("3".equals(sort)) {
            list.sort((a, b) -> num(a, "goodsPrice").compareTo(num(b, "goodsPrice")));
        } else if ("2".equals(sort)) {
            list.sort(bySales);
        } else {
            list.sort(Comparator.comparing((JsonObject g) -> str(g, "gcParentId")).thenComparing(bySales));
        }
        return list;
    }

    /** entityGoodsList: a class's goods (goodsCatagory 1: goods sent by courier); search: goodsName in the name or words too. */
    private static Object goodsList(Req req, boolean search) {
        String word = req.p("goodsName");
        if (search && !word.isEmpty()) {
            Store.add("mallSearches", "searchId", Ans.obj("word", word, "memberId", Shop.member(req), "time", Shop.now()));
        }
        String catagory = req.p("goodsCatagory");
        List<JsonObject> found = sorted(Store.filter("goods", g -> inClass(g, req.p("gcId"), req.p("gcParentId"), req.p("gcParentName"))
                && (catagory.isEmpty() || catagory.equals(str(g, "goodsType")))
                && (word.isEmpty() || str(g, "goodsName").contains(word) || str(g, "goodsJingle").contains(word) || str(g, "gcName").contains(word))),
                req.p("sort"));
        int size = Math.max(1, req.i("pageSize", 10));
        JsonArray content = new JsonArray();
        for (JsonObject g : Store.page(found, req.i("pageIndex", 0), size, 0)) {
            content.add(goodsOut(g));
        }
        int pages = (found.size() + size - 1) / size;
        return Ans.ok(Ans.obj("pageTotal", pages, "pageIndex", String.valueOf(req.i("pageIndex", 0)), "pageSize", String.valueOf(size),
                "total", String.valueOf(found.size()), "size", String.valueOf(content.size()), "content", content));
    }

    /** The operators' hot words, those searched most often first. */
    private static Object hotWords(Req req) {
        List<JsonObject> words = new ArrayList<>();
        for (JsonObject w : Store.table("mallHotWords")) {
            String name = str(w, "hotName");
            int count = Store.where("mallSearches", "word", name).size();
            words.add(Ans.obj("hotName", name, "rank", integer(w, "weight") + count * 100));
        }
        words.sort((a, b) -> integer(b, "rank") - integer(a, "rank"));
        JsonArray out = new JsonArray();
        for (JsonObject w : words) {
            out.add(Ans.obj("hotName", str(w, "hotName")));
        }
        return Ans.ok(out);
    }

    /** id: a coupon that a member holds (MyCouponActivity), or its kind; the goods it can be used on, 10 a page from pageNo 1. */
    private static Object couponGoods(Req req) {
        JsonObject held = Store.find("centreMemberCoupons", "id", req.p("id"));
        JsonObject coupon = Store.find("mallCoupons", "id", held == null ? req.p("id") : str(held, "couponId"));
        if (coupon == null) {
            return Ans.fail("优惠券不存在");
        }
        List<String> classes = new ArrayList<>();
        for (JsonElement e : coupon.getAsJsonArray("gcIds")) {
            classes.add(e.getAsString());
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : coupon.getAsJsonArray("goodsIds")) {
            ids.add(e.getAsString());
        }
        List<JsonObject> found = sorted(Store.filter("goods", g -> classes.contains(str(g, "gcId")) || ids.contains(str(g, "goodsId"))), "1");
        int size = Math.max(1, req.i("pageSize", 10));
        JsonArray list = new JsonArray();
        for (JsonObject g : Store.page(found, Math.max(1, req.i("pageNo", 1)), size, 1)) {
            list.add(goodsOut(g));
        }
        return Ans.ok(Ans.obj("totalPage", Math.max(1, (found.size() + size - 1) / size), "pageListData", list));
    }

    /** The car brands and their makers, by initials. */
    private static Object carBrands(Req req) {
        JsonArray brands = Store.copies(Store.table("mallCarBrands"));
        for (JsonElement b : brands) {
            b.getAsJsonObject().addProperty("image", image(str(b.getAsJsonObject(), "image")));
        }
        return Ans.ok(Ans.obj("brandslist", brands));
    }

    /** articleType 6: review articles, newest first, pageIndex from 0. */
    private static Object articles(Req req) {
        List<JsonObject> found = Store.filter("mallArticles", a -> req.p("articleType").isEmpty() || req.p("articleType").equals(str(a, "articleType")));
        found.sort((a, b) -> str(b, "strCreateTime").compareTo(str(a, "strCreateTime")));
        JsonArray list = new JsonArray();
        for (JsonObject a : Store.page(found, req.i("pageIndex", 0), Math.max(1, req.i("pageSize", 10)), 0)) {
            JsonObject row = Ans.pick(a, "id", "title", "content", "strCreateTime");
            row.addProperty("viewsCount", str(a, "viewsCount"));
            JsonArray images = new JsonArray();
            for (JsonElement e : a.getAsJsonArray("images")) {
                images.add(image(e.getAsString()));
            }
            row.add("images", images);
            list.add(row);
        }
        return Ans.ok(Ans.obj("data", Ans.obj("totalResult", found.size(), "pageListData", list)));
    }

    /** The new-member zones: their goods with the member price, those still in stock. */
    private static Object newPeopleZones(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject z : Store.table("vipNewPeopleZones")) {
            JsonArray goods = new JsonArray();
            for (JsonElement e : z.getAsJsonArray("goods")) {
                JsonObject g = Shop.goods(str(e.getAsJsonObject(), "goodsId"));
                if (g != null && integer(g, "goodsStorage") > 0) {
                    JsonObject row = goodsOut(g);
                    row.addProperty("vipPrice", str(e.getAsJsonObject(), "vipPrice"));
                    goods.add(row);
                }
            }
            out.add(Ans.obj("zoneName", str(z, "zoneName"), "voList", goods));
        }
        return Ans.ok(out);
    }

    // ---- flash sales ----

    /** Flash-sale times, written in the machine's default zone: the one the app reads them in (TimeUtils, SeckillPageActivity). */
    static SimpleDateFormat beijing() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    static long begin(JsonObject round) {
        return STARTED + integer(round, "beginOffsetMinutes") * 60000L;
    }

    static long end(JsonObject round) {
        return begin(round) + integer(round, "durationMinutes") * 60000L;
    }

    /** activityId ("" for all), memberId: the rounds that have not ended, running ones first, with their goods. */
    /** A round's goods as the flash-sale lists show it (share sold, the member's reminder), or null for goods no longer sold. */
    static JsonObject saleRow(JsonObject sale, JsonObject round, String member) {
        JsonObject g = Shop.goods(str(sale, "goodsId"));
        if (g == null) {
            return null;
        }
        int total = Math.max(1, integer(sale, "promoteTotal"));
        int sold = Math.min(total, integer(sale, "saleCount"));
        JsonObject row = Ans.pick(g, "goodsCommonId", "goodsId", "goodsJingle", "goodsName", "goodsPrice", "storeId");
        row.addProperty("goodsImage", image(str(g, "goodsImage")));
        row.addProperty("promoteprice", str(sale, "promoteprice"));
        row.addProperty("promoteStorage", String.valueOf(sold * 100 / total));
        row.addProperty("saleCount", String.valueOf(sold));
        row.addProperty("isCoupons", false);
        row.addProperty("isRemind", !member.isEmpty() && reminded(member, str(round, "activityId"), str(g, "goodsId")));
        return row;
    }

    private static Object seckillList(Req req) {
        String member = req.has("memberId") ? req.p("memberId") : Shop.member(req);
        long now = System.currentTimeMillis();
        SimpleDateFormat f = beijing();
        List<JsonObject> rounds = Store.filter("seckillRounds", r -> end(r) > now
                && (req.p("activityId").isEmpty() || req.p("activityId").equals(str(r, "activityId"))));
        rounds.sort(Comparator.comparingLong(Mall::begin));
        JsonArray out = new JsonArray();
        String today = f.format(new Date(now)).substring(0, 10);
        String tomorrow = f.format(new Date(now + 86400000L)).substring(0, 10);
        for (JsonObject r : rounds) {
            boolean running = begin(r) <= now;
            String day = f.format(new Date(begin(r))).substring(0, 10);
            String label = running ? "抢购中" : today.equals(day) ? "即将开始" : tomorrow.equals(day) ? "明日开抢" : "敬请期待";
            JsonArray goods = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("goods")) {
                JsonObject row = saleRow(e.getAsJsonObject(), r, member);
                if (row == null) {
                    continue;
                }
                goods.add(row);
            }
            out.add(Ans.obj("activityId", str(r, "activityId"), "activityName", str(r, "activityName"),
                    "activityDesc", str(r, "activityDesc"), "activityIntroduction", str(r, "activityIntroduction"),
                    "activityState", running ? "1" : "0", "applyPeople", String.valueOf(Store.where("mallSeckillReminds", "activityId", str(r, "activityId")).size()),
                    "beginStr", label, "beginTime", f.format(new Date(begin(r))), "endTime", f.format(new Date(end(r))),
                    "isOver", "0", "nowDate", f.format(new Date(now)), "result", "", "voList", goods));
        }
        return Ans.ok(out);
    }

    private static boolean reminded(String member, String activityId, String goodsId) {
        return !Store.filter("mallSeckillReminds", m -> member.equals(str(m, "memberId")) && activityId.equals(str(m, "activityId"))
                && goodsId.equals(str(m, "goodsId"))).isEmpty();
    }

    /** mid, activityId, goodsId: a reminder before a round that has not started. */
    private static Object seckillRemind(Req req) {
        String member = req.has("mid") ? req.p("mid") : Shop.member(req);
        if (member.isEmpty()) {
            return Ans.fail("请先登录");
        }
        JsonObject round = Store.find("seckillRounds", "activityId", req.p("activityId"));
        if (round == null) {
            return Ans.fail("活动不存在");
        }
        boolean inRound = false;
        for (JsonElement e : round.getAsJsonArray("goods")) {
            inRound |= req.p("goodsId").equals(str(e.getAsJsonObject(), "goodsId"));
        }
        if (!inRound) {
            return Ans.fail("该商品不在本场活动中");
        }
        long now = System.currentTimeMillis();
        if (begin(round) <= now) {
            return Ans.fail(end(round) <= now ? "活动已结束" : "活动已开始，快去抢购吧");
        }
        List<JsonObject> rows = Store.table("mallSeckillReminds");
        synchronized (rows) {
            if (reminded(member, req.p("activityId"), req.p("goodsId"))) {
                return Ans.fail("您已设置过提醒");
            }
            rows.add(Ans.obj("remindId", Store.newId(), "memberId", member, "activityId", req.p("activityId"), "goodsId", req.p("goodsId"),
                    "activityType", req.p("activityType"), "remindAt", beijing().format(new Date(begin(round) - 600000L))));
        }
        return Ans.ok("设置成功");
    }
}
