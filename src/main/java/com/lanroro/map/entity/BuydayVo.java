/*
 * Reply whose entries each pair a QiangClass list with a goods list.
 */
package com.lanroro.map.entity;

import java.util.List;

public class BuydayVo extends ResultVo {

    public List<BuyEntity> data;

    public static  class BuyEntity{
        public List<QiangClass> qiangClass;
        public List<Goods> goodsList;
    }
}
