/*
 * First page of identity verification: collects name, ID number, licence number, licence class and
 * licence expiry date and fills an AuthenticationRequestInfo. newInstance passes that request and
 * any earlier AuthenticationInfo in the arguments, and onStart pre-fills the fields from the
 * latter once per view. The class and date fields open picker dialogs that target this fragment
 * and report back through onPickDrv and onDatePick. next validates the fields in order and stops
 * with a toast at the first failure. On success it hands the filled request to the host activity's
 * OnRNAListner for the second step.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldetix.loveshare.common.http.model.request.AuthenticationRequestInfo;
import com.teldetix.loveshare.common.http.model.response.AuthenticationInfo;
import com.teldetix.loveshare.common.utils.IdCardUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.DrvType;
import com.teldetix.loveshare.ui.dialogfragment.DatePickerDialogFragment;
import com.teldetix.loveshare.ui.dialogfragment.DrvTypeDialogFragment;
import com.teldetix.loveshare.ui.listner.OnDatePickListner;
import com.teldetix.loveshare.ui.listner.OnDrvPickListner;
import com.teldetix.loveshare.ui.listner.OnRNAListner;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 身份验证第一页
 */


@Deprecated
@ContentView(R.layout.fragment_rnafirst)
public class RNAFirstFragment extends BaseFragment implements OnDrvPickListner, OnDatePickListner {

    private static final String KEY_AUTHENTICATION_2 = "KEY_AUTHENTICATION_2";
    private static final String KEY_AUTHENTICATION = "KEY_AUTHENTICATION";
    private static final String TAG = "RnaUI";


    /**
     * Filled field by field in next, and this same object is handed to the activity, so values
     * written before a failed check stay in it.
     */
    private AuthenticationRequestInfo info = null;
    /**
     * Null when there is no earlier submission to show.
     */
    private AuthenticationInfo authenticationInfo = null;
    //驾驶证类型
    private DrvType type = DrvType.C1;
    /**
     * Epoch milliseconds of the shown expiry date; the date picker opens at this value.
     */
    private long timestamp = 0;

    /**
     * Set once onStart has filled the current view, so a later start keeps what the user entered.
     */
    private boolean isViewFilled = false;


    @ViewInject(R.id.tvName)
    public AppCompatEditText tvName;
    @ViewInject(R.id.tvIdcard)
    public AppCompatEditText tvIdcard;
    @ViewInject(R.id.tvDrvCard)
    public AppCompatEditText tvDrvCard;
    @ViewInject(R.id.tvDrvType)
    public AppCompatEditText tvDrvType;
    @ViewInject(R.id.tvDrvTime)
    public AppCompatEditText tvDrvTime;
    @ViewInject(R.id.btnNext)
    public AppCompatButton btnNext;
    @ViewInject(R.id.tvVerifyTips)
    AppCompatTextView tvVerifyTips;

    /**
     * Request codes passed with setTargetFragment: 0 for the class picker and 1 for the date
     * picker.
     */
    private int requestcode_drvtype = 0;
    private int requestcode_datepick = 1;


    public RNAFirstFragment() {
        // Required empty public constructor
    }

    /**
     * authenticationInfo may be null, but info may not, because next writes into it.
     */
    public static RNAFirstFragment newInstance(@NonNull AuthenticationRequestInfo info, @Nullable AuthenticationInfo authenticationInfo) {
        RNAFirstFragment fragment = new RNAFirstFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_AUTHENTICATION, info);
        args.putParcelable(KEY_AUTHENTICATION_2, authenticationInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        info = getArguments().getParcelable(KEY_AUTHENTICATION);
        authenticationInfo = getArguments().getParcelable(KEY_AUTHENTICATION_2);
        // Each inject call binds the fields to the view it creates, so the final call on the
        // return line leaves them bound to the view that is shown.
        x.view().inject(this, x.view().inject(this, inflater, container));
        // Reset with each new view, so onStart fills the fields again after the old view is
        // destroyed.
        isViewFilled = false;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on the first start of each view. The fields are filled from authenticationInfo,
        // and the date is set to its expiry or, with no earlier data, to now.
        if (isViewFilled) {
            return;
        }
        isViewFilled = true;
        if (authenticationInfo != null) {
            tvName.setText(authenticationInfo.Name);
            tvIdcard.setText(authenticationInfo.IDNumber);
            tvDrvCard.setText(authenticationInfo.LicenseNum);
            // The stored class replaces the C1 default; next sends it and the picker opens with
            // it.
            type = authenticationInfo.getDrvType();
            tvDrvType.setText(type.getName());
            tvVerifyTips.setVisibility(View.VISIBLE);
            tvVerifyTips.setText(authenticationInfo.Remarks);
            // Goes through onDatePick so that both timestamp and the shown text are set.
            onDatePick(authenticationInfo.getExpiredDate());
        } else {
            tvVerifyTips.setVisibility(View.GONE);
            onDatePick(System.currentTimeMillis());
        }
    }

