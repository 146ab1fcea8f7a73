/*
 * Shared WeChat app ID and payment merchant number constants.
 */
package com.teldetix.social;

public final class SocialConstants {

    // 微信应用ID
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    // 支付商家号
    public static final String MCH_ID = "YOUR_MCH_ID";
}
