/*
 * Holds the spec list used for goods filtering.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsFilter implements Serializable {

    public List<Spec> specList;

}
