/*
 * Personal-center page: clickable entries that open account, order, balance, points and settings
 * screens, a member summary, and a recommended-goods grid filled from the network.
 * initViewsAndEvents points every entry at onClick and attaches an empty RecommendAdapter. initUI
 * then either resets the page for a logged-out user or shows the member panel and starts both
 * requests. getMemberDetail also runs on every onResume, caches the returned user and fills the
 * labels and order badges. A child activity returning RESULT_OK reruns initUI, so screens started
 * with skipActForResult refresh the page when they return.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.adapter.RecommendAdapter;
import com.lanroro.map.entity.MemberVo;
import com.lanroro.map.entity.RecommendForYouVo;
import com.lanroro.map.entity.User;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.AppUtils;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.PreferenceUtil;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.widget.XScrollview;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MineFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.img_btn)
    ImageView imgBtn;
    @BindView(R.id.account_manager)
    LinearLayout accountManager;
    @BindView(R.id.personal_header)
    SimpleDraweeView personalHeader;
    @BindView(R.id.xscrollview)
    XScrollview xscrollview;

    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.account_name)
    TextView accountName;
    @BindView(R.id.account_club)
    TextView accountClub;
    @BindView(R.id.attention_product)
    TextView attentionProduct;
    @BindView(R.id.attention_store)
    TextView attentionStore;
    @BindView(R.id.look_through_recode)
    TextView lookRecode;
    @BindView(R.id.use_balance)
    TextView useBalance;
    @BindView(R.id.integral_recode)
    TextView integralRecode;
    @BindView(R.id.locking_balance)
    TextView lockingBalance;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.customer_service)
    TextView customerService;
    @BindView(R.id.lanroro)
    TextView lanroro_Integral;
    @BindView(R.id.fuli)
    TextView fuli_Integral;
    @BindView(R.id.jifen_detail)
    TextView integral_Detail;
    @BindView(R.id.my_bank_card)
    TextView my_Bank_Card;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.modify_password)
    TextView modify_Password;
    @BindView(R.id.hongbao)
    TextView hongBao;
    @BindView(R.id.login)
    LinearLayout login;
    @BindView(R.id.member_detail_layout)
    LinearLayout memberDetailLayout;
    @BindView(R.id.my_order)
    LinearLayout myOrder;
    @BindView(R.id.tv_all_order)
    TextView tv_all_order;
    @BindView(R.id.no_payment)
    TextView noPayment;
    @BindView(R.id.already_shipped)
    TextView alreadyShipped;
    @BindView(R.id.already_complete)
    TextView alreadyComplete;
    @BindView(R.id.no_comment)
    TextView noComment;
    @BindView(R.id.integral)
    LinearLayout integral;
    @BindView(R.id.no_payment_count)
    TextView noPaymentCount;
    @BindView(R.id.already_shipped_count)
    TextView alreadyShippedCount;
    @BindView(R.id.no_comment_count)
    TextView noCommentCount;
    @BindView(R.id.center_rec_layout)
    LinearLayout centerRecLayout;
    @BindView(R.id.rcy_for_you_goods)
    RecyclerView rcy_for_you_goods;
    /**
     * Created once in initViewsAndEvents and kept; each successful recommendation response
     * replaces its contents through setNewData instead of building a new adapter.
     */
    RecommendAdapter merchantAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // Recommended goods are laid out two per row.
        rcy_for_you_goods.setLayoutManager(new GridLayoutManager(mContext, 2));
        // INVISIBLE rather than GONE keeps the back button's space in the title bar while hiding
        // it on this top-level page.
        backBtn.setVisibility(View.INVISIBLE);
        titlebarTitle.setText(getString(R.string.main_center));
        // Every view registered here shares this fragment as its listener; onClick first sends
        // logged-out users to login and otherwise routes by view id.
        login.setOnClickListener(this);
        attentionProduct.setOnClickListener(this);
        attentionStore.setOnClickListener(this);
        lookRecode.setOnClickListener(this);
        coupon.setOnClickListener(this);
        integral.setOnClickListener(this);
        accountManager.setOnClickListener(this);
        useBalance.setOnClickListener(this);
        integralRecode.setOnClickListener(this);
        lockingBalance.setOnClickListener(this);
        customerService.setOnClickListener(this);
        myOrder.setOnClickListener(this);
        noPayment.setOnClickListener(this);
        alreadyShipped.setOnClickListener(this);
        alreadyComplete.setOnClickListener(this);
        noComment.setOnClickListener(this);
        lanroro_Integral.setOnClickListener(this);
        fuli_Integral.setOnClickListener(this);
        integral_Detail.setOnClickListener(this);
        modify_Password.setOnClickListener(this);
        address.setOnClickListener(this);
        my_Bank_Card.setOnClickListener(this);
        hongBao.setOnClickListener(this);
        // The image button is shown with a settings icon and routed to AccountManagerActivity in
        // onClick.
        imgBtn.setVisibility(View.VISIBLE);
        imgBtn.setBackgroundResource(R.mipmap.shezhi);
        imgBtn.setOnClickListener(this);
        // The grid starts with an empty adapter; initRecommendData fills it only for a logged-in
        // user.
        merchantAdapter = new RecommendAdapter();
        rcy_for_you_goods.setAdapter(merchantAdapter);
    }

    /**
     * Sends the recommendation request with an empty parameter map. With result 1, a non-empty
     * list shows the section and replaces the adapter data, and an empty or null list hides the
     * section with GONE. A null body shows the aborted toast, and any other result code leaves the
     * page unchanged.
     */
    private void initRecommendData() {
        Map<String, String> map = new HashMap<>();
        Call<RecommendForYouVo> call = NetworkService.getInstance().getAPI().centRecommendList(map);
        call.enqueue(new Callback<RecommendForYouVo>() {
            @Override
            public void onResponse(Call<RecommendForYouVo> call, Response<RecommendForYouVo> response) {
                // The page may have been left while the request was in flight: its views are gone.
                if (getView() == null) {
                    return;
                }
                RecommendForYouVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    if (!ListUtils.isEmpty(vo.data)) {
                        centerRecLayout.setVisibility(View.VISIBLE);
                        merchantAdapter.setNewData(vo.data);
                    } else {
                        centerRecLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendForYouVo> call, Throwable t) {
                // Failures are only logged; the section keeps whatever visibility and items it
                // already had.
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * Member details are requested on every resume whatever the login state; the callback changes
     * views only when the body's result is 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMemberDetail();
    }

    /**
     * Only the change to visible matters: showing the fragment again reruns initUI, which also
     * reloads recommendations, something onResume alone does not do.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initUI();
        }
    }

    /**
     * Branches on isLogin. When logged in it shows the member panel and starts the member and
     * recommendation requests. Otherwise it resets each label to its plain string and hides the
     * badges and recommendation section, so numbers from an earlier session do not remain on
     * screen.
     */
    private void initUI() {
        if (isLogin()) {
            loginTv.setVisibility(View.GONE);
            memberDetailLayout.setVisibility(View.VISIBLE);
            getMemberDetail();
            initRecommendData();
            // Keeps the grid from taking focus, which could otherwise make the enclosing scroll
            // view jump to it once items arrive.
            rcy_for_you_goods.setFocusable(false);
        } else {
            loginTv.setVisibility(View.VISIBLE);
            memberDetailLayout.setVisibility(View.GONE);
            personalHeader.setImageURI(Uri.parse("res:///2130903126"));
            attentionProduct.setText(getString(R.string.attention_product));
            attentionStore.setText(getString(R.string.attention_store));
            lookRecode.setText(getString(R.string.look_through_recode));
            useBalance.setText(getString(R.string.use_balance));
            integralRecode.setText(getString(R.string.recode_jifen));
            lockingBalance.setText(getString(R.string.locking_balance));
            coupon.setText(getString(R.string.coupon));
            noPaymentCount.setVisibility(View.INVISIBLE);
            alreadyShippedCount.setVisibility(View.INVISIBLE);
            noCommentCount.setVisibility(View.INVISIBLE);
            // Hidden with INVISIBLE here, while an empty recommendation list uses GONE, so the
            // logged-out page still reserves the section's space.
            centerRecLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Requests the member record with an empty parameter map. On result 1 it takes the first
     * element of data as the current user and caches it before any view is updated. It then fills
     * the avatar, account lines, favourite and browsing counts, order badges, balances, points and
     * coupon count.
     */
    private void getMemberDetail() {
        Map<String, String> params = new HashMap<>();
        Call<MemberVo> call = NetworkService.getInstance().getAPI().memberDetail(params);
        call.enqueue(new Callback<MemberVo>() {
            @Override
            public void onResponse(Call<MemberVo> call, Response<MemberVo> response) {
                // As in initRecommendData: nothing to show once the page has been left.
                if (getView() == null) {
                    return;
                }
                MemberVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    // Relies on data holding at least one element whenever result is 1; an empty
                    // list would throw here.
                    User user = vo.data.get(0);
                    // The whole user is saved under the "user" key and chkPasswd separately
                    // through SpUtil, both before the views are filled.
                    PreferenceUtil.save(user, "user");
                    SpUtil.getInstance(activity).setValue("chkPasswd", user.chkPasswd);
                    // Avatars that are already URLs load as given; any other value, including an
                    // empty one, is appended to a fixed host prefix, so an empty avatar yields
                    // just that prefix.
                    if (!TextUtils.isEmpty(user.memberAvatar) && AppUtils.isUrl(user.memberAvatar)) {
                        personalHeader.setImageURI(Uri.parse(user.memberAvatar));
                    } else {
                        personalHeader.setImageURI(Uri.parse("http://images.example" + user.memberAvatar));
                    }
                    accountName.setText(String.format(getString(R.string.account_sb), user.memberName));
                    // The club line is formatted with a constant string, not with a field of the
                    // user.
                    accountClub.setText(String.format(getString(R.string.account_cb), "10000000000"));
                    attentionProduct.setText(String.format(getString(R.string.concerned_about_the_goods_sb), user.favGoodsCount));
                    attentionStore.setText(String.format(getString(R.string.concerned_about_the_shops_sb), user.favStoreCount));
                    lookRecode.setText(String.format(getString(R.string.browsing_history_sb), user.browseCount));
                    // A zero count hides its badge, as the logged-out branch of initUI does.
                    if (user.noPayOrder != 0) {
                        noPaymentCount.setVisibility(View.VISIBLE);
                        noPaymentCount.setText(String.valueOf(user.noPayOrder));
                    } else {
                        noPaymentCount.setVisibility(View.INVISIBLE);
                    }
                    if (user.noReceiveOrder != 0) {
                        alreadyShippedCount.setVisibility(View.VISIBLE);
                        alreadyShippedCount.setText(String.valueOf(user.noReceiveOrder));
                    } else {
                        alreadyShippedCount.setVisibility(View.INVISIBLE);
                    }
                    if (user.finishOrder != 0) {
                        noCommentCount.setVisibility(View.VISIBLE);
                        noCommentCount.setText(String.valueOf(user.finishOrder));
                    } else {
                        noCommentCount.setVisibility(View.INVISIBLE);
                    }
                    // Balances go into their labels directly; points, frozen deposit and coupon
                    // count pass through String.valueOf before formatting.
                    useBalance.setText(String.format(getString(R.string.available_balance_sb), user.availablePredeposit));
                    integralRecode.setText(String.format(getString(R.string.points_record_sb), String.valueOf(user.memberConsumePoints)));
                    lockingBalance.setText(String.format(getString(R.string.lock_the_balance_sb), String.valueOf(user.freezePredeposit)));
                    coupon.setText(String.format(getString(R.string.coupons_sb), String.valueOf(user.couponCount)));
                }
            }

            @Override
            public void onFailure(Call<MemberVo> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Any click while logged out, whatever view was tapped, opens LoginActivity for result
        // with request code 22; a RESULT_OK return then reaches onActivityResult and rebuilds the
        // page for the new user.
        if (!isLogin()) {
            skipActForResult(LoginActivity.class, 22);
        } else {
            switch (v.getId()) {
                // The settings icon and the login row both open AccountManagerActivity with
                // request code 33.
                case R.id.img_btn://设置
                    skipActForResult(AccountManagerActivity.class, 33);
                    break;
                case R.id.login:
                    skipActForResult(AccountManagerActivity.class, 33);
                    break;
                case R.id.account_manager://头像，昵称 管理
                    skipActForResult(AccountManagerActivity.class, 55);
                    break;
                case R.id.attention_product://关注的商品
                    // MyConcernActivity serves both favourites entries; the "location" extra is 0
                    // from the goods entry and 1 from the store entry below.
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("location", 0);
                    skipActForResult(MyConcernActivity.class, bundle1, 44);
                    break;
                case R.id.attention_store://关注的商店
                    Bundle bundle = new Bundle();
                    bundle.putInt("location", 1);
                    skipActForResult(MyConcernActivity.class, bundle, 55);
                    break;
                case R.id.look_through_recode://浏览记录
                    skipActForResult(LookHistoryActivity.class, 66);
                    break;
                case R.id.use_balance://可用余额
                    skipActForResult(AccountBalanceActivity.class, 44);
                    break;
                case R.id.integral_recode://积分记录
                    // Started without a result, so returning from it does not trigger initUI; the
                    // next onResume still reloads member details.
                    skipActivity(MyPointActivity.class);
                    break;
                case R.id.locking_balance://锁定余额
                    skipActivity(LockBalanceActivity.class);
                    break;
                case R.id.coupon://代金券
                    skipActForResult(MyCouponActivity.class, 77);
                    break;
                case R.id.customer_service://客服中心
                    skipActivity(CoustomerServiceActivity.class);
                    break;
                case R.id.hongbao://积分兑换红包
                    skipActivity(HongbaoIntegralActivity.class);
                    break;
                case R.id.lanroro://雅抬积分
                    skipActForResult(YaTiaIntegralActivity.class, 11);
                    break;
                case R.id.fuli://福利积分
                    skipActForResult(FuLiIntegralActivity.class, 22);
                    break;
                case R.id.jifen_detail://积分明细
                    skipActivity(MyPointActivity.class);
                    break;
                case R.id.my_bank_card://我的银行卡
                    skipActivity(MyBankActivity.class);
                    break;
                case R.id.address://收货地址
                    skipActivity(AddressManagerActivity.class);
                    break;
                case R.id.modify_password://修改密码
                    skipActivity(ModifyPasswordActivity.class);
                    break;
                // All four order entries open OrderTotalActivity and differ only in the "location"
                // extra: 0 here, then 1, 2 and 3 for the no_payment, already_shipped and
                // no_comment entries.
                case R.id.my_order:
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("location", 0);
                    skipActivity(OrderTotalActivity.class, bundle3);
                    break;
                case R.id.no_payment:
                    Bundle bundle4 = new Bundle();
                    bundle4.putInt("location", 1);
                    skipActivity(OrderTotalActivity.class, bundle4);
                    break;
                case R.id.already_shipped:
                    Bundle bundle5 = new Bundle();
                    bundle5.putInt("location", 2);
                    skipActivity(OrderTotalActivity.class, bundle5);
                    break;
                case R.id.no_comment:
                    Bundle bundle6 = new Bundle();
                    bundle6.putInt("location", 3);
                    skipActivity(OrderTotalActivity.class, bundle6);
                    break;
            }
        }
    }



    /**
     * Request codes are not checked, and several entries reuse the same code; any child returning
     * RESULT_OK reruns initUI, while other results leave the page as it is until the next
     * onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            initUI();
        }
    }
}
