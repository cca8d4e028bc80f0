/*
 * Binds Goods items into promotion cards, each one quarter of the screen wide. A card shows a
 * Fresco-loaded image, the current price and the original price struck through. Image load results
 * go to an optional FrescoControll callback, registered with setFrescoControll, so the owner can
 * react when an image arrives or fails. Tapping a card opens GrouponActivity when activityName
 * equals the group_buy string, and FlashSaleActivity otherwise. Both screens receive
 * dictionaryValue.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.FlashSaleActivity;
import com.lanroro.map.GrouponActivity;
import com.lanroro.map.entity.Goods;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.yataipay.R;

import java.util.List;

public class MainChildAdapter extends BaseQuickAdapter<Goods> {
    /**
     * Compared with the group_buy string on each click to choose the target screen.
     */
    private String activityName;
    /**
     * Passed unchanged to whichever screen the click opens.
     */
    private String dictionaryValue;

    public MainChildAdapter(List<Goods> data, String activityName, String dictionaryValue) {
        super(R.layout.main_item_child, data);
        this.activityName = activityName;
        this.dictionaryValue = dictionaryValue;
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        // Screen width is read on every bind. On a 1080-pixel display each card is 270 pixels
        // wide, so four fit across.
        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        LinearLayout activityLayout = helper.getView(R.id.activity_layout);
        ViewGroup.LayoutParams layoutParams = activityLayout.getLayoutParams();
        layoutParams.width = screenWidth / 4;
        activityLayout.setLayoutParams(layoutParams);
        // A new listener is built on each bind. It reads frescoControll when the callback fires,
        // so a callback set after binding still receives later results.
        ControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (frescoControll != null) {
                    frescoControll.onFinalImage();
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                if (frescoControll != null) {
                    frescoControll.onFailImage();
                }
            }

            // A failed progressive (intermediate) image also counts as a failure, so onFailImage
            // may be called for a card whose final image still arrives later.
            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                if (frescoControll != null) {
                    frescoControll.onFailImage();
                }
            }
        };
        SimpleDraweeView goodsImg = helper.getView(R.id.goods_img);
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri("http://images.shop.example" + item.goodsImage).setControllerListener(listener).build();
        goodsImg.setController(controller);
        helper.setText(R.id.goods_price, item.price);
        TextView goodsOriginPrice = helper.getView(R.id.goods_origin_price);
        goodsOriginPrice.setText(String.format("\u00a5%s", item.specGoodsPrice));
        // The strike-through flag is ORed into the existing paint flags, which keeps other flags
        // such as anti-aliasing. Repeated binds leave it set.
        goodsOriginPrice.getPaint().setFlags(goodsOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setOnClickListener(R.id.activity_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("dictionaryValue===" + dictionaryValue);
                Bundle bundle = new Bundle();
                // Compares against the localized resource text, so activityName must hold exactly
                // the text of R.string.group_buy for the groupon screen to open.
                if (mContext.getString(R.string.group_buy).equals(activityName)) {
                    bundle.putString("dictionaryValue", dictionaryValue);
                    mContext.startActivity(new Intent(mContext, GrouponActivity.class).putExtras(bundle));
                } else {
                    bundle.putString("dictionaryValue", dictionaryValue);
                    mContext.startActivity(new Intent(mContext, FlashSaleActivity.class).putExtras(bundle));
                }
            }
        });
    }

    /**
     * Null until setFrescoControll is called. Every listener callback checks for null before using
     * it.
     */
    public FrescoControll frescoControll;

    public interface FrescoControll {
        void onFinalImage();

        void onFailImage();
    }

    public void setFrescoControll(FrescoControll frescoControll) {
        this.frescoControll = frescoControll;
    }
}
