/*
 * One invoice record of a member; every field, including the flags, is a string.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Inv implements Serializable {
    /**
     * invState : 1
     * invId : 47
     * invTitle : fju
     * invContent : test1234
     * memberId : 47e341a8b3fc49ad8f261e8d949cfeaa
     * isDefault : 0
     */

    public String invState;
    public String invId;
    public String invTitle;
    public String invContent;
    public String memberId;
    /**
     * isDefault and invState are strings, so compare them as text, not as numbers.
     */
    public String isDefault;

    public String getInvId() {
        return invId;
    }
}
