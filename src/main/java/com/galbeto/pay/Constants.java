/*
 * Payment channel codes, and a lookup that turns a device-wallet code into a PayChannel with both
 * boolean flags set to true.
 */
package com.galbeto.pay;

import com.galbeto.pay.model.PayChannel;

public class Constants {

    /**
     * The first three codes are single digits, while the device-wallet codes below are zero-padded
     * or two-digit strings; codes are matched as exact strings, never as numbers.
     */
    public final static String CHANNEL_ALIPAY = "1"; // 阿里直接
    public final static String CHANNEL_WECHAT_PAY = "2"; // 微信
    public final static String CHANNEL_UNION_pay = "3"; // 银联

    public final static String CHANNEL_HUAWEI_PAY = "04"; // 华为pay
    public final static String CHANNEL_XIAOMI_PAY = "25"; // 小米pay
    public final static String CHANNEL_SAMSUNG_PAY = "02"; // 三星pay
    public final static String CHANNEL_MEIZU_PAY = "27"; // 魅族 pay
    public final static String CHANNEL_LEPAY = "30"; // 乐 pay
    public final static String CHANNEL_OPPO_PAY = "29"; // oppo pay
    public final static String CHANNEL_VIVO_PAY = "33"; // vivo pay
    public final static String CHANNEL_SMARTISAN_PAY = "32"; // 锤子pay
    public final static String CHANNEL_TL_PAY = "40"; // 通联pay

    /**
     * Builds a new PayChannel with its display name on each call, but only for the nine wallet
     * codes; the Alipay, WeChat and UnionPay codes, unknown codes and null all reach the final
     * null. For example "04" gives Huawei pay, but "4" matches nothing and returns null.
     */
    public static PayChannel getChannelByCode(String code){
        if(CHANNEL_HUAWEI_PAY.equals(code)){
            return new PayChannel(CHANNEL_HUAWEI_PAY, "Huawei pay", true, true);
        }else if(CHANNEL_XIAOMI_PAY.equals(code)){
            return new PayChannel(CHANNEL_XIAOMI_PAY, "Mi pay", true, true);
        }else if(CHANNEL_SAMSUNG_PAY.equals(code)){
            return new PayChannel(CHANNEL_SAMSUNG_PAY, "Samsung pay", true, true);
        }else if(CHANNEL_MEIZU_PAY.equals(code)){
            return new PayChannel(CHANNEL_MEIZU_PAY, "Meizu pay", true, true);
        }else if(CHANNEL_LEPAY.equals(code)){
            return new PayChannel(CHANNEL_LEPAY, "Le pay", true, true);
        }else if(CHANNEL_OPPO_PAY.equals(code)){
            return new PayChannel(CHANNEL_OPPO_PAY, "Oppo pay", true, true);
        }else if(CHANNEL_VIVO_PAY.equals(code)){
            return new PayChannel(CHANNEL_VIVO_PAY, "Vivo pay", true, true);
        }else if(CHANNEL_SMARTISAN_PAY.equals(code)){
            return new PayChannel(CHANNEL_SMARTISAN_PAY, "Smartisan pay", true, true);
        }else if(CHANNEL_TL_PAY.equals(code)){
            return new PayChannel(CHANNEL_TL_PAY, "tl pay", true, true);
        }else{
            return null;
        }
    }
}
