// Stand-in of the shop's backend (the real one can't be had): the member's own lists, memberapi/*
// favourites, browsing history and points log, and couponApi/couponMemberList.
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 我的收藏、浏览记录、积分明细、我的优惠券。全部需要登录。
 * 浏览记录的 browseState：App 传 "0" 为商品（记录的 browseType "1"），"1" 为店铺（browseType "2"）。
 */
final class MineApi {
    private MineApi() {
    }

    static void register(ShopServer s) {
        s.route("memberapi/memberfavotites", MineApi::memberfavotites);
        s.route("memberapi/goodsBrowseList", MineApi::goodsBrowseList);
        s.route("memberapi/GoodsBrowseSaveOrUpdate", MineApi::goodsBrowseSaveOrUpdate);
        s.route("memberapi/delGoodsBrowse", MineApi::delGoodsBrowse);
        s.route("memberapi/delGoodsBrowseByAll", MineApi::delGoodsBrowseByAll);
        s.route("memberapi/shopPointsLogList", MineApi::shopPointsLogList);
        s.route("couponApi/couponMemberList", MineApi::couponMemberList);
    }

    /** App 的 browseState 对应的记录 browseType；不认识的为 null */
    private static String browseType(String browseState) {
        if ("0".equals(browseState)) {
            return "1";
        }
        if ("1".equals(browseState)) {
            return "2";
        }
        return null;
    }

    /** 收藏的商品（type "1"）或关注的店铺（"2"），从新到旧（GoodsCollect 形状） */
    static Object memberfavotites(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        String type = req.get("type", "1");
        String mid = MoreApi.memberId(me);
        List<JsonObject> favs = Json.filter(Json.arr(db, "favorites"), f -> mid.equals(Json.str(f, "memberId"))
                && type.equals(Json.str(f, "favType")));
        MoreApi.newestFirst(favs, "favTime");
        JsonArray rows = new JsonArray();
        for (JsonObject f : favs) {
            JsonObject g = "1".equals(type) ? Model.goods(db, Json.str(f, "goodsId")) : null;
            JsonObject s = Model.store(db, Json.str(f, "storeId"));
            if ("1".equals(type) ? g == null : s == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("favTime", Model.time(Json.lng(f, "favTime")));
            if (g != null) {
                JsonObject row = Model.goodsRow(db, g);
                row.addProperty("isFav", 1);
                o.add("goods", row);
            }
            if (s != null) {
                o.add("store", StoreApi.storeView(db, s, me));
            }
            rows.add(o);
        }
        return Json.page(rows, MoreApi.pageNo(req), MoreApi.pageSize(req, 20));
    }

    /** 浏览记录，最近的在前：商品为 Browse 形状，店铺为 BrowseStore 形状 */
    static Object goodsBrowseList(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        String type = browseType(req.get("browseState", "0"));
        if (type == null) {
            return Json.fail("浏览记录类型不正确");
        }
        String mid = MoreApi.memberId(me);
        List<JsonObject> list = Json.filter(Json.arr(db, "browses"), b -> mid.equals(Json.str(b, "browseMemberId"))
                && type.equals(Json.str(b, "browseType")));
        MoreApi.newestFirst(list, "createTime");
        JsonArray rows = new JsonArray();
        for (JsonObject b : list) {
            if ("1".equals(type)) {
                if (Model.goods(db, Json.str(b, "browseGoodsId")) == null) {
                    continue;
                }
                JsonObject o = StoreApi.goodsBrowseView(db, b);
                o.addProperty("browseGoodsPrice", Json.str(Model.goods(db, Json.str(b, "browseGoodsId")), "goodsStorePrice"));
                o.addProperty("createTime", Json.lng(b, "createTime"));
                o.addProperty("createTimeStr", Model.time(Json.lng(b, "createTime")));
                rows.add(o);
            } else {
                JsonObject s = Model.store(db, Json.str(b, "browseStoreId"));
                if (s == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("browseId", Json.str(b, "browseId"));
                o.addProperty("storeId", Json.str(s, "storeId"));
                o.addProperty("storeName", Json.str(s, "storeName"));
                o.addProperty("storeLogo", Json.str(s, "storeLogo"));
                rows.add(o);
            }
        }
        return Json.page(rows, MoreApi.pageNo(req), MoreApi.pageSize(req, 20));
    }

    /** 记录商品浏览 */
    static Object goodsBrowseSaveOrUpdate(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject g = Model.goods(db, req.get("goodsId", ""));
        if (g == null) {
            return Json.fail("商品不存在");
        }
        JsonObject b = StoreApi.recordBrowse(db, me, "1", Json.str(g, "goodsId"), Json.str(g, "storeId"));
        return Json.ok("成功", Json.list(StoreApi.goodsBrowseView(db, b)));
    }

    static Object delGoodsBrowse(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject b = Json.find(Json.arr(db, "browses"), "browseId", req.get("browseId", ""));
        if (b == null || !MoreApi.memberId(me).equals(Json.str(b, "browseMemberId"))) {
            return Json.fail("浏览记录不存在");
        }
        Json.remove(Json.arr(db, "browses"), "browseId", Json.str(b, "browseId"));
        return Json.ok("删除成功");
    }

    static Object delGoodsBrowseByAll(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        String type = browseType(req.get("browseState", ""));
        if (type == null) {
            return Json.fail("浏览记录类型不正确");
        }
        String mid = MoreApi.memberId(me);
        JsonArray all = Json.arr(db, "browses");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i).getAsJsonObject();
            if (mid.equals(Json.str(b, "browseMemberId")) && type.equals(Json.str(b, "browseType"))) {
                all.remove(i);
            }
        }
        return Json.ok("已清空");
    }

