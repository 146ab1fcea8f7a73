// Stand-in for the WeChat OpenSDK (sign-in and billing), with no WeChat app behind it. It says
// WeChat is installed. A sign-in request is granted at once: <package>.wxapi.WXEntryActivity is
// started with the code in the System property wechat.auth.code (default "wx-code-" + the
// request's state). A payment request comes back unpaid (user cancelled) through
// <package>.wxapi.WXPayEntryActivity. Those activities hand the intent to handleIntent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_AUTH_CODE = "wxapi_auth_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (req instanceof SendAuth.Req) {
                    String code = System.getProperty("wechat.auth.code", "wx-code-" + ((SendAuth.Req) req).state);
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                            .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK)
                            .putExtra(EXTRA_AUTH_CODE, code);
                } else if (req instanceof PayReq) {
                    intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                            .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                } else {
                    return false;
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (!intent.hasExtra(EXTRA_ERR_CODE)) return false;
                BaseResp resp;
                if (intent.hasExtra(EXTRA_AUTH_CODE)) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                    resp = auth;
                } else {
                    resp = new PayResp();
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
