/*
 * Starts an Alipay SDK payment off the calling thread and turns its result into an EventBus post.
 * pay runs PayTask on a new thread and passes the result string in a Message to mHandler. mHandler
 * reads resultStatus through Result and posts "9000", "6001" or "6002" unchanged, or "0" for any
 * other status, so subscribers must match on these strings.
 */
package com.lanroro.map.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.yataipay.R;

import org.greenrobot.eventbus.EventBus;

public class AlipayUtils {
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private Activity activity;

    public AlipayUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 请求支付宝付款
     */

    public void pay(final String payInfos) {
        // PayTask.pay blocks until the payment flow returns, so it runs on its own thread; each
        // call to pay starts a new thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfos, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built with no argument binds to the Looper of the thread that runs this
     * constructor, so handleMessage and the EventBus posts happen on that thread rather than on
     * the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;
                    // Example: status "6001" skips this branch and is posted as "6001"; a status
                    // such as "4000" matches none of the three and posts "0".
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post("9000");

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            EventBus.getDefault().post("6001");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            EventBus.getDefault().post("6002");
                        } else {
                            // 其他值就可以判断为支付失败
                            EventBus.getDefault().post("0");
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.getInstance().showToast(activity.getString(R.string.check_result_for) +msg.obj );
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

}
