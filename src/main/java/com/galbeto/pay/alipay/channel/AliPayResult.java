/*
 * Reads the resultStatus field out of Alipay's result text by taking what lies between
 * "resultStatus={" and the next closing brace. For example, "resultStatus={9000};memo={}" gives
 * "9000".
 */
package com.galbeto.pay.alipay.channel;

/**
 * Alipay's result string, resultStatus={…};memo={…};result={…}, read for its status.
 */
public class AliPayResult {

    private static final String RESULT_STATUS = "resultStatus={";

    private String resultStatus;

    public AliPayResult(String rawResult) {
        int start = rawResult == null ? -1 : rawResult.indexOf(RESULT_STATUS);
        // A null string, a missing marker or a missing closing brace all leave resultStatus null.
        if (start < 0) {
            return;
        }
        start += RESULT_STATUS.length();
        int end = rawResult.indexOf('}', start);
        if (end >= 0) {
            resultStatus = rawResult.substring(start, end);
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
