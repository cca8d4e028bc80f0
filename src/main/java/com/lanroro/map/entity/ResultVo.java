/*
 * Holds the status, message, token and paging fields shared by every response class here; each
 * subclass adds its own data field.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 网络接口数据的最外层，将接口中相同的结果字段总结到这里。
 */
public class ResultVo implements Serializable{
    public int result; //用来标记单条数据的返回结果
    public int total ;
    public  int pageNo ;
    public  int pageSize;
    public  String  msg ;
    public String  token ;
    /**
     * 如果是分页数据列表的数据，检查是否还有下页
     */
    public boolean hasNextPage() {
       // Multiplies pageNo by pageSize and compares the product with total. Example: pageNo 2 and
       // pageSize 10 give 20; with total 25 the method returns true, and with total 20 it returns
       // false.
       int  net_start = pageNo*pageSize;
     return  net_start < total ;
    }

    public String getMsg() {
       return  msg;
    }
}
