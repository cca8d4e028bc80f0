/*
 * Reply whose data is one Code object, not a list.
 */
package com.lanroro.map.entity;

public class CodeVo extends ResultVo {
    public Code data;
}
