/*
 * Hosts the main map screen with a navigation drawer and an operate panel shown beneath the map
 * fragment. Navigation targets come in two ways: through nav(), which restarts this activity with
 * a custom action and a NavInfo extra that onNewIntent reads, and through NavCarMsg events. Both
 * are forwarded to the BaiduMapFragment in fMapView. The operate container is switched between a
 * MotocarOperateFragment and an added ReturnCarFragment, and each gets the map fragment as its
 * target. Drawer menu listeners are bound only while the drawer is open, and the backtoMain flag
 * links a menu click to finishing the activity once the drawer has closed.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.teldetix.loveshare.common.eventbusmsg.NavCarMsg;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.common.utils.StringUtils;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.ui.dialogfragment.MotocarOperateFragment;
import com.teldetix.loveshare.ui.dialogfragment.ReturnCarDialogFragment;
import com.teldetix.loveshare.ui.fragment.BaiduMapFragment;
import com.teldetix.loveshare.ui.fragment.ReturnCarFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.main.AboutActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.activity_moto_share)
public class MotoShareActivity extends BaseActivity {
    /**
     * Log tag used when a NavCarMsg arrives without usable data.
     */
    private static final String TAG = "motoshare";
    /**
     * Intent action set by nav() and checked in onNewIntent; an intent with any other action is
     * ignored there.
     */
    private static final String ACTION_NAV_PICK_CAR = "com.teldetix.loveshare.action_nav_pick_car";
    /**
     * Extra key under which nav() stores the NavInfo and onNewIntent reads it back as a
     * Parcelable.
     */
    private static final String KEY_LOCATION = "key_location";
    /**
     * Tag of the default operate fragment, used by getMapOperate() to look it up.
     */
    private final String FRAGMENT_TAG_MAP_OPERATE = "map_operate";
    /**
     * Shared by the back-stack entry and fragment tag of the return-car panel and by the
     * return-success dialog.
     */
    private final String FRAGMENT_TAG_RETURN_CAR = "return_car";
    private ActionBar supportActionBar;
    @ViewInject(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @ViewInject(R.id.nav_view)
    NavigationView nav_view;
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starts this activity with ACTION_NAV_PICK_CAR and the NavInfo attached, logging the info as
     * JSON first. Only onNewIntent reads that action, so the map fragment gets the target when an
     * existing instance receives the intent.
     */
    public static void nav(@NonNull Context context, @NonNull NavInfo info) {
        LogUtil.d(new Gson().toJson(info));
        Intent intent = new Intent(context, MotoShareActivity.class);
        intent.setAction(ACTION_NAV_PICK_CAR);
        intent.putExtra(KEY_LOCATION, info);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the toolbar and drawer_layout fields are used below, because
        // those fields are filled by it.
        x.view().inject(this);

        setSupportActionBar(toolbar);
        supportActionBar = getSupportActionBar();
        supportActionBar.setTitle(getString(R.string.activity_motoshare_title));

        // The toggle ties the drawer to the toolbar's hamburger icon. Its overridden callbacks
        // keep the drawer's contents up to date each time it opens.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(android.view.View drawerView) {
                super.onDrawerOpened(drawerView);

                // Listeners are attached on every open and removed on close, so menu taps are only
                // handled while the drawer is fully open.
                drawerView.findViewById(R.id.menuUserInfo).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuUserLogin).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuHome).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuMywallet).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuMyorder).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuMyrepair).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuMyillegal).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuVipcenter).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuClient).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuAboutus).setOnClickListener(menuOnClickListner);
                drawerView.findViewById(R.id.menuProtocol).setOnClickListener(menuOnClickListner);

                AppCompatTextView tvMoney = (AppCompatTextView) drawerView.findViewById(R.id.tvMoney);
                AppCompatTextView tvDeposit = (AppCompatTextView) drawerView.findViewById(R.id.tvDeposit);
                AppCompatTextView tvTime = (AppCompatTextView) drawerView.findViewById(R.id.tvTime);

                // Logged in: show the user block, hide the login entry, and fill in name, level,
                // avatar and account figures from getMemberInfo(). Logged out: the reverse, with
                // every figure set to zero.
                if (isLogin()) {
                    drawerView.findViewById(R.id.menuUserInfo).setVisibility(View.VISIBLE);
                    drawerView.findViewById(R.id.menuUserLogin).setVisibility(View.GONE);
                    MemberInfo userinfo = getMemberInfo();
                    ((AppCompatTextView) drawerView.findViewById(R.id.tvUserName))
                            .setText(StringUtils.hiddenPhoneNumber(userinfo.Username));
                    AppCompatTextView tvVIPLevel = (AppCompatTextView) drawerView.findViewById(R.id.tvVIPLevel);
                    tvVIPLevel.setText(userinfo.Group);
                    // The level text is coloured one way for default users and another for
                    // everyone else; the level text itself comes from userinfo.Group.
                    if (BusinessLogic.isDefaultUser()) {
                        tvVIPLevel.setTextColor(getResources().getColor(R.color.user_level_default));
                    } else {
                        tvVIPLevel.setTextColor(getResources().getColor(R.color.user_level_vip));
                    }

                    CircleImageView ciAvantar = (CircleImageView) drawerView.findViewById(R.id.ciUserAvantar);
                    // TextUtils.isEmpty covers both null and an empty string, so a missing avatar
                    // URL falls back to the app logo.
                    if (TextUtils.isEmpty(userinfo.HeadPortrait)) {
                        GlideApp.with(MotoShareActivity.this).load(R.mipmap.logo).into(ciAvantar);
                    } else {
                        GlideApp.with(MotoShareActivity.this).load(Uri.parse(userinfo.HeadPortrait)).into(ciAvantar);
                    }

                    // The two-decimal format turns a Balance of 12.5 into "12.50" followed by the
                    // currency suffix. Deposit is formatted the same way, and AvailablTime is
                    // printed as-is followed by its unit.
                    tvMoney.setText(String.format("%1$.2f元", userinfo.Balance));
                    tvDeposit.setText(String.format("%1$.2f元", userinfo.Deposit));
                    tvTime.setText(String.format("%1$s分", userinfo.AvailablTime));
                } else {
                    drawerView.findViewById(R.id.menuUserInfo).setVisibility(View.GONE);
                    drawerView.findViewById(R.id.menuUserLogin).setVisibility(View.VISIBLE);
                    tvMoney.setText(String.format("%1$.2f元", 0f));
                    tvDeposit.setText(String.format("%1$.2f元", 0f));
                    tvTime.setText(String.format("%1$s分", 0));
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerView.findViewById(R.id.menuUserInfo).setOnClickListener(null);
                drawerView.findViewById(R.id.menuUserLogin).setOnClickListener(null);
                drawerView.findViewById(R.id.menuHome).setOnClickListener(null);
                drawerView.findViewById(R.id.menuMywallet).setOnClickListener(null);
                drawerView.findViewById(R.id.menuMyorder).setOnClickListener(null);
                drawerView.findViewById(R.id.menuMyillegal).setOnClickListener(null);
                drawerView.findViewById(R.id.menuMyrepair).setOnClickListener(null);
                drawerView.findViewById(R.id.menuVipcenter).setOnClickListener(null);
                drawerView.findViewById(R.id.menuClient).setOnClickListener(null);
                drawerView.findViewById(R.id.menuAboutus).setOnClickListener(null);
                drawerView.findViewById(R.id.menuProtocol).setOnClickListener(null);
                // backtoMain is set by a menu click just before the drawer starts to close. By the
                // time this callback runs, the flag shows whether the Home entry was chosen, and
                // if so the activity finishes.
                if (backtoMain) finish();
            }
        };
        drawer_layout.setDrawerListener(toggle);
        toggle.syncState();

        viewDefault();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (ACTION_NAV_PICK_CAR.equals(action)) {
            NavInfo locationInfo = intent.getParcelableExtra(KEY_LOCATION);
            // Assumes the map fragment is present in fMapView; the NavInfo read from the extra is
            // passed straight through.
            getMapViewTargetFragment().nav(locationInfo);
        }
    }

    /**
     * Runs on the main thread, so the map fragment can be touched directly. Only a successful
     * message with non-null data is forwarded; anything else is just logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavCar(NavCarMsg msg) {
        if (msg.isSuccess && msg.mData != null) {
            getMapViewTargetFragment().nav(msg.mData);
        } else {
            LogUtils.i(TAG, "导航失败，位置信息无效：空");
        }
    }

    /**
     * Looks up the map fragment by container id each time instead of keeping a reference, so it
     * stays correct after the activity is recreated.
     */
    private BaiduMapFragment getMapViewTargetFragment() {
        return (BaiduMapFragment) getSupportFragmentManager().findFragmentById(R.id.fMapView);
    }

    /**
     * Replaces whatever is in the operate container, including an added return-car panel, with a
     * new operate fragment. commitAllowingStateLoss lets this run from onResume or callbacks
     * without throwing after state has been saved.
     */
    public void viewDefault() {
        MotocarOperateFragment motocarOperateFragment = new MotocarOperateFragment();
        motocarOperateFragment.setTargetFragment(getMapViewTargetFragment(), 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.operate,
                motocarOperateFragment, FRAGMENT_TAG_MAP_OPERATE).commitAllowingStateLoss();
    }

    public MotocarOperateFragment getMapOperate() {
        return (MotocarOperateFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_MAP_OPERATE);
    }

    /**
     * Uses add rather than replace and puts the transaction on the back stack. A back press then
     * removes the return-car panel and shows the operate fragment still underneath.
     */
    public void viewReturncar(OrderInfo order, ParkingInfo parkingInfo) {
        ReturnCarFragment returnCarFragment = ReturnCarFragment.newInstance(order, parkingInfo);
        returnCarFragment.setTargetFragment(getMapViewTargetFragment(), 0);
        getSupportFragmentManager().beginTransaction().add(R.id.operate,
                returnCarFragment, FRAGMENT_TAG_RETURN_CAR).addToBackStack(FRAGMENT_TAG_RETURN_CAR).commit();
    }

    /**
     * Shows the completion dialog with the map fragment as its target, using the same tag as the
     * return-car panel.
     */
    public void onReturnSuccess() {
        ReturnCarDialogFragment returnCarDialogFragment = new ReturnCarDialogFragment();
        returnCarDialogFragment.setTargetFragment(getMapViewTargetFragment(), 0);
        returnCarDialogFragment.show(getSupportFragmentManager(), FRAGMENT_TAG_RETURN_CAR);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A logged-out user always sees the default operate panel when returning to this screen,
        // which discards any other panel in the container.
        if (!isLogin()) {
            viewDefault();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only then falls through to normal back handling.
        // The menu listener relies on this to close the drawer.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Set to true only by the Home menu entry and read in onDrawerClosed to decide whether to
     * finish.
     */
    boolean backtoMain;

    private View.OnClickListener menuOnClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The flag is cleared and the drawer is closed before the switch. closeDrawer
            // animates, so the switch has already set the flag when onDrawerClosed checks it.
            backtoMain = false;
            onBackPressed();
            switch (view.getId()) {
                case R.id.menuHome:        //主页
                    backtoMain = true;
                    break;

                case R.id.menuUserInfo:    //个人信息
                case R.id.menuUserLogin:
                    startActivity(new Intent(MotoShareActivity.this, UserInfoActivity.class));
                    break;

                case R.id.menuMywallet:        //我的钱包
                    // Wallet, orders, violations and repairs all send a logged-out user to
                    // LoginActivity instead. User info, VIP centre, service, protocol and about
                    // open without checking login.
                    if (isLogin()) {
                        startActivity(new Intent(MotoShareActivity.this, MywalletActivity.class));
                    } else {
                        startActivity(new Intent(MotoShareActivity.this, LoginActivity.class));
                    }
                    break;

                case R.id.menuMyorder:     //我的订单
                    if (isLogin()) {
                        startActivity(new Intent(MotoShareActivity.this, MyorderActivity.class));
                    } else {
                        startActivity(new Intent(MotoShareActivity.this, LoginActivity.class));
                    }
                    break;

                case R.id.menuMyillegal:       //我的违章
                    if (isLogin()) {
                        startActivity(new Intent(MotoShareActivity.this, MyillegeActivity.class));
                    } else {
                        startActivity(new Intent(MotoShareActivity.this, LoginActivity.class));
                    }
                    break;

                case R.id.menuMyrepair:    //我的返修
                    if (isLogin()) {
                        startActivity(new Intent(MotoShareActivity.this, MyRepairedActivity.class));
                    } else {
                        startActivity(new Intent(MotoShareActivity.this, LoginActivity.class));
                    }
                    break;

                case R.id.menuVipcenter:       //vip中心
                    startActivity(new Intent(MotoShareActivity.this, VIPCenterActivity.class));
                    break;

                case R.id.menuClient:       //客服
                    startActivity(new Intent(MotoShareActivity.this, CServiceActivity.class));
                    break;

                case R.id.menuProtocol:
                    ProtocalActivity.viewCarUseProtocal(MotoShareActivity.this);
                    break;

                case R.id.menuAboutus:     //关于我们
                    startActivity(new Intent(MotoShareActivity.this, AboutActivity.class));
                    break;

            }
        }
    };

    /**
     * After payment the operate container is reset to the default panel.
     */
    public void onPaySuccess() {
        viewDefault();
    }
}
