/*
 * Login response whose data holds the user list.
 */
package com.lanroro.map.entity;

import java.util.List;

public class LoginVo extends ResultVo{
    public List<User> data;
}
