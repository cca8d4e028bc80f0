/*
 * Holds one dictionary entry: a group id plus the entry's id, code, value and name strings.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class QiangClass implements Serializable{
    public String groupId  ;
    public String dictionaryId ;
    public String dictionaryCode ;
    public String dictionaryValue ;
    public String dictionaryName  ;
}
