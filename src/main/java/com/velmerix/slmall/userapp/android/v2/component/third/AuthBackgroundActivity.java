/*
 * Runs a WeChat login behind a loading animation and returns its outcome to the caller as an
 * activity result. init registers the app with the WeChat SDK and sends a SendAuth request, or
 * shows a toast and closes if WeChat is not installed. The reply does not come back through this
 * activity's own callbacks: a sticky WechatAuthEvent on the EventBus is handled on the main thread
 * by onWechatAuthEvent. That handler puts the code into the result intent and finishes. Callers
 * start the activity through one of the static helpers and read the result under
 * Constants.REQUEST_CODE_AUTH.
 */
package com.velmerix.slmall.userapp.android.v2.component.third;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.velmerix.slmall.userapp.android.Constants;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.base.BaseActivity;
import com.velmerix.slmall.userapp.android.v2.component.third.event.WechatAuthEvent;
import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthBackgroundActivity extends BaseActivity
{
	@BindView(R.id.iv_loading) AppCompatImageView ivLoading;
	AnimationDrawable mAni;

	private IWXAPI mIWXAPI;

	@Override
	protected int getContentViewResId()
	{
		return R.layout.v2_activity_third;
	}

	@Override
	protected void init()
	{
		// The same app id string both creates the API and registers it, and the sendReq call below
		// goes through this registered instance.
		mIWXAPI = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
		mIWXAPI.registerApp("WECHAT_APP_ID");

		ivLoading.setImageResource(R.drawable.v2_loading);
		// The cast only works if v2_loading is an animation-list drawable; any other drawable type
		// throws ClassCastException here.
		mAni = (AnimationDrawable) ivLoading.getDrawable();
		mAni.start();

		if (mIWXAPI.isWXAppInstalled())
		{
			final SendAuth.Req req = new SendAuth.Req();

			// The state value is sent with the request and returned with WeChat's response.
			req.scope = "snsapi_userinfo";
			req.state = "applogin";

			mIWXAPI.sendReq(req);
		}
		else
		{
			ToastUtils.showShort("您未安装微信");
			// Finishing without setResult leaves the caller with RESULT_CANCELED and no extras.
			finish();
		}
	}

	@Override
	protected RequestCallBack getRequestCallBack(int requestId)
	{
		return null;
	}

	@Override
	public boolean isSupportSwipeBack()
	{
		return false;
	}

	/**
	 * Starts for a result under REQUEST_CODE_AUTH with a fade transition; the Fragment overload
	 * routes the result to the fragment.
	 */
	public static void startActivityForResult(AppCompatActivity activity)
	{
		final Intent intent = new Intent(activity, AuthBackgroundActivity.class);

		activity.startActivityForResult(intent, Constants.REQUEST_CODE_AUTH);
		activity.overridePendingTransition(R.anim.v2_fade_in, R.anim.v2_fade_out);
	}

	public static void startActivityForResult(Fragment fragment)
	{
		final Intent intent = new Intent(fragment.getActivity(), AuthBackgroundActivity.class);

		fragment.startActivityForResult(intent, Constants.REQUEST_CODE_AUTH);
		fragment.getActivity().overridePendingTransition(R.anim.v2_fade_in, R.anim.v2_fade_out);
	}

	/**
	 * Returns true because the only way a result reaches this activity is the EventBus subscriber
	 * below.
	 */
	@Override
	protected boolean hasEvent()
	{
		return true;
	}

	/**
	 * Because the subscription is sticky, an event posted before this activity subscribed is still
	 * delivered.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onWechatAuthEvent(WechatAuthEvent event)
	{
		final Intent intent = new Intent();

		// A null or empty code sets auth_success to false with no auth_code extra. The result code
		// is RESULT_OK either way, so callers must check the extra.
		if (!TextUtils.isEmpty(event.authCode))
		{
			intent.putExtra("auth_success", true);
			intent.putExtra("auth_code", event.authCode);
		}
		else
		{
			intent.putExtra("auth_success", false);
		}

		// Removing the sticky event keeps a later instance from consuming this stale result as
		// soon as it subscribes.
		EventBus.getDefault().removeStickyEvent(event);

		setResult(RESULT_OK, intent);
		finish();
	}
}
