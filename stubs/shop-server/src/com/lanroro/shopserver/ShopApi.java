// Stand-in of the shop's backend (the real one can't be had): home page, goods, cart, orders, payment signs and the H5 pages.
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 首页楼层、分类、商品、购物车、下单、订单、支付签名，以及 WebView 打开的网页。
 */
final class ShopApi {
    private ShopApi() {
    }

    static void register(ShopServer s) {
        s.route("floor/api/indexListAll", ShopApi::indexListAll);
        s.route("floor/api/relGoodsRecommedlist", ShopApi::relGoodsRecommedlist);
        s.route("memberapi/centRecommendList", ShopApi::centRecommendList);
        s.route("goods/api/classlist", ShopApi::classlist);
        s.route("goods/api/getGoodsClass", ShopApi::getGoodsClass);
        s.route("goods/api/goodslist", ShopApi::goodslist);
        s.route("goods/api/goodsdetail", ShopApi::goodsdetail);
        s.route("goods/api/goodsfiltermore", ShopApi::goodsfiltermore);
        s.route("goods/api/goodsfilter", ShopApi::goodsfilter);
        s.route("goods/api/specvalue", ShopApi::specvalue);
        s.route("goods/api/getSpecByGoodsIdAndSpecIds", ShopApi::getSpecByGoodsIdAndSpecIds);
        s.route("goods/api/GoodsRecommed", ShopApi::goodsRecommed);
        s.route("cartapi/addCart", ShopApi::addCart);
        s.route("cartapi/cartList", ShopApi::cartList);
        s.route("cartapi/cartCount", ShopApi::cartCount);
        s.route("cartapi/updateCartCount", ShopApi::updateCartCount);
        s.route("cartapi/deleteCart", ShopApi::deleteCart);
        s.route("cartapi/subToOrder", ShopApi::subToOrder);
        s.route("cartapi/addShipping", ShopApi::addShipping);
        s.route("cartapi/getPrice", ShopApi::getPrice);
        s.route("cartapi/addCouponMember", ShopApi::addCouponMember);
        s.route("orderapi/saveorder", ShopApi::saveorder);
        s.route("orderapi/orderlist", ShopApi::orderlist);
        s.route("orderapi/orderdetail", ShopApi::orderdetail);
        s.route("orderapi/cancleorder", ShopApi::cancleorder);
        s.route("orderapi/finishorder", ShopApi::finishorder);
        s.route("orderapi/getOrderPay", ShopApi::getOrderPay);
        s.route("wxpay/api/towxpayInfo", ShopApi::wxpay);
        s.route("alipay/api/alipaySignOrderInfo", ShopApi::alipay);
        s.route("unionpay/api/tounionpay", ShopApi::unionpay);
        // WebView 与分享打开的网页
        s.route("tuanH5Api/tuangou.html", r -> activityPage(r, 50));
        s.route("qiangGouH5Api/xianshiqiang.html", r -> activityPage(r, 60));
        s.route("circleH5Api/index", ShopApi::circlePage);
        s.route("contentExhibitionH5Api/list", ShopApi::newsPage);
        s.route("m/goods/*", ShopApi::goodsPage);
        s.route("goods/api/bottemDetail", ShopApi::goodsBottomDetail);
    }

    private static JsonObject db(Request r) {
        return r.server().db();
    }

    // ================================================================ 首页、推荐

    /** 广告位（按 apKey 或 apId），只留在投放期内的广告，按 sort 排；站内的相对链接补成本服务的完整地址 */
    static JsonObject advPosition(Request r, String key, String apId) {
        JsonObject db = db(r);
        JsonObject ap = null;
        for (JsonObject p : Json.filter(Json.arr(db, "advPositions"), p -> true)) {
            if ((key != null && key.equals(Json.str(p, "apKey"))) || (apId != null && apId.equals(Json.str(p, "apId")))) {
                ap = p;
            }
        }
        JsonObject out = new JsonObject();
        if (ap == null) {
            out.addProperty("apId", apId == null ? "" : apId);
            out.addProperty("apKey", key == null ? "" : key);
            out.addProperty("isUse", 0);
            out.add("advList", new JsonArray());
            return out;
        }
        out = ap.deepCopy();
        List<JsonObject> ads = Json.filter(ap.getAsJsonArray("advList"), a -> {
            long now = Model.now();
            long s = Json.lng(a, "startDate");
            long e = Json.lng(a, "endDate");
            return (s == 0 || s <= now) && (e == 0 || now <= e);
        });
        ads.sort(Comparator.comparingInt(a -> Json.num(a, "sort")));
        JsonArray list = new JsonArray();
        for (JsonObject a : ads) {
            JsonObject v = a.deepCopy();
            v.addProperty("apId", Json.str(ap, "apId"));
            String url = Json.str(a, "advUrl");
            if (!url.isEmpty() && !url.contains("://")) {
                v.addProperty("advUrl", r.server().url() + url.replaceFirst("^/+", ""));
            }
            v.addProperty("startDateStr", Model.time(Json.lng(a, "startDate")));
            v.addProperty("endDateStr", Model.time(Json.lng(a, "endDate")));
            v.addProperty("endtDateStr", Model.time(Json.lng(a, "endDate")));
            list.add(v);
        }
        out.add("advList", list);
        return out;
    }

    static boolean activityRunning(JsonObject a) {
        long now = Model.now();
        return Json.lng(a, "startTime") <= now && now <= Json.lng(a, "endTime");
    }

    /** 活动商品（Goods 形状，price 为活动价） */
    static JsonObject activityGoods(JsonObject db, JsonObject activity, JsonObject item) {
        JsonObject g = Model.goods(db, Json.str(item, "goodsId"));
        JsonObject spec = Model.spec(g, Json.str(item, "goodsSpecId"));
        JsonObject o = Model.goodsCard(db, g);
        if (spec != null) {
            o.addProperty("specId", Json.str(spec, "goodsSpecId"));
            o.addProperty("goodsSpecId", Json.str(spec, "goodsSpecId"));
            o.addProperty("specGoodsPrice", Json.str(spec, "specGoodsPrice"));
        }
        o.addProperty("objectId", Json.str(item, "goodsId"));
        o.addProperty("price", Json.str(item, "price"));
        o.addProperty("currentTime", Model.now());
        o.addProperty("endTime", Json.lng(activity, "endTime"));
        return o;
    }

    static Object indexListAll(Request r) {
        JsonObject db = db(r);
        JsonObject home = new JsonObject();
        home.add("advPosition", advPosition(r, r.get("apKey", "advh5"), null));
        JsonArray acts = new JsonArray();
        for (JsonObject a : Json.filter(Json.arr(db, "activities"), ShopApi::activityRunning)) {
            JsonObject b = new JsonObject();
            b.addProperty("activityName", Json.str(a, "activityName"));
            b.addProperty("activityTypeValue", Json.str(a, "activityTypeValue"));
            b.addProperty("activityTypeName", Json.str(a, "activityTypeName"));
            JsonArray goods = new JsonArray();
            for (JsonObject item : Json.filter(a.getAsJsonArray("goods"), i -> true)) {
                JsonObject g = Model.goods(db, Json.str(item, "goodsId"));
                if (g != null && Json.num(g, "goodsShow") == 1) {
                    goods.add(activityGoods(db, a, item));
                }
            }
            b.add("objectUnionVOList", goods);
            acts.add(b);
        }
        home.add("activityBeenList", acts);
        // 新品推荐：推荐商品，新上架的在前
        List<JsonObject> commend = Json.filter(Json.arr(db, "goods"), g -> Json.num(g, "commend") == 1 && Json.num(g, "goodsShow") == 1);
        commend.sort((a, b) -> Long.compare(Json.lng(b, "createTime"), Json.lng(a, "createTime")));
        JsonArray rec = new JsonArray();
        for (JsonObject g : commend) {
            rec.add(Model.recommend(db, g));
        }
        home.add("recommendGoodslist", rec);
        home.add("relGoodsRecommedlist", bestSellers(db, 8, new HashSet<>()));
        JsonArray floors = new JsonArray();
        List<JsonObject> fl = Json.filter(Json.arr(db, "floors"), f -> true);
        fl.sort(Comparator.comparingInt(f -> Json.num(f, "sort")));
        for (JsonObject f : fl) {
            JsonObject v = new JsonObject();
            v.addProperty("floorType", Json.str(f, "floorType"));
            v.addProperty("floorName", Json.str(f, "floorName"));
            v.addProperty("gcId", Json.str(f, "gcId"));
            JsonObject ap = advPosition(r, null, Json.str(f, "apId"));
            v.add("advPosition", ap);
            JsonArray adv = ap.getAsJsonArray("advList");
            v.addProperty("bannerUrl", adv.size() == 0 ? "" : Json.str(adv.get(0).getAsJsonObject(), "resUrl"));
            JsonArray gl = new JsonArray();
            for (JsonElement id : f.getAsJsonArray("goodsIds")) {
                JsonObject g = Model.goods(db, id.getAsString());
                if (g == null || Json.num(g, "goodsShow") != 1) {
                    continue;
                }
                JsonObject spec = Model.defaultSpec(g);
                JsonObject x = new JsonObject();
                x.addProperty("gcName", Json.str(Model.goodsClass(db, Json.str(g, "gcId")), "gcName"));
                x.addProperty("goodsId", Json.str(g, "goodsId"));
                x.addProperty("goodsImage", Json.str(g, "goodsImage"));
                x.addProperty("goodsName", Json.str(g, "goodsName"));
                x.addProperty("goodsPrice", Json.str(spec, "specGoodsPrice"));
                x.addProperty("specId", Json.str(spec, "goodsSpecId"));
                gl.add(x);
            }
            v.add("goodsList", gl);
            floors.add(v);
        }
        home.add("floorList", floors);
        return Json.ok("成功", Json.list(home));
    }

