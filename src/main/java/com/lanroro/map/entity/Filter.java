/*
 * Groups a list of spec values used for filtering.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class Filter implements Serializable{

    public List<SpecValueAllList> specList;

}
