/*
 * Robolectric tests that start the app's web, chat, seller-contact and message screens through the
 * Host helpers and check their titles, views, toasts and the intents they start. Each web screen's
 * loaded URL is fetched over real HTTP from the server that Host.server() gives, and its JSON db
 * is read by goodsName and specExists to match pages and goods links against stored data. The web
 * view's page and link callbacks are driven by hand through its shadow's WebViewClient. setUp must
 * run before any test because the db helpers read the server field it sets.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lanroro.map.Host.click;
import static com.lanroro.map.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages, chat and messages (jobs 11.1–11.6), driven from their start against the shop-server stand-in.
 * The stand-in's group-buy page lists its running group buy (麦饭石不粘炒锅 at 169.00, limit 3, among others), the flash-sale page
 * its flash sale, the circle page the approved circles, the news page the articles.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * Read by goodsName and specExists, so it must be set before either is called.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        server = Host.server();
    }

    // ------------------------------------------------------------ 11.1 in-app web page

    @Test
    public void typedPagesLoadTheShopsPages() throws Exception {
        // Each row gives the type extra, the title the screen must show and the path under
        // API_PRODUCT_URL it must load; type "3", for example, must show 圈子 and load
        // API_PRODUCT_URL + "circleH5Api/index".
        String[][] pages = {
                {"1", "团购", "tuanH5Api/tuangou.html"},
                {"2", "限时抢购", "qiangGouH5Api/xianshiqiang.html"},
                {"3", "圈子", "circleH5Api/index"},
                {"4", "资讯", "contentExhibitionH5Api/list"}};
        for (String[] p : pages) {
            // A fresh screen is started for each row; the back click at the end of the loop
            // finishes the previous one.
            WebViewActivity web = web(new Intent().putExtra("type", p[0]).putExtra("name", p[1]));
            assertEquals(p[1], text(web, R.id.titlebar_title));
            String url = shadowOf(webView(web)).getLastLoadedUrl();
            // The loaded URL is compared trimmed because it may end in a space; fetch then gets
            // the untrimmed URL and sends that space as %20.
            assertEquals(NetworkService.API_PRODUCT_URL + p[2], url.trim());
            String html = fetch(url);
            // The page body is the failure message, so a wrong page shows up in the report.
            assertTrue(html, html.contains("<title>"));
            // the web view tells the screen when the page starts and ends loading: the spinner follows
            WebView view = webView(web);
            // Robolectric's web view loads nothing by itself, so the client's start and finish
            // callbacks are called directly to check that the loading spinner follows them.
            shadowOf(view).getWebViewClient().onPageStarted(view, url, null);
            assertEquals(View.VISIBLE, web.findViewById(R.id.loading).getVisibility());
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            assertEquals(View.GONE, web.findViewById(R.id.loading).getVisibility());
            click(web, R.id.back_btn);
            assertTrue(web.isFinishing());
        }
        // The group-buy page must list goods 1040 and the flash-sale page goods 1001, by the names
        // stored in the server's db.
        assertTrue(fetch(NetworkService.API_PRODUCT_URL + "tuanH5Api/tuangou.html").contains(goodsName("1040")));
        assertTrue(fetch(NetworkService.API_PRODUCT_URL + "qiangGouH5Api/xianshiqiang.html").contains(goodsName("1001")));
    }

    @Test
    public void goodsLinkOfAPageOpensTheGoods() throws Exception {
        WebViewActivity web = web(new Intent().putExtra("type", "1").putExtra("name", "团购"));
        WebView view = webView(web);
        String page = shadowOf(view).getLastLoadedUrl();
        // The first href containing "===" is taken as a goods link; the test fails at the next
        // line if the page has none.
        Matcher link = Pattern.compile("href=\"([^\"]*===[^\"]*)\"").matcher(fetch(page));
        assertTrue(link.find());
        // Resolved against the page URL, so a relative href becomes the absolute URL the web view
        // would report.
        String tapped = new URL(new URL(page), link.group(1)).toString();

        // the page's link, tapped: the web view asks the screen what to do with it
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, tapped));
        // The screen must both report the link as handled and start GoodsDetailActivity, which
        // Host.nextIntent returns.
        Intent goods = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The text after "===" holds specId, price and limit, comma-separated; a link ending
        // "===7,169.00,3" must give the extras "7", "169.00" and "3".
        String[] parts = tapped.split("===")[1].split(",");
        assertEquals(parts[0], goods.getStringExtra("specId"));
        assertEquals(parts[1], goods.getStringExtra("price"));
        assertEquals(parts[2], goods.getStringExtra("limit"));
        assertTrue(specExists(goods.getStringExtra("specId")));

        // any other link opens in the same web view
        String other = NetworkService.API_PRODUCT_URL + "circleH5Api/index";
        // A link without "===" is also reported as handled, but it is loaded into the same view
        // instead of starting a screen.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, other));
        assertEquals(other, shadowOf(view).getLastLoadedUrl());
        assertNull(Host.nextIntent());
    }

    @Test
    public void givenUrlIsLoadedUnderItsName() throws Exception {
        // With a url extra the type mapping is bypassed and that exact URL is loaded, titled by
        // the name extra.
        String url = NetworkService.API_PRODUCT_URL + "m/goods/5001.html";
        WebViewActivity web = web(new Intent().putExtra("url", url).putExtra("name", "快递单号"));
        assertEquals("快递单号", text(web, R.id.titlebar_title));
        assertEquals(url, shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(fetch(url).contains(goodsName("1001")));
    }

    // ------------------------------------------------------------ 11.2 customer chat

    @Test
    public void customerChatOpensTheChatScreen() throws Exception {
        Host.logIn("zhangsan");
        // Host.logIn runs first, since the chat fragment must receive the logged-in user name as
        // its userId argument.
        HuanxinActivity chat = Host.start(HuanxinActivity.class, new Intent());
        Fragment f = chat.getSupportFragmentManager().findFragmentById(R.id.huanxin_framelayout);
        assertTrue(f instanceof EaseChatFragment);
        assertEquals(2, f.getArguments().getInt("chatType"));
        assertEquals("zhangsan", f.getArguments().getString("userId"));
        assertNotNull(f.getView());
        // All collected texts are the failure message; the expected entry is the user name and the
        // unavailable note joined by a newline.
        assertTrue(Host.texts(chat).toString(), Host.texts(chat).contains("zhangsan\n聊天服务不可用"));
    }

    // ------------------------------------------------------------ 11.3 contact the seller

    @Test
    public void contactTheSeller() throws Exception {
        MainActivity main = Host.start(MainActivity.class, new Intent());
        click(main, R.id.radioShopping);
        // Called between the tab switch and the click so that the shopping tab's chat icon is
        // there to be clicked.
        Host.settle();
        click(main, R.id.iv_chat);
        assertEquals("客服暂未开通", ShadowToast.getTextOfLatestToast());

        MerchantActivity store = Host.start(MerchantActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class).putExtra("storeId", "1"));
        Host.settle();
        click(store, R.id.tv_call_maijia);
        assertEquals("暂未开放", ShadowToast.getTextOfLatestToast());

        // the goods page's contact entry listens but does nothing yet
        GoodsDetailActivity goods = Host.start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("specId", "5001"));
        Host.settle();
        // Drains the intents queued while the goods screen started, so the assertNull below only
        // sees what the contact click starts.
        while (Host.nextIntent() != null) {
            // the screens opened so far are not part of this job
        }
        // The toast count is taken before the click; an equal count afterwards means the click
        // showed no toast.
        int toasts = ShadowToast.shownToastCount();
        click(goods, R.id.store_contact);
        Host.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(Host.nextIntent());
    }

    // ------------------------------------------------------------ 11.4 message centre

    @Test
    public void messageCentreShowsItsTitleAndSettingsIcon() {
        MessageCenterActivity centre = Host.start(MessageCenterActivity.class, new Intent());
        assertEquals("消息中心", text(centre, R.id.titlebar_title));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.img_btn).getVisibility());
    }

    // ------------------------------------------------------------ 11.5 message settings

    @Test
    public void messageSettingsShowsItsTitle() {
        MessageSettingActivity settings = Host.start(MessageSettingActivity.class, new Intent());
        assertEquals("消息设置", text(settings, R.id.titlebar_title));
    }

    // ------------------------------------------------------------ 11.6 logistics notices

    @Test
    public void logisticsNoticesShowTheirLayout() {
        LogisticsNoticeActivity notices = Host.start(LogisticsNoticeActivity.class, new Intent());
        // Both the title and the empty-list text must be among the screen's texts; the whole list
        // is the failure message.
        assertTrue(Host.texts(notices).toString(), Host.texts(notices).containsAll(java.util.Arrays.asList("物流通知", "暂无物流通知")));
    }

    // ------------------------------------------------------------ helpers

    private static WebViewActivity web(Intent extras) {
        // An explicit component names WebViewActivity, and putExtras copies every extra the caller
        // set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtras(extras);
        return Host.start(WebViewActivity.class, intent);
    }

    /** The web view the screen made and put in its page area. */
    private static WebView webView(Activity web) {
        // Returns the first WebView child of the page area; the test fails if the screen added
        // none.
        ViewGroup layout = web.findViewById(R.id.webView_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof WebView) {
                return (WebView) layout.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }

    /** What a browser gets for the url (a trailing space is sent encoded, as a browser sends it). */
    private static String fetch(String url) throws Exception {
        // Only spaces are encoded; any other character goes out exactly as given.
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        // A status other than 200 fails the test before the body is read.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reading stops at end of stream, when read returns -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private String goodsName(String goodsId) {
        // Scans the db's goods array and compares ids as strings; for example, "1001" must equal a
        // goodsId whose string form is 1001.
        for (com.google.gson.JsonElement e : server.db().getAsJsonArray("goods")) {
            if (goodsId.equals(e.getAsJsonObject().get("goodsId").getAsString())) {
                return e.getAsJsonObject().get("goodsName").getAsString();
            }
        }
        // An id missing from the db fails the test instead of returning null.
        throw new AssertionError("no goods " + goodsId);
    }

    private boolean specExists(String specId) {
        // Searches the serialized db text for "goodsSpecId":"<id>", so it only matches a spec id
        // that is stored as a JSON string.
        return server.db().toString().contains("\"goodsSpecId\":\"" + specId + "\"");
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        // Wall-clock limit of ten seconds, counted from the first call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round advances the main looper by 16 ms of virtual time, then checks the
            // condition; the 10 ms real sleep below gives other threads time to run between
            // rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }
}
