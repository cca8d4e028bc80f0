// Stand-in of the shop's backend (the real one can't be had): goods reviews and purchase questions
// (goods/api/goodsEvaluteList, goodsConsultList, saveConsult, reviews/api/saveReviews) and the
// group-buy and flash-sale lists (groupPurchaseApi/list, flashSaleApi/list).
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 评价：好评 4–5 星、中评 2–3 星、差评 1 星及以下。
 * 活动：activities（activityType 50 团购、60 限时抢购，goods 为参加的规格与活动价），
 * dictionaries（groupId 为活动类型的分类，即页面上的标签）。
 */
final class GoodsMoreApi {
    private GoodsMoreApi() {
    }

    static void register(ShopServer s) {
        s.route("goods/api/goodsEvaluteList", GoodsMoreApi::goodsEvaluteList);
        s.route("goods/api/goodsConsultList", GoodsMoreApi::goodsConsultList);
        s.route("goods/api/saveConsult", GoodsMoreApi::saveConsult);
        s.route("reviews/api/saveReviews", GoodsMoreApi::saveReviews);
        s.route("groupPurchaseApi/list", GoodsMoreApi::groupPurchaseList);
        s.route("flashSaleApi/list", GoodsMoreApi::flashSaleList);
    }

    // ---------------------------------------------------------------- 评价

    private static String level(int score) {
        return score >= 4 ? "good" : score >= 2 ? "general" : "bad";
    }

