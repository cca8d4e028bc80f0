// Stand-in of the shop's backend (the real one can't be had): the after-sales endpoints under orderapi/
// (refund, return and exchange requests, their lists, details, parcel numbers and the exchange receipt).
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 售后。refunds：refundType "1" 仅退款 / "2" 退货退款；sellerState 1 待审核、2 同意、3 不同意；
 * refundState 1 处理中、2 待管理员处理、3 已完成；goodsState（退货）1 待买家发货、2 待商家收货、4 商家已收货。
 * barters：sellerState 10 待审核、20 不同意、30 同意；goodsState 1 待买家发货、2 买家已发货、3 商家已收货、
 * 4 商家已发出新货、5 买家已收货（完成）。每条记录的 logs 是它的进度。
 * 申请后订单商品的 isCustomer 置 1（审核中）。
 */
final class AfterSaleApi {
    private AfterSaleApi() {
    }

    static void register(ShopServer s) {
        s.route("orderapi/refundOrder", AfterSaleApi::refundOrder);
        s.route("orderapi/returnOrder", AfterSaleApi::returnOrder);
        s.route("orderapi/barterOrder", AfterSaleApi::barterOrder);
        s.route("orderapi/returnDelivery", AfterSaleApi::returnDelivery);
        s.route("orderapi/barterDelivery", AfterSaleApi::barterDelivery);
        s.route("orderapi/returnList", AfterSaleApi::returnList);
        s.route("orderapi/returnDetail", AfterSaleApi::returnDetail);
        s.route("orderapi/barterList", AfterSaleApi::barterList);
        s.route("orderapi/barterDetail", AfterSaleApi::barterDetail);
        s.route("orderapi/finishBarter", AfterSaleApi::finishBarter);
    }

    // ---------------------------------------------------------------- 共用

