package com.lanroro.map.entity;

import java.io.Serializable;

public class GoodsClassName implements Serializable {

    /**
     * gcAdvid :
     * hasChild : 1
     * gcUrl : index.php?ctr=Home&amp;act=index&amp;gcId=3538818a37144f3285eab772036b32c4
     * gcName : 电子烟类
     * gcId : 3538818a37144f3285eab772036b32c4
     * gcRelId : 3538818a37144f3285eab772036b32c4
     * deep : 0
     * gcIdpath : 3538818a37144f3285eab772036b32c4
     * gcParentId : 0
     * gcTitle : True
     * gcSort : 1
     * gcshow : 1
     */

    public String gcAdvid;
    /**
     * hasChild and gcshow are int flags. gcTitle arrives as a string such as "True", not as a
     * boolean.
     */
    public int hasChild;
    public String gcUrl;
    public String gcName;
    public String gcId;
    public String gcRelId;
    public int deep;
    public String gcIdpath;
    public String gcParentId;
    public String gcTitle;
    public int gcSort;
    public int gcshow;

}
