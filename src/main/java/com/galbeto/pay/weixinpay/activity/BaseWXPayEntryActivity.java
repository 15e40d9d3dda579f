/*
 * Receives WeChat's answer to a payment and reports it to the WechatIPay singleton, then closes
 * without showing anything. The WeChat API is built with WechatIPay.wechatAppId, so that id must
 * be set before this activity starts.
 */
package com.galbeto.pay.weixinpay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galbeto.pay.weixinpay.WechatIPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat opens this with its answer to a payment; the answer goes to WechatIPay, then it closes.
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent hands the intent to onReq or onResp on this object; finish then closes the
        // activity.
        WXAPIFactory.createWXAPI(this, WechatIPay.wechatAppId, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than a pay result are ignored.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // Only ERR_OK counts as paid; a cancel and every other error report the same pay.error
        // failure.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WechatIPay.getSingleInstance().payResultCallBack(true, null, null);
        } else {
            WechatIPay.getSingleInstance().payResultCallBack(false, "pay.error", "支付失败");
        }
    }
}
