/*
 * Runs an Alipay or WeChat payment behind a loading animation and returns whether it succeeded as
 * an activity result. The caller passes a payment type and an order string. For Alipay, a worker
 * thread calls PayTask.payV2 and hands the result map to mHandler, which sets the result and
 * finishes on the main thread. For WeChat, the order is parsed from JSON into a PayReq and sent.
 * The reply comes back as a sticky WechatPayEvent handled by onWechatPayEvent. Both paths report
 * the outcome only through the pay_success extra.
 */
package com.velmerix.slmall.userapp.android.v2.component.third;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.velmerix.slmall.userapp.android.Constants;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.base.BaseActivity;
import com.velmerix.slmall.userapp.android.v2.component.third.bean.WechatPayBean;
import com.velmerix.slmall.userapp.android.v2.component.third.event.WechatPayEvent;
import com.velmerix.slmall.userapp.android.v2.component.third.util.AlipayResultUtil;
import com.velmerix.slmall.userapp.android.v2.http.RequestCallBack;
import com.velmerix.slmall.userapp.android.v2.http.gson.GsonUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayBackgroundActivity extends BaseActivity
{
	private static final String BUNDLE_TAG_TYPE = "type";
	private static final String BUNDLE_TAG_ORDER = "order";

	/**
	 * Any other type, including 0 when the extra is missing, reaches the default branch, which
	 * sends no payment and leaves the activity open.
	 */
	public static final int TYPE_ALIPAY = 1;
	public static final int TYPE_WECHAT = 2;

	/**
	 * Tags the message that carries the Alipay result map from the worker thread to mHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;

	@BindView(R.id.iv_loading) AppCompatImageView ivLoading;
	AnimationDrawable mAni;

	private int mType;
	private String mOrder;

	private IWXAPI mIWXAPI;

	@Override
	protected int getContentViewResId()
	{
		return R.layout.v2_activity_third;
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

	@Override
	protected boolean shouldPortrait()
	{
		return false;
	}

	@Override
	protected void init()
	{
		ivLoading.setImageResource(R.drawable.v2_loading);
		mAni = (AnimationDrawable) ivLoading.getDrawable();
		mAni.start();

		mType = getIntent().getIntExtra(BUNDLE_TAG_TYPE, 0);
		// For TYPE_ALIPAY this is the order string passed to payV2; for TYPE_WECHAT it is JSON
		// describing a WechatPayBean.
		mOrder = getIntent().getStringExtra(BUNDLE_TAG_ORDER);

		switch (mType)
		{
			case TYPE_ALIPAY:
				final Runnable payRunnable = new Runnable()
				{
					@Override
					public void run()
					{
						// payV2 runs on the worker thread. Its result is posted to mHandler so
						// that setResult and finish happen on the main thread.
						final PayTask alipay = new PayTask(PayBackgroundActivity.this);
						final Map<String, String> result = alipay.payV2(mOrder, true);

						final Message msg = new Message();

						msg.what = SDK_PAY_FLAG;
						msg.obj = result;

						mHandler.sendMessage(msg);
					}
				};

				// 必须异步调用
				final Thread payThread = new Thread(payRunnable);

				payThread.start();
				break;

			case TYPE_WECHAT:
				// mIWXAPI is only created on this branch, so it stays null for Alipay payments.
				mIWXAPI = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
				mIWXAPI.registerApp("WECHAT_APP_ID");

				if (mIWXAPI.isWXAppInstalled())
				{
					if (mIWXAPI.isWXAppSupportAPI())
					{
						final PayReq req = new PayReq();
						// The JSON fields PrepayId, Nonce, TimeStamp and Signature fill the
						// matching PayReq fields; the app id, partner id and package value are
						// fixed.
						final WechatPayBean bean = GsonUtil.getInstance().getGson().fromJson(mOrder, WechatPayBean.class);

						req.appId = "WECHAT_APP_ID";
						req.partnerId = "WECHAT_PARTNER_ID";
						req.prepayId = bean.PrepayId;
						req.nonceStr = bean.Nonce;
						req.timeStamp = bean.TimeStamp;
						req.packageValue = "Sign=WXPay";
						req.sign = bean.Signature;

						// The WeChat result does not return here but arrives later through
						// onWechatPayEvent.
						mIWXAPI.sendReq(req);
					}
					else
					{
						ToastUtils.showShort("当前版本微信不支持支付功能");
						finish();
					}
				}
				else
				{
					ToastUtils.showShort("您未安装微信");
					finish();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Created during field initialisation with the no-argument constructor, so it is tied to the
	 * looper of the thread that builds the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case SDK_PAY_FLAG:
					// The unchecked cast holds because the only sender of SDK_PAY_FLAG puts a
					// Map<String, String> in obj.
					final AlipayResultUtil util = new AlipayResultUtil((Map<String, String>) msg.obj);
					final String resultStatus = util.getResultStatus();

					// Any other status, including null, sets pay_success to false. The result code
					// is RESULT_OK either way, so callers must check the extra.
					final Intent intent = new Intent();

					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000"))
						intent.putExtra("pay_success", true);
					else
						intent.putExtra("pay_success", false);

					setResult(RESULT_OK, intent);
					finish();

					break;
			}
		}
	};

	/**
	 * Starts for a result under REQUEST_CODE_PAY with a fade transition; the Fragment overload
	 * routes the result to the fragment.
	 */
	public static void startActivityForResult(AppCompatActivity activity, int type, String data)
	{
		final Intent intent = new Intent(activity, PayBackgroundActivity.class);

		intent.putExtra(BUNDLE_TAG_TYPE, type);
		intent.putExtra(BUNDLE_TAG_ORDER, data);

		activity.startActivityForResult(intent, Constants.REQUEST_CODE_PAY);
		activity.overridePendingTransition(R.anim.v2_fade_in, R.anim.v2_fade_out);
	}

	public static void startActivityForResult(Fragment fragment, int type, String data)
	{
		final Intent intent = new Intent(fragment.getActivity(), PayBackgroundActivity.class);

		intent.putExtra(BUNDLE_TAG_TYPE, type);
		intent.putExtra(BUNDLE_TAG_ORDER, data);

		fragment.startActivityForResult(intent, Constants.REQUEST_CODE_PAY);
		fragment.getActivity().overridePendingTransition(R.anim.v2_fade_in, R.anim.v2_fade_out);
	}

	/**
	 * Returns true so the WeChat branch can receive its outcome through the EventBus subscriber
	 * below.
	 */
	@Override
	protected boolean hasEvent()
	{
		return true;
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onWechatPayEvent(WechatPayEvent event)
	{
		final Intent intent = new Intent();

		// Only ERR_OK counts as success; cancellation and every error code set pay_success to
		// false.
		if (event.code == BaseResp.ErrCode.ERR_OK)
			intent.putExtra("pay_success", true);
		else
			intent.putExtra("pay_success", false);

		// Clearing the sticky event keeps a later payment screen from immediately receiving this
		// old result.
		EventBus.getDefault().removeStickyEvent(event);

		setResult(RESULT_OK, intent);
		finish();
	}
}
