/*
 * Alipay implementation of the payment interface, kept as one lazily created instance. init must
 * run with an Activity to build the SDK PayTask. pay then validates its input, runs the blocking
 * SDK call on a new thread and posts the raw result to a Handler, which maps the Alipay status to
 * a PayResult and calls the handler on the Handler's thread. getPayChannels reports one Alipay
 * channel whose flags show whether the Alipay app is installed.
 */
package com.galbeto.pay.alipay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.alipay.sdk.app.PayTask;
import com.galbeto.pay.Constants;
import com.galbeto.pay.IPayChannelHandler;
import com.galbeto.pay.IPayResultHandler;
import com.galbeto.pay.IPayService;
import com.galbeto.pay.model.PayChannel;
import com.galbeto.pay.model.PayResult;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 支付宝渠道的处理
 */
public class AliIPayChanel implements IPayService {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    /**
     * Message.what for a finished payment; any other message still calls the last stored handler,
     * with a failed result and empty strings.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private PayTask alipayTask;
    private IPayResultHandler payHandler;

    private AliIPayChanel(){}

    /**
     * Holder idiom: the instance is built when getSingleInstance first touches SingleHolder, and
     * class initialisation makes that happen once.
     */
    private static class SingleHolder{
        private final static AliIPayChanel instance = new AliIPayChanel();
    }

    public static AliIPayChanel getSingleInstance(){
        return SingleHolder.instance;
    }

    @Override
    public void init(Context context, Object... extras) {
        // A non-Activity context leaves alipayTask as it was, so without an earlier Activity init,
        // pay answers "pay.init.error".
        if(context instanceof Activity){
            //支付宝支付
            alipayTask = new PayTask((Activity)context);
        }
    }

    @Override
    public boolean checkSupport(Context context) {
        try {
            // The lookup throws NameNotFoundException when the Alipay package is absent, which
            // gives false.
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void pay(Context context, Map<String, Object> paramMap, IPayResultHandler payHandler) {
        if(alipayTask == null){
            payHandler.onResult(new PayResult(false, "pay.init.error", "支付初始化失败"));
            return;
        }
        if(!checkSupport(context)){
            payHandler.onResult(new PayResult(false, "alipay.not.install", "未安装支付宝客户端"));
            return;
        }
        // The "sign" entry must be a non-empty String; a missing or empty value gives "pay.error"
        // before any thread starts.
        if(!paramMap.containsKey("sign") || TextUtils.isEmpty((String)paramMap.get("sign"))){
            payHandler.onResult(new PayResult(false, "pay.error", "参数解析失败"));
            return;
        }
        final String sign = (String)paramMap.get("sign");
        // The result comes back later through mHandler, in a message that carries this call's own
        // handler, so a second pay before the first ends answers each caller once.
        this.payHandler = payHandler;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //在子线程中调用支付
                String result = alipayTask.pay(sign, true); // true表示进度提示

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = Pair.create(result, payHandler);
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void getPayChannels(Context context, IPayChannelHandler payChannelHandler) {
        // Both flags come from the installed check, so without the app the channel is ("1", "Ali
        // pay", false, false).
        List<PayChannel> channels = Arrays.asList(
                new PayChannel(Constants.CHANNEL_ALIPAY, "Ali pay", checkSupport(context), checkSupport(context))
        );
        payChannelHandler.onResult(channels);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this instance, and
     * results are delivered there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult(false, "", "");
            IPayResultHandler payHandler = AliIPayChanel.this.payHandler;
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    Pair<String, IPayResultHandler> answer = (Pair<String, IPayResultHandler>) msg.obj;
                    payHandler = answer.second;
                    AliPayResult aliPayResult = new AliPayResult(answer.first);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = aliPayResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        payResult = new PayResult(true, null, null);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            payResult = new PayResult(true, "", "");
                        }else{
                            payResult = new PayResult(false, "pay.error", "支付失败");
                        }
                    }
                    break;
                default:
                    break;
            }
            if(payHandler != null){
                payHandler.onResult(payResult);
            }
        }
    };
}
