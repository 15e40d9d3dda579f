// Stand-in for WeChat OpenSDK's WXAPIFactory (WeChat's login, pay and share client; the WeChat app
// isn't here). WeChat is installed when the package manager has com.tencent.mm; its API level is
// that package's OPEN_SDK_VERSION meta-data. WeChat answers every order as unpaid (the user
// cancelled) through the app's .wxapi.WXPayEntryActivity; only a test's own call sets another answer.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String SDK_VERSION_META = "com.tencent.mm.BuildInfo.OPEN_SDK_VERSION";
    private static final String EXTRA_ERR_CODE = "wechat_pay_err_code";

    private static int sPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /**
     * For a test's own call only: how WeChat answers the next orders.
     */
    public static void setPayErrCode(int errCode) {
        sPayErrCode = errCode;
    }

    /**
     * The appId and checkSignature are ignored here, while the real factory uses them.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    private static class WXApi implements IWXAPI {

        private final Context mContext;

        WXApi(Context context) {
            mContext = context;
        }

        private ApplicationInfo wechat() {
            try {
                return mContext.getPackageManager().getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean registerApp(String appId) {
            return wechat() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            ApplicationInfo wechat = wechat();
            return wechat == null || wechat.metaData == null ? 0 : wechat.metaData.getInt(SDK_VERSION_META);
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (wechat() == null) {
                return false;
            }
            if (req instanceof PayReq) {
                mContext.startActivity(new Intent()
                        .setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(EXTRA_ERR_CODE, sPayErrCode));
            }
            // Other requests are reported as sent but go nowhere, while the real SDK hands them to
            // WeChat.
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            handler.onResp(resp);
            return true;
        }
    }
}
