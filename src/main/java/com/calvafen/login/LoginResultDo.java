/*
 * Holds a login outcome and converts it into a React Native WritableMap for bridge callbacks.
 */
package com.calvafen.login;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class LoginResultDo {
    //是否登录成功
    private boolean success;
    //结果信息
    private String result;
    //错误信息
    private String errorMessage;

    public LoginResultDo(boolean isSuccess,String result,String errorMessage){
        this.success = isSuccess;
        this.result = result;
        this.errorMessage = errorMessage;
    }

    /**
     * Always emits the three keys success, result and errorMessage; the manager hands this map to
     * the Callback when a channel name is unknown.
     */
    public WritableMap toWritableMap() {
        WritableMap map = new WritableNativeMap();
        map.putBoolean("success",success);
        map.putString("result",result);
        map.putString("errorMessage",errorMessage);
        return map;
    }

}
