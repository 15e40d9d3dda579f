package com.galbeto.pay.model;

/**
 * The outcome of one payment, as each pay channel reports it.
 */
public class PayResult {
    //是否支付成功
    private boolean success;
    //错误码
    private String error;
    //错误信息
    private String errorMessage;

    /**
     * A success carries a null error and message. A failure carries a code such as pay.error and a
     * message.
     */
    public PayResult(boolean success, String error, String errorMessage) {
        this.success = success;
        this.error = error;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
