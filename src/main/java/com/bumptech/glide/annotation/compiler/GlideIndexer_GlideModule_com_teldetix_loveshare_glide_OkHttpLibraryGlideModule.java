/*
 * Lists one module class name in an index annotation that Glide's annotation processing reads to
 * find the app's Glide modules.
 */
package com.bumptech.glide.annotation.compiler;

@Index(
    modules = {
        "com.teldetix.loveshare.glide.OkHttpLibraryGlideModule"
    }
)
public class GlideIndexer_GlideModule_com_teldetix_loveshare_glide_OkHttpLibraryGlideModule {
}
