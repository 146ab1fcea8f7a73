/*
 * Binds BaseChildActivity's toolbar, progress overlay and loading image from its window's decor
 * view, and resolves the white color through ContextCompat. unbind nulls the three views and
 * clears target, so a second call throws; the int color needs no clearing.
 */
package com.velmerix.slmall.userapp.android.v2.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerix.slmall.userapp.android.R;

public class BaseChildActivity_ViewBinding implements Unbinder {
  private BaseChildActivity target;

  @UiThread
  public BaseChildActivity_ViewBinding(BaseChildActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseChildActivity_ViewBinding(BaseChildActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has a different
    // type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FrameLayout.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", AppCompatImageView.class);
    target.white = ContextCompat.getColor(source.getContext(), android.R.color.white);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progress = null;
    target.ivLoading = null;
  }
}
