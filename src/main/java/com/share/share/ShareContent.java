package com.share.share;

/**
 * 分享内容实体类
 */
public class ShareContent {
    public String title = "";                 // 标题
    public String content = "";               // 内容
    public String image = "";                 // 图片
    public String url = "";                   // url
    public String channel = "";               // 发送的渠道

    /**
     * Only takes effect when the target platform is WEIXIN_CIRCLE; other platforms always use
     * title.
     */
    public boolean useContentTitle = false;   // 分享到朋友圈是否使用内容作为标题  true代表使用  false 代表不使用
}
