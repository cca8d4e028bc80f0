/*
 * Full detail of one goods item. It holds specs, prices, images, store info, ratings, related
 * goods and promotions. goodsSpec is the selected spec, and goodsSpecValueAll lists every value
 * that can be chosen per spec name.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class GoodsDetails implements Serializable {

    public String storeId;// 店铺Id
    /**
     * The server does not fill cartCount; callers must assign it before showing the cart badge.
     */
    public int cartCount;// 购物车数量 等着传入赋值
    public String price;
    public String goodsSubtitle;// 副标题
    public int goodsState;// 商品状态
    public String gcName;// 商品所在分类名称
    public int goodsTransfeeCharge;// 运费
    public int isFav;//是否收藏了

    public String specId;
    public GoodsSpecEntity goodsSpec;
    /**
     * Maps each spec name to the values that can be chosen for it, for building the spec picker.
     */
    public Map<String, List<SpecEntity>> goodsSpecValueAll;

    /**
     * The only accessor in the class; every other field is read directly.
     */
    public String getSpecId() {
        return specId;
    }

    public String goodsName;
    public String goodsId;
    public String gcId;
    public String salenum;
    //产品参数
    public String goodsProperty;
    //商品描述
    public String goodsDescription;
    //售后
    public String afterSale;

    public String goodsMarketPrice;
    //产品成本价格
    public String goodCostPrice;
    //产品销售价格
    public String goodsStorePrice;
    public String goodsImage;//商品主图

    /**
     * Here commentnum is an int, whereas Goods carries it as a string.
     */
    public int commentnum;
    public String consultationNum;
    //推荐产品
    public List<Goods> recommendList;
    public List<String> goodsCallyList;

    public EvaluateStore evaluateStore;
    public List<EvaluateGoodsList> evaluateGoodsList;
    public String storeName;
    public String cityName;
    public String storeLabel;
    //浏览记录
    public List<Goods> orderList;
    public int goodsTotalStorage;// 商品总量
    /**
     * Maps spec keys to display names for the current goods.
     */
    public Map<String, String> specName;//  商品的规格
    public List<ShopActivity> shopActivityList;
    //有效评价量
    public int evaluateNum;
    //商品评价
    public double evaluate;
    public int goodsShow;
    public int virtualGoods;
    public int virtualValid;
    public String storeGoodsNum;
    public int imgCount;

    public String storeGoodsCount;
}
