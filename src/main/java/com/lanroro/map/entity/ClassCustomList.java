package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

public class ClassCustomList implements Serializable  {
    public String gcId ;     //分类id
    public String gcDescription    ;  //分类描述
    public String gcTitle    ;  //分类标题
    public String gcPic ;     //图片
    public String gcParentId   ;   //父ID
    public String gcName   ;   //分类名
    public String gcRelId   ;   //用户关联标识(以逗号隔开)
    public String gcAdvid  ;  //分类广告
    /**
     * hasChild and gcshow are ints, not booleans.
     */
    public int  hasChild;  //是否有下级
    public int  gcshow;  //是否显示
    public String gcUrl  ;  //分类链接
    public int deep ;  //分类深度
    public int gcSort  ;   //显示排序
    /**
     * Same type nested, so the categories form a tree.
     */
    public List<ClassCustomList> classCustomList;
    public String gcKeywords  ;  //关键词
    /**
     * Split on '-' to walk the path; e.g. "1-5-12" gives three ids.
     */
    public String gcIdpath;  //path 路径 以 - 隔开

    public List<ClassCustomList> getClassCustomList() {
        return classCustomList;
    }

    public void setClassCustomList(List<ClassCustomList> classCustomList) {
        this.classCustomList = classCustomList;
    }
}
