/*
 * One spec value, labelled by spValueName and tied to its group by spId.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class SpecEntity implements Serializable {
    public String spValueId ;
    public String spValueName ;
    public String spId ;
}
