// Stand-in of the shop's backend (the real one can't be had): the store endpoints, storeapi/*
// (store home, store goods, store coupons, follows and store visits).
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

/**
 * 店铺首页、店铺商品、店铺优惠券、收藏商品/关注店铺、店铺浏览记录。
 * 关注数是店铺记录的 storeCollect，随关注与取消关注增减。
 */
final class StoreApi {
    private StoreApi() {
    }

    /** "新品"：与店铺最近上架的商品相差不到 30 天的商品 */
    static final long NEW_GOODS_SPAN = 30L * 24 * 3600 * 1000;

    static void register(ShopServer s) {
        s.route("storeapi/storedetail", StoreApi::storedetail);
        s.route("storeapi/couponlist", StoreApi::couponlist);
        s.route("storeapi/receiveCoupon", StoreApi::receiveCoupon);
        s.route("storeapi/storegoods", StoreApi::storegoods);
        s.route("storeapi/storecollection", StoreApi::storecollection);
        s.route("storeapi/storeBrowseSaveOrUpdate", StoreApi::storeBrowseSaveOrUpdate);
    }

    // ---------------------------------------------------------------- 共用

    /** 店铺的上架商品 */
    static List<JsonObject> shownGoods(JsonObject db, String storeId) {
        return Json.filter(Json.arr(db, "goods"), g -> storeId.equals(Json.str(g, "storeId")) && Json.num(g, "goodsShow") == 1);
    }

    /** 店铺的新品，从新到旧 */
    static List<JsonObject> newGoods(JsonObject db, String storeId) {
        List<JsonObject> shown = shownGoods(db, storeId);
        long latest = 0;
        for (JsonObject g : shown) {
            latest = Math.max(latest, Json.lng(g, "createTime"));
        }
        long from = latest - NEW_GOODS_SPAN;
        List<JsonObject> list = Json.filter(Json.toArray(shown), g -> Json.lng(g, "createTime") >= from);
        MoreApi.newestFirst(list, "createTime");
        return list;
    }

    /** 优惠券规则已领取的张数 */
    static int claimed(JsonObject db, String couponId) {
        return Json.filter(Json.arr(db, "memberCoupons"), c -> couponId.equals(Json.str(c, "couponId"))).size();
    }

    /** 店铺现在可以领取的优惠券（未过期、还有余量） */
    static List<JsonObject> openCoupons(JsonObject db, String storeId) {
        return Json.filter(Json.arr(db, "coupons"), c -> storeId.equals(Json.str(c.getAsJsonObject("shopActivity"), "storeId"))
                && !Model.couponExpired(db, Json.str(c, "id"))
                && claimed(db, Json.str(c, "id")) < Json.num(c, "total"));
    }

    /** Store 形状 */
    static JsonObject storeView(JsonObject db, JsonObject s, JsonObject member) {
        String storeId = Json.str(s, "storeId");
        JsonObject o = Json.pick(s, "storeId", "storeName", "storeLogo", "storeBanner", "storeImage", "storeLabel",
                "storeCode", "storeTel", "storeDescription", "storeAddress", "storeAtitude", "storeLongitude",
                "createTimeStr", "sevalDesccredit", "sevalServicecredit", "sevalDeliverycredit");
        o.addProperty("storeCollect", String.valueOf(Json.num(s, "storeCollect")));
        o.addProperty("storeGoodsCount", shownGoods(db, storeId).size());
        o.addProperty("newGoodsNum", newGoods(db, storeId).size());
        o.addProperty("couponNum", openCoupons(db, storeId).size());
        o.addProperty("isFav", Model.isFav(db, member, "2", "", storeId) ? 1 : 0);
        return o;
    }

    /** 记一次浏览：browseType "1" 商品、"2" 店铺；同一对象只留一条，次数加一 */
    static JsonObject recordBrowse(JsonObject db, JsonObject member, String type, String goodsId, String storeId) {
        String mid = MoreApi.memberId(member);
        JsonObject b = null;
        for (JsonObject x : Json.filter(Json.arr(db, "browses"), x -> mid.equals(Json.str(x, "browseMemberId"))
                && type.equals(Json.str(x, "browseType")))) {
            if ("1".equals(type) ? goodsId.equals(Json.str(x, "browseGoodsId")) : storeId.equals(Json.str(x, "browseStoreId"))) {
                b = x;
            }
        }
        if (b == null) {
            b = new JsonObject();
            b.addProperty("browseId", Json.nextId(db, "browse"));
            b.addProperty("browseMemberId", mid);
            b.addProperty("browseType", type);
            b.addProperty("browseGoodsId", goodsId);
            b.addProperty("browseStoreId", storeId);
            b.addProperty("browseNum", 0);
            Json.arr(db, "browses").add(b);
        }
        b.addProperty("browseNum", Json.num(b, "browseNum") + 1);
        b.addProperty("createTime", Model.now());
        return b;
    }

