package com.lanroro.map.entity;

import java.io.Serializable;

/**
 *======================================
 *        店铺运费：平邮 py、快递 kd、EMS es
 *======================================
 */
public class AddShippingType implements Serializable {

    public double py;//平邮
    public double kd;//快递
    public double es;//EMS
    public int type;//选中的物流 0 免运费 1 平邮 2 快递 3 EMS

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
