/*
 * Drives the checkout under Robolectric, from the order confirmation screen through submit and the
 * payment screen to the success screen, for the fixture buyer described below. Each test logs in
 * through Host, opens screens with intents, clicks and types as a user would, then checks both the
 * views' text and the rows written to the shop server's JSON tables through server.db(). Screens
 * that another screen launches are taken from Host.nextIntent(), started, and their result is fed
 * back with shadowOf(...).receiveResult, so each hand-off is checked in both directions. The
 * server field is set before each test; payment screens built by payment() are collected in a list
 * and destroyed after each test.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lanroro.map.wxapi.WXPayEntryActivity;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static com.lanroro.map.Host.click;
import static com.lanroro.map.Host.clickButton;
import static com.lanroro.map.Host.str;
import static com.lanroro.map.Host.text;
import static com.lanroro.map.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Order and payment (jobs 5.1–5.16): the order confirmation with its address, shipping, pay type,
 * balance, coupons and invoice, the submit, the payment screen with its three channels and their
 * answers, and the success screen, each driven on its screens against the shop-server stand-in.
 * zhangsan's cart: line 1 (a phone, 1599.00) and line 2 (two cables, 29.00 each) in store 1, line 3
 * (three nuts, 89.00 each) in store 3; his balance is 1280.50 and his pay password 654321.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Set fresh from Host before each test; tests both read its tables to check outcomes and edit
     * them beforehand to set up a case, such as a zero balance or no addresses.
     */
    private ShopServer server;
    /** Payment screens listen on EventBus: they are destroyed after each test so none hears the next. */
    private final List<ActivityController<PaymentActivity>> payments = new ArrayList<>();

    @Before
    public void setUp() {
        // Taken before any login or screen start, so every helper below reads the same server the
        // screens talk to.
        server = Host.server();
    }

    @After
    public void tearDown() {
        // Each payment screen built in payment() is destroyed here; a test that destroys one
        // itself must also remove it from the list so it is not destroyed twice.
        for (ActivityController<PaymentActivity> c : payments) {
            c.destroy();
        }
    }

    // ------------------------------------------------------------ 5.1 confirm order

    @Test
    public void confirmOrderShowsDefaultAddressShopsAndSums() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        assertEquals("张三丰", text(o, R.id.tv_buyers_name));
        assertEquals("13800138000", text(o, R.id.tv_buyers_phone));
        assertEquals("科技园南区高新南七道12号", text(o, R.id.tv_order_address));
        List<String> texts = Host.texts(o);
        // The full list of on-screen texts is the failure message, so a missing shop name shows
        // what was on screen instead.
        assertTrue(texts.toString(), texts.contains("星辰数码旗舰店"));
        assertTrue(texts.contains("鲜味食品馆"));
        assertEquals("1280.50", text(o, R.id.txt_pd));
        assertEquals("2张可用", text(o, R.id.txt_coupon));
        assertEquals("￥1866.00", text(o, R.id.txt_price_total));
        assertEquals("+ ￥0.00", text(o, R.id.txt_price_shipping));
        assertEquals("￥1866.00", text(o, R.id.txt_price_total_payfor));
    }

    // ------------------------------------------------------------ 5.2 choose the delivery address

    @Test
    public void choosingAnotherAddressShowsItAndTheOrderGoesThere() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        // Tapping the address row must queue an intent to the address manager rather than open it,
        // so the test can start it and check the extra it carries.
        click(o, R.id.rl_top_address);
        Intent pick = Host.nextIntent();
        assertEquals(AddressManagerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(1, pick.getIntExtra("type", 0));
        AddressManagerActivity list = (AddressManagerActivity) Host.start(pick);
        RecyclerView rv = list.findViewById(R.id.recycleView);
        Host.waitFor(() -> rv.getChildCount() == 2);
        // The second row is the other address; choosing it must close the picker with a result
        // intent that is passed back below.
        rv.getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        // The counters are taken before the result is delivered, so only requests made after the
        // address change are counted.
        AtomicInteger shipping = Host.requests("cartapi/addShipping");
        AtomicInteger prices = Host.requests("cartapi/getPrice");
        shadowOf(o).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());

        assertEquals("张小明", text(o, R.id.tv_buyers_name));
        assertEquals("13611112222", text(o, R.id.tv_buyers_phone));
        assertEquals("北京市 北京市 朝阳区建国路88号SOHO现代城3号楼1201", text(o, R.id.tv_order_address));
        // shipping and the price are asked again for the new address's city
        Host.waitFor(() -> shipping.get() == 1 && prices.get() == 1);
        click(o, R.id.tv_submit_order);
        Host.waitFor(o::isFinishing);
        // The submitted order is read back from the server's orders table, proving the chosen
        // address reached the order and not just the screen.
        assertEquals("2", str(lastOrder(), "addressId"));
    }

    // ------------------------------------------------------------ 5.3 shipping per shop

    @Test
    public void choosingExpressForAShopRepricesTheOrder() throws Exception {
        Host.logIn("zhangsan");
        // two cables (58.00) stay under store 1's free-shipping amount, so the buyer pays freight
        FillInOrderActivity o = order("2");
        // The label is the mail string followed by a double, so it ends in "8.0" and not "8.00".
        assertEquals(o.getString(R.string.mail) + 8.0, text(o, R.id.txt_shop_price));
        assertEquals("+ ￥8.00", text(o, R.id.txt_price_shipping));
        click(o, R.id.txt_shop_price);
        // The button text is built the same way the screen builds its choice: express string, then
        // 12.0, then the yuan string.
        clickButton(o, o.getString(R.string.express) + 12.0 + o.getString(R.string.yuan));
        Host.waitFor(() -> "+ ￥12.00".equals(text(o, R.id.txt_price_shipping)));
        // Two cables at 29.00 make 58.00, plus 12.00 express freight, give 70.00.
        assertEquals("￥70.00", text(o, R.id.txt_price_total_payfor));
        assertEquals(o.getString(R.string.express) + 12.0, text(o, R.id.txt_shop_price));
    }

    // ------------------------------------------------------------ 5.4 pay type

    @Test
    public void cashOnDeliveryTurnsTheBalanceOffAndOnlineComesBack() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        CheckBox pd = o.findViewById(R.id.cb_isPd);
        // Ticking the balance first means the switch below must both untick it and remove the
        // deduction.
        pd.performClick();
        Host.waitFor(() -> "- ￥1280.50".equals(text(o, R.id.txt_price_ye)));

        click(o, R.id.txt_paytype);
        clickButton(o, o.getString(R.string.cash_on_delivery));
        assertEquals(o.getString(R.string.cash_on_delivery), text(o, R.id.txt_paytype));
        assertFalse(pd.isChecked());
        // With cash on delivery the balance deduction falls back to 0.00, so the payable total
        // returns to the full 1866.00.
        Host.waitFor(() -> "- ￥0.00".equals(text(o, R.id.txt_price_ye)));
        assertEquals("￥1866.00", text(o, R.id.txt_price_total_payfor));

        click(o, R.id.txt_paytype);
        clickButton(o, o.getString(R.string.online_payment));
        assertEquals(o.getString(R.string.online_payment), text(o, R.id.txt_paytype));
    }

    @Test
    public void submittingCashOnDeliveryOnlyToastsAndPlacesTheOrder() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        click(o, R.id.txt_paytype);
        clickButton(o, o.getString(R.string.cash_on_delivery));
        click(o, R.id.tv_submit_order);
        Host.waitFor(o::isFinishing);
        assertEquals("下单成功，货到付款，请等待商家发货", ShadowToast.getTextOfLatestToast());
        // No intent is queued, so no payment screen follows a cash-on-delivery submit.
        assertNull(Host.nextIntent());
        assertEquals("50", str(lastOrder(), "orderState"));
        assertEquals("2", str(lastOrder(), "paymentId"));
    }

    // ------------------------------------------------------------ 5.5 balance

    @Test
    public void payingPartlyWithTheBalanceLowersTheTotal() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        click(o, R.id.cb_isPd);
        Host.waitFor(() -> "- ￥1280.50".equals(text(o, R.id.txt_price_ye)));
        // 1866.00 − 1280.50 balance = 585.50 still to pay online; the second click unticks the box
        // and restores the full total.
        assertEquals("￥585.50", text(o, R.id.txt_price_total_payfor));
        click(o, R.id.cb_isPd);
        Host.waitFor(() -> "- ￥0.00".equals(text(o, R.id.txt_price_ye)));
        assertEquals("￥1866.00", text(o, R.id.txt_price_total_payfor));
    }

    @Test
    public void noBalanceDisablesTheBalanceBox() throws Exception {
        // The balance is zeroed in the server's members table before login and before the order
        // screen opens, so the screen loads the zero.
        member("1").addProperty("availablePredeposit", 0);
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        assertEquals("0", text(o, R.id.txt_pd));
        assertFalse(o.findViewById(R.id.cb_isPd).isEnabled());
    }

    // ------------------------------------------------------------ 5.6 order coupons

    @Test
    public void pickingAStoreCouponTakesItOffTheTotal() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        click(o, R.id.txt_coupon);
        Intent pick = Host.nextIntent();
        assertEquals(StoreCouponActivity.class.getName(), pick.getComponent().getClassName());
        // The coupon picker gets the same cart ids as the order, so it can offer only coupons that
        // fit these lines.
        assertEquals("1,3", pick.getStringExtra("cartIds"));
        StoreCouponActivity coupons = (StoreCouponActivity) Host.start(pick);
        Host.waitFor(() -> Host.texts(coupons).contains("满1000减100"));
        // The row is found by its rule text and its check area is tapped; a tap elsewhere on the
        // row is not what selects it.
        couponRow(coupons, "满1000减100").findViewById(R.id.rl_check).performClick();
        click(coupons, R.id.other_btn);
        assertTrue(coupons.isFinishing());
        shadowOf(o).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());

        assertEquals("￥100.00", text(o, R.id.txt_coupon));
        Host.waitFor(() -> "- ￥100.00".equals(text(o, R.id.txt_price_couponmember)));
        // 1866.00 − 100.00 coupon = 1766.00.
        assertEquals("￥1766.00", text(o, R.id.txt_price_total_payfor));
        click(o, R.id.tv_submit_order);
        Host.waitFor(o::isFinishing);
        // After the submit only the picked coupon is flagged as used in the member's coupons; the
        // other stays unused.
        assertEquals(1, memberCoupon("1").get("isUser").getAsInt());
        assertEquals(0, memberCoupon("2").get("isUser").getAsInt());
    }

    @Test
    public void confirmingWithNoCouponPickedStaysOpen() throws Exception {
        Host.logIn("zhangsan");
        // Opened straight with the cart ids, not from the order screen, since only the
        // confirm-with-nothing-picked path is under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreCouponActivity.class).putExtra("cartIds", "1,3");
        StoreCouponActivity coupons = Host.start(StoreCouponActivity.class, intent);
        Host.waitFor(() -> Host.texts(coupons).contains("满1000减100"));
        click(coupons, R.id.other_btn);
        assertEquals(coupons.getString(R.string.please_select_a_coupon), ShadowToast.getTextOfLatestToast());
        assertFalse(coupons.isFinishing());
    }

    // ------------------------------------------------------------ 5.7 invoice

    @Test
    public void aPaperInvoiceIsSavedShownAndGoesWithTheOrder() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        click(o, R.id.rl_invoice);
        Intent ask = Host.nextIntent();
        InvoiceActivity inv = (InvoiceActivity) Host.start(ask);
        // The radio button that this test uses to choose a paper invoice, whose title field is
        // then filled.
        click(inv, R.id.rb);
        type(inv, R.id.etxt, "星辰科技有限公司");
        click(inv, R.id.btn_ok);
        Host.waitFor(inv::isFinishing);
        shadowOf(o).receiveResult(ask, Activity.RESULT_OK, shadowOf(inv).getResultIntent());
        assertEquals("星辰科技有限公司", text(o, R.id.textView7));

        // The invoice row is saved on confirm, before the order exists; the order later refers to
        // it only by its id.
        JsonObject saved = last("invoices");
        assertEquals("星辰科技有限公司", str(saved, "invTitle"));
        assertEquals("2", str(saved, "invContent"));
        click(o, R.id.tv_submit_order);
        Host.waitFor(o::isFinishing);
        assertEquals(str(saved, "invId"), str(lastOrder(), "invoiceId"));
    }

    @Test
    public void aPaperInvoiceNeedsATitle() throws Exception {
        Host.logIn("zhangsan");
        // The row count is taken first, so the test can prove a refused save adds no invoice row.
        int before = server.db().getAsJsonArray("invoices").size();
        InvoiceActivity inv = Host.start(InvoiceActivity.class, new Intent());
        click(inv, R.id.rb);
        click(inv, R.id.btn_ok);
        // Settling lets any queued work run, so a late save or finish would still be caught by the
        // checks below.
        Host.settle();
        assertEquals(inv.getString(R.string.please_fill_in_the_invoice_header), ShadowToast.getTextOfLatestToast());
        assertFalse(inv.isFinishing());
        assertEquals(before, server.db().getAsJsonArray("invoices").size());
    }

    // ------------------------------------------------------------ 5.8 submit

    @Test
    public void submittingOpensPaymentForTheNewOrder() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        click(o, R.id.tv_submit_order);
        Host.waitFor(o::isFinishing);
        Intent pay = Host.nextIntent();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // One pay number covers the whole submit; the checks below show it splits into one order
        // per store, which is two orders for stores 1 and 3.
        String paySn = str(lastOrder(), "paySn");
        assertEquals(paySn, pay.getStringExtra("orderCode"));
        // The money extra carries the total as a double's text, "1866.0", not a two-decimal
        // amount.
        assertEquals("1866.0", pay.getStringExtra("money"));
        assertEquals(2, orders(paySn).size());
        assertEquals("10", str(lastOrder(), "orderState"));
        // the ordered lines leave the cart, the other stays
        List<String> left = new ArrayList<>();
        for (JsonElement c : server.db().getAsJsonArray("carts")) {
            left.add(c.getAsJsonObject().get("cartId").getAsString());
        }
        assertEquals("[2]", left.toString());
    }

    @Test
    public void submittingWithoutAnAddressAsksForOne() throws Exception {
        // The higher index is removed first so index 0 still points at the remaining address;
        // together they empty the buyer's address list.
        server.db().getAsJsonArray("addresses").remove(1);
        server.db().getAsJsonArray("addresses").remove(0);
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        assertEquals(o.getString(R.string.please_select_address), text(o, R.id.iv_selectadd));
        int before = server.db().getAsJsonArray("orders").size();
        click(o, R.id.tv_submit_order);
        // The toast is checked before settling because it appears at once on the click, before any
        // request is made.
        assertEquals(o.getString(R.string.please_edit_the_receiving_address), ShadowToast.getTextOfLatestToast());
        Host.settle();
        assertFalse(o.isFinishing());
        assertEquals(before, server.db().getAsJsonArray("orders").size());
    }

    @Test
    public void aWrongPayPasswordPlacesNoOrder() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        click(o, R.id.cb_isPd);
        Host.waitFor(() -> "- ￥1280.50".equals(text(o, R.id.txt_price_ye)));
        int before = server.db().getAsJsonArray("orders").size();
        click(o, R.id.tv_submit_order);
        // 111111 differs from the fixture's pay password 654321, so the server refuses it.
        typePayPassword(o, "111111");
        Host.waitFor(() -> o.getString(R.string.payment_password_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(o.isFinishing());
        assertEquals(before, server.db().getAsJsonArray("orders").size());
        // The balance is compared with a tolerance because it is read back as a double.
        assertEquals(1280.5, member("1").get("availablePredeposit").getAsDouble(), 0.001);
    }

    @Test
    public void balanceWithoutAPayPasswordLeadsToSettingOne() throws Exception {
        // An empty pay password makes a balance payment impossible, so the submit must ask for one
        // to be set.
        member("1").addProperty("memberPaypwd", "");
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("1,3");
        click(o, R.id.cb_isPd);
        Host.waitFor(() -> "- ￥1280.50".equals(text(o, R.id.txt_price_ye)));
        click(o, R.id.tv_submit_order);
        Host.settle();
        assertTrue(Host.texts(o).contains(o.getString(R.string.please_set_the_balance_payment_password_first)));
        // No password popup opens in this case; a dialog with a set-up button opens instead.
        assertNull(o.popup);
        clickButton(o, "设置");
        assertEquals(PayPasswordSetActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    // ------------------------------------------------------------ 5.9 payment screen

    @Test
    public void paymentScreenShowsTheAmountToPay() throws Exception {
        Host.logIn("zhangsan");
        // placeOrder() queues its payment intent, but the test builds its own payment screen with
        // the same values so it can keep the controller and destroy it later.
        PaymentActivity p = payment(placeOrder(), "1866.0");
        assertEquals(p.getString(R.string.select_payment_method), text(p, R.id.titlebar_title));
        assertEquals("当前订单金额：￥1866.0，请立即在线支付", text(p, R.id.money));
        assertTrue(Host.texts(p).containsAll(Arrays.asList("微信支付", "支付宝支付", "银联支付")));
    }

    // ------------------------------------------------------------ 5.10 WeChat Pay

    @Test
    public void weChatPayAsksForTheSignButWeChatIsNotInstalled() throws Exception {
        Host.logIn("zhangsan");
        String paySn = placeOrder();
        PaymentActivity p = payment(paySn, "1866.0");
        click(p, R.id.wechat_payment);
        Host.waitFor(() -> p.getString(R.string.wechat_or_wechat_is_not_installedis_too_low).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject asked = last("payRequests");
        assertEquals("wxpay", str(asked, "channel"));
        assertEquals(paySn, str(asked, "orderCode"));
        // The server receives the amount with two decimals, although the intent carries "1866.0".
        assertEquals("1866.00", str(asked, "amount"));
        assertFalse(p.isFinishing());
        assertNull(Host.nextIntent());
    }

    // ------------------------------------------------------------ 5.11 WeChat Pay result

    @Test
    public void weChatPaidAnswerOpensPaySuccess() throws Exception {
        Host.logIn("zhangsan");
        String paySn = placeOrder();
        PaymentActivity p = payment(paySn, "1866.0");
        // The result screen is started with an empty intent and WeChat's answer is fed straight to
        // onResp, as the SDK would pass it.
        WXPayEntryActivity entry = Host.start(WXPayEntryActivity.class, new Intent());
        // opened by WeChat with its answer: errCode 0
        entry.onResp(payResp(0));
        assertTrue(entry.isFinishing());
        Host.settle();
        // The toast and the next intent come from the payment screen, not from the result screen,
        // which has already finished.
        assertEquals(p.getString(R.string.payment_successful), ShadowToast.getTextOfLatestToast());
        Intent next = Host.nextIntent();
        assertEquals(ActPaySuccess.class.getName(), next.getComponent().getClassName());
        assertEquals(paySn, next.getStringExtra("orderCode"));
        assertTrue(p.isFinishing());
    }

    @Test
    public void weChatCancelOrFailureOpensMyUnpaidOrders() throws Exception {
        Host.logIn("zhangsan");
        String paySn = placeOrder();
        // Both a cancel and a failure code must lead to the unpaid orders list; each round gets
        // its own payment screen.
        for (int errCode : new int[]{-2, -1}) {
            PaymentActivity p = payment(paySn, "1866.0");
            Host.start(WXPayEntryActivity.class, new Intent()).onResp(payResp(errCode));
            Host.settle();
            Intent next = Host.nextIntent();
            assertEquals(OrderTotalActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("location", 0));
            assertTrue(p.isFinishing());
            // The round's payment screen is taken off the list and destroyed here, so the next
            // round's screen is the only one listening.
            payments.remove(payments.size() - 1).destroy();
        }
        // opened without an answer from WeChat: nothing to hand on, it closes
        assertTrue(Host.start(WXPayEntryActivity.class, new Intent()).isFinishing());
    }

    // ------------------------------------------------------------ 5.12 Alipay

    @Test
    public void alipayPaysWithTheSignedOrderAndItsAnswerIsHandled() throws Exception {
        Host.logIn("zhangsan");
        String paySn = placeOrder();
        PaymentActivity p = payment(paySn, "1866.0");
        click(p, R.id.ali_payment);
        // has() guards the lookup: the payRequests table may not exist until the first request is
        // made.
        Host.waitFor(() -> server.db().has("payRequests") && server.db().getAsJsonArray("payRequests").size() > 0);
        JsonObject asked = last("payRequests");
        assertEquals("alipay", str(asked, "channel"));
        assertEquals(paySn, str(asked, "orderCode"));
        // the Alipay SDK can't reach Alipay here: its answer is not 9000, the payment counts as
        // failed and my unpaid orders open
        Host.waitFor(p::isFinishing);
        Intent next = Host.nextIntent();
        assertEquals(OrderTotalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("location", 0));
        // The order stays in the same state as a freshly submitted online order, since no payment
        // was recorded.
        assertEquals("10", str(lastOrder(), "orderState"));
    }

    // ------------------------------------------------------------ 5.13 UnionPay

    @Test
    public void unionPayAsksForTheTnAndItsAnswerIsHandled() throws Exception {
        Host.logIn("zhangsan");
        String paySn = placeOrder();
        PaymentActivity p = payment(paySn, "1866.0");
        click(p, R.id.union_payment);
        Host.waitFor(() -> server.db().has("payRequests") && server.db().getAsJsonArray("payRequests").size() > 0);
        Host.settle();
        JsonObject asked = last("payRequests");
        assertEquals("unionpay", str(asked, "channel"));
        assertEquals(paySn, str(asked, "orderCode"));
        // the UnionPay stand-in answers unpaid: no payment screen opens and the order stays open
        assertFalse(p.isFinishing());
        assertEquals("10", str(lastOrder(), "orderState"));

        // the plugin's answer comes back as a result with pay_result
        p.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        Intent next = Host.nextIntent();
        assertEquals(OrderTotalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("location", 0));
        assertTrue(p.isFinishing());
    }

    // ------------------------------------------------------------ 5.14 payment success (zero total)

    @Test
    public void anOrderPaidByTheBalanceGoesStraightToPaySuccess() throws Exception {
        Host.logIn("zhangsan");
        FillInOrderActivity o = order("2");
        click(o, R.id.cb_isPd);
        // Two cables at 58.00 plus 8.00 mail freight give 66.00, which the 1280.50 balance covers,
        // so nothing is left to pay online.
        Host.waitFor(() -> "￥0.00".equals(text(o, R.id.txt_price_total_payfor)));
        click(o, R.id.tv_submit_order);
        typePayPassword(o, "654321");
        Host.waitFor(o::isFinishing);
        Intent next = Host.nextIntent();
        assertEquals(ActPaySuccess.class.getName(), next.getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(str(order, "paySn"), next.getStringExtra("orderCode"));
        assertEquals("20", str(order, "orderState"));
        // 1280.50 − 66.00 = 1214.50 is left after the balance payment.
        assertEquals(1214.5, member("1").get("availablePredeposit").getAsDouble(), 0.001);

        ActPaySuccess done = (ActPaySuccess) Host.start(next);
        // The success screen loads its figures after it opens, so the test waits for the pay
        // number to appear.
        Host.waitFor(() -> str(order, "paySn").equals(text(done, R.id.txt_paySn)));
        assertEquals("￥66.00", text(done, R.id.txt_payAmount));
        assertEquals("￥66.00", text(done, R.id.txt_real_payAmount));
        click(done, R.id.ll_select);
        Intent detail = Host.nextIntent();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(str(order, "orderId"), detail.getStringExtra("orderId"));
        click(done, R.id.other_btn);
        assertTrue(done.isFinishing());
    }

    // ------------------------------------------------------------ 5.15, 5.16 the pages nothing opens

    @Test
    public void payAndDeliveryChoicePageShowsItsTitle() {
        // No other screen opens this page, so it is started directly and only its title is
        // checked.
        ChoiceOfPayDistributionActivity a = Host.start(ChoiceOfPayDistributionActivity.class, new Intent());
        assertEquals("选择支付配送方式", text(a, R.id.titlebar_title));
    }

    @Test
    public void electronicInvoicePageIsEmpty() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InvoiceElectronFragment f = new InvoiceElectronFragment();
        // commitNow attaches the fragment at once, so its view exists for the checks that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        assertNotNull(f.getView());
        assertEquals(0, ((ViewGroup) f.getView()).getChildCount());
    }

    // ------------------------------------------------------------ helpers

    /** Logs zhangsan in on the login screen as a user would. */
    /** The order confirmation as the cart's check out opens it, once its sums have come. */
    private FillInOrderActivity order(String cartIds) throws Exception {
        // The cart ids go in the "cartId" extra as one comma-separated string, as the cart's
        // checkout passes them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillInOrderActivity.class).putExtra("cartId", cartIds);
        FillInOrderActivity o = Host.start(FillInOrderActivity.class, intent);
        // The payable total starts with "￥" only once the prices have loaded; settling after it
        // lets the other requests finish too.
        Host.waitFor(() -> text(o, R.id.txt_price_total_payfor).startsWith("￥"));
        Host.settle();
        return o;
    }

    /** Places an online order of lines 1 and 3 and hands back its pay number. */
    private String placeOrder() throws Exception {
        FillInOrderActivity o = order("1,3");
        click(o, R.id.tv_submit_order);
        Host.waitFor(o::isFinishing);
        // Depends on the submit having queued the payment intent; its orderCode extra is the
        // order's pay number.
        return Host.nextIntent().getStringExtra("orderCode");
    }

    /** The payment screen as the submit opens it. */
    private PaymentActivity payment(String paySn, String money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("orderCode", paySn).putExtra("source", "FillInOrderActivity").putExtra("money", money);
        // Built with a controller, not Host.start, so the controller can be kept and the screen
        // destroyed after the test.
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        payments.add(c);
        return c.get();
    }

    /** Types the pay password into the popup that the submit opened. */
    private static void typePayPassword(FillInOrderActivity o, String password) throws Exception {
        Host.settle();
        // The popup exists only after the submit and a settle; a null popup fails here with a
        // clear message.
        assertNotNull("no pay password popup", o.popup);
        // The password grid's first child is the text field that takes the typed digits.
        GridPasswordView gpv = o.popup.getContentView().findViewById(R.id.pay_password_popup_gpv);
        ((EditText) gpv.getChildAt(0)).setText(password);
    }

    /** WeChat's answer to a payment, as its SDK hands it to the result screen. */
    private static BaseResp payResp(int errCode) {
        // The anonymous subclass reports the pay-by-WeChat command type, as a real payment answer
        // does.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    /**
     * Searches only the rows the list has attached and matches on the coupon's rule text; it fails
     * the test if none matches.
     */
    private static View couponRow(StoreCouponActivity a, String rule) {
        RecyclerView rv = a.findViewById(R.id.store_rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView price = row.findViewById(R.id.tv_price);
            if (price != null && rule.equals(price.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no coupon " + rule);
    }

    private JsonObject member(String id) {
        // Members are looked up by memberId; the returned object is the live row, so changing it
        // changes the server's data.
        return find("members", "memberId", id);
    }

    private JsonObject memberCoupon(String id) {
        return find("memberCoupons", "id", id);
    }

    /**
     * Returns the first row whose key, read as a string, equals the value, so numeric ids match
     * their text; it throws an AssertionError if none does.
     */
    private JsonObject find(String table, String key, String value) {
        for (JsonElement e : server.db().getAsJsonArray(table)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + table + " " + key + "=" + value);
    }

    /**
     * Collects every order sharing one pay number, in table order.
     */
    private List<JsonObject> orders(String paySn) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.db().getAsJsonArray("orders")) {
            if (paySn.equals(str(e.getAsJsonObject(), "paySn"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject lastOrder() {
        return last("orders");
    }

    /**
     * The newest row is the last one appended; an empty table makes get(-1) throw.
     */
    private JsonObject last(String table) {
        com.google.gson.JsonArray rows = server.db().getAsJsonArray(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
