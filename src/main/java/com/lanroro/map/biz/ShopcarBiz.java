/*
 * Sends shopping-cart requests through the shared NetworkService API and routes each reply to the
 * caller's OnNetListener. Every method builds a Retrofit call and enqueues it. In onResponse it
 * drops the reply if the fragment has no view, then calls onRequestFinish, then either calls
 * onSuccess for result 1 or shows a toast for a null body or a server error. Fixed toast texts are
 * loaded through the fragment. Failure handling differs: only getCarData's onFailure checks the
 * view and also calls onRequestFinish.
 */
package com.lanroro.map.biz;

import android.support.v4.app.Fragment;

import com.lanroro.map.entity.CartListVo;
import com.lanroro.map.entity.CollectVo;
import com.lanroro.map.entity.CouponVo;
import com.lanroro.map.entity.RecommendForYouVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShopcarBiz implements IShopcarBiz {

    /**
     * Read inside every callback, both to check for a view and to load fixed toast strings.
     */
    private Fragment fragment;

    /**
     * The fragment resolves toast strings and owns the views the listeners update. A reply that
     * lands after its view is gone (the user has left the cart) is dropped.
     */
    public ShopcarBiz(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Instance-level request parameters, sent only by getCarData. The recommendation methods
     * declare local maps of the same name that shadow this field. Nothing in this class puts
     * entries into it.
     */
    HashMap<String, String> map = new HashMap<>();

    @Override
    public void getCarData(final OnNetListener onNetListener) {
        Call<CartListVo> call = NetworkService.getInstance().getAPI().cartList(map);
        call.enqueue(new Callback<CartListVo>() {
            @Override
            public void onResponse(Call<CartListVo> call, Response<CartListVo> response) {
                // When the view is gone the method returns before onRequestFinish, so the listener
                // gets no callback at all for this reply.
                if (fragment.getView() == null) {
                    return;
                }
                // Runs before the body check so loading ends even for empty or rejected responses;
                // onFailure reports onFaile and then ends the request too.
                onNetListener.onRequestFinish();
                CartListVo vo = response.body();
                // Retrofit gives a null body for a non-successful HTTP status, so this toast also
                // covers server errors such as a 500.
                if (vo == null) {
                    ToastUtil.getInstance().showToast(fragment.getString(R.string.request_was_aborted));
                } else {
                    // Only result 1 is success; any other value shows the server's own message
                    // from getMsg.
                    if (vo.result == 1) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(vo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<CartListVo> call, Throwable t) {
                // Failures get the same view guard here. Then onFaile runs before onRequestFinish,
                // so a listener sees the error before loading ends.
                if (fragment.getView() == null) {
                    return;
                }
                onNetListener.onFaile();
                onNetListener.onRequestFinish();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void getRecommendList(final OnNetListener onNetListener) {
        // This local map shadows the field and stays empty, so this request carries no extra
        // parameters.
        HashMap<String, String> map = new HashMap<>();
        Call<RecommendForYouVo> call = NetworkService.getInstance().getAPI().centRecommendList(map);
        call.enqueue(new Callback<RecommendForYouVo>() {
            @Override
            public void onResponse(Call<RecommendForYouVo> call, Response<RecommendForYouVo> response) {
                if (fragment.getView() == null) {
                    return;
                }
                // Reply handling matches getCarData: view guard, finish, then the null check and
                // the result test.
                onNetListener.onRequestFinish();
                RecommendForYouVo vo = response.body();
                if (vo == null) {
                    ToastUtil.getInstance().showToast(fragment.getString(R.string.request_was_aborted));
                } else {
                    if (vo.result == 1) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(vo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendForYouVo> call, Throwable t) {
                // This failure path has no view guard and calls only onFaile, not onRequestFinish.
                // A caller that stops loading in onRequestFinish must also stop it in onFaile here
                // and in the failure paths below.
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void getNoLoginReList(final OnNetListener onNetListener) {
        Map<String, String> map = new HashMap<>();
        // Same empty-map request as getRecommendList, but sent to a different endpoint.
        Call<RecommendForYouVo> call = NetworkService.getInstance().getAPI().relGoodsRecommedlist(map);
        call.enqueue(new Callback<RecommendForYouVo>() {
            @Override
            public void onResponse(Call<RecommendForYouVo> call, Response<RecommendForYouVo> response) {
                if (fragment.getView() == null) {
                    return;
                }
                onNetListener.onRequestFinish();
                RecommendForYouVo vo = response.body();
                if (vo == null) {
                    ToastUtil.getInstance().showToast(fragment.getString(R.string.request_was_aborted));
                } else {
                    // Success also needs a non-empty list. Result 1 with data that
                    // ListUtils.isEmpty reports as empty, e.g. zero recommendations, falls to the
                    // else and toasts getMsg, so onSuccess never receives an empty list.
                    if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(vo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendForYouVo> call, Throwable t) {
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void deleteCart(String cartids, final OnNetListener onNetListener) {
        // cartids reaches the API as one string; this class does not split or join ids.
        Call<ResultVo> call = NetworkService.getInstance().getAPI().deleteCart(cartids);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                if (fragment.getView() == null) {
                    return;
                }
                onNetListener.onRequestFinish();
                ResultVo vo = response.body();
                if (vo == null) {
                    ToastUtil.getInstance().showToast(fragment.getString(R.string.request_was_aborted));
                } else {
                    if (vo.result == 1) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(vo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void updataCartCount(String numbers, String cartIds, final OnNetListener onNetListener) {
        // Both strings pass through unchanged; this class does not check that numbers and cartIds
        // match in count or order.
        Call<ResultVo> call = NetworkService.getInstance().getAPI().updateCartCount(numbers, cartIds);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                if (fragment.getView() == null) {
                    return;
                }
                onNetListener.onRequestFinish();
                ResultVo vo = response.body();
                if (vo == null) {
                    ToastUtil.getInstance().showToast(fragment.getString(R.string.request_was_aborted));
                } else {
                    if (vo.result == 1) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(vo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void receiveCoupon(String cartIds, String couponId, final OnNetListener onNetListener) {
        // The first argument is named cartId in the interface; it is forwarded unchanged together
        // with the coupon id.
        Call<ResultVo> call = NetworkService.getInstance().getAPI().receiveCoupon(cartIds, couponId);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                if (fragment.getView() == null) {
                    return;
                }
                onNetListener.onRequestFinish();
                ResultVo vo = response.body();
                if (vo == null) {
                    ToastUtil.getInstance().showToast(fragment.getString(R.string.request_was_aborted));
                } else {
                    if (vo.result == 1) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(vo.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void couponlist(String shopId, final OnNetListener onNetListener) {
        Call<CouponVo> call = NetworkService.getInstance().getAPI().couponlist(shopId);
        call.enqueue(new Callback<CouponVo>() {
            @Override
            public void onResponse(Call<CouponVo> call, Response<CouponVo> response) {
                if (fragment.getView() == null) {
                    return;
                }
                onNetListener.onRequestFinish();
                CouponVo vo = response.body();
                if (vo == null) {
                    ToastUtil.getInstance().showToast(fragment.getString(R.string.request_was_aborted));
                } else {
                    // A non-1 result and an empty coupon list both show the fixed no-coupons
                    // string instead of the server message. For example, result 1 with zero
                    // coupons toasts no_coupons_are_available.
                    if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                        onNetListener.onSuccess(vo);
                    } else {
                        ToastUtil.getInstance().showToast(fragment.getString(R.string.no_coupons_are_available));
                    }
                }
            }

            @Override
            public void onFailure(Call<CouponVo> call, Throwable t) {
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void storecollection(String goodsId, final OnNetListener onNetListener) {
        // Every call sends the goods id with the same fixed extra arguments, "1" and an empty
        // string.
        Call<CollectVo> call = NetworkService.getInstance().getAPI().storecollection(goodsId, "1", "");
        call.enqueue(new Callback<CollectVo>() {
            @Override
            public void onResponse(Call<CollectVo> call, Response<CollectVo> response) {
                if (fragment.getView() == null) {
                    return;
                }
                onNetListener.onRequestFinish();
                CollectVo vo = response.body();
                if (vo == null) {
                    ToastUtil.getInstance().showToast(fragment.getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    onNetListener.onSuccess(vo);
                } else {
                    ToastUtil.getInstance().showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CollectVo> call, Throwable t) {
                onNetListener.onFaile();
                t.printStackTrace();
                call.cancel();
            }
        });
    }
}
