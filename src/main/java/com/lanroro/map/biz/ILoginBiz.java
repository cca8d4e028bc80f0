/*
 * Login contract: phone-and-password login or map-based third-party login, each reporting its
 * outcome asynchronously through an OnNetListener.
 */
package com.lanroro.map.biz;

import java.util.Map;

public interface ILoginBiz {
    void login(String phone, String password, OnNetListener onNetListener);

    void thirdLogin(Map<String, String> map, OnNetListener onNetListener);
}
