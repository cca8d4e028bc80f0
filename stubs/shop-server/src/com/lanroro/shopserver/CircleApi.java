// Stand-in of the shop's backend (the real one can't be had): the community ("circle") endpoints,
// circleApi/*, working on the circles, posts, likes, follows and comments held in memory.
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 圈子、帖子、点赞、关注、评论与回复。
 * 数据：circleTypes、circles（auditStatus "10" 审核中 / "20" 通过 / "30" 未通过）、circleFollows、
 * postings、postingLikes、postingComments（commentType 2 为帖子评论；3 为回复，parentId 指向所回复的评论）。
 */
final class CircleApi {
    private CircleApi() {
    }

    static void register(ShopServer s) {
        s.route("circleApi/postingSearch", CircleApi::postingSearch);
        s.route("circleApi/postingsList", CircleApi::postingsList);
        s.route("circleApi/selectFavorites", CircleApi::selectFavorites);
        s.route("circleApi/clickGoods", CircleApi::clickGoods);
        s.route("circleApi/saveComments", CircleApi::saveComments);
        s.route("circleApi/delete", CircleApi::delete);
        s.route("circleApi/myCircle", CircleApi::myCircle);
        s.route("circleApi/circleSearch", CircleApi::circleSearch);
        s.route("circleApi/addcircle", CircleApi::addcircle);
        s.route("circleApi/postingsSave", CircleApi::postingsSave);
        s.route("circleApi/circleType", CircleApi::circleType);
        s.route("circleApi/circleDetail", CircleApi::circleDetail);
        s.route("circleApi/findCommentsList", CircleApi::findCommentsList);
        s.route("circleApi/findReplysList", CircleApi::findReplysList);
        s.route("circleApi/saveReply", CircleApi::saveReply);
        s.route("circleApi/postingsDetail", CircleApi::postingsDetail);
        s.route("circleApi/circleFavorites", CircleApi::circleFavorites);
    }

    // ---------------------------------------------------------------- 查找与统计

    private static JsonObject circle(JsonObject db, String circleId) {
        return Json.find(Json.arr(db, "circles"), "circleId", circleId);
    }

    private static JsonObject posting(JsonObject db, String postingsId) {
        return Json.find(Json.arr(db, "postings"), "postingsId", postingsId);
    }

    /** 审核通过且显示的圈子（热门、搜索里能看到的） */
    private static boolean visible(JsonObject c) {
        return "20".equals(Json.str(c, "auditStatus")) && Json.num(c, "isShow") == 1;
    }

    private static int followers(JsonObject db, String circleId) {
        return Json.filter(Json.arr(db, "circleFollows"), f -> circleId.equals(Json.str(f, "circleId"))).size();
    }

    private static boolean follows(JsonObject db, JsonObject member, String circleId) {
        if (member == null) {
            return false;
        }
        String mid = MoreApi.memberId(member);
        return !Json.filter(Json.arr(db, "circleFollows"),
                f -> circleId.equals(Json.str(f, "circleId")) && mid.equals(Json.str(f, "memberId"))).isEmpty();
    }

    private static List<JsonObject> postsOf(JsonObject db, String circleId) {
        List<JsonObject> list = Json.filter(Json.arr(db, "postings"), p -> circleId.equals(Json.str(p, "circleId")));
        MoreApi.newestFirst(list, "createTime");
        return list;
    }

    private static int likes(JsonObject db, String postingsId) {
        return Json.filter(Json.arr(db, "postingLikes"), l -> postingsId.equals(Json.str(l, "postingsId"))).size();
    }

    private static boolean liked(JsonObject db, JsonObject member, String postingsId) {
        if (member == null) {
            return false;
        }
        String mid = MoreApi.memberId(member);
        return !Json.filter(Json.arr(db, "postingLikes"),
                l -> postingsId.equals(Json.str(l, "postingsId")) && mid.equals(Json.str(l, "memberId"))).isEmpty();
    }

