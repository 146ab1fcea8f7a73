/*
 * Shows the result of paying for an order. viewResult passes the order and a success flag as
 * extras, and onCreate reads them back. onStart then puts a PaySuccessFragment or a
 * PayFailedFragment into contentPanel, and getOrderInfo gives the hosted code access to the order.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.ui.fragment.PayFailedFragment;
import com.teldetix.loveshare.ui.fragment.PaySuccessFragment;
import com.velmerix.slmall.userapp.android.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 支付结果
 */
@Deprecated
@ContentView(R.layout.activity_pay_result)
public class PayResultActivity extends BaseActivity {

    private static final String KEY_ORDERINFO = "orderinfo";
    /**
     * Key for the payment flag; onCreate reads it with a default of false, so a missing flag shows
     * the failure page.
     */
    private static String KEY_RESULT = "result";

    public static void viewResult(@NonNull Context context, @NonNull OrderInfo orderInfo, boolean paySuccess){
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra(KEY_ORDERINFO, orderInfo);
        intent.putExtra(KEY_RESULT, paySuccess);
        context.startActivity(intent);
    }

    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    OrderInfo orderInfo;

    boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        x.view().inject(this);
        setupActionBar(toolbar, "支付结果");

        // orderInfo is null if the extra is missing, and getOrderInfo then returns null.
        orderInfo = getIntent().getParcelableExtra(KEY_ORDERINFO);
        success = getIntent().getBooleanExtra(KEY_RESULT, false);
    }

    public OrderInfo getOrderInfo(){
        return orderInfo;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This runs on every onStart, replacing contentPanel with a new fragment of the chosen
        // kind, so the result page is rebuilt each time the screen comes back.
        if(success){
            PaySuccessFragment paySuccessFragment = new PaySuccessFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.teldetix.map.R.id.contentPanel, paySuccessFragment)
                    .commit();
        }else {
            PayFailedFragment payFailedFragment = new PayFailedFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(com.teldetix.map.R.id.contentPanel, payFailedFragment)
                    .commit();
        }
    }
}
