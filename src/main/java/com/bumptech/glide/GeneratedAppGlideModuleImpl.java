/*
 * Forwards each of Glide's setup calls to one HMMGlideModule created with this instance. Options
 * and the manifest-parsing switch come from that module alone. Components come first from
 * OkHttpLibraryGlideModule and then from the app module. Requests are built by
 * GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.teldetix.loveshare.glide.HMMGlideModule;
import com.teldetix.loveshare.glide.OkHttpLibraryGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor writes for the app's AppGlideModule; Glide loads it by name
 * through reflection, which is why it lives in Glide's package.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final HMMGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new HMMGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    // The OkHttp URL loader is registered before the app module runs, so the app module's
    // registrations come after it.
    new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