    /** 帖子的全部评论与回复 */
    private static List<JsonObject> commentsOf(JsonObject db, String postingsId) {
        return Json.filter(Json.arr(db, "postingComments"), c -> postingsId.equals(Json.str(c, "postingsId")));
    }

    /** 帖子的评论（不含回复），按楼层 */
    private static List<JsonObject> topComments(JsonObject db, String postingsId) {
        List<JsonObject> list = Json.filter(Json.arr(db, "postingComments"),
                c -> postingsId.equals(Json.str(c, "postingsId")) && Json.num(c, "commentType") == 2);
        list.sort((a, b) -> Json.num(a, "commentFloor") - Json.num(b, "commentFloor"));
        return list;
    }

    /** 一条评论下的回复，从早到晚 */
    private static List<JsonObject> replies(JsonObject db, String commentId) {
        List<JsonObject> list = Json.filter(Json.arr(db, "postingComments"),
                c -> commentId.equals(Json.str(c, "parentId")) && Json.num(c, "commentType") == 3);
        list.sort((a, b) -> Long.compare(Json.lng(a, "createTime"), Json.lng(b, "createTime")));
        return list;
    }

    /** 热度：点赞 + 评论 + 点击 */
    private static long heat(JsonObject db, JsonObject p) {
        String id = Json.str(p, "postingsId");
        return likes(db, id) + commentsOf(db, id).size() + Json.lng(p, "clickNum");
    }

    // ---------------------------------------------------------------- 视图

    /** Circle 形状 */
    private static JsonObject circleView(JsonObject db, JsonObject c, JsonObject member) {
        String id = Json.str(c, "circleId");
        List<JsonObject> posts = postsOf(db, id);
        JsonObject type = Json.find(Json.arr(db, "circleTypes"), "circleClassId", Json.str(c, "circleClassId"));
        JsonObject o = new JsonObject();
        o.addProperty("circleId", id);
        o.addProperty("circleName", Json.str(c, "circleName"));
        o.addProperty("circleDescription", Json.str(c, "circleDescription"));
        o.addProperty("circlePhoto", Json.str(c, "circlePhoto"));
        o.addProperty("concerns", String.valueOf(followers(db, id)));
        o.addProperty("postingsNum", posts.size());
        // 最新一帖
        o.addProperty("postingsName", posts.isEmpty() ? "" : Json.str(posts.get(0), "postingsName"));
        o.addProperty("postingsId", posts.isEmpty() ? "" : Json.str(posts.get(0), "postingsId"));
        o.addProperty("circleClassId", Json.str(c, "circleClassId"));
        o.addProperty("circleClassName", Json.str(type, "circleClassName"));
        o.addProperty("isShow", Json.num(c, "isShow"));
        o.addProperty("createAuthor", Json.str(c, "createAuthor"));
        o.addProperty("createTime", Json.str(c, "createTime"));
        o.addProperty("createTimeStr", Model.time(Json.lng(c, "createTime")));
        o.addProperty("updateTimeStr", Model.time(Math.max(Json.lng(c, "createTime"),
                posts.isEmpty() ? 0 : Json.lng(posts.get(0), "createTime"))));
        o.addProperty("isFavorites", follows(db, member, id) ? 1 : 0);
        o.addProperty("auditStatus", Json.str(c, "auditStatus"));
        return o;
    }

