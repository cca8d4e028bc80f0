package com.lanroro.map.biz;

/**
 *======================================
 *
 *        基础DAO
 *
 *======================================
 */
public class BaseDAO {

}
