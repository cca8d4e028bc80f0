/*
 * Starts a UnionPay SDK payment for transaction number tn, always in mode "00".
 */
package com.lanroro.map.payment;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

public class UnionPayUtils {

    public static final String mMode = "00";

    public static void requestUnionPay(Activity activity, String tn) {
        UPPayAssistEx.startPay(activity, null, null, tn, mMode);
    }
}
