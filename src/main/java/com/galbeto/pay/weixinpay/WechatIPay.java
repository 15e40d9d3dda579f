/*
 * Wraps the WeChat open SDK as a lazily created singleton payment channel. init must run first
 * with the app id as its first option: it stores the id statically and creates and registers the
 * IWXAPI that checkSupport and pay depend on. pay sends a PayReq built from the caller's map and
 * keeps the handler, which payResultCallBack later fires once and clears, so the outcome arrives
 * asynchronously. getPayChannels reports one channel whose install and available flags both come
 * from checkSupport.
 */
package com.galbeto.pay.weixinpay;

import android.content.Context;

import com.galbeto.pay.BaseApplication;
import com.galbeto.pay.Constants;
import com.galbeto.pay.IPayChannelHandler;
import com.galbeto.pay.IPayResultHandler;
import com.galbeto.pay.IPayService;
import com.galbeto.pay.model.PayChannel;
import com.galbeto.pay.model.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.Map;

public class WechatIPay implements IPayService {

    private  IWXAPI iwxapi;

    private  static  String wechatName = "com.tencent.mm";

    private  IPayResultHandler payHandler ;

    public static  String wechatAppId ;

    /**
     * The instance is created the first time getSingleInstance touches SingleHolder, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static  class  SingleHolder{
        private  static  final  WechatIPay instance = new WechatIPay();
    }

    private WechatIPay(){

    }

    public static  WechatIPay getSingleInstance() {
        return SingleHolder.instance;
    }


    public  void  init(Context context, Object...options){
        // With no options or a non-String first option nothing changes, so before a successful
        // init iwxapi stays null and checkSupport reports false.
        if(options.length <1) return;
        if(!(options[0] instanceof  String)) return;
        WechatIPay.wechatAppId = (String) options[0];
        iwxapi =  WXAPIFactory.createWXAPI(context, (String) options[0], false);
        iwxapi.registerApp((String) options[0]);
    }

    // 检查是否安装微信和支持支付API
    public boolean checkSupport(Context context) {
        // All three must hold: the package is installed, init has created iwxapi, and the
        // installed WeChat reports a supported API level at least this constant. The null check
        // comes before the call, so a missing init yields false instead of throwing.
        return   BaseApplication.isInstall(wechatName) && iwxapi != null && iwxapi.getWXAppSupportAPI() >= 0x22000001;
    }

    @Override
    public void pay(Context context,Map<String,Object> data,IPayResultHandler callback) {
        if(!checkSupport(context)){
            callback.onResult(new PayResult(false,"wechat.not.install","未安装微信客户端"));
            return;
        }
        if(iwxapi == null){
            callback.onResult(new PayResult(false,"wechat.init.error","微信支付初始化失败"));
            return;
        }
        // Stored before sending so payResultCallBack can reach it. A second pay before the first
        // result arrives replaces this handler, and the earlier one is never called.
        this.payHandler = callback;
        PayReq payReq = new PayReq();
        // A non-String value makes its cast throw, which is reported as a parameter parse failure;
        // a missing key just leaves that field null.
        try {
            payReq.appId = (String) data.get("appId");
            payReq.partnerId = (String) data.get("partnerId");
            payReq.prepayId = (String) data.get("prepayId");
            payReq.packageValue = (String) data.get("package");
            payReq.nonceStr = (String) data.get("nonceStr");
            payReq.timeStamp = (String) data.get("timeStamp");
            payReq.sign = (String) data.get("sign");
        }catch (Exception e){
            callback.onResult(new PayResult(false,"pay.error","参数解析失败"));
            return;
        }
        iwxapi.sendReq(payReq);
    }


    @Override
    public void getPayChannels(Context context, IPayChannelHandler iPayChannelHandler) {
        iPayChannelHandler.onResult(Arrays.asList(new PayChannel(Constants.CHANNEL_WECHAT_PAY,"Wechat pay",checkSupport(context),checkSupport(context))));
    }

    /**
     * Delivers the result to the pending handler and clears it, so repeated calls, or calls with
     * no payment pending, are ignored.
     */
    public void payResultCallBack(boolean success,String errorCode,String errorMessage) {
        if(payHandler == null) return;
        payHandler.onResult(new PayResult(success,errorCode,errorMessage));
        payHandler = null;
    }

}