    /**
     * 商品评价（Comment 形状：total、beanList、countAll）。gevalScore：空为全部，good / general / bad
     * 为好、中、差评，1–5 为该星级；gevalImg "1" 只要带图的。
     */
    static Object goodsEvaluteList(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject g = Model.goods(db, req.get("goodsId", ""));
        if (g == null) {
            return Json.fail("商品不存在");
        }
        List<JsonObject> all = Model.reviews(db, Json.str(g, "goodsId"));
        MoreApi.newestFirst(all, "gevalAddTime");
        String score = req.get("gevalScore", "");
        boolean imgOnly = "1".equals(req.get("gevalImg", ""));
        int good = 0;
        int general = 0;
        int bad = 0;
        int img = 0;
        JsonArray beans = new JsonArray();
        for (JsonObject r : all) {
            int s = Json.num(r, "gevalScore");
            String lv = level(s);
            boolean hasImg = !Json.str(r, "gevalImage").isEmpty();
            good += "good".equals(lv) ? 1 : 0;
            general += "general".equals(lv) ? 1 : 0;
            bad += "bad".equals(lv) ? 1 : 0;
            img += hasImg ? 1 : 0;
            boolean pass = score.isEmpty() || score.equals(lv) || score.equals(String.valueOf(s));
            if (pass && (!imgOnly || hasImg)) {
                boolean anonymous = Json.num(r, "gevalIsAnonymous") == 1;
                JsonObject b = new JsonObject();
                b.addProperty("gevalId", Json.str(r, "gevalId"));
                b.addProperty("gevalContent", Json.str(r, "gevalContent"));
                b.addProperty("gevalIsAnonymous", anonymous ? 1 : 0);
                b.addProperty("gevalFrommembername", anonymous ? "匿名" : Json.str(r, "gevalFrommembername"));
                b.addProperty("gevalFrommemberAvatar", anonymous ? "" : Json.str(r, "gevalFrommemberAvatar"));
                b.addProperty("gevalImage", Json.str(r, "gevalImage"));
                b.addProperty("gevalScore", s);
                b.addProperty("orderAddTime", Json.lng(r, "orderAddTime"));
                b.addProperty("gevalAddTime", Json.lng(r, "gevalAddTime"));
                b.addProperty("specInfo", Json.str(r, "specInfo"));
                beans.add(b);
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("all", String.valueOf(all.size()));
        count.addProperty("good", String.valueOf(good));
        count.addProperty("general", String.valueOf(general));
        count.addProperty("bad", String.valueOf(bad));
        count.addProperty("ImgCount", String.valueOf(img));
        JsonObject comment = new JsonObject();
        comment.addProperty("total", beans.size());
        comment.add("beanList", beans);
        comment.add("countAll", count);
        JsonObject o = Json.ok("成功", Json.list(comment));
        o.addProperty("total", beans.size());
        return o;
    }

    /**
     * 评价一件已完成订单里的商品。字段：orderId 或 orderSn；recId（或 orderGoodsId）或 goodsId（可带 specId）；
     * gevalScore 1–5（默认 5）；gevalContent；gevalImage（逗号分隔，可空）；gevalIsAnonymous "1" 匿名。
     */
    static Object saveReviews(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        String orderId = req.get("orderId", "");
        String orderSn = req.get("orderSn", "");
        JsonObject order = !orderId.isEmpty() ? Json.find(Json.arr(db, "orders"), "orderId", orderId)
                : Json.find(Json.arr(db, "orders"), "orderSn", orderSn);
        if (order == null || !MoreApi.memberId(me).equals(Json.str(order, "buyerId"))) {
            return Json.fail("订单不存在");
        }
        if (!"40".equals(Json.str(order, "orderState"))) {
            return Json.fail("订单完成后才能评价");
        }
        String recId = MoreApi.field(req, "recId", "orderGoodsId");
        String goodsId = req.get("goodsId", "");
        String specId = req.get("specId", "");
        JsonObject line = null;
        for (JsonElement e : order.getAsJsonArray("orderGoodsList")) {
            JsonObject l = e.getAsJsonObject();
            if (!recId.isEmpty() ? recId.equals(Json.str(l, "recId"))
                    : goodsId.equals(Json.str(l, "goodsId")) && (specId.isEmpty() || specId.equals(Json.str(l, "specId")))) {
                line = l;
                break;
            }
        }
        if (line == null) {
            return Json.fail("订单中没有这件商品");
        }
        if (Json.num(line, "evaluationStatus") == 1) {
            return Json.fail("该商品已评价");
        }
        int score = req.getInt("gevalScore", 5);
        if (score < 1 || score > 5) {
            return Json.fail("评分应为1到5星");
        }
        String content = req.get("gevalContent", "");
        if (content.isEmpty()) {
            return Json.fail("请输入评价内容");
        }
        long now = Model.now();
        JsonObject r = new JsonObject();
        r.addProperty("gevalId", Json.nextId(db, "review"));
        r.addProperty("goodsId", Json.str(line, "goodsId"));
        r.addProperty("specId", Json.str(line, "specId"));
        r.addProperty("orderId", Json.str(order, "orderId"));
        r.addProperty("memberId", MoreApi.memberId(me));
        r.addProperty("gevalFrommembername", Json.str(me, "memberName"));
        r.addProperty("gevalFrommemberAvatar", Json.str(me, "memberAvatar"));
        r.addProperty("gevalScore", score);
        r.addProperty("gevalContent", content);
        r.addProperty("gevalImage", req.get("gevalImage", ""));
        r.addProperty("gevalIsAnonymous", "1".equals(req.get("gevalIsAnonymous", "0")) ? 1 : 0);
        r.addProperty("gevalAddTime", now);
        r.addProperty("orderAddTime", Json.lng(order, "addTime"));
        r.addProperty("specInfo", Json.str(line, "specInfo"));
        Json.arr(db, "reviews").add(r);
        line.addProperty("evaluationStatus", 1);
        boolean all = true;
        for (JsonElement e : order.getAsJsonArray("orderGoodsList")) {
            all &= Json.num(e.getAsJsonObject(), "evaluationStatus") == 1;
        }
        if (all) {
            order.addProperty("evaluationStatus", 1);
            order.addProperty("evaluationTime", String.valueOf(now));
        }
        return Json.ok("评价成功");
    }

    // ---------------------------------------------------------------- 咨询

    /** 商品的咨询，从新到旧 */
    static Object goodsConsultList(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject g = Model.goods(db, req.get("goodsId", ""));
        if (g == null) {
            return Json.fail("商品不存在");
        }
        String goodsId = Json.str(g, "goodsId");
        List<JsonObject> list = Json.filter(Json.arr(db, "consults"), c -> goodsId.equals(Json.str(c, "goodsId")));
        MoreApi.newestFirst(list, "createTime");
        JsonArray rows = new JsonArray();
        for (JsonObject c : list) {
            JsonObject o = c.deepCopy();
            long t = Json.lng(c, "createTime");
            boolean anonymous = c.has("isanonymous") && c.get("isanonymous").getAsBoolean();
            if (anonymous) {
                o.addProperty("cmemberName", "匿名");
                o.addProperty("memberImg", "");
            }
            o.addProperty("cgoodsName", Json.str(c, "cgoodsName").isEmpty() ? Json.str(g, "goodsName") : Json.str(c, "cgoodsName"));
            o.addProperty("storeName", Json.str(Model.store(db, Json.str(g, "storeId")), "storeName"));
            o.addProperty("createTime", t);
            o.addProperty("createTimeStr", Model.time(t));
            o.addProperty("consultAddtime", t);
            o.addProperty("consultAddtimeStr", Model.time(t));
            rows.add(o);
        }
        return Json.ok("成功", rows);
    }

    /** 提交咨询；未登录时记为匿名 */
    static Object saveConsult(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject g = Model.goods(db, req.get("goodsId", ""));
        if (g == null) {
            return Json.fail("商品不存在");
        }
        String content = req.get("consultContent", "");
        if (content.isEmpty()) {
            return Json.fail("请输入咨询内容");
        }
        JsonObject me = req.member();
        JsonObject c = new JsonObject();
        c.addProperty("consultId", Json.nextId(db, "consult"));
        c.addProperty("goodsId", Json.str(g, "goodsId"));
        c.addProperty("memberId", me == null ? "" : MoreApi.memberId(me));
        c.addProperty("cmemberName", me == null ? "匿名" : Json.str(me, "memberName"));
        c.addProperty("memberImg", me == null ? "" : Json.str(me, "memberAvatar"));
        c.addProperty("cgoodsName", req.get("cgoodsName", Json.str(g, "goodsName")));
        c.addProperty("storeId", Json.str(g, "storeId"));
        c.addProperty("consultContent", content);
        c.addProperty("consultReply", "");
        c.addProperty("isanonymous", me == null);
        c.addProperty("createTime", Model.now());
        Json.arr(db, "consults").add(c);
        return Json.ok("提交成功");
    }

    // ---------------------------------------------------------------- 团购与抢购

    /** 进行中的该类型活动，没有为 null */
    private static JsonObject activity(JsonObject db, String type) {
        long now = Model.now();
        for (JsonObject a : Json.filter(Json.arr(db, "activities"), a -> type.equals(Json.str(a, "activityType")))) {
            if (Json.lng(a, "startTime") <= now && now <= Json.lng(a, "endTime")) {
                return a;
            }
        }
        return null;
    }

    /** 活动类型的分类（QiangClass 形状） */
    private static JsonArray classes(JsonObject db, String type) {
        JsonArray out = new JsonArray();
        for (JsonObject d : Json.filter(Json.arr(db, "dictionaries"), d -> type.equals(Json.str(d, "groupId")))) {
            out.add(Json.pick(d, "groupId", "dictionaryId", "dictionaryCode", "dictionaryValue", "dictionaryName"));
        }
        return out;
    }

    /** 活动中属于 activityClass 的商品（activityClass 不是该活动的分类时为全部），商品须仍上架 */
    private static List<JsonObject> activityGoods(JsonObject db, JsonObject act, JsonArray classes, String activityClass) {
        boolean known = Json.find(classes, "dictionaryValue", activityClass) != null;
        return Json.filter(act.getAsJsonArray("goods"), x -> (!known || activityClass.equals(Json.str(x, "activityClass")))
                && Model.goods(db, Json.str(x, "goodsId")) != null
                && Json.num(Model.goods(db, Json.str(x, "goodsId")), "goodsShow") == 1);
    }

    /** 团购：qiangClass 为标签；goodsList 为该分类的团购商品（分页）；apKey 给出时 scrollAdv 为该广告位 */
    static Object groupPurchaseList(Request req) {
        JsonObject db = MoreApi.db(req);
        String type = req.get("activityType", "50");
        JsonObject act = activity(db, type);
        if (act == null) {
            return Json.fail("活动已结束");
        }
        JsonArray classes = classes(db, type);
        List<JsonObject> items = activityGoods(db, act, classes, req.get("activityClass", ""));
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 15);
        JsonArray goodsList = new JsonArray();
        for (JsonObject x : MoreApi.slice(items, pageNo, pageSize)) {
            JsonObject g = Model.goods(db, Json.str(x, "goodsId"));
            JsonObject spec = Model.spec(g, Json.str(x, "goodsSpecId"));
            if (spec == null) {
                spec = Model.defaultSpec(g);
            }
            JsonObject o = new JsonObject();
            o.addProperty("activityName", Json.str(act, "activityName"));
            o.addProperty("acvtivityId", Json.str(act, "activityId"));
            o.addProperty("auditStatus", Json.num(x, "salenum"));
            o.addProperty("objectId", Json.str(spec, "goodsSpecId"));
            o.addProperty("objectType", "1");
            o.addProperty("startTime", Json.lng(act, "startTime"));
            o.addProperty("endTime", Json.lng(act, "endTime"));
            o.addProperty("startTimeStr", Model.time(Json.lng(act, "startTime")));
            o.addProperty("endTimeStr", Model.time(Json.lng(act, "endTime")));
            o.addProperty("price", Json.str(x, "price"));
            o.addProperty("goodsImage", Json.str(g, "goodsImage"));
            o.addProperty("goodsName", Json.str(g, "goodsName"));
            o.addProperty("goodsStorePrice", Json.str(g, "goodsStorePrice"));
            o.addProperty("storeName", Json.str(Model.store(db, Json.str(g, "storeId")), "storeName"));
            o.addProperty("goodsId", Json.str(g, "goodsId"));
            o.addProperty("specGoodsPrice", Json.str(spec, "specGoodsPrice"));
            o.addProperty("goodsSpecId", Json.str(spec, "goodsSpecId"));
            o.addProperty("storeId", Json.str(g, "storeId"));
            o.addProperty("limitStore", Json.num(x, "limitStore"));
            o.addProperty("salenum", Json.num(x, "salenum"));
            goodsList.add(o);
        }
        JsonObject groupon = new JsonObject();
        String apKey = req.get("apKey", "");
        if (!apKey.isEmpty()) {
            groupon.add("scrollAdv", adPosition(db, apKey));
        }
        groupon.add("qiangClass", classes);
        groupon.add("goodsList", goodsList);
        return MoreApi.paged("成功", Json.list(groupon), items.size(), pageNo, pageSize);
    }

    /** 广告位与它当前有效的广告，按 sort 排 */
    private static JsonObject adPosition(JsonObject db, String apKey) {
        JsonObject ap = Json.find(Json.arr(db, "advPositions"), "apKey", apKey);
        JsonObject o = ap == null ? new JsonObject() : ap.deepCopy();
        o.addProperty("apKey", apKey);
        long now = Model.now();
        List<JsonObject> advs = ap == null || !ap.has("advList") ? new java.util.ArrayList<>()
                : Json.filter(ap.getAsJsonArray("advList"), a -> Json.lng(a, "startDate") <= now
                && (Json.lng(a, "endDate") == 0 || now <= Json.lng(a, "endDate")));
        advs.sort((a, b) -> Json.num(a, "sort") - Json.num(b, "sort"));
        JsonArray list = new JsonArray();
        for (JsonObject a : advs) {
            JsonObject v = a.deepCopy();
            v.addProperty("apId", Json.str(ap, "apId"));
            v.addProperty("startDateStr", Model.time(Json.lng(a, "startDate")));
            v.addProperty("endDateStr", Model.time(Json.lng(a, "endDate")));
            list.add(v);
        }
        o.add("advList", list);
        return o;
    }

    /** 限时抢购：qiangClass 为标签；goodsList 为该分类的抢购商品（Goods 形状，带服务器时间与结束时间） */
    static Object flashSaleList(Request req) {
        JsonObject db = MoreApi.db(req);
        String type = req.get("activityType", "60");
        JsonObject act = activity(db, type);
        if (act == null) {
            return Json.fail("活动已结束");
        }
        JsonArray classes = classes(db, type);
        List<JsonObject> items = activityGoods(db, act, classes, req.get("activityClass", ""));
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        long now = Model.now();
        JsonArray goodsList = new JsonArray();
        for (JsonObject x : MoreApi.slice(items, pageNo, pageSize)) {
            JsonObject g = Model.goods(db, Json.str(x, "goodsId"));
            JsonObject spec = Model.spec(g, Json.str(x, "goodsSpecId"));
            if (spec == null) {
                spec = Model.defaultSpec(g);
            }
            JsonObject o = Model.goodsCard(db, g);
            o.addProperty("specId", Json.str(spec, "goodsSpecId"));
            o.addProperty("goodsSpecId", Json.str(spec, "goodsSpecId"));
            o.addProperty("specGoodsPrice", Json.str(spec, "specGoodsPrice"));
            o.addProperty("goodsStorePrice", Json.str(spec, "specGoodsPrice"));
            o.addProperty("price", Json.str(x, "price"));
            o.addProperty("objectId", Json.str(spec, "goodsSpecId"));
            o.addProperty("salenum", Json.str(x, "salenum"));
            o.addProperty("currentTime", now);
            o.addProperty("endTime", Json.lng(act, "endTime"));
            goodsList.add(o);
        }
        JsonObject entity = new JsonObject();
        entity.add("qiangClass", classes);
        entity.add("goodsList", goodsList);
        return MoreApi.paged("成功", Json.list(entity), items.size(), pageNo, pageSize);
    }
}
