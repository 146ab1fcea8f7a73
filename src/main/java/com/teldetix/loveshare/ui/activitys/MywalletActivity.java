/*
 * Shows the logged-in member's balance, deposit and package time, and opens the recharge, deposit,
 * package and trade-detail screens. Views are injected by xUtils only when isLogin() is true, and
 * each onResume fills the three text views from getMemberInfo(), so values changed on a recharge
 * screen show on return. Button taps are dispatched through the @Event-annotated onClick, and the
 * balance-detail menu item is handled in onOptionsItemSelected.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.teldetix.loveshare.application.UIRouter;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的钱包
 */
@ContentView(R.layout.activity_mywallet)
@Deprecated
public class MywalletActivity extends BaseActivity {

    @ViewInject(R.id.tvBalance)
    AppCompatTextView tvBalance;
    @ViewInject(R.id.tvDeposit)
    AppCompatTextView tvDeposit;
    @ViewInject(R.id.tvSetmeal)
    AppCompatTextView tvSetmeal;
    @ViewInject(R.id.btnChargeMoney1)
    AppCompatButton btnChargeMoney1;
    @ViewInject(R.id.btnChargeMoney2)
    LinearLayout btnChargeMoney2;
    @ViewInject(R.id.btnChargeMoney3)
    LinearLayout btnChargeMoney3;

    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(android.R.id.home)
    AppCompatImageView home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // x.view().inject also binds the @Event click handler, so the fields and button listeners
        // are set only inside this check.
        if(isLogin()){
            x.view().inject(this);
        }
    }

    /**
     * A null member shows 0 for each of the three values, using the same format strings as real
     * values, so the labels never stay blank.
     */
    private void refreshMoneyInfo(MemberInfo pMemberInfo){
        if (pMemberInfo!=null){
            tvBalance.setText(getString(R.string.mywallect_balance,pMemberInfo.Balance));
            tvDeposit.setText(getString(R.string.mywallect_deposit,pMemberInfo.Deposit));
            tvSetmeal.setText(getString(R.string.mywallect_setmeal,pMemberInfo.AvailablTime));
        }else {
            tvBalance.setText(getString(R.string.mywallect_balance,0));
            tvDeposit.setText(getString(R.string.mywallect_deposit,0));
            tvSetmeal.setText(getString(R.string.mywallect_setmeal,0));
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mywallet, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuBalanceDetail:
                // Same trade-detail route as the menuBalanceDetail case in onClick.
                UIRouter.viewTradeDetail(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshMoneyInfo(getMemberInfo());
    }

    /**
     * xUtils attaches this method to each listed id during injection; the switch tells the sources
     * apart by view id.
     */
    @Event({R.id.btnChargeMoney1,R.id.btnChargeMoney2,R.id.btnChargeMoney3 ,android.R.id.home,R.id.menuBalanceDetail})
    private void onClick(View pView){
        switch (pView.getId()){
            case R.id.btnChargeMoney1:
                //余额充值
                startActivity(new Intent(this,BalanceChargeActivity.class));

                break;
            case R.id.btnChargeMoney2:
                //租车押金
                startActivity(new Intent(this,CarrentalDepositActivity.class));
                break;
            case R.id.btnChargeMoney3:
                //套餐购买
                startActivity(new Intent(this,PackagePurchaseActivity.class));
                break;
            // The toolbar's home id closes the wallet screen.
            case android.R.id.home:
                finish();
                break;
            case  R.id.menuBalanceDetail:
                UIRouter.viewTradeDetail(this);
                break;
        }
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }
}
