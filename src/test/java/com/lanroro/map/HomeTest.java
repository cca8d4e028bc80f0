/*
 * Robolectric tests for the home tab and the screens reached from it: the city picker, the QR
 * scanner, keyword search, categories, the goods list with its sort, paging and filter drawer, the
 * filter and spec and brand pickers, flash sale, group buy and news. Each test opens a screen
 * through Host, waits for the server's replies, lays the views out, then clicks views and checks
 * the Intent started next or the result handed back. The ShopServer taken in setUp is shared
 * through db(): tests change its JSON while holding the server's lock to alter later replies, and
 * the helpers at the end read expected values from that same JSON. The saved goods filter is
 * emptied before each test so one test's filter choices do not reach the next.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanroro.map.adapter.GrouponFragment;
import com.lanroro.map.citypicker.CityPickerActivity;
import com.lanroro.map.entity.Brand;
import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.entity.GoodsSpec;
import com.lanroro.map.entity.RecommendBean;
import com.lanroro.map.utils.PreferenceUtil;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lanroro.map.Host.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home and browsing (jobs 3.1–3.21): the home tab, the city picker and scanner it opens, search,
 * categories, the goods list with its filters, flash sales, group buys and news, against the
 * shop-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The server each test reads and edits; db() returns its JSON, and edits to that JSON happen
     * inside synchronized blocks on this object.
     */
    private ShopServer server;

    /**
     * Runs before each test, so every test starts with a fresh server reference and an empty saved
     * filter.
     */
    @Before
    public void setUp() {
        server = Host.server();
        // the saved goods filter lives in a static preference of SystemEnv
        SystemEnv.saveGoodsFilter(new HashMap<String, GoodsSpec>());
    }

    // ------------------------------------------------------------------ 3.1 – 3.5 the home tab

    /** 3.1 banner, activity strips and new goods; a new-goods cell opens its detail; pull to refresh reloads. */
    @Test
    public void homePage() throws Exception {
        HomeFragment home = openHome();
        // The banner pager must have at least one page, whatever the exact count.
        assertTrue(home.ad_viewPager.getAdapter().getCount() > 0);
        List<String> texts = Host.texts(home.getView());
        // The list is passed as the failure message so a failed check prints every text the page
        // shows.
        assertTrue(texts.toString(), texts.contains("限时抢购") && texts.contains("团购"));
        // Exactly six new-goods cells; a change in that count fails here rather than in the
        // lookups below.
        assertEquals(6, home.newGoodsGv.getAdapter().getCount());
        // The first cell's data is the reference: its name and its price with a "¥" prefix must
        // both appear among the rendered texts.
        RecommendBean first = (RecommendBean) home.newGoodsGv.getAdapter().getItem(0);
        assertTrue(texts.contains(first.goodsName));
        assertTrue(texts.contains("¥" + first.goodsStorePrice));

        // item_layout inside the first grid child is the clickable area; Host.nextIntent then
        // gives the Intent the click started.
        home.newGoodsGv.getChildAt(0).findViewById(R.id.item_layout).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.specId, detail.getStringExtra("specId"));

        // a newer recommended goods shows first after a pull to refresh
        synchronized (server) {
            JsonObject g = goods("1044");
            // commend = 1 together with createTime = now makes 1044 the newest recommended goods,
            // so after a reload it is expected at position 0.
            g.addProperty("commend", 1);
            g.addProperty("createTime", System.currentTimeMillis());
        }
        // the pull gesture's end: the layout hands the refresh to the page (its header animation
        // needs real frames)
        home.onRefreshBegin(home.scrollRefresh);
        // Only a new request can put 1044 first, so this check shows that the refresh fetched the
        // list again.
        Host.waitFor(() -> "1044".equals(((RecommendBean) home.newGoodsGv.getAdapter().getItem(0)).goodsId));
    }

    /** 3.1 the app closed with double Back before the home page has come: the late reply finds no page to fill. */
    @Test
    public void exitBeforeHomeComes() throws Exception {
        // The counter starts before the activity is built, so it counts the first home request as
        // well.
        AtomicInteger pages = Host.requests("floor/api/indexListAll");
        // The returned latch keeps the reply to this endpoint back until countDown is called
        // below.
        CountDownLatch reply = Host.hold("floor/api/indexListAll");
        // setup() takes the activity through create, start and resume before the Back presses.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        // Two Back presses 100 ms apart; only after the second must the activity be finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Thread.sleep(100);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // The controller then destroys the activity, so the held reply arrives after the page is
        // gone.
        controller.pause().stop().destroy();

        reply.countDown();
        // Exactly one request was made; the released reply belongs to it.
        Host.waitFor(() -> pages.get() == 1);
        Host.settle();
        // Two seconds of main-looper time let any delayed posts run, such as the 2 s hand-over
        // that openHome waits for.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The test passes when the late reply lands without an exception and the activity stays
        // destroyed.
        assertTrue(main.isDestroyed());
    }

    /** 3.2 the floors and the recommended goods of the same reply; floor "more" and cells open their screens. */
    @Test
    public void homeFloorsAndRecommendedGoods() throws Exception {
        HomeFragment home = openHome();
        // Three floors come from the same reply as the recommended goods.
        assertEquals(3, home.rv.getAdapter().getCount());
        // layout() binds the RecyclerView's rows so their texts and child views can be read.
        layout();
        List<String> texts = Host.texts(home.rv);
        assertTrue(texts.toString(), texts.contains("数码电器") && texts.contains("服装鞋帽") && texts.contains("美食家居"));
        // the recommended goods are the best sellers
        assertEquals(8, home.recommendedGoods.getChildCount());
        assertTrue(Host.texts(home.recommendedGoods).contains("手机电子充值卡 100元"));

        // floor_more of the first floor opens a category search whose gcId is "1", the first
        // floor's class id.
        home.rv.getChildAt(0).findViewById(R.id.floor_more).performClick();
        Intent more = Host.nextIntent();
        assertEquals(GoodsListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("gcIdSearch", more.getStringExtra("searchType"));
        assertEquals("1", more.getStringExtra("gcId"));

        // main_item28_layout1 is the first goods cell of the floor; only a non-null specId is
        // required.
        home.rv.getChildAt(0).findViewById(R.id.main_item28_layout1).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("specId"));
    }

    /** 3.3 the shortcut grid: classify tab, news, and cells that need a login. */
    @Test
    public void homeShortcutGrid() throws Exception {
        HomeFragment home = openHome();
        MainActivity main = (MainActivity) home.getActivity();
        AdapterView<?> grid = home.mainGvClassify;
        // The grid has ten cells, and all ten are laid out as children, so child indexes equal
        // adapter positions here.
        assertEquals(10, grid.getAdapter().getCount());

        // 资讯 sits in the grid's second row, above the tab bar once the page scrolls up a little
        assertEquals(10, grid.getChildCount());
        // The drag must come before the tap, since the tapped cell only clears the tab bar once
        // the page has scrolled.
        Host.drag(home.home_scroll, 0.5f, 0.3f);
        // Host.tap is used on cell 9 instead of clickItem, after the drag above.
        Host.tap(grid.getChildAt(9));
        assertStarted(NewsActivity.class);
        // Cell 2 needs a login; with no user logged in it opens LoginActivity.
        clickItem(grid, 2);
        assertStarted(LoginActivity.class);

        // Cell 0 switches the main screen to the classify tab; settle lets the fragment
        // transaction run before the hidden states are read.
        clickItem(grid, 0);
        Host.settle();
        Fragment classify = main.getSupportFragmentManager().findFragmentByTag("classify");
        assertFalse(classify.isHidden());
        assertTrue(home.isHidden());

        // After the login cell 3 opens MyConcernActivity with location 1; -1 is the default, so a
        // missing extra fails the check.
        Host.logIn("zhangsan");
        clickItem(grid, 3);
        Intent concern = Host.nextIntent();
        assertEquals(MyConcernActivity.class.getName(), concern.getComponent().getClassName());
        assertEquals(1, concern.getIntExtra("location", -1));
    }

    /** 3.4 pick a city: the picker lists the cities and the home label shows the pick. */
    @Test
    public void pickCity() throws Exception {
        HomeFragment home = openHome();
        // The home_news label opens the city picker and passes the current city as "nowcity".
        home.home_news.performClick();
        Intent request = Host.nextIntent();
        assertEquals(CityPickerActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("深圳", request.getStringExtra("nowcity"));

        // Host.start launches the activity named by the Intent so the picker can be driven
        // directly.
        CityPickerActivity picker = (CityPickerActivity) Host.start(request);
        ListView list = picker.findViewById(R.id.city_lv);
        // The current city is row 0 of the picker list.
        assertEquals("深圳", ((com.lanroro.map.citypicker.model.City) list.getAdapter().getItem(0)).getName());
        // Scans every row for 北京 and keeps the last match; it stays -1 when no row has that name.
        int beijing = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("北京".equals(((com.lanroro.map.citypicker.model.City) list.getAdapter().getItem(i)).getName())) {
                beijing = i;
            }
        }
        // The item click is passed no view; only the position and id are needed.
        list.performItemClick(null, beijing, beijing);
        assertTrue(picker.isFinishing());
        // Picking a city finishes the picker with RESULT_OK and the name under "picked_city".
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("北京", result.getStringExtra("picked_city"));

        // The picker's result is handed to the home activity with the same request, as the
        // framework would after the picker closed.
        shadowOf(home.getActivity()).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals("北京", home.home_news.getText().toString());
    }

    /** 3.5 scan: the scanner reads a QR code from the camera's preview and returns its text. */
    @Test
    public void scanQrCode() throws Exception {
        HomeFragment home = openHome();
        home.tv_erweima.performClick();
        Intent request = Host.nextIntent();
        assertEquals(MipcaActivityCapture.class.getName(), request.getComponent().getClassName());
        // The flag is tested as one bit of the flags mask, so other flags may also be set.
        assertTrue((request.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        MipcaActivityCapture capture = (MipcaActivityCapture) Host.start(request);
        SurfaceHolder holder = capture.surfaceView.getHolder();
        // The test calls surfaceCreated on each callback registered on the fake holder, so the
        // capture screen opens its camera and starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(capture.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = capture.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        // Frames are built at the camera's preview size so their byte length and the decoder's
        // width and height agree.
        Camera.Size size = camera.getParameters().getPreviewSize();

        // a blank frame reads nothing and the scanner waits for the next one
        shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
        Host.settle();
        assertFalse(capture.isFinishing());

        // The second frame carries the QR code of the URL; reading it finishes the scanner with
        // that text under "result".
        shadowOf(camera).invokePreviewCallback(frame("http://127.0.0.1/goods?specId=2001", size.width, size.height));
        Host.waitFor(capture::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("http://127.0.0.1/goods?specId=2001", shadowOf(capture).getResultIntent().getStringExtra("result"));
    }

    // ------------------------------------------------------------------ 3.6 search, 3.7 categories

    /** 3.6 a search opens the goods list and is kept in the history; a history row searches again; clean empties it. */
    @Test
    public void keywordSearchAndHistory() throws Exception {
        HotSearchActivity search = Host.start(HotSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_search)).setText("手机");
        search.findViewById(R.id.tv_search).performClick();
        Intent list = Host.nextIntent();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("keywordSearch", list.getStringExtra("searchType"));
        assertEquals("手机", list.getStringExtra("keyWord"));
        // The keyword is saved in the preference list "history" at the moment of the search.
        assertTrue(PreferenceUtil.getList("history").contains("手机"));

        // A new instance of the search screen reads the saved history into its list.
        HotSearchActivity again = Host.start(HotSearchActivity.class, new Intent());
        ListView history = again.findViewById(R.id.search_history_lv);
        layout();
        assertTrue(Host.texts(history).contains("手机"));
        // A click on the first history row searches again with that row's keyword.
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals("手机", Host.nextIntent().getStringExtra("keyWord"));

        again.findViewById(R.id.tv_clean).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // Clean empties the shown list and the saved list; a null list and an empty list are both
        // accepted.
        assertTrue(PreferenceUtil.getList("history") == null || PreferenceUtil.getList("history").isEmpty());

        // a search made before the app restarts stays in the history after the next search
        search("枕头");
        // historyList is a static field; setting it to null through reflection forces the next
        // search to rebuild the history from the preference.
        Field kept = HotSearchActivity.class.getDeclaredField("historyList");
        kept.setAccessible(true);
        kept.set(null, null);                                      // a new process
        search("餐具");
        // The older search comes first: 枕头, then 餐具.
        assertEquals(Arrays.asList("枕头", "餐具"), PreferenceUtil.getList("history"));
    }

    /**
     * Opens a new search screen, types the text and presses search without checking the Intent;
     * keywordSearchAndHistory uses it only for the saved history.
     */
    private static void search(String text) {
        HotSearchActivity search = Host.start(HotSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        search.findViewById(R.id.tv_search).performClick();
    }

    /** 3.7 categories on the left, the banner and subcategory grid on the right; a subcategory opens its goods. */
    @Test
    public void browseCategories() throws Exception {
        // Starts the main screen and then switches to the classify tab.
        MainActivity main = Host.start(MainActivity.class, new Intent());
        main.findViewById(R.id.radioClassify).performClick();
        ClassifyFragment classify = (ClassifyFragment) main.getSupportFragmentManager().findFragmentByTag("classify");
        // Waits for both panels: four categories on the left and more than one row on the right.
        Host.waitFor(() -> classify.classifyName.getAdapter().getItemCount() == 4
                && classify.classifyLv.getAdapter().getItemCount() > 1);
        layout();
        List<String> texts = Host.texts(classify.getView());
        assertTrue(texts.toString(), texts.contains("数码电器") && texts.contains("手机通讯") && texts.contains("手机"));

        // Left row 1 selects the second category; the right panel then reloads with its
        // subcategories, 男装 among them.
        classify.classifyName.findViewHolderForAdapterPosition(1).itemView.performClick();
        Host.waitFor(() -> Host.texts(classify.classifyLv).contains("男装"));
        layout();
        // findRow looks only at direct children of the right list, so the row must be laid out
        // first.
        View tshirt = findRow(classify.classifyLv, "T恤");
        tshirt.findViewById(R.id.classify_layout).performClick();
        Intent list = Host.nextIntent();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("gcIdSearch", list.getStringExtra("searchType"));
        // The T恤 subcategory opens a category search with gcId "211".
        assertEquals("211", list.getStringExtra("gcId"));

        // back on the tab, the right panel shows the first category again, and the left mark with it
        main.findViewById(R.id.radioMain).performClick();
        main.findViewById(R.id.radioClassify).performClick();
        Host.waitFor(() -> Host.texts(classify.classifyLv).contains("手机"));
        layout();
        // The selected left row has text color #e93220 and the others #252525; rows 0 and 1 are
        // compared.
        assertEquals(Color.parseColor("#e93220"), nameColor(classify, 0));
        assertEquals(Color.parseColor("#252525"), nameColor(classify, 1));
    }

    /**
     * Reads the text color of the classify_name view in the left row at this adapter position; the
     * holder lookup returns null for a row not laid out, so callers lay out first.
     */
    private static int nameColor(ClassifyFragment classify, int position) {
        View row = classify.classifyName.findViewHolderForAdapterPosition(position).itemView;
        return ((android.widget.TextView) row.findViewById(R.id.classify_name)).getCurrentTextColor();
    }

    // ------------------------------------------------------------------ 3.8 – 3.12 goods list and filters

    /** 3.8 a category's goods, sorted by price both ways, shown as a grid, an item opens its detail. */
    @Test
    public void goodsListSortAndGrid() throws Exception {
        GoodsListActivity list = openList("gcIdSearch", "gcId", "111");
        // The first page of category 111 holds 20 goods.
        assertEquals(20, list.rv.getAdapter().getItemCount());

        // each sort shows the loading sign until its page has come back
        list.price.performClick();
        // getLatestDialog must return the loading dialog here; the wait ends once it is no longer
        // showing.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1299.00", shown(list).get(0).goodsStorePrice);
        list.price.performClick();
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("3699.00", shown(list).get(0).goodsStorePrice);
        // Still 20 after both sorts, so each sort replaces the first page rather than appending to
        // it.
        assertEquals(20, shown(list).size());

        // img_btn switches to the grid view, shown by the adapter's class changing to
        // GoodslistAdapter2.
        list.img_btn.performClick();
        layout();
        assertTrue(list.rv.getAdapter() instanceof com.lanroro.map.adapter.GoodslistAdapter2);
        list.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opened from the grid is for the first goods in the current sort order.
        assertEquals(shown(list).get(0).getSpecId(), detail.getStringExtra("specId"));
    }

    /** 3.8 load more: a drag up at the end of a full first page brings the next one; a short page ends the paging. */
    @Test
    public void goodsListLoadsMoreUntilShortPage() throws Exception {
        GoodsListActivity list = openList("gcIdSearch", "gcId", "111");
        // The counter starts after the first page, so it counts only load-more requests.
        AtomicInteger pages = Host.requests("goods/api/goodslist");
        // Scrolls to row 19, the last of the first page, so the drag counts as a drag at the end
        // of the list.
        list.rv.scrollToPosition(19);
        layout();
        // The drag runs from 75% to 25% of the view's height, an upward drag that asks for the
        // next page.
        Host.drag(list.goodsLvRefresh, 0.75f, 0.25f);
        // 20 + 3 = 23: the second page brings three goods, fewer than a full page.
        Host.waitFor(() -> list.rv.getAdapter().getItemCount() == 23);
        Host.settle();
        list.rv.scrollToPosition(22);
        layout();
        // The same drag at row 22 must ask for nothing, since the short page ended the paging;
        // pages stays at 1.
        Host.drag(list.goodsLvRefresh, 0.75f, 0.25f);
        Host.settle();
        assertEquals(23, list.rv.getAdapter().getItemCount());
        assertEquals(1, pages.get());
    }

    /** 3.8 no first page came (an error status): a drag up asks for no page and the screen stays. */
    @Test
    public void goodsListWithoutAFirstPageLoadsNoMore() throws Exception {
        // Every request to the goods list gets an error status, so the first page never arrives.
        Host.httpError("goods/api/goodslist");
        GoodsListActivity list = Host.start(GoodsListActivity.class, listIntent("gcIdSearch", "gcId", "111"));
        Host.waitFor(() -> list.getString(R.string.request_was_aborted).equals(ShadowToast.getTextOfLatestToast()));
        // Counting starts after the failed first request, so any later request shows up as a
        // non-zero count.
        AtomicInteger pages = Host.requests("goods/api/goodslist");
        Host.drag(list.goodsLvRefresh, 0.75f, 0.25f);
        Host.settle();
        assertEquals(0, pages.get());
        assertEquals(0, list.rv.getAdapter().getItemCount());
        assertFalse(list.isFinishing());
    }

    /** 3.8 a keyword that matches nothing shows an empty list. */
    @Test
    public void searchWithNoMatchShowsNothing() throws Exception {
        // The no-match keyword gives an empty list and no error.
        GoodsListActivity list = Host.start(GoodsListActivity.class, listIntent("keywordSearch", "keyWord", "不存在的商品"));
        Host.settle();
        assertEquals(0, list.rv.getAdapter().getItemCount());
    }

    /** 3.9 the drawer's spec chips and price range narrow the list; reset clears them. */
    @Test
    public void filterDrawer() throws Exception {
        GoodsListActivity list = openList("keywordSearch", "keyWord", "手机");
        // filter becomes non-null once the filter data has arrived, before the drawer can be
        // opened.
        Host.waitFor(() -> list.filter != null);
        int before = list.rv.getAdapter().getItemCount();
        // lift opens the drawer with its spec rows.
        list.lift.performClick();
        layout();
        View memory = findRow(list.specLv, "内存");
        ViewGroup chips = memory.findViewById(R.id.spec_value);
        // The chip at index 2 in the 内存 row is picked; index 0 would be the first value.
        chips.getChildAt(2).performClick();                       // 256G
        list.min_price.setText("2000");
        list.max_price.setText("3000");
        list.confirm.performClick();
        // Waits for a smaller list than the unfiltered one, which means the filtered reply
        // arrived.
        Host.waitFor(() -> list.rv.getAdapter().getItemCount() < before);
        assertTrue(shown(list).size() > 0);
        for (GoodsDetails g : shown(list)) {
            // Every shown price must lie in 2000..3000 inclusive, parsed from the price string.
            double price = Double.parseDouble(g.goodsStorePrice);
            assertTrue(price >= 2000 && price <= 3000);
            // Every shown goods must list value id "203" under spec id "2" in its server record;
            // "2" is the spId of the 内存 row, as filterScreen shows.
            assertTrue(goods(g.goodsId).getAsJsonObject("goodsSpecValueAll").get("2").toString().contains("\"203\""));
        }

        // Reset clears both price fields and deselects every chip in the row.
        list.reset.performClick();
        assertEquals("", list.min_price.getText().toString());
        assertEquals("", list.max_price.getText().toString());
        assertTrue(((com.lanroro.map.widget.TagFlowLayout) chips).getSelectedList().isEmpty());
    }

    /** 3.9 more spec rows than the drawer shows: a chip of a row scrolled into view filters by that row's value. */
    @Test
    @Config(qualifiers = "w360dp-h320dp")
    public void filterDrawerReadsTheRowScrolledIntoView() throws Exception {
        // phones, a coat, walnuts and cables: four spec rows, about one and a half in view
        GoodsListActivity list = openList("keywordSearch", "keyWord", "手");
        Host.waitFor(() -> list.filter != null);
        list.lift.performClick();
        layout();
        // Up to five drags from 90% to 10% of the drawer list; if 规格 still is not in view, findRow
        // below fails and lists what it saw.
        for (int i = 0; i < 5 && !Host.texts(list.specLv).contains("规格"); i++) {
            Host.drag(list.specLv, 0.9f, 0.1f);
        }
        ViewGroup weights = findRow(list.specLv, "规格").findViewById(R.id.spec_value);
        // The chips are direct children of spec_value, so findRow finds the 500g chip among them.
        findRow(weights, "500g").performClick();
        list.confirm.performClick();
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        List<String> ids = new ArrayList<>();
        for (GoodsDetails g : shown(list)) {
            ids.add(g.goodsId);
        }
        // Only goods 1035 has that value, so the list must hold exactly that one id.
        assertEquals(Arrays.asList("1035"), ids);                  // the walnuts come in 500g
    }

    /** 3.9 the drawer does not open when the stand-in has no spec values for the list. */
    @Test
    public void filterDrawerWithoutSpecsShowsToast() throws Exception {
        // Category 312 has no spec values, so lift shows a toast instead of opening the drawer.
        GoodsListActivity list = openList("gcIdSearch", "gcId", "312");      // biscuits: no specs
        Host.waitFor(() -> list.filter != null);
        list.lift.performClick();
        assertEquals(list.getString(R.string.no_specification_value_for_this_item), ShadowToast.getTextOfLatestToast());
    }

    /** 3.10 the filter screen: a spec row's picker result shows in the row; confirm returns the choices. */
    @Test
    public void filterScreen() throws Exception {
        GoodsFilterActivity filter = openFilter();
        // The rows are checked by their texts across the whole filter screen.
        List<String> texts = Host.texts(filter);
        assertTrue(texts.toString(), texts.contains("品牌") && texts.contains("颜色") && texts.contains("内存"));

        ListView lv = filter.findViewById(R.id.lv);
        // Row 2 is the 内存 row, which opens the spec value list for spId "2".
        clickItem(lv, 2);                                          // 内存
        Intent request = Host.nextIntent();
        assertEquals(GoodsSpecListActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("2", request.getStringExtra("spId"));
        GoodsSpecListActivity specs = (GoodsSpecListActivity) Host.start(request);
        // The spec screen is used only once all four of its rows have arrived.
        Host.waitFor(() -> ((ListView) specs.findViewById(R.id.lv)).getAdapter().getCount() == 4);
        clickItem(specs.findViewById(R.id.lv), 2);                // 128G
        // The spec screen's result is handed to the filter screen as if the spec screen had
        // closed.
        shadowOf(filter).receiveResult(request, Activity.RESULT_OK, shadowOf(specs).getResultIntent());
        layout();
        assertTrue(Host.texts(filter).contains("128G"));

        // other_btn is the confirm button; it finishes the screen with RESULT_OK.
        filter.findViewById(R.id.other_btn).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // searchFilter carries the picked value id, "202" for 128G; with no brand picked, brandId
        // stays absent.
        assertEquals("202", shadowOf(filter).getResultIntent().getStringExtra("searchFilter"));
        assertNull(shadowOf(filter).getResultIntent().getStringExtra("brandId"));
        // The choice is also saved in the goods filter, keyed by spec id "2".
        assertEquals("128G", SystemEnv.getGoodsFilter().get("2").spValueName);
    }

    /** 3.10 the saved choices come back into the rows when the filter screen opens again, the brand included. */
    @Test
    public void filterScreenRestoresSavedChoices() throws Exception {
        // Filter choices are saved before the screen opens: key "0000" is the brand row's spId
        // (see pickBrand) and key "1" a spec row.
        HashMap<String, GoodsSpec> saved = new HashMap<>();
        saved.put("0000", new GoodsSpec("2", "云海"));
        saved.put("1", new GoodsSpec("101", "黑色"));
        SystemEnv.saveGoodsFilter(saved);
        GoodsFilterActivity filter = openFilter();
        List<String> texts = Host.texts(filter);
        // Both saved names must show in their rows, the brand name included.
        assertTrue(texts.toString(), texts.contains("云海") && texts.contains("黑色"));
    }

    /** 3.10 a list with no goods has no conditions: a toast, and no confirm button. */
    @Test
    public void filterScreenWithoutConditions() throws Exception {
        // A keyword that matches no goods gives no filter conditions.
        Intent intent = new Intent().putExtra("keyWord", "不存在的商品").putExtra("searchType", "keywordSearch");
        GoodsFilterActivity filter = Host.start(GoodsFilterActivity.class, intent);
        Host.settle();
        assertEquals(filter.getString(R.string.no_screening_conditions), ShadowToast.getTextOfLatestToast());
        // The confirm button is hidden with INVISIBLE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, filter.findViewById(R.id.other_btn).getVisibility());
    }

    /** 3.10 an error status instead of the conditions: a toast, and no rows. */
    @Test
    public void filterScreenWhenTheStandInFails() throws Exception {
        // The filter request fails with an error status; the screen must show the toast and no
        // rows.
        Host.httpError("goods/api/goodsfilter");
        Intent intent = new Intent().putExtra("keyWord", "手机").putExtra("searchType", "keywordSearch");
        GoodsFilterActivity filter = Host.start(GoodsFilterActivity.class, intent);
        Host.settle();
        assertEquals(filter.getString(R.string.request_was_aborted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) filter.findViewById(R.id.lv)).getAdapter().getCount());
    }

    /** 3.11 the spec values with a leading "all" row; "all" hands back no spec. */
    @Test
    public void specValueAllMeansNoSpec() throws Exception {
        // The spec value list for spId "1" has seven rows, the first being the "all" row.
        GoodsSpecListActivity specs = Host.start(GoodsSpecListActivity.class, new Intent().putExtra("spId", "1"));
        ListView lv = specs.findViewById(R.id.lv);
        Host.waitFor(() -> lv.getAdapter().getCount() == 7);
        assertEquals(specs.getString(R.string.all), ((GoodsSpec) lv.getAdapter().getItem(0)).spValueName);
        // Picking "all" still finishes with RESULT_OK but puts no "spec" extra in the result.
        clickItem(lv, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(specs).getResultCode());
        assertNull(shadowOf(specs).getResultIntent().getSerializableExtra("spec"));
    }

    /** 3.11 an error status instead of the values: a toast, and no rows to pick. */
    @Test
    public void specValuesWhenTheStandInFails() throws Exception {
        // The spec value request fails; the screen shows the toast, lists nothing and stays open.
        Host.httpError("goods/api/specvalue");
        GoodsSpecListActivity specs = Host.start(GoodsSpecListActivity.class, new Intent().putExtra("spId", "1"));
        Host.settle();
        assertEquals(specs.getString(R.string.request_was_aborted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) specs.findViewById(R.id.lv)).getAdapter().getCount());
        assertFalse(specs.isFinishing());
    }

    /** 3.12 the brand row opens the brand list; the picked brand comes back and confirm returns its id. */
    @Test
    public void pickBrand() throws Exception {
        GoodsFilterActivity filter = openFilter();
        // Row 0 of the filter screen is the brand row; it opens the brand list with spId "0000".
        clickItem(filter.findViewById(R.id.lv), 0);               // 品牌
        Intent request = Host.nextIntent();
        assertEquals(BrandListActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("0000", request.getStringExtra("spId"));

        BrandListActivity brands = (BrandListActivity) Host.start(request);
        ListView lv = brands.findViewById(R.id.lv);
        // The brand list is used once all seven brands have arrived.
        Host.waitFor(() -> lv.getAdapter().getCount() == 7);
        layout();
        assertTrue(Host.texts(lv).contains("星辰"));
        // Finds the 云海 row by scanning every brand; it stays -1 if there is none.
        int yunhai = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if ("云海".equals(((Brand) lv.getAdapter().getItem(i)).brandName)) {
                yunhai = i;
            }
        }
        clickItem(lv, yunhai);
        GoodsSpec spec = (GoodsSpec) shadowOf(brands).getResultIntent().getSerializableExtra("spec");
        // The brand comes back as a GoodsSpec whose spValueId is the brand id, "2" here.
        assertEquals("2", spec.spValueId);

        shadowOf(filter).receiveResult(request, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        filter.findViewById(R.id.other_btn).performClick();
        // Confirm returns that id under "brandId".
        assertEquals("2", shadowOf(filter).getResultIntent().getStringExtra("brandId"));
    }

    // ------------------------------------------------------------------ 3.13 – 3.15 promotions

    /** 3.13 the home flash-sale strip opens the flash sale with one tab per class. */
    @Test
    public void flashSale() throws Exception {
        HomeFragment home = openHome();
        // tapStrip clicks the first cell of the named strip and returns the Intent it started.
        Intent sale = tapStrip(home, "限时抢购");
        assertEquals(FlashSaleActivity.class.getName(), sale.getComponent().getClassName());
        // The flash sale is opened with dictionaryValue "60", which flashSaleTabPage reuses when
        // starting the screen directly.
        assertEquals("60", sale.getStringExtra("dictionaryValue"));

        FlashSaleActivity activity = (FlashSaleActivity) Host.start(sale);
        // One tab per class; two classes give two tabs, in the order checked.
        Host.waitFor(() -> activity.tabLayout.getTabCount() == 2);
        assertEquals("数码抢购", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals("美食抢购", activity.tabLayout.getTabAt(1).getText().toString());
    }

    /** 3.14 a flash-sale tab lists its class's goods; an item opens its detail. */
    @Test
    public void flashSaleTabPage() throws Exception {
        FlashSaleActivity activity = Host.start(FlashSaleActivity.class, new Intent().putExtra("dictionaryValue", "60"));
        Host.waitFor(() -> activity.tabLayout.getTabCount() == 2);
        Host.settle();
        // findFragment returns the visible page, which is the one for the selected first tab.
        FlashSaleFragment page = (FlashSaleFragment) findFragment(activity, FlashSaleFragment.class);
        Host.waitFor(() -> page.flashRv.getAdapter().getItemCount() > 0);
        layout();
        // The adapter's first goods is the reference for the shown name and for the specId of the
        // detail.
        com.lanroro.map.entity.Goods first = ((com.lanroro.map.adapter.FlashSaleAdapter) page.flashRv.getAdapter()).getItem(0);
        assertTrue(Host.texts(page.flashRv).contains(first.goodsName));
        // ll_sale_item inside the first row is the clickable area that opens the detail.
        page.flashRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_sale_item).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.goodsSpecId, detail.getStringExtra("specId"));
    }

    /** 3.15 the group-buy strip opens the group buy: tabs, a banner and the goods grid; "buy" opens the detail. */
    @Test
    public void groupBuy() throws Exception {
        HomeFragment home = openHome();
        Intent buy = tapStrip(home, "团购");
        assertEquals(GrouponActivity.class.getName(), buy.getComponent().getClassName());

        GrouponActivity activity = (GrouponActivity) Host.start(buy);
        Host.waitFor(() -> activity.grouponTab.getTabCount() == 2);
        Host.settle();
        // The visible group-buy page holds both the banner pager and the goods grid.
        GrouponFragment page = (GrouponFragment) findFragment(activity, GrouponFragment.class);
        RecyclerView goods = page.getView().findViewById(R.id.group_rv);
        ViewPager banner = page.getView().findViewById(R.id.groupon_vp);
        // The banner is checked after the goods have arrived, so both have had their data by then.
        Host.waitFor(() -> goods.getAdapter().getItemCount() > 0);
        assertTrue(banner.getAdapter().getCount() > 0);
        layout();
        // The groupon_btn of the first cell opens the detail with a non-null specId.
        goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.groupon_btn).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertNotNull(detail.getStringExtra("specId"));
    }

    // ------------------------------------------------------------------ 3.16 – 3.19 news

    /** 3.16 the news screen shows one tab per channel. */
    @Test
    public void newsChannels() throws Exception {
        NewsActivity news = Host.start(NewsActivity.class, new Intent());
        List<String> channels = new ArrayList<>();
        // Builds the expected channels from the server data: top-level classes, where parentid is
        // missing, empty or "0", with acStatus 1.
        for (JsonElement e : db().getAsJsonArray("newsClasses")) {
            JsonObject c = e.getAsJsonObject();
            String parent = c.has("parentid") ? c.get("parentid").getAsString() : "";
            if ((parent.isEmpty() || "0".equals(parent)) && c.get("acStatus").getAsInt() == 1) {
                channels.add(c.get("acName").getAsString());
            }
        }
        // The tab count must equal the number of such channels.
        Host.waitFor(() -> news.newsTab.getTabCount() == channels.size());
        for (int i = 0; i < channels.size(); i++) {
            // Each tab text must be one of them; their order is not checked.
            assertTrue(channels.contains(news.newsTab.getTabAt(i).getText().toString()));
        }

        // channels switch away from the first page and back; its banner timer starts 3 s after its articles came
        NewsFragment first = (NewsFragment) findFragment(news, NewsFragment.class);
        Host.waitFor(() -> first.newsRv.getAdapter().getItemCount() > 0);
        // Selecting tab 1 and then tab 2 moves two tabs away from the first page, and the
        // assertNull shows its view was torn down.
        news.newsTab.getTabAt(1).select();
        news.newsTab.getTabAt(2).select();
        layout();
        assertNull(first.getView());
        // Real time passes the 3 s mark after the first page's articles came, while its view is
        // gone.
        Thread.sleep(3500);
        Host.settle();
        // Returning to tab 0 rebuilds the first page; seven seconds of looper time let its banner
        // timer run on the new view.
        news.newsTab.getTabAt(1).select();
        news.newsTab.getTabAt(0).select();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // The test passes when the view is back and no exception was thrown while the timer ran.
        assertNotNull(first.getView());
    }

    /** 3.16 channels switched away before the first page's articles have come: back on it, its articles show. */
    @Test
    public void newsChannelsSwitchedBeforeArticlesCome() throws Exception {
        // Counting and holding start before the screen opens, so no article reply can arrive
        // early.
        AtomicInteger pages = Host.requests("contentExhibitionApi/articleList");
        CountDownLatch replies = Host.hold("contentExhibitionApi/articleList");
        NewsActivity news = Host.start(NewsActivity.class, new Intent());
        Host.waitFor(() -> news.newsTab.getTabCount() > 2);
        Host.settle();
        NewsFragment first = (NewsFragment) findFragment(news, NewsFragment.class);
        // The first page loses its view before any of its articles have come.
        news.newsTab.getTabAt(1).select();
        news.newsTab.getTabAt(2).select();
        layout();
        assertNull(first.getView());

        // Releasing the latch lets the held replies through; at least two requests, the first
        // page's and a neighbour's, must have been made.
        replies.countDown();
        Host.waitFor(() -> pages.get() >= 2);
        Host.settle();
        news.newsTab.getTabAt(1).select();
        news.newsTab.getTabAt(0).select();
        // After coming back to tab 0 the page must show articles, whether from the late reply or
        // from a new request.
        Host.waitFor(() -> first.getView() != null && first.newsRv.getAdapter().getItemCount() > 0);
        layout();
        com.lanroro.map.entity.PrvContentBean top = ((com.lanroro.map.adapter.NewsFrgAdapter) first.newsRv.getAdapter()).getItem(0);
        assertTrue(Host.texts(first.newsRv).contains(top.title));
    }

    /** 3.17 a channel page lists its articles; an article opens its detail. */
    @Test
    public void newsList() throws Exception {
        NewsFragment page = newsPage();
        com.lanroro.map.entity.PrvContentBean first = ((com.lanroro.map.adapter.NewsFrgAdapter) page.newsRv.getAdapter()).getItem(0);
        assertTrue(Host.texts(page.newsRv).contains(first.title));
        page.newsRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Host.nextIntent();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the article id under "contentId".
        assertEquals(first.id, detail.getStringExtra("contentId"));

        // a pull down asks for page 1 again and the header goes back once it has come
        AtomicInteger pages = Host.requests("contentExhibitionApi/articleList");
        // A drag from 5% to 95% of the view's height is a pull down.
        Host.drag(page.newsPtr, 0.05f, 0.95f);
        // Exactly one request, and the header must close once its reply has come.
        Host.until(() -> pages.get() == 1 && Host.headerClosed(page.newsPtr));
        assertTrue(Host.texts(page.newsRv).contains(first.title));
    }

    /** 3.17 a pull after the channel's articles are withdrawn: the rows shown still open their own articles, the banner empties and turns no more. */
    @Test
    public void newsPullAfterArticlesWithdrawn() throws Exception {
        NewsFragment page = newsPage();
        // The banner had at least one child before the articles were withdrawn.
        assertTrue(page.newsVp.getChildCount() > 0);
        com.lanroro.map.entity.PrvContentBean first = ((com.lanroro.map.adapter.NewsFrgAdapter) page.newsRv.getAdapter()).getItem(0);

        synchronized (server) {
            for (JsonElement e : db().getAsJsonArray("newsArticles")) {
                // A published time of Long.MAX_VALUE lies after any current time, and
                // commentedArticle and commentableArticle treat only times up to now as published.
                e.getAsJsonObject().addProperty("published", Long.MAX_VALUE);
            }
        }
        AtomicInteger pages = Host.requests("contentExhibitionApi/articleList");
        Host.drag(page.newsPtr, 0.05f, 0.95f);
        Host.until(() -> pages.get() == 1 && Host.headerClosed(page.newsPtr));
        // the banner turns 3 s after each reply, then every 3 s
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        // The banner must end with no children.
        assertEquals(0, page.newsVp.getChildCount());

        // The rows shown before the pull stay, and the first still opens its own article id.
        assertTrue(Host.texts(page.newsRv).contains(first.title));
        page.newsRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Host.nextIntent();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.id, detail.getStringExtra("contentId"));
    }

    /** 3.18 an article shows its title, body and comments. */
    @Test
    public void readNewsArticle() throws Exception {
        JsonObject article = commentedArticle();
        NewsDetailActivity detail = openArticle(article);
        // More than one row must have come; row 1 is scrolled into view so its text can be read.
        Host.waitFor(() -> detail.commentRv.getAdapter().getItemCount() > 1);
        detail.commentRv.scrollToPosition(1);
        layout();
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.contains(article.get("title").getAsString()));
        // firstComment gives the newest live comment of the article; its text must be on screen.
        String comment = firstComment(article);
        assertTrue(texts.toString(), texts.contains(comment));
    }

    /** 3.19 a comment sent from the article joins its comment list. */
    @Test
    public void commentOnNewsArticle() throws Exception {
        Host.logIn("zhangsan");
        JsonObject article = commentableArticle();
        NewsDetailActivity detail = openArticle(article);
        // The send is tried only after the title has loaded, so the article is on screen.
        Host.waitFor(() -> detail.tvNewsTitle.getText().length() > 0);
        Host.settle();
        detail.etComment.setText("写得很好");
        detail.tvSend.performClick();
        // Each check scrolls to row 1 and lays out again, since the new comment's row appears only
        // after the server replies.
        Host.waitFor(() -> {
            detail.commentRv.scrollToPosition(1);
            layout();
            return Host.texts(detail.commentRv).contains("写得很好");
        });
        // A sent comment clears the input and is stored in the server's newsComments.
        assertEquals("", detail.etComment.getText().toString());
        assertTrue(db().getAsJsonArray("newsComments").toString().contains("写得很好"));
    }

    /** 3.19 commenting needs a login and a text. */
    @Test
    public void commentNeedsLoginAndText() throws Exception {
        JsonObject article = commentableArticle();
        NewsDetailActivity detail = openArticle(article);
        Host.waitFor(() -> detail.tvNewsTitle.getText().length() > 0);
        detail.etComment.setText("写得很好");
        // With no login, send opens LoginActivity instead of sending.
        detail.tvSend.performClick();
        assertStarted(LoginActivity.class);

        Host.logIn("zhangsan");
        // After the login, a text of only spaces counts as empty and gives the empty-comment
        // toast.
        detail.etComment.setText("  ");
        detail.tvSend.performClick();
        assertEquals(detail.getString(R.string.news_comment_empty), ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ 3.20 – 3.21 the empty screens

    /** 3.20 the category list screen opens with no layout of its own. */
    @Test
    public void categoryListScreenIsEmpty() {
        ClassifyListActivity activity = Host.start(ClassifyListActivity.class, new Intent());
        // The screen shows no text at all.
        assertTrue(Host.texts(activity).isEmpty());
    }

    /** 3.21 the right category page shows an empty page. */
    @Test
    public void rightCategoryPageIsEmpty() {
        ClassifyListActivity host = Host.start(ClassifyListActivity.class, new Intent());
        ClassifyRightFragment page = new ClassifyRightFragment();
        // commitNow adds the fragment before it returns, so its view can be read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The fragment's root view has no children.
        assertEquals(0, ((ViewGroup) page.getView()).getChildCount());
    }

    // ------------------------------------------------------------------ helpers

    private HomeFragment openHome() throws Exception {
        MainActivity main = Host.start(MainActivity.class, new Intent());
        // The home tab's fragment is found by its tag "home".
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("home");
        // The new-goods grid filling up marks the home reply as received.
        Host.waitFor(() -> home.newGoodsGv.getAdapter().getCount() > 0);
        // the loading animation hands over to the content after 2 s
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // layout() makes the content's children available to the callers' clicks and text reads.
        layout();
        return home;
    }

    /**
     * Finds the activity row by its title, lays out its inner strip, clicks activity_layout of the
     * strip's first cell and returns the Intent it started.
     */
    private static Intent tapStrip(HomeFragment home, String activityName) throws Exception {
        View row = findRow(home.activityLv, activityName);
        RecyclerView strip = row.findViewById(R.id.activity_goods_lv);
        layout();
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.activity_layout).performClick();
        return Host.nextIntent();
    }

    /**
     * The Intent carries the search type and one key with its value, as the goods list expects.
     */
    private static Intent listIntent(String searchType, String key, String value) {
        return new Intent().putExtra("searchType", searchType).putExtra(key, value);
    }

    /**
     * Starts the goods list and returns once its first rows are in the adapter.
     */
    private static GoodsListActivity openList(String searchType, String key, String value) throws Exception {
        GoodsListActivity list = Host.start(GoodsListActivity.class, listIntent(searchType, key, value));
        Host.waitFor(() -> list.rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * The unchecked cast reads the adapter's data list, the goods in the order shown; both list
     * adapters are read this way.
     */
    @SuppressWarnings("unchecked")
    private static List<GoodsDetails> shown(GoodsListActivity list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<GoodsDetails>) list.rv.getAdapter()).getData();
    }

    /**
     * Opens the filter screen for the keyword 手机 and returns once its rows are in the list and
     * laid out.
     */
    private static GoodsFilterActivity openFilter() throws Exception {
        Intent intent = new Intent().putExtra("keyWord", "手机").putExtra("searchType", "keywordSearch");
        GoodsFilterActivity filter = Host.start(GoodsFilterActivity.class, intent);
        ListView lv = filter.findViewById(R.id.lv);
        Host.waitFor(() -> lv.getAdapter().getCount() > 0);
        layout();
        return filter;
    }

    /** The news screen opened from its start, its first channel's articles shown. */
    private static NewsFragment newsPage() throws Exception {
        // Returns the visible channel page only after its tabs exist and its articles are in the
        // adapter.
        NewsActivity news = Host.start(NewsActivity.class, new Intent());
        Host.waitFor(() -> news.newsTab.getTabCount() > 0);
        Host.settle();
        NewsFragment page = (NewsFragment) findFragment(news, NewsFragment.class);
        Host.waitFor(() -> page.newsRv.getAdapter().getItemCount() > 0);
        layout();
        return page;
    }

    private static NewsDetailActivity openArticle(JsonObject article) {
        // The article's id from the server data is passed as "contentId", the extra the list also
        // uses.
        return Host.start(NewsDetailActivity.class, new Intent().putExtra("contentId", article.get("id").getAsString()));
    }

    /** A published article that has comments. */
    private JsonObject commentedArticle() {
        // Returns the first article in server order that has a live comment and a published time
        // not after now.
        for (JsonElement e : db().getAsJsonArray("newsArticles")) {
            JsonObject a = e.getAsJsonObject();
            if (!firstComment(a).isEmpty() && a.get("published").getAsLong() <= System.currentTimeMillis()) {
                return a;
            }
        }
        // The server data has no such article, so the tests that need one fail here with this
        // message.
        throw new AssertionError("no commented article in the seed");
    }

    /** A published article that takes comments. */
    private JsonObject commentableArticle() {
        // Returns the first article with allowcomment 1 and a published time not after now.
        for (JsonElement e : db().getAsJsonArray("newsArticles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("allowcomment").getAsInt() == 1 && a.get("published").getAsLong() <= System.currentTimeMillis()) {
                return a;
            }
        }
        throw new AssertionError("no article that takes comments in the seed");
    }

    /** The newest comment of an article, or "". */
    private String firstComment(JsonObject article) {
        // An empty text with newest = -1, so any comment with a non-negative createTime replaces
        // it.
        String text = "";
        long newest = -1;
        for (JsonElement e : db().getAsJsonArray("newsComments")) {
            JsonObject c = e.getAsJsonObject();
            // A comment counts when its contentid matches the article, isdel is 0 and its
            // createTime is strictly newer; for times 5 then 9 the text of 9 is kept, and with
            // equal times the earlier one stays.
            if (article.get("id").getAsString().equals(c.get("contentid").getAsString())
                    && c.get("isdel").getAsInt() == 0 && c.get("createTime").getAsLong() > newest) {
                newest = c.get("createTime").getAsLong();
                text = c.get("comment").getAsString();
            }
        }
        return text;
    }

    /**
     * Reads the JSON of the server taken in setUp.
     */
    private JsonObject db() {
        return server.db();
    }


    /**
     * Searches the server's goods in order for the goodsId; an unknown id fails the test with that
     * id.
     */
    private JsonObject goods(String goodsId) {
        for (JsonElement e : db().getAsJsonArray("goods")) {
            if (goodsId.equals(e.getAsJsonObject().get("goodsId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no goods " + goodsId);
    }

    /**
     * Turns the adapter position into a child index by subtracting the first visible position:
     * with rows 3.. shown, position 5 is child 2.
     */
    private static void clickItem(AdapterView<?> list, int position) {
        View view = position - list.getFirstVisiblePosition() < list.getChildCount()
                ? list.getChildAt(position - list.getFirstVisiblePosition()) : null;
        list.performItemClick(view, position, position);
    }

    /**
     * Checks that the next started Intent exists and names the given activity class.
     */
    private static void assertStarted(Class<?> type) {
        Intent intent = Host.nextIntent();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** The row (a direct child of the list) whose texts include the given text. */
    private static View findRow(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + Host.texts(list));
    }

    /**
     * Returns the first fragment of the type that is visible, so hidden or detached pages are
     * skipped.
     */
    private static Fragment findFragment(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A preview frame (NV21) showing the QR code of the text, or a blank frame. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // A 640 by 480 preview gives 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Luma 0xff makes every pixel white; the chroma bytes from index width * height are set to
        // 0x80, no color.
        java.util.Arrays.fill(data, (byte) 0xff);
        java.util.Arrays.fill(data, width * height, data.length, (byte) 0x80);
        if (text != null) {
            int side = 100;
            // The QR code of the text is drawn in a 100 by 100 square, so the preview must be at
            // least that size each way.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            // The square is centered: for 640 by 480, left = 270 and top = 190.
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (matrix.get(x, y)) {
                        // Each dark module sets its pixel's luma to 0, black on the white frame.
                        data[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }
}
