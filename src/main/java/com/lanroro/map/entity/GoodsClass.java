/*
 * A category screen's ad position together with its custom class list.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsClass implements Serializable {

    public AdvPosition advPosition;
    public List<ClassCustomList> classCustomList;

}
