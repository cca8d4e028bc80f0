/*
 * Category group holding its id, its name and its list of section classes.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassListBean implements Serializable {

    public String acId;
    public String acName;
    public ArrayList<SectionClassVoListBean> sectionClassVoList;


}
