/*
 * Runs password and third-party login for a screen behind ILoginView, with LoginBiz making the
 * requests. Both paths show the loading indicator and pass the request to LoginBiz. On success
 * they save token, code, chkPasswd and cartcount from the first entry of the response into SpUtil,
 * set a push alias from memberId, and call transUI. Failure and request end both call hideLoading;
 * the success callback does not.
 */
package com.lanroro.map.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.DeviceConfig;
import com.lanroro.map.LoginActivity;
import com.lanroro.map.SystemEnv;
import com.lanroro.map.biz.LoginBiz;
import com.lanroro.map.biz.OnNetListener;
import com.lanroro.map.entity.LoginVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.utils.UIUtil;
import com.lanroro.map.view.ILoginView;
import com.lanroro.map.yataipay.R;

import java.util.Map;

public class LoginPresenter {
    private ILoginView iLoginView;
    private LoginBiz loginBiz;

    public LoginPresenter(ILoginView iLoginView) {
        this.iLoginView = iLoginView;
        loginBiz = new LoginBiz();
    }

    /**
     * Username is checked before password and the method returns with a toast on the first empty
     * one, so when both are empty only the username message appears and no request is sent.
     */
    public void login(final LoginActivity loginActivity, final Context context) {
        UIUtil.hideInputMethod(loginActivity);    //  隐藏输入法
        if (TextUtils.isEmpty(iLoginView.getLoginuserName())) {
            ToastUtil.getInstance().showToast(context.getString(R.string.username_can_not_be_empty));
            return;
        }
        if (TextUtils.isEmpty(iLoginView.getLoginPwd())) {
            ToastUtil.getInstance().showToast(context.getString(R.string.password_can_not_be_blank));
            return;
        }
        //显示进度条
        iLoginView.showLoading();
        // The credentials are read from the view again here, so they are whatever the fields hold
        // when the request is sent.
        loginBiz.login(iLoginView.getLoginuserName(), iLoginView.getLoginPwd(), new OnNetListener() {
            @Override
            public <T extends ResultVo> void onSuccess(T vo) {
                //登录成功
                LoginVo loginVo = (LoginVo) vo;
                ToastUtil.getInstance().showToast(context.getString(R.string.login_successful));
                SystemEnv.rememberUserNameAndPassword(iLoginView.getLoginuserName(), iLoginView.getLoginPwd());
                SpUtil.getInstance(loginActivity).setValue("token", loginVo.data.get(0).token);
                SpUtil.getInstance(loginActivity).setValue("code", loginVo.data.get(0).code);
                SpUtil.getInstance(loginActivity).setValue("chkPasswd", loginVo.data.get(0).chkPasswd);
                PushAgent mPushAgent = PushAgent.getInstance(loginActivity.getApplicationContext());
                // The push alias is the member id, registered under a fixed alias type string.
                mPushAgent.setAlias(loginVo.data.get(0).memberId, "leimingtechb2b2c");
                SpUtil.getInstance(loginActivity).setValue("cartcount",loginVo.data.get(0).cartCount);
                // Called only after every value is stored, so whatever transUI opens can already
                // read them from SpUtil.
                iLoginView.transUI();

            }

            @Override
            public void onFaile() {
                //登录失败
                iLoginView.hideLoading();

            }

            @Override
            public void onRequestFinish() {
                //登录请求结束
                iLoginView.hideLoading();

            }
        });
    }


    /**
     * There is no input check here: params go straight to LoginBiz.thirdLogin. The success path
     * matches login except that the toast text comes from DeviceConfig.context rather than from a
     * passed Context.
     */
    public void thirdLogin(Map<String, String> params, final LoginActivity loginActivity) {
        //显示进度条
        iLoginView.showLoading();
        loginBiz.thirdLogin(params, new OnNetListener() {
            @Override
            public <T extends ResultVo> void onSuccess(T vo) {
                LoginVo loginVo = (LoginVo) vo;
                ToastUtil.getInstance().showToast(DeviceConfig.context.getString(R.string.login_successful));
                // Remembers whatever the view's username and password fields hold; the params map
                // is not read here.
                SystemEnv.rememberUserNameAndPassword(iLoginView.getLoginuserName(), iLoginView.getLoginPwd());
                SpUtil.getInstance(loginActivity).setValue("token", loginVo.data.get(0).token);
                SpUtil.getInstance(loginActivity).setValue("code", loginVo.data.get(0).code);
                SpUtil.getInstance(loginActivity).setValue("chkPasswd", loginVo.data.get(0).chkPasswd);
                PushAgent mPushAgent = PushAgent.getInstance(loginActivity.getApplicationContext());
                mPushAgent.setAlias(loginVo.data.get(0).memberId, "leimingtechb2b2c");
                SpUtil.getInstance(loginActivity).setValue("cartcount",loginVo.data.get(0).cartCount);
                iLoginView.transUI();

            }

            @Override
            public void onFaile() {
                //登录失败
                iLoginView.hideLoading();
            }

            @Override
            public void onRequestFinish() {
                //登录请求结束
                iLoginView.hideLoading();
            }
        });


    }

}
