/*
 * Builds the order confirmation screen for the cart ids passed in the launching intent's extras,
 * then saves the order and hands off to payment. On start it fetches the settlement data, fills
 * the shop list and the first address, and asks the server for each shop's shipping options for
 * that address's city. Changes of address, shipping choice, coupons or the balance checkbox lead
 * to a new price request, and that request also rebuilds the freight and coupon id strings that
 * saving later sends. The fields address, addressId, coupons, idlist, payType, freight, couponId
 * and totalPrice are the state shared between these callbacks and the save request. Submitting
 * saves at once, or, when the balance checkbox is checked, first checks a stored flag and verifies
 * a payment password entered in a popup.
 */
package com.lanroro.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.actionsheet.ActionSheet;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lanroro.map.adapter.ChildAdapter;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.AddShippingType;
import com.lanroro.map.entity.AddShippingVo;
import com.lanroro.map.entity.Address;
import com.lanroro.map.entity.Inv;
import com.lanroro.map.entity.OrderSubTo;
import com.lanroro.map.entity.OrderSubToVo;
import com.lanroro.map.entity.Order_Save;
import com.lanroro.map.entity.Price;
import com.lanroro.map.entity.PriceVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.entity.SC_Goods;
import com.lanroro.map.entity.SC_Shop;
import com.lanroro.map.entity.SaveOrderVo;
import com.lanroro.map.entity.ShopActivityMemberCoupon;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.widget.ListViewInScrollView;
import com.lanroro.map.widget.PayPasswordPopup;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写订单
 */

