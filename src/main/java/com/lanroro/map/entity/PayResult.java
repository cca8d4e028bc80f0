/*
 * Response that carries the payment tn string directly rather than a data field.
 */
package com.lanroro.map.entity;

public class PayResult extends ResultVo {

    public String tn;

}