    /** 销量最高的上架商品（RecommendForYou 字段），排除 skip 中的商品 */
    static JsonArray bestSellers(JsonObject db, int max, Set<String> skip) {
        JsonArray out = new JsonArray();
        for (JsonObject g : Model.shownBySales(db)) {
            if (out.size() >= max) {
                break;
            }
            if (!skip.contains(Json.str(g, "goodsId"))) {
                out.add(Model.recommend(db, g));
            }
        }
        return out;
    }

    static Object relGoodsRecommedlist(Request r) {
        return Json.ok("成功", bestSellers(db(r), 10, new HashSet<>()));
    }

    /** 为你推荐：会员浏览、收藏、购买、加购过的二级分类下卖得好的商品（不含已在购物车的），不足用热销补齐 */
    static Object centRecommendList(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String mid = Json.str(m, "memberId");
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject b : Json.filter(Json.arr(db, "browses"), b -> mid.equals(Json.str(b, "browseMemberId")))) {
            seen.add(Json.str(b, "browseGoodsId"));
        }
        for (JsonObject f : Json.filter(Json.arr(db, "favorites"), f -> mid.equals(Json.str(f, "memberId")))) {
            seen.add(Json.str(f, "goodsId"));
        }
        for (JsonObject o : Json.filter(Json.arr(db, "orders"), o -> mid.equals(Json.str(o, "buyerId")))) {
            for (JsonObject og : Json.filter(o.getAsJsonArray("orderGoodsList"), x -> true)) {
                seen.add(Json.str(og, "goodsId"));
            }
        }
        Set<String> inCart = new HashSet<>();
        for (JsonObject c : Json.filter(Json.arr(db, "carts"), c -> mid.equals(Json.str(c, "memberId")))) {
            inCart.add(Json.str(c, "goodsId"));
            seen.add(Json.str(c, "goodsId"));
        }
        Set<String> classes = new HashSet<>();
        for (String id : seen) {
            JsonObject g = Model.goods(db, id);
            if (g != null) {
                String[] path = Model.classPath(db, Json.str(g, "gcId")).split("-");
                classes.add(path.length > 1 ? path[1] : path[0]);
            }
        }
        JsonArray out = new JsonArray();
        Set<String> used = new HashSet<>(inCart);
        for (JsonObject g : Model.shownBySales(db)) {
            if (out.size() >= 10) {
                break;
            }
            boolean near = false;
            for (String c : classes) {
                near |= Model.inClass(db, g, c);
            }
            if (near && used.add(Json.str(g, "goodsId"))) {
                out.add(Model.recommend(db, g));
            }
        }
        for (JsonElement e : bestSellers(db, 10, used)) {
            if (out.size() >= 10) {
                break;
            }
            out.add(e);
        }
        return Json.ok("成功", out);
    }

    static Object goodsRecommed(Request r) {
        JsonObject db = db(r);
        JsonArray out = new JsonArray();
        for (JsonObject g : Model.shownBySales(db)) {
            if (Json.num(g, "commend") == 1) {
                out.add(Model.goodsCard(db, g));
            }
        }
        return Json.ok("成功", out);
    }

    // ================================================================ 分类

    static List<JsonObject> childClasses(JsonObject db, String parentId) {
        List<JsonObject> list = Json.filter(Json.arr(db, "classes"), c -> parentId.equals(Json.str(c, "gcParentId")) && Json.num(c, "gcshow") == 1);
        list.sort(Comparator.comparingInt(c -> Json.num(c, "gcSort")));
        return list;
    }

    static JsonObject classView(JsonObject db, JsonObject c) {
        String id = Json.str(c, "gcId");
        JsonObject v = new JsonObject();
        v.addProperty("gcId", id);
        v.addProperty("gcName", Json.str(c, "gcName"));
        v.addProperty("gcParentId", Json.str(c, "gcParentId"));
        v.addProperty("gcPic", Json.str(c, "gcPic"));
        v.addProperty("gcAdvid", Json.str(c, "gcAdvid"));
        v.addProperty("gcTitle", Json.str(c, "gcTitle"));
        v.addProperty("gcDescription", Json.str(c, "gcDescription"));
        v.addProperty("gcKeywords", Json.str(c, "gcKeywords"));
        v.addProperty("gcRelId", "");
        v.addProperty("gcUrl", "");
        v.addProperty("gcSort", Json.num(c, "gcSort"));
        v.addProperty("gcshow", Json.num(c, "gcshow"));
        String path = Model.classPath(db, id);
        v.addProperty("gcIdpath", path);
        v.addProperty("deep", path.split("-").length);
        v.addProperty("hasChild", childClasses(db, id).isEmpty() ? 0 : 1);
        return v;
    }

    static Object classlist(Request r) {
        JsonObject db = db(r);
        JsonArray out = new JsonArray();
        for (JsonObject c : childClasses(db, r.get("parentId", "0"))) {
            out.add(classView(db, c));
        }
        return Json.ok("成功", out);
    }

    /** 一个一级分类的横幅和它的二级分类（各带三级分类） */
    static Object getGoodsClass(Request r) {
        JsonObject db = db(r);
        String pId = r.get("pId", "");
        JsonObject parent = Model.goodsClass(db, pId);
        if (parent == null) {
            return Json.fail("分类不存在");
        }
        JsonObject gc = new JsonObject();
        String advid = r.get("advid", Json.str(parent, "gcAdvid"));
        gc.add("advPosition", advPosition(r, null, advid));
        JsonArray groups = new JsonArray();
        for (JsonObject c : childClasses(db, pId)) {
            JsonObject v = classView(db, c);
            JsonArray kids = new JsonArray();
            for (JsonObject k : childClasses(db, Json.str(c, "gcId"))) {
                JsonObject kv = classView(db, k);
                kv.add("classCustomList", new JsonArray());
                kids.add(kv);
            }
            v.add("classCustomList", kids);
            groups.add(v);
        }
        gc.add("classCustomList", groups);
        return Json.ok("成功", Json.list(gc));
    }

    // ================================================================ 商品搜索、筛选

    /** 按 searchType 与 keyword 找上架商品：gcIdSearch 时 keyword 是分类 id，否则按名称、副标题、分类名、品牌名匹配 */
    static List<JsonObject> search(JsonObject db, String searchType, String keyword) {
        String kw = keyword == null ? "" : keyword.trim();
        return Json.filter(Json.arr(db, "goods"), g -> {
            if (Json.num(g, "goodsShow") != 1) {
                return false;
            }
            if (kw.isEmpty()) {
                return true;
            }
            if ("gcIdSearch".equals(searchType)) {
                return Model.inClass(db, g, kw);
            }
            JsonObject brand = Json.find(Json.arr(db, "brands"), "brandId", Json.str(g, "brandId"));
            String text = (Json.str(g, "goodsName") + " " + Json.str(g, "goodsSubtitle") + " "
                    + Json.str(Model.goodsClass(db, Json.str(g, "gcId")), "gcName") + " " + Json.str(brand, "brandName")).toLowerCase(Locale.ROOT);
            for (String w : kw.toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!text.contains(w)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** 商品是否有某规格值 */
    static boolean hasValue(JsonObject g, String spId, String valueId) {
        JsonObject all = g.getAsJsonObject("goodsSpecValueAll");
        return all.has(spId) && Json.find(all.getAsJsonArray(spId), "spValueId", valueId) != null;
    }

    static String spIdOfValue(JsonObject db, String valueId) {
        for (JsonObject sp : Json.filter(Json.arr(db, "specs"), s -> true)) {
            if (Json.find(sp.getAsJsonArray("values"), "spValueId", valueId) != null) {
                return Json.str(sp, "spId");
            }
        }
        return null;
    }

    static Object goodslist(Request r) {
        JsonObject db = db(r);
        List<JsonObject> list = search(db, r.get("searchType", "keywordSearch"), r.get("keyword", ""));
        double min = parse(r.get("minimumPrice", ""), -1);
        double max = parse(r.get("maximumPrice", ""), -1);
        if (min >= 0 && max >= 0 && min > max) {
            double t = min;
            min = max;
            max = t;
        }
        final double lo = min;
        final double hi = max;
        list.removeIf(g -> {
            double p = Json.dbl(g, "goodsStorePrice");
            return (lo >= 0 && p < lo) || (hi >= 0 && p > hi);
        });
        String brandId = r.get("brandId", "");
        if (!brandId.isEmpty()) {
            list.removeIf(g -> !brandId.equals(Json.str(g, "brandId")));
        }
        // 规格筛选：同一规格内任选其一，不同规格都要满足
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (String v : r.get("specFilter", "").split(",")) {
            String sp = v.trim().isEmpty() ? null : spIdOfValue(db, v.trim());
            if (sp != null) {
                groups.computeIfAbsent(sp, k -> new ArrayList<>()).add(v.trim());
            }
        }
        list.removeIf(g -> {
            for (Map.Entry<String, List<String>> e : groups.entrySet()) {
                boolean any = false;
                for (String v : e.getValue()) {
                    any |= hasValue(g, e.getKey(), v);
                }
                if (!any) {
                    return true;
                }
            }
            return false;
        });
        String field = r.get("sortField", "");
        boolean desc = "desc".equalsIgnoreCase(r.get("sortOrder", "desc"));
        Comparator<JsonObject> cmp = null;
        if ("salenum".equals(field)) {
            cmp = Comparator.comparingInt(g -> Json.num(g, "salenum"));
        } else if ("goodsStorePrice".equals(field)) {
            cmp = Comparator.comparingDouble(g -> Json.dbl(g, "goodsStorePrice"));
        } else if ("new".equals(field) || "createTime".equals(field)) {
            cmp = Comparator.comparingLong(g -> Json.lng(g, "createTime"));
        }
        if (cmp != null) {
            list.sort(desc ? cmp.reversed() : cmp);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject g : list) {
            rows.add(Model.goodsRow(db, g));
        }
        return Json.page(rows, r.getInt("pageNo", 1), r.getInt("pageSize", 20));
    }

    static double parse(String s, double def) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** 抽屉筛选：搜索结果里出现过的规格与规格值（FilterVo） */
    static Object goodsfiltermore(Request r) {
        JsonObject db = db(r);
        List<JsonObject> found = search(db, r.get("searchType", "keywordSearch"), r.get("keyword", ""));
        JsonArray specList = new JsonArray();
        for (JsonObject sp : Json.filter(Json.arr(db, "specs"), s -> true)) {
            String spId = Json.str(sp, "spId");
            JsonArray values = new JsonArray();
            for (JsonObject v : Json.filter(sp.getAsJsonArray("values"), v -> true)) {
                boolean used = false;
                for (JsonObject g : found) {
                    used |= hasValue(g, spId, Json.str(v, "spValueId"));
                }
                if (used) {
                    JsonObject e = new JsonObject();
                    e.addProperty("spValueId", Json.str(v, "spValueId"));
                    e.addProperty("spValueName", Json.str(v, "spValueName"));
                    e.addProperty("spId", spId);
                    values.add(e);
                }
            }
            if (values.size() > 0) {
                JsonObject s = new JsonObject();
                s.addProperty("spName", Json.str(sp, "spName"));
                s.addProperty("spId", spId);
                s.add("specValueList", values);
                specList.add(s);
            }
        }
        JsonObject f = new JsonObject();
        f.add("specList", specList);
        return Json.ok("成功", Json.list(f));
    }

    /** 筛选页的行：品牌（spId "0000"）和搜索结果里出现的规格（GoodsFilterVo） */
    static Object goodsfilter(Request r) {
        JsonObject db = db(r);
        List<JsonObject> found = search(db, r.get("searchType", "keywordSearch"), r.get("keyword", ""));
        JsonArray specList = new JsonArray();
        boolean branded = false;
        for (JsonObject g : found) {
            branded |= !Json.str(g, "brandId").isEmpty();
        }
        if (branded) {
            JsonObject b = new JsonObject();
            b.addProperty("specId", "0000");
            b.addProperty("spId", "0000");
            b.addProperty("spName", "品牌");
            specList.add(b);
        }
        for (JsonObject sp : Json.filter(Json.arr(db, "specs"), s -> true)) {
            String spId = Json.str(sp, "spId");
            boolean used = false;
            for (JsonObject g : found) {
                used |= g.getAsJsonObject("goodsSpecValueAll").has(spId);
            }
            if (used) {
                JsonObject s = new JsonObject();
                s.addProperty("specId", spId);
                s.addProperty("spId", spId);
                s.addProperty("spName", Json.str(sp, "spName"));
                specList.add(s);
            }
        }
        JsonObject f = new JsonObject();
        f.add("specList", specList);
        return Json.ok("成功", Json.list(f));
    }

    /** 一个规格的全部值；spid 以 "0000" 开头时是品牌（同时带 Brand 与 GoodsSpec 的字段） */
    static Object specvalue(Request r) {
        JsonObject db = db(r);
        String spid = r.get("spid", "");
        JsonArray out = new JsonArray();
        if (spid.startsWith("0000")) {
            for (JsonObject b : Json.filter(Json.arr(db, "brands"), b -> true)) {
                JsonObject v = b.deepCopy();
                v.addProperty("spValueId", Json.str(b, "brandId"));
                v.addProperty("spValueName", Json.str(b, "brandName"));
                v.addProperty("spId", spid);
                out.add(v);
            }
            return Json.ok("成功", out);
        }
        JsonObject sp = Json.find(Json.arr(db, "specs"), "spId", spid);
        if (sp == null) {
            return Json.fail("规格不存在");
        }
        for (JsonObject v : Json.filter(sp.getAsJsonArray("values"), v -> true)) {
            JsonObject e = v.deepCopy();
            e.addProperty("spId", spid);
            out.add(e);
        }
        return Json.ok("成功", out);
    }

    // ================================================================ 商品详情

    static Object goodsdetail(Request r) {
        JsonObject db = db(r);
        String specId = r.get("specId", "");
        JsonObject g = Model.goodsOfSpec(db, specId);
        if (g == null) {
            g = Model.goods(db, r.get("goodsId", ""));
        }
        if (g == null) {
            return Json.fail("商品不存在");
        }
        JsonObject spec = Model.spec(g, specId);
        if (spec == null) {
            spec = Model.defaultSpec(g);
        }
        JsonObject member = r.member();
        String goodsId = Json.str(g, "goodsId");
        String storeId = Json.str(g, "storeId");
        JsonObject store = Model.store(db, storeId);
        JsonObject d = Model.goodsRow(db, g);
        d.addProperty("specId", Json.str(spec, "goodsSpecId"));
        d.addProperty("goodCostPrice", Json.str(g, "goodCostPrice"));
        d.addProperty("goodsProperty", Json.str(g, "goodsProperty"));
        d.addProperty("goodsDescription", Json.str(g, "goodsDescription"));
        d.addProperty("afterSale", Json.str(g, "afterSale"));
        d.add("goodsCallyList", g.get("goodsCallyList").deepCopy());
        d.addProperty("storeLabel", Json.str(store, "storeLabel"));
        d.addProperty("isFav", Model.isFav(db, member, "1", goodsId, storeId) ? 1 : 0);
        d.addProperty("cartCount", member == null ? 0 : Model.cartUnits(db, Json.str(member, "memberId")));
        d.addProperty("consultationNum", String.valueOf(Json.filter(Json.arr(db, "consults"), c -> goodsId.equals(Json.str(c, "goodsId"))).size()));
        List<JsonObject> reviews = Model.reviews(db, goodsId);
        reviews.sort((a, b) -> Long.compare(Json.lng(b, "gevalAddTime"), Json.lng(a, "gevalAddTime")));
        int imgCount = 0;
        JsonArray latest = new JsonArray();
        for (JsonObject rv : reviews) {
            if (!Json.str(rv, "gevalImage").isEmpty()) {
                imgCount++;
            }
            if (latest.size() < 3) {
                JsonObject e = Json.pick(rv, "gevalIsAnonymous", "gevalId", "gevalImage", "gevalContent", "gevalScore",
                        "gevalFrommembername", "gevalFrommemberAvatar", "gevalAddTime", "specInfo", "orderAddTime");
                if (Json.num(rv, "gevalIsAnonymous") == 1) {
                    e.addProperty("gevalFrommembername", "匿名用户");
                }
                latest.add(e);
            }
        }
        d.add("evaluateGoodsList", latest);
        d.addProperty("imgCount", imgCount);
        JsonObject es = new JsonObject();
        es.addProperty("sevalStoreId", storeId);
        es.addProperty("sevalStoreName", Json.str(store, "storeName"));
        double dc = Json.dbl(store, "sevalDesccredit");
        double sc = Json.dbl(store, "sevalServicecredit");
        double dv = Json.dbl(store, "sevalDeliverycredit");
        double avg = Math.round((dc + sc + dv) / 3 * 10) / 10.0;
        es.addProperty("sevalDesccredit", dc);
        es.addProperty("sevalServicecredit", sc);
        es.addProperty("sevalDeliverycredit", dv);
        es.addProperty("averageCredit", String.valueOf(avg));
        es.addProperty("averageCredits", avg);
        es.addProperty("isDel", 0);
        es.addProperty("count", String.valueOf(Json.filter(Json.arr(db, "reviews"), x -> {
            JsonObject xg = Model.goods(db, Json.str(x, "goodsId"));
            return xg != null && storeId.equals(Json.str(xg, "storeId"));
        }).size()));
        d.add("evaluateStore", es);
        List<JsonObject> storeGoods = Json.filter(Json.arr(db, "goods"), x -> storeId.equals(Json.str(x, "storeId")) && Json.num(x, "goodsShow") == 1);
        d.addProperty("storeGoodsNum", String.valueOf(storeGoods.size()));
        d.addProperty("storeGoodsCount", String.valueOf(storeGoods.size()));
        // 为你推荐：同一二级分类的其他商品；排行：同店铺销量前列
        String[] path = Model.classPath(db, Json.str(g, "gcId")).split("-");
        String near = path.length > 1 ? path[1] : path[0];
        JsonArray recommend = new JsonArray();
        for (JsonObject x : Model.shownBySales(db)) {
            if (recommend.size() < 6 && !goodsId.equals(Json.str(x, "goodsId")) && Model.inClass(db, x, near)) {
                recommend.add(Model.goodsCard(db, x));
            }
        }
        d.add("recommendList", recommend);
        JsonArray ranking = new JsonArray();
        for (JsonObject x : Model.shownBySales(db)) {
            if (ranking.size() < 6 && storeId.equals(Json.str(x, "storeId"))) {
                ranking.add(Model.goodsCard(db, x));
            }
        }
        d.add("orderList", ranking);
        d.add("specName", g.get("specName").deepCopy());
        d.add("goodsSpecValueAll", g.get("goodsSpecValueAll").deepCopy());
        JsonObject gs = new JsonObject();
        gs.addProperty("goodsId", goodsId);
        gs.addProperty("goodsSpecId", Json.str(spec, "goodsSpecId"));
        gs.addProperty("specGoodsStorage", Json.str(spec, "specGoodsStorage"));
        gs.addProperty("specGoodsSerial", Json.str(spec, "specGoodsSerial"));
        gs.addProperty("specGoodsPrice", Json.str(spec, "specGoodsPrice"));
        gs.addProperty("specMarketPrice", Json.str(spec, "specMarketPrice"));
        gs.addProperty("specCostPrice", Json.str(spec, "specCostPrice"));
        gs.addProperty("specSalenum", Json.str(spec, "specSalenum"));
        gs.addProperty("specIsOpen", Json.str(spec, "specIsOpen"));
        gs.add("specName", g.get("specName").deepCopy());
        gs.add("specGoodsSpec", spec.get("specGoodsSpec").deepCopy());
        d.add("goodsSpec", gs);
        // 进行中的活动价
        for (JsonObject a : Json.filter(Json.arr(db, "activities"), ShopApi::activityRunning)) {
            for (JsonObject item : Json.filter(a.getAsJsonArray("goods"), i -> goodsId.equals(Json.str(i, "goodsId")))) {
                d.addProperty("price", Json.str(item, "price"));
            }
        }
        // 店铺的优惠券活动
        JsonArray acts = new JsonArray();
        for (JsonObject c : Json.filter(Json.arr(db, "coupons"), c -> storeId.equals(Json.str(c.getAsJsonObject("shopActivity"), "storeId"))
                && !Model.couponExpired(db, Json.str(c, "id")))) {
            acts.add(c.getAsJsonObject("shopActivity").deepCopy());
        }
        d.add("shopActivityList", acts);
        return Json.ok("成功", Json.list(d));
    }

    /** 按选中的规格值找规格（SpecVo：specId、price、num） */
    static Object getSpecByGoodsIdAndSpecIds(Request r) {
        JsonObject db = db(r);
        JsonObject g = Model.goods(db, r.get("goodsId", ""));
        if (g == null) {
            return Json.fail("商品不存在");
        }
        Set<String> chosen = new HashSet<>();
        for (String s : r.get("specIds", "").split(",")) {
            if (!s.trim().isEmpty()) {
                chosen.add(s.trim());
            }
        }
        JsonObject exact = null;
        JsonObject partial = null;
        for (JsonObject sp : Json.filter(g.getAsJsonArray("specs"), s -> true)) {
            Set<String> keys = sp.getAsJsonObject("specGoodsSpec").keySet();
            if (keys.equals(chosen) && exact == null) {
                exact = sp;
            } else if (keys.containsAll(chosen) && partial == null) {
                partial = sp;
            }
        }
        JsonObject sp = exact != null ? exact : partial;
        if (sp == null) {
            return Json.fail("该规格暂无商品");
        }
        JsonObject s = new JsonObject();
        s.addProperty("specId", Json.str(sp, "goodsSpecId"));
        s.addProperty("num", Json.str(sp, "specGoodsStorage"));
        s.addProperty("price", Json.str(sp, "specGoodsPrice"));
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : sp.getAsJsonObject("specGoodsSpec").entrySet()) {
            names.add(e.getValue().getAsString());
        }
        s.addProperty("spName", String.join(" ", names));
        return Json.ok("成功", Json.list(s));
    }

    // ================================================================ 购物车

    static List<JsonObject> memberCarts(JsonObject db, String memberId) {
        return Json.filter(Json.arr(db, "carts"), c -> memberId.equals(Json.str(c, "memberId")) && Json.num(c, "buyNow") == 0);
    }

    /** cartIds（逗号隔开）中属于该会员的购物车行，顺序同购物车 */
    static List<JsonObject> cartsByIds(JsonObject db, String memberId, String cartIds) {
        Set<String> ids = new HashSet<>(Arrays.asList(cartIds.split(",")));
        return Json.filter(Json.arr(db, "carts"), c -> memberId.equals(Json.str(c, "memberId")) && ids.contains(Json.str(c, "cartId")));
    }

    static double cartPrice(JsonObject db, JsonObject cart) {
        JsonObject g = Model.goods(db, Json.str(cart, "goodsId"));
        return Json.dbl(Model.spec(g, Json.str(cart, "specId")), "specGoodsPrice");
    }

    /** 按店铺分组：店铺 id -> 该店的购物车行（保持先后） */
    static Map<String, List<JsonObject>> byStore(List<JsonObject> carts) {
        Map<String, List<JsonObject>> map = new LinkedHashMap<>();
        for (JsonObject c : carts) {
            map.computeIfAbsent(Json.str(c, "storeId"), k -> new ArrayList<>()).add(c);
        }
        return map;
    }

    /** SC_Shop 列表 */
    static JsonArray cartShops(JsonObject db, List<JsonObject> carts) {
        JsonArray shops = new JsonArray();
        int i = 0;
        for (Map.Entry<String, List<JsonObject>> e : byStore(carts).entrySet()) {
            JsonObject store = Model.store(db, e.getKey());
            JsonObject shop = new JsonObject();
            JsonArray list = new JsonArray();
            List<String> ids = new ArrayList<>();
            int units = 0;
            for (JsonObject c : e.getValue()) {
                JsonObject g = Model.goods(db, Json.str(c, "goodsId"));
                JsonObject sp = Model.spec(g, Json.str(c, "specId"));
                JsonObject x = new JsonObject();
                x.addProperty("id", Integer.parseInt(Json.str(c, "cartId")));
                x.addProperty("isChecked", false);
                x.addProperty("specId", Json.str(c, "specId"));
                x.addProperty("goodsId", Json.str(c, "goodsId"));
                x.addProperty("cartId", Json.str(c, "cartId"));
                x.addProperty("goodsImages", Json.str(g, "goodsImage"));
                x.addProperty("storeId", e.getKey());
                x.addProperty("goodsPrice", Json.str(sp, "specGoodsPrice"));
                x.addProperty("specInfo", Model.specInfo(g, sp));
                x.addProperty("storeName", Json.str(store, "storeName"));
                x.addProperty("goodsName", Json.str(g, "goodsName"));
                x.addProperty("goodsNum", String.valueOf(Json.num(c, "goodsNum")));
                x.addProperty("memberId", Json.str(c, "memberId"));
                list.add(x);
                ids.add(Json.str(c, "cartId"));
                units += Json.num(c, "goodsNum");
            }
            shop.addProperty("id", ++i);
            shop.addProperty("cartIds", String.join(",", ids));
            shop.addProperty("isChecked", false);
            shop.addProperty("storeName", Json.str(store, "storeName"));
            shop.addProperty("storeId", e.getKey());
            shop.addProperty("goodsNum", String.valueOf(units));
            shop.addProperty("isAddShipping", false);
            shop.addProperty("goodsTotalFreight", "0.00");
            shop.add("list", list);
            shops.add(shop);
        }
        return shops;
    }

    static Object addCart(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String mid = Json.str(m, "memberId");
        JsonObject g = Model.goods(db, r.get("goodsId", ""));
        String specId = r.get("specId", "");
        JsonObject sp = Model.spec(g, specId);
        if (g == null && !specId.isEmpty()) {
            g = Model.goodsOfSpec(db, specId);
            sp = Model.spec(g, specId);
        }
        if (g == null) {
            return Json.fail("商品不存在");
        }
        if (sp == null) {
            sp = Model.defaultSpec(g);
        }
        if (Json.num(g, "goodsShow") != 1) {
            return Json.fail("商品已下架");
        }
        int count = r.getInt("count", 1);
        if (count < 1) {
            return Json.fail("购买数量至少为1件");
        }
        String saveType = r.get("saveType", "0");
        int stock = Json.num(sp, "specGoodsStorage");
        JsonArray carts = Json.arr(db, "carts");
        JsonObject cart;
        if ("1".equals(saveType)) {
            // 立即购买：只为这次结算另起一行，不动购物车
            if (count > stock) {
                return Json.fail("库存不足，仅剩" + stock + "件");
            }
            for (JsonObject old : Json.filter(carts, c -> mid.equals(Json.str(c, "memberId")) && Json.num(c, "buyNow") == 1)) {
                Json.remove(carts, "cartId", Json.str(old, "cartId"));
            }
            cart = newCart(db, mid, g, sp, count, 1);
        } else {
            final String sid = Json.str(sp, "goodsSpecId");
            List<JsonObject> same = Json.filter(carts, c -> mid.equals(Json.str(c, "memberId")) && Json.num(c, "buyNow") == 0
                    && sid.equals(Json.str(c, "specId")));
            int have = same.isEmpty() ? 0 : Json.num(same.get(0), "goodsNum");
            if (have + count > stock) {
                return Json.fail("库存不足，仅剩" + stock + "件");
            }
            if (same.isEmpty()) {
                cart = newCart(db, mid, g, sp, count, 0);
            } else {
                cart = same.get(0);
                cart.addProperty("goodsNum", have + count);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("cartIds", Json.str(cart, "cartId"));
        data.addProperty("cartCount", String.valueOf(Model.cartUnits(db, mid)));
        return Json.ok("1".equals(saveType) ? "成功" : "已加入购物车", Json.list(data));
    }

    static JsonObject newCart(JsonObject db, String mid, JsonObject g, JsonObject sp, int count, int buyNow) {
        JsonObject c = new JsonObject();
        c.addProperty("cartId", Json.nextId(db, "cart"));
        c.addProperty("memberId", mid);
        c.addProperty("goodsId", Json.str(g, "goodsId"));
        c.addProperty("specId", Json.str(sp, "goodsSpecId"));
        c.addProperty("goodsNum", count);
        c.addProperty("storeId", Json.str(g, "storeId"));
        c.addProperty("buyNow", buyNow);
        c.addProperty("createTime", Model.now());
        Json.arr(db, "carts").add(c);
        return c;
    }

    static Object cartList(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        List<JsonObject> carts = memberCarts(db, Json.str(m, "memberId"));
        JsonObject out = Json.ok(carts.isEmpty() ? "购物车是空的" : "成功", cartShops(db, carts));
        out.addProperty("total", carts.size());
        return out;
    }

    static Object cartCount(Request r) {
        JsonObject m = r.loggedIn();
        JsonObject c = new JsonObject();
        c.addProperty("cartCount", String.valueOf(Model.cartUnits(db(r), Json.str(m, "memberId"))));
        return Json.ok("成功", Json.list(c));
    }

    static Object updateCartCount(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        List<JsonObject> carts = cartsByIds(db, Json.str(m, "memberId"), r.get("cartId", ""));
        if (carts.isEmpty()) {
            return Json.fail("购物车中没有该商品");
        }
        int count = r.getInt("count", 0);
        if (count < 1) {
            return Json.fail("购买数量至少为1件");
        }
        JsonObject c = carts.get(0);
        JsonObject sp = Model.spec(Model.goods(db, Json.str(c, "goodsId")), Json.str(c, "specId"));
        int stock = Json.num(sp, "specGoodsStorage");
        if (count > stock) {
            return Json.fail("库存不足，仅剩" + stock + "件");
        }
        c.addProperty("goodsNum", count);
        return Json.ok("修改成功");
    }

    static Object deleteCart(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        List<JsonObject> carts = cartsByIds(db, Json.str(m, "memberId"), r.get("cartId", ""));
        if (carts.isEmpty()) {
            return Json.fail("请选择要删除的商品");
        }
        for (JsonObject c : carts) {
            Json.remove(Json.arr(db, "carts"), "cartId", Json.str(c, "cartId"));
        }
        return Json.ok("删除成功");
    }

    /** 店铺的可选运费 {py, kd, es}：卖家包邮、虚拟商品或满额包邮时都为 0 */
    static JsonObject storeFreight(JsonObject db, String storeId, List<JsonObject> carts) {
        JsonObject store = Model.store(db, storeId);
        double sum = 0;
        boolean buyerPays = false;
        for (JsonObject c : carts) {
            JsonObject g = Model.goods(db, Json.str(c, "goodsId"));
            sum += cartPrice(db, c) * Json.num(c, "goodsNum");
            buyerPays |= Json.num(g, "goodsTransfeeCharge") == 0 && Json.num(g, "virtualGoods") == 0;
        }
        double free = Json.dbl(store, "freeFreightAmount");
        boolean none = !buyerPays || (free > 0 && sum >= free);
        JsonObject rates = store == null ? null : store.getAsJsonObject("freight");
        JsonObject f = new JsonObject();
        for (String k : new String[]{"py", "kd", "es"}) {
            f.addProperty(k, none || rates == null ? 0 : Json.num(rates, k));
        }
        return f;
    }

    /** 会员在这些购物车行上可用的优惠券：未使用、未过期、店铺对得上且店内商品金额达到门槛 */
    static List<JsonObject> usableCoupons(JsonObject db, String memberId, List<JsonObject> carts) {
        Map<String, List<JsonObject>> stores = byStore(carts);
        return Json.filter(Json.arr(db, "memberCoupons"), mc -> {
            if (!memberId.equals(Json.str(mc, "memberId")) || Json.num(mc, "isUser") != 0
                    || Model.couponExpired(db, Json.str(mc, "couponId"))) {
                return false;
            }
            JsonObject rule = Model.coupon(db, Json.str(mc, "couponId"));
            String storeId = Json.str(rule.getAsJsonObject("shopActivity"), "storeId");
            if (!stores.containsKey(storeId)) {
                return false;
            }
            double sum = 0;
            for (JsonObject c : stores.get(storeId)) {
                sum += cartPrice(db, c) * Json.num(c, "goodsNum");
            }
            return sum >= Json.dbl(rule, "limitWhere");
        });
    }

    static Object subToOrder(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String mid = Json.str(m, "memberId");
        List<JsonObject> carts = cartsByIds(db, mid, r.get("cartId", ""));
        if (carts.isEmpty()) {
            return Json.fail("请选择要结算的商品");
        }
        for (JsonObject c : carts) {
            JsonObject g = Model.goods(db, Json.str(c, "goodsId"));
            if (g == null || Json.num(g, "goodsShow") != 1) {
                return Json.fail("商品" + Json.str(g, "goodsName") + "已下架");
            }
        }
        JsonObject s = new JsonObject();
        List<JsonObject> coupons = usableCoupons(db, mid, carts);
        JsonObject byStore = new JsonObject();
        for (JsonObject mc : coupons) {
            String storeId = Json.str(Model.coupon(db, Json.str(mc, "couponId")).getAsJsonObject("shopActivity"), "storeId");
            if (!byStore.has(storeId)) {
                byStore.add(storeId, new JsonArray());
            }
            byStore.getAsJsonArray(storeId).add(Model.memberCouponView(db, mc));
        }
        s.add("couponMemberMap", byStore);
        s.add("addressList", AccountApi.addressViews(db, mid));
        s.add("cartVoList", cartShops(db, carts));
        double balance = Json.dbl(m, "availablePredeposit");
        s.addProperty("memberAvailable", balance <= 0 ? "0" : Model.price(balance));
        s.addProperty("couponCount", coupons.size());
        return Json.ok("成功", Json.list(s));
    }

    static Object addShipping(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        List<JsonObject> carts = cartsByIds(db, Json.str(m, "memberId"), r.get("cartIds", ""));
        if (carts.isEmpty()) {
            return Json.fail("请选择要结算的商品");
        }
        JsonObject map = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> e : byStore(carts).entrySet()) {
            map.add(e.getKey(), storeFreight(db, e.getKey(), e.getValue()));
        }
        return Json.ok("成功", Json.list(map));
    }

    /** 结算金额（getPrice 与 saveorder 共用）；出错时 error 非空 */
    static final class Bill {
        String error;
        List<JsonObject> carts;
        Map<String, List<JsonObject>> stores;
        Map<String, Double> goods = new LinkedHashMap<>();
        Map<String, Double> freight = new LinkedHashMap<>();
        Map<String, JsonObject> coupon = new LinkedHashMap<>();
        double totalGoods;
        double totalFreight;
        double couponPrice;
        double predeposit;
        double total;

        double storeTotal(String storeId) {
            double c = coupon.containsKey(storeId) ? Json.dbl(coupon.get(storeId), "couponSource") : 0;
            return Math.max(0, goods.get(storeId) + freight.get(storeId) - c);
        }
    }

    static Bill bill(JsonObject db, JsonObject m, String cartIds, String freightText, String couponIds, boolean usePd) {
        Bill b = new Bill();
        String mid = Json.str(m, "memberId");
        b.carts = cartsByIds(db, mid, cartIds);
        if (b.carts.isEmpty()) {
            b.error = "请选择要结算的商品";
            return b;
        }
        b.stores = byStore(b.carts);
        for (Map.Entry<String, List<JsonObject>> e : b.stores.entrySet()) {
            double sum = 0;
            for (JsonObject c : e.getValue()) {
                sum += cartPrice(db, c) * Json.num(c, "goodsNum");
            }
            b.goods.put(e.getKey(), Json.money(sum));
            b.freight.put(e.getKey(), 0.0);
        }
        // freight 形如 "py|1,kd|3"：店铺选的寄送方式
        for (String part : freightText.split(",")) {
            String[] kv = part.trim().split("\\|");
            if (kv.length == 2 && b.stores.containsKey(kv[1]) && Arrays.asList("py", "kd", "es").contains(kv[0])) {
                b.freight.put(kv[1], (double) Json.num(storeFreight(db, kv[1], b.stores.get(kv[1])), kv[0]));
            }
        }
        List<JsonObject> usable = usableCoupons(db, mid, b.carts);
        for (String id : couponIds.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject mc = null;
            for (JsonObject u : usable) {
                if (id.trim().equals(Json.str(u, "id"))) {
                    mc = u;
                }
            }
            if (mc == null) {
                b.error = "优惠券不可用";
                return b;
            }
            JsonObject rule = Model.coupon(db, Json.str(mc, "couponId"));
            String storeId = Json.str(rule.getAsJsonObject("shopActivity"), "storeId");
            if (b.coupon.containsKey(storeId)) {
                b.error = "每个店铺只能使用一张优惠券";
                return b;
            }
            JsonObject picked = rule.deepCopy();
            picked.addProperty("memberCouponId", Json.str(mc, "id"));
            b.coupon.put(storeId, picked);
        }
        for (String storeId : b.stores.keySet()) {
            b.totalGoods += b.goods.get(storeId);
            b.totalFreight += b.freight.get(storeId);
            double before = b.goods.get(storeId) + b.freight.get(storeId);
            b.couponPrice += before - b.storeTotal(storeId);
        }
        double due = Json.money(b.totalGoods + b.totalFreight - b.couponPrice);
        b.predeposit = usePd ? Json.money(Math.min(Math.max(0, Json.dbl(m, "availablePredeposit")), due)) : 0;
        b.total = Json.money(due - b.predeposit);
        return b;
    }

    static Object getPrice(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        Bill b = bill(db, m, r.get("cartIds", ""), r.get("freight", ""), r.get("couponId", ""), "1".equals(r.get("isPd", "0")));
        if (b.error != null) {
            return Json.fail(b.error);
        }
        JsonObject p = new JsonObject();
        p.addProperty("totalGoodsPrice", Json.money(b.totalGoods));
        p.addProperty("totalFreight", Json.money(b.totalFreight));
        p.addProperty("couponPrice", Json.money(b.couponPrice));
        p.addProperty("predepositAmount", b.predeposit);
        // 满减等店铺促销的减免（种子数据里没有这类促销）
        p.addProperty("conditionPrice", 0.0);
        p.addProperty("totalPrice", b.total);
        return Json.ok("成功", Json.list(p));
    }

    /** 下单可选的优惠券，按店铺分组：[{店铺名: [ShopActivityMemberCoupon]}] */
    static Object addCouponMember(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        List<JsonObject> carts = cartsByIds(db, Json.str(m, "memberId"), r.get("cartIds", ""));
        if (carts.isEmpty()) {
            return Json.fail("请选择要结算的商品");
        }
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject mc : usableCoupons(db, Json.str(m, "memberId"), carts)) {
            JsonObject rule = Model.coupon(db, Json.str(mc, "couponId"));
            String storeName = Json.str(rule.getAsJsonObject("shopActivity"), "storeName");
            groups.computeIfAbsent(storeName, k -> new JsonArray()).add(Model.memberCouponView(db, mc));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : groups.entrySet()) {
            JsonObject one = new JsonObject();
            one.add(e.getKey(), e.getValue());
            out.add(one);
        }
        return Json.ok(out.size() == 0 ? "暂无可用优惠券" : "成功", out);
    }

    // ================================================================ 下单与订单

    static String stamp() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        f.setTimeZone(Model.ZONE);
        return f.format(new Date());
    }

    static Object saveorder(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String mid = Json.str(m, "memberId");
        JsonObject addr = Json.find(Json.arr(db, "addresses"), "addressId", r.get("addressId", ""));
        if (addr == null || !mid.equals(Json.str(addr, "memberId"))) {
            return Json.fail("请选择收货地址");
        }
        String paytype = r.get("paytype", "1");
        if (!"1".equals(paytype) && !"2".equals(paytype)) {
            return Json.fail("支付方式不正确");
        }
        boolean usePd = "1".equals(r.get("isPd", "0")) && "1".equals(paytype);
        Bill b = bill(db, m, r.get("cartIds", ""), r.get("freight", ""), r.get("couponId", ""), usePd);
        if (b.error != null) {
            return Json.fail(b.error);
        }
        for (JsonObject c : b.carts) {
            JsonObject g = Model.goods(db, Json.str(c, "goodsId"));
            JsonObject sp = Model.spec(g, Json.str(c, "specId"));
            if (g == null || Json.num(g, "goodsShow") != 1) {
                return Json.fail("商品" + Json.str(g, "goodsName") + "已下架");
            }
            if (Json.num(c, "goodsNum") > Json.num(sp, "specGoodsStorage")) {
                return Json.fail(Json.str(g, "goodsName") + " 库存不足");
            }
        }
        JsonObject invoice = Json.find(Json.arr(db, "invoices"), "invId", r.get("invoiceId", ""));
        String stamp = stamp();
        String paySn = "P" + stamp + Json.nextId(db, "pay");
        double pdLeft = b.predeposit;
        long now = Model.now();
        JsonArray created = new JsonArray();
        double sumTotal = 0;
        double sumDue = 0;
        for (Map.Entry<String, List<JsonObject>> e : b.stores.entrySet()) {
            String storeId = e.getKey();
            JsonObject store = Model.store(db, storeId);
            String orderId = Json.nextId(db, "order");
            double total = Json.money(b.storeTotal(storeId));
            double pd = Json.money(Math.min(pdLeft, total));
            pdLeft = Json.money(pdLeft - pd);
            double due = Json.money(total - pd);
            JsonObject coupon = b.coupon.get(storeId);
            JsonObject o = new JsonObject();
            o.addProperty("orderId", orderId);
            o.addProperty("orderSn", stamp + orderId);
            o.addProperty("paySn", paySn);
            o.addProperty("payId", paySn);
            o.addProperty("buyerId", mid);
            o.addProperty("buyerName", Json.str(m, "memberName"));
            o.addProperty("buyerEmail", "");
            o.addProperty("storeId", storeId);
            o.addProperty("storeName", Json.str(store, "storeName"));
            String state = "2".equals(paytype) ? "50" : due <= 0 ? "20" : "10";
            o.addProperty("orderState", state);
            o.addProperty("orderType", "1");
            o.addProperty("orderFrom", "2");
            o.addProperty("paymentId", paytype);
            o.addProperty("paymentCode", "1".equals(paytype) ? "online" : "offline");
            o.addProperty("paymentName", "1".equals(paytype) ? "在线支付" : "货到付款");
            o.addProperty("paymentState", "20".equals(state) ? "1" : "0");
            o.addProperty("paymentTime", "20".equals(state) ? String.valueOf(now) : "");
            o.addProperty("paymentDirect", "1");
            o.addProperty("goodsAmount", Model.price(b.goods.get(storeId)));
            o.addProperty("shippingFee", Model.price(b.freight.get(storeId)));
            o.addProperty("promoPrice", Model.price(b.goods.get(storeId) + b.freight.get(storeId) - total));
            o.addProperty("discount", "0.00");
            o.addProperty("predepositAmount", Model.price(pd));
            o.addProperty("orderTotalPrice", Model.price(total));
            o.addProperty("orderAmount", Model.price(due));
            o.addProperty("refundAmount", "0.00");
            o.addProperty("refundState", "0");
            o.addProperty("returnState", "0");
            o.addProperty("returnNum", "0");
            o.addProperty("lockState", 0);
            boolean virtual = true;
            for (JsonObject c : e.getValue()) {
                virtual &= Json.num(Model.goods(db, Json.str(c, "goodsId")), "virtualGoods") == 1;
            }
            o.addProperty("virtualGoods", virtual ? 1 : 0);
            o.addProperty("evaluationStatus", 0);
            o.addProperty("evalsellerStatus", "0");
            o.addProperty("evaluationTime", "");
            o.addProperty("evalsellerTime", "");
            o.addProperty("addTime", String.valueOf(now));
            o.addProperty("startTime", String.valueOf(now));
            o.addProperty("endTime", String.valueOf(now + 86400000L));
            o.addProperty("shippingTime", "");
            o.addProperty("finnshedTime", "");
            o.addProperty("shippingCode", "");
            o.addProperty("shippingName", "");
            o.addProperty("shippingExpressId", "");
            o.addProperty("shippingExpressCode", "");
            o.addProperty("orderMessage", "");
            o.addProperty("invoice", invoice == null ? "0" : "1");
            o.addProperty("invoiceId", invoice == null ? "" : Json.str(invoice, "invId"));
            o.addProperty("couponIds", coupon == null ? "" : Json.str(coupon, "memberCouponId"));
            o.addProperty("voucherId", coupon == null ? "" : Json.str(coupon, "id"));
            o.addProperty("activityIds", r.get("activityIds", ""));
            o.addProperty("addressId", Json.str(addr, "addressId"));
            o.add("address", AccountApi.addressView(addr));
            o.addProperty("orderPointscount", String.valueOf((int) total));
            o.addProperty("outSn", "");
            o.addProperty("outPaymentCode", "");
            o.addProperty("payMessage", "");
            o.addProperty("deliverExplain", "");
            o.addProperty("balanceState", "0");
            o.addProperty("balanceTime", "");
            JsonArray goodsList = new JsonArray();
            int k = 0;
            for (JsonObject c : e.getValue()) {
                JsonObject g = Model.goods(db, Json.str(c, "goodsId"));
                JsonObject sp = Model.spec(g, Json.str(c, "specId"));
                int num = Json.num(c, "goodsNum");
                double price = Json.dbl(sp, "specGoodsPrice");
                JsonObject og = new JsonObject();
                og.addProperty("recId", orderId + String.format(Locale.US, "%02d", ++k));
                og.addProperty("orderId", orderId);
                og.addProperty("goodsId", Json.str(g, "goodsId"));
                og.addProperty("goodsName", Json.str(g, "goodsName"));
                og.addProperty("goodsPrice", Json.str(sp, "specGoodsPrice"));
                og.addProperty("goodsPayPrice", Model.price(price * num));
                og.addProperty("goodsImage", Json.str(g, "goodsImage"));
                og.addProperty("goodsNum", num);
                og.addProperty("storeId", storeId);
                og.addProperty("isDel", 0);
                og.addProperty("specId", Json.str(sp, "goodsSpecId"));
                og.addProperty("specInfo", Model.specInfo(g, sp));
                og.addProperty("evaluationStatus", 0);
                og.addProperty("isCustomer", 0);
                goodsList.add(og);
                // 扣库存、记销量
                sp.addProperty("specGoodsStorage", Json.num(sp, "specGoodsStorage") - num);
                sp.addProperty("specSalenum", Json.num(sp, "specSalenum") + num);
                g.addProperty("salenum", Json.num(g, "salenum") + num);
            }
            o.add("orderGoodsList", goodsList);
            Json.arr(db, "orders").add(o);
            if (coupon != null) {
                JsonObject mc = Json.find(Json.arr(db, "memberCoupons"), "id", Json.str(coupon, "memberCouponId"));
                mc.addProperty("isUser", 1);
                mc.addProperty("orderId", orderId);
            }
            sumTotal += total;
            sumDue += due;
            created.add(o);
        }
        if (b.predeposit > 0) {
            m.addProperty("availablePredeposit", Json.money(Json.dbl(m, "availablePredeposit") - b.predeposit));
        }
        for (JsonObject c : b.carts) {
            Json.remove(Json.arr(db, "carts"), "cartId", Json.str(c, "cartId"));
        }
        JsonObject save = new JsonObject();
        save.addProperty("paySn", paySn);
        save.addProperty("orderId", Json.str(created.get(0).getAsJsonObject(), "orderId"));
        save.addProperty("orderSn", Json.str(created.get(0).getAsJsonObject(), "orderSn"));
        save.addProperty("orderTotalPrice", Model.price(sumTotal));
        save.addProperty("payAmount", Model.price(sumDue));
        save.addProperty("predepositAmount", Model.price(b.predeposit));
        String msg = "2".equals(paytype) ? "下单成功，货到付款，请等待商家发货" : sumDue <= 0 ? "下单成功，已支付" : "下单成功，请尽快付款";
        return Json.ok(msg, Json.list(save));
    }

    static List<JsonObject> memberOrders(JsonObject db, String memberId) {
        List<JsonObject> list = Json.filter(Json.arr(db, "orders"), o -> memberId.equals(Json.str(o, "buyerId")));
        list.sort((a, b) -> Long.compare(Json.lng(b, "addTime"), Json.lng(a, "addTime")));
        return list;
    }

    /** 订单号 / 支付单号 / 订单 id 找该会员的订单 */
    static List<JsonObject> ordersByCode(JsonObject db, String memberId, String code) {
        return Json.filter(Json.arr(db, "orders"), o -> (memberId == null || memberId.equals(Json.str(o, "buyerId")))
                && !code.isEmpty() && (code.equals(Json.str(o, "orderSn")) || code.equals(Json.str(o, "paySn"))));
    }

    /** status 为空是全部，否则逗号隔开的状态；orderType 2（售后列表）只列有商品可申请售后的订单 */
    static Object orderlist(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        Set<String> states = new HashSet<>();
        for (String s : r.get("status", "").split(",")) {
            if (!s.trim().isEmpty()) {
                states.add(s.trim());
            }
        }
        boolean afterSale = "2".equals(r.get("orderType", "1"));
        JsonArray rows = new JsonArray();
        for (JsonObject o : memberOrders(db, Json.str(m, "memberId"))) {
            if (!states.isEmpty() && !states.contains(Json.str(o, "orderState"))) {
                continue;
            }
            if (afterSale && Json.num(o, "lockState") != 0) {
                continue;
            }
            rows.add(o.deepCopy());
        }
        return Json.page(rows, r.getInt("pageNo", 1), r.getInt("pageSize", 10));
    }

    static Object orderdetail(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String id = r.get("orderid", r.get("orderId", ""));
        JsonObject o = Json.find(Json.arr(db, "orders"), "orderId", id);
        if (o == null) {
            List<JsonObject> byCode = ordersByCode(db, null, id);
            o = byCode.isEmpty() ? null : byCode.get(0);
        }
        if (o == null || !Json.str(m, "memberId").equals(Json.str(o, "buyerId"))) {
            return Json.fail("订单不存在");
        }
        return Json.ok("成功", Json.list(o.deepCopy()));
    }

    static JsonObject ownOrderBySn(Request r, String sn) {
        JsonObject m = r.member();
        List<JsonObject> list = ordersByCode(db(r), Json.str(m, "memberId"), sn);
        for (JsonObject o : list) {
            if (sn.equals(Json.str(o, "orderSn"))) {
                return o;
            }
        }
        return null;
    }

    /** 取消待付款（10）或货到付款已提交（50）的订单：退回库存、优惠券和已抵扣的余额 */
    static Object cancleorder(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        JsonObject o = ownOrderBySn(r, r.get("ordersn", ""));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        String st = Json.str(o, "orderState");
        if (!"10".equals(st) && !"50".equals(st)) {
            return Json.fail("该订单当前状态不能取消");
        }
        for (JsonObject og : Json.filter(o.getAsJsonArray("orderGoodsList"), x -> true)) {
            JsonObject g = Model.goods(db, Json.str(og, "goodsId"));
            JsonObject sp = Model.spec(g, Json.str(og, "specId"));
            int num = Json.num(og, "goodsNum");
            if (sp != null) {
                sp.addProperty("specGoodsStorage", Json.num(sp, "specGoodsStorage") + num);
                sp.addProperty("specSalenum", Math.max(0, Json.num(sp, "specSalenum") - num));
                g.addProperty("salenum", Math.max(0, Json.num(g, "salenum") - num));
            }
        }
        for (String id : Json.str(o, "couponIds").split(",")) {
            JsonObject mc = Json.find(Json.arr(db, "memberCoupons"), "id", id);
            if (mc != null) {
                mc.addProperty("isUser", 0);
                mc.addProperty("orderId", "");
            }
        }
        double pd = Json.dbl(o, "predepositAmount");
        if (pd > 0) {
            m.addProperty("availablePredeposit", Json.money(Json.dbl(m, "availablePredeposit") + pd));
        }
        o.addProperty("orderState", "0");
        o.addProperty("finnshedTime", String.valueOf(Model.now()));
        return Json.ok("订单已取消");
    }

    /** 确认收货：已发货（30）变为已完成（40） */
    static Object finishorder(Request r) {
        JsonObject m = r.loggedIn();
        JsonObject o = ownOrderBySn(r, r.get("ordersn", ""));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        if (!"30".equals(Json.str(o, "orderState"))) {
            return Json.fail("该订单当前状态不能确认收货");
        }
        o.addProperty("orderState", "40");
        o.addProperty("finnshedTime", String.valueOf(Model.now()));
        return Json.ok("确认收货成功");
    }

    /** 支付结果页：支付单号（或订单号）下订单的总额与已付金额 */
    static Object getOrderPay(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String code = r.get("paySn", "");
        List<JsonObject> orders = ordersByCode(db, Json.str(m, "memberId"), code);
        JsonObject v = new JsonObject();
        if (orders.isEmpty()) {
            JsonObject rc = Json.find(Json.arr(db, "recharges"), "pdrSn", code);
            if (rc == null || !Json.str(m, "memberId").equals(Json.str(rc, "pdrMemberId"))) {
                return Json.fail("支付单不存在");
            }
            v.addProperty("paySn", code);
            v.addProperty("orderId", "");
            v.addProperty("orderTotalPrice", Json.str(rc, "pdrAmount"));
            v.addProperty("payAmount", "1".equals(Json.str(rc, "pdrPaymentState")) ? Json.str(rc, "pdrAmount") : "0.00");
            return Json.ok("成功", Json.list(v));
        }
        double total = 0;
        double paid = 0;
        for (JsonObject o : orders) {
            total += Json.dbl(o, "orderTotalPrice");
            paid += Json.dbl(o, "predepositAmount");
            if ("1".equals(Json.str(o, "paymentState"))) {
                paid += Json.dbl(o, "orderAmount");
            }
        }
        v.addProperty("paySn", Json.str(orders.get(0), "paySn"));
        v.addProperty("orderId", Json.str(orders.get(0), "orderId"));
        v.addProperty("orderTotalPrice", Model.price(total));
        v.addProperty("payAmount", Model.price(paid));
        return Json.ok("成功", Json.list(v));
    }

    // ================================================================ 支付签名（不重建真实的支付服务）

    /** 待付的金额与标题；code 可以是支付单号、订单号或充值单号。没有待付的返回 null */
    static String[] due(JsonObject db, JsonObject m, String code) {
        List<JsonObject> orders = Json.filter(Json.arr(db, "orders"), o -> Json.str(m, "memberId").equals(Json.str(o, "buyerId"))
                && !code.isEmpty() && (code.equals(Json.str(o, "paySn")) || code.equals(Json.str(o, "orderSn")))
                && "10".equals(Json.str(o, "orderState")));
        if (!orders.isEmpty()) {
            double sum = 0;
            for (JsonObject o : orders) {
                sum += Json.dbl(o, "orderAmount");
            }
            String title = Json.str(orders.get(0).getAsJsonArray("orderGoodsList").get(0).getAsJsonObject(), "goodsName");
            return new String[]{Model.price(sum), orders.size() > 1 ? title + "等" : title};
        }
        JsonObject rc = Json.find(Json.arr(db, "recharges"), "pdrSn", code);
        if (rc != null && Json.str(m, "memberId").equals(Json.str(rc, "pdrMemberId")) && "0".equals(Json.str(rc, "pdrPaymentState"))) {
            return new String[]{Json.str(rc, "pdrAmount"), "预存款充值"};
        }
        return null;
    }

    static void logPayRequest(JsonObject db, String channel, String code, String amount) {
        JsonObject p = new JsonObject();
        p.addProperty("channel", channel);
        p.addProperty("orderCode", code);
        p.addProperty("amount", amount);
        p.addProperty("createTime", Model.now());
        Json.arr(db, "payRequests").add(p);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Object wxpay(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String code = r.get("orderCode", "");
        String[] due = due(db, m, code);
        if (due == null) {
            return Json.fail("订单不存在或已支付");
        }
        JsonObject cfg = db.has("payConfig") ? db.getAsJsonObject("payConfig") : new JsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("appid", Json.str(cfg, "wxAppId"));
        d.addProperty("partnerid", Json.str(cfg, "wxPartnerId"));
        // In this stub the prepay id is built locally from a timestamp and an MD5 of the order
        // code and amount, unlike WeChat Pay, where the prepay id is returned by its unified order
        // API.
        d.addProperty("prepayid", "wx" + stamp() + md5(code + due[0]).substring(0, 18));
        d.addProperty("packageValue", "Sign=WXPay");
        d.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        d.addProperty("timestamp", String.valueOf(Model.now() / 1000));
        String text = "appid=" + Json.str(d, "appid") + "&noncestr=" + Json.str(d, "noncestr") + "&package=Sign=WXPay&partnerid="
                + Json.str(d, "partnerid") + "&prepayid=" + Json.str(d, "prepayid") + "&timestamp=" + Json.str(d, "timestamp")
                + "&key=" + Json.str(cfg, "wxPartnerId");
        // This stub signs with wxPartnerId as the key, unlike WeChat Pay, whose APP signing
        // appends the merchant's API key after "&key=" before taking the MD5.
        d.addProperty("sign", md5(text).toUpperCase(Locale.ROOT));
        logPayRequest(db, "wxpay", code, due[0]);
        return Json.ok("成功", d);
    }

    static Object alipay(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String code = r.get("orderCode", "");
        String[] due = due(db, m, code);
        if (due == null) {
            return Json.fail("订单不存在或已支付");
        }
        JsonObject cfg = db.has("payConfig") ? db.getAsJsonObject("payConfig") : new JsonObject();
        String info = "partner=\"" + Json.str(cfg, "alipayPartner") + "\"&seller_id=\"" + Json.str(cfg, "alipaySeller")
                + "\"&out_trade_no=\"" + code + "\"&subject=\"" + due[1] + "\"&body=\"" + due[1] + "\"&total_fee=\"" + due[0]
                + "\"&notify_url=\"" + Json.str(cfg, "notifyBase") + "alipay\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
        String signed = info + "&sign=\"" + md5(info + Json.str(cfg, "alipayPartner")) + "\"&sign_type=\"MD5\"";
        logPayRequest(db, "alipay", code, due[0]);
        JsonObject out = Json.ok("成功");
        out.addProperty("data", signed);
        return out;
    }

    static Object unionpay(Request r) {
        JsonObject db = db(r);
        JsonObject m = r.loggedIn();
        String code = r.get("orderCode", "");
        String[] due = due(db, m, code);
        if (due == null) {
            return Json.fail("订单不存在或已支付");
        }
        // In this stub the trade number "tn" is made locally from a timestamp and digits of an
        // MD5, unlike UnionPay, which issues the tn from its own consume request.
        String digits = new java.math.BigInteger(md5(code + due[0]), 16).toString().substring(0, 7);
        logPayRequest(db, "unionpay", code, due[0]);
        JsonObject out = Json.ok("成功");
        out.addProperty("tn", stamp() + digits);
        return out;
    }

    // ================================================================ 网页

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static ShopServer.Html page(String title, String body) {
        return new ShopServer.Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:0;padding:8px;color:#333}li{list-style:none;border-bottom:1px solid #eee;padding:8px 0}"
                + "ul{padding:0}.price{color:#e4393c}.old{color:#999;text-decoration:line-through;margin-left:6px}"
                + "a{color:#333;text-decoration:none}small{color:#999}</style></head><body><h3>" + esc(title) + "</h3>"
                + body + "</body></html>");
    }

    /** 团购（50）或限时抢购（60）的商品；链接带 "===specId,price,limit"，App 由此打开商品详情 */
    static Object activityPage(Request r, int type) {
        JsonObject db = db(r);
        StringBuilder sb = new StringBuilder();
        String title = type == 50 ? "团购" : "限时抢购";
        int n = 0;
        for (JsonObject a : Json.filter(Json.arr(db, "activities"), a -> Json.num(a, "activityType") == type && activityRunning(a))) {
            title = Json.str(a, "activityName");
            sb.append("<p><small>").append(esc(Json.str(a, "activityTypeName"))).append(" · 截止 ")
                    .append(Model.time(Json.lng(a, "endTime"))).append("</small></p><ul>");
            for (JsonObject item : Json.filter(a.getAsJsonArray("goods"), i -> true)) {
                JsonObject g = Model.goods(db, Json.str(item, "goodsId"));
                if (g == null || Json.num(g, "goodsShow") != 1) {
                    continue;
                }
                JsonObject sp = Model.spec(g, Json.str(item, "goodsSpecId"));
                String link = "goods===" + Json.str(sp, "goodsSpecId") + "," + Json.str(item, "price") + "," + Json.num(item, "limitStore");
                sb.append("<li><a href=\"").append(esc(link)).append("\">").append(esc(Json.str(g, "goodsName")))
                        .append("<br><span class=\"price\">¥").append(esc(Json.str(item, "price"))).append("</span><span class=\"old\">¥")
                        .append(esc(Json.str(sp, "specGoodsPrice"))).append("</span> <small>限购").append(Json.num(item, "limitStore"))
                        .append("件 · 已售").append(Json.num(item, "salenum")).append("</small></a></li>");
                n++;
            }
            sb.append("</ul>");
        }
        if (n == 0) {
            sb.append("<p>暂无活动商品</p>");
        }
        return page(title, sb.toString());
    }

    /** 圈子首页：审核通过的圈子与各自最新的帖子（circles、postings 由另一半的接口维护） */
    static Object circlePage(Request r) {
        JsonObject db = db(r);
        StringBuilder sb = new StringBuilder("<ul>");
        int n = 0;
        for (JsonObject c : Json.filter(Json.arr(db, "circles"), c -> "20".equals(Json.str(c, "auditStatus")) && Json.num(c, "isShow") == 1)) {
            String id = Json.str(c, "circleId");
            List<JsonObject> posts = Json.filter(Json.arr(db, "postings"), p -> id.equals(Json.str(p, "circleId")));
            posts.sort((x, y) -> Long.compare(Json.lng(y, "createTime"), Json.lng(x, "createTime")));
            sb.append("<li><b>").append(esc(Json.str(c, "circleName"))).append("</b> <small>").append(posts.size()).append("帖</small><br><small>")
                    .append(esc(Json.str(c, "circleDescription"))).append("</small>");
            for (int i = 0; i < posts.size() && i < 3; i++) {
                sb.append("<br>· ").append(esc(Json.str(posts.get(i), "postingsName")));
            }
            sb.append("</li>");
            n++;
        }
        sb.append("</ul>");
        if (n == 0) {
            sb.append("<p>暂无圈子</p>");
        }
        return page("圈子", sb.toString());
    }

    /** 资讯列表，新的在前（newsArticles 由另一半的接口维护） */
    static Object newsPage(Request r) {
        JsonObject db = db(r);
        List<JsonObject> list = Json.filter(Json.arr(db, "newsArticles"), a -> true);
        list.sort((x, y) -> Long.compare(Json.lng(y, "published"), Json.lng(x, "published")));
        StringBuilder sb = new StringBuilder("<ul>");
        for (JsonObject a : list) {
            sb.append("<li><b>").append(esc(Json.str(a, "title"))).append("</b><br><small>").append(esc(Json.str(a, "author")))
                    .append(" ").append(esc(Model.time(Json.lng(a, "published")))).append("</small><br>").append(esc(Json.str(a, "digest")))
                    .append("</li>");
        }
        sb.append("</ul>");
        if (list.isEmpty()) {
            sb.append("<p>暂无资讯</p>");
        }
        return page("资讯", sb.toString());
    }

    /** 分享出去的商品页 m/goods/&lt;specId&gt;.html */
    static Object goodsPage(Request r) {
        JsonObject db = db(r);
        String specId = r.path.substring("m/goods/".length()).replace(".html", "");
        JsonObject g = Model.goodsOfSpec(db, specId);
        if (g == null) {
            return page("商品不存在", "<p>商品不存在或已删除</p>");
        }
        JsonObject sp = Model.spec(g, specId);
        StringBuilder sb = new StringBuilder();
        sb.append("<p>").append(esc(Json.str(g, "goodsSubtitle"))).append("</p><p class=\"price\">¥")
                .append(esc(Json.str(sp, "specGoodsPrice"))).append("<span class=\"old\">¥").append(esc(Json.str(sp, "specMarketPrice")))
                .append("</span></p><p><small>").append(esc(Model.specInfo(g, sp).replace("&nbsp;", " "))).append(" · 已售")
                .append(Json.num(g, "salenum")).append(" · ").append(esc(Json.str(Model.store(db, Json.str(g, "storeId")), "storeName")))
                .append("</small></p>");
        if (Json.num(g, "goodsShow") != 1) {
            sb.append("<p>该商品已下架</p>");
        }
        sb.append(Json.str(g, "goodsDescription"));
        return page(Json.str(g, "goodsName"), sb.toString());
    }

    /** 商品详情页下方的图文详情（goods/api/bottemDetail?goodsId=） */
    static Object goodsBottomDetail(Request r) {
        JsonObject g = Model.goods(db(r), r.get("goodsId", ""));
        if (g == null) {
            return page("图文详情", "<p>商品不存在</p>");
        }
        StringBuilder sb = new StringBuilder(Json.str(g, "goodsDescription"));
        if (!Json.str(g, "goodsProperty").isEmpty()) {
            sb.append("<h4>规格参数</h4><ul>");
            for (String p : Json.str(g, "goodsProperty").split("；")) {
                sb.append("<li>").append(esc(p)).append("</li>");
            }
            sb.append("</ul>");
        }
        sb.append("<h4>售后保障</h4><p>").append(esc(Json.str(g, "afterSale"))).append("</p>");
        return page(Json.str(g, "goodsName"), sb.toString());
    }
}
