/*
 * Binds the activity's ivLoading field to the iv_loading view in the window's view tree, and
 * clears that field again on unbind.
 */
package com.velmerix.slmall.userapp.android.v2.component.third;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velmerix.slmall.userapp.android.R;

public class PayBackgroundActivity_ViewBinding implements Unbinder
{
	private PayBackgroundActivity target;

	@UiThread
	public PayBackgroundActivity_ViewBinding(PayBackgroundActivity target)
	{
		// Uses the decor view as the source, so the content view must already be set before this
		// binding is created.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PayBackgroundActivity_ViewBinding(PayBackgroundActivity target, View source)
	{
		this.target = target;

		// Throws if iv_loading is missing or is not an AppCompatImageView; the field description
		// is only used in that error message.
		target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", AppCompatImageView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		final PayBackgroundActivity target = this.target;
		// The target is nulled after the first unbind, so calling unbind again throws rather than
		// clearing twice.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLoading = null;
	}
}
