/*
 * Shows the deposit-payment button in the car-rental flow. A tap opens the charge screen only for
 * a logged-in, authenticated member whose required deposit is more than what is already paid.
 * Otherwise it shows a toast, or runs the real-name authentication check.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldetix.loveshare.application.UIRouter;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.ui.activitys.BaseActivity;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * a:租车流程中，用户支付租车押金界面
 */
@Deprecated
@ContentView(R.layout.fragment_carrental_charge)
public class CarrentalChargeFragment extends BaseFragment {
    @ViewInject(R.id.llPayDeposit)
    LinearLayout llPayDeposit;
    @ViewInject(R.id.btnPay)
    AppCompatButton btnPay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and binds the @ViewInject fields and
        // the @Event click handler.
        View view = x.view().inject(this, inflater, container);
        return view;
    }

    @Event(value = {R.id.btnPay})
    private void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnPay:
                if (isLogin()) {
                    MemberInfo mMemberinfo = getMemberInfo();
                    if (BusinessLogic.isAuthenticated(mMemberinfo)) {
                        // The shortfall is the required deposit minus the paid deposit, clamped at
                        // zero. For example, required 500 and paid 300 gives 200, which opens the
                        // charge screen. Paid 600 gives -100, which is clamped to 0 and shows the
                        // "deposit sufficient" toast.
                        double needPayActual = mMemberinfo.DepositRequried - mMemberinfo.Deposit;
                        needPayActual = needPayActual < 0 ? 0 : needPayActual;
                        if(needPayActual>0){
                            UIRouter.carrentalCharge(getContext());
                        }else{
                            showToast("您押金充足，不需要支付。");
                        }
                    } else {
                        // An unauthenticated member is sent to the real-name check. The early
                        // return skips the break, with the same effect.
                        BusinessLogic.checkRealnameAuthentication((BaseActivity) getActivity());
                        return;
                    }
                } else {
                    showToast("用户未登录");
                }
                break;
        }
    }
}
