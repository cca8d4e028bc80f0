/*
 * One favourite entry: the time it was favourited, plus the goods or store it refers to.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class GoodsCollect implements Serializable {

    public String favTime;

    public GoodsDetails goods;

    public Store store;

}
