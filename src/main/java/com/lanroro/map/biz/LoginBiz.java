/*
 * Performs the two login requests through the shared NetworkService API, enqueuing each Retrofit
 * call and turning its reply into OnNetListener callbacks. A reply first triggers onRequestFinish,
 * then onSuccess when result is 1, or a toast otherwise. A transport failure gives onFaile. Both
 * methods handle replies the same way and differ only in the API call they build.
 */
package com.lanroro.map.biz;

import com.lanroro.map.entity.LoginVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ToastUtil;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginBiz implements ILoginBiz {
    @Override
    public void login(String phone, String password, final OnNetListener onNetListener) {
        Call<LoginVo> call = NetworkService.getInstance().getAPI().login(phone, password);
        call.enqueue(new Callback<LoginVo>() {
            @Override
            public void onResponse(Call<LoginVo> call, Response<LoginVo> response) {
                // Called before the body is inspected, so loading also ends for empty and rejected
                // replies.
                onNetListener.onRequestFinish();
                LoginVo vo = response.body();
                // Retrofit gives a null body when the HTTP status is not successful, so this toast
                // also covers server errors.
                if (vo == null) {
                    ToastUtil.getInstance().showToast("请求失败");
                } else {
                    // Only result 1 counts as success; any other value toasts the server's own
                    // message.
                    if (vo.result == 1) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(vo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginVo> call, Throwable t) {
                // Only onFaile fires on this path; onRequestFinish is not called, so a caller that
                // stops loading in onRequestFinish must also stop it in onFaile.
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void thirdLogin(Map<String, String> map, final OnNetListener onNetListener) {
        Call<LoginVo> call = NetworkService.getInstance().getAPI().thirdLogin(map);
        call.enqueue(new Callback<LoginVo>() {
            @Override
            public void onResponse(Call<LoginVo> call, Response<LoginVo> response) {
                onNetListener.onRequestFinish();
                LoginVo vo = response.body();
                if (vo == null) {
                    ToastUtil.getInstance().showToast("请求失败");
                } else {
                    if (vo.result == 1) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(vo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginVo> call, Throwable t) {
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }
}
