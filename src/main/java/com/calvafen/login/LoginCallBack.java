/*
 * Receives a login's JSON result string or its error message.
 */
package com.calvafen.login;

public interface LoginCallBack {
    //登录成功
    void onLoginSuccess(String result);
    //登录失败
    void onLoginError(String errorMessage);
}
