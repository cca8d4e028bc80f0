/*
 * Verification-code payload; memberId and verifyCode both arrive as strings.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Code implements Serializable {

    /**
     * memberId : 0
     * verifyCode : 643317
     */

    public String memberId;
    public String verifyCode;


}
