/*
 * Runs the login screen. The form login goes through LoginPresenter, which calls back into the
 * ILoginView methods here for the field values, the loading state and the final transUI. The three
 * social buttons start an OAuth check through UMShareAPI; its success callback fetches the
 * platform profile, which is mapped into a parameter map for LoginPresenter.thirdLogin.
 * onActivityResult hands every activity result to UMShareAPI as well. transUI and the chat login
 * success both finish with RESULT_OK and a "success" extra of true.
 */
package com.lanroro.map;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.presenter.LoginPresenter;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.view.ILoginView;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.wechat_login)
    TextView wechatLogin;
    @BindView(R.id.qq_login)
    TextView qqLogin;
    @BindView(R.id.weibo_login)
    TextView weiboLogin;
    @BindView(R.id.etxt_username)
    EditText etxtUsername;
    @BindView(R.id.etxt_pwd)
    EditText etxtPwd;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.txt_regist)
    TextView txtRegist;
    @BindView(R.id.txt_re_pwd)
    TextView txtRePwd;
    NetworkService service;

    private UMShareAPI mShareAPI = null;
    /**
     * Built with this activity as its ILoginView, so it can read the form and drive the loading
     * animation.
     */
    private LoginPresenter loginPresenter = new LoginPresenter(this);
    @Override
    public int getLayoutId() {
        return R.layout.login;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setVisibility(View.VISIBLE);
        titlebarTitle.setText(getString(R.string.login2));
        wechatLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        weiboLogin.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        txtRegist.setOnClickListener(this);
        txtRePwd.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        service = NetworkService.getInstance();
        // UMShareAPI is bound to this activity here; the social clicks and onActivityResult depend
        // on it being set first.
        mShareAPI = UMShareAPI.get(this);
    }


    @Override
    public void onClick(View v) {
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_login:
                // Passes both this view and the context; the presenter can read the name and
                // password through getLoginuserName and getLoginPwd.
                loginPresenter.login(this,mContext);
                break;
            case R.id.wechat_login:
                platform = SHARE_MEDIA.WEIXIN;
                // The outcome of the check arrives later, in umAuthListener.
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.qq_login:
                platform = SHARE_MEDIA.QQ;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.weibo_login:
                platform = SHARE_MEDIA.SINA;
                mShareAPI.doOauthVerify(this, platform, umAuthListener);
                break;
            case R.id.txt_regist:
                skipActivity(PhoneRegisterActivity.class);
                break;
            case R.id.txt_re_pwd:
                skipActivity(FindPwdActivity.class);
                break;
        }
    }

    /**
     * Handles the OAuth step. On success it starts the loading animation and asks for the user's
     * profile with umInfoListener; on error or cancel it only hides the animation and shows a
     * toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            showToast(mContext.getString(R.string.authorization_succeeded));
            startAnim();
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, umInfoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideAnim();
            showToast(mContext.getString(R.string.authorization_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideAnim();
            showToast(mContext.getString(R.string.authorization_canceled));
        }
    };

    private UMAuthListener umInfoListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The profile has arrived, so the animation started in umAuthListener.onComplete is
            // stopped before the server login begins.
            hideAnim();
            LogUtil.e("user info:" + data.toString());

            Map<String, String> params = new HashMap<>();
            // platform.name() is the enum constant's name, so QQ and WEIXIN are matched by name,
            // and SINA, like any other platform, falls to the last branch.
            if ("QQ".equals(platform.name())) {
                params.put("openId", data.get("openid"));
                params.put("userName", data.get("screen_name"));
                params.put("avatar", data.get("profile_image_url"));
                params.put("type", "qq");
                // QQ's gender text is compared to the localized R.string.man, giving "1" on a
                // match and "0" otherwise, including when gender is missing.
                if (mContext.getString(R.string.man).equals(data.get("gender")))
                    params.put("sex", "1");
                else
                    params.put("sex", "0");
            } else if ("WEIXIN".equals(platform.name())) {
                params.put("openId", data.get("openid"));
                params.put("userName", data.get("screen_name"));
                params.put("avatar", data.get("profile_image_url"));
                params.put("type", "weixin");
                // The gender value is passed through unchanged.
                params.put("sex", data.get("gender"));
            } else {
                params.put("openId", data.get("openid"));
                params.put("userName", data.get("screen_name"));
                params.put("avatar", data.get("profile_image_url"));
                params.put("type", "sina");
                // This branch reads the "sex" key, not "gender", and sends it as is.
                params.put("sex", data.get("sex"));
            }
            loginPresenter.thirdLogin(params,LoginActivity.this);
        }
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hideAnim();
            showToast(mContext.getString(R.string.failed_to_get_user_information));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hideAnim();
            showToast(mContext.getString(R.string.cancels_the_acquisition_of_user_information));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets UMShareAPI complete an authorization that returns through this
        // activity's result.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs into the chat server with userName as the account. On success it loads all groups and
     * conversations, sets the nickname to userName and finishes with RESULT_OK and success true;
     * on error it only shows a toast.
     */
    private void loginToHuanXin(final String userName) {
        // 调用sdk登陆方法登陆聊天服务器
        EMClient.getInstance().login(userName, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
                // 登陆成功
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMClient.getInstance().updateCurrentUserNick(userName);
                Intent intent = new Intent();
                intent.putExtra("success", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                showToast(mContext.getString(R.string.login_failed));
            }
        });
    }

    @Override
    public void showLoading() {
        startAnim();
    }

    @Override
    public void hideLoading() {
        hideAnim();
    }

    @Override
    public void transUI() {
        Intent intent = new Intent();
        intent.putExtra("success", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public String getLoginuserName() {
        return getStringByUI(etxtUsername);
    }

    @Override
    public String getLoginPwd() {
        return getStringByUI(etxtPwd);
    }
}
