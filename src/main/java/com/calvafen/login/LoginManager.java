/*
 * Bridges two login paths to a single LoginCallBack held in a static field. Login stores the
 * callback, deletes any saved authorization for the platform and starts UMShareAPI OAuth, whose
 * results arrive in authListener. A SendAuth response instead comes in through the static
 * WXLoginCallBack. Both paths report success as a Gson JSON object with the keys code, openId and
 * accessToken, filling the keys their source provides and leaving the rest as empty strings.
 */
package com.calvafen.login;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginManager{
    private static LoginManager manager;
    /**
     * Static so the static WXLoginCallBack can reach it; only the latest pending login is held,
     * because each Login call overwrites it.
     */
    private static LoginCallBack mCallBack;

    private LoginManager(){

    }

    public static LoginManager getInstance(){
        if (manager==null){
            manager=new LoginManager();
        }
        return manager;
    }

    //微信登录回调
    public static void WXLoginCallBack(BaseResp resp){
        // Responses that arrive with no pending login, or after the callback was cleared, are
        // dropped.
        if(mCallBack==null){
            return;
        }
        // Only authorization responses are handled; other response types leave the pending
        // callback in place.
        if(resp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            String code = ((SendAuth.Resp) resp).code;
            String mResult = "";
            String mErrorMessage = "";
            // Every error code fails the login; the callback is cleared below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //用户拒绝授权
                    mErrorMessage = "\u5fae\u4fe1\u767b\u5f55\u88ab\u62d2\u7edd";
                    mCallBack.onLoginError(mErrorMessage);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    mErrorMessage = "\u5fae\u4fe1\u767b\u5f55\u53d6\u6d88";
                    mCallBack.onLoginError(mErrorMessage);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    Map map = new HashMap();
                    // The authorization code is the only value this path supplies; openId and
                    // accessToken stay empty strings so the JSON has the same keys as the
                    // authListener path.
                    map.put("code", code.isEmpty()?"":code);
                    map.put("openId", "");
                    map.put("accessToken", "");

                    Gson gson = new Gson();
                    mResult = gson.toJson(map);

                    mCallBack.onLoginSuccess(mResult);
                    break;
                default:
                    //发送失败等其他错误
                    mErrorMessage = "\u5fae\u4fe1\u767b\u5f55\u5931\u8d25";
                    mCallBack.onLoginError(mErrorMessage);
                    break;
            }
            // Clearing here makes a pending login answer at most once through this path.
            mCallBack = null;

        }

    }

    /**
     * 登录页面默认的回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (mCallBack == null){
                return;
            }
            // Builds the same three-key object as the SDK-response path, but code stays empty
            // while openId and accessToken come from the data map's openid and access_token
            // entries, each defaulting to an empty string when absent.
            Map<String,Object> mLoginInfo = new HashMap<>();
            String dataStr = "";
            if(data.containsKey("openid")){
                dataStr = data.get("openid");
            }
            mLoginInfo.put("openId", dataStr);
            mLoginInfo.put("code", "");

            dataStr = "";
            if(data.containsKey("access_token")){
                dataStr = data.get("access_token");
            }
            mLoginInfo.put("accessToken", dataStr);

            Gson gson = new Gson();
            String mResult = gson.toJson(mLoginInfo);

            mCallBack.onLoginSuccess(mResult);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (mCallBack == null){
                return;
            }
            // The throwable's message is passed on as it is and can be null.
            mCallBack.onLoginError(t.getMessage());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (mCallBack == null) {
                return;
            }
            mCallBack.onLoginError("\u53d6\u6d88\u767b\u5f55");
        }
    };


    //登录
    public void Login(ReactApplicationContext reactContext ,SHARE_MEDIA platform, HashMap<String, Object> hashMap, LoginCallBack mCallBack) {

        // Every UMShareAPI call uses the React context's current Activity.
        UMShareAPI mShareAPI = UMShareAPI.get(reactContext.getCurrentActivity());

        // Stored before OAuth starts so that the listener can find it when the result arrives.
        LoginManager.mCallBack = mCallBack;
        // Deletes any saved authorization for the platform before a new verification starts.
        mShareAPI.deleteOauth(reactContext.getCurrentActivity(),platform,null);
        mShareAPI.doOauthVerify(reactContext.getCurrentActivity(),platform, authListener);
    }
}