    @Event({R.id.tvDrvType, R.id.tvDrvTime, R.id.btnNext})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDrvType:
                // The dialog opens on the current class and returns the choice through onPickDrv.
                DrvTypeDialogFragment picker = DrvTypeDialogFragment.newInstance(type);
                picker.setTargetFragment(this, requestcode_drvtype);
                picker.show(getFragmentManager(), "drvtype");
                break;
            case R.id.tvDrvTime:
                // Starts at the current timestamp; the picked date arrives in onDatePick.
                DatePickerDialogFragment dateFragment = DatePickerDialogFragment.newInstance(timestamp);
                dateFragment.setTargetFragment(this, requestcode_datepick);
                dateFragment.show(getFragmentManager(), "filterDate");
                break;
            case R.id.btnNext:
                next();
                break;

        }
    }

    /**
     * 身份验证
     * 姓名，身份证，驾驶证，准驾车型，截止日期
     */
    private void next() {
        LogUtils.d(TAG, "开始实名认证检验");
        String s = null;
        s = tvName.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入姓名");
            tvName.setFocusable(true);
            return;
        }
        // Accepts two to four characters from the CJK range U+4E00 to U+9FA5. A three-character
        // Chinese name passes; a Latin name or a five-character one fails.
        if (s.matches("[\\u4e00-\\u9fa5]{2,4}")) {
            info.name = s;
        } else {
            showToast("请输入中文姓名");
            tvName.setFocusable(true);
            return;
        }

        s = tvIdcard.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入身份证号码");
            tvIdcard.setFocusable(true);
            return;
        }
        // Uppercased before the check, so a lowercase x is checked and stored as X.
        s = s.toUpperCase();
        if (IdCardUtils.isIdcard(s)) {
            info.idnumber = s;
        } else {
            showToast("请输入有效的身份证号码");
            tvIdcard.setFocusable(true);
            return;
        }

        s = tvDrvCard.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入驾驶证号码");
            tvDrvCard.setFocusable(true);
            return;
        }
        // The licence number goes through the same ID-number check, without the uppercasing.
        if (IdCardUtils.isIdcard(s)) {
            info.licencEnumber = s;
        } else {
            showToast("请输入有效的驾驶证号");
            tvDrvCard.setFocusable(true);
            return;
        }

        s = tvDrvType.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入准驾车型");
            return;
        }
        // The text only has to be non-empty. The value sent comes from type, the numeric value of
        // the class last picked or loaded.
        info.type = String.valueOf(type.getValue());

        s = tvDrvTime.getText().toString();
        if (TextUtils.isEmpty(s)) {
            showToast("请输入驾驶证截止日期");
            return;
        } else {
            // Stored as shown, in the dash-separated year-month-day form that onDatePick writes.
            info.expiredDate = s;
        }
        // The host activity must implement OnRNAListner, or the cast on the next line fails.
        LogUtils.d(TAG, "开始实名认证第二步");
        ((OnRNAListner) getActivity()).onNext(OnRNAListner.TYPE_SECOND, info);
    }

    @Override
    public void onPickDrv(DrvType type) {
        // Called by the class picker; keeps type and the shown name in step.
        this.type = type;
        tvDrvType.setText(type.getName());
    }

    @Override
    public void onDatePick(long timestamp) {
        this.timestamp = timestamp;
        // %1$tF formats the milliseconds as year-month-day with dashes, in the default time zone,
        // and next sends that text.
        tvDrvTime.setText(String.format("%1$tF", timestamp));
    }

}
