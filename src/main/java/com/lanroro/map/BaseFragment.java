/*
 * Base for fragments, mirroring BaseActivity. onCreateView inflates getLayoutId, or an empty
 * FrameLayout for 0, binds the ButterKnife fields against that view, and calls initViewsAndEvents
 * before returning it. onDestroyView dismisses the loading dialog and unbinds, so bound fields are
 * null between one view's destruction and the next onCreateView. The loading dialog is built by
 * BaseActivity.createLoadingDialog on the host activity. Fragments are not registered with
 * AppManager.
 */
package com.lanroro.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.utils.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有 Fragment 的基类：加载布局、绑定控件，并提供加载框、提示、跳转等常用方法
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; isLogin reads storage through it, so isLogin needs the fragment attached.
     */
    protected Context mContext;
    protected Activity activity;
    private Unbinder unbinder;
    private Dialog loadingDialog;

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件和事件（布局加载、控件绑定之后调用）
     */
    public abstract void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 0: the page has no layout of its own, it stays empty
        View view = getLayoutId() != 0 ? inflater.inflate(getLayoutId(), container, false) : new FrameLayout(inflater.getContext());
        // Binds against the new view, since getView() stays null until onCreateView returns.
        unbinder = ButterKnife.bind(this, view);
        initViewsAndEvents(view, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        hideAnim();
        // Dropped so that a later view builds a fresh dialog on whatever host it then has.
        loadingDialog = null;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * 显示加载框（重复调用只显示一个）
     */
    public void startAnim() {
        Activity host = getActivity();
        // getActivity() is null while detached, so the call is ignored then, as it is for a
        // closing host.
        if (host == null || host.isFinishing() || host.isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = BaseActivity.createLoadingDialog(host);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载框
     */
    public void hideAnim() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.getInstance().showToast(msg);
    }

    public void skipActivity(Class<?> clazz) {
        skipActivity(clazz, null);
    }

    public void skipActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 用 Fragment 自己的 startActivityForResult，结果回到本 Fragment 的 onActivityResult
     */
    public void skipActForResult(Class<?> clazz, int requestCode) {
        skipActForResult(clazz, null, requestCode);
    }

    public void skipActForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 取控件上的文字（去掉首尾空格）
     */
    public String getStringByUI(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * 值为空时返回默认值
     */
    public String getUnNullString(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    /**
     * 是否已登录（本地保存了 token）
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SpUtil.getInstance(mContext).getStringValue("token"));
    }
}
