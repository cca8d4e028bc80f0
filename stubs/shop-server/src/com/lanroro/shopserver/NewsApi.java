// Stand-in of the shop's backend (the real one can't be had): the news endpoints,
// contentExhibitionApi/*, working on the news channels, articles and comments held in memory.
package com.lanroro.shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 资讯：newsClasses（parentid "0" 为频道，其余为频道下的栏目）、newsArticles（catid 为栏目或频道，
 * isposter 1 的文章进频道的轮播）、newsComments。
 */
final class NewsApi {
    private NewsApi() {
    }

    static void register(ShopServer s) {
        s.route("contentExhibitionApi/index", NewsApi::index);
        s.route("contentExhibitionApi/articleList", NewsApi::articleList);
        s.route("contentExhibitionApi/detailed", NewsApi::detailed);
        s.route("contentExhibitionApi/commentList", NewsApi::commentList);
        s.route("contentExhibitionApi/saveComment", NewsApi::saveComment);
    }

    private static JsonObject newsClass(JsonObject db, String acId) {
        return Json.find(Json.arr(db, "newsClasses"), "acId", acId);
    }

    private static JsonObject article(JsonObject db, String id) {
        return Json.find(Json.arr(db, "newsArticles"), "id", id);
    }

    private static boolean isTop(JsonObject c) {
        String p = Json.str(c, "parentid");
        return p.isEmpty() || "0".equals(p);
    }

    private static List<JsonObject> children(JsonObject db, String acId) {
        List<JsonObject> list = Json.filter(Json.arr(db, "newsClasses"),
                c -> acId.equals(Json.str(c, "parentid")) && Json.num(c, "acStatus") == 1);
        list.sort((a, b) -> Json.num(a, "sort") - Json.num(b, "sort"));
        return list;
    }

    private static List<JsonObject> comments(JsonObject db, String contentId) {
        List<JsonObject> list = Json.filter(Json.arr(db, "newsComments"),
                c -> contentId.equals(Json.str(c, "contentid")) && Json.num(c, "isdel") == 0);
        MoreApi.newestFirst(list, "createTime");
        return list;
    }

    /** SectionClassVoListBean 形状 */
    private static JsonObject sectionView(JsonObject db, JsonObject c) {
        String acId = Json.str(c, "acId");
        JsonObject o = new JsonObject();
        o.addProperty("acId", acId);
        o.addProperty("acIdPath", isTop(c) ? acId : Json.str(c, "parentid") + "," + acId);
        o.addProperty("deep", isTop(c) ? 1 : 2);
        o.addProperty("acName", Json.str(c, "acName"));
        o.addProperty("childNum", children(db, acId).size());
        o.addProperty("acStatus", Json.num(c, "acStatus"));
        o.addProperty("belongid", Json.str(c, "belongid"));
        o.addProperty("sort", Json.num(c, "sort"));
        o.addProperty("parentid", isTop(c) ? "0" : Json.str(c, "parentid"));
        return o;
    }

    /** 文章的列表字段（PrvContentBean / NewsAdvList / ContentEntityBean 共有的部分） */
    private static JsonObject articleView(JsonObject a) {
        JsonObject o = Json.pick(a, "id", "catid", "belongid", "belongName", "author", "source", "thumb", "title",
                "digest", "constants", "publishedby", "createdby");
        o.addProperty("pv", Json.str(a, "pv"));
        o.addProperty("isposter", Json.num(a, "isposter"));
        o.addProperty("isTop", Json.num(a, "isTop"));
        o.addProperty("isHeadline", Json.num(a, "isHeadline"));
        o.addProperty("weight", Json.num(a, "weight"));
        o.addProperty("grade", Json.num(a, "grade"));
        o.addProperty("allowcomment", Json.num(a, "allowcomment"));
        o.addProperty("published", Json.lng(a, "published"));
        o.addProperty("publishedStr", Model.time(Json.lng(a, "published")));
        o.addProperty("createTime", Json.lng(a, "createTime"));
        o.addProperty("createTimeStr", Model.time(Json.lng(a, "createTime")));
        return o;
    }

    /** CommentList 形状 */
    private static JsonObject commentView(JsonObject db, JsonObject c) {
        JsonObject m = MoreApi.member(db, Json.str(c, "memberId"));
        JsonObject o = new JsonObject();
        o.addProperty("commentid", Json.str(c, "commentid"));
        o.addProperty("contentid", Json.str(c, "contentid"));
        o.addProperty("isdel", Json.num(c, "isdel"));
        o.addProperty("member", Json.str(c, "memberId"));
        o.addProperty("memberName", Json.str(m, "memberName"));
        o.addProperty("memberTruename", MoreApi.truename(m));
        o.addProperty("memberAvatar", Json.str(m, "memberAvatar"));
        o.addProperty("comment", Json.str(c, "comment"));
        o.addProperty("createTime", Json.lng(c, "createTime"));
        o.addProperty("createTimeStr", Model.time(Json.lng(c, "createTime")));
        return o;
    }

