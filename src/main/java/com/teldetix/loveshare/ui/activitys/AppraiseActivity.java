package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.eventbusmsg.SaveUserEvaluateMsg;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.logic.OrderLogic;
import com.velmerix.slmall.userapp.android.R;

import java.util.Calendar;
import java.util.TimeZone;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Trip evaluation screen. It shows one order's route, time and cost, and lets the user rate the
 * order. An order that already has evaluation text is shown read-only.
 */
@Deprecated
@ContentView(R.layout.activity_appraise)
public class AppraiseActivity extends BaseActivity {

    private static final String TAG = "order_detail";
    private static final String KEY_ORDERINFO = "key_orderinfo";

    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.tvCTime)
    AppCompatTextView tvCTime;

    @ViewInject(R.id.tvDescription)
    AppCompatTextView tvDescription;

    @ViewInject(R.id.tvAddressStart)
    AppCompatTextView tvAddressStart;

    @ViewInject(R.id.tvAddressEnd)
    AppCompatTextView tvAddressEnd;

    @ViewInject(R.id.tvRatingDesc)
    AppCompatTextView tvRatingDesc;

    @ViewInject(R.id.tvComment)
    AppCompatEditText tvComment;

    @ViewInject(R.id.rbRating)
    MaterialRatingBar rbRating;

    @ViewInject(R.id.llComment)
    LinearLayout llComment;

    @ViewInject(R.id.btnCommont)
    AppCompatButton btnCommont;

    @ViewInject(R.id.btnC1)
    AppCompatButton btnC1;

    @ViewInject(R.id.btnC2)
    AppCompatButton btnC2;

    @ViewInject(R.id.btnC3)
    AppCompatButton btnC3;

    @ViewInject(R.id.btnC4)
    AppCompatButton btnC4;

    OrderInfo mOrderInfo = null;

    /**
     * 查找行程详情
     *
     * @param context
     * @param orderInfo
     */
    public static void viewOrderDetail(@NonNull Context context, @NonNull OrderInfo orderInfo) {
        Intent intent = new Intent(context, AppraiseActivity.class);
        // OrderInfo travels as a Parcelable extra and is read back with getParcelableExtra under
        // the same key in onCreate.
        intent.putExtra(KEY_ORDERINFO, orderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is injected or shown unless the user is logged in, so the view fields stay null
        // in that case.
        if (isLogin()) {

            x.view().inject(this);
            setupActionBar(toolbar, "行程评价");

            mOrderInfo = getIntent().getParcelableExtra(KEY_ORDERINFO);

            LogUtils.d(TAG, String.format("行程信息：%1$s", new Gson().toJson(mOrderInfo)));

            initView();
        }
    }

    /**
     * 初始化顶部界面
     */
    private void initView() {


        // A cached copy with the same Index takes precedence over the intent copy. This way an
        // evaluation saved on this screen is shown when the order is opened again.
        OrderInfo orderInfo = OrderInfoStateCache.getOrderCache(mOrderInfo.Index);

        if (orderInfo != null) {
            mOrderInfo = orderInfo;
        }

        tvAddressStart.setText(mOrderInfo.LeaseAddress);
        tvAddressEnd.setText(mOrderInfo.ReturnAddress);

        tvCTime.setText(String.format("%1$s 至 %2$s", CSTimeUtils.getDateTimeString(mOrderInfo.getStartDate()), CSTimeUtils.getDateTimeString(mOrderInfo.getEndDate())));

        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));

        calendar.setTimeInMillis(mOrderInfo.getRentLen());

        tvDescription.setText(String.format("本次用车%1$s | 共消费%2$.2f元。", FareRullerUtils.getRentTimeString(mOrderInfo), mOrderInfo.Cost));

        rbRating.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {

                // Fractional stars are truncated before indexing: 3.5 becomes 3 and shows
                // commentDatas[2], "不错".
                int intRating = (int) rating;
                tvRatingDesc.setText(intRating > 0 ? commentDatas[intRating - 1] : "");
            }
        });

        // New evaluations start at five stars. The read-only branch overwrites this with the
        // stored star count.
        rbRating.setRating(5);

        // Empty evaluation text marks the order as not yet evaluated, which unlocks the rating
        // bar, the comment box and the quick buttons.
        if (TextUtils.isEmpty(mOrderInfo.EvaluationContent)) {

            rbRating.setIsIndicator(false);
            tvComment.setEnabled(true);
            llComment.setVisibility(View.VISIBLE);

        } else {

            rbRating.setIsIndicator(true);
            tvComment.setEnabled(false);

            llComment.setVisibility(View.GONE);

            rbRating.setRating(mOrderInfo.EvaluationStar);

            String comment = mOrderInfo.EvaluationContent;

            if (TextUtils.isEmpty(comment)) {
                comment = "非常好";
            }
            tvComment.setText(comment);
        }
    }

    /**
     * 我的评分
     */
    String[] commentDatas = {"差评", "一般", "不错", "很好", "非常好"};

    @Event({R.id.btnC1, R.id.btnC2, R.id.btnC3, R.id.btnC4, R.id.btnCommont})
    private void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnCommont:

                //保存订单评价
                saveUserEvaluate();

                break;

            // Quick buttons set a star count and append the matching phrase rather than replacing
            // the text, so repeated taps accumulate text. btnC2 maps to three stars and skips
            // commentDatas[1].
            case R.id.btnC1:

                rbRating.setRating(1);
                tvComment.append(commentDatas[0]);
                break;

            case R.id.btnC2:
                rbRating.setRating(3);
                tvComment.append(commentDatas[2]);
                break;

            case R.id.btnC3:
                rbRating.setRating(4);
                tvComment.append(commentDatas[3]);
                break;

            case R.id.btnC4:
                rbRating.setRating(5);
                tvComment.append(commentDatas[4]);
                break;
        }
    }

    private float rating;
    private String comment;

    /**
     * 保存用户评论
     */
    private void saveUserEvaluate() {

        // Comment and rating are kept in fields because the result arrives later in
        // onSaveUserEvaluateMsg, which copies them into the order.
        comment = tvComment.getText().toString();

        if (TextUtils.isEmpty(comment)) {

            showToast("请输入您的评价");
            return;
        }

        rating = rbRating.getRating();

        if (rating <= 0) {

            showToast("请选择您的评分");
            return;
        }

        if (mOrderInfo == null) {

            finish();
            LogUtils.d(TAG, "行程信息为空，异常退出");
            return;
        }

        showUserWaite();

        // The star count is truncated to int, so 4.5 is sent as 4.
        OrderLogic.saveUserEvaluate(mOrderInfo.Index, comment, (int) rating);
    }

    /**
     * 保存用户评论
     *
     * @param saveUserEvaluateMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveUserEvaluateMsg(SaveUserEvaluateMsg saveUserEvaluateMsg) {

        hiddenUserWaite();

        // A null message only dismisses the waiting indicator.
        if (saveUserEvaluateMsg != null) {

            if (saveUserEvaluateMsg.isSuccess) {

                // The evaluation is written into the order first, so that initView switches the
                // screen to read-only. The updated order is then cached under its Index.
                mOrderInfo.EvaluationContent = comment;
                mOrderInfo.EvaluationStar = (int) rating;

                initView();
                showToast("评论成功");

                OrderInfoStateCache.putOrderCache(mOrderInfo.Index, mOrderInfo);

            } else {
                showToast(saveUserEvaluateMsg.msg);
            }
        }
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }
}
