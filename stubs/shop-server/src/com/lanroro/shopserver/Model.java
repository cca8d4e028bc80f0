// Stand-in of the shop's backend (the real one can't be had): lookups and record views shared by the handlers.
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 内存数据的查找与各实体形状的视图（字段名与 App 的 entity 类一致）。
 */
final class Model {
    private Model() {
    }

    static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

    static long now() {
        return System.currentTimeMillis();
    }

    /** yyyy-MM-dd HH:mm:ss（东八区） */
    static String time(long ms) {
        if (ms <= 0) {
            return "";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setTimeZone(ZONE);
        return f.format(new Date(ms));
    }

    static String price(double v) {
        return String.format(Locale.US, "%.2f", Json.money(v));
    }

    // ---------------------------------------------------------------- 查找

    static JsonObject goods(JsonObject db, String goodsId) {
        return Json.find(Json.arr(db, "goods"), "goodsId", goodsId);
    }

    /** 规格 id 所属的商品，没有为 null */
    static JsonObject goodsOfSpec(JsonObject db, String specId) {
        if (specId == null) {
            return null;
        }
        for (JsonElement e : Json.arr(db, "goods")) {
            JsonObject g = e.getAsJsonObject();
            if (Json.find(g.getAsJsonArray("specs"), "goodsSpecId", specId) != null) {
                return g;
            }
        }
        return null;
    }

    static JsonObject spec(JsonObject goods, String specId) {
        return goods == null ? null : Json.find(goods.getAsJsonArray("specs"), "goodsSpecId", specId);
    }

    /** 商品的默认规格（第一个） */
    static JsonObject defaultSpec(JsonObject goods) {
        JsonArray specs = goods.getAsJsonArray("specs");
        return specs.size() == 0 ? null : specs.get(0).getAsJsonObject();
    }

    static JsonObject store(JsonObject db, String storeId) {
        return Json.find(Json.arr(db, "stores"), "storeId", storeId);
    }

    static JsonObject goodsClass(JsonObject db, String gcId) {
        return Json.find(Json.arr(db, "classes"), "gcId", gcId);
    }

    /** 分类 id 路径，如 "1-11-111" */
    static String classPath(JsonObject db, String gcId) {
        List<String> ids = new ArrayList<>();
        JsonObject c = goodsClass(db, gcId);
        while (c != null && ids.size() < 10) {
            ids.add(0, Json.str(c, "gcId"));
            c = goodsClass(db, Json.str(c, "gcParentId"));
        }
        return String.join("-", ids);
    }

    /** 商品是否在分类 gcId（任一层）之下 */
    static boolean inClass(JsonObject db, JsonObject goods, String gcId) {
        return ("-" + classPath(db, Json.str(goods, "gcId")) + "-").contains("-" + gcId + "-");
    }

    static int stock(JsonObject goods) {
        int n = 0;
        for (JsonElement e : goods.getAsJsonArray("specs")) {
            n += Json.num(e.getAsJsonObject(), "specGoodsStorage");
        }
        return n;
    }

    /** 规格说明，如 "颜色：黑色&nbsp;内存：128G"（按商品规格名的顺序） */
    static String specInfo(JsonObject goods, JsonObject spec) {
        if (spec == null) {
            return "";
        }
        JsonObject values = spec.getAsJsonObject("specGoodsSpec");
        JsonObject names = goods.getAsJsonObject("specName");
        JsonObject all = goods.getAsJsonObject("goodsSpecValueAll");
        List<String> parts = new ArrayList<>();
        for (Map.Entry<String, JsonElement> n : names.entrySet()) {
            for (Map.Entry<String, JsonElement> v : values.entrySet()) {
                if (all.has(n.getKey()) && Json.find(all.getAsJsonArray(n.getKey()), "spValueId", v.getKey()) != null) {
                    parts.add(n.getValue().getAsString() + "：" + v.getValue().getAsString());
                }
            }
        }
        return String.join("&nbsp;", parts);
    }

    static List<JsonObject> reviews(JsonObject db, String goodsId) {
        return Json.filter(Json.arr(db, "reviews"), r -> goodsId.equals(Json.str(r, "goodsId")));
    }

    /** 平均评分（0–5），没有评价时 5 分 */
    static double evaluate(JsonObject db, String goodsId) {
        List<JsonObject> rs = reviews(db, goodsId);
        if (rs.isEmpty()) {
            return 5.0;
        }
        double sum = 0;
        for (JsonObject r : rs) {
            sum += Json.dbl(r, "gevalScore");
        }
        return Math.round(sum / rs.size() * 10) / 10.0;
    }

    static boolean isFav(JsonObject db, JsonObject member, String favType, String goodsId, String storeId) {
        if (member == null) {
            return false;
        }
        String mid = Json.str(member, "memberId");
        for (JsonObject f : Json.filter(Json.arr(db, "favorites"), f -> mid.equals(Json.str(f, "memberId")))) {
            if (favType.equals(Json.str(f, "favType"))
                    && ("1".equals(favType) ? goodsId.equals(Json.str(f, "goodsId")) : storeId.equals(Json.str(f, "storeId")))) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- 视图

    /** 商品列表行（GoodsDetails 的列表字段） */
    static JsonObject goodsRow(JsonObject db, JsonObject g) {
        JsonObject spec = defaultSpec(g);
        JsonObject store = store(db, Json.str(g, "storeId"));
        JsonObject c = goodsClass(db, Json.str(g, "gcId"));
        String goodsId = Json.str(g, "goodsId");
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", goodsId);
        o.addProperty("goodsName", Json.str(g, "goodsName"));
        o.addProperty("goodsSubtitle", Json.str(g, "goodsSubtitle"));
        o.addProperty("gcId", Json.str(g, "gcId"));
        o.addProperty("gcName", Json.str(c, "gcName"));
        o.addProperty("storeId", Json.str(g, "storeId"));
        o.addProperty("storeName", Json.str(store, "storeName"));
        o.addProperty("specId", Json.str(spec, "goodsSpecId"));
        o.addProperty("goodsImage", Json.str(g, "goodsImage"));
        o.addProperty("goodsStorePrice", Json.str(g, "goodsStorePrice"));
        o.addProperty("goodsMarketPrice", Json.str(g, "goodsMarketPrice"));
        o.addProperty("salenum", Json.str(g, "salenum"));
        o.addProperty("commentnum", reviews(db, goodsId).size());
        o.addProperty("evaluate", evaluate(db, goodsId));
        o.addProperty("evaluateNum", reviews(db, goodsId).size());
        o.addProperty("goodsTotalStorage", stock(g));
        o.addProperty("goodsTransfeeCharge", Json.num(g, "goodsTransfeeCharge"));
        o.addProperty("goodsShow", Json.num(g, "goodsShow"));
        o.addProperty("goodsState", Json.num(g, "goodsShow") == 1 ? 30 : 10);
        o.addProperty("virtualGoods", Json.num(g, "virtualGoods"));
        o.addProperty("cityName", Json.str(g, "cityName"));
        return o;
    }

    /** Goods 形状（推荐、活动、排行） */
    static JsonObject goodsCard(JsonObject db, JsonObject g) {
        JsonObject spec = defaultSpec(g);
        JsonObject store = store(db, Json.str(g, "storeId"));
        String goodsId = Json.str(g, "goodsId");
        JsonObject o = new JsonObject();
        o.addProperty("goodsId", goodsId);
        o.addProperty("goodsName", Json.str(g, "goodsName"));
        o.addProperty("specId", Json.str(spec, "goodsSpecId"));
        o.addProperty("goodsSpecId", Json.str(spec, "goodsSpecId"));
        o.addProperty("goodsImage", Json.str(g, "goodsImage"));
        o.addProperty("goodsPrice", Json.str(spec, "specGoodsPrice"));
        o.addProperty("goodsStorePrice", Json.str(g, "goodsStorePrice"));
        o.addProperty("specGoodsPrice", Json.str(spec, "specGoodsPrice"));
        o.addProperty("goodsSubtitle", Json.str(g, "goodsSubtitle"));
        o.addProperty("goodsTransfeeCharge", Json.num(g, "goodsTransfeeCharge"));
        o.addProperty("salenum", Json.str(g, "salenum"));
        o.addProperty("commentnum", String.valueOf(reviews(db, goodsId).size()));
        o.addProperty("evaluate", String.valueOf(evaluate(db, goodsId)));
        o.addProperty("storeName", Json.str(store, "storeName"));
        o.addProperty("cityName", Json.str(g, "cityName"));
        return o;
    }

    /** RecommendBean / RecommendForYou 形状 */
    static JsonObject recommend(JsonObject db, JsonObject g) {
        JsonObject o = goodsRow(db, g);
        JsonObject r = Json.pick(o, "goodsId", "gcName", "gcId", "storeId", "goodsName", "goodsSubtitle", "goodsStorePrice",
                "goodsImage", "storeName", "specId");
        String storeId = Json.str(g, "storeId");
        int storeGoods = Json.filter(Json.arr(db, "goods"), x -> storeId.equals(Json.str(x, "storeId"))).size();
        r.addProperty("isFav", 0);
        r.addProperty("cartCount", 0);
        r.addProperty("consultationNum", Json.filter(Json.arr(db, "consults"), c -> Json.str(g, "goodsId").equals(Json.str(c, "goodsId"))).size());
        r.addProperty("imgCount", Json.filter(Json.arr(db, "reviews"), c -> Json.str(g, "goodsId").equals(Json.str(c, "goodsId"))
                && !Json.str(c, "gevalImage").isEmpty()).size());
        r.addProperty("evaluateNum", reviews(db, Json.str(g, "goodsId")).size());
        r.addProperty("storeGoodsNum", storeGoods);
        r.addProperty("storeGoodsCount", storeGoods);
        return r;
    }

    /** 上架商品，按销量从高到低 */
    static List<JsonObject> shownBySales(JsonObject db) {
        List<JsonObject> list = Json.filter(Json.arr(db, "goods"), g -> Json.num(g, "goodsShow") == 1);
        list.sort((a, b) -> Json.num(b, "salenum") - Json.num(a, "salenum"));
        return list;
    }

    /** 用户实体（User）视图：登录、会员详情共用 */
    static JsonObject user(JsonObject db, JsonObject m) {
        String mid = Json.str(m, "memberId");
        JsonObject u = new JsonObject();
        u.addProperty("memberId", mid);
        u.addProperty("memberName", Json.str(m, "memberName"));
        u.addProperty("memberMobile", Json.str(m, "memberMobile"));
        u.addProperty("memberTruename", Json.str(m, "memberTruename"));
        u.addProperty("memberAvatar", Json.str(m, "memberAvatar"));
        u.addProperty("memberSex", Json.str(m, "memberSex"));
        u.addProperty("memberBirthday", Json.lng(m, "memberBirthday"));
        u.addProperty("token", Json.str(m, "token"));
        u.addProperty("code", Json.str(m, "code"));
        // "1" 表示还没有支付密码
        u.addProperty("chkPasswd", Json.str(m, "memberPaypwd").isEmpty() ? "1" : "0");
        u.addProperty("cartCount", String.valueOf(cartUnits(db, mid)));
        u.addProperty("availablePredeposit", price(Json.dbl(m, "availablePredeposit")));
        u.addProperty("freezePredeposit", price(Json.dbl(m, "freezePredeposit")));
        u.addProperty("memberConsumePoints", Json.num(m, "memberConsumePoints"));
        int noPay = 0;
        int noReceive = 0;
        int finish = 0;
        for (JsonObject o : Json.filter(Json.arr(db, "orders"), o -> mid.equals(Json.str(o, "buyerId")))) {
            String st = Json.str(o, "orderState");
            if ("10".equals(st)) {
                noPay++;
            } else if ("30".equals(st)) {
                noReceive++;
            } else if ("40".equals(st) && Json.num(o, "evaluationStatus") == 0) {
                finish++;
            }
        }
        u.addProperty("noPayOrder", noPay);
        u.addProperty("noReceiveOrder", noReceive);
        u.addProperty("finishOrder", finish);
        u.addProperty("favGoodsCount", Json.filter(Json.arr(db, "favorites"), f -> mid.equals(Json.str(f, "memberId")) && "1".equals(Json.str(f, "favType"))).size());
        u.addProperty("favStoreCount", Json.filter(Json.arr(db, "favorites"), f -> mid.equals(Json.str(f, "memberId")) && "2".equals(Json.str(f, "favType"))).size());
        u.addProperty("browseCount", Json.filter(Json.arr(db, "browses"), b -> mid.equals(Json.str(b, "browseMemberId"))).size());
        u.addProperty("couponCount", Json.filter(Json.arr(db, "memberCoupons"), c -> mid.equals(Json.str(c, "memberId"))
                && Json.num(c, "isUser") == 0 && !couponExpired(db, Json.str(c, "couponId"))).size());
        return u;
    }

    /** 会员购物车里的件数（不含"立即购买"行） */
    static int cartUnits(JsonObject db, String memberId) {
        int n = 0;
        for (JsonObject c : Json.filter(Json.arr(db, "carts"), c -> memberId.equals(Json.str(c, "memberId")) && Json.num(c, "buyNow") == 0)) {
            n += Json.num(c, "goodsNum");
        }
        return n;
    }

    static JsonObject coupon(JsonObject db, String couponId) {
        return Json.find(Json.arr(db, "coupons"), "id", couponId);
    }

    static boolean couponExpired(JsonObject db, String couponId) {
        JsonObject c = coupon(db, couponId);
        if (c == null) {
            return true;
        }
        long end = Json.lng(c.getAsJsonObject("shopActivity"), "endTime");
        return end > 0 && end < now();
    }

    /** ShopActivityMemberCoupon 形状：会员券带上它的规则 */
    static JsonObject memberCouponView(JsonObject db, JsonObject mc) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(mc, "id"));
        o.addProperty("isUser", Json.num(mc, "isUser"));
        o.addProperty("orderId", Json.str(mc, "orderId"));
        JsonObject rule = coupon(db, Json.str(mc, "couponId"));
        if (rule != null) {
            JsonObject r = rule.deepCopy();
            r.remove("total");
            // 会员限制（shopActivityMembership）：membershipId 为会员等级时带上该等级
            JsonObject act = r.getAsJsonObject("shopActivity");
            JsonObject ms = new JsonObject();
            ms.addProperty("activityId", Json.str(act, "id"));
            JsonObject grade = Json.find(Json.arr(db, "memberGrades"), "gradeId", Json.str(act, "membershipId"));
            if (grade != null) {
                ms.add("memberGrade", grade.deepCopy());
            }
            act.add("shopActivityMembership", ms);
            o.add("shopActivityPromotionRule", r);
        }
        o.addProperty("isChecked", false);
        return o;
    }
}