    /** Hotpostings 形状 */
    private static JsonObject postView(JsonObject db, JsonObject p) {
        String id = Json.str(p, "postingsId");
        JsonObject author = MoreApi.member(db, Json.str(p, "memberId"));
        JsonObject c = circle(db, Json.str(p, "circleId"));
        long created = Json.lng(p, "createTime");
        long updated = Math.max(created, Json.lng(p, "updateTime"));
        JsonObject o = new JsonObject();
        o.addProperty("postingsId", id);
        o.addProperty("postingsName", Json.str(p, "postingsName"));
        o.addProperty("postingsContent", Json.str(p, "postingsContent"));
        o.addProperty("circleId", Json.str(p, "circleId"));
        o.addProperty("circleName", Json.str(c, "circleName"));
        o.addProperty("circlePhoto", Json.str(c, "circlePhoto"));
        o.addProperty("createAuthor", Json.str(p, "memberId"));
        o.addProperty("updateAuthor", Json.str(p, "memberId"));
        o.addProperty("memberName", Json.str(author, "memberName"));
        o.addProperty("memberImg", Json.str(author, "memberAvatar"));
        o.addProperty("commentsNum", commentsOf(db, id).size());
        o.addProperty("riokin", likes(db, id));
        o.addProperty("createTime", created);
        o.addProperty("createTimeStr", Model.time(created));
        o.addProperty("updateTime", String.valueOf(updated));
        o.addProperty("updateTimeStr", Model.time(updated));
        return o;
    }

    /** PostComments 形状（回复；CommMore 与 CircleComment 在其上加楼层与回复） */
    private static JsonObject commentView(JsonObject db, JsonObject c) {
        JsonObject m = MoreApi.member(db, Json.str(c, "memberId"));
        JsonObject o = new JsonObject();
        o.addProperty("commentId", Json.str(c, "commentId"));
        o.addProperty("memberId", Json.str(c, "memberId"));
        o.addProperty("postingsId", Json.str(c, "postingsId"));
        o.addProperty("commentType", Json.num(c, "commentType"));
        o.addProperty("createTime", Json.lng(c, "createTime"));
        o.addProperty("comments", Json.str(c, "comments"));
        o.addProperty("memberTruename", MoreApi.truename(m));
        o.addProperty("memberAvatar", Json.str(m, "memberAvatar"));
        o.addProperty("createTimeStr", Model.time(Json.lng(c, "createTime")));
        return o;
    }

    /** 评论连同它的回复（postCommentsVos 总是一个数组） */
    private static JsonObject commentWithReplies(JsonObject db, JsonObject c) {
        JsonObject o = commentView(db, c);
        o.addProperty("commentFloor", Json.num(c, "commentFloor"));
        JsonArray rs = new JsonArray();
        for (JsonObject r : replies(db, Json.str(c, "commentId"))) {
            rs.add(commentView(db, r));
        }
        o.add("postCommentsVos", rs);
        return o;
    }

    private static JsonArray postViews(JsonObject db, List<JsonObject> posts) {
        JsonArray a = new JsonArray();
        for (JsonObject p : posts) {
            a.add(postView(db, p));
        }
        return a;
    }

    private static List<JsonObject> hottestPosts(JsonObject db) {
        List<JsonObject> list = Json.filter(Json.arr(db, "postings"), p -> {
            JsonObject c = circle(db, Json.str(p, "circleId"));
            return c != null && visible(c);
        });
        list.sort((a, b) -> {
            int h = Long.compare(heat(db, b), heat(db, a));
            return h != 0 ? h : Long.compare(Json.lng(b, "createTime"), Json.lng(a, "createTime"));
        });
        return list;
    }

    // ---------------------------------------------------------------- 帖子

    /** 帖子搜索：keyword（标题或正文）、circleId 可选；不带关键字时为热帖，按热度排 */
    static Object postingSearch(Request req) {
        JsonObject db = MoreApi.db(req);
        String keyword = req.get("keyword", "");
        String circleId = req.get("circleId", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : hottestPosts(db)) {
            if ((circleId.isEmpty() || circleId.equals(Json.str(p, "circleId")))
                    && (MoreApi.contains(Json.str(p, "postingsName"), keyword)
                    || MoreApi.contains(Json.str(p, "postingsContent"), keyword))) {
                list.add(p);
            }
        }
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        return MoreApi.paged("成功", postViews(db, MoreApi.slice(list, pageNo, pageSize)), list.size(), pageNo, pageSize);
    }

