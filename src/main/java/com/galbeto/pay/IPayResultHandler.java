package com.galbeto.pay;

import com.galbeto.pay.model.PayResult;

/**
 * 支付结果回调
 */
public interface IPayResultHandler {

    /**
     * 支付结果的回调
     */
    void onResult(PayResult payResult);
}
