/*
 * Drives the circle, post and purchase-advice screens under Robolectric and checks both what they
 * show and what they write to the shared ShopServer. Each test logs in through Host when it needs
 * a user and starts an activity with the extras a calling screen would send. It then waits for the
 * asynchronous load, acts on a view, and reads either the launched Intent through started() or the
 * server's JSON tables through find(), count(), follows() and liked(). Row lookups go through
 * row(), which scrolls a RecyclerView position by position until some row holds the wanted text.
 * Every read of the server tables locks on the server object, so the helpers that read tables are
 * instance methods and rely on setUp having run.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.lanroro.map.Host.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Community and purchase advice (jobs 10.1–10.17): my circle area, circle search and detail,
 * follows and likes, posts with their comments and replies, publishing, my posts, and the
 * purchase questions of a goods item, against the shop-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Server whose JSON tables (postings, postingComments, consults, circleFollows, postingLikes)
     * the assertions read; the same object is the lock for every one of those reads.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Taken from Host before each test; posting(), count(), follows() and the other table
        // helpers dereference it and fail if this has not run.
        server = Host.server();
    }

    // ------------------------------------------------------------------ 10.1 – 10.4 circles

    /** 10.1 Home grid 8 (after login) opens the circle area, which shows my circles. */
    @Test
    public void myCircleArea() throws Exception {
        Host.logIn("zhangsan");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // More than eight cells must be loaded, since the tap below goes to getChildAt(8), the
        // ninth cell; a partial grid would leave that child null.
        Host.waitFor(() -> home.mainGvClassify.getAdapter() != null && home.mainGvClassify.getAdapter().getCount() > 8);
        // the loading animation hands over to the content after 2 s; 圈子 sits in the grid's second row
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Scrolls the home view with Host.drag (fractions 0.5 and 0.3) before the tap, so the
        // second grid row is laid out.
        Host.drag(home.home_scroll, 0.5f, 0.3f);
        Host.tap(home.mainGvClassify.getChildAt(8));
        // The tap only records the next Intent; the test then starts that Intent itself, so the
        // extras the grid passed, such as "type" "3", are what the circle screen receives.
        Intent intent = Host.nextIntent();
        assertEquals(CircleMineActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("type"));

        CircleMineActivity mine = (CircleMineActivity) Host.start(intent);
        Host.waitFor(() -> mine.findViewById(R.id.rcy_my_circle) != null);
        // row() doubles as the wait for the asynchronous load; without it the text checks below
        // would run against an empty list.
        row(mine.findViewById(R.id.rcy_my_circle), "家居改造");
        List<String> texts = Host.texts(mine);
        assertTrue(texts.toString(), texts.contains("我的圈子") && texts.contains("数码控") && texts.contains("穿搭日记"));
        assertFalse(texts.contains("吃货联盟"));
    }

    /** 10.2 a cell of my circles opens that circle with its follow and audit state. */
    @Test
    public void myCirclesGrid() throws Exception {
        Host.logIn("zhangsan");
        CircleMineActivity mine = openCircleMine();
        Host.waitFor(() -> mine.findViewById(R.id.rcy_my_circle) != null);
        RecyclerView grid = mine.findViewById(R.id.rcy_my_circle);
        row(grid, "家居改造").findViewById(R.id.ll_my_circle).performClick();
        Intent detail = started(CircleDetailActivity.class);
        // Circle "4" is expected as followed (isFavorites 1) yet still under review (auditStatus
        // "10"), the same circle publishNeedsApprovedCircle uses for the under-review case.
        assertEquals("4", detail.getStringExtra("circleId"));
        assertEquals(1, detail.getIntExtra("isFavorites", -1));
        assertEquals("10", detail.getStringExtra("auditStatus"));
    }

    /** 10.3 the circle search screen lists hot circles and sends the typed text to the results. */
    @Test
    public void hotCirclesAndSearch() throws Exception {
        // No login here: the hot list and the search entry are expected to work without a user.
        CircleMineActivity mine = openCircleMine();
        mine.findViewById(R.id.tv_search_circle).performClick();
        Activity search = Host.start(started(CircleSearchActivity.class));
        RecyclerView list = search.findViewById(R.id.rcy_circle_search);
        row(list, "吃货联盟").findViewById(R.id.rl_circle_search).performClick();
        Intent detail = started(CircleDetailActivity.class);
        // Circle "3" is hot and carries auditStatus "20", the approved status that publishPost
        // also uses.
        assertEquals("3", detail.getStringExtra("circleId"));
        assertEquals("20", detail.getStringExtra("auditStatus"));
        // circles under review or refused are not hot
        assertFalse(Host.texts(list).contains("家居改造"));

        ((EditText) search.findViewById(R.id.search)).setText("穿搭");
        // back_menus acts as the submit on this screen: pressing it must start the results screen
        // with the typed keyword.
        search.findViewById(R.id.back_menus).performClick();
        assertEquals("穿搭", started(CircleResultActivity.class).getStringExtra("keyword"));
    }

    /** 10.4 the results list the matching circles with their counts; a row opens the circle. */
    @Test
    public void circleSearchResults() throws Exception {
        Activity result = Host.start(CircleResultActivity.class, new Intent().putExtra("keyword", "数码"));
        RecyclerView list = result.findViewById(R.id.rcy_circle_search_result);
        // The row must hold the circle's description and the count "3", which agrees with the "关注
        // 3" that circleDetail expects for the same circle "1".
        View row = row(list, "数码控");
        List<String> texts = Host.texts(row);
        assertTrue(texts.toString(), texts.contains("手机、电脑、配件，聊聊你手里的数码好物。")
                && texts.contains("3"));
        // Exactly one circle matches the keyword, so the results hold no unrelated circles.
        assertEquals(1, list.getAdapter().getItemCount());
        row.findViewById(R.id.rl_circle_search).performClick();
        assertEquals("1", started(CircleDetailActivity.class).getStringExtra("circleId"));
    }

    // ------------------------------------------------------------------ 10.5 – 10.6 circle detail and follow

    /** 10.5 the circle detail shows the circle and its posts, newest first; a post opens its detail. */
    @Test
    public void circleDetail() throws Exception {
        // Arguments are circleId, auditStatus and isFavorites; 0 means not followed, which is why
        // the "+关注" label is expected.
        CircleDetailActivity detail = openCircle("1", "20", 0);
        RecyclerView posts = detail.findViewById(R.id.rcy_circle_detail);
        // Waits for the post list before the screen-wide texts are collected.
        row(posts, "笔记本+静音鼠标，办公效率翻倍");
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.contains("数码控") && texts.contains("圈主：zhangsan")
                && texts.contains("关注 3 · 帖子 3") && texts.contains("+关注"));
        // Three posts, agreeing with the "帖子 3" count in the header.
        assertEquals(3, posts.getAdapter().getItemCount());

        row(posts, "无线充电器到底值不值得买").findViewById(R.id.ll_circle_detail).performClick();
        Intent post = started(PostingDetailActivity.class);
        assertEquals("2", post.getStringExtra("postingsId"));
        assertEquals("1", post.getStringExtra("circleId"));
        // commentsNum and createTime come from the clicked row's data; createTime is compared as a
        // long millisecond value.
        assertEquals(2, post.getIntExtra("commentsNum", -1));
        assertEquals(1716210300000L, post.getLongExtra("createTime", 0));
    }

    /** 10.6 the follow label of a hot circle follows it: the stand-in holds the follow, the label turns. */
    @Test
    public void followCircle() throws Exception {
        Host.logIn("zhangsan");
        CircleMineActivity mine = openCircleMine();
        // The hot tab must be selected first; rcy_hot_circle is read only after this radio button
        // is clicked.
        mine.findViewById(R.id.rb_hot_circle).performClick();
        RecyclerView hot = mine.findViewById(R.id.rcy_hot_circle);
        TextView label = row(hot, "吃货联盟").findViewById(R.id.textView6);
        assertEquals("+关注", label.getText().toString());
        label.performClick();
        // The toast shows that the request returned; the table check runs only after it.
        Host.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Member "1" is the logged-in user, the same memberId that publishPost finds on a saved
        // post.
        assertTrue(follows("3", "1"));
        // The row is looked up again inside the wait because the adapter may rebind, replacing the
        // view held in label.
        Host.waitFor(() -> "已关注".equals(((TextView) row(hot, "吃货联盟").findViewById(R.id.textView6)).getText().toString()));
    }

    // ------------------------------------------------------------------ 10.7 – 10.13 posts

    /** 10.7 the post search screen lists hot posts and sends the typed text to the results. */
    @Test
    public void hotPostsAndSearch() throws Exception {
        CircleMineActivity mine = openCircleMine();
        mine.findViewById(R.id.tv_search_posting).performClick();
        Activity search = Host.start(started(PostingSearchActivity.class));
        RecyclerView list = search.findViewById(R.id.rcy_posting_search);
        // hottest first: likes + comments + clicks
        row(list, "星辰 X10 用了一个月的真实感受");
        // With the list at its top, child 0 is position 0, which checks that the hottest post is
        // ranked first.
        assertTrue(Host.texts(list.getChildAt(0)).contains("星辰 X10 用了一个月的真实感受"));
        row(list, "星辰 X10 用了一个月的真实感受").findViewById(R.id.ll_hot_posting).performClick();
        Intent post = started(PostingDetailActivity.class);
        assertEquals("1", post.getStringExtra("postingsId"));
        // This row passes the real comment count 4, unlike openPost, which always passes 0.
        assertEquals(4, post.getIntExtra("commentsNum", -1));

        ((EditText) search.findViewById(R.id.search)).setText("充电");
        search.findViewById(R.id.back_menus).performClick();
        assertEquals("充电", started(PostingResultActivity.class).getStringExtra("keyword"));
    }

    /** 10.8 the post search results list only the matching posts; a row opens the post. */
    @Test
    public void postSearchResults() throws Exception {
        Activity result = Host.start(PostingResultActivity.class, new Intent().putExtra("keyword", "充电"));
        RecyclerView list = result.findViewById(R.id.rcy_posting_result);
        // The click only records an Intent, so the list stays in place for the count and text
        // checks that follow.
        row(list, "无线充电器到底值不值得买").findViewById(R.id.ll_hot_posting).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Host.texts(result).contains("搜索结果"));
        assertEquals("2", started(PostingDetailActivity.class).getStringExtra("postingsId"));
    }

    /** 10.9 a post shows its text, goods, likes, first comment with its reply, and counts a click. */
    @Test
    public void readPost() throws Exception {
        // openPost starts the screen with the post's own fields, then settles and lays it out so
        // the texts are ready.
        PostingDetailActivity post = openPost("1");
        List<String> texts = Host.texts(post);
        assertTrue(texts.toString(), texts.contains("星辰 X10 用了一个月的真实感受") && texts.contains("数码控")
                && texts.contains("赞 2") && texts.contains("评论 4")
                && texts.contains("请问玩游戏发热严重吗？") && texts.contains("玩半小时有点温，不烫手。"));
        // Checked on the joined text, so it passes even when the content sits inside a longer text
        // view.
        assertTrue(texts.toString(), texts.toString().contains("续航是真的强，一天重度使用还剩30%。"));
        // only the first comment is shown here
        assertFalse(texts.contains("同款，续航确实没得说。"));
        // Opening the post once must leave the server's clickNum for post "1" at 57.
        assertEquals(57, posting("1").get("clickNum").getAsInt());

        RecyclerView goods = post.findViewById(R.id.rcy_goods);
        assertEquals(1, goods.getAdapter().getItemCount());
        // Layout gives the goods strip its children before getChildAt(0) is used.
        layout();
        goods.getChildAt(0).findViewById(R.id.ll_good_item).performClick();
        // Only the presence of specId is checked, not its value.
        assertNotNull(started(GoodsDetailActivity.class).getStringExtra("specId"));
        // a post's goods sit side by side in the strip
        RecyclerView two = openPost("3").findViewById(R.id.rcy_goods);
        layout();
        // Both goods of post "3" must be laid out at once: a child count of 2 rather than one
        // visible item.
        assertEquals(2, two.getChildCount());

        // The first post screen is still live, so its more-comments link works after a second post
        // was opened.
        post.findViewById(R.id.tv_more_commont).performClick();
        // commentId "1" is the post's first comment, the one whose replies repliesOfComment lists.
        assertEquals("1", started(PostMoreListActivity.class).getStringExtra("commentId"));
    }

    /** 10.10 a comment on the post, then a reply to its first comment, are saved and shown. */
    @Test
    public void commentAndReply() throws Exception {
        Host.logIn("zhangsan");
        PostingDetailActivity post = openPost("2");
        ((EditText) post.findViewById(R.id.et_comment)).setText("晚上充一夜正好");
        post.findViewById(R.id.tv_send).performClick();
        // Post "2" starts with two comments (commentsNum 2 in circleDetail), so the header
        // reaching 3 shows the new comment was saved and shown.
        Host.waitFor(() -> Host.texts(post).contains("评论 3"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The full list is opened to find the new comment together with its author's name.
        post.findViewById(R.id.tv_all_comment).performClick();
        RecyclerView all = post.findViewById(R.id.rcy_comment_list);
        assertTrue(Host.texts(row(all, "晚上充一夜正好")).contains("张三丰"));

        ListView first = post.findViewById(R.id.lv_command);
        // Clicking the first item of lv_command picks that comment as the reply target, which the
        // input hint must then show.
        first.performItemClick(first.getChildAt(0), 0, 0);
        EditText input = post.findViewById(R.id.et_comment);
        assertEquals("回复 张三丰：", input.getHint().toString());
        input.setText("谢谢解答");
        post.findViewById(R.id.tv_send).performClick();
        Host.waitFor(() -> Host.texts(post).contains("评论 4"));
        JsonObject reply = comment("谢谢解答");
        // The two saved rows differ in commentType: 3 for the reply, whose parentId must be "5",
        // and 2 for the plain comment.
        assertEquals(3, reply.get("commentType").getAsInt());
        assertEquals("5", reply.get("parentId").getAsString());
        assertEquals(2, comment("晚上充一夜正好").get("commentType").getAsInt());
        // After the reply is sent, the input must drop the reply target and show the default hint
        // again.
        assertEquals("说点什么吧", input.getHint().toString());
    }

    /** 10.11 the like of a post in a circle is saved and its count goes up. */
    @Test
    public void likePost() throws Exception {
        Host.logIn("zhangsan");
        // Circle "1" is opened as followed (isFavorites 1).
        CircleDetailActivity detail = openCircle("1", "20", 1);
        RecyclerView posts = detail.findViewById(R.id.rcy_circle_detail);
        TextView love = row(posts, "笔记本+静音鼠标，办公效率翻倍").findViewById(R.id.tv_love);
        // The post starts with no likes, so the step from "0" to "1" proves the click counted.
        assertEquals("0", love.getText().toString());
        love.performClick();
        // Looked up again on each check, since the rebound row may be a new view.
        Host.waitFor(() -> "1".equals(((TextView) row(posts, "笔记本+静音鼠标，办公效率翻倍").findViewById(R.id.tv_love)).getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        // Post "3" liked by member "1" must now be in postingLikes.
        assertTrue(liked("3", "1"));
    }

    /** 10.12 all comments of a post, each with a link to its replies. */
    @Test
    public void allComments() throws Exception {
        PostingDetailActivity post = openPost("1");
        post.findViewById(R.id.tv_all_comment).performClick();
        RecyclerView all = post.findViewById(R.id.rcy_comment_list);
        View second = row(all, "同款，续航确实没得说。");
        assertTrue(Host.texts(second).contains("王五"));
        assertTrue(Host.texts(row(all, "请问玩游戏发热严重吗？")).contains("李思思"));
        // Two top-level comments, although readPost expects "评论 4" for the same post; the two
        // replies listed in repliesOfComment make up the difference.
        assertEquals(2, all.getAdapter().getItemCount());
        row(all, "请问玩游戏发热严重吗？").findViewById(R.id.tv_find_commont).performClick();
        assertEquals("1", started(PostMoreListActivity.class).getStringExtra("commentId"));
    }

    /** 10.13 the replies of a comment, oldest first. */
    @Test
    public void repliesOfComment() throws Exception {
        // Started directly with commentId "1", the id that readPost and allComments see passed on
        // from the post.
        Activity replies = Host.start(PostMoreListActivity.class, new Intent().putExtra("commentId", "1"));
        RecyclerView list = replies.findViewById(R.id.rcy_post_list);
        // Waits for the later reply, which shows the list has loaded.
        row(list, "那还可以，准备入手了。");
        List<String> texts = Host.texts(replies);
        assertTrue(texts.toString(), texts.contains("回复列表") && texts.contains("张三丰")
                && texts.contains("玩半小时有点温，不烫手。") && texts.contains("李思思"));
        // Order check: the earlier reply must come before the later one in the collected texts.
        assertTrue(texts.indexOf("玩半小时有点温，不烫手。") < texts.indexOf("那还可以，准备入手了。"));
    }

    // ------------------------------------------------------------------ 10.14 – 10.15 publish, my posts

    /** 10.14 the circle's publish button opens the form; a post in an approved circle is saved. */
    @Test
    public void publishPost() throws Exception {
        Host.logIn("zhangsan");
        // The circle is built through an ActivityController instead of Host.start, so the same
        // instance can be paused and resumed after the form closes.
        Intent circle = new Intent().putExtra("circleId", "1").putExtra("auditStatus", "20").putExtra("isFavorites", 1);
        ActivityController<CircleDetailActivity> controller = Robolectric.buildActivity(CircleDetailActivity.class, circle).setup();
        CircleDetailActivity detail = controller.get();
        Host.settle();
        // other_btn is the publish button, both on the circle screen and on the form.
        detail.findViewById(R.id.other_btn).performClick();
        Intent intent = started(CirclePostReleaseActivity.class);
        assertEquals("1", intent.getStringExtra("circleId"));
        assertEquals("20", intent.getStringExtra("auditStatus"));

        Activity form = Host.start(intent);
        ((EditText) form.findViewById(R.id.card_name)).setText("耳机推荐");
        ((EditText) form.findViewById(R.id.card_content)).setText("通勤用降噪耳机很香");
        form.findViewById(R.id.other_btn).performClick();
        // The form finishing is the sign that the save completed.
        Host.waitFor(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = postingNamed("耳机推荐");
        assertEquals("1", saved.get("circleId").getAsString());
        assertEquals("1", saved.get("memberId").getAsString());

        // the circle shows the new post when the user comes back
        controller.pause().resume();
        row(detail.findViewById(R.id.rcy_circle_detail), "耳机推荐");
    }

    /** 10.15 my posts list the user's posts; a row opens the post; delete removes it. */
    @Test
    public void myPosts() throws Exception {
        Host.logIn("zhangsan");
        CircleMineActivity mine = openCircleMine();
        // Switches to the my-posts tab before its list is read.
        mine.findViewById(R.id.rb_my_posting).performClick();
        RecyclerView list = mine.findViewById(R.id.rcy_my_posting);
        row(list, "黄油曲奇配一壶白牡丹，周末的下午就这样过去了。");
        row(list, "续航是真的强，一天重度使用还剩30%。");
        // The user's two posts are "1" and, as the delete below shows, "6".
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, "续航是真的强，一天重度使用还剩30%。").findViewById(R.id.layout_content).performClick();
        assertEquals("1", started(PostingDetailActivity.class).getStringExtra("postingsId"));

        row(list, "黄油曲奇配一壶白牡丹，周末的下午就这样过去了。").findViewById(R.id.iv_delete_posting).performClick();
        Host.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Post "6" must be gone from the server table as well as from the adapter.
        assertNull(posting("6"));
        // Laid out again so the recycled views match the smaller adapter before the texts are
        // read.
        layout();
        assertFalse(Host.texts(list).toString().contains("黄油曲奇"));
    }

    // ------------------------------------------------------------------ 10.16 – 10.17 purchase advice

    /** 10.16 the goods detail's ask button lists the questions asked about the goods. */
    @Test
    public void readPurchaseQuestions() throws Exception {
        // specId "5001" is the only input; the goods id shown later comes from the loaded detail.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("specId", "5001");
        GoodsDetailActivity goods = Host.start(GoodsDetailActivity.class, intent);
        // A non-empty goods name is the sign that the detail has loaded, before the ask button is
        // pressed.
        Host.waitFor(() -> !((TextView) goods.findViewById(R.id.goods_name)).getText().toString().isEmpty());
        goods.findViewById(R.id.buy_ask).performClick();
        Intent list = started(PurchaseAdviceListActivity.class);
        // Spec "5001" belongs to goods "1001", the id the question list is keyed on.
        assertEquals("1001", list.getStringExtra("goodsId"));

        Activity advice = Host.start(list);
        ListView rows = advice.findViewById(R.id.lv_goods);
        // One existing question; askPurchaseQuestion expects two once it adds another.
        Host.waitFor(() -> rows.getAdapter().getCount() == 1);
        layout();
        List<String> texts = Host.texts(advice);
        // The question text is shown after the consultation string resource, so the expected text
        // is built the same way.
        assertTrue(texts.toString(), texts.contains("lisi")
                && texts.contains(advice.getString(R.string.consultation) + "这款手机支持双卡双待吗？"));
    }

    /** 10.17 a question is saved, the form closes with RESULT_OK and the list shows it. */
    @Test
    public void askPurchaseQuestion() throws Exception {
        Intent goods = new Intent().putExtra("goodsId", "1001").putExtra("goodsName", "星辰 X10");
        // Built through a controller so it can be paused and resumed to reload after the question
        // is saved.
        ActivityController<PurchaseAdviceListActivity> controller = Robolectric.buildActivity(PurchaseAdviceListActivity.class, goods).setup();
        PurchaseAdviceListActivity list = controller.get();
        ListView rows = list.findViewById(R.id.lv_goods);
        Host.waitFor(() -> rows.getAdapter().getCount() == 1);
        list.findViewById(R.id.img_btn).performClick();
        // The ask button starts the form for a result, so the Intent is read with
        // getNextStartedActivityForResult instead of Host.nextIntent, and its request code must be
        // 11.
        ShadowActivity.IntentForResult ask = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PurchaseAdviceActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(11, ask.requestCode);

        Activity form = Host.start(ask.intent);
        ((EditText) form.findViewById(R.id.consult_content)).setText("有没有蓝色？");
        form.findViewById(R.id.other_btn).performClick();
        Host.waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result Intent must carry success=true along with RESULT_OK.
        assertTrue(shadowOf(form).getResultIntent().getBooleanExtra("success", false));
        // The saved consult is tied to goods "1001" from the form's extras.
        assertEquals("1001", consult("有没有蓝色？").get("goodsId").getAsString());

        // The result is never handed back to the list here; resuming the list is what must make it
        // reload, growing from one row to two.
        controller.pause().resume();
        Host.waitFor(() -> rows.getAdapter().getCount() == 2);
    }

    // ------------------------------------------------------------------ rules and error paths

    /** Publishing goes by the circle's audit status: "10" under review and "30" refused save nothing. */
    @Test
    public void publishNeedsApprovedCircle() throws Exception {
        Host.logIn("zhangsan");
        // Row count of postings before both attempts; it must be the same afterwards.
        int before = count("postings");
        Activity reviewing = openForm("4", "10");
        // The button is pressed with empty fields, yet the toast must name the review state, not
        // the missing content.
        reviewing.findViewById(R.id.other_btn).performClick();
        assertEquals(reviewing.getString(R.string.sorry_circles_are_under_review), ShadowToast.getTextOfLatestToast());

        Activity refused = openForm("5", "30");
        refused.findViewById(R.id.other_btn).performClick();
        assertEquals(refused.getString(R.string.audit_failure), ShadowToast.getTextOfLatestToast());
        // Settling lets any background request finish, so an unchanged count does not just mean a
        // request still in flight.
        Host.settle();
        // Neither form may close on refusal.
        assertFalse(reviewing.isFinishing() || refused.isFinishing());
        assertEquals(before, count("postings"));
    }

    /** A comment without reply shows the empty toast on the replies screen. */
    @Test
    public void emptyReplyListToasts() throws Exception {
        // Comment "2" has no replies in the data.
        Activity replies = Host.start(PostMoreListActivity.class, new Intent().putExtra("commentId", "2"));
        Host.waitFor(() -> replies.getString(R.string.data_is_empty).equals(ShadowToast.getTextOfLatestToast()));
        // The adapter is set but holds nothing after the toast.
        assertEquals(0, ((RecyclerView) replies.findViewById(R.id.rcy_post_list)).getAdapter().getItemCount());
    }

    /** A post without comments shows no comment row; an empty comment is refused before any request. */
    @Test
    public void postWithoutCommentsAndEmptyComment() throws Exception {
        Host.logIn("zhangsan");
        PostingDetailActivity post = openPost("3");
        // Post "3" has no comments, so the first-comment list is empty and the all-comments link
        // is hidden.
        assertEquals(0, ((ListView) post.findViewById(R.id.lv_command)).getAdapter().getCount());
        assertEquals(View.GONE, post.findViewById(R.id.tv_all_comment).getVisibility());
        int before = count("postingComments");
        // Sent with nothing typed.
        post.findViewById(R.id.tv_send).performClick();
        assertEquals(post.getString(R.string.please_enter_a_comment), ShadowToast.getTextOfLatestToast());
        // Settled before counting, so a late request would show up in the table.
        Host.settle();
        assertEquals(before, count("postingComments"));
    }

    /** Following and liking need a login: the stand-in's refusal is shown and nothing is saved. */
    @Test
    public void followNeedsLogin() throws Exception {
        // No Host.logIn in this test, so the follow request goes out without a user.
        CircleDetailActivity detail = openCircle("3", "20", 0);
        detail.findViewById(R.id.textView6).performClick();
        // Waited for, as the refusal shows only after the request completes.
        Host.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The label keeps its unfollowed text.
        assertEquals("+关注", ((TextView) detail.findViewById(R.id.textView6)).getText().toString());
        assertFalse(follows("3", "1"));
    }

    /** An empty question is refused before any request. */
    @Test
    public void emptyQuestionIsRefused() throws Exception {
        int before = count("consults");
        // Opened with no login and nothing typed, so the emptiness check is the first rule met.
        Activity form = Host.start(PurchaseAdviceActivity.class,
                new Intent().putExtra("goodsId", "1001").putExtra("goodsName", "星辰 X10"));
        form.findViewById(R.id.other_btn).performClick();
        assertEquals(form.getString(R.string.please_enter_your_inquiry), ShadowToast.getTextOfLatestToast());
        Host.settle();
        // The form stays open when the question is refused.
        assertFalse(form.isFinishing());
        assertEquals(before, count("consults"));
    }

    // ------------------------------------------------------------------ helpers

    private static CircleMineActivity openCircleMine() throws Exception {
        // Extras "name" and "type" "3" match what the home grid sends, as myCircleArea checks for
        // "type".
        Intent intent = new Intent().putExtra("name", "我的圈子").putExtra("type", "3");
        CircleMineActivity mine = Host.start(CircleMineActivity.class, intent);
        // Settled so the first load has run before the tests read views.
        Host.settle();
        return mine;
    }

    private static CircleDetailActivity openCircle(String circleId, String auditStatus, int isFavorites) throws Exception {
        Intent intent = new Intent().putExtra("circleId", circleId).putExtra("auditStatus", auditStatus)
                .putExtra("isFavorites", isFavorites);
        CircleDetailActivity detail = Host.start(CircleDetailActivity.class, intent);
        Host.settle();
        return detail;
    }

    /** Opens a post the way the lists do, with the fields its row carries. */
    private PostingDetailActivity openPost(String postingsId) throws Exception {
        // Read from the server table; an unknown id gives null, and the get() calls below then
        // throw.
        JsonObject p = posting(postingsId);
        // commentsNum is always 0 here, so the comment counts the tests read on this screen, e.g.
        // "评论 4" for post "1", must come from what the screen loads.
        Intent intent = new Intent()
                .putExtra("postingsId", postingsId)
                .putExtra("memberImg", "")
                .putExtra("postingsName", p.get("postingsName").getAsString())
                .putExtra("postingsContent", p.get("postingsContent").getAsString())
                .putExtra("circleId", p.get("circleId").getAsString())
                .putExtra("createTime", p.get("createTime").getAsLong())
                .putExtra("commentsNum", 0);
        PostingDetailActivity post = Host.start(PostingDetailActivity.class, intent);
        Host.settle();
        // Laid out after settling so the nested lists have child views.
        layout();
        return post;
    }

    private static Activity openForm(String circleId, String auditStatus) {
        // Unlike the other openers this does not settle; the refusal tests settle after clicking.
        return Host.start(CirclePostReleaseActivity.class,
                new Intent().putExtra("circleId", circleId).putExtra("auditStatus", auditStatus));
    }

    /** The screen the app asked for last, which must be of the given type. */
    private static Intent started(Class<?> type) {
        // The most recent Intent the app asked to start; null means none was recorded.
        Intent intent = Host.nextIntent();
        assertNotNull("nothing started", intent);
        // Compares class names, so a wrong target fails with both names in the message.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Waits until the list has a row with a text that holds the given text, scrolling the list to
     * each row in turn, and returns the row.
     */
    private static View row(RecyclerView list, String text) throws Exception {
        // Single-slot array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        try {
            Host.waitFor(() -> {
                // A list without an adapter counts as empty, so the wait keeps polling instead of
                // throwing.
                int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                // At least one pass runs even for count 0; for count 3, positions 0, 1 and 2 are
                // each scrolled to, laid out and searched.
                for (int pos = 0; pos < Math.max(1, count); pos++) {
                    list.scrollToPosition(pos);
                    // Layout after each scroll binds the rows at that position; without it
                    // getChildCount would still report the old views.
                    layout();
                    for (int i = 0; i < list.getChildCount(); i++) {
                        // Matches on the row's joined texts, so the wanted text may be part of any
                        // longer text in the row.
                        if (Host.texts(list.getChildAt(i)).toString().contains(text)) {
                            found[0] = list.getChildAt(i);
                            // Returns on the first match in scroll order.
                            return true;
                        }
                    }
                }
                // False makes Host.waitFor call again, repeating the whole scan.
                return false;
            });
        } catch (AssertionError e) {
            // Replaces the bare timeout with the missing text and the texts the list shows at that
            // moment.
            throw new AssertionError("no row with " + text + " in " + Host.texts(list));
        }
        return found[0];
    }

    private JsonObject find(String table, String key, String value) {
        // Locks on the server, so the scan cannot overlap another section that holds the same
        // lock.
        synchronized (server) {
            for (JsonElement e : server.db().getAsJsonArray(table)) {
                JsonObject o = e.getAsJsonObject();
                // Rows without the key are skipped; the value is compared as a string, so numeric
                // ids are looked up by their text, e.g. "6".
                if (o.has(key) && value.equals(o.get(key).getAsString())) {
                    return o;
                }
            }
        }
        // null when no row matches; callers that need a row assert on it.
        return null;
    }

    private JsonObject posting(String postingsId) {
        // May return null, which myPosts relies on after the delete.
        return find("postings", "postingsId", postingsId);
    }

    private JsonObject postingNamed(String name) {
        JsonObject o = find("postings", "postingsName", name);
        // Fails with the name in the message when no post has it.
        assertNotNull("no posting " + name, o);
        return o;
    }

    private JsonObject comment(String text) {
        // First row whose comments text equals the given text wins.
        JsonObject o = find("postingComments", "comments", text);
        assertNotNull("no comment " + text, o);
        return o;
    }

    private JsonObject consult(String text) {
        JsonObject o = find("consults", "consultContent", text);
        assertNotNull("no consult " + text, o);
        return o;
    }

    private int count(String table) {
        synchronized (server) {
            // Table size at this moment; tests compare it before and after an action.
            return server.db().getAsJsonArray(table).size();
        }
    }

    private boolean follows(String circleId, String memberId) {
        synchronized (server) {
            for (JsonElement e : server.db().getAsJsonArray("circleFollows")) {
                JsonObject f = e.getAsJsonObject();
                // Every row must have both circleId and memberId; a row without one fails here
                // with an exception instead of being skipped as in find().
                if (circleId.equals(f.get("circleId").getAsString()) && memberId.equals(f.get("memberId").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean liked(String postingsId, String memberId) {
        synchronized (server) {
            for (JsonElement e : server.db().getAsJsonArray("postingLikes")) {
                JsonObject l = e.getAsJsonObject();
                // Same rule as follows(): both ids must match, compared as strings.
                if (postingsId.equals(l.get("postingsId").getAsString()) && memberId.equals(l.get("memberId").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }
}
