/*
 * Callback set through which biz classes report the outcome of an asynchronous request.
 */
package com.lanroro.map.biz;

import com.lanroro.map.entity.ResultVo;

public interface OnNetListener {
    <T extends ResultVo> void onSuccess(T t);

    void onFaile();

    //请求结束（不论成功与否）
    void onRequestFinish();
}