    /** GoodsBrowse 形状 */
    static JsonObject goodsBrowseView(JsonObject db, JsonObject b) {
        JsonObject g = Model.goods(db, Json.str(b, "browseGoodsId"));
        JsonObject spec = g == null ? null : Model.defaultSpec(g);
        JsonObject gc = g == null ? null : Model.goodsClass(db, Json.str(g, "gcId"));
        JsonObject brand = g == null ? null : Json.find(Json.arr(db, "brands"), "brandId", Json.str(g, "brandId"));
        JsonObject o = new JsonObject();
        o.addProperty("browseId", Json.str(b, "browseId"));
        o.addProperty("browseMemberId", Json.str(b, "browseMemberId"));
        o.addProperty("browseGoodsId", Json.str(b, "browseGoodsId"));
        o.addProperty("browseStoreId", Json.str(b, "browseStoreId"));
        o.addProperty("browseGcId", Json.str(g, "gcId"));
        o.addProperty("browseGcName", Json.str(gc, "gcName"));
        o.addProperty("browseBrandId", Json.str(g, "brandId"));
        o.addProperty("browseBrandName", Json.str(brand, "brandName"));
        o.addProperty("browseGoodsName", Json.str(g, "goodsName"));
        o.addProperty("browseGoodsImage", Json.str(g, "goodsImage"));
        o.addProperty("browseGoodsPrice", Json.dbl(g, "goodsStorePrice"));
        o.addProperty("browseSpecId", Json.str(spec, "goodsSpecId"));
        o.addProperty("browseNum", Json.num(b, "browseNum"));
        o.addProperty("browseState", "1".equals(Json.str(b, "browseType")) ? 0 : 1);
        return o;
    }

    // ---------------------------------------------------------------- 端点

    /** 店铺首页：店铺（带关注数、商品数、新品数、可领券数、我是否关注）与上架商品（按销量） */
    static Object storedetail(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject s = Model.store(db, req.get("storeId", ""));
        if (s == null) {
            return Json.fail("店铺不存在");
        }
        List<JsonObject> goods = shownGoods(db, Json.str(s, "storeId"));
        goods.sort((a, b) -> Json.num(b, "salenum") - Json.num(a, "salenum"));
        JsonArray goodsList = new JsonArray();
        for (JsonObject g : goods) {
            goodsList.add(Model.goodsRow(db, g));
        }
        JsonObject data = new JsonObject();
        data.add("store", Json.list(storeView(db, s, req.member())));
        data.add("goodsList", goodsList);
        return Json.ok("成功", data);
    }

