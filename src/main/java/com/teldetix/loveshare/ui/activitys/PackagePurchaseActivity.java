/*
 * Lets the user pick one package from two lists, time packages and car packages, and go on to
 * payment. onCreate sets up both lists and calls RechargeRecordLogic.getTimeSuit. The reply comes
 * back as a TimeSuitMsg, and its enabled items are split by type into the two RecyclerViews, each
 * with its own empty view. Both adapters report a check through onChecked, which clears the other
 * list so a choice in one list drops a choice in the other. The pay button passes the checked
 * package to MemberChargeActivity, and the detail button opens a fragment over contentPanel.
 */
package com.teldetix.loveshare.ui.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.teldetix.loveshare.common.eventbusmsg.TimeSuitMsg;
import com.teldetix.loveshare.common.http.model.response.TimeSuitChargeInfo;
import com.teldetix.loveshare.config.TimesuitType;
import com.teldetix.loveshare.logic.RechargeRecordLogic;
import com.teldetix.loveshare.ui.adapter.TimesuitChargeAdapter;
import com.teldetix.loveshare.ui.fragment.TimeSuitDetailRecyclerFragment;
import com.velmerix.slmall.userapp.android.R;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 套餐充值
 * 用户选择可充值套餐，点击支付后跳转到支付界面
 */
@Deprecated
@ContentView(R.layout.activity_package_purchase)
public class PackagePurchaseActivity extends BaseActivity implements TimesuitChargeAdapter.OnAdapterCheckedListner{

    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.recycleView1)
    RecyclerView recycleView1;

    @ViewInject(R.id.recycleView2)
    RecyclerView recycleView2;

    @ViewInject(R.id.btnPay)
    AppCompatButton btnPay;

    @ViewInject(R.id.btnDetail)
    AppCompatButton btnDetail;

    @ViewInject(R.id.emptyView1)
    TextView emptyView1;

    @ViewInject(R.id.emptyView2)
    TextView emptyView2;

    @Override
    protected boolean checkLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything below runs only for a logged-in user.
        if(isLogin()){
            setContentView(R.layout.activity_package_purchase);
            x.view().inject(this);
            setupActionBar(toolbar, "套餐充值");

            // The third argument reverses the layout, so each list draws its first item at the
            // bottom.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
            recycleView1.setLayoutManager(layoutManager);

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
            recycleView2.setLayoutManager(layoutManager2);

            // Both lists start in the empty state and stay that way until the package reply
            // arrives.
            resetUI();

            // Only sends the request; the packages come back through onMsgTimeSuit.
            RechargeRecordLogic.getTimeSuit();
        }
    }

    private void resetUI(){
        emptyView1.setVisibility(View.VISIBLE);
        emptyView2.setVisibility(View.VISIBLE);

        recycleView1.setVisibility(View.GONE);
        recycleView2.setVisibility(View.GONE);
    }

    /**
     * 根据类型过滤套餐
     * @param data 原始数据
     * @return 过滤后的数据
     */
    private List<TimeSuitChargeInfo> filterByTpye(@NonNull List<TimeSuitChargeInfo> data, final TimesuitType type){
        final List<TimeSuitChargeInfo> results = new ArrayList<>();
        if(data != null){
            // blockingSubscribe runs on this thread, so results is filled before it is returned,
            // and items keep their input order. E.g. [Time enabled, Car enabled, Time disabled]
            // with type Time gives only the first item.
            Flowable.fromIterable(data)
                    .filter(new Predicate<TimeSuitChargeInfo>() {
                        @Override
                        public boolean test(TimeSuitChargeInfo timeSuitChargeInfo) throws Exception {
                            return timeSuitChargeInfo.IsEnable && (timeSuitChargeInfo.getTimeType() == type);
                        }
                    })
                    .blockingSubscribe(new Consumer<TimeSuitChargeInfo>() {
                        @Override
                        public void accept(TimeSuitChargeInfo item) throws Exception {
                            results.add(item);
                        }
                    });
        }
        return results;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgTimeSuit(TimeSuitMsg msg){
        // A null message, a failed request or an empty list all fall back to resetUI, which leaves
        // both empty views showing.
        if(msg!=null && msg.isSuccess){
            List<TimeSuitChargeInfo> datas = msg.mDatas;
            if(datas != null && datas.size()>0){
                // The same list is filtered once per type; an item whose type is neither Time nor
                // Car appears in neither list.
                List<TimeSuitChargeInfo> timeSuits = filterByTpye(datas, TimesuitType.Time);
                if(timeSuits.size()>0){
                    // A new adapter is built for each reply, which also drops any earlier check in
                    // that list.
                    TimesuitChargeAdapter adapter = new TimesuitChargeAdapter(timeSuits, this);
                    recycleView1.setAdapter(adapter);
                    recycleView1.setVisibility(View.VISIBLE);
                    emptyView1.setVisibility(View.GONE);
                }else {
                    recycleView1.setVisibility(View.GONE);
                    emptyView1.setVisibility(View.VISIBLE);
                }


                List<TimeSuitChargeInfo> carSuits = filterByTpye(datas, TimesuitType.Car);
                if(carSuits.size()>0){
                    TimesuitChargeAdapter adapter = new TimesuitChargeAdapter(carSuits, this);
                    recycleView2.setAdapter(adapter);
                    recycleView2.setVisibility(View.VISIBLE);
                    emptyView2.setVisibility(View.GONE);
                }else {
                    recycleView2.setVisibility(View.GONE);
                    emptyView2.setVisibility(View.VISIBLE);
                }
            }else {
                resetUI();
            }
        }else {
            resetUI();
        }
    }

    @Override
    public void onChecked(RecyclerView.Adapter adapter) {
        // The sender is matched by reference against the adapters now set; any sender other than
        // the first list's adapter is treated as the second list.
        TimesuitChargeAdapter adapter1 = (TimesuitChargeAdapter) recycleView1.getAdapter();
        TimesuitChargeAdapter adapter2 = (TimesuitChargeAdapter) recycleView2.getAdapter();

        if (adapter == adapter1){
            if(adapter2 != null){
                adapter2.resetCheckState();
            }
        }else {
            if(adapter1 != null){
                adapter1.resetCheckState();
            }
        }
    }

    @Event(value = {R.id.btnPay, R.id.btnDetail})
    private void onClick(View v){
        int id = v.getId();
        switch (id){
            case R.id.btnPay:
                // Pay looks at the time-package list first and asks the car list only when nothing
                // is checked there; with nothing checked in either list, the tap does nothing.
                TimeSuitChargeInfo info1 = getCheckTimeSuitInfo((TimesuitChargeAdapter) recycleView1.getAdapter());
                if(info1 == null){
                    info1 = getCheckTimeSuitInfo((TimesuitChargeAdapter) recycleView2.getAdapter());
                }
                if(info1 != null){
                    MemberChargeActivity.buyTimeSuit(v.getContext(), info1);
                }
                break;
            case R.id.btnDetail:
                // The detail fragment replaces contentPanel and goes on the back stack, so Back
                // returns to the lists.
                getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel, new TimeSuitDetailRecyclerFragment()).addToBackStack(null).commit();
                break;
        }
    }

    /**
     * 获取当前选中的时间套餐
     * @param adapter
     * @return {@link TimeSuitChargeInfo}
     */
    public TimeSuitChargeInfo getCheckTimeSuitInfo(TimesuitChargeAdapter adapter){
        // The adapter is null when its list never received data.
        if(adapter == null)
            return null;

        return adapter.getCheckedData();
    }
}