    /** 资讯首页：频道及其栏目（pageSize 大于 0 时最多这么多个频道） */
    static Object index(Request req) {
        JsonObject db = MoreApi.db(req);
        List<JsonObject> tops = Json.filter(Json.arr(db, "newsClasses"), c -> isTop(c) && Json.num(c, "acStatus") == 1);
        tops.sort((a, b) -> Json.num(a, "sort") - Json.num(b, "sort"));
        int limit = req.getInt("pageSize", 0);
        JsonArray classList = new JsonArray();
        for (JsonObject c : tops) {
            if (limit > 0 && classList.size() >= limit) {
                break;
            }
            JsonObject o = new JsonObject();
            o.addProperty("acId", Json.str(c, "acId"));
            o.addProperty("acName", Json.str(c, "acName"));
            JsonArray sections = new JsonArray();
            for (JsonObject s : children(db, Json.str(c, "acId"))) {
                sections.add(sectionView(db, s));
            }
            o.add("sectionClassVoList", sections);
            classList.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("classList", classList);
        return Json.ok("成功", data);
    }

    /** 频道（含其栏目）的已发布文章：置顶在前，再按发布时间从新到旧；轮播为其中 isposter 的文章 */
    static Object articleList(Request req) {
        JsonObject db = MoreApi.db(req);
        String acId = req.get("acId", "");
        String storeId = req.get("storeId", "");
        Set<String> cats = new HashSet<>();
        if (!acId.isEmpty()) {
            if (newsClass(db, acId) == null) {
                return Json.fail("栏目不存在");
            }
            cats.add(acId);
            for (JsonObject c : children(db, acId)) {
                cats.add(Json.str(c, "acId"));
            }
        }
        long now = Model.now();
        List<JsonObject> found = Json.filter(Json.arr(db, "newsArticles"), a -> (cats.isEmpty() || cats.contains(Json.str(a, "catid")))
                && (storeId.isEmpty() || storeId.equals(Json.str(a, "belongid")))
                && Json.lng(a, "published") <= now);
        found.sort((a, b) -> {
            int t = Json.num(b, "isTop") - Json.num(a, "isTop");
            return t != 0 ? t : Long.compare(Json.lng(b, "published"), Json.lng(a, "published"));
        });
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 10);
        JsonArray conList = new JsonArray();
        for (JsonObject a : MoreApi.slice(found, pageNo, pageSize)) {
            conList.add(articleView(a));
        }
        JsonArray advlist = new JsonArray();
        for (JsonObject a : found) {
            if (Json.num(a, "isposter") == 1) {
                JsonObject o = articleView(a);
                o.addProperty("subtitle", Json.str(a, "subtitle"));
                o.addProperty("url", Json.str(a, "url"));
                o.addProperty("modifiedby", Json.str(a, "createdby"));
                o.addProperty("updateTime", Json.lng(a, "published"));
                o.addProperty("updateTimeStr", Model.time(Json.lng(a, "published")));
                advlist.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("advlist", advlist);
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.add("conList", conList);
        return MoreApi.paged("成功", data, found.size(), pageNo, pageSize);
    }

    /** 文章详情：正文、所属栏目名、文章信息（含评论数）与最新的 10 条评论；浏览数加一 */
    static Object detailed(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject a = article(db, req.get("contentId", ""));
        if (a == null || Json.lng(a, "published") > Model.now()) {
            return Json.fail("文章不存在");
        }
        a.addProperty("pv", String.valueOf(Json.lng(a, "pv") + 1));
        String id = Json.str(a, "id");
        List<JsonObject> cs = comments(db, id);
        JsonObject entity = articleView(a);
        entity.remove("thumb");
        entity.addProperty("commentNum", cs.size());
        JsonArray commentList = new JsonArray();
        for (JsonObject c : MoreApi.slice(cs, 1, 10)) {
            commentList.add(commentView(db, c));
        }
        JsonObject content = new JsonObject();
        content.addProperty("content", Json.str(a, "content"));
        JsonObject data = new JsonObject();
        data.addProperty("acName", Json.str(newsClass(db, Json.str(a, "catid")), "acName"));
        data.add("commentList", commentList);
        data.add("content", content);
        data.add("contentEntity", Json.list(entity));
        return Json.ok("成功", data);
    }

    /** 文章的评论，从新到旧分页 */
    static Object commentList(Request req) {
        JsonObject db = MoreApi.db(req);
        JsonObject a = article(db, req.get("contentId", ""));
        if (a == null) {
            return Json.fail("文章不存在");
        }
        List<JsonObject> cs = comments(db, Json.str(a, "id"));
        int pageNo = MoreApi.pageNo(req);
        int pageSize = MoreApi.pageSize(req, 10);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject c : MoreApi.slice(cs, pageNo, pageSize)) {
            page.add(commentView(db, c));
        }
        return MoreApi.paged("成功", MoreApi.array(page), cs.size(), pageNo, pageSize);
    }

    /** 发表评论（评论人为登录会员） */
    static Object saveComment(Request req) {
        JsonObject me = req.loggedIn();
        JsonObject db = MoreApi.db(req);
        JsonObject a = article(db, req.get("contentId", ""));
        if (a == null) {
            return Json.fail("文章不存在");
        }
        if (Json.num(a, "allowcomment") != 1) {
            return Json.fail("该文章不允许评论");
        }
        String text = req.get("contentComment", "");
        if (text.isEmpty()) {
            return Json.fail("请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("commentid", Json.nextId(db, "newsComment"));
        c.addProperty("contentid", Json.str(a, "id"));
        c.addProperty("memberId", MoreApi.memberId(me));
        c.addProperty("comment", text);
        c.addProperty("isdel", 0);
        c.addProperty("createTime", Model.now());
        Json.arr(db, "newsComments").add(c);
        return Json.ok("评论成功", new JsonObject());
    }
}
