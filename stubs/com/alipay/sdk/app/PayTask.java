// Stand-in for Alipay's PayTask (billing): every order comes back unpaid, the user having left
// (status 6001), unless a test's own call set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String sResultStatus = "6001";

    /**
     * For a test's own call only: the status Alipay answers the next orders with.
     */
    public static void setResultStatus(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Ignores orderInfo; Alipay's pays that order.
     */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + sResultStatus + "};memo={};result={}";
    }
}
