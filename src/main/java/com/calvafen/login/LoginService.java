package com.calvafen.login;

import android.app.Activity;

import java.util.Map;

public interface LoginService {

    /**
     * The callback passed here receives the outcome through onLoginSuccess or onLoginError.
     */
    void Login(Map<String, Object> hashMap, LoginCallBack mCallBack);

    /**
     * 初始化
     */
    void init(Activity activity, String androidKey, Object... args);

    /**
     * 登录请求结果回调
     *
     * @param success 是否请求成功
     * @param result  返回数据
     * @param msg     错误信息（请求失败时）
     */
    void loginRequestCallBack(boolean success, Object result, String msg);
}
