/*
 * Response whose data holds member records.
 */
package com.lanroro.map.entity;

import java.util.List;

public class MemberVo extends ResultVo{
    public List<User> data;
}
