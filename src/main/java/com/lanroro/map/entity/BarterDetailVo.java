/*
 * Exchange detail reply with ShopBarter's fields and nothing added.
 */
package com.lanroro.map.entity;

public class BarterDetailVo extends ShopBarter {

}
