/*
 * Holds the member's account balance as a string.
 */
package com.lanroro.map.entity;

public class MyAvailable {
    public String availablePredeposit;//账户余额
}
