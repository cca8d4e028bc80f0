/*
 * Covers the asset, points, coupon and bank-card screens under Robolectric, mostly reaching each
 * screen the way a user would. mine() logs in, opens the Mine tab, waits for the account name and
 * drains pending intents; open() then taps an entry, checks which class was asked for and starts
 * it. Checks read the rendered texts and the server's JSON database, which several tests edit
 * first to set up a case. The local until() pumps the main looper in 16 ms steps under a
 * ten-second wall-clock limit, and waitToast and fragment() build on it. Payment screens are built
 * through payment() so tearDown can destroy them.
 */
package com.lanroro.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanroro.map.yataipay.R;
import com.lanroro.shopserver.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.lanroro.map.Host.click;
import static com.lanroro.map.Host.last;
import static com.lanroro.map.Host.text;
import static com.lanroro.map.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My assets, points and coupons (jobs 8.1–8.15), each driven from its start against the shop-server stand-in.
 * zhangsan: available balance 1280.50, locked 100, 560 points with seven log rows; his coupons: store 1's
 * "满1000减100" and store 3's "满99减10" unused, store 2's "满299减30" used, store 2's "满100减15" expired.
 * Store 1 offers "满1000减100" (he has it, one per member) and "满199减20".
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    /**
     * Replaced before each test; member() and find() read the database through it.
     */
    private ShopServer server;
    /** Payment screens listen on EventBus: they are destroyed after each test so none hears the next. */
    private final List<ActivityController<PaymentActivity>> payments = new ArrayList<>();

    @Before
    public void setUp() {
        // Fetched anew for each test so database edits from one test are read through this test's
        // own reference.
        server = Host.server();
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance for each test, so this list only holds the payment screens of
        // the test that just ran.
        for (ActivityController<PaymentActivity> c : payments) {
            c.destroy();
        }
    }

    // ------------------------------------------------------------ 8.1 my assets

    @Test
    public void myAssetsShowsItsTitle() {
        // The title is shown without any login.
        MyAssetsActivity assets = Host.start(MyAssetsActivity.class, new Intent());
        assertEquals("我的资产", text(assets, R.id.titlebar_title));
    }

    // ------------------------------------------------------------ 8.2 available balance

    @Test
    public void availableBalanceFromMine() throws Exception {
        MainActivity main = mine("zhangsan");
        AccountBalanceActivity balance = (AccountBalanceActivity) open(main, R.id.use_balance, AccountBalanceActivity.class);
        assertEquals("账户余额", text(balance, R.id.titlebar_title));
        // The available balance is shown with two decimals and a currency sign.
        assertEquals("¥1280.50", text(balance, R.id.balance));

        click(balance, R.id.rl_root);
        Intent charge = Host.nextIntent();
        assertEquals(BalanceChargeActivity.class.getName(), charge.getComponent().getClassName());
        // The top-up screen gets the balance as a bare number string, without the sign.
        assertEquals("1280.50", charge.getStringExtra("balance"));

        click(balance, R.id.back_btn);
        assertTrue(balance.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(balance).getResultCode());
        assertTrue(shadowOf(balance).getResultIntent().getBooleanExtra("success", false));
    }

    // ------------------------------------------------------------ 8.3 top up

    @Test
    public void topUpCreatesARechargeAndPaysIt() throws Exception {
        BalanceChargeActivity charge = chargeScreen();
        assertEquals("余额充值", text(charge, R.id.titlebar_title));
        // The top-up screen uses a different currency sign character than the balance screen.
        assertEquals("当前余额：￥1280.50", text(charge, R.id.balance));

        // Typing 200 makes a recharge of "200.00", as checked below.
        type(charge, R.id.et_amount, "200");
        click(charge, R.id.tv_recharge);
        // The top-up screen finishes once the recharge has been created, so the database is read
        // only after that.
        until(charge::isFinishing);
        JsonObject rc = last(server.db().getAsJsonArray("recharges"));
        assertEquals("1", rc.get("pdrMemberId").getAsString());
        assertEquals("200.00", rc.get("pdrAmount").getAsString());
        // A new recharge starts unpaid, state "0".
        assertEquals("0", rc.get("pdrPaymentState").getAsString());

        Intent intent = Host.nextIntent();
        assertEquals(PaymentActivity.class.getName(), intent.getComponent().getClassName());
        // The payment screen gets the recharge's serial as its order code, plus a source that
        // marks this as a top-up.
        assertEquals(rc.get("pdrSn").getAsString(), intent.getStringExtra("orderCode"));
        assertEquals("charge", intent.getStringExtra("source"));
        assertEquals("200.00", intent.getStringExtra("money"));
        // Built through payment() so it is destroyed after the test and cannot react to a later
        // test's events.
        PaymentActivity pay = payment(intent);
        assertEquals("请立即在线支付：￥200.00", text(pay, R.id.money));

        click(pay, R.id.union_payment);
        // The payRequests array is absent until the first request, so its existence is checked
        // before its size.
        until(() -> server.db().has("payRequests") && server.db().getAsJsonArray("payRequests").size() > 0);
        JsonObject asked = last(server.db().getAsJsonArray("payRequests"));
        assertEquals("unionpay", asked.get("channel").getAsString());
        assertEquals(rc.get("pdrSn").getAsString(), asked.get("orderCode").getAsString());
        assertEquals("200.00", asked.get("amount").getAsString());

        // the payment plugin's answer: paid
        pay.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        // A "success" answer toasts, finishes the payment screen and hands back RESULT_OK with
        // success set.
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertTrue(shadowOf(pay).getResultIntent().getBooleanExtra("success", false));
    }

    @Test
    public void topUpRefusesAMissingOrTooLargeAmount() throws Exception {
        BalanceChargeActivity charge = chargeScreen();
        int before = server.db().getAsJsonArray("recharges").size();
        // An empty amount and zero get the same message, read at once without waiting.
        for (String amount : new String[]{"", "0"}) {
            type(charge, R.id.et_amount, amount);
            click(charge, R.id.tv_recharge);
            assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        }
        // 60000 is above the 50000 limit; this message is awaited rather than read at once.
        type(charge, R.id.et_amount, "60000");
        click(charge, R.id.tv_recharge);
        waitToast("充值金额须在0.01至50000元之间");
        // None of the three refused attempts stored a recharge.
        assertEquals(before, server.db().getAsJsonArray("recharges").size());
        assertFalse(charge.isFinishing());
        // No payment screen was asked for.
        assertNull(Host.nextIntent());
    }

    @Test
    public void unpaidTopUpStaysOnThePaymentScreen() throws Exception {
        BalanceChargeActivity charge = chargeScreen();
        type(charge, R.id.et_amount, "50");
        click(charge, R.id.tv_recharge);
        until(charge::isFinishing);
        PaymentActivity pay = payment(Host.nextIntent());
        // "cancel" and "fail" each show their own toast, and neither finishes the screen nor
        // starts another.
        pay.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("充值已取消", ShadowToast.getTextOfLatestToast());
        pay.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(Host.nextIntent());
    }

    // ------------------------------------------------------------ 8.4 locked balance

    @Test
    public void lockedBalanceFromMine() throws Exception {
        MainActivity main = mine("zhangsan");
        LockBalanceActivity locked = (LockBalanceActivity) open(main, R.id.locking_balance, LockBalanceActivity.class);
        assertEquals("锁定余额", text(locked, R.id.titlebar_title));
        // The locked balance is shown with one decimal, 100 as 100.0, unlike the two decimals of
        // the available balance.
        assertEquals("¥100.0", text(locked, R.id.locking_balance));
    }

    // ------------------------------------------------------------ 8.5 bank cards

    @Test
    public void bankCardsListRemoveAndAdd() throws Exception {
        MainActivity main = mine("zhangsan");
        MyBankActivity bank = (MyBankActivity) open(main, R.id.my_bank_card, MyBankActivity.class);
        assertEquals("我的银行卡", text(bank, R.id.titlebar_title));
        RecyclerView list = bank.findViewById(R.id.rcy_mybank);
        // The seeded member has eight cards.
        until(() -> list.getAdapter().getItemCount() == 8);
        List<String> first = Host.texts(row(list, 0));
        // The first card's texts include the bank name, the holder and the card number.
        assertTrue(first.toString(), first.containsAll(Arrays.asList("招商银行", "李白", "1212324242343")));

        // The cancel button removes a card; the count drops to seven and the next card moves up to
        // row 0.
        row(list, 0).findViewById(R.id.bank_cancle).performClick();
        until(() -> list.getAdapter().getItemCount() == 7);
        assertTrue(Host.texts(row(list, 0)).contains("建设银行"));

        click(bank, R.id.add_mybank);
        assertEquals(AddBankActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    // ------------------------------------------------------------ 8.6 add a bank card

    @Test
    public void addBankCardPicksABank() throws Exception {
        AddBankActivity add = Host.start(AddBankActivity.class, new Intent());
        click(add, R.id.show_bank);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ListView banks = picker.findViewById(R.id.my_bank_list);
        // The bank list fills after the dialog shows, so both the adapter and its laid-out rows
        // are awaited.
        until(() -> banks.getAdapter() != null && banks.getChildCount() > 0);
        // Sixteen banks in the picker.
        assertEquals(16, banks.getAdapter().getCount());
        assertEquals("工商银行", Host.texts(banks.getChildAt(0)).get(0));

        // the row
        banks.performItemClick(banks.getChildAt(1), 1, 1);
        assertEquals("建设银行", text(add, R.id.select_bank));
        assertFalse(picker.isShowing());

        // or its tick box
        click(add, R.id.show_bank);
        // Lets the reopened picker lay out its rows before one of them is used.
        Host.settle();
        // The tick box inside a row selects its bank just as tapping the row does.
        banks.getChildAt(2).findViewById(R.id.report_person_rb1).performClick();
        assertEquals("中国银行", text(add, R.id.select_bank));
        assertFalse(picker.isShowing());
    }

    // ------------------------------------------------------------ 8.7 points log

    @Test
    public void pointsLogFromMine() throws Exception {
        MainActivity main = mine("zhangsan");
        MyPointActivity points = (MyPointActivity) open(main, R.id.integral_recode, MyPointActivity.class);
        assertEquals("积分明细", text(points, R.id.titlebar_title));
        RecyclerView list = points.findViewById(R.id.rcy_mypoint);
        // Seven log rows for the seeded member.
        until(() -> list.getAdapter().getItemCount() == 7);
        // A row shows its type, its time and a signed point change, in that order.
        assertEquals(Arrays.asList("购物", "2024-06-06 10:00:00", "+297"), Host.texts(row(list, 0)));
        // Spent points are shown with a minus sign.
        assertEquals("-114", ((TextView) row(list, 1).findViewById(R.id.tv_number)).getText().toString());
        // the other entry of Mine opens the same screen
        click(main, R.id.jifen_detail);
        assertEquals(MyPointActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void pointsLogSaysWhenTheServerFails() throws Exception {
        Host.logIn("zhangsan");
        // Makes the points log endpoint fail before the screen starts, so its first load is the
        // one that fails.
        Host.httpError("memberapi/shopPointsLogList");
        MyPointActivity points = Host.start(MyPointActivity.class, new Intent());
        waitToast("请求失败，请稍后重试");
        // The failed load leaves the list empty and the screen open.
        assertEquals(0, ((RecyclerView) points.findViewById(R.id.rcy_mypoint)).getAdapter().getItemCount());
        assertFalse(points.isFinishing());
    }

    // ------------------------------------------------------------ 8.8 points detail

    @Test
    public void pointsDetailAsksALoggedOutUserToLogIn() throws Exception {
        IntegralDetailActivity detail = Host.start(IntegralDetailActivity.class, new Intent());
        assertEquals("积分明细", text(detail, R.id.titlebar_title));
        // Logged out, the screen keeps its title but also asks for the login screen.
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        Host.logIn("zhangsan");
        detail = Host.start(IntegralDetailActivity.class, new Intent());
        assertEquals("积分明细", text(detail, R.id.titlebar_title));
        // Once logged in, nothing else is asked for.
        assertNull(Host.nextIntent());
    }

    // ------------------------------------------------------------ 8.9 points shopping cart

    @Test
    public void pointsCartShowsItsTitle() {
        IntegralShoppingCartActivity cart = Host.start(IntegralShoppingCartActivity.class, new Intent());
        assertEquals("积分购物车", text(cart, R.id.titlebar_title));
        click(cart, R.id.back_btn);
        assertTrue(cart.isFinishing());
    }

    // ------------------------------------------------------------ 8.10 YaTia points

    @Test
    public void yaTiaPointsFromMine() throws Exception {
        MainActivity main = mine("zhangsan");
        YaTiaIntegralActivity yaTia = (YaTiaIntegralActivity) open(main, R.id.lanroro, YaTiaIntegralActivity.class);
        assertEquals("亚泰积分", text(yaTia, R.id.titlebar_title));
    }

    // ------------------------------------------------------------ 8.11 welfare points

    @Test
    public void welfarePointsReturnRefreshesMine() throws Exception {
        MainActivity main = mine("zhangsan");
        click(main, R.id.fuli);
        Intent intent = Host.nextIntent();
        assertEquals(FuLiIntegralActivity.class.getName(), intent.getComponent().getClassName());
        FuLiIntegralActivity fuLi = (FuLiIntegralActivity) Host.start(intent);
        assertEquals("福利积分", text(fuLi, R.id.titlebar_title));

        // The balance is changed in the database before going back, so the refresh Mine does on
        // return can be seen.
        member("1").addProperty("availablePredeposit", 99.5);
        click(fuLi, R.id.back_btn);
        assertTrue(fuLi.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fuLi).getResultCode());
        // Hands the result back to Mine by hand, as the system would on return.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(fuLi).getResultIntent());
        TextView balance = main.findViewById(R.id.use_balance);
        // 99.5 is shown as "99.50", filled into the app's own balance format string.
        until(() -> String.format(main.getString(R.string.available_balance_sb), "99.50").equals(balance.getText().toString()));
    }

    // ------------------------------------------------------------ 8.12 red-packet points

    @Test
    public void redPacketPointsRadioShowsOrHidesTheCountRow() throws Exception {
        MainActivity main = mine("zhangsan");
        HongbaoIntegralActivity hongbao = (HongbaoIntegralActivity) open(main, R.id.hongbao, HongbaoIntegralActivity.class);
        assertEquals("红包积分", text(hongbao, R.id.titlebar_title));
        // The animated view has been given a controller.
        assertNotNull(((SimpleDraweeView) hongbao.findViewById(R.id.welcome)).getController());
        // The asset begins with the GIF89a header, so it is a GIF file.
        try (InputStream gif = hongbao.getAssets().open("hongbao.gif")) {
            byte[] head = new byte[6];
            assertEquals(6, gif.read(head));
            assertEquals("GIF89a", new String(head, "US-ASCII"));
        }

        View count = hongbao.findViewById(R.id.hongbao_count_ly);
        // The first radio hides the count row and the second shows it again.
        click(hongbao, R.id.rdBtn1);
        assertEquals(View.GONE, count.getVisibility());
        click(hongbao, R.id.rdBtn2);
        assertEquals(View.VISIBLE, count.getVisibility());

        click(hongbao, R.id.unseam_tv);
        assertEquals(UnseamPackageActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        click(hongbao, R.id.back_btn);
        assertTrue(hongbao.isFinishing());
    }

    // ------------------------------------------------------------ 8.13 lucky bag

    @Test
    public void luckyBagOpensTheConfirmDialog() {
        UnseamPackageActivity bag = Host.start(UnseamPackageActivity.class, new Intent());
        click(bag, R.id.fudai_view);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("红包积分", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.dialog_confirm)).getText().toString());
        // Both the confirm and the cancel button dismiss the dialog without closing the screen.
        dialog.findViewById(R.id.dialog_confirm).performClick();
        assertFalse(dialog.isShowing());

        click(bag, R.id.fudai_view);
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(again.isShowing());
        assertFalse(bag.isFinishing());
    }

    // ------------------------------------------------------------ 8.14 my coupons

    @Test
    public void myCouponsByTab() throws Exception {
        MainActivity main = mine("zhangsan");
        MyCouponActivity coupons = (MyCouponActivity) open(main, R.id.coupon, MyCouponActivity.class);
        assertEquals("我的优惠券", text(coupons, R.id.titlebar_title));
        TabLayout tabs = coupons.findViewById(R.id.tabs);
        // Three tabs in a fixed order: unused, used, expired.
        assertEquals(Arrays.asList("未使用", "已使用", "已过期"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));

        // fragment() waits until a fragment of this class exists and has a view, since pages are
        // built after the activity.
        NotUsedCouponFragment unused = fragment(coupons, NotUsedCouponFragment.class);
        until(() -> unused.couponAdapter.getItemCount() == 2);
        // Card texts come in a fixed order: store, face value, start, end date, rule, goods limit,
        // member limit.
        List<String> card = Host.texts(row(unused.recyclerView, 1));
        assertEquals(Arrays.asList("星辰数码旗舰店", "￥100", "2024-01-01 至", "2030-12-31", "满1000减100",
                "商品限制：全部商品", "会员限制：全部会员"), card);

        // Selecting a tab brings up its fragment, which then loads its own coupons.
        tabs.getTabAt(1).select();
        AlreadyUsedFragment used = fragment(coupons, AlreadyUsedFragment.class);
        until(() -> used.couponAdapter.getItemCount() == 1);
        assertTrue(Host.texts(row(used.recyclerView, 0)).containsAll(Arrays.asList("优衣坊服饰", "￥30", "满299减30")));

        tabs.getTabAt(2).select();
        ExpiredCouponFragment expired = fragment(coupons, ExpiredCouponFragment.class);
        until(() -> expired.couponAdapter.getItemCount() == 1);
        assertTrue(Host.texts(row(expired.recyclerView, 0)).containsAll(Arrays.asList("优衣坊服饰", "￥15", "2024-06-30")));

        click(coupons, R.id.back_btn);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // Going back hands back RESULT_OK with success set.
        assertTrue(shadowOf(coupons).getResultIntent().getBooleanExtra("success", false));
    }

    @Test
    public void aCouponUsedOrExpiredLeavesTheUnusedTab() throws Exception {
        Host.logIn("zhangsan");
        // isUser 1 marks member coupon 2 as used.
        find(server.db().getAsJsonArray("memberCoupons"), "id", "2").addProperty("isUser", 1);
        // The end time is stored as milliseconds in a string; one second in the past makes coupon
        // 1 expired.
        find(server.db().getAsJsonArray("coupons"), "id", "1").getAsJsonObject("shopActivity")
                .addProperty("endTime", String.valueOf(System.currentTimeMillis() - 1000));
        MyCouponActivity coupons = Host.start(MyCouponActivity.class, new Intent());
        NotUsedCouponFragment unused = fragment(coupons, NotUsedCouponFragment.class);
        // A wait for zero items would hold before any load ran, so the looper is settled and the
        // count read afterwards.
        Host.settle();
        assertEquals(0, unused.couponAdapter.getItemCount());
        AlreadyUsedFragment used = fragment(coupons, AlreadyUsedFragment.class);
        // Both the used and the expired tab now hold two coupons each, and the unused tab none.
        until(() -> used.couponAdapter.getItemCount() == 2);
        ((TabLayout) coupons.findViewById(R.id.tabs)).getTabAt(2).select();
        ExpiredCouponFragment expired = fragment(coupons, ExpiredCouponFragment.class);
        until(() -> expired.couponAdapter.getItemCount() == 2);
    }

    @Test
    public void couponCardShowsItsGoodsAndMemberLimits() throws Exception {
        Host.logIn("zhangsan");
        JsonObject act = find(server.db().getAsJsonArray("coupons"), "id", "4").getAsJsonObject("shopActivity");
        // Goods type 4 and a membership id switch both limit lines away from their all-goods and
        // all-members texts.
        act.addProperty("goodsType", 4);
        act.addProperty("membershipId", "2");
        MyCouponActivity coupons = Host.start(MyCouponActivity.class, new Intent());
        NotUsedCouponFragment unused = fragment(coupons, NotUsedCouponFragment.class);
        // The changed coupon is still unused, so it stays in the two-item unused list, at row 0.
        until(() -> unused.couponAdapter.getItemCount() == 2);
        List<String> card = Host.texts(row(unused.recyclerView, 0));
        assertTrue(card.toString(), card.containsAll(Arrays.asList("鲜味食品馆", "￥10", "商品限制：指定商品", "会员限制：黄金会员")));
    }

    // ------------------------------------------------------------ 8.15 claim store coupons

    @Test
    public void claimAStoreCouponOncePerMember() throws Exception {
        Host.logIn("zhangsan");
        StoreCouponListActivity list = storeCoupons("1");
        assertEquals("店铺优惠券", text(list, R.id.titlebar_title));
        RecyclerView rows = list.findViewById(R.id.rcy_store_coupon);
        until(() -> rows.getAdapter().getItemCount() == 2);
        // The order of the two store coupons is not fixed, so the row is picked by its rule text.
        int at = Host.texts(row(rows, 0)).contains("满199减20") ? 0 : 1;
        assertTrue(Host.texts(row(rows, at)).containsAll(Arrays.asList("星辰数码旗舰店", "￥20", "2030-12-31")));
        // Counted before claiming, to show below that a second claim adds nothing.
        int before = server.db().getAsJsonArray("memberCoupons").size();

        row(rows, at).performClick();
        waitToast("领取成功");
        JsonObject claimed = last(server.db().getAsJsonArray("memberCoupons"));
        assertEquals("1", claimed.get("memberId").getAsString());
        // The claim links member "1" to coupon "2".
        assertEquals("2", claimed.get("couponId").getAsString());

        // a second claim of the same coupon
        ShadowToast.reset();
        row(rows, at).performClick();
        waitToast("您已领取过该优惠券");
        // Only the first claim stored a row.
        assertEquals(before + 1, server.db().getAsJsonArray("memberCoupons").size());
    }

    @Test
    public void claimNeedsALogin() throws Exception {
        // No login here, so the claim must be refused.
        StoreCouponListActivity list = storeCoupons("3");
        RecyclerView rows = list.findViewById(R.id.rcy_store_coupon);
        until(() -> rows.getAdapter().getItemCount() == 1);
        int before = server.db().getAsJsonArray("memberCoupons").size();
        row(rows, 0).performClick();
        waitToast("请先登录");
        // The refused claim stored nothing.
        assertEquals(before, server.db().getAsJsonArray("memberCoupons").size());
    }

    @Test
    public void storeWithoutCouponsSaysNoOffersAndCloses() throws Exception {
        JsonArray all = server.db().getAsJsonArray("coupons");
        // Walks backwards so removing an element does not shift the ones not yet visited.
        for (int i = all.size() - 1; i >= 0; i--) {
            if ("4".equals(all.get(i).getAsJsonObject().getAsJsonObject("shopActivity").get("storeId").getAsString())) {
                all.remove(i);
            }
        }
        // With no coupons left for store 4, its coupon list opens with nothing to show.
        StoreCouponListActivity list = storeCoupons("4");
        waitToast("暂无优惠");
        // The screen closes itself after saying there is nothing on offer.
        assertTrue(list.isFinishing());
    }

    // ------------------------------------------------------------ helpers

    /** Logs in on the login screen as a user would. */
    /** The Mine tab of a logged-in member, once his record has come (and is cached). */
    private MainActivity mine(String user) throws Exception {
        Host.logIn(user);
        MainActivity main = Host.start(MainActivity.class, new Intent());
        click(main, R.id.radioMine);
        TextView name = main.findViewById(R.id.account_name);
        // The account label filled in means the member's record has arrived.
        Host.waitFor(() -> ("账户：" + user).equals(name.getText().toString()));
        Host.settle();
        // Empties the queue of started intents so later nextIntent calls see only what the test
        // itself caused.
        while (Host.nextIntent() != null) {
            // nothing asked for yet is part of these jobs
        }
        return main;
    }

    /** Taps an entry of Mine and starts the screen it asked for. */
    private static Activity open(Activity from, int id, Class<? extends Activity> expected) throws Exception {
        click(from, id);
        Intent intent = Host.nextIntent();
        // A tap that asks for nothing fails here with a clear message instead of a
        // NullPointerException on the next line.
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Host.start(intent);
    }

    /** The top-up screen, reached from the available balance of Mine. */
    private BalanceChargeActivity chargeScreen() throws Exception {
        MainActivity main = mine("zhangsan");
        Activity balance = open(main, R.id.use_balance, AccountBalanceActivity.class);
        // The balance screen's root view is the tap that opens top-up.
        return (BalanceChargeActivity) open(balance, R.id.rl_root, BalanceChargeActivity.class);
    }

    private PaymentActivity payment(Intent intent) {
        // setup() takes the screen through create, start and resume; the controller is kept so
        // tearDown can destroy it.
        ActivityController<PaymentActivity> c = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        payments.add(c);
        return c.get();
    }

    /** The coupon list of a store, opened from the store page's coupon tab. */
    private static StoreCouponListActivity storeCoupons(String storeId) throws Exception {
        // The store page needs the storeId extra to know which store's coupons to load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class).putExtra("storeId", storeId);
        MerchantActivity store = Host.start(MerchantActivity.class, intent);
        Host.settle();
        // Clears whatever the store page asked for while loading, so open() sees only the coupon
        // tab's intent.
        while (Host.nextIntent() != null) {
            // nothing asked for yet is part of this job
        }
        // The coupon tab of the store page opens the coupon list.
        return (StoreCouponListActivity) open(store, R.id.rb_coupon, StoreCouponListActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) throws Exception {
        // A one-slot array lets the lambda store the match, since it can only capture effectively
        // final locals.
        Object[] found = new Object[1];
        until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // A fragment counts only once it has a view; among several matches the last one
                // wins.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** Scrolls a list to a row and returns the row's view. */
    private static View row(RecyclerView rv, int position) throws Exception {
        // Scrolling first makes sure the row is laid out, so its view holder can be found.
        rv.scrollToPosition(position);
        // A position beyond the adapter never gets a holder, so this times out.
        until(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject member(String id) {
        return find(server.db().getAsJsonArray("members"), "memberId", id);
    }

    /**
     * Objects missing the key are skipped; values are compared as strings, so numeric ids match
     * too.
     */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        // A missing entry fails the test instead of returning null.
        throw new AssertionError("no " + key + " " + value);
    }

    /** Runs the main looper (and its clock, for posted work) until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of real time, not of the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Moves the paused looper's clock 16 ms forward and runs what falls due, so delayed
            // posts fire too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Gives work on other threads real time to go on before the next check.
            Thread.sleep(10);
        }
    }

    /**
     * Waits until the newest toast has exactly this text; an older toast with the same text would
     * meet it at once.
     */
    private static void waitToast(String text) throws Exception {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
