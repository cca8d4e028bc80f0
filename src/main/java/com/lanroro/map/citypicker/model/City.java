/*
 * Holds a city's display name and pinyin, both set once with no setters. The list adapter groups
 * rows by the pinyin's first letter.
 */
package com.lanroro.map.citypicker.model;

/**
 * 城市：名称与全拼，全拼的首字母决定它在列表中的分组
 */
public class City {
    private String name;
    private String pinyin;

    public City(String name, String pinyin) {
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
