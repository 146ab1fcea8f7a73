/*
 * Butter Knife binding for BaseListFragment. The constructor finds the swipe layout and the list
 * in the inflated root and stores them in the fragment's fields; unbind sets both to null again.
 * Build it only after the view exists, since a missing view or one of the wrong type throws
 * instead of binding null.
 */
package com.velmerix.slmall.userapp.android.v2.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerix.slmall.userapp.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the swipe layout and list from the fragment's inflated view; BaseFragment has no bound
 * fields of its own.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rv = null;
  }
}
