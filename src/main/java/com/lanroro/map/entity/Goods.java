/*
 * Summary of one goods item, shared by list screens such as recommendations, browse history and
 * group buys.
 */
package com.lanroro.map.entity;

public class Goods {
    public String goodsId;
    public String goodsName;
    public String specId;
    public String objectId;
    public String goodsImage;
    /**
     * Prices are strings; parse them before any arithmetic.
     */
    public String goodsPrice;
    public String goodsSpecId;
    public String goodsStorePrice;
    public String specGoodsPrice;
    public String goodsSubtitle;
    public int goodsTransfeeCharge;
    public String salenum;
    public String commentnum;//评价人数
    public String evaluate;//好评率
    public String browseId;//足迹id
    public String storeName;//店铺名称
    public String cityName;//商品发货的城市
    public String price;//拼团价
    /**
     * Both times come from the server, so the time left can be computed as endTime minus
     * currentTime without relying on the device clock.
     */
    public long currentTime;//当前服务器的时间
    public long endTime;//结束时间
}
