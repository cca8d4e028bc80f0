/*
 * Serializable delivery address as received from the server. Every field is a string, including
 * the ids, the default flag and the zip code. Only cityId and addressId have getters; callers read
 * the other fields directly.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Address implements Serializable{

        public  String  addressId ;        //自增ID
        public  String  trueName;
        public String   provinceId;       //省份ID
        public String   cityId;            //城市ID
        public String   areaId ;           //区域ID
        public String   areaInfo  ;        //地址
        public String   address  ;         //收货人详细地址
        public String   mobPhone  ;
        public String   telPhone  ;
        public String   isDefault  ;       //是否设置默认收货地址，1-默认
        public String   zipCode  ;         //邮编

    public String getCityId() {
        return cityId;
    }
    public String getAddressId() {
        return addressId;
    }
}
