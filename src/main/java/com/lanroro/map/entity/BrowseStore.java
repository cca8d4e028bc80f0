/*
 * One browsed store in the history: the record id plus the store's id, name and logo.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class BrowseStore  implements Serializable {

    public String browseId;
    public String storeId;    //店铺ID
    public String storeName;  //店铺名称
    public String storeLogo;  //店铺logo
}
