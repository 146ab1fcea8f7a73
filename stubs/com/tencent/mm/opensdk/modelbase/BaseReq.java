// Stand-in for the WeChat OpenSDK (sign-in and billing): a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
