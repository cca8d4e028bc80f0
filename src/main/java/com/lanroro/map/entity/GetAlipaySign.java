/*
 * Response whose data is the payment signature string returned by the server.
 */
package com.lanroro.map.entity;

public class GetAlipaySign extends ResultVo {
    public String data;
}
