/*
 * Contract for the login screen: loading indicators, moving on after login, and reading the
 * entered credentials.
 */
package com.lanroro.map.view;

/**
 * 登录界面（LoginPresenter 通过它操作界面）
 */
public interface ILoginView {

    void showLoading();

    void hideLoading();

    /**
     * 登录成功后离开登录界面
     */
    void transUI();

    String getLoginuserName();

    String getLoginPwd();
}
