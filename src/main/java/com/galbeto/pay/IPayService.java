package com.galbeto.pay;

import android.content.Context;

import java.util.Map;

/**
 * 进行支付的接口文件
 */
public interface IPayService {

    /**
     * 进行初始化
     */
    void init(Context context, Object... extras);

    /**
     * 检测某个渠道是否支持
     */
    boolean checkSupport(Context context);

    /**
     * 进行支付
     */
    void pay(Context context, Map<String, Object> paramMap, IPayResultHandler payHandler);

    /**
     * 获取支持的所有支付渠道，以及当前手机上是否支持
     */
    void getPayChannels(Context context, IPayChannelHandler payChannelHandler);
}