    private static String sn(String prefix, String id) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        f.setTimeZone(Model.ZONE);
        return prefix + f.format(new Date(Model.now())) + id;
    }

    private static void log(JsonObject record, String idKey, String stateKey, String state, String info, String operator) {
        if (!record.has("logs")) {
            record.add("logs", new JsonArray());
        }
        JsonArray logs = record.getAsJsonArray("logs");
        JsonObject l = new JsonObject();
        l.addProperty("id", Json.str(record, idKey) + "-" + (logs.size() + 1));
        l.addProperty(stateKey, state);
        l.addProperty("stateInfo", info);
        l.addProperty("operator", operator);
        l.addProperty("createTime", Model.now());
        logs.add(l);
    }

    /** 订单商品是否已有没被拒绝的售后申请 */
    private static boolean inService(JsonObject db, String orderId, String recId) {
        for (JsonObject r : Json.filter(Json.arr(db, "refunds"), r -> orderId.equals(Json.str(r, "orderId")))) {
            String g = "," + Json.str(r, "orderGoodsId") + ",";
            if ((g.equals(",,") || g.contains("," + recId + ",")) && Json.num(r, "sellerState") != 3) {
                return true;
            }
        }
        for (JsonObject b : Json.filter(Json.arr(db, "barters"), b -> orderId.equals(Json.str(b, "orderId")))) {
            if (recId.equals(Json.str(b, "orderGoodsId")) && Json.num(b, "sellerState") != 20) {
                return true;
            }
        }
        return false;
    }

    /** 请求中的订单（须属于该会员），没有为 null */
    private static JsonObject myOrder(JsonObject db, JsonObject me, Request req) {
        JsonObject o = Json.find(Json.arr(db, "orders"), "orderId", req.get("orderId", ""));
        return o != null && MoreApi.memberId(me).equals(Json.str(o, "buyerId")) ? o : null;
    }

    private static JsonObject line(JsonObject order, String recId) {
        return Json.find(order.getAsJsonArray("orderGoodsList"), "recId", recId);
    }

    private static List<JsonObject> lines(JsonObject order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : order.getAsJsonArray("orderGoodsList")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static JsonObject baseRecord(JsonObject me, JsonObject order, JsonObject line, Request req) {
        JsonObject r = new JsonObject();
        r.addProperty("buyerId", MoreApi.memberId(me));
        r.addProperty("buyerName", Json.str(me, "memberName"));
        r.addProperty("orderId", Json.str(order, "orderId"));
        r.addProperty("orderSn", Json.str(order, "orderSn"));
        r.addProperty("storeId", Json.str(order, "storeId"));
        r.addProperty("storeName", Json.str(order, "storeName"));
        r.addProperty("orderGoodsId", Json.str(line, "recId"));
        r.addProperty("goodsId", Json.str(line, "goodsId"));
        r.addProperty("goodsName", Json.str(line, "goodsName"));
        r.addProperty("goodsImage", Json.str(line, "goodsImage"));
        r.addProperty("orderGoodsType", "1");
        r.addProperty("buyerMessage", req.get("buyerMessage", ""));
        r.addProperty("sellerMessage", "");
        r.addProperty("reasonId", "");
        r.addProperty("reasonInfo", "");
        r.addProperty("picInfo", req.get("imgUrl", ""));
        r.addProperty("createTime", Model.now());
        return r;
    }

    /** 可退（换）的件数：请求的 goodsNum，须在 1 与购买数之间；不合法时为 0 */
    private static int count(Request req, JsonObject line) {
        int n = req.getInt("goodsNum", 0);
        return n >= 1 && n <= Json.num(line, "goodsNum") ? n : 0;
    }

    /** RejectGoods / RejectDetails 形状 */
    private static JsonObject refundView(JsonObject r, boolean withLogs) {
        JsonObject o = r.deepCopy();
        o.remove("logs");
        o.addProperty("createTime", Json.str(r, "createTime"));
        o.addProperty("createTimeStr", Model.time(Json.lng(r, "createTime")));
        if (withLogs) {
            JsonArray logs = new JsonArray();
            if (r.has("logs")) {
                for (JsonElement e : r.getAsJsonArray("logs")) {
                    JsonObject l = e.getAsJsonObject();
                    JsonObject v = new JsonObject();
                    v.addProperty("id", Json.str(l, "id"));
                    v.addProperty("returnId", Json.str(r, "refundId"));
                    v.addProperty("returnState", Json.num(l, "returnState"));
                    v.addProperty("stateInfo", Json.str(l, "stateInfo"));
                    v.addProperty("operator", Json.str(l, "operator"));
                    v.addProperty("createTime", Json.str(l, "createTime"));
                    v.addProperty("createTimeStr", Model.time(Json.lng(l, "createTime")));
                    logs.add(v);
                }
            }
            o.add("returnLogList", logs);
        }
        return o;
    }

    /** ChangeGoods / ChangeGoodsDetail 形状 */
    private static JsonObject barterView(JsonObject b, boolean withLogs) {
        JsonObject o = b.deepCopy();
        o.remove("logs");
        o.addProperty("createTime", Json.lng(b, "createTime"));
        o.addProperty("createTimeStr", Model.time(Json.lng(b, "createTime")));
        if (withLogs) {
            JsonArray logs = new JsonArray();
            if (b.has("logs")) {
                for (JsonElement e : b.getAsJsonArray("logs")) {
                    JsonObject l = e.getAsJsonObject();
                    JsonObject v = new JsonObject();
                    v.addProperty("id", Json.str(l, "id"));
                    v.addProperty("barterId", Json.str(b, "barterId"));
                    v.addProperty("changeState", Json.str(l, "changeState"));
                    v.addProperty("barterState", Json.str(l, "changeState"));
                    v.addProperty("stateInfo", Json.str(l, "stateInfo"));
                    v.addProperty("operator", Json.str(l, "operator"));
                    v.addProperty("createTime", Json.str(l, "createTime"));
                    v.addProperty("createTimeStr", Model.time(Json.lng(l, "createTime")));
                    logs.add(v);
                }
            }
            o.add("shopBarterLogList", logs);
        }
        return o;
    }

    private static List<JsonObject> mine(JsonObject db, String key, JsonObject me) {
        String mid = MoreApi.memberId(me);
        List<JsonObject> list = Json.filter(Json.arr(db, key), r -> mid.equals(Json.str(r, "buyerId")));
        MoreApi.newestFirst(list, "createTime");
        return list;
    }

    private static JsonObject myRecord(JsonObject db, String key, String idKey, String id, JsonObject me) {
        JsonObject r = Json.find(Json.arr(db, key), idKey, id);
        return r != null && MoreApi.memberId(me).equals(Json.str(r, "buyerId")) ? r : null;
    }

    // ---------------------------------------------------------------- 申请

    /**
     * 申请退款：已付款（20、30、40）的订单；带 orderGoodsId（可用逗号分隔几件）时退这些商品（refundAmount
     * 不超过它们的实付），不带时整单退款（不超过订单金额）。
     */
    static Object refundOrder(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject order = myOrder(db, me, req);
        if (order == null) {
            return Json.fail("订单不存在");
        }
        String state = Json.str(order, "orderState");
        if (!"20".equals(state) && !"30".equals(state) && !"40".equals(state)) {
            return Json.fail("该订单不能申请退款");
        }
        String orderId = Json.str(order, "orderId");
        String recId = req.get("orderGoodsId", "");
        List<JsonObject> goods = new ArrayList<>();
        double max;
        if (recId.isEmpty()) {
            goods.addAll(lines(order));
            max = Json.dbl(order, "orderAmount");
        } else {
            max = 0;
            for (String one : recId.split(",")) {
                JsonObject line = line(order, one.trim());
                if (line == null) {
                    return Json.fail("订单商品不存在");
                }
                goods.add(line);
                max += Json.dbl(line, "goodsPayPrice");
            }
        }
        for (JsonObject g : goods) {
            if (inService(db, orderId, Json.str(g, "recId"))) {
                return Json.fail("该商品已申请过售后");
            }
        }
        String amountText = req.get("refundAmount", "");
        double amount;
        try {
            amount = amountText.isEmpty() ? max : Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (amount <= 0 || amount > max + 0.001) {
            return Json.fail("退款金额不正确");
        }
        JsonObject first = goods.get(0);
        JsonObject r = baseRecord(me, order, first, req);
        int num = 0;
        for (JsonObject g : goods) {
            num += Json.num(g, "goodsNum");
        }
        if (goods.size() > 1 || recId.isEmpty()) {
            r.addProperty("orderGoodsId", recId);
            if (goods.size() > 1) {
                r.addProperty("goodsName", Json.str(first, "goodsName") + " 等" + goods.size() + "件商品");
            }
        }
        String id = Json.nextId(db, "refund");
        r.addProperty("refundId", id);
        r.addProperty("refundSn", sn("R", id));
        r.addProperty("refundType", "1");
        r.addProperty("returnType", "1");
        r.addProperty("goodsNum", String.valueOf(num));
        r.addProperty("refundAmount", Model.price(amount));
        r.addProperty("refundState", 1);
        r.addProperty("sellerState", 1);
        r.addProperty("goodsState", 0);
        r.addProperty("orderLock", 2);
        r.addProperty("commisRate", "0");
        r.addProperty("expressId", "");
        log(r, "refundId", "returnState", "1", "买家申请退款，等待商家处理", "买家");
        Json.arr(db, "refunds").add(r);
        for (JsonObject g : goods) {
            g.addProperty("isCustomer", 1);
        }
        return Json.ok("退款申请已提交，请等待商家处理", Json.list(refundView(r, false)));
    }

    /** 退货、换货共用的检查：已登录、已完成（40）订单中未在售后的一件商品、数量正确 */
    private static final class Claim {
        JsonObject me, db, order, line;
        int n;
        JsonObject refusal;

        static Claim of(Request req, String kind) {
            Claim c = new Claim();
            c.me = req.loggedIn();
            c.db = MoreApi.db(req);
            c.order = myOrder(c.db, c.me, req);
            if (c.order == null) {
                c.refusal = Json.fail("订单不存在");
            } else if (!"40".equals(Json.str(c.order, "orderState"))) {
                c.refusal = Json.fail("订单完成后才能" + kind);
            } else if ((c.line = line(c.order, req.get("orderGoodsId", ""))) == null) {
                c.refusal = Json.fail("订单商品不存在");
            } else if (inService(c.db, Json.str(c.order, "orderId"), Json.str(c.line, "recId"))) {
                c.refusal = Json.fail("该商品已申请过售后");
            } else if ((c.n = count(req, c.line)) == 0) {
                c.refusal = Json.fail(kind + "数量不正确");
            }
            return c;
        }
    }

    /** 申请退货：已完成（40）订单中的一件商品，退 goodsNum 件，按实付单价退款 */
    static Object returnOrder(Request req) {
        Claim c = Claim.of(req, "退货");
        if (c.refusal != null) {
            return c.refusal;
        }
        JsonObject me = c.me, db = c.db, order = c.order, line = c.line;
        int n = c.n;
        JsonObject r = baseRecord(me, order, line, req);
        String id = Json.nextId(db, "refund");
        r.addProperty("refundId", id);
        r.addProperty("refundSn", sn("R", id));
        r.addProperty("refundType", "2");
        r.addProperty("returnType", "2");
        r.addProperty("goodsNum", String.valueOf(n));
        r.addProperty("refundAmount", Model.price(Json.dbl(line, "goodsPayPrice") / Json.num(line, "goodsNum") * n));
        r.addProperty("refundState", 1);
        r.addProperty("sellerState", 1);
        r.addProperty("goodsState", 1);
        r.addProperty("orderLock", 2);
        r.addProperty("commisRate", "0");
        r.addProperty("expressId", "");
        log(r, "refundId", "returnState", "1", "买家申请退货，等待商家处理", "买家");
        Json.arr(db, "refunds").add(r);
        line.addProperty("isCustomer", 1);
        return Json.ok("退货申请已提交，请等待商家处理", Json.list(refundView(r, false)));
    }

    /** 申请换货：已完成（40）订单中的一件商品，换 goodsNum 件 */
    static Object barterOrder(Request req) {
        Claim c = Claim.of(req, "换货");
        if (c.refusal != null) {
            return c.refusal;
        }
        JsonObject me = c.me, db = c.db, order = c.order, line = c.line;
        int n = c.n;
        JsonObject b = baseRecord(me, order, line, req);
        b.addProperty("orderGoodsType", 1);
        String id = Json.nextId(db, "barter");
        b.addProperty("barterId", id);
        b.addProperty("barterSn", sn("B", id));
        b.addProperty("goodsNum", n);
        b.addProperty("goodsState", 1);
        b.addProperty("sellerState", 10);
        b.addProperty("orderLock", 1);
        b.addProperty("buyerExpressId", "");
        b.addProperty("sellerExpressId", "");
        log(b, "barterId", "changeState", "10", "买家申请换货，等待商家处理", "买家");
        Json.arr(db, "barters").add(b);
        line.addProperty("isCustomer", 1);
        return Json.ok("换货申请已提交，请等待商家处理", Json.list(barterView(b, false)));
    }

    // ---------------------------------------------------------------- 寄回与收货

    /** 退货寄回：商家已同意（sellerState 2）且待买家发货（goodsState 1）时 */
    static Object returnDelivery(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject r = myRecord(db, "refunds", "refundId", req.get("refundId", ""), me);
        if (r == null) {
            return Json.fail("退货单不存在");
        }
        String company = req.get("expressName", "");
        String no = req.get("invoiceNo", "");
        if (company.isEmpty() || no.isEmpty()) {
            return Json.fail("请填写物流公司与运单号");
        }
        if (!"2".equals(Json.str(r, "returnType")) || Json.num(r, "sellerState") != 2 || Json.num(r, "goodsState") != 1) {
            return Json.fail("当前状态不能填写物流单号");
        }
        r.addProperty("goodsState", 2);
        r.addProperty("expressName", company);
        r.addProperty("invoiceNo", no);
        r.addProperty("expressId", company);
        log(r, "refundId", "returnState", "2", "买家已寄回商品，物流公司：" + company + "，运单号：" + no, "买家");
        return Json.ok("提交成功");
    }

    /** 换货寄回：商家已同意（sellerState 30）且待买家发货（goodsState 1）时 */
    static Object barterDelivery(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject b = myRecord(db, "barters", "barterId", req.get("barterId", ""), me);
        if (b == null) {
            return Json.fail("换货单不存在");
        }
        String company = req.get("expressName", "");
        String no = req.get("invoiceNo", "");
        if (company.isEmpty() || no.isEmpty()) {
            return Json.fail("请填写物流公司与运单号");
        }
        if (Json.num(b, "sellerState") != 30 || Json.num(b, "goodsState") != 1) {
            return Json.fail("当前状态不能填写物流单号");
        }
        b.addProperty("goodsState", 2);
        b.addProperty("buyerExpressId", company);
        b.addProperty("expressName", company);
        b.addProperty("invoiceNo", no);
        log(b, "barterId", "changeState", "2", "买家已寄回商品，物流公司：" + company + "，运单号：" + no, "买家");
        return Json.ok("提交成功");
    }

    /** 换货确认收货：商家已发出新货（goodsState 4）时，换货完成 */
    static Object finishBarter(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject b = myRecord(db, "barters", "barterId", req.get("barterId", ""), me);
        if (b == null) {
            return Json.fail("换货单不存在");
        }
        if (Json.num(b, "goodsState") != 4) {
            return Json.fail("商家还未发出换货商品");
        }
        b.addProperty("goodsState", 5);
        b.addProperty("orderLock", 2);
        log(b, "barterId", "changeState", "5", "买家已确认收货，换货完成", "买家");
        return Json.ok("确认收货成功");
    }

    // ---------------------------------------------------------------- 列表与详情

    static Object returnList(Request req) {
        JsonObject me = req.loggedIn();
        JsonArray rows = new JsonArray();
        for (JsonObject r : mine(MoreApi.db(req), "refunds", me)) {
            rows.add(refundView(r, false));
        }
        return Json.page(rows, MoreApi.pageNo(req), MoreApi.pageSize(req, 10));
    }

    static Object returnDetail(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject r = myRecord(MoreApi.db(req), "refunds", "refundId", req.get("refundId", ""), me);
        if (r == null) {
            return Json.fail("退款单不存在");
        }
        return Json.ok("成功", Json.list(refundView(r, true)));
    }

    static Object barterList(Request req) {
        JsonObject me = req.loggedIn();
        JsonArray rows = new JsonArray();
        for (JsonObject b : mine(MoreApi.db(req), "barters", me)) {
            rows.add(barterView(b, false));
        }
        return Json.page(rows, MoreApi.pageNo(req), MoreApi.pageSize(req, 15));
    }

    static Object barterDetail(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject b = myRecord(MoreApi.db(req), "barters", "barterId", req.get("barterId", ""), me);
        if (b == null) {
            return Json.fail("换货单不存在");
        }
        return Json.ok("成功", Json.list(barterView(b, true)));
    }
}
