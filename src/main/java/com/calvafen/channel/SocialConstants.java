package com.calvafen.channel;

/**
 * Social Channel 常量
 */

public class SocialConstants {
    //Google 渠道
    public static final String TERMINUS_MOBILE_SOCIAL_CHANNEL_GOOGLE = "google";
}
