/*
 * Payment entry activity whose whole behavior is inherited from BaseWXPayEntryActivity.
 */
package com.selravio.eayao.wxapi;

import com.galbeto.pay.weixinpay.activity.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
