/*
 * Drives the goods detail screen, its spec popup, the image viewers, the review screens and the
 * shopping cart under Robolectric, and checks both what each screen shows and what lands in the
 * shop server's JSON tables. Each test either logs in or stays logged out, opens a screen through
 * Host, and clicks views. Before it asserts, it lets Host.settle or Host.waitFor run the app's
 * pending work. The helpers at the bottom find popups, spec chips, cart rows and coupon rows, and
 * they read the server's "carts", "favorites" and "browses" tables for member "1". Cart positions
 * refer to the seeded five-row layout until a test deletes rows.
 */
package com.lanroro.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroro.map.widget.TagFlowLayout;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lanroro.map.Host.sp;
import static com.lanroro.map.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods detail and cart (jobs 4.1–4.19), each driven on its screens against the shop-server stand-in.
 * Goods 1001 (spec 5001: black 64G, 1299.00, stock 60; spec 5002: black 128G, 1599.00, stock 15) of
 * store 1 has two reviews: lisi's 5 stars with one photo and zhangsan's 3 stars without.
 * zhangsan's cart: store 1 with line 1 (one 1001/5002 at 1599.00) and line 2 (two cables at 29.00),
 * then store 3 with line 3 (three nuts at 89.00); rows 0–4 of the cart list are header, 1, 2, header, 3.
 * The screen is tall so that the cart's list (inside a scroll view) lays out all its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CartTest {

    /**
     * Handle on the shop server. Tests read its db() tables and also edit them in place before a
     * screen loads them, for example a line's goodsNum or an extra favourite.
     */
    private ShopServer server;

    /**
     * Fetched anew before each test, which by lateHttpError's note is also what gives back any
     * path that helper replaced.
     */
    @Before
    public void setUp() {
        server = Host.server();
    }

    // ------------------------------------------------------------ 4.1 view a goods item

    @Test
    public void goodsDetailShowsTheGoodsAndRecordsTheVisit() throws Exception {
        // Logged in so that the visit is recorded; the off-sale test below opens a detail logged
        // out and checks that nothing is added.
        Host.logIn("zhangsan");
        GoodsDetailActivity d = detail("5001");
        assertEquals("星辰 X10 全网通智能手机", text(d, R.id.goods_name));
        assertEquals("¥1299.00", text(d, R.id.goods_price));
        assertEquals("黑色 64G", text(d, R.id.goods_spec));
        assertEquals("/3", text(d, R.id.img_total_num));
        assertEquals("星辰数码旗舰店", text(d, R.id.store_name));
        assertEquals(View.GONE, d.findViewById(R.id.goods_show).getVisibility());
        // The visit is checked on the server as member "1"'s browse count for goods 1001 reaching
        // 4. It is polled through waitFor rather than asserted right after the screen has loaded.
        Host.waitFor(() -> browseNum("1001") == 4);

        // Back finishes the screen with RESULT_OK and a "success" extra of true, which is what a
        // screen that started the detail for a result receives.
        click(d, R.id.back_btn);
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertTrue(shadowOf(d).getResultIntent().getBooleanExtra("success", false));
    }

    @Test
    public void offSaleGoodsCannotBeBoughtAndLoggedOutVisitsAreNotRecorded() throws Exception {
        // No login here, and spec 5093 belongs to an off-sale goods, so the off-sale layer shows
        // and both buying buttons are disabled.
        GoodsDetailActivity d = detail("5093");
        assertEquals(View.VISIBLE, d.findViewById(R.id.goods_show).getVisibility());
        assertFalse(d.findViewById(R.id.add_to_cart).isEnabled());
        assertFalse(d.findViewById(R.id.now_buy).isEnabled());
        // Settling first gives any visit request time to reach the server, so a browse table still
        // at three rows means this visit was not recorded.
        Host.settle();
        assertEquals(3, server.db().getAsJsonArray("browses").size());
    }

    @Test
    public void aDetailThatFailedToLoadSaysSoAndItsButtonsWait() throws Exception {
        Host.logIn("zhangsan");
        // An empty reply to the detail request makes the load fail and shows the failure toast,
        // while the screen stays open with no goods data.
        Host.emptyReply("goods/api/goodsdetail");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("specId", "5001");
        GoodsDetailActivity d = Host.start(GoodsDetailActivity.class, intent);
        Host.waitFor(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Each of the three buttons must be ignored without data. The cart table keeps its three
        // rows, goods 1001 is not favourited, no screen is started and the detail is not
        // finishing.
        click(d, R.id.add_to_cart);
        click(d, R.id.now_buy);
        click(d, R.id.collection);
        assertEquals(3, server.db().getAsJsonArray("carts").size());
        assertFalse(favourite("1001"));
        assertNull(Host.nextIntent());
        assertFalse(d.isFinishing());
    }

    // ------------------------------------------------------------ 4.2 full-screen images

    @Test
    public void tappingAGoodsImageOpensTheZoomablePager() throws Exception {
        GoodsDetailActivity d = detail("5001");
        ViewPager pager = d.findViewById(R.id.goods_img_viewpager);
        // Pages to the second image without animation; the index label is one-based, so it reads
        // "2".
        pager.setCurrentItem(1, false);
        Host.settle();
        assertEquals("2", text(d, R.id.img_index));
        // The pager also keeps neighbouring pages as children, so the page on screen is the child
        // whose left edge equals the pager's current scroll offset.
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        // Tapping the image opens ImageViewPager with the zero-based index 1 and the paths of all
        // three images of goods 1001, in order.
        page.findViewById(R.id.image).performClick();
        Intent intent = Host.nextIntent();
        assertEquals(ImageViewPager.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", -1));
        assertEquals(Arrays.asList("/img/goods/1001_1.jpg", "/img/goods/1001_2.jpg", "/img/goods/1001_3.jpg"),
                intent.getStringArrayListExtra("imageList"));

        // Robolectric only records the intent of a started activity, so the viewer is started from
        // that recorded intent here; its label reads "2/3", the shown page over the total.
        Activity viewer = Host.start(intent);
        Host.settle();
        assertEquals("2/3", text(viewer, R.id.pageLabel));
        // A tap on the shown photo closes the viewer.
        tapPhoto(viewer);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void anEmptyImageListClosesTheViewer() throws Exception {
        // An empty image list with index 0 leaves nothing to show, so the viewer toasts that the
        // large image failed and finishes at once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPager.class)
                .putStringArrayListExtra("imageList", new ArrayList<>()).putExtra("index", 0);
        Activity viewer = Host.start(ImageViewPager.class, intent);
        assertEquals("加载大图失败", ShadowToast.getTextOfLatestToast());
        assertTrue(viewer.isFinishing());
    }

    // ------------------------------------------------------------ 4.3 spec and quantity

    @Test
    public void choosingASpecUpdatesPriceStockAndTheSpecAdded() throws Exception {
        Host.logIn("zhangsan");
        GoodsDetailActivity d = detail("5001");
        // The popup opens on spec 5001 at 1299.00. Choosing the 128G chip switches to spec 5002,
        // whose price 1599.00 and stock of 15 are polled for because they arrive after the click.
        PopupWindow pop = specPopup(d);
        View root = pop.getContentView();
        assertEquals("¥1299.00", text(root, R.id.goods_price));
        tag(root, "128G").performClick();
        Host.waitFor(() -> "¥1599.00".equals(text(root, R.id.goods_price)));
        assertEquals("库存：15件", text(root, R.id.goods_stock));

        root.findViewById(R.id.img_add).performClick();
        assertEquals("2", text(root, R.id.etxt_number));
        root.findViewById(R.id.add_to_cart).performClick();
        Host.waitFor(() -> "商品已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, cart("1").get("goodsNum").getAsInt());
        assertEquals(3, cartLines());
    }

    @Test
    public void theCountStaysBetweenOneAndTheLimitAndTheStock() throws Exception {
        // below one: minus at 1 leaves 1
        PopupWindow pop = specPopup(detail("5001"));
        View root = pop.getContentView();
        // Minus at the starting count of 1 is refused and leaves 1.
        root.findViewById(R.id.img_sub).performClick();
        assertEquals("1", text(root, R.id.etxt_number));

        // the caller's purchase limit
        Intent limited = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("specId", "5001").putExtra("price", "999.00").putExtra("limit", "2");
        // The "price" and "limit" extras replace the shown price with 999.00 and cap the count at
        // 2. The first plus gives 2, the second is refused with the maximum toast, and the count
        // stays at 2.
        GoodsDetailActivity d = Host.start(GoodsDetailActivity.class, limited);
        Host.waitFor(() -> !text(d, R.id.goods_name).isEmpty());
        assertEquals("¥999.00", text(d, R.id.goods_price));
        View root2 = specPopup(d).getContentView();
        root2.findViewById(R.id.img_add).performClick();
        root2.findViewById(R.id.img_add).performClick();
        assertEquals("已达到最大数量", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(root2, R.id.etxt_number));

        // the stock of the chosen spec (the cable in white has 5)
        GoodsDetailActivity cable = detail("5097");
        View root3 = specPopup(cable).getContentView();
        tag(root3, "白色").performClick();
        Host.waitFor(() -> "库存：5件".equals(text(root3, R.id.goods_stock)));
        for (int i = 0; i < 5; i++) {
            root3.findViewById(R.id.img_add).performClick();
        }
        assertEquals("购买数量不能超过库存", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(root3, R.id.etxt_number));
    }

    @Test
    public void plusBringsACountAboveTheNewSpecsStockDownToIt() throws Exception {
        Host.logIn("zhangsan");
        // seven black cables, then white (5098), which has 5
        View root = specPopup(detail("5097")).getContentView();
        // From 1, six plus clicks give seven black cables. The white spec chosen next has only 5,
        // so the next plus does not add: it brings the count down to the stock, 5, and shows the
        // stock toast.
        for (int i = 0; i < 6; i++) {
            root.findViewById(R.id.img_add).performClick();
        }
        assertEquals("7", text(root, R.id.etxt_number));
        tag(root, "白色").performClick();
        Host.waitFor(() -> "库存：5件".equals(text(root, R.id.goods_stock)));
        root.findViewById(R.id.img_add).performClick();
        assertEquals("购买数量不能超过库存", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(root, R.id.etxt_number));
        // The line that reaches the server, read as the last cart row, is for spec 5098 with 5
        // pieces, not 7.
        root.findViewById(R.id.add_to_cart).performClick();
        Host.waitFor(() -> "商品已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject white = Host.last(server.db().getAsJsonArray("carts"));
        assertEquals("5098", white.get("specId").getAsString());
        assertEquals(5, white.get("goodsNum").getAsInt());
    }

    // ------------------------------------------------------------ 4.4 add to cart

    @Test
    public void addToCartStoresTheLineAndSetsTheBadge() throws Exception {
        Host.logIn("zhangsan");
        // Spec 5003 is not yet in the cart, so a fourth line appears. The badge goes from the
        // seeded 6 pieces to 7, and the same number is stored under the "cartcount" preference.
        GoodsDetailActivity d = detail("5003");
        click(d, R.id.add_to_cart);
        Host.waitFor(() -> "商品已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, cartLines());
        assertEquals("7", text(d, R.id.cart_num));
        assertEquals(View.VISIBLE, d.findViewById(R.id.cart_num).getVisibility());
        assertEquals("7", sp("cartcount"));
    }

    @Test
    public void addToCartNeedsLoginAndStock() throws Exception {
        GoodsDetailActivity out = detail("5001");
        // Logged out, add to cart starts the login screen and writes no cart line.
        click(out, R.id.add_to_cart);
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertEquals(3, cartLines());

        // line 1 already holds one of spec 5002 (stock 15): fifteen more are refused
        Host.logIn("zhangsan");
        GoodsDetailActivity d = detail("5002");
        View root = specPopup(d).getContentView();
        for (int i = 0; i < 14; i++) {
            root.findViewById(R.id.img_add).performClick();
        }
        assertEquals("15", text(root, R.id.etxt_number));
        root.findViewById(R.id.add_to_cart).performClick();
        Host.waitFor(() -> "库存不足，仅剩15件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, cart("1").get("goodsNum").getAsInt());
    }

    // ------------------------------------------------------------ 4.5 buy now

    @Test
    public void buyNowOpensTheOrderWithANewLine() throws Exception {
        Host.logIn("zhangsan");
        GoodsDetailActivity d = detail("5001");
        // The order screen is started with the id of a newly created server line, so the test
        // polls for a started activity instead of checking right after the click.
        click(d, R.id.now_buy);
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent order = Host.nextIntent();
        assertEquals(FillInOrderActivity.class.getName(), order.getComponent().getClassName());
        // A plain buy passes an empty activityId. The line it creates has buyNow 1 and one piece,
        // which is why cartLines leaves such lines out.
        assertEquals("", order.getStringExtra("activityId"));
        JsonObject line = cart(order.getStringExtra("cartId"));
        assertEquals("5001", line.get("specId").getAsString());
        assertEquals(1, line.get("buyNow").getAsInt());
        assertEquals(1, line.get("goodsNum").getAsInt());
    }

    // ------------------------------------------------------------ 4.6 favourite

    @Test
    public void favouritingAGoodsSelectsTheHeart() throws Exception {
        GoodsDetailActivity out = detail("5001");
        // Logged out, the heart starts login instead of favouriting.
        click(out, R.id.collection);
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        Host.logIn("zhangsan");
        GoodsDetailActivity d = detail("5001");
        assertFalse(d.findViewById(R.id.collection).isSelected());
        click(d, R.id.collection);
        // The heart is selected only after the server has answered, hence the poll before the
        // toast and the favourites table are checked.
        Host.waitFor(() -> d.findViewById(R.id.collection).isSelected());
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(favourite("1001"));
    }

    // ------------------------------------------------------------ 4.7 share

    @Test
    public void shareReportsThatNoShareServiceIsThere() throws Exception {
        GoodsDetailActivity d = detail("5001");
        // Share is expected to answer with a toast that no share service is available; no other
        // outcome is checked.
        click(d, R.id.img_btn);
        Host.waitFor(() -> "分享服务不可用".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------ 4.8 recommended goods

    @Test
    public void moreOpensTheRecommendedGoodsGrid() throws Exception {
        GoodsDetailActivity d = detail("5001");
        // more_tv opens GoodsRecommedActivity. Its grid fills after a request, so the test only
        // polls for at least one goods.
        click(d, R.id.more_tv);
        Activity more = Host.next();
        assertTrue(more instanceof GoodsRecommedActivity);
        RecyclerView rv = more.findViewById(R.id.goods_rv);
        Host.waitFor(() -> rv.getAdapter().getItemCount() > 0);
    }

    // ------------------------------------------------------------ 4.9 reviews

    @Test
    public void reviewsShowByRating() throws Exception {
        GoodsDetailActivity d = detail("5001");
        // The rating row opens the reviews of goods 1001 with type 0; both seeded reviews then
        // appear.
        click(d, R.id.comment_rate);
        Intent intent = Host.nextIntent();
        assertEquals(GoodsCommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1001", intent.getStringExtra("goodsId"));
        assertEquals(0, intent.getIntExtra("type", -1));
        Activity c = Host.start(intent);
        ListView lv = c.findViewById(R.id.comment_lv);
        Host.waitFor(() -> lv.getAdapter().getCount() == 2);
        RadioGroup tabs = c.findViewById(R.id.comment_group);
        // Counts per tab from the two reviews: all 2, good 1 (5 stars), medium 1 (3 stars), bad 0,
        // with photos 1.
        assertEquals(Arrays.asList("全部(2)", "好评(1)", "中评(1)", "差评(0)", "有图(1)"), Host.texts(tabs));

        // Tab 2 (medium) leaves only the 3-star review, whose text shows while the 5-star review's
        // text does not; tab 3 (bad) empties the list.
        tabs.getChildAt(2).performClick();
        Host.waitFor(() -> lv.getAdapter().getCount() == 1);
        assertTrue(Host.texts(c).contains("一般般，电池还行。"));
        assertFalse(Host.texts(c).contains("拍照清晰，手感很好。"));
        tabs.getChildAt(3).performClick();
        Host.waitFor(() -> lv.getAdapter().getCount() == 0);
    }

    // ------------------------------------------------------------ 4.10 review photos tab

    @Test
    public void thePhotosTabShowsReviewPhotosAndOpensOne() throws Exception {
        // Goods 1043 has one review with photos. The photo tab hides the text list and shows a
        // grid with that one review.
        Activity c = comments("1043");
        RecyclerView grid = photosTab(c);
        assertEquals(View.GONE, c.findViewById(R.id.comment_lv).getVisibility());
        Host.settle();
        // The first grid cell opens BigPhotoActivity with that review's photo paths joined by a
        // comma.
        grid.getChildAt(0).findViewById(R.id.image_comment_iv).performClick();
        Intent big = Host.nextIntent();
        assertEquals(BigPhotoActivity.class.getName(), big.getComponent().getClassName());
        assertEquals("/img/review/1_1.jpg,/img/review/1_2.jpg", big.getStringExtra("gevalImage"));
    }

    @Test
    public void thePhotosPullHeaderGoesBackWhenTheReloadFails() throws Exception {
        Activity c = comments("1043");
        RecyclerView grid = photosTab(c);
        Host.settle();
        PtrFrameLayout frame = c.findViewById(R.id.rv_refresh);

        // an error status (no body), then a reply that can't be read (the call fails)
        Host.httpError("goods/api/goodsEvaluteList");
        AtomicInteger failed = Host.requests("goods/api/goodsEvaluteList");
        Host.drag(frame, 0.05f, 0.95f);
        Host.until(() -> failed.get() == 1 && Host.headerClosed(frame));
        Host.emptyReply("goods/api/goodsEvaluteList");
        AtomicInteger unread = Host.requests("goods/api/goodsEvaluteList");
        Host.drag(frame, 0.05f, 0.95f);
        Host.until(() -> unread.get() == 1 && Host.headerClosed(frame));
        // The grid keeps the one review loaded before the failures.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------ 4.11 big review photo

    @Test
    public void theBigPhotoScreenPagesThroughTheReviewPhotos() throws Exception {
        // The photo paths arrive as one comma-separated string. Two paths give two pages, and the
        // label moves from "1/2" to "2/2" as the pager pages; a tap on the photo then closes the
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPhotoActivity.class)
                .putExtra("gevalImage", "/img/review/1_1.jpg,/img/review/1_2.jpg");
        Activity big = Host.start(BigPhotoActivity.class, intent);
        Host.settle();
        assertEquals("1/2", text(big, R.id.pageLabel));
        ViewPager pager = big.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        Host.settle();
        assertEquals("2/2", text(big, R.id.pageLabel));
        tapPhoto(big);
        assertTrue(big.isFinishing());
    }

    // ------------------------------------------------------------ 4.12 the cart from a goods item

    @Test
    public void theCartButtonOfAGoodsOpensTheCart() throws Exception {
        Host.logIn("zhangsan");
        GoodsDetailActivity d = detail("5001");
        // The cart button opens ShopCarActivity. cartOf waits for its five rows, and the shop name
        // and two of the goods names appear among the fragment's texts.
        click(d, R.id.cart);
        Activity cart = Host.next();
        assertTrue(cart instanceof ShopCarActivity);
        ShopCartFragment f = cartOf(cart);
        List<String> texts = Host.texts(f.getView());
        assertTrue(texts.toString(), texts.contains("星辰数码旗舰店"));
        assertTrue(texts.contains("快充数据线 1米"));
        assertTrue(texts.contains("每日坚果 混合装"));
        // The preference now holds 6, the pieces 1 + 2 + 3 of the three seeded lines.
        assertEquals("6", sp("cartcount"));
    }

    // ------------------------------------------------------------ 4.13 show the cart

    @Test
    public void theCartTabShowsTheGoodsByShop() throws Exception {
        Host.logIn("zhangsan");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        click(main, R.id.radioShopping);
        ShopCartFragment f = null;
        // The cart fragment is found by type among the fragments the main screen has added; the
        // tab helper below does the same search.
        for (android.support.v4.app.Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof ShopCartFragment) {
                f = (ShopCartFragment) x;
            }
        }
        ShopCartFragment cart = f;
        RecyclerView rv = cart.getView().findViewById(R.id.shopping_car_rv);
        // The poll needs both five adapter items and a view holder at position 4, because row()
        // reads view holders, which exist only for rows that have been laid out.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 5 && rv.findViewHolderForAdapterPosition(4) != null);
        // Row 3 is the second shop's header, and row 4 is its only line, three nuts.
        assertEquals("鲜味食品馆", text(row(cart, 3), R.id.tv_seller_name));
        assertEquals("每日坚果 混合装", text(row(cart, 4), R.id.tv_goods_name));
        assertEquals("3", text(row(cart, 4), R.id.tv_goodsnum));
        assertEquals(View.VISIBLE, cart.getView().findViewById(R.id.shopping_car_bottom).getVisibility());
        assertEquals("6", text(main, R.id.cart_count));

        // Tapping the line in row 1 opens the goods detail of its spec, 5002.
        row(cart, 1).performClick();
        Intent goods = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5002", goods.getStringExtra("specId"));
    }

    @Test
    public void loggedOutTheCartOffersLoginAndRecommendations() throws Exception {
        // Logged out, the cart never gets five rows, so cartOf0 is used instead of cartOf.
        // Recommendations filling in marks the screen as loaded.
        Activity host = Host.start(ShopCarActivity.class, new Intent());
        ShopCartFragment f = cartOf0(host);
        View v = f.getView();
        RecyclerView rec = v.findViewById(R.id.recommended_gv);
        Host.waitFor(() -> rec.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, v.findViewById(R.id.shopping_car_rv).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.shopping_car_bottom).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.cart_not_login_layout).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.cart_login_layout).getVisibility());
        v.findViewById(R.id.cart_login).performClick();
        Intent login = Host.nextIntent();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void theEmptyCartOffersLoginAgainAfterLogOut() throws Exception {
        Host.logIn("lisi");                                        // lisi's cart is empty
        MainActivity main = Host.start(MainActivity.class, new Intent());
        click(main, R.id.radioShopping);
        View v = tab(main, ShopCartFragment.class).getView();
        // For a logged-in member with no lines, the login layout hides once the cart has loaded
        // and the empty-cart text shows.
        Host.waitFor(() -> v.findViewById(R.id.cart_login_layout).getVisibility() == View.GONE);
        assertTrue(Host.texts(v).contains("购物车是空的"));

        // Logging out goes through the account manager screen, reached from the Mine tab.
        // Robolectric does not deliver results on its own, so the manager's result is handed back
        // to the main screen with receiveResult.
        click(main, R.id.radioMine);
        click(main, R.id.account_manager);
        Intent intent = Host.nextIntent();
        Activity manager = Host.start(intent);
        Host.settle();
        click(manager, R.id.logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_pos).performClick();
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        // On the same fragment view, back on the cart tab, the login layout shows again along with
        // the login text.
        click(main, R.id.radioShopping);
        assertEquals(View.VISIBLE, v.findViewById(R.id.cart_login_layout).getVisibility());
        assertTrue(Host.texts(v).contains("登录"));
    }

    @Test
    public void leavingTheCartBeforeItsReplyComesEndsQuietly() throws Exception {
        // The recommendations request fails only after a 300 ms delay, so the screen can be left
        // while it is still running.
        lateHttpError("floor/api/relGoodsRecommedlist");
        ActivityController<ShopCarActivity> screen = Robolectric.buildActivity(ShopCarActivity.class, new Intent()).setup();
        ShopCarActivity host = screen.get();
        // Back closes the loading sign, a second Back the screen
        ShadowDialog.getLatestDialog().onBackPressed();
        host.onBackPressed();
        assertTrue(host.isFinishing());
        // The controller takes the screen through pause, stop and destroy before the reply
        // arrives. Settling afterwards lets the late error be handled, and the screen must still
        // end up destroyed.
        screen.pause().stop().destroy();
        Host.settle();                                             // the reply lands
        assertTrue(host.isDestroyed());
    }

    @Test
    public void theCartsPullHeaderGoesBackWhenTheReloadFails() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        // The cart has already loaded normally. Only the pull reload gets the empty reply, which
        // must cost one request and still let the header close.
        Host.emptyReply("cartapi/cartList");
        AtomicInteger asked = Host.requests("cartapi/cartList");
        PtrFrameLayout frame = f.getView().findViewById(R.id.shop_cart_refresh);
        Host.drag(frame, 0.05f, 0.95f);
        Host.until(() -> asked.get() == 1 && Host.headerClosed(frame));
    }

    // ------------------------------------------------------------ 4.14 select goods

    @Test
    public void tickingAGoodsAShopAndAllSumsTheSelection() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        tap(f, 1, R.id.cb_child_layout);
        assertBottom(f, "共1件", "合计：￥1599.0");
        tap(f, 0, R.id.cb_head_layout);
        assertBottom(f, "共3件", "合计：￥1657.0");
        tap(f, -1, R.id.cb_all);
        assertBottom(f, "共6件", "合计：￥1924.0");
        assertTrue(((CheckBox) f.getView().findViewById(R.id.cb_all)).isChecked());
        tap(f, -1, R.id.cb_all);
        assertBottom(f, "共0件", "合计：￥0.0");
    }

    // ------------------------------------------------------------ 4.15 change quantity

    @Test
    public void plusChangesTheCountAndTicksTheGoods() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        tap(f, 2, R.id.shop_img_add);
        Host.waitFor(() -> "3".equals(text(row(f, 2), R.id.tv_goodsnum)));
        assertEquals(3, cart("2").get("goodsNum").getAsInt());
        assertBottom(f, "共3件", "合计：￥87.0");
        assertEquals("7", sp("cartcount"));
    }

    @Test
    public void theCountStaysAtLeastOneAndWithinStock() throws Exception {
        Host.logIn("zhangsan");
        cart("1").addProperty("goodsNum", 15);
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        tap(f, 4, R.id.shop_img_sub);
        Host.waitFor(() -> "2".equals(text(row(f, 4), R.id.tv_goodsnum)));
        assertEquals(2, cart("3").get("goodsNum").getAsInt());

        // line 2 holds two: minus twice stops at one
        tap(f, 2, R.id.shop_img_sub);
        Host.waitFor(() -> "1".equals(text(row(f, 2), R.id.tv_goodsnum)));
        tap(f, 2, R.id.shop_img_sub);
        assertEquals("商品至少购买一件", ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertEquals(1, cart("2").get("goodsNum").getAsInt());

        // line 1 is at its stock of 15
        tap(f, 1, R.id.shop_img_add);
        Host.waitFor(() -> "库存不足，仅剩15件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("15", text(row(f, 1), R.id.tv_goodsnum));
        assertEquals(15, cart("1").get("goodsNum").getAsInt());
    }

    @Test
    public void aGoodsUntickedAfterAQuantityChangeLeavesTheSelection() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        tap(f, 2, R.id.cb_child_layout);
        tap(f, 2, R.id.shop_img_add);
        Host.waitFor(() -> "3".equals(text(row(f, 2), R.id.tv_goodsnum)));
        tap(f, 2, R.id.cb_child_layout);
        assertBottom(f, "共0件", "合计：￥0.0");
        tap(f, -1, R.id.shopping_car_state);
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextIntent());
    }

    // ------------------------------------------------------------ 4.16 delete

    @Test
    public void deletingOneGoodsAShopOrTheSelection() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        tap(f, 2, R.id.shopcar_onedelete);
        confirm("确定要删除所选商品吗？");
        RecyclerView rv = f.getView().findViewById(R.id.shopping_car_rv);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertNull(cart("2"));

        // the whole shop of store 3 (now rows 2 and 3)
        tap(f, 2, R.id.tv_delete);
        confirm("确定要删除所选商品吗？");
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertNull(cart("3"));

        // the selection, in edit mode
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        tap(f, 1, R.id.cb_child_layout);
        tap(f, -1, R.id.tv_edit);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.layout1).getVisibility());
        tap(f, -1, R.id.shopcar_delete);
        confirm("确定要删除所选商品吗？");
        Host.waitFor(() -> cartLines() == 0);
        Host.waitFor(() -> rv.getVisibility() == View.GONE);
        assertTrue(Host.texts(f.getView()).contains("购物车是空的"));
        assertEquals(View.GONE, f.getView().findViewById(R.id.cart_login_layout).getVisibility());
        assertEquals(View.GONE, f.getView().findViewById(R.id.shopping_car_bottom).getVisibility());
    }

    // ------------------------------------------------------------ 4.17 move to follows

    @Test
    public void moveToFollowsFollowsTheTickedGoodsAndTakesThemOutOfTheCart() throws Exception {
        Host.logIn("zhangsan");
        // goods 1025 (row 2) is followed already
        JsonObject followed = server.db().getAsJsonArray("favorites").get(0).getAsJsonObject().deepCopy();
        followed.addProperty("favId", "99");
        followed.addProperty("goodsId", "1025");
        server.db().getAsJsonArray("favorites").add(followed);
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        tap(f, 1, R.id.cb_child_layout);
        tap(f, 2, R.id.cb_child_layout);
        tap(f, -1, R.id.tv_edit);
        tap(f, -1, R.id.shopcar_concern);
        confirm("确定将所选商品移入我的关注吗？");
        Host.waitFor(() -> cartLines() == 1);
        assertTrue(favourite("1001"));
        assertTrue(favourite("1025"));
        RecyclerView rv = f.getView().findViewById(R.id.shopping_car_rv);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
    }

    // ------------------------------------------------------------ 4.18 shop coupons

    @Test
    public void aShopsCouponIsClaimedFromThePopup() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        // Row 0 is store 1's header. Claiming the 199-minus-20 coupon adds one memberCoupons row
        // and closes the popup.
        int before = server.db().getAsJsonArray("memberCoupons").size();
        PopupWindow pop = coupons(f, 0);
        couponRow(pop, "满199减20").performClick();
        Host.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pop.isShowing());
        assertEquals(before + 1, server.db().getAsJsonArray("memberCoupons").size());
    }

    @Test
    public void aCouponAlreadyClaimedIsRefused() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        int before = server.db().getAsJsonArray("memberCoupons").size();
        PopupWindow pop = coupons(f, 0);
        // The 1000-minus-100 coupon has been claimed already. The refusal toast shows, the popup
        // stays open and the table keeps its size.
        couponRow(pop, "满1000减100").performClick();
        Host.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pop.isShowing());
        assertEquals(before, server.db().getAsJsonArray("memberCoupons").size());
    }

    // ------------------------------------------------------------ 4.19 check out

    @Test
    public void checkOutOpensTheOrderWithTheSelectedLines() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        tap(f, 1, R.id.cb_child_layout);
        tap(f, 4, R.id.cb_child_layout);
        tap(f, -1, R.id.shopping_car_state);
        Intent order = Host.nextIntent();
        assertEquals(FillInOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1,3", order.getStringExtra("cartId"));
    }

    @Test
    public void checkOutNeedsASelectionAndTheNetwork() throws Exception {
        Host.logIn("zhangsan");
        ShopCartFragment f = cartOf(Host.start(ShopCarActivity.class, new Intent()));
        // With nothing ticked, check-out only toasts.
        tap(f, -1, R.id.shopping_car_state);
        assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextIntent());

        tap(f, 1, R.id.cb_child_layout);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(f, -1, R.id.shopping_car_state);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sorry_broken_network), ShadowToast.getTextOfLatestToast());
        assertNull(Host.nextIntent());
    }

    // ------------------------------------------------------------ helpers

    /** The goods detail as the goods lists open it, once its data has come. */
    private GoodsDetailActivity detail(String specId) throws Exception {
        // Opened with only a specId, as a goods list would. A non-empty goods name shows that the
        // detail reply has been applied, and settling then runs the rest of the queued work.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("specId", specId);
        GoodsDetailActivity d = Host.start(GoodsDetailActivity.class, intent);
        Host.waitFor(() -> !text(d, R.id.goods_name).isEmpty());
        Host.settle();
        return d;
    }

    private PopupWindow specPopup(GoodsDetailActivity d) throws Exception {
        // The popup is read from Robolectric's record of the application's latest popup window. It
        // is the spec popup because the spec row was the last thing clicked.
        click(d, R.id.spec_layout);
        Host.settle();
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        return pop;
    }

    private static PopupWindow popup() {
        // Gives null while no popup has been shown, which coupons' poll allows for.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The spec chip with this label in the spec popup. */
    private static View tag(View root, String label) {
        // Each row of the spec list holds a TagFlowLayout of chips. The first chip whose texts
        // contain the label wins, across all rows, and no match fails the test.
        ViewGroup rows = root.findViewById(R.id.goods_spec_lv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TagFlowLayout flow = rows.getChildAt(i).findViewById(R.id.flowlayout_names);
            for (int j = 0; j < flow.getChildCount(); j++) {
                if (Host.texts(flow.getChildAt(j)).contains(label)) {
                    return flow.getChildAt(j);
                }
            }
        }
        throw new AssertionError("no spec " + label);
    }

    /** The coupon popup of the shop whose header is at this cart row, once its coupons are there. */
    private static PopupWindow coupons(ShopCartFragment f, int header) throws Exception {
        // Two polls: first the popup must be showing, then its list must have items and laid-out
        // children, so that couponRow finds view holders.
        tap(f, header, R.id.tv_coupons);
        Host.waitFor(() -> popup() != null && popup().isShowing());
        PopupWindow pop = popup();
        RecyclerView rv = pop.getContentView().findViewById(R.id.coupon_rv);
        Host.waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return pop;
    }

    /** The row of the coupon popup that shows this coupon (scrolled into view). */
    private static View couponRow(PopupWindow pop, String description) throws Exception {
        RecyclerView rv = pop.getContentView().findViewById(R.id.coupon_rv);
        // Each position is scrolled to and settled first, because findViewHolderForAdapterPosition
        // gives null for rows not laid out. The first row whose texts contain the description is
        // returned.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            Host.settle();
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            if (Host.texts(row).contains(description)) {
                return row;
            }
        }
        throw new AssertionError("no coupon " + description);
    }

    private Activity comments(String goodsId) throws Exception {
        // Opens the reviews with type 0, as the detail's rating row does, and waits for at least
        // one review in the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentActivity.class)
                .putExtra("goodsId", goodsId).putExtra("type", 0);
        Activity c = Host.start(GoodsCommentActivity.class, intent);
        ListView lv = c.findViewById(R.id.comment_lv);
        Host.waitFor(() -> lv.getAdapter().getCount() > 0);
        return c;
    }

    /** The reviews' photos tab, tapped, with its one review's photos shown. */
    private static RecyclerView photosTab(Activity c) throws Exception {
        RadioGroup tabs = c.findViewById(R.id.comment_group);
        // Child 4 of the tab group is the photo tab. The grid's adapter is checked for null before
        // it is counted, and the poll waits for exactly one review.
        tabs.getChildAt(4).performClick();
        RecyclerView grid = c.findViewById(R.id.img_rv);
        Host.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        return grid;
    }

    /** A single tap in the middle of the shown photo (the photo view closes its screen on it). */
    private static void tapPhoto(Activity a) throws Exception {
        // The photo is the image view of the page whose left edge matches the pager's scroll
        // offset; if no page matches, Host.tap is given null.
        ViewPager pager = a.findViewById(R.id.viewpager);
        View photo = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                photo = pager.getChildAt(i).findViewById(R.id.image);
            }
        }
        Host.tap(photo);
    }

    /** The cart of a cart screen, once zhangsan's five rows are laid out. */
    private static ShopCartFragment cartOf(Activity host) throws Exception {
        // Usable only where the seeded five-row cart loads; for a logged-out member or an empty
        // cart, the poll never succeeds.
        ShopCartFragment f = cartOf0(host);
        RecyclerView rv = f.getView().findViewById(R.id.shopping_car_rv);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 5 && rv.findViewHolderForAdapterPosition(4) != null);
        Host.settle();
        return f;
    }

    private static ShopCartFragment cartOf0(Activity host) {
        // The cart fragment sits in shop_car_content of a support FragmentActivity; any other host
        // type fails the cast.
        return (ShopCartFragment) ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager()
                .findFragmentById(R.id.shop_car_content);
    }

    /** The tab page of this type that MainActivity has added. */
    private static <T> T tab(MainActivity main, Class<T> type) {
        // Returns the first added fragment of the type and fails the test when there is none.
        for (android.support.v4.app.Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(x)) {
                return type.cast(x);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * From now on this path answers with an HTTP error (a null body in the app), but only after a
     * while, so that the user can leave first. Host puts the path back at the next Host.server().
     */
    private void lateHttpError(String path) throws Exception {
        // The error route is set first, and then this path's answer is replaced by a handler that
        // sleeps 300 ms and throws, so the request fails only once that time has passed.
        Host.httpError(path);
        server.route(path, r -> {
            Thread.sleep(300);
            throw new IllegalStateException("failed on purpose: " + path);
        });
    }

    private static View row(ShopCartFragment f, int position) {
        // Reads the view holder directly, so a row that has not been laid out throws
        // NullPointerException instead of returning null.
        RecyclerView rv = f.getView().findViewById(R.id.shopping_car_rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a view of a cart row, or of the cart screen itself for position -1. */
    private static void tap(ShopCartFragment f, int position, int id) throws Exception {
        // A negative position searches the whole fragment view, with its bottom bar and edit
        // buttons. Settling after the click lets the requests and screen updates it starts finish.
        View root = position < 0 ? f.getView() : row(f, position);
        root.findViewById(id).performClick();
        Host.settle();
    }

    private static void assertBottom(ShopCartFragment f, String count, String total) {
        // Compared as exact strings, including the full-width yen sign and the single decimal
        // place, as in "合计：￥1657.0".
        assertEquals(count, text(f.getView(), R.id.product_count));
        assertEquals(total, text(f.getView(), R.id.shopping_car_total));
    }

    /** Confirms the open confirmation dialog, which asks this. */
    private static void confirm(String question) throws Exception {
        // Fails when no dialog is showing or when its message differs; otherwise it clicks the
        // positive button and settles.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, ((TextView) dialog.findViewById(R.id.ios_alert_msg)).getText().toString());
        dialog.findViewById(R.id.ios_alert_pos).performClick();
        Host.settle();
    }

    private JsonObject cart(String cartId) {
        // Linear scan by cartId over all members' lines. It returns the live table object, which a
        // test may edit, or null when no line has the id, as the delete checks expect.
        for (JsonElement e : server.db().getAsJsonArray("carts")) {
            if (cartId.equals(e.getAsJsonObject().get("cartId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** zhangsan's cart lines (not those of a buy now). */
    private int cartLines() {
        int n = 0;
        for (JsonElement e : server.db().getAsJsonArray("carts")) {
            JsonObject c = e.getAsJsonObject();
            // Counts only member "1"'s lines with buyNow 0, so lines made by buy now and other
            // members' lines do not change the count.
            if ("1".equals(c.get("memberId").getAsString()) && c.get("buyNow").getAsInt() == 0) {
                n++;
            }
        }
        return n;
    }

    private boolean favourite(String goodsId) {
        // True as soon as any favourite of member "1" names the goods, so a duplicate favourite
        // still counts once.
        for (JsonElement e : server.db().getAsJsonArray("favorites")) {
            JsonObject f = e.getAsJsonObject();
            if ("1".equals(f.get("memberId").getAsString()) && goodsId.equals(f.get("goodsId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private int browseNum(String goodsId) {
        // Returns the browseNum of the first record of member "1" for the goods, or 0 when there
        // is no record yet.
        for (JsonElement e : server.db().getAsJsonArray("browses")) {
            JsonObject b = e.getAsJsonObject();
            if ("1".equals(b.get("browseMemberId").getAsString()) && goodsId.equals(b.get("browseGoodsId").getAsString())) {
                return b.get("browseNum").getAsInt();
            }
        }
        return 0;
    }

    private static void click(Activity a, int id) throws Exception {
        // Clicks the view by id on the given screen and settles, so that the effects of the click
        // have run before the test asserts.
        a.findViewById(id).performClick();
        Host.settle();
    }
}
