package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * Spec-level price and stock. Numeric values arrive as strings, such as specGoodsPrice "22.00" in
 * the sample.
 */
public class GoodsSpecEntity implements Serializable{
        /**
         * goodsId : 3
         * goodsSpecId : bd009f45fb454829bde7cd04a779d402
         * goodsSpecName : ["产品规格"]
         * goodsSpecValue : {"1000085":"德圣日御 2000支"}
         * goodsSpecId_1 : 0
         * goodsSpecId_2 : 0
         * goodsSpecId_3 : 0
         * goodsSpecId_4 : 0
         * goodsSpecId_5 : 0
         * specGoodsStorage : 1
         * specGoodsSerial :
         * specGoodsPrice : 22.00
         * specGoodsSalenum : 0
         * specGoodsBarcode :
         * specGoodsPriceSale : 22.00
         * specGoodsBarcodeSale :
         * specIsOpen : 1
         */

        public String goodsId;
        public String goodsSpecId;
        /**
         * Parse this before comparing it with a quantity, because string order puts "10" before
         * "9".
         */
        public String specGoodsStorage;
        public String specGoodsSerial;
        public String specGoodsPrice;
        public String specMarketPrice;
        public String specCostPrice;
        public String specSalenum;
        public String specIsOpen;
        public Map<String, String> specName;
        public Map<String, String> specGoodsSpec;

    }
