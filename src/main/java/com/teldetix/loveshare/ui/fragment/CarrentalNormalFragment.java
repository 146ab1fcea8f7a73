/*
 * Shows the member's paid deposit, the shortfall against the required deposit and the
 * refund-period tip, and puts a child fragment into contentPanel based on whether a shortfall
 * remains. onResume draws from getMemberInfo and requests the deposit refund list. The refund
 * reply, handled on the main thread, shows the refund-progress entry only while some refund is
 * Processing or Confirming.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;

import com.teldetix.loveshare.common.eventbusmsg.DepositRefoundMsg;
import com.teldetix.loveshare.common.http.model.response.DepositRefoundInfo;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.config.BackRefoundState;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.logic.DepositLogic;
import com.velmerix.slmall.userapp.android.R;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 租车流程中，显示用户的押金状态，并根据是否需要补交押金，
 * 在CarrentalChargeFragment（需要支付）和CarrentalBackFragment（无需支付）之间切换
 */
@Deprecated
@ContentView(R.layout.fragment_carrental_deposit_normal)
public class CarrentalNormalFragment extends BaseFragment {
    @ViewInject(R.id.tvDeposit)
    AppCompatTextView tvDeposit;//押金提示信息
    @ViewInject(R.id.tvRefundReturnTips)
    AppCompatTextView tvRefundReturnTips;//退押金提示信息
    @ViewInject(R.id.tvDepositHandle)
    AppCompatTextView tvDepositHandle;//退款进度查询入口
    @ViewInject(R.id.tvBalance)
    AppCompatTextView tvBalance; //当前已付押金
    @ViewInject(com.teldetix.map.R.id.contentPanel)
    FrameLayout contentPanel;//支付和退款子fragment
    @ViewInject(R.id.trNeedPayDepositTips)
    TableRow trNeedPayDepositTips;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        x.view().inject(this, view);
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Draws from the current member info first, then requests the refund list.
        updateDepositInfo(getMemberInfo());
        DepositLogic.getDepositRefunds();
    }

    /**
     * 检查退款处理位置是否需要显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetDePositRefundsMsg(DepositRefoundMsg msg) {
        // A failed or empty reply leaves tmplist empty, so the filter emits an empty list and the
        // entry is hidden.
        List<DepositRefoundInfo> tmplist = new ArrayList<>();
        if (msg.isSuccess) {
            if (msg.datas != null && msg.datas.size() > 0) {
                tmplist.addAll(msg.datas);
            }
        }
        // Keeps refunds in the Processing or Confirming state and drops every other state. toList
        // emits one list, even an empty one, so the visibility is always set.
        Flowable.fromIterable(tmplist).filter(new Predicate<DepositRefoundInfo>() {
            @Override
            public boolean test(DepositRefoundInfo depositRefoundInfo) throws Exception {
                BackRefoundState state = depositRefoundInfo.getBackRefoundState();
                switch (state) {
                    case Processing:
                    case Confirming:
                        return true;
                    default:
                        return false;

                }
            }
        }).toList().subscribe(new Consumer<List<DepositRefoundInfo>>() {
            @Override
            public void accept(List<DepositRefoundInfo> list) throws Exception {

                if (list != null && list.size() > 0) {
                    tvDepositHandle.setVisibility(View.VISIBLE);
                } else {
                    tvDepositHandle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Also an EventBus subscriber, so a posted MemberInfo redraws the panel. info must not be
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDepositInfo(@NonNull MemberInfo info) {
        tvBalance.setText(getString(R.string.deposit_money, info.Deposit));
        // The shortfall is clamped at zero. For example, required 1000 and paid 400 shows 600 and
        // the pay fragment; paid 1200 shows 0 and the back fragment.
        double needPayActual = info.DepositRequried - info.Deposit;
        needPayActual = needPayActual < 0 ? 0 : needPayActual;
        tvDeposit.setText(getString(R.string.deposit_needpay_desposit, needPayActual));

        if(needPayActual>0){
            trNeedPayDepositTips.setVisibility(View.VISIBLE);
            showPayFragment();
        }else{
            trNeedPayDepositTips.setVisibility(View.GONE);
            showBackFragment();
        }
        tvRefundReturnTips.setText(getString(R.string.deposit_refound_tips, FareRullerUtils.getDepositRefundDay()));
    }

    public void showPayFragment() {
        // Each call builds a new child fragment. commitAllowingStateLoss lets the replace run even
        // after the state has been saved, where a plain commit would throw.
        getChildFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, new CarrentalChargeFragment()).commitAllowingStateLoss();
    }

    public void showBackFragment() {
        getChildFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, new CarrentalBackFragment()).commitAllowingStateLoss();
    }
}
