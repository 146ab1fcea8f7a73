/*
 * Keeps each user's AuthenticationInfo in a small in-memory LRU cache keyed by user id.
 * checkUserAuthentication decides from a member's flags and the cached audit status whether
 * AccountLogic.getAuthentication should be asked again. setUserAuthenticationInfo fills or clears
 * an entry.
 */
package com.teldetix.loveshare.common.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.config.AudioStatus;
import com.teldetix.loveshare.logic.AccountLogic;

/**
 * 认证信息缓存
 */
@Deprecated
public class AuthenticationInfoCache {

    /**
     * Holds at most 16 users; adding a 17th evicts the least recently used entry.
     */
    private static LruCache<String,AuthenticationInfo> userAuthenticationInfos = new LruCache<>(16);

    public static void loadAuthenticationInfo(@NonNull String userId) {
        AccountLogic.getAuthentication(userId);
    }

    public static void setUserAuthenticationInfo(@NonNull String userId, @Nullable AuthenticationInfo info) {
        // LruCache takes no null value: a null info leaves the user without an entry.
        if (info == null)
            userAuthenticationInfos.remove(userId);
        else
            userAuthenticationInfos.put(userId, info);
    }

    public static AuthenticationInfo getUserAuthenticationInfo(@NonNull String userId) {

        return userAuthenticationInfos.get(userId);
    }
    //未认证、无缓存或未通过审核时重新异步查询认证信息
    public static void checkUserAuthentication(@NonNull MemberInfo memberInfo) {
        if (memberInfo == null) return;

        String userId = memberInfo.Index;


        // An unauthenticated member triggers a load even when the id is empty, because the
        // emptiness check comes after this branch.
        if (!memberInfo.IsAuthenticated) {
            AuthenticationInfoCache.loadAuthenticationInfo(userId);
            return;
        }


        if (TextUtils.isEmpty(userId))
            return;

        AuthenticationInfo info = AuthenticationInfoCache.getUserAuthenticationInfo(userId);
        if (info == null) {
            AuthenticationInfoCache.loadAuthenticationInfo(userId);
        } else if (info.getAudioStatus() != AudioStatus.Pass) {
            AuthenticationInfoCache.loadAuthenticationInfo(userId);
        }


    }
}
