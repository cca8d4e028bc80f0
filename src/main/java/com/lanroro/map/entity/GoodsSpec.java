/*
 * One spec value, identified by value id, its name and its spec id.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class GoodsSpec implements Serializable {

    public String spValueId;
    public String spValueName;
    public String spId;

    /**
     * The two-argument form leaves spId null; the no-argument form leaves all three fields null.
     */
    public GoodsSpec(String spValueId, String spValueName) {
        this.spValueId = spValueId;
        this.spValueName = spValueName;
    }
    public GoodsSpec(){}

}
