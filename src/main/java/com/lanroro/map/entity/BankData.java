/*
 * Serializable bank card record holding the bank, cardholder and card number. The constructor sets
 * all three together into public mutable fields.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 银行卡：开户银行、持卡人、卡号
 */
public class BankData implements Serializable {

    public String bankAddress;//开户银行
    public String bankPeople;//持卡人
    public String bankCard;//卡号

    public BankData(String bankAddress, String bankPeople, String bankCard) {
        this.bankAddress = bankAddress;
        this.bankPeople = bankPeople;
        this.bankCard = bankCard;
    }
}
