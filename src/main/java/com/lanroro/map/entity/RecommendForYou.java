/*
 * A reduced goods record holding only the image, price string, spec id and name.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class RecommendForYou  implements Serializable {
    public String goodsImage ;
    public String goodsStorePrice ;
    public String specId ;
    public String goodsName ;
}