    /** 我的帖子（memberId 给出时为该会员的帖子），从新到旧 */
    static Object postingsList(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject me = req.member();
        String mid = req.get("memberId", me == null ? "" : MoreApi.memberId(me));
        if (mid.isEmpty()) {
            return Json.needLogin();
        }
        String circleId = req.get("circleId", "");
        List<JsonObject> list = Json.filter(Json.arr(db, "postings"), p -> mid.equals(Json.str(p, "memberId"))
                && (circleId.isEmpty() || circleId.equals(Json.str(p, "circleId"))));
        MoreApi.newestFirst(list, "createTime");
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        JsonObject data = new JsonObject();
        data.add("postingsVoList", postViews(db, MoreApi.slice(list, pageNo, pageSize)));
        return MoreApi.paged("成功", data, list.size(), pageNo, pageSize);
    }

    /** 点赞 / 取消点赞 */
    static Object selectFavorites(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject p = posting(db, req.get("postingsId", ""));
        if (p == null) {
            return Json.fail("帖子不存在");
        }
        return Json.ok(toggle(db, "postingLikes", "postingsId", Json.str(p, "postingsId"), me) ? "点赞成功" : "已取消点赞");
    }

    /** 会员在 table 里对 key = id 的一条：有就删掉（返回 false），没有就加上（返回 true） */
    private static boolean toggle(JsonObject db, String table, String key, String id, JsonObject me) {
        String mid = MoreApi.memberId(me);
        JsonArray rows = Json.arr(db, table);
        boolean had = false;
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject r = rows.get(i).getAsJsonObject();
            if (id.equals(Json.str(r, key)) && mid.equals(Json.str(r, "memberId"))) {
                rows.remove(i);
                had = true;
            }
        }
        if (had) {
            return false;
        }
        JsonObject r = new JsonObject();
        r.addProperty(key, id);
        r.addProperty("memberId", mid);
        r.addProperty("createTime", Model.now());
        rows.add(r);
        return true;
    }

    /** 帖子被打开一次 */
    static Object clickGoods(Request req) {
        JsonObject p = posting(MoreApi.db(req), req.get("postingsId", ""));
        if (p == null) {
            return Json.fail("帖子不存在");
        }
        p.addProperty("clickNum", Json.lng(p, "clickNum") + 1);
        return Json.ok("成功");
    }

    /** 删除自己的帖子，连同它的评论与点赞 */
    static Object delete(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject p = posting(db, req.get("postingsId", ""));
        if (p == null) {
            return Json.fail("帖子不存在");
        }
        if (!MoreApi.memberId(me).equals(Json.str(p, "memberId"))) {
            return Json.fail("只能删除自己发布的帖子");
        }
        String id = Json.str(p, "postingsId");
        Json.remove(Json.arr(db, "postings"), "postingsId", id);
        Json.remove(Json.arr(db, "postingComments"), "postingsId", id);
        Json.remove(Json.arr(db, "postingLikes"), "postingsId", id);
        return Json.ok("删除成功");
    }

    /** 发帖：圈子须审核通过 */
    static Object postingsSave(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject c = circle(db, req.get("circleId", ""));
        if (c == null) {
            return Json.fail("圈子不存在");
        }
        String audit = Json.str(c, "auditStatus");
        if ("10".equals(audit)) {
            return Json.fail("圈子正在审核中，暂不能发帖");
        }
        if (!"20".equals(audit)) {
            return Json.fail("圈子审核未通过，不能发帖");
        }
        String name = req.get("postingsName", "");
        String content = req.get("postingsContent", "");
        if (name.isEmpty()) {
            return Json.fail("请输入帖子标题");
        }
        if (content.isEmpty()) {
            return Json.fail("请输入帖子内容");
        }
        JsonArray goodsIds = new JsonArray();
        for (String g : req.get("goodsIds", "").split(",")) {
            if (!g.trim().isEmpty() && Model.goods(db, g.trim()) != null) {
                goodsIds.add(g.trim());
            }
        }
        long now = Model.now();
        JsonObject p = new JsonObject();
        p.addProperty("postingsId", Json.nextId(db, "posting"));
        p.addProperty("circleId", Json.str(c, "circleId"));
        p.addProperty("memberId", MoreApi.memberId(me));
        p.addProperty("postingsName", name);
        p.addProperty("postingsContent", content);
        p.addProperty("createTime", now);
        p.addProperty("updateTime", now);
        p.addProperty("clickNum", 0);
        p.add("goodsIds", goodsIds);
        Json.arr(db, "postings").add(p);
        return Json.ok("发布成功");
    }

    /** 帖子详情：帖子、所带商品与店铺、圈子、全部评论（带回复）、我是否点过赞（selectType） */
    static Object postingsDetail(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject p = posting(db, req.get("postingsId", ""));
        if (p == null) {
            return Json.fail("帖子不存在");
        }
        JsonObject me = req.member();
        String id = Json.str(p, "postingsId");
        JsonArray goods = new JsonArray();
        JsonArray stores = new JsonArray();
        Set<String> storeIds = new LinkedHashSet<>();
        if (p.has("goodsIds")) {
            for (JsonElement e : p.getAsJsonArray("goodsIds")) {
                JsonObject g = Model.goods(db, e.getAsString());
                if (g != null) {
                    goods.add(Model.goodsCard(db, g));
                    storeIds.add(Json.str(g, "storeId"));
                }
            }
        }
        for (String sid : storeIds) {
            JsonObject s = Model.store(db, sid);
            if (s != null) {
                stores.add(StoreApi.storeView(db, s, me));
            }
        }
        JsonArray comments = new JsonArray();
        for (JsonObject c : topComments(db, id)) {
            comments.add(commentWithReplies(db, c));
        }
        JsonObject c = circle(db, Json.str(p, "circleId"));
        JsonObject entity = new JsonObject();
        entity.add("postings", postView(db, p));
        entity.add("goodsList", goods);
        entity.add("storeList", stores);
        entity.add("circle", c == null ? null : circleView(db, c, me));
        entity.add("commentsList", comments);
        entity.addProperty("selectType", liked(db, me, id) ? 1 : 0);
        return Json.ok("成功", Json.list(entity));
    }

    // ---------------------------------------------------------------- 评论与回复

    static Object saveComments(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject p = posting(db, req.get("postingsId", ""));
        if (p == null) {
            return Json.fail("帖子不存在");
        }
        String text = MoreApi.field(req, "comments", "content", "commentContent");
        if (text.isEmpty()) {
            return Json.fail("请输入评论内容");
        }
        String id = Json.str(p, "postingsId");
        long now = Model.now();
        JsonObject c = new JsonObject();
        c.addProperty("commentId", Json.nextId(db, "postingComment"));
        c.addProperty("postingsId", id);
        c.addProperty("memberId", MoreApi.memberId(me));
        c.addProperty("comments", text);
        c.addProperty("commentType", 2);
        c.addProperty("commentFloor", topComments(db, id).size() + 1);
        c.addProperty("parentId", "");
        c.addProperty("createTime", now);
        Json.arr(db, "postingComments").add(c);
        p.addProperty("updateTime", now);
        return Json.ok("评论成功");
    }

    /** 回复一条评论（回复一条回复时，挂到它所属的评论下） */
    static Object saveReply(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject target = Json.find(Json.arr(db, "postingComments"), "commentId", req.get("commentId", ""));
        if (target == null) {
            return Json.fail("评论不存在");
        }
        if (Json.num(target, "commentType") == 3) {
            target = Json.find(Json.arr(db, "postingComments"), "commentId", Json.str(target, "parentId"));
            if (target == null) {
                return Json.fail("评论不存在");
            }
        }
        String text = MoreApi.field(req, "comments", "content", "replyContent", "commentContent");
        if (text.isEmpty()) {
            return Json.fail("请输入回复内容");
        }
        long now = Model.now();
        JsonObject r = new JsonObject();
        r.addProperty("commentId", Json.nextId(db, "postingComment"));
        r.addProperty("postingsId", Json.str(target, "postingsId"));
        r.addProperty("memberId", MoreApi.memberId(me));
        r.addProperty("comments", text);
        r.addProperty("commentType", 3);
        r.addProperty("commentFloor", 0);
        r.addProperty("parentId", Json.str(target, "commentId"));
        r.addProperty("createTime", now);
        Json.arr(db, "postingComments").add(r);
        JsonObject p = posting(db, Json.str(target, "postingsId"));
        if (p != null) {
            p.addProperty("updateTime", now);
        }
        return Json.ok("回复成功");
    }

    /** 帖子的评论，按楼层分页，每条带它的回复 */
    static Object findCommentsList(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject p = posting(db, req.get("postingsId", ""));
        if (p == null) {
            return Json.fail("帖子不存在");
        }
        List<JsonObject> all = topComments(db, Json.str(p, "postingsId"));
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        JsonArray data = new JsonArray();
        for (JsonObject c : MoreApi.slice(all, pageNo, pageSize)) {
            data.add(commentWithReplies(db, c));
        }
        return MoreApi.paged("成功", data, all.size(), pageNo, pageSize);
    }

    /** 一条评论的回复；没有回复时 result 0 */
    static Object findReplysList(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject c = Json.find(Json.arr(db, "postingComments"), "commentId", req.get("commentId", ""));
        if (c == null || Json.num(c, "commentType") != 2) {
            return Json.fail("评论不存在");
        }
        List<JsonObject> all = replies(db, Json.str(c, "commentId"));
        if (all.isEmpty()) {
            return Json.fail("暂无回复");
        }
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        JsonArray data = new JsonArray();
        for (JsonObject r : MoreApi.slice(all, pageNo, pageSize)) {
            data.add(commentView(db, r));
        }
        return MoreApi.paged("成功", data, all.size(), pageNo, pageSize);
    }

    // ---------------------------------------------------------------- 圈子

    /** 热门圈子与热帖（任何人），我的圈子（登录后：我建的与我关注的） */
    static Object myCircle(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject me = req.member();
        List<JsonObject> hot = Json.filter(Json.arr(db, "circles"), CircleApi::visible);
        hot.sort((a, b) -> {
            int f = followers(db, Json.str(b, "circleId")) - followers(db, Json.str(a, "circleId"));
            return f != 0 ? f : postsOf(db, Json.str(b, "circleId")).size() - postsOf(db, Json.str(a, "circleId")).size();
        });
        JsonArray hotCircle = new JsonArray();
        for (JsonObject c : MoreApi.slice(hot, 1, 10)) {
            hotCircle.add(circleView(db, c, me));
        }
        JsonArray myCircle = new JsonArray();
        if (me != null) {
            String mid = MoreApi.memberId(me);
            for (JsonElement e : Json.arr(db, "circles")) {
                JsonObject c = e.getAsJsonObject();
                if (mid.equals(Json.str(c, "createAuthor")) || follows(db, me, Json.str(c, "circleId"))) {
                    myCircle.add(circleView(db, c, me));
                }
            }
        }
        JsonObject entity = new JsonObject();
        entity.add("hotpostings", postViews(db, MoreApi.slice(hottestPosts(db), 1, 10)));
        entity.add("hotCircle", hotCircle);
        entity.add("myCircle", myCircle);
        return Json.ok("成功", Json.list(entity));
    }

    /** 圈子搜索：keyword（名称或简介）、circleClassId 可选 */
    static Object circleSearch(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject me = req.member();
        String keyword = req.get("keyword", "");
        String classId = req.get("circleClassId", "");
        List<JsonObject> found = Json.filter(Json.arr(db, "circles"), c -> visible(c)
                && (classId.isEmpty() || classId.equals(Json.str(c, "circleClassId")))
                && (MoreApi.contains(Json.str(c, "circleName"), keyword)
                || MoreApi.contains(Json.str(c, "circleDescription"), keyword)));
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        JsonArray data = new JsonArray();
        for (JsonObject c : MoreApi.slice(found, pageNo, pageSize)) {
            data.add(circleView(db, c, me));
        }
        return MoreApi.paged("成功", data, found.size(), pageNo, pageSize);
    }

    /** 创建圈子：进入审核（auditStatus "10"），创建者自动关注 */
    static Object addcircle(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        String name = req.get("circleName", "");
        if (name.isEmpty()) {
            return Json.fail("请输入圈子名称");
        }
        if (Json.find(Json.arr(db, "circles"), "circleName", name) != null) {
            return Json.fail("圈子名称已存在");
        }
        String classId = req.get("circleClassId", "");
        if (!classId.isEmpty() && Json.find(Json.arr(db, "circleTypes"), "circleClassId", classId) == null) {
            return Json.fail("圈子分类不存在");
        }
        String mid = MoreApi.memberId(me);
        long now = Model.now();
        JsonObject c = new JsonObject();
        c.addProperty("circleId", Json.nextId(db, "circle"));
        c.addProperty("circleName", name);
        c.addProperty("circleDescription", req.get("circleDescription", ""));
        c.addProperty("circlePhoto", req.get("circlePhoto", ""));
        c.addProperty("circleClassId", classId);
        c.addProperty("createAuthor", mid);
        c.addProperty("createTime", now);
        c.addProperty("auditStatus", "10");
        c.addProperty("isShow", 1);
        Json.arr(db, "circles").add(c);
        JsonObject f = new JsonObject();
        f.addProperty("circleId", Json.str(c, "circleId"));
        f.addProperty("memberId", mid);
        f.addProperty("createTime", now);
        Json.arr(db, "circleFollows").add(f);
        return Json.ok("提交成功，请等待审核");
    }

    static Object circleType(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonArray data = new JsonArray();
        for (JsonObject t : Json.filter(Json.arr(db, "circleTypes"), t -> Json.num(t, "isShow") == 1)) {
            JsonObject o = Json.pick(t, "circleClassId", "circleClassName", "createAuthor", "isShow");
            o.addProperty("createTime", Json.lng(t, "createTime"));
            o.addProperty("createTimeStr", Model.time(Json.lng(t, "createTime")));
            data.add(o);
        }
        return Json.ok("成功", data);
    }

    /** 圈子详情：创建者、圈子、帖子（从新到旧，分页） */
    static Object circleDetail(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject me = req.member();
        JsonObject c = circle(db, req.get("circleId", ""));
        if (c == null || !(visible(c) || (me != null && MoreApi.memberId(me).equals(Json.str(c, "createAuthor"))))) {
            return Json.fail("圈子不存在");
        }
        List<JsonObject> posts = postsOf(db, Json.str(c, "circleId"));
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 20);
        JsonObject author = MoreApi.member(db, Json.str(c, "createAuthor"));
        JsonObject entity = new JsonObject();
        entity.addProperty("memberName", Json.str(author, "memberName"));
        entity.addProperty("memberImg", Json.str(author, "memberAvatar"));
        entity.add("circle", circleView(db, c, me));
        entity.add("postingsList", postViews(db, MoreApi.slice(posts, pageNo, pageSize)));
        return MoreApi.paged("成功", Json.list(entity), posts.size(), pageNo, pageSize);
    }

    /** 关注 / 取消关注圈子 */
    static Object circleFavorites(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject c = circle(db, req.get("circleId", ""));
        if (c == null || !visible(c)) {
            return Json.fail("圈子不存在");
        }
        return Json.ok(toggle(db, "circleFollows", "circleId", Json.str(c, "circleId"), me) ? "关注成功" : "已取消关注");
    }
}
