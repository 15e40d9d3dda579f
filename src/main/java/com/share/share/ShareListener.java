/*
 * Receives the result of a share, whether it succeeds or fails.
 */
package com.share.share;

/**
 * 分享成功或失败后都会回调onResult()方法
 */
public interface ShareListener {
    void onResult(boolean bSuccess, String result, Throwable error);
}
