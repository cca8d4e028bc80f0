/*
 * Builds a full-screen bottom popup where the user picks specification values and a quantity for
 * one goods item, then chooses add-to-cart or buy-now. The constructor fills name, price and stock
 * from the GoodsDetails and feeds the spec groups to a SpecValuePopAdapter. Each tag tap rebuilds
 * specIds and specValue from the tag layouts' selections and calls getSpecByGoodsIdAndSpecIds,
 * whose callback overwrites price, stock, goodsStock and specId. The plus and minus buttons keep
 * count between 1 and the limit and stock, and the two action buttons pass specId and count to the
 * caller's OnClickListener.
 */
package com.lanroro.map;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.adapter.SpecValuePopAdapter;
import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.entity.SpecEntity;
import com.lanroro.map.entity.SpecVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.widget.TagFlowLayout;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsSpecPopUpwindow extends PopupWindow implements View.OnClickListener {

    /**
     * Quantity handed to the listener; it starts at 1, and the minus button never lets it drop
     * below 1.
     */
    private int count = 1;
    /**
     * Empty means no purchase limit; otherwise it is parsed with Integer.parseInt on every plus
     * tap, so it must hold a plain integer.
     */
    String limitNum = "";
    /**
     * Value ids of the tags selected at the last tap, in list-row order; joined by ListUtils.join
     * for the spec lookup.
     */
    private List<String> specIds = new ArrayList<>();
    /**
     * Display names parallel to specIds, so index i of both lists describes the same tag.
     * getSpecValue returns this same live list.
     */
    private List<String> specValue = new ArrayList<>();

    public List<String> getSpecValue() {
        return specValue;
    }
    View view;
    ImageView goodsClose;
    SimpleDraweeView draweeView;
    TextView goodsName;
    TextView goodsPrice;
    TextView goodsStockTv;
    /**
     * Upper bound for count; it starts at the item's total storage and is replaced by the num of
     * each successful spec lookup.
     */
    private int goodsStock;
    TextView img_sub;
    TextView img_add;
    TextView etxt_number;
    NoScrollListView goodsSpecLv;

    private TextView addToCart;
    private TextView nowBuy;
    /**
     * Spec id sent by both action buttons; it starts at item.specId and is replaced by each
     * lookup, so a tap sends the last spec the server resolved.
     */
    private String specId;

    /**
     * item.goodsSpec and item.goodsSpecValueAll must be non-null, since specGoodsSpec and the
     * value map are read unconditionally below.
     */
    GoodsSpecPopUpwindow(Context context,final GoodsDetails item,String price,String limit,final OnClickListener onClickListener) {
        view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.goods_spec_pop, null);
        goodsClose = view.findViewById(R.id.goods_close);
        draweeView = view.findViewById(R.id.goods_img);
        if (item.goodsImage!=null) {
            draweeView.setImageURI(Uri.parse("http://images.example" +  item.goodsImage));
        }
        goodsName = view.findViewById(R.id.goods_name);
        goodsName.setText(item.goodsName);
        limitNum =  limit;
        goodsPrice = view.findViewById(R.id.goods_price);
        // A null or empty price falls back to the price of the item's current spec.
        if (!TextUtils.isEmpty(price)) {
            goodsPrice.setText(String.format("¥%s", price));
        }else {
            goodsPrice.setText(String.format("¥%s", item.goodsSpec.specGoodsPrice));
        }
        goodsStockTv = view.findViewById(R.id.goods_stock);
        goodsStockTv.setText(context.getString(R.string.inventory)+item.goodsTotalStorage+context.getString(R.string.jian));
        goodsStock = item.goodsTotalStorage;
        img_sub = view.findViewById(R.id.img_sub);
        img_add = view.findViewById(R.id.img_add);
        etxt_number = view.findViewById(R.id.etxt_number);
        goodsSpecLv = view.findViewById(R.id.goods_spec_lv);
        addToCart = view.findViewById(R.id.add_to_cart);
        nowBuy = view.findViewById(R.id.now_buy);

        specId = item.specId;

        // Row i of the adapter shows list.get(i), whose single key is expected to match
        // adapter.getListKey().get(i); the group order is the map's iteration order.
        final List<Map<String, List<SpecEntity>>> list = MapToList(item.goodsSpecValueAll);
        final SpecValuePopAdapter adapter = new SpecValuePopAdapter(context,item.specName,item.goodsSpec.specGoodsSpec);
        goodsSpecLv.setAdapter(adapter);
        adapter.replaceAll(list);
        adapter.setOnTagClickListener(new SpecValuePopAdapter.OnTagClickListener() {
            @Override
            public void onTagClick() {
                specIds.clear();
                specValue.clear();
                // Child view i is paired with list entry i, so the laid-out rows must match the
                // data order one to one.
                for (int i = 0; i < goodsSpecLv.getChildCount(); i++) {
                    List<SpecEntity> specEntityList = list.get(i).get(adapter.getListKey().get(i));
                    TagFlowLayout tagFlowLayout = goodsSpecLv.getChildAt(i).findViewById(R.id.flowlayout_names);
                    Set<Integer> result = tagFlowLayout.getSelectedList();
                    // Every selected position in each group adds both its id and its name, which
                    // keeps the two lists aligned. For example, colour selection {1} and size
                    // selection {0} give specIds [colour[1].spValueId, size[0].spValueId].
                    for (int position: result) {
                        specIds.add(specEntityList.get(position).spValueId);
                        specValue.add(specEntityList.get(position).spValueName);
                    }
                }
                // The lookup fires on every tag tap, even when a group has nothing selected; that
                // group then simply contributes no id.
                getSpecByGoodsIdAndSpecIds(item.goodsId);
            }
        });
        goodsClose.setOnClickListener(this);
        img_sub.setOnClickListener(this);
        img_add.setOnClickListener(this);
        addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(specId, count,"0");
                }
            }
        });
        nowBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(specId, count,"1");
                }
            }
        });
            // For virtual goods the add-to-cart listener stays attached, but the button is greyed
            // and made unclickable, so only buy-now can reach the caller.
            if (item.virtualGoods == 1) {
                addToCart.setBackgroundResource(R.color.gray);
                addToCart.setClickable(false);
            }
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        // ARGB colour with alpha 0xb0 over black, which dims everything behind the sheet.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Dismiss when the touch is released above the popup content
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // pop_layout's top is the upper edge of the visible sheet in the root view's
                // coordinates. A release with y above it dismisses the popup, and returning true
                // consumes every touch on the root.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
    public int getCount(){
        return count;
    }

    /**
     * Plus checks the purchase limit before the stock. With limit "3" and count 3, a tap makes 4,
     * which is clamped back to 3 with a toast. With no limit and stock 2, count 2 becomes 3 and is
     * clamped to 2.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add:
                count++;
                if (!TextUtils.isEmpty(limitNum)) {
                    int intlimitNum = Integer.parseInt(limitNum);
                    if (count > intlimitNum) {
                        count = intlimitNum;
                        ToastUtil.getInstance().showToast(R.string.is_the_maximum_number);
                        break;
                    }
                }
                if (count <= goodsStock){
                    etxt_number.setText(String.valueOf(count));
                }else {
                    // Count is clamped to stock here, and the shown number follows it.
                    count = goodsStock;
                    etxt_number.setText(String.valueOf(count));
                    ToastUtil.getInstance().showToast(R.string.the_quantity_should_be_less_than_inventory);
                }
                break;
            case R.id.img_sub:
                // At count 1 a minus tap gives 0, which is reset to 1, so the quantity stays at
                // least 1.
                count--;
                if (count >= 1) {
                    etxt_number.setText(String.valueOf(count));
                }else {
                    count = 1;
                    etxt_number.setText(String.valueOf(count));
                }
                break;
            case R.id.goods_close:
                dismiss();
                break;
        }
    }

    /**
     * buyType is "0" from the add-to-cart button and "1" from the buy-now button.
     */
    public interface OnClickListener {
        void onClick(String specId, int count, String buyType);
    }

    /**
     * Only the first entry of the reply is used. A null body, a result other than 1, an empty list
     * or a failure leaves price, stock and specId as they were.
     */
    private void getSpecByGoodsIdAndSpecIds(String goodsId){
        LogUtil.e("specIds>>>>>>>"+ListUtils.join(specIds)+"goodsId>>"+goodsId);
        Call<SpecVo> call = NetworkService.getInstance().getAPI().getSpecByGoodsIdAndSpecIds(goodsId,ListUtils.join(specIds));
        call.enqueue(new Callback<SpecVo>() {
            @Override
            public void onResponse(Call<SpecVo> call, Response<SpecVo> response) {
                SpecVo vo = response.body();
                if (vo != null) {
                    if (vo.result == 1) {
                        if (!ListUtils.isEmpty(vo.data)) {
                            goodsPrice.setText(String.format("¥%s",vo.data.get(0).price));
                            goodsStockTv.setText("库存：" + vo.data.get(0).num + "件");
                            specId = vo.data.get(0).specId;
                            String num = vo.data.get(0).num;
                            // num must be a plain integer string, or parseInt throws inside the
                            // callback.
                            goodsStock = Integer.parseInt(num);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SpecVo> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * Turns each map entry into its own single-entry map. For example, {"color":[a,b], "size":[c]}
     * becomes [{"color":[a,b]}, {"size":[c]}], in the map's iteration order.
     */
    public List<Map<String,List<SpecEntity>>> MapToList(Map<String, List<SpecEntity>> params) {
        List<Map<String,List<SpecEntity>>> mapList = new ArrayList<>();
        for (Map.Entry<String, List<SpecEntity>> entry : params.entrySet()) {
            Map<String, List<SpecEntity>> map = new HashMap<>();
            map.put(entry.getKey(), entry.getValue());
            mapList.add(map);
        }
        return mapList;
    }
}
