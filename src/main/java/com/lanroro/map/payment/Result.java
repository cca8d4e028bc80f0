/*
 * Splits a raw payment result string of the form key={value};... into resultStatus, result and
 * memo. getValue finds each field on its own, so a missing key leaves only that field null.
 */
package com.lanroro.map.payment;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 PayTask.pay 返回的 "resultStatus={9000};memo={...};result={...}"
 */
public class Result {

    public String resultStatus;
    public String result;
    public String memo;

    public Result(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
        memo = getValue(rawResult, "memo");
    }

    /**
     * 取 key={value} 中的 value（value 到 "};" 或最后一个 "}" 为止）
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        // Ends at the first "};" after the value. The last field has no trailing ";", so it falls
        // back to the final "}". For example, in resultStatus={9000};memo={ok}, resultStatus gives
        // "9000" and memo gives "ok".
        int end = content.indexOf("};", start);
        if (end < 0) {
            end = content.lastIndexOf("}");
        }
        // When no closing brace follows the key, end is before start, and this returns null
        // instead of letting substring throw.
        if (end < start) {
            return null;
        }
        return content.substring(start, end);
    }
}
