/*
 * Makes every builder-returning call on Glide's request manager hand back the typed GlideRequest,
 * and keeps the stored default options as GlideOptions. The as method is the one place a
 * GlideRequest is built. The asBitmap, asGif, asDrawable, asFile, load and download methods run
 * the base RequestManager logic, which in Glide goes through as, and then cast the result.
 * setRequestOptions converts any plain RequestOptions on the way in, so later requests copy
 * GlideOptions defaults.
 */
package com.teldetix.loveshare.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * The main entry point for Glide integration library code. This class provides Generated API
 * access for users of the integration library. The methods in this class should be identical
 * to those in RequestManager except that they override all return type specific methods to
 * return Generated* versions of RequestBuilder.
 *
 * @see com.bumptech.glide.annotation.GlideExtension
 */
public class GlideRequests extends RequestManager {
  /**
   * All four arguments go straight to RequestManager, which stores glide and context as the
   * protected fields that as reads later.
   */
  public GlideRequests(
          @NonNull Glide glide,
          @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode,
          @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Every typed builder starts here, with this manager passed as its owner. Overriding this method
   * is what lets the casts in the methods below succeed.
   */
  @NonNull
  @Override
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(
          @NonNull Class<ResourceType> resourceClass) {
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  /**
   * Both default-option setters get this same manager back from the base call, so the cast only
   * restores the subclass type for chaining.
   */
  @NonNull
  @Override
  public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions toAdd) {
    return (GlideRequests) super.applyDefaultRequestOptions(toAdd);
  }

  @NonNull
  @Override
  public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
    return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
  }

  /**
   * The base method calls as(Bitmap.class) and adds bitmap decoding, so the object is already a
   * GlideRequest. The cast holds as long as as is overridden as above.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<GifDrawable> asGif() {
    return (GlideRequest<GifDrawable>) super.asGif();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  /**
   * Each load overload starts from asDrawable and then sets the model, which is why all of them
   * yield GlideRequest<Drawable> whatever the input type. A null model is passed on to the base
   * call.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<Drawable>) super.load(bitmap);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
    return (GlideRequest<Drawable>) super.load(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable File file) {
    return (GlideRequest<Drawable>) super.load(file);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(
          @DrawableRes @RawRes @Nullable Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  @CheckResult
  @Deprecated
  public GlideRequest<Drawable> load(@Nullable URL url) {
    return (GlideRequest<Drawable>) super.load(url);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable byte[] model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * downloadOnly, download and asFile all produce File builders; download is downloadOnly with the
   * model set.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<File> downloadOnly() {
    return (GlideRequest<File>) super.downloadOnly();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<File> download(@Nullable Object model) {
    return (GlideRequest<File>) super.download(model);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<File> asFile() {
    return (GlideRequest<File>) super.asFile();
  }

  /**
   * A method that will be called when @{code RequestManager#setRequestOptions} is overridden by
   * an extension. We "intercept" the call and convert the @{code RequestOptions} to GlideOptions to
   * provide type safety.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions toSet) {
    // An instance that is already GlideOptions is stored as it is. Anything else is copied onto a
    // fresh GlideOptions through apply, so code reading the stored options can treat them as
    // GlideOptions.
    if (toSet instanceof GlideOptions) {
      super.setRequestOptions(toSet);
    } else {
      super.setRequestOptions(new GlideOptions().apply(toSet));
    }
  }
}