    /** 店铺可领取的优惠券（Coupon 形状：规则带它的活动） */
    static Object couponlist(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject s = Model.store(db, req.get("storeId", ""));
        if (s == null) {
            return Json.fail("店铺不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : openCoupons(db, Json.str(s, "storeId"))) {
            JsonObject o = c.deepCopy();
            o.remove("total");
            data.add(o);
        }
        return Json.ok("成功", data);
    }

    /** 领取优惠券：每人限领 restrictionNum 张（isRestriction 为 1 时） */
    static Object receiveCoupon(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject c = Model.coupon(db, req.get("couponId", ""));
        String storeId = req.get("storeId", "");
        if (c == null || (!storeId.isEmpty() && !storeId.equals(Json.str(c.getAsJsonObject("shopActivity"), "storeId")))) {
            return Json.fail("优惠券不存在");
        }
        String couponId = Json.str(c, "id");
        if (Model.couponExpired(db, couponId)) {
            return Json.fail("优惠券已过期");
        }
        if (claimed(db, couponId) >= Json.num(c, "total")) {
            return Json.fail("优惠券已领完");
        }
        String mid = MoreApi.memberId(me);
        JsonObject act = c.getAsJsonObject("shopActivity");
        int mine = Json.filter(Json.arr(db, "memberCoupons"), x -> couponId.equals(Json.str(x, "couponId"))
                && mid.equals(Json.str(x, "memberId"))).size();
        if (Json.num(act, "isRestriction") == 1 && mine >= Math.max(1, Json.num(act, "restrictionNum"))) {
            return Json.fail("您已领取过该优惠券");
        }
        JsonObject mc = new JsonObject();
        mc.addProperty("id", Json.nextId(db, "memberCoupon"));
        mc.addProperty("memberId", mid);
        mc.addProperty("couponId", couponId);
        mc.addProperty("isUser", 0);
        mc.addProperty("orderId", "");
        mc.addProperty("createTime", Model.now());
        Json.arr(db, "memberCoupons").add(mc);
        return Json.ok("领取成功");
    }

    /**
     * 店铺商品：goodsName 过滤；orderField ""（默认）/ salenum / goodsStorePrice / new，order asc|desc；
     * goodsType "1" 为新品（从新到旧）。
     */
    static Object storegoods(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject s = Model.store(db, req.get("storeId", ""));
        if (s == null) {
            return Json.fail("店铺不存在");
        }
        String storeId = Json.str(s, "storeId");
        List<JsonObject> list;
        if ("1".equals(req.get("goodsType", ""))) {
            list = newGoods(db, storeId);
        } else {
            String name = req.get("goodsName", "");
            list = Json.filter(Json.toArray(shownGoods(db, storeId)), g -> MoreApi.contains(Json.str(g, "goodsName"), name));
            Comparator<JsonObject> by = null;
            switch (req.get("orderField", "")) {
                case "salenum":
                    by = Comparator.comparingLong(g -> Json.lng(g, "salenum"));
                    break;
                case "goodsStorePrice":
                    by = Comparator.comparingDouble(g -> Json.dbl(g, "goodsStorePrice"));
                    break;
                case "new":
                    by = Comparator.comparingLong(g -> Json.lng(g, "createTime"));
                    break;
                default:
                    break;
            }
            if (by != null) {
                list.sort("asc".equalsIgnoreCase(req.get("order", "desc")) ? by : by.reversed());
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : list) {
            JsonObject row = Model.goodsRow(db, g);
            row.addProperty("isFav", Model.isFav(db, req.member(), "1", Json.str(g, "goodsId"), "") ? 1 : 0);
            rows.add(row);
        }
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        return Json.page(rows, pageNo, pageSize);
    }

    /** 收藏商品（favType "1"）或关注店铺（"2"），再点一次取消；isfav 为操作后的状态 */
    static Object storecollection(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        String favType = req.get("favType", "");
        String mid = MoreApi.memberId(me);
        String goodsId = "";
        String storeId;
        JsonObject store;
        if ("1".equals(favType)) {
            JsonObject g = Model.goods(db, req.get("goodsId", ""));
            if (g == null) {
                return Json.fail("商品不存在");
            }
            goodsId = Json.str(g, "goodsId");
            storeId = Json.str(g, "storeId");
            store = null;
        } else if ("2".equals(favType)) {
            store = Model.store(db, req.get("storeId", ""));
            if (store == null) {
                return Json.fail("店铺不存在");
            }
            storeId = Json.str(store, "storeId");
        } else {
            return Json.fail("收藏类型不正确");
        }
        JsonArray favs = Json.arr(db, "favorites");
        boolean had = Model.isFav(db, me, favType, goodsId, storeId);
        if (had) {
            for (int i = favs.size() - 1; i >= 0; i--) {
                JsonObject f = favs.get(i).getAsJsonObject();
                if (mid.equals(Json.str(f, "memberId")) && favType.equals(Json.str(f, "favType"))
                        && ("1".equals(favType) ? goodsId.equals(Json.str(f, "goodsId")) : storeId.equals(Json.str(f, "storeId")))) {
                    favs.remove(i);
                }
            }
        } else {
            JsonObject f = new JsonObject();
            f.addProperty("favId", Json.nextId(db, "favorite"));
            f.addProperty("memberId", mid);
            f.addProperty("favType", favType);
            f.addProperty("goodsId", goodsId);
            f.addProperty("storeId", storeId);
            f.addProperty("favTime", Model.now());
            favs.add(f);
        }
        if (store != null) {
            store.addProperty("storeCollect", Math.max(0, Json.num(store, "storeCollect") + (had ? -1 : 1)));
        }
        JsonObject o = Json.ok("1".equals(favType) ? (had ? "已取消收藏" : "收藏成功") : (had ? "已取消关注" : "关注成功"));
        o.addProperty("isfav", had ? 0 : 1);
        return o;
    }

    /** 记录店铺浏览 */
    static Object storeBrowseSaveOrUpdate(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject s = Model.store(db, req.get("storeId", ""));
        if (s == null) {
            return Json.fail("店铺不存在");
        }
        JsonObject b = recordBrowse(db, me, "2", "", Json.str(s, "storeId"));
        return Json.ok("成功", Json.list(goodsBrowseView(db, b)));
    }
}
