// Stand-in for UMeng's SHARE_MEDIA: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, ALIPAY, SINA, FACEBOOK, TWITTER, GOOGLEPLUS;

    /**
     * The constant of that name, null for any other.
     */
    public static SHARE_MEDIA convertToEmun(String name) {
        for (SHARE_MEDIA media : values()) {
            if (media.name().equals(name)) {
                return media;
            }
        }
        return null;
    }
}
