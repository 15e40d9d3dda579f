/*
 * Callback that receives the list of payment channels once they are gathered.
 */
package com.galbeto.pay;

import com.galbeto.pay.model.PayChannel;

import java.util.List;

/**
 * 获取支付渠道的回调
 */
public interface IPayChannelHandler {

    void onResult(List<PayChannel> payChannels);
}
