// Stand-in of the shop's backend (the real one can't be had): endpoints registered by MoreApi
// (circles, news, stores, follows and history, points, coupons, after-sales, reviews, consults,
// group buys and flash sales), and the small helpers those handlers share.
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MoreApi {
    private MoreApi() {
    }

    static void register(ShopServer s) {
        CircleApi.register(s);
        NewsApi.register(s);
        StoreApi.register(s);
        MineApi.register(s);
        AfterSaleApi.register(s);
        GoodsMoreApi.register(s);
    }

    // ---------------------------------------------------------------- 共用的小工具

    static JsonObject db(Request req) {
        return req.server().db();
    }

    static String memberId(JsonObject member) {
        return Json.str(member, "memberId");
    }

    static JsonObject member(JsonObject db, String memberId) {
        return Json.find(Json.arr(db, "members"), "memberId", memberId);
    }

    /** 会员的真实姓名，没有时用用户名 */
    static String truename(JsonObject member) {
        String n = Json.str(member, "memberTruename");
        return n.isEmpty() ? Json.str(member, "memberName") : n;
    }

    /** 几个候选字段中第一个非空的值，都没有为 "" */
    static String field(Request req, String... names) {
        for (String n : names) {
            String v = req.get(n, "");
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    static int pageNo(Request req) {
        return Math.max(1, req.getInt("pageNo", req.getInt("pageno", 1)));
    }

    static int pageSize(Request req, int def) {
        int n = req.getInt("pageSize", def);
        return n <= 0 ? def : n;
    }

    /** 第 pageNo 页（从 1 起）的元素 */
    static List<JsonObject> slice(List<JsonObject> all, int pageNo, int pageSize) {
        List<JsonObject> out = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < all.size() && i < pageNo * pageSize; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** 成功应答，带分页字段 */
    static JsonObject paged(String msg, com.google.gson.JsonElement data, int total, int pageNo, int pageSize) {
        JsonObject o = Json.ok(msg, data);
        o.addProperty("total", total);
        o.addProperty("pageNo", pageNo);
        o.addProperty("pageSize", pageSize);
        return o;
    }

    static boolean contains(String text, String keyword) {
        return keyword.isEmpty() || (text != null && text.toLowerCase().contains(keyword.toLowerCase()));
    }

    static JsonArray array(List<JsonObject> items) {
        return Json.toArray(items);
    }

    /** 按 key 字段（数字）从新到旧排 */
    static void newestFirst(List<JsonObject> list, String key) {
        list.sort((a, b) -> Long.compare(Json.lng(b, key), Json.lng(a, key)));
    }
}
