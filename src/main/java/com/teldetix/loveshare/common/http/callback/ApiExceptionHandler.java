/*
 * Turns a request failure into a BaseMsg carrying status -1 and a user-facing Chinese message. The
 * message is chosen by the exception type and, for HTTP errors, by the status code. getErrMsg
 * creates the message object and delegates to updateMsg, and every branch writes through the
 * private four-argument overload.
 */
package com.teldetix.loveshare.common.http.callback;

import android.support.annotation.NonNull;

import com.google.gson.JsonSyntaxException;
import com.teldetix.loveshare.common.eventbusmsg.BaseMsg;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.xutils.ex.HttpException;

@Deprecated
public class ApiExceptionHandler {
    /**
     * clazz needs an accessible no-argument constructor. If creation fails, the stack trace is
     * printed and null is returned. If updateMsg fails instead, the already created, unchanged
     * message is returned.
     */
    public static BaseMsg getErrMsg(final Throwable ex, Class<? extends BaseMsg> clazz) {
        BaseMsg msg = null;
        try {
            msg = clazz.newInstance();
            updateMsg(msg, ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static void updateMsg(@NonNull BaseMsg msg, @NonNull Throwable ex) {
        if (ex instanceof SocketTimeoutException) {
            updateMsg(msg, -1, false, "服务器连接超时");
        } else if (ex instanceof HttpException) {
            HttpException httpEx = (HttpException) ex;
            int code = httpEx.getCode();
            // Codes 400 to 405 and 500 to 504 get fixed texts; for example, a 404 sets status -1
            // and the invalid-address text. Any other code falls to the default and uses the
            // exception's own message.
            switch (code) {
                case 400:
                    updateMsg(msg, -1, false, "参数有误");
                    break;
                case 401:
                    updateMsg(msg, -1, false, "未授权访问");
                    break;
                case 403:
                    updateMsg(msg, -1, false, "禁止访问");
                    break;
                case 404:
                    updateMsg(msg, -1, false, "资源访问地址无效");
                    break;
                case 405:
                    updateMsg(msg, -1, false, "请求方式无效");
                    break;
                case 500:
                    updateMsg(msg, -1, false, "APP操作异常，请重启APP");
                    break;
                case 501:
                    updateMsg(msg, -1, false, "该功能暂不支持");
                    break;
                case 502:
                    updateMsg(msg, -1, false, "服务器网关响应无效");
                    break;
                case 503:
                    updateMsg(msg, -1, false, "服务器暂时无法提供服务");
                    break;
                case 504:
                    updateMsg(msg, -1, false, "服务器网关响应超时");
                    break;
                default:
                    updateMsg(msg, -1, false, httpEx.getMessage());
                    break;
            }
        } else if (ex instanceof JsonSyntaxException) {
            updateMsg(msg, -1, false, "通信数据格式异常");
        } else if (ex instanceof UnknownHostException) {
            updateMsg(msg, -1, false, "服务器域名解析有误");
        } else {
            // Any other Throwable keeps its message after the unknown-exception prefix, so a null
            // message shows as the text null.
            updateMsg(msg, -1, false, "未知异常：" + ex.getMessage());
        }
    }

    private static void updateMsg(@NonNull BaseMsg msg, int code, boolean isSuccess, String desc) {
        msg.status = code;
        msg.msg = desc;
    }
}
