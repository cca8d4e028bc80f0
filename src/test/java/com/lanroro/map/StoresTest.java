/*
 * Drives the store home, store details, store map, route, store goods, news, follow lists and
 * browsing-history screens under Robolectric, and checks both what each screen shows and what the
 * shop server's JSON database holds afterwards. Each test starts an activity through Host, taps
 * views with click(), which settles the looper after every tap, and polls with Host.waitFor where
 * an answer arrives later. Host.httpError must be registered before the request it should break,
 * so a screen can load normally first and only a later call fails. The instance lookups (follows,
 * storeVisit, browse, storeRecord) read the server fetched in setUp, and the static helpers chain
 * screens in order: store home, then details, then map.
 */
package com.lanroro.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroro.map.adapter.MerchantAdapter;
import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.entity.Store;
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

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lanroro.map.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stores, follows and browsing history (jobs 9.1–9.17), each driven on its screens against the
 * shop-server stand-in. Store 1 (星辰数码旗舰店, 1288 followers) has 28 goods on show; zhangsan follows
 * store 3 (鲜味食品馆, 935 followers) and goods 1032 (newer) and 1004; his history holds goods 1001
 * (newest) and 1029 and store 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StoresTest {

    /**
     * Shared by the database lookups, which read its "favorites", "browses" and "stores" tables
     * directly, so assertions cover stored state and not just screen text.
     */
    private ShopServer server;

    /**
     * Runs before each test, so the lookup helpers never see a null server; that dependency is why
     * they are instance methods and the screen helpers are static.
     */
    @Before
    public void setUp() {
        server = Host.server();
    }

    // ------------------------------------------------------------ 9.1 store home

    @Test
    public void storeHomeShowsTheStoreAndItsGoodsAndRecordsTheVisit() throws Exception {
        // Logging in first ties the follow label and the visit record to member 1, which
        // storeVisit and follows look for.
        Host.logIn("zhangsan");
        MerchantActivity m = store("1");
        // The follower count is rendered as the number followed by "人关注", so the seeded 1288 reads
        // "1288人关注".
        assertEquals("1288人关注", text(m, R.id.tv_collect));
        assertEquals("关注", text(m, R.id.tv_guanzhu));
        // The tab label puts the title and the count on two lines: "全部商品" + "\n" + 28.
        assertEquals("全部商品\n28", text(m, R.id.rb_allgoods));
        assertEquals("店铺动态\n0", text(m, R.id.rb_store_dynamics));
        RecyclerView grid = m.findViewById(R.id.merchant_info);
        // This grid holds all 28 goods at once, while the separate goods list screen shows 20
        // before a load-more.
        assertEquals(28, grid.getAdapter().getItemCount());
        assertEquals("手机电子充值卡 100元", text(row(grid, 0), R.id.tv_title));
        // The visit is recorded by a later request, so the test polls; storeVisit only accepts a
        // store-type row with a positive count and a recent createTime.
        Host.waitFor(() -> storeVisit("1") != null);

        // The click listener sits on the item's inner container, so tapping the row root would not
        // be enough.
        row(grid, 0).findViewById(R.id.merchant_rcy_item).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods detail must receive the specId of the same adapter item that was tapped.
        assertEquals(((MerchantAdapter) grid.getAdapter()).getItem(0).specId, detail.getStringExtra("specId"));

        click(m, R.id.tv_hot_classify);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStoreHomeWhoseRequestsAnswerHttpErrorsStaysOpenAndOpensNoEmptyDetails() throws Exception {
        // Both the store load and the visit save fail before the screen starts, so no store data
        // ever arrives.
        Host.httpError("storeapi/storedetail");
        Host.httpError("storeapi/storeBrowseSaveOrUpdate");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class).putExtra("storeId", "1");
        MerchantActivity m = Host.start(MerchantActivity.class, intent);
        Host.settle();
        // A failed load must leave the screen open rather than finishing it.
        assertFalse(m.isFinishing());
        assertEquals("", text(m, R.id.tv_name));
        // no store loaded: the details screen, which fills itself from it, stays shut
        click(m, R.id.tv_dian_detail);
        // A null here means the tap launched nothing.
        assertNull(Host.nextIntent());
    }

    // ------------------------------------------------------------ 9.2 follow or unfollow

    @Test
    public void followingAStoreAndUnfollowingIt() throws Exception {
        Host.logIn("zhangsan");
        MerchantActivity m = store("1");
        click(m, R.id.tv_guanzhu);
        // The new count shows only after the follow request answers, so the test polls: 1288
        // becomes 1289.
        Host.waitFor(() -> "1289人关注".equals(text(m, R.id.tv_collect)));
        assertEquals("已关注", text(m, R.id.tv_guanzhu));
        // favType "2" marks a store follow; store id "1" must now be in member 1's favorites.
        assertTrue(follows("2", "1"));

        // A second tap on the same label unfollows, bringing the count back from 1289 to 1288.
        click(m, R.id.tv_guanzhu);
        Host.waitFor(() -> "1288人关注".equals(text(m, R.id.tv_collect)));
        assertEquals("关注", text(m, R.id.tv_guanzhu));
        assertFalse(follows("2", "1"));
    }

    @Test
    public void followingWhileLoggedOutAsksForALoginAndRecordsNoVisit() throws Exception {
        // No login here: the two screens react differently to a follow tap, and both are checked.
        MerchantActivity m = store("1");
        click(m, R.id.tv_guanzhu);
        // On the store home the tap opens the login screen.
        Intent login = Host.nextIntent();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        MerchantDetailsActivity d = details(m);
        click(d, R.id.tv_guanzhu);
        // On the details screen the same tap only shows a toast and opens nothing.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Settling lets any request that did go out land before the count and database are
        // checked.
        Host.settle();
        assertEquals("1288人关注", text(d, R.id.tv_collect));
        assertFalse(follows("2", "1"));
        // A logged-out visit must leave no store browse record.
        assertNull(storeVisit("1"));
    }

    @Test
    public void aFollowAnsweredWithAnHttpErrorLeavesTheLabelOnBothScreens() throws Exception {
        Host.logIn("zhangsan");
        MerchantActivity m = store("1");
        MerchantDetailsActivity d = details(m);
        // Registered after both screens loaded, so only the follow request fails, not their loads.
        Host.httpError("storeapi/storecollection");
        click(m, R.id.tv_guanzhu);
        // With the follow refused, the label on each screen must stay "关注".
        assertEquals("关注", text(m, R.id.tv_guanzhu));
        click(d, R.id.tv_guanzhu);
        assertEquals("关注", text(d, R.id.tv_guanzhu));
        assertFalse(follows("2", "1"));
    }

    // ------------------------------------------------------------ 9.3 store details

    @Test
    public void storeDetailsShowTheStoreItsCodeAndOpenTheMap() throws Exception {
        Host.logIn("zhangsan");
        MerchantDetailsActivity d = details(store("1"));
        assertEquals("店铺详情", text(d, R.id.titlebar_title));
        assertEquals("星辰数码旗舰店", text(d, R.id.tv_name));
        assertEquals("1288人关注", text(d, R.id.tv_collect));
        // Details show phone, description and opening time taken from the store record.
        assertEquals("0755-86001234", text(d, R.id.tv_phone));
        assertEquals("手机、电脑与数码配件，正品行货，全国联保。", text(d, R.id.tv_description));
        assertEquals("2019-04-12 10:00:00", text(d, R.id.tv_begin_time));
        assertEquals("关注", text(d, R.id.tv_guanzhu));

        // The code image opens a dialog that must be showing and contain the ecode_img view.
        click(d, R.id.image_code);
        Dialog code = ShadowDialog.getLatestDialog();
        assertTrue(code.isShowing());
        assertNotNull(code.findViewById(R.id.ecode_img));

        click(d, R.id.tv_guanzhu);
        // Following from the details screen updates its own count, 1288 to 1289.
        Host.waitFor(() -> "1289人关注".equals(text(d, R.id.tv_collect)));
        assertEquals("已关注", text(d, R.id.tv_guanzhu));
        assertTrue(follows("2", "1"));

        click(d, R.id.img_btn);
        Intent map = Host.nextIntent();
        assertEquals(StoreMapActivity.class.getName(), map.getComponent().getClassName());
        // The map screen receives the whole Store object as a serializable extra, not just its id.
        assertEquals("1", ((Store) map.getSerializableExtra("store")).storeId);
    }

    @Test
    public void storeDetailsKeepWhatTheyShowWhenTheReloadAfterAFollowFails() throws Exception {
        Host.logIn("zhangsan");
        MerchantDetailsActivity d = details(store("1"));
        // Only the details reload that follows a successful follow fails here.
        Host.httpError("storeapi/storedetail");
        click(d, R.id.tv_guanzhu);
        // The follow itself succeeds, so the label flips even though the reload then fails.
        Host.waitFor(() -> "已关注".equals(text(d, R.id.tv_guanzhu)));
        Host.settle();
        assertTrue(follows("2", "1"));
        assertEquals("星辰数码旗舰店", text(d, R.id.tv_name));
        // The earlier name and count remain: the count stays 1288 although the database now holds
        // the follow.
        assertEquals("1288人关注", text(d, R.id.tv_collect));
    }

    // ------------------------------------------------------------ 9.4 store on a map

    @Test
    public void storeMapShowsMyPlaceAndTheStoreMarkerAndOpensTheRoute() throws Exception {
        // Reaches the map the way a user does: store home, details, then the map button.
        StoreMapActivity map = storeMap(details(store("1")));
        assertEquals("店铺位置", text(map, R.id.titlebar_title));
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Polls until the map has received a location fix.
        Host.waitFor(() -> baidu.getLocationData() != null);
        // The map is centred on the store's latitude, 22.5431, not on the device location.
        assertEquals(22.5431, baidu.getMapStatus().target.latitude, 1e-9);
        // The map keeps its overlays in a private field, read by reflection; exactly one marker,
        // the store's, is expected.
        List<?> overlays = (List<?>) field(baidu, "overlays");
        assertEquals(1, overlays.size());
        assertEquals(113.9503, ((Marker) overlays.get(0)).getPosition().longitude, 1e-9);
        // The info window's view holds the bubble over the marker, whose only text is the store
        // name.
        View info = (View) field(field(baidu, "infoWindow"), "view");
        assertEquals(Arrays.asList("星辰数码旗舰店"), Host.texts(info));

        // The route intent carries the store position as strings, under the keys "atitude" and
        // "longitude" as spelled.
        click(map, R.id.iv_go);
        Intent route = Host.nextIntent();
        assertEquals(NavigationActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("22.5431", route.getStringExtra("atitude"));
        assertEquals("113.9503", route.getStringExtra("longitude"));
        assertEquals("广东省深圳市南山区科技园科发路8号", route.getStringExtra("address"));
        assertEquals("深圳", route.getStringExtra("city"));
        assertEquals("中国广东省深圳市", route.getStringExtra("addrStr"));
        // The device position travels as doubles, 22.54 and 114.06, beside the store's address
        // fields.
        assertEquals(22.54, route.getDoubleExtra("dqLatitude", 0), 1e-9);
        assertEquals(114.06, route.getDoubleExtra("dqLongitude", 0), 1e-9);
    }

    @Test
    public void aStoreWithoutAPlaceGetsNoMarkerAndNoRoute() throws Exception {
        // A store built with only id and name has no coordinates or address.
        Store store = new Store();
        store.storeId = "9";
        store.storeName = "无地址小店";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMapActivity.class).putExtra("store", store);
        StoreMapActivity map = Host.start(StoreMapActivity.class, intent);
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Waiting for the location fix makes sure the map has finished setting up before overlays
        // are counted.
        Host.waitFor(() -> baidu.getLocationData() != null);
        // No position, so no marker is drawn.
        assertTrue(((List<?>) field(baidu, "overlays")).isEmpty());

        click(map, R.id.iv_go);
        // The route button launches nothing and is hidden (GONE).
        assertNull(Host.nextIntent());
        assertEquals(View.GONE, map.findViewById(R.id.iv_go).getVisibility());
    }

    @Test
    public void leavingTheMapBeforeAFixStopsLocating() throws Exception {
        Store store = new Store();
        store.storeId = "1";
        store.storeName = "星辰数码旗舰店";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMapActivity.class).putExtra("store", store);
        // shown (resumed), the first fix still on its way: visible() would let it arrive
        ActivityController<StoreMapActivity> controller = Robolectric.buildActivity(StoreMapActivity.class, intent)
                .create().start().postCreate(null).resume();
        // The controller lets the test drive each lifecycle step; nothing has settled yet, so no
        // fix has arrived.
        StoreMapActivity map = controller.get();
        BaiduMap baidu = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // Confirms the fix is still pending at the moment the screen is left.
        assertNull(baidu.getLocationData());
        map.findViewById(R.id.back_btn).performClick();
        assertTrue(map.isFinishing());
        // Runs the remaining lifecycle steps after the back tap finished the activity.
        controller.pause().stop().destroy();
        Host.settle();
        // Even after the pending work runs, no location reaches the map, so locating stopped when
        // the screen was left.
        assertNull(baidu.getLocationData());
    }

    // ------------------------------------------------------------ 9.5 route to the store

    @Test
    public void routeShowsFromWhereToTheStoreWithBothEndsOnTheMap() throws Exception {
        StoreMapActivity map = storeMap(details(store("1")));
        BaiduMap mapOfStore = ((MapView) map.findViewById(R.id.bmapView)).getMap();
        // The map screen needs its device location before the route button has both ends to pass
        // on.
        Host.waitFor(() -> mapOfStore.getLocationData() != null);
        click(map, R.id.iv_go);
        Activity route = Host.next();
        assertEquals("导航", text(route, R.id.titlebar_title));
        // The route text is "从：" + city + " " + addrStr + "\n到：" + the store address.
        assertEquals("从：深圳 中国广东省深圳市\n到：广东省深圳市南山区科技园科发路8号", text(route, R.id.tv_route));
        BaiduMap baidu = ((MapView) route.findViewById(R.id.bmapView)).getMap();
        List<?> overlays = (List<?>) field(baidu, "overlays");
        // Two markers: first the device position (latitude 22.54), then the store (22.5431).
        assertEquals(2, overlays.size());
        assertEquals(22.54, ((Marker) overlays.get(0)).getPosition().latitude, 1e-9);
        assertEquals(22.5431, ((Marker) overlays.get(1)).getPosition().latitude, 1e-9);
        // The map is centred between the two ends: (114.06 + 113.9503) / 2 = 114.00515.
        assertEquals((114.06 + 113.9503) / 2, baidu.getMapStatus().target.longitude, 1e-9);

        click(route, R.id.back_btn);
        assertTrue(route.isFinishing());
    }

    // ------------------------------------------------------------ 9.6 store goods

    @Test
    public void storeGoodsSortByPriceBothWaysAndOpenAnItem() throws Exception {
        MerchantActivity m = store("1");
        // The all-goods tab opens the goods list with the store id and an empty goodsName, meaning
        // no filter.
        click(m, R.id.rb_allgoods);
        Intent intent = Host.nextIntent();
        assertEquals("1", intent.getStringExtra("storeId"));
        assertEquals("", intent.getStringExtra("goodsName"));
        MerchantShopGoodsActivity list = (MerchantShopGoodsActivity) Host.start(intent);
        RecyclerView rv = list.findViewById(R.id.rcy_storegood);
        // The first page brings 20 of the store's 28 goods.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        assertEquals("店铺商品", text(list, R.id.titlebar_title));

        // The first price tap sorts one way, putting the data cable first and the mouse second.
        click(list, R.id.tab_price);
        Host.waitFor(() -> "快充数据线 1米".equals(goodsName(rv, 0)));
        assertEquals("无线静音鼠标", goodsName(rv, 1));
        // A second tap reverses the order, putting the notebook first.
        click(list, R.id.tab_price);
        Host.waitFor(() -> "轻薄笔记本电脑 14英寸".equals(goodsName(rv, 0)));

        row(rv, 0).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the specId of the row tapped after sorting, read from the adapter.
        assertEquals(item(rv, 0).getSpecId(), detail.getStringExtra("specId"));
    }

    @Test
    public void storeSearchSendsTheTypedTextAndLoadMoreAppendsTheNextPage() throws Exception {
        // The store home's search field text is what the back_menus button sends as goodsName.
        MerchantActivity m = store("1");
        ((EditText) m.findViewById(R.id.search)).setText("鼠标");
        click(m, R.id.back_menus);
        Intent intent = Host.nextIntent();
        assertEquals("鼠标", intent.getStringExtra("goodsName"));
        MerchantShopGoodsActivity found = (MerchantShopGoodsActivity) Host.start(intent);
        RecyclerView hits = found.findViewById(R.id.rcy_storegood);
        Host.waitFor(() -> hits.getAdapter().getItemCount() > 0);
        // Searching "鼠标" finds exactly one of the store's goods.
        assertEquals(1, hits.getAdapter().getItemCount());
        assertEquals("无线静音鼠标", text(row(hits, 0), R.id.item_goods_list_des));

        ((EditText) m.findViewById(R.id.search)).setText("没有这种商品");
        click(m, R.id.back_menus);
        Host.start(Host.nextIntent());
        // A search with no hits toasts that the store has no goods.
        Host.waitFor(() -> "该店铺暂无商品".equals(ShadowToast.getTextOfLatestToast()));

        click(m, R.id.rb_allgoods);
        MerchantShopGoodsActivity all = (MerchantShopGoodsActivity) Host.next();
        RecyclerView rv = all.findViewById(R.id.rcy_storegood);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // The counter starts after the first page, so it counts only load-more and later requests.
        AtomicInteger pages = Host.requests("storeapi/storegoods");
        rv.scrollToPosition(19);
        Host.layout();
        // An upward drag at the bottom of the list asks for the next page.
        Host.drag(all.rvRefresh, 0.75f, 0.25f);
        // The second page adds the remaining 8 goods: 20 + 8 = 28.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 28);
        Host.settle();
        // the short second page was the last: a further drag at the end asks for nothing
        rv.scrollToPosition(27);
        Host.layout();
        Host.drag(all.rvRefresh, 0.75f, 0.25f);
        Host.settle();
        // Only one request followed the first page, so the short second page ended paging.
        assertEquals(1, pages.get());
        assertEquals(28, rv.getAdapter().getItemCount());
        // Calling the refresh callback directly reloads from the first page, back to 20 rows.
        all.onRefreshBegin(all.rvRefresh);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 20);
    }

    @Test
    public void storeGoodsPulledWhileTheServerAnswersAnHttpErrorKeepTheirRowsAndCloseTheHeader() throws Exception {
        MerchantActivity m = store("1");
        click(m, R.id.rb_allgoods);
        MerchantShopGoodsActivity list = (MerchantShopGoodsActivity) Host.next();
        RecyclerView rv = list.findViewById(R.id.rcy_storegood);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 20);
        // Set after the first page loaded, so only the pull-down refresh fails.
        Host.httpError("storeapi/storegoods");
        // A downward drag from the top pulls the refresh header open.
        Host.drag(list.rvRefresh, 0.05f, 0.95f);
        // Host.until keeps going until the header has closed again after the failed reload.
        Host.until(() -> Host.headerClosed(list.rvRefresh));
        assertEquals("该店铺暂无商品", ShadowToast.getTextOfLatestToast());
        // The failed refresh must keep the 20 rows already shown.
        assertEquals(20, rv.getAdapter().getItemCount());
    }

    // ------------------------------------------------------------ 9.7 newest goods

    @Test
    public void newestGoodsShowTheStoresNewGoods() throws Exception {
        MerchantActivity m = store("1");
        // The label is read before the tap, so its count can be checked against the new screen.
        String tab = text(m, R.id.rb_upnews);
        click(m, R.id.rb_upnews);
        Intent intent = Host.nextIntent();
        assertEquals("1", intent.getStringExtra("storeId"));
        Activity news = Host.start(intent);
        assertEquals("上新", text(news, R.id.titlebar_title));
        RecyclerView rv = news.findViewById(R.id.merchant_info);
        Host.waitFor(() -> rv.getAdapter() != null);
        // The label is "上新\n" followed by a count equal to the rows the news screen shows.
        assertEquals("上新\n" + rv.getAdapter().getItemCount(), tab);
        assertTrue(rv.getAdapter().getItemCount() > 0);
    }

    // ------------------------------------------------------------ 9.8 store news feed

    @Test
    public void storeDynamicsShowsItsTitleOnly() throws Exception {
        MerchantActivity m = store("1");
        click(m, R.id.rb_store_dynamics);
        Activity feed = Host.next();
        assertEquals(MerchantStoreDynamicsActivity.class, feed.getClass());
        // The news screen shows no entries, so its title is its only text.
        assertEquals(Arrays.asList("店铺动态"), Host.texts(feed));
        click(feed, R.id.back_btn);
        assertTrue(feed.isFinishing());
    }

    // ------------------------------------------------------------ 9.9 store screen

    @Test
    public void storeScreenOpensEmpty() {
        // Started with an empty intent, the screen stays open and shows no text.
        StoreActivity s = Host.start(StoreActivity.class, new Intent());
        assertFalse(s.isFinishing());
        assertTrue(Host.texts(s).isEmpty());
    }

    // ------------------------------------------------------------ 9.10 followed goods

    @Test
    public void followedGoodsListTheGoodsAndRecommendations() throws Exception {
        Host.logIn("zhangsan");
        // The "location" extra 0 selects the followed-goods tab.
        MyConcernActivity c = concern(0);
        RecyclerView goods = c.findViewById(R.id.lv_goods);
        // Two followed goods, shown newest follow first.
        Host.waitFor(() -> goods.getAdapter().getItemCount() == 2);
        assertEquals("碎花雪纺连衣裙", text(row(goods, 0), R.id.item_goods_list_des));
        assertEquals("云海 Mate13 全网通智能手机", text(row(goods, 1), R.id.item_goods_list_des));
        RecyclerView recommended = c.findViewById(R.id.rcv_comm);
        Host.waitFor(() -> recommended.getAdapter().getItemCount() > 0);

        row(goods, 1).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the second row opens the detail of spec "5013".
        assertEquals("5013", detail.getStringExtra("specId"));

        click(c, R.id.back_btn);
        assertTrue(c.isFinishing());
        // Going back returns RESULT_OK with success set to true.
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertTrue(shadowOf(c).getResultIntent().getBooleanExtra("success", false));
    }

    @Test
    public void followListsAnsweredWithAnHttpErrorStayEmpty() throws Exception {
        Host.logIn("zhangsan");
        // Only the favourites list fails; recommendations come from another request and still
        // load.
        Host.httpError("memberapi/memberfavotites");
        MyConcernActivity c = concern(0);
        RecyclerView recommended = c.findViewById(R.id.rcv_comm);
        // Waiting for recommendations makes sure the page finished loading before the empty lists
        // are checked.
        Host.waitFor(() -> recommended.getAdapter().getItemCount() > 0);
        Host.settle();
        assertEquals(0, ((RecyclerView) c.findViewById(R.id.lv_goods)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) c.findViewById(R.id.lv_shops)).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------ 9.11 unfollow a goods

    @Test
    public void unfollowingAGoodsRemovesItsRow() throws Exception {
        Host.logIn("zhangsan");
        MyConcernActivity c = concern(0);
        RecyclerView goods = c.findViewById(R.id.lv_goods);
        Host.waitFor(() -> goods.getAdapter().getItemCount() == 2);
        // Row 0 is goods 1032; its cancel button asks for confirmation first.
        row(goods, 0).findViewById(R.id.tv_quese).performClick();
        confirm("是否取消关注？");
        // The list shrinks from 2 to 1 once the unfollow succeeds.
        Host.waitFor(() -> goods.getAdapter().getItemCount() == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(follows("1", "1032"));
        // The other followed goods, 1004, keeps its favourite row.
        assertTrue(follows("1", "1004"));
    }

    @Test
    public void unfollowsAnsweredWithAnHttpErrorKeepTheRows() throws Exception {
        Host.logIn("zhangsan");
        MyConcernActivity c = concern(0);
        RecyclerView goods = c.findViewById(R.id.lv_goods);
        RecyclerView shops = c.findViewById(R.id.lv_shops);
        Host.waitFor(() -> goods.getAdapter().getItemCount() == 2 && shops.getAdapter().getItemCount() == 1);
        // Goods and store unfollows share one endpoint, so one error covers both.
        Host.httpError("storeapi/storecollection");
        row(goods, 0).findViewById(R.id.tv_quese).performClick();
        confirm("是否取消关注？");
        Host.settle();
        row(shops, 0).findViewById(R.id.tv_ques_guanzhu).performClick();
        confirm("是否取消关注？");
        Host.settle();
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals(1, shops.getAdapter().getItemCount());
        // With both requests refused, goods 1032 and store 3 stay followed.
        assertTrue(follows("1", "1032"));
        assertTrue(follows("2", "3"));
    }

    // ------------------------------------------------------------ 9.12 followed stores

    @Test
    public void followedStoresListTheStoresAndOpenOne() throws Exception {
        Host.logIn("zhangsan");
        // The "location" extra 1 selects the followed-stores tab.
        MyConcernActivity c = concern(1);
        RecyclerView shops = c.findViewById(R.id.lv_shops);
        Host.waitFor(() -> shops.getAdapter().getItemCount() == 1);
        assertEquals("鲜味食品馆", text(row(shops, 0), R.id.tv_name));
        // The only followed store shows its count as "935人关注".
        assertEquals("935人关注", text(row(shops, 0), R.id.tv_ren));

        row(shops, 0).performClick();
        Intent home = Host.nextIntent();
        assertEquals(MerchantActivity.class.getName(), home.getComponent().getClassName());
        // Tapping the row opens that store's home with store id "3".
        assertEquals("3", home.getStringExtra("storeId"));
    }

    // ------------------------------------------------------------ 9.13 unfollow a store

    @Test
    public void unfollowingAStoreFromTheListRemovesItsRow() throws Exception {
        Host.logIn("zhangsan");
        MyConcernActivity c = concern(1);
        RecyclerView shops = c.findViewById(R.id.lv_shops);
        Host.waitFor(() -> shops.getAdapter().getItemCount() == 1);
        row(shops, 0).findViewById(R.id.tv_ques_guanzhu).performClick();
        confirm("是否取消关注？");
        Host.waitFor(() -> shops.getAdapter().getItemCount() == 0);
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(follows("2", "3"));
        // Unfollowing lowers the stored follower count from 935 to 934.
        assertEquals(934, storeRecord("3").get("storeCollect").getAsInt());
    }

    // ------------------------------------------------------------ 9.14 goods history

    @Test
    public void goodsHistoryListsViewedGoodsNewestFirst() throws Exception {
        Host.logIn("zhangsan");
        LookHistoryActivity h = history();
        // Tab 0 of the history is goods.
        RecyclerView rv = historyList(h, 0);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The newest view is listed first.
        assertEquals("星辰 X10 全网通智能手机", text(row(rv, 0), R.id.goods_name));
        assertEquals("纯棉圆领短袖T恤", text(row(rv, 1), R.id.goods_name));

        row(rv, 1).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The older entry opens the detail of spec "5104".
        assertEquals("5104", detail.getStringExtra("specId"));
    }

    @Test
    public void goodsHistoryAnsweredWithHttpErrorsKeepsItsRows() throws Exception {
        Host.logIn("zhangsan");
        LookHistoryActivity h = history();
        RecyclerView rv = historyList(h, 0);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Set after the list loaded, so the delete, the clear and the reload all fail.
        Host.httpError("memberapi/goodsBrowseList");
        Host.httpError("memberapi/delGoodsBrowse");
        Host.httpError("memberapi/delGoodsBrowseByAll");
        row(rv, 0).findViewById(R.id.goods_delete).performClick();
        confirm("是否删除这条浏览记录？");
        Host.settle();
        click(h, R.id.other_btn);
        confirm("确定清空全部记录吗？");
        Host.settle();
        PtrFrameLayout frame = h.goodsHistoryFragment.getView().findViewById(R.id.rv_refresh);
        Host.drag(frame, 0.05f, 0.95f);
        Host.until(() -> Host.headerClosed(frame));
        assertEquals(2, rv.getAdapter().getItemCount());
        // Browse record "1", the newest goods view, is still stored.
        assertNotNull(browse("1"));
    }

    // ------------------------------------------------------------ 9.15 store history

    @Test
    public void storeHistoryListsViewedStoresAndAVisitPutsTheStoreOnTop() throws Exception {
        Host.logIn("zhangsan");
        // Visiting store 1 first adds a store-history entry that was not seeded.
        store("1");
        Host.waitFor(() -> storeVisit("1") != null);
        LookHistoryActivity h = history();
        selectTab(h, 1);
        RecyclerView rv = historyList(h, 1);
        // The seeded store plus the new visit make 2 rows.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The visit just made puts store 1 above the seeded store 3.
        assertEquals("星辰数码旗舰店", text(row(rv, 0), R.id.goods_name));
        assertEquals("鲜味食品馆", text(row(rv, 1), R.id.goods_name));

        row(rv, 1).performClick();
        Intent home = Host.nextIntent();
        assertEquals(MerchantActivity.class.getName(), home.getComponent().getClassName());
        // An older store entry opens its store home, here store "3".
        assertEquals("3", home.getStringExtra("storeId"));
    }

    @Test
    public void pullingDownAnEmptyHistoryClosesItsHeader() throws Exception {
        // This user has no history, so each tab loads empty.
        Host.logIn("lisi");
        LookHistoryActivity h = history();
        Host.settle();
        PtrFrameLayout goods = h.goodsHistoryFragment.getView().findViewById(R.id.rv_refresh);
        Host.drag(goods, 0.05f, 0.95f);
        Host.until(() -> Host.headerClosed(goods));
        // Pulling an empty goods history toasts "暂无数据" and still closes its header.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        selectTab(h, 1);
        PtrFrameLayout stores = h.storeHistoryFrament.getView().findViewById(R.id.rv_refresh);
        Host.drag(stores, 0.05f, 0.95f);
        // The store tab's refresh header must close the same way.
        Host.until(() -> Host.headerClosed(stores));
    }

    // ------------------------------------------------------------ 9.16 delete one entry

    @Test
    public void deletingOneHistoryEntryRemovesItsRow() throws Exception {
        Host.logIn("zhangsan");
        LookHistoryActivity h = history();
        RecyclerView rv = historyList(h, 0);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Deletes the newest goods entry, browse record "1".
        row(rv, 0).findViewById(R.id.goods_delete).performClick();
        confirm("是否删除这条浏览记录？");
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The older goods view moves up to row 0.
        assertEquals("纯棉圆领短袖T恤", text(row(rv, 0), R.id.goods_name));
        assertNull(browse("1"));

        selectTab(h, 1);
        RecyclerView stores = historyList(h, 1);
        Host.waitFor(() -> stores.getAdapter().getItemCount() == 1);
        row(stores, 0).findViewById(R.id.goods_delete).performClick();
        // The store tab asks a differently worded confirmation from the goods tab.
        confirm("确定要删除这条浏览记录吗？");
        Host.waitFor(() -> stores.getAdapter().getItemCount() == 0);
        // Deleting the only store entry removes browse record "3".
        assertNull(browse("3"));
    }

    // ------------------------------------------------------------ 9.17 clear history

    @Test
    public void clearingTheGoodsTabClearsOnlyGoods() throws Exception {
        Host.logIn("zhangsan");
        LookHistoryActivity h = history();
        RecyclerView rv = historyList(h, 0);
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The clear button acts on the tab being shown, here goods.
        click(h, R.id.other_btn);
        confirm("确定清空全部记录吗？");
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("清空成功", ShadowToast.getTextOfLatestToast());
        assertNull(browse("1"));
        assertNull(browse("2"));
        // Goods records "1" and "2" are gone, while store record "3" remains.
        assertNotNull(browse("3"));
    }

    @Test
    public void clearingTheStoreTabClearsOnlyStores() throws Exception {
        Host.logIn("zhangsan");
        LookHistoryActivity h = history();
        selectTab(h, 1);
        RecyclerView rv = historyList(h, 1);
        // Only the seeded store entry is listed.
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        click(h, R.id.other_btn);
        confirm("确定清空全部记录吗？");
        Host.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertNull(browse("3"));
        assertNotNull(browse("1"));
        // The goods tab still has both rows after the store tab was cleared.
        assertEquals(2, historyList(h, 0).getAdapter().getItemCount());

        click(h, R.id.back_btn);
        // Leaving the history returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(h).getResultCode());
    }

    @Test
    public void clearingStoreHistoryAfterARefusedLoadEmptiesTheTab() throws Exception {
        // logged out, the stand-in refuses the store list: a failed result with no data
        LookHistoryActivity h = history();
        // Settling first keeps the goods tab's own load out of the count.
        Host.settle();
        // The store tab loads through the same endpoint as goods, so selecting it moves this
        // counter to 1.
        AtomicInteger loads = Host.requests("memberapi/goodsBrowseList");
        selectTab(h, 1);
        Host.waitFor(() -> loads.get() == 1);
        Host.settle();
        // The refused load leaves the store tab empty and toasts "暂无数据".
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // Logging in now lets the clear request succeed.
        Host.logIn("zhangsan");
        click(h, R.id.other_btn);
        confirm("确定清空全部记录吗？");
        Host.waitFor(() -> "清空成功".equals(ShadowToast.getTextOfLatestToast()));
        Host.settle();
        // After the clear the store tab shows no rows and store record "3" is removed.
        assertEquals(0, historyList(h, 1).getAdapter().getItemCount());
        assertNull(browse("3"));
    }

    // ------------------------------------------------------------ helpers

    /** Logs in as zhangsan on the login screen, as a user would. */
    /** The store home as the goods detail, the follows and the history open it, once loaded. */
    private static MerchantActivity store(String storeId) throws Exception {
        // The store id travels as a string extra, as the follow lists and history pass it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class).putExtra("storeId", storeId);
        MerchantActivity m = Host.start(MerchantActivity.class, intent);
        // A non-empty name shows the store has loaded; the settle after it lets later requests,
        // such as the visit save, go out.
        Host.waitFor(() -> !text(m, R.id.tv_name).isEmpty());
        Host.settle();
        return m;
    }

    /** Taps tv_dian_detail on a loaded store home and starts the details it asks for. */
    private static MerchantDetailsActivity details(MerchantActivity m) throws Exception {
        click(m, R.id.tv_dian_detail);
        // The tap must ask for the details screen with the same store id as the home.
        Intent intent = Host.nextIntent();
        assertEquals(MerchantDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(m.getIntent().getStringExtra("storeId"), intent.getStringExtra("storeId"));
        return (MerchantDetailsActivity) Host.start(intent);
    }

    private static StoreMapActivity storeMap(MerchantDetailsActivity d) throws Exception {
        click(d, R.id.img_btn);
        // Host.next starts whatever the map button asked for, cast to the map screen.
        return (StoreMapActivity) Host.next();
    }

    private static MyConcernActivity concern(int location) {
        // "location" chooses the opening tab: 0 goods, 1 stores.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyConcernActivity.class).putExtra("location", location);
        return Host.start(MyConcernActivity.class, intent);
    }

    private static LookHistoryActivity history() {
        return Host.start(LookHistoryActivity.class, new Intent(RuntimeEnvironment.getApplication(), LookHistoryActivity.class));
    }

    /** Taps a tab of the history's tab strip. */
    private static void selectTab(LookHistoryActivity h, int index) throws Exception {
        TabLayout tabs = h.findViewById(R.id.tabLayout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        Host.settle();
    }

    /** The list of a history tab's page. */
    private static RecyclerView historyList(LookHistoryActivity h, int index) {
        // The field names are used as they stand; index 0 gives the goods page, any other the
        // store page.
        android.support.v4.app.Fragment page = index == 0 ? h.goodsHistoryFragment : h.storeHistoryFrament;
        return page.getView().findViewById(R.id.rv);
    }

    /** The row view at a position, laid out. */
    private static View row(RecyclerView rv, int position) throws Exception {
        // Polls until the row at that position is bound, since findViewHolderForAdapterPosition is
        // null until layout.
        Host.waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static GoodsDetails item(RecyclerView rv, int position) {
        // Assumes the goods list adapter; another adapter type would throw ClassCastException.
        return ((com.lanroro.map.adapter.GoodslistAdapter) rv.getAdapter()).getItem(position);
    }

    private static String goodsName(RecyclerView rv, int position) {
        // Returns null while the list is shorter than the position, so waitFor can poll through
        // reloads without an index error.
        return rv.getAdapter().getItemCount() > position ? item(rv, position).goodsName : null;
    }

    /** Confirms the open confirmation dialog, which asks this. */
    private static void confirm(String question) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The question must match exactly before the positive button is tapped.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.ios_alert_msg)).getText().toString());
        dialog.findViewById(R.id.ios_alert_pos).performClick();
    }

    /** Whether zhangsan follows the goods (favType "1") or store ("2") with this id. */
    private boolean follows(String favType, String id) {
        // Member id "1" is fixed, so this only checks the logged-in test user's favourites.
        for (JsonElement e : server.db().getAsJsonArray("favorites")) {
            JsonObject f = e.getAsJsonObject();
            // The id key depends on the type: "goodsId" for "1", "storeId" for any other.
            if ("1".equals(f.get("memberId").getAsString()) && favType.equals(f.get("favType").getAsString())
                    && id.equals(f.get("1".equals(favType) ? "goodsId" : "storeId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject storeVisit(String storeId) {
        for (JsonElement e : server.db().getAsJsonArray("browses")) {
            JsonObject b = e.getAsJsonObject();
            // Only a store-type row ("2") with a positive count and a createTime above the fixed
            // cutoff counts as a visit.
            if ("2".equals(b.get("browseType").getAsString()) && storeId.equals(b.get("browseStoreId").getAsString())
                    && b.get("browseNum").getAsInt() > 0 && b.get("createTime").getAsLong() > 1717995600000L) {
                return b;
            }
        }
        return null;
    }

    private JsonObject browse(String browseId) {
        for (JsonElement e : server.db().getAsJsonArray("browses")) {
            // Matches on the record's own browseId, not on the goods or store it points to.
            if (browseId.equals(e.getAsJsonObject().get("browseId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject storeRecord(String storeId) {
        for (JsonElement e : server.db().getAsJsonArray("stores")) {
            // Returns the first store row with that id, or null if there is none.
            if (storeId.equals(e.getAsJsonObject().get("storeId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** State the map stand-in keeps without a getter (what the map would draw). */
    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField searches only the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        // Private fields need setAccessible before they can be read.
        f.setAccessible(true);
        return f.get(target);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        // Settling after each tap lets the work it posted run before the test goes on.
        Host.settle();
    }
}