public class FillInOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Cart id string from the extra "cartId"; sent unchanged to the settlement, shipping, price
     * and save requests and handed to the coupon picker.
     */
    private String cartIds;
    /**
     * Coupons returned by the coupon picker; null until a COUPON result arrives, and while null
     * requestTotalPrice sends an empty couponId instead of joining idlist.
     */
    private ArrayList<ShopActivityMemberCoupon> coupons;
    /**
     * Ids of the picked coupons, in the same order as coupons, rebuilt on each COUPON result and
     * joined by ListUtils.join into couponId.
     */
    private ArrayList<String> idlist;
    /**
     * Taken from the first item of a successful save response; its pay serial number is passed on
     * as the orderCode extra.
     */
    private Order_Save order_save;//保存的订单返回
    /**
     * Password entry popup; a new instance is created on each confirmPsw call.
     */
    PayPasswordPopup popup;

    @BindView(R.id.back_btn)
    ImageView backBtn;//返回按钮
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;//标题栏标题
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;//提交订单按钮
    @BindView(R.id.tv_order_price)
    TextView mOrderPrice;//商品总金额
    @BindView(R.id.rl_top_address)
    RelativeLayout rl_address;//收货地址信息
    @BindView(R.id.tv_buyers_name)
    TextView buyers_name;//收货人姓名
    @BindView(R.id.tv_buyers_phone)
    TextView buyers_num;//收货人手机号码
    @BindView(R.id.tv_order_address)
    TextView buyers_address;//收货人地址
    @BindView(R.id.iv_selectadd)
    TextView iv_selectadd;//设置收货地址提示文字

    /**
     * Tapping it opens InvoiceActivity under request code INVOICE.
     */
    @BindView(R.id.rl_invoice)
    RelativeLayout rl_invoice;
    @BindView(R.id.textView7)
    TextView txtInvTitle;//发票主体

    @BindView(R.id.list_goods)
    ListViewInScrollView lv;//商品条目listview
    /**
     * Shows the available coupon count, or after a COUPON result the summed coupon amount; its
     * click is turned off when the count is zero.
     */
    @BindView(R.id.txt_coupon)
    TextView txt_coupon;
    /**
     * Opens the online or cash-on-delivery sheet; its text follows payType.
     */
    @BindView(R.id.txt_paytype)
    TextView txt_paytype;
    /**
     * Shows the memberAvailable value from the settlement.
     */
    @BindView(R.id.txt_pd)
    TextView txt_pd;

    /**
     * Balance checkbox: its state is sent as isPd "1" or "0" in the price and save requests,
     * checking it routes submission through the payment password, and it is disabled when
     * memberAvailable is "0".
     */
    @BindView(R.id.cb_isPd)
    CheckBox cb_isPd;
    /**
     * The price views below are filled only by requestTotalPrice, each amount formatted to two
     * decimals behind a plus or minus sign where the code adds one.
     */
    @BindView(R.id.txt_price_total)
    TextView txt_price_total;
    @BindView(R.id.txt_price_shipping)
    TextView txt_price_shipping;
    @BindView(R.id.txt_price_couponmember)
    TextView txt_price_couponmember;
    @BindView(R.id.txt_price_ye)
    TextView txt_price_ye;
    @BindView(R.id.txt_price_total_payfor)
    TextView txt_price_total_payfor;
    @BindView(R.id.txt_price_discount)
    TextView txt_price_discount;

    /**
     * Null until the settlement request succeeds; setShipping, requestTotalPrice and the coupon
     * click read its cartVoList, so they need it loaded first.
     */
    private OrderSubTo orderSubTo;//获取结算中心数据
    /**
     * One row per shop; its rows are replaced from cartVoList after the settlement loads and again
     * after shipping is fetched.
     */
    private GroupAdapter groupAdapter;
    /**
     * Null until an INVOICE result; then its invId is sent as invoiceId, otherwise invoiceId is
     * empty.
     */
    private Inv inv;//获取发票数据
    /**
     * Rebuilt from scratch on each requestTotalPrice as comma-separated prefix|storeId pairs;
     * saving sends the value from the last price request.
     */
    private String freight = "";//邮费Id集合
    private String couponId = "";//优惠券Id集合
    /**
     * Request codes for skipActForResult, matched again in onActivityResult.
     */
    public static final int ADDRESS = 111;
    public static final int INVOICE = 222;
    public static final int COUPON = 333;
    /**
     * Amount to pay from the last price response; after saving, above zero opens PaymentActivity
     * and zero or less opens ActPaySuccess, and it is passed as the money extra.
     */
    public double totalPrice = 0;
    /**
     * "1" for online payment and "2" for cash on delivery, as set by the pay-type sheet; with "2"
     * saving shows a message instead of opening a payment screen.
     */
    private String payType = "1";
    /**
     * Empty until an address is set; judgeAndRequestNet refuses to save while it is empty.
     */
    String addressId = "";
    /**
     * From the extra "activityId"; passed only to saveOrder.
     */
    String activityId = "";

    @Override
    public int getLayoutId() {
        return R.layout.fill_in_order;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.confirm_order);
        backBtn.setOnClickListener(this);

        rl_address.setOnClickListener(this);
        txt_paytype.setOnClickListener(this);
        rl_invoice.setOnClickListener(this);
        tvSubmitOrder.setOnClickListener(this);
        txt_coupon.setOnClickListener(this);
        initData();
    }

    /**
     * The adapter is set before the settlement request is sent, so the callback can fill it
     * through replaceAll.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        cartIds = bundle.getString("cartId");
        LogUtil.e("cartIds====" + cartIds);
        activityId = bundle.getString("activityId");
        LogUtil.d("activityId====" + activityId);
        groupAdapter = new GroupAdapter(this, getSupportFragmentManager());
        lv.setAdapter(groupAdapter);
        requestNet(cartIds);
        // Each toggle re-requests the price with the new isPd; checking also resets payType to
        // online payment, the counterpart of the cash-on-delivery choice in openActionSheet, which
        // unchecks the box.
        cb_isPd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                requestTotalPrice();
                if (isChecked) {
                    payType = "1";
                    txt_paytype.setText(R.string.online_payment);
                }
            }
        });
    }

    /**
     * Fetches the settlement under a loading animation; on success only the first item of data is
     * kept as orderSubTo and drawn by updataUI. A null body, a result other than 1 or empty data
     * shows a toast and leaves orderSubTo as it was.
     */
    private void requestNet(String cartId) {
        startAnim();
        Call<OrderSubToVo> call = NetworkService.getInstance().getAPI().subToOrder(cartId);
        call.enqueue(new Callback<OrderSubToVo>() {
            @Override
            public void onResponse(Call<OrderSubToVo> call, Response<OrderSubToVo> response) {
                hideAnim();
                OrderSubToVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    orderSubTo = vo.data.get(0);
                    updataUI();
                } else {
                    showToast(vo.getMsg());
                }

            }

            @Override
            public void onFailure(Call<OrderSubToVo> call, Throwable t) {
                // A network failure only hides the animation and logs the error; no message is
                // shown.
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }


    /**
     * With a non-empty address list, the first address becomes the current one and setAddress
     * fetches shipping for its city; without one, shipping is still fetched with no cityId and the
     * address fields are cleared behind a hint.
     */
    private void updataUI() {
        String memberAvailable = orderSubTo.getMemberAvailable();
        txt_pd.setText(memberAvailable);
        // A balance of "0" disables the checkbox but leaves its checked state unchanged.
        if ("0".equals(memberAvailable)) {
            cb_isPd.setEnabled(false);
        }
        groupAdapter.replaceAll(orderSubTo.getCartVoList());
        if (!ListUtils.isEmpty(orderSubTo.addressList)) {
            address = orderSubTo.getAddressList().get(0);
            iv_selectadd.setText("");
            setAddress(address);

        } else {
            setShipping(null);
            buyers_address.setText("");
            buyers_name.setText("");
            buyers_num.setText("");
            iv_selectadd.setText(R.string.please_select_address);
        }
        // Zero coupons turn off the coupon row's click; otherwise the count is formatted into the
        // coupons string with the China locale.
        int couponCount = orderSubTo.couponCount;
        if (couponCount == 0) {
            txt_coupon.setText(getString(R.string.no_coupons_available));
            txt_coupon.setClickable(false);
        } else {
            txt_coupon.setText(String.format(Locale.CHINA, getString(R.string.zhang_coupons_sb), orderSubTo.couponCount));
        }
    }

    /**
     * Asks the server for shipping per store, adding cityId only when an address is given. The
     * first map in data is keyed by storeId; each matching shop gets its AddShippingType, is
     * marked as known, and gets a default type from the first nonzero amount in the order py, kd,
     * es. For example py 0, kd 8, es 20 gives type 2. The list is then redrawn and the price
     * re-requested.
     */
    private void setShipping(Address address) {
        // The same list object as orderSubTo.cartVoList, so the changes made in the callback are
        // what requestTotalPrice reads afterwards.
        final List<SC_Shop> scShops = orderSubTo.cartVoList;
        Map<String, String> params = new HashMap<>();
        params.put("cartIds", cartIds);
        if (address != null) {
            params.put("cityId", address.cityId);
        }
        startAnim();
        Call<AddShippingVo> call = NetworkService.getInstance().getAPI().addShipping(params);
        call.enqueue(new Callback<AddShippingVo>() {
            @Override
            public void onResponse(Call<AddShippingVo> call, Response<AddShippingVo> response) {
                hideAnim();
                AddShippingVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A result other than 1 or empty data is dropped without a message, and the price
                // is then not re-requested.
                if (vo.result == 1) {
                    if (!ListUtils.isEmpty(vo.data)) {
                        HashMap<String, AddShippingType> map = vo.data.get(0);
                        for (Map.Entry<String, AddShippingType> entry : map.entrySet()) {
                            String storeId = entry.getKey();
                            // Shops whose storeId is missing from the map keep their earlier
                            // shipping state.
                            for (int i = 0; i < scShops.size(); i++) {
                                if (storeId.equals(scShops.get(i).storeId)) {
                                    AddShippingType addShippingType = entry.getValue();
                                    // A null value still marks the shop as known, which the
                                    // adapter shows as free shipping; when all three amounts are
                                    // zero no type is set here.
                                    if (addShippingType != null) {
                                        if (addShippingType.py != 0) {
                                            addShippingType.setType(1);
                                        } else if (addShippingType.kd != 0) {
                                            addShippingType.setType(2);
                                        } else if (addShippingType.es != 0) {
                                            addShippingType.setType(3);
                                        }
                                    }
                                    scShops.get(i).setIsAddShipping(true);
                                    scShops.get(i).setAddShipping(addShippingType);
                                }
                            }
                        }
                        groupAdapter.replaceAll(scShops);
                        requestTotalPrice();
                    }
                }
            }

            @Override
            public void onFailure(Call<AddShippingVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }


    /**
     * Records the address id, shows name, street and phone, and fetches shipping for the city. The
     * caller sets the address field, which requestTotalPrice reads for cityId.
     */
    private void setAddress(Address address) {
        this.addressId = address.addressId;
        iv_selectadd.setText("");
        buyers_name.setText(address.trueName);
        buyers_address.setText(address.address);
        buyers_num.setText(address.mobPhone);
        setShipping(address);
    }


    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.rl_top_address:
                bundle = new Bundle();
                bundle.putInt("type", 1);
                // Type 1 is passed to the address manager; its pick comes back under ADDRESS.
                skipActForResult(AddressManagerActivity.class, bundle, ADDRESS);
                break;
            case R.id.txt_paytype:
                openActionSheet();
                break;
            case R.id.txt_coupon:
                bundle = new Bundle();
                bundle.putString("cartIds", cartIds);
                List<SC_Shop> cartVoList = orderSubTo.cartVoList;
                skipActForResult(StoreCouponActivity.class, bundle, COUPON);
                break;

            case R.id.rl_invoice:
                skipActForResult(InvoiceActivity.class, INVOICE);
                break;
            case R.id.tv_submit_order:
                // setPassword decides whether a password check comes before the save.
                setPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled pick leaves all state as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case INVOICE:
                // The title is only displayed; the Inv object supplies invoiceId when saving.
                String invTitle = (String) data.getSerializableExtra("invTitle");
                txtInvTitle.setText(invTitle);
                inv = (Inv) data.getSerializableExtra("inv");
                break;
            case ADDRESS:
                // With an address extra the fields and addressId change, and shipping and the price
                // are fetched again for its city. Without one, the whole settlement is reloaded
                // from the server.
                if (data.getSerializableExtra("address") != null) {
                    Address address = (Address) data.getSerializableExtra("address");
                    // Setting the field makes the next price request use this address's cityId.
                    this.address = address;
                    this.addressId = address.addressId;
                    buyers_name.setText(address.trueName);
                    buyers_num.setText(address.mobPhone);
                    // Unlike setAddress, the area text is placed in front of the street address.
                    buyers_address.setText(String.format("%s%s", address.areaInfo, address.address));
                    // Shipping needs the shops of the settlement, which a failed settlement lacks.
                    if (orderSubTo != null) {
                        setShipping(address);
                    }
                } else {
                    requestNet(cartIds);
                }
                break;
            case COUPON:
                // couponSource is parsed and summed. For example, coupons of 10 and 5.5 show
                // "￥15.50".
                double countCoupon = 0;
                // A new list each time, so the previous pick is replaced, not extended.
                idlist = new ArrayList<>();
                coupons = data.getParcelableArrayListExtra("coupons");
                for (int i = 0; i < coupons.size(); i++) {
                    ShopActivityMemberCoupon coupon = coupons.get(i);
                    String id = coupon.id;
                    idlist.add(id);
                    // Double.parseDouble throws on text that is not a number, so couponSource has
                    // to hold numeric text.
                    countCoupon += Double.parseDouble(coupon.shopActivityPromotionRule.couponSource);
                }
                txt_coupon.setText(String.format("￥%.2f", countCoupon));
                // The price request joins this idlist into couponId.
                requestTotalPrice();
                break;

        }
    }

    /**
     * With balance checked, the stored "chkPasswd" flag decides: "1" shows a snackbar whose action
     * opens PayPasswordSetActivity and stops there, any other value opens the password popup.
     * Without balance the order is saved at once.
     */
    private void setPassword() {

        if (cb_isPd.isChecked()) {
            if (cb_isPd.isChecked()) {
                String chkPasswd = SpUtil.getInstance(mContext).getStringValue("chkPasswd");

                if ("1".equals(chkPasswd)) {
                    Snackbar.make(rl_address, getString(R.string.please_set_the_balance_payment_password_first), Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            skipActivity(PayPasswordSetActivity.class);
                        }
                    }).show();
                } else {
                    confirmPsw();
                }
            }
        } else {
            judgeAndRequestNet();
        }
    }


    /**
     * Saves from current state: invoiceId, isPd from the checkbox, couponId and freight as last
     * built by requestTotalPrice, then payType, addressId, cartIds and activityId.
     */
    private void judgeAndRequestNet() {
        if (TextUtils.isEmpty(addressId)) {
            showToast(getString(R.string.please_edit_the_receiving_address));
            return;
        }
        String isPd;
        if (cb_isPd.isChecked()) {
            isPd = "1";
        } else {
            isPd = "0";
        }
        String invoiceId = "";
        if (inv != null) {
            invoiceId = inv.getInvId();
        }

        Call<SaveOrderVo> call = NetworkService.getInstance().getAPI().saveOrder(invoiceId, isPd, couponId, freight, payType, addressId, cartIds, activityId);
        call.enqueue(new Callback<SaveOrderVo>() {
            @Override
            public void onResponse(Call<SaveOrderVo> call, Response<SaveOrderVo> response) {
                hideAnim();
                SaveOrderVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    // With result 1, data must hold at least one item.
                    order_save = vo.data.get(0);
                    if ("2".equals(payType)) {//货到付款不跳转到第三方支付
                        showToast(vo.getMsg());
                    } else {
                        Bundle bundle = new Bundle();
                        String paySn = order_save.getPaySn();
                        bundle.putString("orderCode", paySn);
                        bundle.putString("source", "order");
                        bundle.putString("money", String.valueOf(totalPrice));
                        // This second put under "source" replaces "order", so the extra ends up as
                        // "FillInOrderActivity".
                        bundle.putString("source", "FillInOrderActivity");
                        // For example a total of 0 after balance and coupons opens ActPaySuccess,
                        // while 12.5 opens PaymentActivity with money "12.5".
                        if (totalPrice > 0) {
                            skipActForResult(PaymentActivity.class, bundle, 0);
                        } else {
                            skipActForResult(ActPaySuccess.class, bundle, 0);
                        }
                    }
                    // This screen closes after any successful save, whichever branch ran.
                    finish();
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SaveOrderVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * Shows the popup at the bottom, anchored on the submit button; only a finished entry leads to
     * verification, while changes in between are ignored.
     */
    private void confirmPsw() {


        popup = new PayPasswordPopup(mContext, new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                setPayPassword(psw);
            }
        });


        popup.showAtLocation(tvSubmitOrder, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Verifies the password with the server; result 1 goes on to save, any other result shows the
     * password error, and a network failure shows the payment failure message.
     */
    private void setPayPassword(String psw) {
        startAnim();
        Call<ResultVo> call = NetworkService.getInstance().getAPI().confirmPsw(psw);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                ResultVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }

                if (vo.result == 1) {
                    judgeAndRequestNet();
                } else {
                    showToast(getString(R.string.payment_password_error));

                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                hideAnim();
                showToast(getString(R.string.payment_failure));
                t.printStackTrace();
                call.cancel();
            }
        });
    }


    /**
     * The last sheet shown, either the pay-type picker or a shop's shipping picker; onKeyDown
     * checks it.
     */
    private ActionSheet actionSheet;
    /**
     * Current delivery address; its cityId goes to the price request, which sends an empty cityId
     * when the address or its cityId is null.
     */
    private Address address;

    /**
     * Sets the sheet style theme on the activity before building. Index 0 selects online payment
     * (payType "1"), any other index cash on delivery (payType "2").
     */
    private void openActionSheet() {
        setTheme(com.baoyz.actionsheet.R.style.ActionSheetStyleiOS7);
        actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle(getString(com.hyphenate.easeui.R.string.cancel))
                .setOtherButtonTitles(getString(R.string.online_payment), getString(R.string.cash_on_delivery))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        if (index == 0) {
                            payType = "1";
                            txt_paytype.setText(getString(R.string.online_payment));
                            actionSheet.dismiss();
                        } else {
                            payType = "2";
                            txt_paytype.setText(getString(R.string.cash_on_delivery));
                            // Unchecking fires the checkbox listener only when the box was
                            // checked, and that listener re-requests the price without balance.
                            cb_isPd.setChecked(false);
                            actionSheet.dismiss();
                        }
                    }
                }).show();
    }


    /**
     * Rebuilds couponId and freight, then asks for the price breakdown. Each shop with known,
     * non-null shipping of type 1, 2 or 3 adds prefix|storeId, joined by commas; for example store
     * A on type 2 and store B on type 1 give "kd|A,py|B". Shops with type 0 or unknown shipping
     * are left out.
     */
    public void requestTotalPrice() {
        String cityId = "";
        if (address != null && address.cityId != null) {
            cityId = address.getCityId();
        }
        freight = "";
        // Until a COUPON result arrives, couponId stays empty.
        if (coupons == null) {
            couponId = "";
        } else {
            couponId = ListUtils.join(idlist);
        }

        List<SC_Shop> scShops = orderSubTo.cartVoList;
        if (scShops != null && scShops.size() > 0) {
            for (SC_Shop sc_shop : scShops) {
                if (sc_shop.isAddShipping() && sc_shop.getAddShipping() != null) {
                    switch (sc_shop.getAddShipping().getType()) {
                        case 1:
                            if (TextUtils.isEmpty(freight)) {
                                freight = "py|" + sc_shop.storeId;
                            } else {
                                freight += ",py|" + sc_shop.storeId;
                            }
                            break;
                        case 2:
                            if (TextUtils.isEmpty(freight)) {
                                freight = "kd|" + sc_shop.storeId;
                            } else {
                                freight += ",kd|" + sc_shop.storeId;
                            }
                            break;
                        case 3:
                            if (TextUtils.isEmpty(freight)) {
                                freight = "es|" + sc_shop.storeId;
                            } else {
                                freight += ",es|" + sc_shop.storeId;
                            }
                            break;
                    }

                }
            }
        }
        String isPd;
        if (cb_isPd.isChecked()) {
            isPd = "1";
        } else {
            isPd = "0";
        }
        Call<PriceVo> call = NetworkService.getInstance().getAPI().getPrice(cityId, freight, couponId, cartIds, isPd);
        LogUtil.e("-------------------------------------------couponId:" + couponId);
        call.enqueue(new Callback<PriceVo>() {
            @Override
            public void onResponse(Call<PriceVo> call, Response<PriceVo> response) {
                hideAnim();
                PriceVo vo = response.body();
                // A null body or a result other than 1 leaves the shown prices and totalPrice
                // unchanged, without a message.
                if (vo != null && vo.result == 1) {
                    Price price = vo.data.get(0);

                    String format = String.format("%.2f", price.totalFreight);
                    txt_price_total.setText("￥" + String.format("%.2f", price.totalGoodsPrice));
                    txt_price_shipping.setText("+ ￥" + String.format("%.2f", price.totalFreight));
                    txt_price_couponmember.setText("- ￥" + String.format("%.2f", price.couponPrice));
                    txt_price_ye.setText("- ￥" + String.format("%.2f", price.predepositAmount));
                    // totalPrice is shown as the amount to pay and kept for payment, while the top
                    // price subtracts conditionPrice; for example totalPrice 100 and
                    // conditionPrice 10 show ￥100.00 here and ￥90.00 at the top.
                    txt_price_total_payfor.setText("￥" + String.format("%.2f", price.totalPrice));
                    txt_price_discount.setText("- ￥" + String.format("%.2f", price.conditionPrice));
                    totalPrice = price.totalPrice;
                    mOrderPrice.setText("￥" + String.format("%.2f", price.totalPrice - price.conditionPrice));
                }
            }

            @Override
            public void onFailure(Call<PriceVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }


    /**
     * While a sheet reference is held, back dismisses it, clears it and closes the screen. The
     * reference is not cleared when a sheet button is tapped, so after any sheet has been shown
     * back closes the screen this way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Adapter with one row per shop: each row nests a ChildAdapter of the shop's goods and shows
     * the shop's shipping state, and tapping that state opens a shipping picker for the shop.
     */
    class GroupAdapter extends QuickAdapter<SC_Shop> {
        /**
         * Fragment manager the shipping sheets are shown with.
         */
        FragmentManager fm;

        GroupAdapter(Context context, FragmentManager fm) {
            super(context, R.layout.order_confirm_groupitem);
            this.fm = fm;
        }


        @Override
        protected void convert(final BaseAdapterHelper helper, final SC_Shop item) {
            ChildAdapter adapter = new ChildAdapter(context);
            helper.setAdapter(R.id.list_initem, adapter);
            adapter.replaceAll(item.list);
            helper.setText(R.id.txt_shop_name, item.storeName);
            ImageView imageView = helper.getView(R.id.image_down);
            String number = "";
            double price = 0;
            if (item.getList() != null && item.getList().size() > 0) {
                for (SC_Goods sc_goods : item.getList()) {
                    if (sc_goods.isChecked()) {
                        number += sc_goods.getGoodsNum();
                        int num = Integer.parseInt(sc_goods.getGoodsNum());
                        double goodsprice = Double.parseDouble(sc_goods.getGoodsPrice());
                        price += num * goodsprice;
                    }
                }
            }

            // The label reads unknown until setShipping marks the shop. A null shipping object or
            // type 0 shows free shipping and hides the arrow image; types 1 to 3 show the matching
            // amount and show the arrow.
            if (item.isAddShipping()) {
                if (item.getAddShipping() == null) {
                    helper.setText(R.id.txt_shop_price, getString(R.string.free_shipping));
                    imageView.setVisibility(View.GONE);
                } else {
                    switch (item.getAddShipping().getType()) {
                        case 0:
                            helper.setText(R.id.txt_shop_price, getString(R.string.free_shipping));
                            imageView.setVisibility(View.GONE);
                            break;
                        case 1:
                            helper.setText(R.id.txt_shop_price, getString(R.string.mail) + item.getAddShipping().py);
                            imageView.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            helper.setText(R.id.txt_shop_price, getString(R.string.express) + item.getAddShipping().kd);
                            imageView.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            helper.setText(R.id.txt_shop_price, "EMS：" + item.getAddShipping().es);
                            imageView.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            } else {
                helper.setText(R.id.txt_shop_price, getString(R.string.freight_unknown));
            }

            helper.setOnClickListener(R.id.txt_shop_price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens only once shipping is known and is neither null nor type 0
                    // (both free shipping).
                    if (item.isAddShipping() && item.getAddShipping() != null && item.getAddShipping().getType() != 0) {
                        // The row is looked up by its current position, so the sheet edits the
                        // object held in the adapter's list.
                        AddShippingType shippingType = data.get(helper.getPosition()).getAddShipping();
                        showActionSheet(shippingType, helper.getPosition());
                    }
                }
            });
        }


        /**
         * Offers all three amounts as buttons, including zero ones. Index 0, 1 or 2 sets type 1, 2
         * or 3 on that row's shipping, redraws the rows and re-requests the price, so freight
         * follows the choice.
         */
        void showActionSheet(final AddShippingType shippingType, final int position) {
            // The theme is set on the enclosing activity, the same as in openActionSheet.
            FillInOrderActivity.this.setTheme(com.baoyz.actionsheet.R.style.ActionSheetStyleiOS7);
            actionSheet = ActionSheet.createBuilder(mContext, fm)
                    .setCancelButtonTitle(getString(com.hyphenate.easeui.R.string.cancel))
                    .setOtherButtonTitles(getString(R.string.mail) + shippingType.py + getString(R.string.yuan), getString(R.string.express) + shippingType.kd + getString(R.string.yuan), "EMS：" + shippingType.es + getString(R.string.yuan))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            actionSheet.dismiss();
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            if (index == 0) {
                                getItem(position).getAddShipping().setType(1);
                                GroupAdapter.this.notifyDataSetChanged();
                                requestTotalPrice();
                                actionSheet.dismiss();
                            } else if (index == 1) {
                                getItem(position).getAddShipping().setType(2);
                                GroupAdapter.this.notifyDataSetChanged();
                                requestTotalPrice();
                                actionSheet.dismiss();
                            } else if (index == 2) {
                                getItem(position).getAddShipping().setType(3);
                                GroupAdapter.this.notifyDataSetChanged();
                                requestTotalPrice();
                                actionSheet.dismiss();
                            }
                        }
                    }).show();
        }
    }
}
