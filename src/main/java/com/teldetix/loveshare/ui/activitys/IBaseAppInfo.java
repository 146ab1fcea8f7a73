/*
 * Declares the login, member and app configuration accessors that activities here call, such as
 * isLogin and getMemberInfo; both getters may return null.
 */
package com.teldetix.loveshare.ui.activitys;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.config.AppConfig;

@Deprecated
public interface IBaseAppInfo {

    /**
     * 判断当前用户是否已登录
     *
     * @return
     */
    boolean isLogin();


    /**
     * 获取会员信息
     *
     * @return
     */
    @Nullable
    MemberInfo getMemberInfo();

    /**
     * 设置会员信息
     *
     * @param memberInfo
     */
    void setMemberInfo(@NonNull String userId, MemberInfo memberInfo);


    /**
     * app配置信息
     *
     * @return
     */
    @Nullable
    AppConfig getAppConfig();

    /**
     * Setter paired with getAppConfig; unlike setMemberInfo it takes no user id.
     */
    void setAppConfig(AppConfig config);

}
