/*
 * Supplies an app-level Glide module whose options hook leaves the builder untouched, so Glide's
 * defaults apply.
 */
package com.teldetix.loveshare.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 供 Glide 注解处理器生成 API 使用，
 * 在其他地方调用这个类没有意义。
 */
@Deprecated
public class HMMGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
