/*
 * Serializable area node; childern nests sub-areas, so the areas form a tree.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable{

    public String areaId ; //ID
    public  String areaName ; //名称
    public  String countChilren ;
    public  String isDel ;
    public  List<City> childern;
}