    /** 积分明细（ShopPointsLog 形状：一页 shopPointsLogsList，pointsNum 为现有积分） */
    static Object shopPointsLogList(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        String mid = MoreApi.memberId(me);
        List<JsonObject> logs = Json.filter(Json.arr(db, "pointsLogs"), l -> mid.equals(Json.str(l, "memberId")));
        MoreApi.newestFirst(logs, "createTime");
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        JsonArray rows = new JsonArray();
        for (JsonObject l : MoreApi.slice(logs, pageNo, pageSize)) {
            int points = Json.num(l, "points");
            JsonObject o = new JsonObject();
            o.addProperty("type", points >= 0 ? "1" : "2");
            o.addProperty("memberid", mid);
            o.addProperty("membername", Json.str(me, "memberName"));
            o.addProperty("stage", Json.str(l, "stage"));
            o.addProperty("desc", Json.str(l, "desc"));
            o.addProperty("points", (points >= 0 ? "+" : "") + points);
            o.addProperty("adminid", "");
            o.addProperty("adminname", "");
            o.addProperty("createTimeStr", Model.time(Json.lng(l, "createTime")));
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("plMemberid", mid);
        data.addProperty("plMembername", Json.str(me, "memberName"));
        data.add("shopPointsLogsList", rows);
        data.addProperty("pointsNum", String.valueOf(Json.num(me, "memberConsumePoints")));
        return MoreApi.paged("成功", data, logs.size(), pageNo, pageSize);
    }

    /** 我的优惠券：couponIsUser "0" 未使用、"1" 已使用、"2" 已过期（过期而未用的） */
    static Object couponMemberList(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        String state = req.get("couponIsUser", "0");
        String mid = MoreApi.memberId(me);
        List<JsonObject> mine = Json.filter(Json.arr(db, "memberCoupons"), c -> {
            if (!mid.equals(Json.str(c, "memberId")) || Model.coupon(db, Json.str(c, "couponId")) == null) {
                return false;
            }
            int used = Json.num(c, "isUser");
            boolean expired = Model.couponExpired(db, Json.str(c, "couponId"));
            switch (state) {
                case "0":
                    return used == 0 && !expired;
                case "1":
                    return used == 1;
                case "2":
                    return used == 2 || (used == 0 && expired);
                default:
                    return false;
            }
        });
        MoreApi.newestFirst(mine, "createTime");
        JsonArray rows = new JsonArray();
        for (JsonObject c : mine) {
            JsonObject o = Model.memberCouponView(db, c);
            o.addProperty("isUser", Integer.parseInt(state));
            rows.add(o);
        }
        return Json.ok("成功", rows);
    }
}
