/*
 * Stand-in for Alipay's PayTask (a billing service): logs the order it is given and answers
 * unpaid (6001) unless a test's own call of setPays(true) says the player pays (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

    private static volatile boolean pays;

    public PayTask(Activity activity) {
    }

    /** A test's own call: whether the player pays from now on. */
    public static void setPays(boolean pays) {
        PayTask.pays = pays;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        Log.i("PayTask", "pay " + orderInfo);
        return pays ? "resultStatus={9000};result={" + orderInfo + "};memo={}"
                : "resultStatus={6001};result={};memo={cancelled}";
    }
}
