/*
 * Drives the order, review and after-sales screens under Robolectric against the shop server that
 * Host provides, checking what each screen shows, which screen it starts and what it stores. Each
 * test logs a member in through Host, seeds or edits the server's JSON tables through server.db(),
 * and opens a screen by intent or by tapping through from another one. It then waits with until
 * for the asynchronous loads and asserts on visible texts, started intents, toasts and the stored
 * records. The helpers at the end find a tab's fragment, scroll a RecyclerView to a row, look
 * records up by id, count whole-list refreshes to tell a repeated page 1 from page 2, and fake the
 * content providers that an album pick queries. setUp must run first because the helpers order,
 * copies and sevenMorePaidOrders edit the tables that the screens later read.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroro.map.entity.ChangeGoods;
import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.RejectGoods;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static com.lanroro.map.Host.click;
import static com.lanroro.map.Host.last;
import static com.lanroro.map.Host.step;
import static com.lanroro.map.Host.text;
import static com.lanroro.map.Host.type;
import static com.lanroro.map.Host.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders and after-sales (jobs 7.1–7.28), each driven on its screens against the shop-server stand-in.
 * zhangsan's orders: 1 unpaid (10), 2 paid and waiting for delivery (20, two goods), 3 shipped (30, nuts),
 * 4 finished (40, dress, not reviewed), 5 finished and reviewed (two pillows), 6 cancelled (0),
 * 7 cash on delivery submitted (50), 9 finished with every goods in after-sales.
 * His refunds: 1 completed, 2 a return the merchant agreed to (waiting for the parcel), 3 in progress;
 * his exchanges: 1 with the new goods sent (waiting for his receipt), 2 agreed (waiting for his parcel).
 * lisi has none of these.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The server whose db() tables the tests edit in place and read back; the screens under test
     * read the same tables, so an edit made before a screen loads shows in its lists.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Taken from Host before each test; every helper that reads or edits records goes through
        // this field.
        server = Host.server();
    }

    // ------------------------------------------------------------ 7.1 my orders by state

    @Test
    public void myOrdersOpenOnTheTabChosenInMine() throws Exception {
        // Logs in before the main screen starts, so the order lists opened from Mine belong to
        // this member.
        Host.logIn("zhangsan");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        // Mine must be the shown tab before its unpaid-orders entry is tapped; the tap is expected
        // to start the order screen rather than show anything in place.
        click(main, R.id.radioMine);
        click(main, R.id.no_payment);
        Intent intent = Host.nextIntent();
        assertEquals(OrderTotalActivity.class.getName(), intent.getComponent().getClassName());
        // location chooses the starting tab: 0 all, 1 unpaid, 2 shipped, 3 finished, in the order
        // of the page titles checked below.
        assertEquals(1, intent.getIntExtra("location", -1));

        // Built by hand rather than through Host.start so that the controller is kept and the test
        // can later replay leaving the screen and coming back to it.
        ActivityController<OrderTotalActivity> controller = Robolectric.buildActivity(OrderTotalActivity.class, intent).setup();
        OrderTotalActivity orders = controller.get();
        assertEquals("我的订单", text(orders, R.id.titlebar_title));
        ViewPager pager = orders.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("全部", "待付款", "待收货", "待评价"), Arrays.asList(
                pager.getAdapter().getPageTitle(0).toString(), pager.getAdapter().getPageTitle(1).toString(),
                pager.getAdapter().getPageTitle(2).toString(), pager.getAdapter().getPageTitle(3).toString()));

        // page only waits for tab 1's fragment to have a view; its rows arrive later, hence the
        // wait on its ids.
        OrderFragment unpaid = page(orders, 1);
        until(() -> ids(unpaid).equals(Arrays.asList("1")));
        // row scrolls the first card into view; the card shows goods, shop, state, both buttons
        // and a total with two decimals.
        List<String> card = Host.texts(row(unpaid.orderRv, 0));
        assertTrue(card.toString(), card.containsAll(Arrays.asList("星辰 Note11 全网通智能手机", "星辰数码旗舰店",
                "待付款", "取消订单", "去付款", "合计：￥1911.00")));
        // the neighbouring tab holds every order of his
        OrderFragment all = page(orders, 0);
        // Compared as sets because the order of the all-tab rows is not asserted; the seed has no
        // order 8, so eight ids are expected.
        until(() -> new HashSet<>(ids(all)).equals(new HashSet<>(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "9"))));

        // the last unpaid order is paid elsewhere: back on the list the tab is empty, and a pull
        // on it closes its header again
        order("1").addProperty("orderState", "20");
        // Replays pause, stop, restart, start and resume, as when the user returns from another
        // screen; the unpaid list has to refetch on resume for the next wait to pass.
        controller.pause().stop().restart().start().resume();
        until(() -> ids(unpaid).isEmpty());
        // A drag from 5% to 95% of the refresh view's height is a pull-down; with nothing to show,
        // the header still has to close when the load ends.
        Host.drag(unpaid.rvRefresh, 0.05f, 0.95f);
        until(() -> Host.headerClosed(unpaid.rvRefresh));
    }

    @Test
    public void orderCardButtonsFollowTheOrderState() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment all = page(orders(0), 0);
        // Eight cards means the all tab holds every seeded order, so card can find each id below.
        until(() -> ids(all).size() == 8);
        // actions lists the visible status text, then the visible buttons in btn1, btn2, btn3
        // order, so each expected list fixes both which buttons show and where they sit.
        assertEquals(Arrays.asList("待付款", "取消订单", "去付款"), actions(all, "1"));
        assertEquals(Arrays.asList("已提交", "取消订单"), actions(all, "7"));
        assertEquals(Arrays.asList("待发货"), actions(all, "2"));
        assertEquals(Arrays.asList("已发货", "查看物流", "确认收货"), actions(all, "3"));
        assertEquals(Arrays.asList("已完成", "立即评价"), actions(all, "4"));
        assertEquals(Arrays.asList("已完成"), actions(all, "5"));
        assertEquals(Arrays.asList("已取消"), actions(all, "6"));
        // goods already in after-sales offer no new request; the others do
        assertFalse(Host.texts(card(all, "9")).contains("申请售后"));
        assertTrue(Host.texts(card(all, "4")).contains("申请售后"));
    }

    @Test
    public void orderListLoadsTheNextPageAndKeepsNoRepeatsWhenShownAgain() throws Exception {
        Host.logIn("zhangsan");
        // five more cancelled orders make 13, one page and a bit
        JsonArray orders = server.db().getAsJsonArray("orders");
        JsonObject cancelled = find(orders, "orderId", "6");
        for (int i = 0; i < 5; i++) {
            JsonObject copy = cancelled.deepCopy();
            copy.addProperty("orderId", "6" + i);
            copy.addProperty("orderSn", "2024010100000" + i);
            orders.add(copy);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTotalActivity.class).putExtra("location", 0);
        // A one-element array, so the lifecycle callback in startCounting can increment it while
        // the waits below read it.
        int[] pageOnes = {0};
        ActivityController<OrderTotalActivity> controller = startCounting(OrderTotalActivity.class, intent, OrderFragment.class, R.id.order_rv, pageOnes);
        OrderFragment all = page(controller.get(), 0);
        // Two whole-list changes are awaited because this screen asks for page 1 twice; scrolling
        // on after the first answer could make the second one look like page 2.
        until(() -> pageOnes[0] == 2 && ids(all).size() == 10);

        // scrolling to the end shows the loading row, which fetches page 2
        all.orderRv.scrollToPosition(all.groupOrderAdapter.getItemCount() - 1);
        until(() -> ids(all).size() == 13);
        // A set of the same size proves that the 13 rows hold no repeated order.
        assertEquals(13, new HashSet<>(ids(all)).size());

        // leaving the screen and coming back reloads it from page 1 (and, scrolled to the end as it
        // is, page 2 again) without repeating rows
        HashSet<String> shown = new HashSet<>(ids(all));
        controller.pause().stop().restart().start().resume();
        // settle lets the reload of page 1 and the follow-up page 2 both answer; the wait accepts
        // 13 or more so that a repeated page would show up as extra rows in the exact count after
        // the second settle.
        settle();
        until(() -> ids(all).size() >= 13);
        settle();
        assertEquals(13, ids(all).size());
        assertEquals(shown, new HashSet<>(ids(all)));
    }

    @Test
    public void orderListEndsItsLoadingRowWhenTheNextPageFails() throws Exception {
        Host.logIn("zhangsan");
        // Builds the same 13 orders as the paging test from order 6 with ids 60 to 64; order
        // numbers are left as copied since this test does not read them.
        for (int i = 0; i < 5; i++) {
            JsonObject copy = order("6").deepCopy();
            copy.addProperty("orderId", "6" + i);
            server.db().getAsJsonArray("orders").add(copy);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTotalActivity.class).putExtra("location", 0);
        int[] pageOnes = {0};
        OrderFragment all = page(startCounting(OrderTotalActivity.class, intent, OrderFragment.class, R.id.order_rv, pageOnes).get(), 0);
        until(() -> pageOnes[0] == 2 && ids(all).size() == 10);
        // 11 = the ten orders of page 1 plus the loading row shown while more may follow.
        assertEquals(11, all.groupOrderAdapter.getItemCount());

        // the network drops as the loading row asks for page 2: the row goes, the ten orders stay
        Host.emptyReply("orderapi/orderlist");
        all.orderRv.scrollToPosition(all.groupOrderAdapter.getItemCount() - 1);
        // The count returning to 10 means the loading row was taken out with no rows added or
        // lost.
        until(() -> all.groupOrderAdapter.getItemCount() == 10);
        assertEquals(10, ids(all).size());
    }

    // ------------------------------------------------------------ 7.2 cancel

    @Test
    public void cancelAnUnpaidOrder() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment unpaid = page(orders(1), 1);
        until(() -> ids(unpaid).equals(Arrays.asList("1")));
        // The cancel button opens a confirmation dialog; only its positive button sends the
        // cancel.
        button(row(unpaid.orderRv, 0), "取消订单").performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_msg);
        assertEquals("是否取消该订单？", msg.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_pos).performClick();

        // State 0 is cancelled, as order 6 is seeded; the server record changes first and the tab
        // follows.
        until(() -> "0".equals(order("1").get("orderState").getAsString()));
        until(() -> ids(unpaid).isEmpty());
        // settle and the repeated check make sure no late reload puts the cancelled order back.
        settle();
        assertTrue(ids(unpaid).isEmpty());
    }

    // ------------------------------------------------------------ 7.3 pay

    @Test
    public void payAnUnpaidOrder() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment unpaid = page(orders(1), 1);
        until(() -> ids(unpaid).size() == 1);
        button(row(unpaid.orderRv, 0), "去付款").performClick();

        Intent intent = Host.nextIntent();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        // The payment screen gets the order number, the source "order" and the amount as text with
        // two decimals, 1911.00 for order 1.
        assertEquals("20240610007919", intent.getStringExtra("orderCode"));
        assertEquals("order", intent.getStringExtra("source"));
        assertEquals("1911.00", intent.getStringExtra("money"));
        Activity pay = Host.start(intent);
        assertTrue(Host.texts(pay).toString(), Host.texts(pay).toString().contains("1911.00"));
    }

    // ------------------------------------------------------------ 7.4 track a parcel

    @Test
    public void trackAParcel() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment shipped = page(orders(2), 2);
        until(() -> ids(shipped).equals(Arrays.asList("3")));
        button(row(shipped.orderRv, 0), "查看物流").performClick();

        Intent intent = Host.nextIntent();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The tracking page is a web screen whose url carries the parcel number and the carrier
        // code as query parameters; each part is checked on its own, so the parameter order is
        // left open.
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").startsWith("http://m.kuaidi100.com/index_all.html?"));
        assertTrue(intent.getStringExtra("url").contains("postid=SF1403276518"));
        assertTrue(intent.getStringExtra("url").contains("type=shunfeng&"));
        Activity web = Host.start(intent);
        assertEquals("物流查询", text(web, R.id.titlebar_title));
    }

    // ------------------------------------------------------------ 7.5 confirm receipt

    @Test
    public void confirmReceiptMovesTheOrderToTheFinishedTab() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment shipped = page(orders(2), 2);
        until(() -> ids(shipped).equals(Arrays.asList("3")));
        button(row(shipped.orderRv, 0), "确认收货").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_pos).performClick();

        // 40 is the finished state, so the order must leave the shipped tab and show up in the
        // finished one.
        until(() -> "40".equals(order("3").get("orderState").getAsString()));
        until(() -> ids(shipped).isEmpty());

        // A second order screen opened on tab 3 loads from the server again and so shows the moved
        // order.
        OrderFragment finished = page(orders(3), 3);
        until(() -> ids(finished).contains("3"));
    }

    // ------------------------------------------------------------ 7.6 order detail

    @Test
    public void orderDetailShowsTheOrderAndOpensItsGoods() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment shipped = page(orders(2), 2);
        until(() -> ids(shipped).size() == 1);
        // Tapping the card body, not one of its buttons, opens the detail with the order id as a
        // string extra.
        row(shipped.orderRv, 0).performClick();

        Intent intent = Host.nextIntent();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("orderId"));
        OrderDetailActivity detail = (OrderDetailActivity) Host.start(intent);
        // Waits for the goods name because the detail texts arrive after an asynchronous load.
        until(() -> Host.texts(detail).contains("原味手剥山核桃"));
        List<String> texts = Host.texts(detail);
        // 184.40 is the goods sum 176.40 (2 × 88.20) plus 8.00 freight; the shipped-refund test
        // below offers the same 176.40.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("订单详情", "订单状态：已发货", "订单总额：￥184.40",
                "运费：￥8.00", "支付方式：在线支付", "收货人：张三丰", "广东省 深圳市 南山区 科技园南区高新南七道12号",
                "原味手剥山核桃", "￥88.20")));

        // textView searches the whole window for a visible text; tapping the goods name opens its
        // goods page by spec id.
        textView(detail.getWindow().getDecorView(), "原味手剥山核桃").performClick();
        Intent goods = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5138", goods.getStringExtra("specId"));
    }

    // ------------------------------------------------------------ 7.7 choose goods to review

    @Test
    public void chooseGoodsToReview() throws Exception {
        Host.logIn("zhangsan");
        // reviewScreen opens order 4's review list from the button on its card in the finished tab
        // and checks the order passed along.
        ReviewActivity review = reviewScreen();
        assertEquals("评价晒单", text(review, R.id.titlebar_title));
        RecyclerView rv = review.findViewById(R.id.review_rv);
        until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        View goods = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("碎花雪纺连衣裙", ((TextView) goods.findViewById(R.id.review_name)).getText().toString());
        // An unreviewed goods shows the review button and hides the reviewed label; after a review
        // the two swap, as the next test checks.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.btn_review).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.txt_review).getVisibility());

        goods.findViewById(R.id.review_name).performClick();
        Intent intent = Host.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The expected spec id is read from the server record, so the check follows whatever order
        // 4 holds.
        assertEquals(order("4").getAsJsonArray("orderGoodsList").get(0).getAsJsonObject().get("specId").getAsString(),
                intent.getStringExtra("specId"));
    }

    // ------------------------------------------------------------ 7.8 write a review

    @Test
    public void writeAReviewMarksTheGoodsReviewed() throws Exception {
        Host.logIn("zhangsan");
        // the order holds a second spec of the same dress; its review marks its own row
        JsonArray lines = order("4").getAsJsonArray("orderGoodsList");
        JsonObject second = lines.get(0).getAsJsonObject().deepCopy();
        second.addProperty("recId", "402");
        second.addProperty("specInfo", "颜色：白色&nbsp;尺码：L");
        lines.add(second);
        ReviewActivity review = reviewScreen();
        RecyclerView rv = review.findViewById(R.id.review_rv);
        until(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is the added spec; its review button starts the edit screen with the order number.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_review).performClick();

        Intent intent = Host.nextIntent();
        assertEquals(ReviewEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("20240418031676", intent.getStringExtra("orderSn"));
        ReviewEditActivity edit = (ReviewEditActivity) Host.start(intent);
        assertEquals("发表评价", text(edit, R.id.titlebar_title));
        assertEquals("碎花雪纺连衣裙", text(edit, R.id.txt_name));
        ((RatingBar) edit.findViewById(R.id.rating_bar)).setRating(4);
        type(edit, R.id.etxt_content, "面料很舒服，颜色和图片一样");
        click(edit, R.id.btn_submit);
        // The edit screen closes itself once the submit succeeds, which this wait observes.
        until(edit::isFinishing);

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // last takes the newest review in the table, the one just sent.
        JsonObject saved = last(server.db().getAsJsonArray("reviews"));
        assertEquals("面料很舒服，颜色和图片一样", saved.get("gevalContent").getAsString());
        assertEquals(4, saved.get("gevalScore").getAsInt());
        assertEquals("4", saved.get("orderId").getAsString());
        // Only the reviewed line, index 1, gets evaluationStatus 1; the first line stays at 0, so
        // reviews are kept per line and not per order.
        assertEquals(1, lines.get(1).getAsJsonObject().get("evaluationStatus").getAsInt());
        assertEquals(0, lines.get(0).getAsJsonObject().get("evaluationStatus").getAsInt());

        // Hands RESULT_OK back to the review list as the system does when the edit screen returns;
        // the list must then reload and swap row 1's button for the reviewed label.
        shadowOf(review).receiveResult(intent, Activity.RESULT_OK, null);
        until(() -> rv.findViewHolderForAdapterPosition(1) != null
                && rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_review).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_review).getVisibility());
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_review).getVisibility());
    }

    @Test
    public void reviewWithoutWordsIsRefused() throws Exception {
        Host.logIn("zhangsan");
        ReviewActivity review = reviewScreen();
        RecyclerView rv = review.findViewById(R.id.review_rv);
        until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_review).performClick();
        // Host.next returns the screen the tap started; the table size before submitting lets the
        // test prove that nothing was saved.
        ReviewEditActivity edit = (ReviewEditActivity) Host.next();
        int before = server.db().getAsJsonArray("reviews").size();
        click(edit, R.id.btn_submit);

        // The toast asks for content, the screen stays open and the reviews table keeps its size.
        waitToast("请输入评价内容");
        assertFalse(edit.isFinishing());
        assertEquals(before, server.db().getAsJsonArray("reviews").size());
    }

    // ------------------------------------------------------------ 7.9 refund, return or exchange

    @Test
    public void askForAReturnWithAnAlbumPhotoAndACameraPhoto() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment finished = page(orders(3), 3);
        until(() -> ids(finished).contains("4"));
        // The after-sales button on order 4's card starts the goods form with the order state as a
        // string, 40 for finished.
        button(card(finished, "4"), "申请售后").performClick();
        Intent intent = Host.nextIntent();
        assertEquals(InputRejectProductActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("40", intent.getStringExtra("orderState"));
        InputRejectProductActivity form = (InputRejectProductActivity) Host.start(intent);
        // For a finished order both the return choice (radiobutton2) and the exchange choice
        // (radiobutton3) are visible; picking return shows the quantity row and hides the amount
        // row.
        assertEquals(View.VISIBLE, form.findViewById(R.id.radiobutton2).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.radiobutton3).getVisibility());
        click(form, R.id.radiobutton2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rejected_num_layout).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.refund_layout).getVisibility());

        // a photo from the album: the gallery hands back a media-store item, as the system does
        File albumPhoto = new File(form.getCacheDir(), "album_dress.jpg");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", albumPhoto);
        // The provider must be set up before add is called: setup runs its onCreate, which clears
        // the shared path list, so a path added earlier would be lost.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        click(form, R.id.img_add);
        // clickButton settles first, because the action sheet opened by the tap on the add image
        // lays its buttons over the window.
        clickButton(form, "从相册选择");
        Intent pick = Host.nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result carries a media-store uri with id 1; MediaStoreProvider answers it with
        // the file path written above.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.add(albumPhoto.getAbsolutePath())));
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_img1).getVisibility());

        // a photo from the camera, written where the app asked
        click(form, R.id.img_add);
        clickButton(form, "拍照");
        // takePhoto is given the camera intent the form started, so the photo lands where that
        // intent asks.
        Host.takePhoto(form, Host.nextIntent());
        assertEquals(View.VISIBLE, form.findViewById(R.id.layout_img2).getVisibility());
        // After two photos the second slot shows and the third stays invisible.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.layout_img3).getVisibility());

        type(form, R.id.etxt_content, "尺码偏大");
        click(form, R.id.btn_submit);
        until(form::isFinishing);

        assertEquals("退货申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
        JsonObject r = last(server.db().getAsJsonArray("refunds"));
        assertEquals("4", r.get("orderId").getAsString());
        assertEquals("401", r.get("orderGoodsId").getAsString());
        assertEquals("2", r.get("returnType").getAsString());
        assertEquals("1", r.get("goodsNum").getAsString());
        assertEquals("尺码偏大", r.get("buyerMessage").getAsString());
        assertEquals(2, r.get("picInfo").getAsString().split(",").length);
        // The goods line is marked with isCustomer 1, which is the after-sales state that order
        // 9's goods are in.
        assertEquals(1, order("4").getAsJsonArray("orderGoodsList").get(0).getAsJsonObject().get("isCustomer").getAsInt());
    }

    @Test
    public void anAlbumPhotoWithoutAFilePathAddsNothing() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment finished = page(orders(3), 3);
        until(() -> ids(finished).contains("4"));
        button(card(finished, "4"), "申请售后").performClick();
        InputRejectProductActivity form = (InputRejectProductActivity) Host.next();
        // a photo app's own album answers names, not file paths
        Robolectric.setupContentProvider(CloudAlbumProvider.class, "com.example.cloudalbum");
        click(form, R.id.img_add);
        clickButton(form, "从相册选择");
        Intent pick = Host.nextIntent();
        // The picked uri yields a name and no file path, so no image slot appears and the form
        // stays open.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.cloudalbum/photos/1")));
        assertEquals(View.INVISIBLE, form.findViewById(R.id.layout_img1).getVisibility());
        assertFalse(form.isFinishing());
    }

    @Test
    public void shippedGoodsOfferOnlyARefund_tooMuchFails_anEmptyReasonIsAccepted() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment shipped = page(orders(2), 2);
        until(() -> ids(shipped).equals(Arrays.asList("3")));
        // The shipped order's card has its own after-sales button, and the form gets state 30.
        button(row(shipped.orderRv, 0), "申请售后").performClick();
        Intent intent = Host.nextIntent();
        assertEquals("30", intent.getStringExtra("orderState"));
        InputRejectProductActivity form = (InputRejectProductActivity) Host.start(intent);
        // For a shipped order the return and exchange choices are hidden, leaving a refund, and
        // the amount is prefilled with 176.40: the total 184.40 less 8.00 freight.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.radiobutton2).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.radiobutton3).getVisibility());
        assertEquals("176.40", text(form, R.id.refund));

        // 999 is more than the 176.40 on offer; the submit is refused with a failure toast, the
        // form stays open and no refund for order 3 is stored.
        type(form, R.id.refund, "999");
        click(form, R.id.btn_submit);
        waitToast("提交失败");
        assertFalse(form.isFinishing());
        assertNull(find(server.db().getAsJsonArray("refunds"), "orderId", "3"));

        // With the prefilled amount and no reason typed the request goes through; the stored
        // message is an empty string and return type 1 marks a refund.
        type(form, R.id.refund, "176.40");
        click(form, R.id.btn_submit);
        until(form::isFinishing);
        assertEquals("退款申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
        JsonObject r = find(server.db().getAsJsonArray("refunds"), "orderId", "3");
        assertEquals("", r.get("buyerMessage").getAsString());
        assertEquals("176.40", r.get("refundAmount").getAsString());
        assertEquals("1", r.get("returnType").getAsString());
    }

    @Test
    public void exchangeCountStaysBetweenOneAndTheNumberBought() throws Exception {
        Host.logIn("zhangsan");
        OrderFragment finished = page(orders(3), 3);
        until(() -> ids(finished).contains("5"));
        // Order 5 holds two pillows, so the exchange count can range from 1 to 2; choosing
        // exchange starts it at 1.
        button(card(finished, "5"), "申请售后").performClick();
        InputRejectProductActivity form = (InputRejectProductActivity) Host.next();
        click(form, R.id.radiobutton3);
        assertEquals("1", text(form, R.id.etxt_number));

        // Minus at 1 leaves 1 and disables minus; plus at 2 leaves 2 and disables plus; each step
        // away from a bound enables the other button again.
        click(form, R.id.iv_sub);
        assertEquals("1", text(form, R.id.etxt_number));
        assertFalse(form.findViewById(R.id.iv_sub).isEnabled());
        click(form, R.id.iv_add);
        assertEquals("2", text(form, R.id.etxt_number));
        assertTrue(form.findViewById(R.id.iv_sub).isEnabled());
        click(form, R.id.iv_add);
        assertEquals("2", text(form, R.id.etxt_number));
        assertFalse(form.findViewById(R.id.iv_add).isEnabled());
        click(form, R.id.iv_sub);
        assertEquals("1", text(form, R.id.etxt_number));
        assertTrue(form.findViewById(R.id.iv_add).isEnabled());
        // The last plus leaves the count at 2, which is what the stored exchange must carry.
        click(form, R.id.iv_add);

        type(form, R.id.etxt_content, "想换一个颜色");
        click(form, R.id.btn_submit);
        until(form::isFinishing);
        assertEquals("换货申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
        JsonObject b = last(server.db().getAsJsonArray("barters"));
        assertEquals("5", b.get("orderId").getAsString());
        assertEquals(2, b.get("goodsNum").getAsInt());
        assertEquals("想换一个颜色", b.get("buyerMessage").getAsString());
    }

    // ------------------------------------------------------------ 7.10 after-sale order list

    @Test
    public void afterSaleListShowsPaidOrders() throws Exception {
        Host.logIn("zhangsan");
        // 30.30 paid, 10.10 of it from the balance
        order("5").addProperty("orderAmount", "20.20");
        order("5").addProperty("predepositAmount", "10.10");
        MainActivity main = Host.start(MainActivity.class, new Intent());
        click(main, R.id.radioMine);
        click(main, R.id.customer_service);
        CoustomerServiceActivity service = (CoustomerServiceActivity) Host.next();
        assertEquals("售后列表", text(service, R.id.titlebar_title));
        // Five rows: the paid orders 2, 3, 4, 5 and 9; the unpaid, cancelled and cash-on-delivery
        // orders are left out.
        until(() -> service.rejectOrderAdapter.getData().size() == 5);
        List<String> ids = new ArrayList<>();
        for (Order o : service.rejectOrderAdapter.getData()) {
            ids.add(o.orderId);
        }
        assertEquals(new HashSet<>(Arrays.asList("2", "3", "4", "5", "9")), new HashSet<>(ids));

        // Order 2, paid but not shipped, lists both its goods and offers a whole-order refund;
        // shipped order 3 does not offer it.
        View waiting = row(service.recyclerView, ids.indexOf("2"));
        assertTrue(Host.texts(waiting).containsAll(Arrays.asList("待发货", "申请退款", "纯棉圆领短袖T恤", "商务免烫长袖衬衫")));
        assertFalse(Host.texts(row(service.recyclerView, ids.indexOf("3"))).contains("申请退款"));
        assertTrue(Host.texts(row(service.recyclerView, ids.indexOf("5"))).contains("实付款：￥30.30"));

        // Tapping a row opens the order detail with its id; the progress link opens the progress
        // screen.
        row(service.recyclerView, ids.indexOf("3")).performClick();
        Intent detail = Host.nextIntent();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("orderId"));
        click(service, R.id.progress_search);
        assertEquals(ProgressSearchActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void afterSaleListLoadsTheNextPageAtItsEnd() throws Exception {
        Host.logIn("zhangsan");
        // Brings the after-sale list to 5 + 7 = 12 orders: ten on page 1 and two on page 2.
        sevenMorePaidOrders();
        // Counts order-list requests from here on, so both pages and the later reload show up in
        // the count.
        AtomicInteger pages = Host.requests("orderapi/orderlist");
        ActivityController<CoustomerServiceActivity> controller = Robolectric.buildActivity(CoustomerServiceActivity.class).setup();
        CoustomerServiceActivity service = controller.get();
        until(() -> service.rejectOrderAdapter.getData().size() == 10);
        service.recyclerView.scrollToPosition(service.rejectOrderAdapter.getItemCount() - 1);
        // 12 = the ten of page 1 plus the two of page 2.
        until(() -> service.rejectOrderAdapter.getData().size() == 12);
        // the short second page was the last: scrolling on to the end asks for nothing
        service.recyclerView.scrollToPosition(service.rejectOrderAdapter.getItemCount() - 1);
        settle();
        assertEquals(2, pages.get());
        assertEquals(12, service.rejectOrderAdapter.getItemCount());
        // back from a screen that the list opened, it reloads from page 1 and shows each order once
        controller.pause().stop().restart().start().resume();
        until(() -> pages.get() == 3);
        settle();
        List<String> ids = new ArrayList<>();
        for (Order o : service.rejectOrderAdapter.getData()) {
            ids.add(o.orderId);
        }
        assertEquals(ids.toString(), new HashSet<>(ids).size(), ids.size());
        assertEquals(10, ids.size());
    }

    @Test
    public void afterSaleListEndsItsLoadingRowWhenTheNextPageFails() throws Exception {
        Host.logIn("zhangsan");
        sevenMorePaidOrders();
        CoustomerServiceActivity service = Host.start(CoustomerServiceActivity.class, new Intent());
        until(() -> service.rejectOrderAdapter.getData().size() == 10);
        // 11 = ten orders plus the loading row, since more than ten paid orders exist.
        assertEquals(11, service.rejectOrderAdapter.getItemCount());

        // the network drops as the loading row asks for page 2: the row goes, the ten orders stay
        Host.emptyReply("orderapi/orderlist");
        service.recyclerView.scrollToPosition(service.rejectOrderAdapter.getItemCount() - 1);
        until(() -> service.rejectOrderAdapter.getItemCount() == 10);
        assertEquals(10, service.rejectOrderAdapter.getData().size());
    }

    // ------------------------------------------------------------ 7.11 refund a whole order

    @Test
    public void refundAWholeOrderOnceOnly() throws Exception {
        Host.logIn("zhangsan");
        CoustomerServiceActivity service = Host.start(CoustomerServiceActivity.class, new Intent());
        until(() -> service.rejectOrderAdapter.getData().size() == 5);
        // Finds order 2's row, as the test does not fix the order of the list.
        int position = 0;
        while (!"2".equals(service.rejectOrderAdapter.getItem(position).orderId)) {
            position++;
        }
        button(row(service.recyclerView, position), "申请退款").performClick();
        // Waits until some screen has been started before taking its intent, as the start follows
        // the tap asynchronously.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = Host.nextIntent();
        assertEquals(InputRejectOrderActivity.class.getName(), intent.getComponent().getClassName());

        InputRejectOrderActivity refund = (InputRejectOrderActivity) Host.start(intent);
        String amount = order("2").get("orderAmount").getAsString();
        List<String> texts = Host.texts(refund);
        // The refund form lists both goods of order 2 and shows the whole order amount read from
        // the server record.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("申请退款", "纯棉圆领短袖T恤", "商务免烫长袖衬衫", "¥" + amount)));
        type(refund, R.id.etxt_content, "不想要了");
        click(refund, R.id.btn_submit);
        until(refund::isFinishing);
        assertEquals("退款申请已提交，请等待商家处理", ShadowToast.getTextOfLatestToast());
        JsonObject r = find(server.db().getAsJsonArray("refunds"), "orderId", "2");
        // An empty orderGoodsId marks a refund of the whole order rather than of one goods line.
        assertEquals("", r.get("orderGoodsId").getAsString());
        assertEquals(amount, r.get("refundAmount").getAsString());
        assertEquals("不想要了", r.get("buyerMessage").getAsString());

        // asking again for the same order is refused
        InputRejectOrderActivity again = (InputRejectOrderActivity) Host.start(intent);
        click(again, R.id.btn_submit);
        waitToast("该商品已申请过售后");
        assertFalse(again.isFinishing());
    }

    // ------------------------------------------------------------ 7.12 after-sales progress

    @Test
    public void progressTabsSwitchBetweenRefundsAndExchanges() throws Exception {
        Host.logIn("zhangsan");
        CoustomerServiceActivity service = Host.start(CoustomerServiceActivity.class, new Intent());
        click(service, R.id.progress_search);
        ProgressSearchActivity progress = (ProgressSearchActivity) Host.next();
        assertEquals("进度查询", text(progress, R.id.titlebar_title));
        ViewPager pager = progress.findViewById(R.id.order_viewpager);
        // The refunds tab comes first and shows the three seeded refunds.
        assertEquals(0, pager.getCurrentItem());
        until(() -> refunds(progress).rejectAdapter.getData().size() == 3);

        // The two header buttons move the pager between pages 1 and 0; the exchange tab shows its
        // two seeded requests once reached.
        click(progress, R.id.order_btn2);
        assertEquals(1, pager.getCurrentItem());
        until(() -> exchanges(progress).changeGoodsAdapter.getData().size() == 2);
        click(progress, R.id.order_btn1);
        assertEquals(0, pager.getCurrentItem());
    }

    // ------------------------------------------------------------ 7.13 refund and return list

    @Test
    public void refundListShowsEachRequestWithItsState() throws Exception {
        Host.logIn("zhangsan");
        RejectFragment list = refunds(progress());
        until(() -> list.rejectAdapter.getData().size() == 3);
        // Completed refund 1 shows its number, goods, state and both buttons; its third text
        // begins with the request time, and it has no parcel button.
        List<String> completed = Host.texts(refundRow(list, "1"));
        assertTrue(completed.toString(), completed.containsAll(Arrays.asList("R202405180001", "纯棉圆领短袖T恤", "已完成",
                "查看进度", "退款详情")));
        assertTrue(completed.toString(), completed.get(2).startsWith("申请时间："));
        assertFalse(completed.contains("退货"));
        List<String> agreed = Host.texts(refundRow(list, "2"));
        // Refund 2, the return the merchant agreed to, is the one with a parcel button.
        assertTrue(agreed.toString(), agreed.containsAll(Arrays.asList("R202405220002", "冰丝速干运动T恤", "商家同意退货", "退货")));
        List<String> pending = Host.texts(refundRow(list, "3"));
        assertTrue(pending.toString(), pending.containsAll(Arrays.asList("R202406010003", "处理中")));
        assertFalse(pending.contains("退货"));
    }

    @Test
    public void memberWithoutAfterSalesSeesEmptyLists() throws Exception {
        Host.logIn("lisi");
        // A member with no after-sales: settle lets both tabs' loads answer, then both lists must
        // hold no data and the exchange list no rows.
        ProgressSearchActivity progress = progress();
        RejectFragment list = refunds(progress);
        ChangeGoodsFragment exchanges = exchanges(progress);
        settle();
        until(() -> list.rv.getAdapter().getItemCount() == 0);
        assertTrue(list.rejectAdapter.getData().isEmpty());
        assertTrue(exchanges.changeGoodsAdapter.getData().isEmpty());
        assertEquals(0, exchanges.rcyCustomerService.getChildCount());
    }

    @Test
    public void afterSalesListsLoadTheNextPage() throws Exception {
        Host.logIn("zhangsan");
        // 3 + 9 = 12 refunds and 2 + 14 = 16 exchanges, each copy with a new id and an earlier
        // createTime.
        copies("refunds", "refundId", find(server.db().getAsJsonArray("refunds"), "refundId", "3"), 9);
        copies("barters", "barterId", find(server.db().getAsJsonArray("barters"), "barterId", "2"), 14);
        click(Host.start(CoustomerServiceActivity.class, new Intent()), R.id.progress_search);
        int[] pageOnes = {0};
        // Started through startCounting with the intent the progress link produced, counting
        // whole-list changes of RejectFragment's rv.
        ProgressSearchActivity progress = startCounting(ProgressSearchActivity.class, Host.nextIntent(), RejectFragment.class, R.id.rv, pageOnes).get();
        RejectFragment list = refunds(progress);
        // As with the order list, two whole-list changes mean page 1 has answered twice, so
        // scrolling now asks for page 2.
        until(() -> pageOnes[0] == 2 && list.rejectAdapter.getData().size() == 10);
        list.rv.scrollToPosition(list.rejectAdapter.getItemCount() - 1);
        // 12 = the ten of page 1 plus the two left for page 2.
        until(() -> list.rejectAdapter.getData().size() == 12);

        click(progress, R.id.order_btn2);
        ChangeGoodsFragment exchanges = exchanges(progress);
        // The exchange tab's first page holds 15 of the 16, so its page size differs from the
        // refund list's; the sixteenth comes with page 2.
        until(() -> exchanges.changeGoodsAdapter.getData().size() == 15);
        exchanges.rcyCustomerService.scrollToPosition(exchanges.changeGoodsAdapter.getItemCount() - 1);
        until(() -> exchanges.changeGoodsAdapter.getData().size() == 16);
    }

    // ------------------------------------------------------------ 7.14 refund detail

    @Test
    public void refundDetail() throws Exception {
        Host.logIn("zhangsan");
        RejectFragment list = refunds(progress());
        until(() -> list.rejectAdapter.getData().size() == 3);
        // The detail button passes the refund id as a string extra.
        refundRow(list, "2").findViewById(R.id.btn_reject_detail).performClick();
        Intent intent = Host.nextIntent();
        assertEquals(RejectDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("refundId"));

        RejectDetailsActivity detail = (RejectDetailsActivity) Host.start(intent);
        // The detail layout turns visible once its data has come, so its texts are ready to read.
        until(() -> detail.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        List<String> texts = Host.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("退款金额【￥79.00】", "实付金额：￥79.00",
                "商家同意退货", "商家同意退货，请寄回商品")));
    }

    // ------------------------------------------------------------ 7.15 refund progress log

    @Test
    public void refundProgressLog() throws Exception {
        Host.logIn("zhangsan");
        RejectFragment list = refunds(progress());
        until(() -> list.rejectAdapter.getData().size() == 3);
        // The progress button of refund 2 opens its log; the buyer's description appears once the
        // log has loaded.
        refundRow(list, "2").findViewById(R.id.btn_progress).performClick();
        RejectProgressActivity log = (RejectProgressActivity) Host.next();
        until(() -> "尺码偏小，申请退货".equals(text(log, R.id.txt_describe)));
        assertEquals("同意退货，请在7天内寄回", text(log, R.id.txt_message));
        List<String> texts = Host.texts(log);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("详细进度", "买家申请退货，等待商家处理", "买家",
                "商家同意退货，请买家寄回商品", "商家")));
    }

    // ------------------------------------------------------------ 7.16 send the return parcel number

    @Test
    public void sendTheReturnParcelNumber() throws Exception {
        Host.logIn("zhangsan");
        ProgressSearchActivity progress = progress();
        RejectFragment list = refunds(progress);
        until(() -> list.rejectAdapter.getData().size() == 3);
        // The parcel button of refund 2 opens the parcel form with the refund id.
        button(refundRow(list, "2"), "退货").performClick();
        Intent intent = Host.nextIntent();
        assertEquals(InputExpressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("refundId"));

        InputExpressActivity express = (InputExpressActivity) Host.start(intent);
        assertEquals("填写物流单号", text(express, R.id.titlebar_title));
        type(express, R.id.etxt_name, "中通快递");
        type(express, R.id.etxt_no, "ZT5566778899");
        // A successful submit stores the parcel number and carrier on refund 2, moves goodsState
        // from 1 to 2 and returns RESULT_OK.
        click(express, R.id.btn_submit);
        until(express::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(express).getResultCode());
        JsonObject r = find(server.db().getAsJsonArray("refunds"), "refundId", "2");
        assertEquals(2, r.get("goodsState").getAsInt());
        assertEquals("ZT5566778899", r.get("invoiceNo").getAsString());
        assertEquals("中通快递", r.get("expressName").getAsString());

        // Handing the result to the progress screen makes the refund list reload: refund 2 shows
        // as in progress and its parcel button is gone.
        shadowOf(progress).receiveResult(intent, Activity.RESULT_OK, null);
        until(() -> Host.texts(refundRow(list, "2")).contains("处理中"));
        assertFalse(Host.texts(refundRow(list, "2")).contains("退货"));
    }

    @Test
    public void parcelFormAsksForCompanyAndNumber() throws Exception {
        Host.logIn("zhangsan");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputExpressActivity.class).putExtra("refundId", "2");
        InputExpressActivity express = Host.start(InputExpressActivity.class, intent);
        // Each empty field is refused with its own toast, company first and then number; after
        // settle the form is still open and goodsState keeps its seeded 1.
        click(express, R.id.btn_submit);
        assertEquals("物流公司不能为空", ShadowToast.getTextOfLatestToast());
        type(express, R.id.etxt_name, "中通快递");
        click(express, R.id.btn_submit);
        assertEquals("物流单号不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(express.isFinishing());
        assertEquals(1, find(server.db().getAsJsonArray("refunds"), "refundId", "2").get("goodsState").getAsInt());
    }

    // ------------------------------------------------------------ 7.17 exchange list

    @Test
    public void exchangeListShowsEachRequestWithItsButtons() throws Exception {
        Host.logIn("zhangsan");
        ChangeGoodsFragment list = exchangePage();
        // Exchange 2, agreed, offers the send button and hides confirm; exchange 1, shipped,
        // offers confirm and hides send.
        View agreed = exchangeRow(list, "2");
        assertTrue(Host.texts(agreed).containsAll(Arrays.asList("B202406030002", "双面羊绒大衣", "商家同意换货", "换货", "查看进度")));
        assertEquals(View.GONE, agreed.findViewById(R.id.btn_confirm).getVisibility());
        View sent = exchangeRow(list, "1");
        assertTrue(Host.texts(sent).containsAll(Arrays.asList("B202405230001", "商务免烫长袖衬衫", "已发货", "确认收货", "查看进度")));
        assertEquals(View.GONE, sent.findViewById(R.id.btn_change_goods).getVisibility());
    }

    @Test
    public void exchangeListEndsItsLoadingRowWhenTheNextPageFails() throws Exception {
        Host.logIn("zhangsan");
        // 2 + 14 = 16 exchanges: fifteen on the first page, and an item count of 16 with the
        // loading row.
        copies("barters", "barterId", find(server.db().getAsJsonArray("barters"), "barterId", "2"), 14);
        ProgressSearchActivity progress = progress();
        click(progress, R.id.order_btn2);
        ChangeGoodsFragment list = exchanges(progress);
        until(() -> list.changeGoodsAdapter.getData().size() == 15);
        assertEquals(16, list.changeGoodsAdapter.getItemCount());

        // page 2 fails on the server: the loading row goes, the fifteen requests stay
        Host.httpError("orderapi/barterList");
        list.rcyCustomerService.scrollToPosition(list.changeGoodsAdapter.getItemCount() - 1);
        waitToast("请求失败，请稍后重试");
        until(() -> list.changeGoodsAdapter.getItemCount() == 15);
        assertEquals(15, list.changeGoodsAdapter.getData().size());
    }

    // ------------------------------------------------------------ 7.18 send the exchange parcel number

    @Test
    public void sendTheExchangeParcelNumber() throws Exception {
        Host.logIn("zhangsan");
        ChangeGoodsFragment list = exchangePage();
        // The send button passes the exchange id as barterId; the same form class titles itself
        // differently for exchanges.
        exchangeRow(list, "2").findViewById(R.id.btn_change_goods).performClick();
        Intent intent = Host.nextIntent();
        assertEquals("2", intent.getStringExtra("barterId"));
        InputExpressActivity express = (InputExpressActivity) Host.start(intent);
        assertEquals("填写快递单", text(express, R.id.titlebar_title));
        type(express, R.id.etxt_name, "韵达快递");
        type(express, R.id.etxt_no, "YD3344556677");
        click(express, R.id.btn_submit);
        until(express::isFinishing);
        JsonObject b = find(server.db().getAsJsonArray("barters"), "barterId", "2");
        // Submitting moves the exchange's goodsState to 2 and stores the parcel number.
        assertEquals(2, b.get("goodsState").getAsInt());
        assertEquals("YD3344556677", b.get("invoiceNo").getAsString());

        // The result goes to the activity hosting the list; the list reloads, showing exchange 2
        // as in progress without its send button.
        shadowOf((Activity) list.getActivity()).receiveResult(intent, Activity.RESULT_OK, null);
        until(() -> Host.texts(exchangeRow(list, "2")).contains("处理中"));
        assertFalse(Host.texts(exchangeRow(list, "2")).contains("换货"));
    }

    // ------------------------------------------------------------ 7.19 confirm exchange received

    @Test
    public void confirmTheExchangedGoodsArrived() throws Exception {
        Host.logIn("zhangsan");
        ChangeGoodsFragment list = exchangePage();
        // Confirming arrival goes through a dialog; its positive button sends the confirm.
        exchangeRow(list, "1").findViewById(R.id.btn_confirm).performClick();
        TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_msg);
        assertEquals("确认已收到换货商品吗？", msg.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ios_alert_pos).performClick();

        // goodsState 5 marks the exchange finished; the row then reads finished and hides its
        // confirm button.
        until(() -> find(server.db().getAsJsonArray("barters"), "barterId", "1").get("goodsState").getAsInt() == 5);
        until(() -> Host.texts(exchangeRow(list, "1")).contains("已完成"));
        assertEquals(View.GONE, exchangeRow(list, "1").findViewById(R.id.btn_confirm).getVisibility());
    }

    // ------------------------------------------------------------ 7.20 exchange progress log

    @Test
    public void exchangeProgressLog() throws Exception {
        Host.logIn("zhangsan");
        ChangeGoodsFragment list = exchangePage();
        // The progress button opens the exchange log with the exchange id.
        exchangeRow(list, "1").findViewById(R.id.btn_progress).performClick();
        Intent intent = Host.nextIntent();
        assertEquals(ChangeGoodsExpressActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("barterId"));
        ChangeGoodsExpressActivity log = (ChangeGoodsExpressActivity) Host.start(intent);
        until(() -> "领口有线头，申请换一件".equals(text(log, R.id.txt_describe)));
        // trim drops spacing around the shown message before the exact compare.
        assertEquals("已收到退回的商品，新衬衫已发出：顺丰速运 SF1234567890", text(log, R.id.txt_message).trim());
        List<String> texts = Host.texts(log);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("详细进度", "买家申请换货，等待商家处理",
                "商家同意换货，请买家寄回商品", "商家已收到退回的商品", "商家已发出换货商品：顺丰速运 SF1234567890")));
    }

    // ------------------------------------------------------------ 7.21–7.28 screens nothing opens

    @Test
    public void orderDetailPagesShowTheirTitle() {
        // Each of the three detail classes, started with an empty intent, still shows its title;
        // the class name is the assert message.
        for (Class<? extends Activity> type : Arrays.asList(OrderDetailsWaitForPaymentActivity.class,
                OrderDetailsWaitForReceivingActivity.class, OrderDetailsFinishActivity.class)) {
            Activity a = Host.start(type, new Intent());
            assertEquals(type.getSimpleName(), "订单详情", text(a, R.id.titlebar_title));
        }
    }

    @Test
    public void orderStatePagesAreEmpty() {
        // Each fragment is hosted in a plain FragmentActivity under android.R.id.content;
        // commitNow attaches it at once, so its view exists and can be checked for having no
        // texts.
        for (Fragment f : Arrays.<Fragment>asList(new OrderNoPayFragment(), new OrderAlreadyShippedFragment(), new OrderFinishFragment())) {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            assertNotNull(f.getView());
            assertTrue(Host.texts(f.getView()).isEmpty());
        }
    }

    @Test
    public void refundListScreenShowsItsLayout() {
        Activity a = Host.start(RejectListActivity.class, new Intent());
        // Exactly these two texts, in this order: the title and the empty-list line.
        assertEquals(Arrays.asList("退款列表", "暂无退款记录"), Host.texts(a));
    }

    @Test
    public void returnRecordsShowTheirTitle() {
        Activity a = Host.start(ReturnDetailRecordsActivity.class, new Intent());
        assertEquals("退换货记录详细", text(a, R.id.titlebar_title));
    }

    // ------------------------------------------------------------ helpers

    /**
     * The phone's media store, as far as these jobs use it: it answers an item's file path (the _data
     * column).
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static, so it is shared by every instance including CloudAlbumProvider and outlives each
         * provider; index i holds the path for id i + 1.
         */
        private static final List<String> paths = new ArrayList<>();

        /**
         * Appends the path and returns a media-store image uri whose id is the new list size: the
         * first path gets id 1, the second id 2.
         */
        static Uri add(String path) {
            paths.add(path);
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
        }

        /**
         * Reverses add: id 1 reads index 0; an id that add never handed out throws.
         */
        static String path(Uri uri) {
            return paths.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public boolean onCreate() {
            // Clearing here drops paths left by earlier tests, since the list is static.
            paths.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row whose single value is the path for the uri's id, under the column name the
            // caller asked for, such as _data.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{path(uri)});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every item is reported as a JPEG.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // These jobs only read from the provider, so writes change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo app's own provider (a cloud album): it answers a photo's name, with no file path column. */
    public static class CloudAlbumProvider extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"IMG_" + uri.getLastPathSegment() + ".jpg"});
            return c;
        }
    }

    /** Logs in on the login screen as a user would. */
    /** Seven more paid orders make 12 on the after-sale list, one page and a bit. */
    private void sevenMorePaidOrders() {
        // Copies of order 2 get ids 20 to 26 and keep its other fields, so all seven count as paid
        // and awaiting delivery.
        JsonArray orders = server.db().getAsJsonArray("orders");
        for (int i = 0; i < 7; i++) {
            JsonObject copy = order("2").deepCopy();
            copy.addProperty("orderId", "2" + i);
            orders.add(copy);
        }
    }

    /** My orders, opened at a tab as Mine opens it. */
    private static OrderTotalActivity orders(int location) {
        // Starts the order screen on the given tab, as the entries in Mine do.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderTotalActivity.class).putExtra("location", location);
        return Host.start(OrderTotalActivity.class, intent);
    }

    /** The order list of one tab. */
    private static OrderFragment page(OrderTotalActivity orders, int position) throws Exception {
        // A one-element array carries the find out of the lambda; the loop keeps the last
        // OrderFragment with the wanted position argument and a view, and until repeats it until
        // one exists.
        OrderFragment[] found = new OrderFragment[1];
        until(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                if (f instanceof OrderFragment && f.getArguments().getInt("position") == position && f.getView() != null) {
                    found[0] = (OrderFragment) f;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Order ids in adapter data order; the loading row is not part of getData, so an 11-item
     * adapter gives ten ids.
     */
    private static List<String> ids(OrderFragment page) {
        List<String> ids = new ArrayList<>();
        for (Order o : page.groupOrderAdapter.getData()) {
            ids.add(o.orderId);
        }
        return ids;
    }

    /** The card of an order in a tab. */
    private static View card(OrderFragment page, String orderId) throws Exception {
        // An order not in the list gives index -1, which row rejects with a message.
        return row(page.orderRv, ids(page).indexOf(orderId));
    }

    /** The status and the action buttons a card shows. */
    private static List<String> actions(OrderFragment page, String orderId) throws Exception {
        View card = card(page, orderId);
        List<String> shown = new ArrayList<>();
        // Status first, then the three buttons in layout order, each only when visible.
        for (int id : new int[]{R.id.txt_status, R.id.btn1, R.id.btn2, R.id.btn3}) {
            TextView v = card.findViewById(id);
            if (v.getVisibility() == View.VISIBLE) {
                shown.add(v.getText().toString());
            }
        }
        return shown;
    }

    /** The evaluation screen of order 4, opened from its card in the finished tab. */
    private ReviewActivity reviewScreen() throws Exception {
        OrderFragment finished = page(orders(3), 3);
        until(() -> ids(finished).contains("4"));
        // The review button on order 4's card must start the review list with that order as a
        // serializable extra.
        button(card(finished, "4"), "立即评价").performClick();
        Intent intent = Host.nextIntent();
        assertEquals(ReviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("4", ((Order) intent.getSerializableExtra("order")).orderId);
        return (ReviewActivity) Host.start(intent);
    }

    /** The progress screen, opened from the after-sale list. */
    private static ProgressSearchActivity progress() throws Exception {
        // Opens the after-sale list, then its progress link, and returns the screen that link
        // started.
        CoustomerServiceActivity service = Host.start(CoustomerServiceActivity.class, new Intent());
        click(service, R.id.progress_search);
        return (ProgressSearchActivity) Host.next();
    }

    /**
     * Starts the screen, counting each whole-list change of the list in the first page of this type
     * from the moment that page's view is made. Some pages ask for page 1 twice, on creation and on
     * resume: paging on before the second answer comes would take it for the next page.
     */
    private static <T extends FragmentActivity> ActivityController<T> startCounting(Class<T> type, Intent intent, Class<? extends Fragment> page, int list, int[] changes) {
        // Runs create only, so the callbacks are registered before any fragment makes its view;
        // setup() would run the whole lifecycle first and miss the page's first view.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Set once the first matching page is hooked, so other tabs of the same type and views
            // made again later add no second observer.
            private boolean counting;

            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (page.isInstance(f) && !counting) {
                    counting = true;
                    ((RecyclerView) v.findViewById(list)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onChanged() {
                            changes[0]++;
                        }
                    });
                }
            }
        }, false);
        // The rest of what setup() does after create: start, postCreate, resume and visible.
        return controller.start().postCreate(null).resume().visible();
    }

    private static RejectFragment refunds(ProgressSearchActivity progress) throws Exception {
        // Waits for the progress screen's refunds fragment once its view exists.
        return fragment(progress, RejectFragment.class);
    }

    private static ChangeGoodsFragment exchanges(ProgressSearchActivity progress) throws Exception {
        return fragment(progress, ChangeGoodsFragment.class);
    }

    /** The exchange tab of the progress screen, once its rows have come. */
    private static ChangeGoodsFragment exchangePage() throws Exception {
        ProgressSearchActivity progress = progress();
        click(progress, R.id.order_btn2);
        ChangeGoodsFragment list = exchanges(progress);
        // Waits for the two seeded exchanges, so exchangeRow can find both.
        until(() -> list.changeGoodsAdapter.getData().size() == 2);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) throws Exception {
        // Same search as page but for any fragment type: the last instance with a view wins, and
        // until repeats the scan until one is found.
        Object[] found = new Object[1];
        until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    private static View refundRow(RejectFragment list, String refundId) throws Exception {
        // Finds the row by refundId in data order and scrolls it into view; a missing id fails
        // with an AssertionError naming it.
        List<RejectGoods> data = list.rejectAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (refundId.equals(data.get(i).refundId)) {
                return row(list.rv, i);
            }
        }
        throw new AssertionError("no refund " + refundId);
    }

    private static View exchangeRow(ChangeGoodsFragment list, String barterId) throws Exception {
        // Same lookup for exchanges by barterId, failing with an AssertionError that names the
        // missing id.
        List<ChangeGoods> data = list.changeGoodsAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (barterId.equals(data.get(i).barterId)) {
                return row(list.rcyCustomerService, i);
            }
        }
        throw new AssertionError("no exchange " + barterId);
    }

    /** Scrolls a list to a row and returns the row's view. */
    private static View row(RecyclerView rv, int position) throws Exception {
        // indexOf returns -1 for a missing id; this stops it before scrolling with a message
        // naming the position.
        assertTrue("no row " + position, position >= 0);
        rv.scrollToPosition(position);
        // Rows are laid out after the scroll, so the holder is waited for rather than read at
        // once.
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Copies of a record under new ids, for a list longer than one page. */
    private void copies(String key, String idKey, JsonObject record, int n) {
        // New ids are "7" plus the counter, 70, 71 and so on, and each copy's createTime is 1000 ×
        // (i + 1) below the original's: the first copy 1000 below, the ninth 9000 below.
        JsonArray all = server.db().getAsJsonArray(key);
        for (int i = 0; i < n; i++) {
            JsonObject copy = record.deepCopy();
            copy.addProperty(idKey, "7" + i);
            copy.addProperty("createTime", copy.get("createTime").getAsLong() - 1000 * (i + 1));
            all.add(copy);
        }
    }

    private JsonObject order(String id) {
        // The server's order record with this id, or null if none has it.
        return find(server.db().getAsJsonArray("orders"), "orderId", id);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        // The first object that has the key with exactly this string value; null when none
        // matches, which the refused-refund check relies on.
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** Lets the calls in flight come back and be handled. */
    private static void settle() throws Exception {
        // 25 rounds of step, each followed by a 20 ms pause: at least half a second for replies to
        // arrive and be handled.
        for (int i = 0; i < 25; i++) {
            step();
            Thread.sleep(20);
        }
    }

    private static void waitToast(String text) throws Exception {
        // Compares only with the newest toast, so a later toast with other text would keep the
        // wait from ending.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown view in this row with this label. */
    private static View button(View root, String label) {
        // Fails with the row's texts when no visible view carries this label.
        View v = textView(root, label);
        if (v == null) {
            throw new AssertionError("no " + label + " in " + Host.texts(root));
        }
        return v;
    }

    private static TextView textView(View v, String label) {
        // An INVISIBLE or GONE view hides its whole subtree, so a label inside a hidden layout is
        // not matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must equal the label; a partial match does not count.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order, returning the first match found.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), label);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Taps the button with this label (action sheets lay theirs over the window). */
    private static void clickButton(Activity a, String label) throws Exception {
        // Settles before the search so the sheet opened by the previous tap is shown, and after
        // the click so the work it starts gets handled.
        settle();
        View b = textView(a.getWindow().getDecorView(), label);
        if (b == null) {
            throw new AssertionError("no button " + label + " in " + Host.texts(a));
        }
        b.performClick();
        settle();
    }
}
