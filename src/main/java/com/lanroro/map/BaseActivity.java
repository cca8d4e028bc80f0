/*
 * Base for every screen. onCreate sets the layout from getLayoutId, binds the ButterKnife fields
 * and registers with AppManager, and only then calls initViewsAndEvents, so subclasses can use
 * bound views there. onDestroy undoes this: it dismisses the loading dialog, unbinds and
 * unregisters. Each activity builds one loading dialog lazily and reuses it through startAnim and
 * hideAnim. toastResult builds the shared Retrofit callback for replies that carry only a result
 * and a message. The remaining methods are shortcuts for toasts, starting activities with optional
 * extras, and reading view text.
 */
package com.lanroro.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.yataipay.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 所有界面的基类：加载布局、绑定控件、登记到 AppManager，并提供加载框、提示、跳转等常用方法
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    protected Activity activity;
    /**
     * This is set in onCreate and nulled after unbind, because a binding throws if it is unbound
     * twice.
     */
    private Unbinder unbinder;
    /**
     * Created on the first startAnim and dropped in onDestroy.
     */
    private Dialog loadingDialog;

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件和事件（布局加载、控件绑定之后调用）
     */
    public abstract void initViewsAndEvents();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activity = this;
        // 0: the screen has no layout of its own
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        // Runs after setContentView so the required view lookups can find the layout's views.
        unbinder = ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // Called last, so views are bound and the activity is registered by the time subclass
        // setup runs.
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached to a
        // destroyed activity.
        hideAnim();
        loadingDialog = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 显示加载框（重复调用只显示一个）
     */
    public void startAnim() {
        // A dialog cannot be shown on a finishing or destroyed activity, so such calls are
        // ignored.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(this);
        }
        // Two requests started back to back share one spinner, and the first hideAnim dismisses it
        // for both.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 加载框：透明背景上的一个转圈，点外面不消失（BaseFragment 也用它）
     */
    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are disabled, so the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 隐藏加载框
     */
    public void hideAnim() {
        // Does nothing when startAnim never ran or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.getInstance().showToast(msg);
    }

    /**
     * 只回结果消息（ResultVo）的请求：收起加载框，提示服务器消息，成功（result 为 1）后执行 onSuccess
     */
    public Callback<ResultVo> toastResult(final Runnable onSuccess) {
        return new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                ResultVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // The server message is shown for success and failure alike; onSuccess runs only
                // after it and only for result 1.
                showToast(vo.msg);
                if (vo.result == 1) {
                    onSuccess.run();
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        };
    }

    public void skipActivity(Class<?> clazz) {
        skipActivity(clazz, null);
    }

    public void skipActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void skipActForResult(Class<?> clazz, int requestCode) {
        skipActForResult(clazz, null, requestCode);
    }

    public void skipActForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 取控件上的文字（去掉首尾空格）
     */
    public String getStringByUI(TextView view) {
        // The view must be non-null; "  12 " comes back as "12".
        return view.getText().toString().trim();
    }

    /**
     * 值为空时返回默认值
     */
    public String getUnNullString(String value, String fallback) {
        // Both null and "" count as empty, but "  " does not and is returned as is.
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * 是否已登录（本地保存了 token）
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SpUtil.getInstance(this).getStringValue("token"));
    }
}
