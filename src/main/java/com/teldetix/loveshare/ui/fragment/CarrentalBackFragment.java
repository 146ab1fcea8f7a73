/*
 * Shows the deposit refund screen, either an apply panel or a cancel panel, chosen from the newest
 * refund record. onResume and each successful apply or cancel call getDepositState, which shows a
 * wait indicator and requests the refund list. The DepositRefoundMsg handler sorts the records
 * newest first and updates the view with the first. Applying passes an eligibility check and a
 * confirmation dialog before DepositLogic is called, and each request's result arrives as an
 * EventBus message on the main thread.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldetix.loveshare.common.eventbusmsg.BackDepositMsg;
import com.teldetix.loveshare.common.eventbusmsg.CancelDepositRefundMsg;
import com.teldetix.loveshare.common.eventbusmsg.DepositRefoundMsg;
import com.teldetix.loveshare.common.http.model.response.DepositRefoundInfo;
import com.teldetix.loveshare.config.BackRefoundState;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.logic.DepositLogic;
import com.teldetix.loveshare.ui.activitys.BaseActivity;
import com.teldetix.loveshare.ui.dialogfragment.CommonDialogFragment;
import com.velmerix.slmall.userapp.android.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 归还车辆押金.
 */
@ContentView(R.layout.fragment_carrental_back)
@Deprecated
public class CarrentalBackFragment extends BaseFragment {

    @ViewInject(R.id.btnReturnDeposit)
    AppCompatButton btnReturnDeposit;

    @ViewInject(R.id.llDepositReturn)
    LinearLayout llDepositReturn;

    @ViewInject(R.id.btnCancelReturnDeposit)
    AppCompatButton btnCancelReturnDeposit;

    @ViewInject(R.id.llCancelDepositReturn)
    LinearLayout llCancelDepositReturn;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries on every resume so the panels match the server state.
        getDepositState();
    }

    @Event({
            R.id.btnReturnDeposit,
            R.id.btnCancelReturnDeposit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReturnDeposit:
                // Only an eligible user gets the confirmation dialog; otherwise a toast reports a
                // zero balance.
                if (BusinessLogic.canApplyReturnDeposit((BaseActivity) getActivity())) {
                    CommonDialogFragment.getRequireBackDepositDialogFragment(
                            new CommonDialogFragment.OnDialogClickListner() {
                                @Override
                                public void onPositive() {
                                    showUserWaite();
                                    // The result comes back as BackDepositMsg.
                                    DepositLogic.backDeposit();
                                }

                                @Override
                                public void onDissmiss() {

                                }

                                @Override
                                public void onNegative() {

                                }

                                @Override
                                public void onNeutral() {

                                }
                            }
                    ).show(getFragmentManager(), "requireBackDepositDialogFragment");
                } else {
                    showToast("当前押金余额为0.");
                }
                break;
            case R.id.btnCancelReturnDeposit:
                showUserWaite();
                // The result comes back as CancelDepositRefundMsg.
                DepositLogic.cancelBackDeposit();
                break;
            default:
                break;
        }
    }

    /**
     * 响应网络请求返回状态.
     *
     * @param msg msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackDepositMsg(BackDepositMsg msg) {
        if (null != msg && msg.isSuccess) {
            //申请退款成功
            getDepositState();
        } else {
            hiddenUserWaite();
            showToast(msg.msg);
        }
    }


    /**
     * 响应网络请求返回状态.
     *
     * @param msg msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDepositRefundsMsg(CancelDepositRefundMsg msg) {
        // Success reloads the refund state; a failure hides the indicator and shows the reason.
        if (null != msg && msg.isSuccess) {
            //成功取消押金退款
            getDepositState();
        } else {
            hiddenUserWaite();
            showToast(msg.msg);
        }
    }

    /**
     * 查询是否在审核中
     */
    private void getDepositState() {
        showUserWaite();
        DepositLogic.getDepositRefunds();
    }

    /**
     * 响应网络请求返回状态.
     *
     * @param msg msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDepositRefundsMsg(DepositRefoundMsg msg) {
        hiddenUserWaite();
        if (msg.isSuccess && null != msg.datas && msg.datas.size() > 0) {
            //找到最新的退款的状态
            Flowable.fromIterable(msg.datas).sorted(new Comparator<DepositRefoundInfo>() {
                @Override
                public int compare(DepositRefoundInfo o1, DepositRefoundInfo o2) {
                    return o1.CreateDate.compareTo(o2.CreateDate) * -1;
                }
            }).toList().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<DepositRefoundInfo>>() {
                        @Override
                        public void accept(List<DepositRefoundInfo> depositRefoundInfos) throws Exception {
                            // The list is non-empty here because the branch required at least one
                            // record.
                            updateView(depositRefoundInfos.get(0));
                        }
                    });
        } else {
            // A failed query or an empty list is treated as no refund, which shows the apply
            // panel.
            updateView(null);
        }
    }


    /**
     * 更新申请退款界面布局.
     *
     * @param depositRefoundInfo refound.
     */
    private void updateView(DepositRefoundInfo depositRefoundInfo) {
        if (null != depositRefoundInfo) {
            BackRefoundState refoundState = depositRefoundInfo.getBackRefoundState();
            // Pending and Verification can still be cancelled; every other state shows the apply
            // panel and disables the cancel button.
            switch (refoundState) {
                case Pending:
                case Verification:
                    //等待审核或者等待提交，可以取消
                    llDepositReturn.setVisibility(View.GONE);
                    llCancelDepositReturn.setVisibility(View.VISIBLE);
                    btnCancelReturnDeposit.setEnabled(true);
                    break;
                default:
                    llDepositReturn.setVisibility(View.VISIBLE);
                    llCancelDepositReturn.setVisibility(View.GONE);
                    btnCancelReturnDeposit.setEnabled(false);
                    break;
            }
        } else {
            //默认没有申请过、能够申请
            llDepositReturn.setVisibility(View.VISIBLE);
            llCancelDepositReturn.setVisibility(View.GONE);
        }
    }

}
