/*
 * Dictionary entry with name, id, code and value, grouped by groupId.
 */
package com.lanroro.map.entity;

public class DicBean {
    public String dictionaryName;
    public String dictionaryId;
    public String dictionaryCode;
    public String dictionaryValue;
    public String groupId;
}
