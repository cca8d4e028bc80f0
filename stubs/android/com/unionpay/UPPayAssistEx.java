// Stand-in for the UnionPay payment assistant (com.unionpay): billing stand-in that answers unpaid.
// There is no UnionPay payment app or plugin on this machine: startPay starts no payment, delivers
// no result to the activity, and answers PLUGIN_NOT_FOUND.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    private UPPayAssistEx() {
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
