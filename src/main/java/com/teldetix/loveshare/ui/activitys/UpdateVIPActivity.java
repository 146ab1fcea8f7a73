/*
 * Upgrade-membership screen that shows the member's current group and lists the purchasable member
 * groups. On each resume, an authenticated member triggers a RechargeRecordLogic request, and its
 * MemberGroupMsg fills the list or shows the empty view. The button either buys the group checked
 * in the adapter or sends an unauthenticated member to real-name authentication. A MemberInfoMsg
 * from a profile refresh only redraws the button state.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.teldetix.loveshare.common.eventbusmsg.MemberGroupMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.logic.RechargeRecordLogic;
import com.teldetix.loveshare.ui.adapter.MemberGroupAdapter;
import com.velmerix.slmall.userapp.android.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_update_vip)
public class UpdateVIPActivity extends BaseActivity {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.emptyView)
    AppCompatTextView emptyView;

    @ViewInject(R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.btnUpdateVIP)
    AppCompatButton btnUpdateVIP;

    @ViewInject(R.id.tvVIPLevel)
    AppCompatTextView tvVIPLevel;


    @Override
    protected boolean checkLogin() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLogin()) {
            setContentView(R.layout.activity_update_vip);
            x.view().inject(this);
            setupActionBar(toolbar, "升级会员");
            // A null or empty group shows the 普通会员 label instead of a blank level.
            String group = getMemberInfo().Group;
            if (TextUtils.isEmpty(group)) {
                tvVIPLevel.setText(getString(R.string.updatevip_leveltips, "普通会员"));
            } else {
                tvVIPLevel.setText(getString(R.string.updatevip_leveltips, group));
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView.setLayoutManager(linearLayoutManager);
            // INVISIBLE keeps the empty view's space in the layout until the first group result
            // decides between list and empty view.
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLogin()) {
            // Only authenticated members request groups, so for everyone else the list stays
            // hidden and the adapter stays null.
            if (BusinessLogic.isAuthenticated(getMemberInfo())) {
                RechargeRecordLogic.getMemberGroup();
            }
            updateView();
        }
    }

    /**
     * Hides the list until groups have arrived; onMemberGroupMsg shows it. A profile refresh
     * (checkAuthcation) that answers after the groups leaves it shown.
     */
    private void updateView() {
        if (BusinessLogic.isAuthenticated(getMemberInfo())) {
            btnUpdateVIP.setText("立即升级");
        } else {
            //如果未实名认证
            BusinessLogic.checkRealnameAuthentication(this);
            btnUpdateVIP.setText("实名认证");
        }
        if (recycleView.getAdapter() == null) recycleView.setVisibility(View.GONE);
    }

    /**
     * Delivered on the main thread, so the button text and list visibility can be updated here
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkAuthcation(MemberInfoMsg memberInfoMsg) {
        updateView();
    }

    @Subscribe
    public void onMemberGroupMsg(MemberGroupMsg memberGroupMsg) {
        updateView();
        // A successful response with an empty list is treated the same as a failure and shows the
        // empty view.
        if (memberGroupMsg.isSuccess && memberGroupMsg.mDatas != null && memberGroupMsg.mDatas.size() > 0) {
            // A new adapter is built for every message, so any group checked before a repeat
            // response is lost.
            MemberGroupAdapter memberGroupAdapter = new MemberGroupAdapter(memberGroupMsg.mDatas);
            recycleView.setAdapter(memberGroupAdapter);
            recycleView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Event(R.id.btnUpdateVIP)
    private void onClick(View view) {
        if (BusinessLogic.isAuthenticated(getMemberInfo())) {
            // The adapter is null until a successful group message arrives, so taps before then do
            // nothing.
            MemberGroupAdapter adapter = (MemberGroupAdapter) recycleView.getAdapter();
            if (adapter != null) {
                MemberGroupInfo memberGroupInfo = adapter.getCheckedMemberGroup();
                // With no group checked, the tap is ignored and no purchase starts.
                if (memberGroupInfo != null) {
                    MemberChargeActivity.buyMember(view.getContext(), memberGroupInfo);
                }
            }
        } else {
            //如果未实名认证
            startActivity(new Intent(this, RealnameAuthenticationActivity.class));
        }
    }

}
