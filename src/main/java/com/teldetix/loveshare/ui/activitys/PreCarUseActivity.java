/*
 * Shows one car's details before the user reserves it or unlocks it directly, then places that
 * order. The two static launchers put the car, a mode and, for direct use, a VIN into the intent.
 * onCreate reads them, and onResume draws the view from the cached car or the intent copy.
 * Pressing the start button requests the user's recharge package types. The reply is reduced to a
 * set of BookType values, and the user is asked to choose when there is more than one. bookCar
 * then reserves or unlocks depending on the mode, and the EventBus reply handlers hide the wait
 * indicator and report the outcome.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestOptions;
import com.teldetix.loveshare.common.cache.CarInfoLruCache;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreOrderInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.UnlockCarForNoReservationMsg;
import com.teldetix.loveshare.common.eventbusmsg.UserRechargRecordTypeMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.UserRechargRecordTypeInfo;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.BookType;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.glide.GlideApp;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.logic.RechargeRecordLogic;
import com.teldetix.loveshare.ui.dialogfragment.CommonDialogFragment;
import com.teldetix.loveshare.ui.dialogfragment.PreOrderSuccessDialogFragment;
import com.velmerix.slmall.userapp.android.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.widget.Widget;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * carInfo and carUseType are set once in onCreate and read by every later step. The click, reply
 * and booking paths all dereference carInfo.Index without a null check.
 */
@Deprecated
@ContentView(R.layout.activity_pre_car_use)
public class PreCarUseActivity extends BaseActivity {
    /**
     * Shared log tag for every step of the booking and unlocking flow.
     */
    private static final String TAG = "usecar";

    /**
     * Extra key for the Parcelable car. When it is missing, onCreate closes the screen.
     */
    protected static final String KEY_CAR = "key_car_info";
    /**
     * Reservation mode. It is also the default when the mode extra is absent.
     */
    protected static final int CAR_USE_TYPE_BOOK = 1;
    /**
     * Direct-use mode: bookCar unlocks instead of ordering, the distance reads as nearby, and a
     * successful order reply shows no dialog.
     */
    private static final int CAR_USE_TYPE_USE = 2;
    protected static final String KEY_TYPE = "key_car_use_type";
    /**
     * Only useCar writes this extra, so in reservation mode vin stays null.
     */
    private static final String KEY_VIN = "key_car_vin";
    /**
     * Lets a later success reply find the dialog already attached and show that one instead of
     * building a new one.
     */
    private final String FRAGMENT_TAG_PREORDER = "pre_order";
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.ivImg)
    AppCompatImageView ivImg;
    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;
    @ViewInject(R.id.tvDistance)
    AppCompatTextView tvDistance;
    @ViewInject(R.id.sbDistanceFull)
    ProgressBar sbDistanceFull;
    @ViewInject(R.id.sbDistanceMidem)
    ProgressBar sbDistanceMidem;
    @ViewInject(R.id.sbDistanceLow)
    ProgressBar sbDistanceLow;
    @ViewInject(R.id.tvPassenger)
    AppCompatTextView tvPassenger;
    @ViewInject(R.id.tvPrice)
    AppCompatTextView tvPrice;
    @ViewInject(R.id.tvAddress)
    AppCompatTextView tvAddress;
    @ViewInject(R.id.tvDrvType)
    AppCompatTextView tvDrvType;
    @ViewInject(R.id.tvADistance)
    AppCompatTextView tvADistance;
    @ViewInject(R.id.btnStartUse)
    AppCompatButton btnStartUse;
    CarInfo carInfo = null;
    int carUseType = CAR_USE_TYPE_BOOK;
    /**
     * Starts the screen in reservation mode. No VIN is passed.
     */
    public static void bookCar(@NonNull Context context, @NonNull CarInfo mCarInfo){
        LogUtils.i(TAG, "准备约车");
        Intent intent = new Intent(context, PreCarUseActivity.class);
        intent.putExtra(KEY_CAR, mCarInfo);
        intent.putExtra(KEY_TYPE, CAR_USE_TYPE_BOOK);
        context.startActivity(intent);
    }

    /**
     * Starts the screen in direct-use mode, which also carries the car's VIN.
     */
    public static void useCar(@NonNull Context context, @NonNull String vin, @NonNull CarInfo mCarInfo){
        LogUtils.i(TAG, "直接用车");
        Intent intent = new Intent(context, PreCarUseActivity.class);
        intent.putExtra(KEY_CAR, mCarInfo);
        intent.putExtra(KEY_TYPE, CAR_USE_TYPE_USE);
        intent.putExtra(KEY_VIN, vin);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When isLogin() is false, no extras are read and no layout is inflated here.
        if (isLogin()){
            carInfo = getIntent().getParcelableExtra(KEY_CAR);
            carUseType = getIntent().getIntExtra(KEY_TYPE, CAR_USE_TYPE_BOOK);
            vin = getIntent().getStringExtra(KEY_VIN);
            if (carInfo != null) {
                // The layout must be set and the @ViewInject fields bound before updateView, which
                // onResume calls, touches any view.
                setContentView(R.layout.activity_pre_car_use);
                x.view().inject(this);
                setupActionBar(toolbar, "预订车辆");
                // Placeholder used when loading the first model picture fails.
                mOptions = new RequestOptions().error(R.mipmap.ic_car);
            } else {
                finish();
            }
        }
    }
    /**
     * The three bars differ only in look. All are given the same value and hidden, then exactly
     * one is shown by fill ratio. For example, progress 50 of 100 gives 0.5, which shows the
     * middle bar. 66 also gives the middle bar, because the test is strictly greater than 0.66,
     * while 67 shows the full bar.
     */
    private void setProgressBarProgressDrawable(int progress, int max){
        // Multiplying by 1.0 avoids integer division, which would make every ratio below one equal
        // zero.
        double ratio = progress * 1.0/max;

        sbDistanceFull.setProgress(progress);
        sbDistanceFull.setMax(max);
        sbDistanceFull.setVisibility(View.GONE);

        sbDistanceMidem.setProgress(progress);
        sbDistanceMidem.setMax(max);
        sbDistanceMidem.setVisibility(View.GONE);

        sbDistanceLow.setProgress(progress);
        sbDistanceLow.setMax(max);
        sbDistanceLow.setVisibility(View.GONE);

        if (ratio > 0.66){
            sbDistanceFull.setVisibility(View.VISIBLE);
        } else if (ratio > 0.33 ){
            sbDistanceMidem.setVisibility(View.VISIBLE);
        } else {
            sbDistanceLow.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Fills every field from the given car and sets the button label from the mode. It is called
     * from onResume and from the car-refresh reply.
     */
    private void updateView(CarInfo mCarInfo){
        // An empty or null address falls back to a fixed unknown label.
        tvAddress.setText(TextUtils.isEmpty(mCarInfo.NowAddress) ? "未知" : mCarInfo.NowAddress);
        tvCardNum.setText(mCarInfo.CarNum);
        if (carUseType == CAR_USE_TYPE_USE){
            tvDistance.setText(String.format("距您：在您附近"));
        } else {
            tvDistance.setText(String.format("距您：%1$s", DistanceUtils.getCarinfoDistanceString(mCarInfo)));
        }
        // The charge level is truncated to an int against a fixed max of 100, so 45.8 draws as 45.
        setProgressBarProgressDrawable(Double.valueOf(mCarInfo.NowElectricity).intValue(), 100);
        // Two decimals are always shown, so 3.5 prints as 约 3.50Km.
        tvADistance.setText(String.format("约 %1$.2fKm", mCarInfo.RemainderMileage));
        tvPassenger.setText(String.format("%1$s座", mCarInfo.Seats));
        // A server-supplied price comment wins. Otherwise the fare rules' default rent price is
        // shown.
        if (!TextUtils.isEmpty(mCarInfo.UnitPriceComment)){
            tvPrice.setText(String.format("计费 %1$s", mCarInfo.UnitPriceComment));
        } else {
            tvPrice.setText(String.format("计费 %1$s", FareRullerUtils.getRentPriceString()));
        }
        // An empty drive type falls back to a fixed label.
        if (!TextUtils.isEmpty(mCarInfo.DriveType)){
            tvDrvType.setText(String.format("%1$s", mCarInfo.DriveType));
        } else {
            tvDrvType.setText(String.format("%1$s", "纯电动"));
        }
        if (carUseType == CAR_USE_TYPE_USE){
            btnStartUse.setText("立即用车");
        } else {
            btnStartUse.setText("立即预约");
        }
        // Only the first model picture is loaded here. Tapping the image opens the full list.
        List<String> lst = mCarInfo.getModelPictures();
        if (lst != null && lst.size() > 0) {
            GlideApp.with(this).
                    load(lst.get(0)).
                    apply(mOptions).
                    into(ivImg);
        } else {
            GlideApp.with(this).
                    load(R.mipmap.ic_car).
                            into(ivImg);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The cache is checked first. When it holds no entry for this car, the intent copy is
        // drawn instead.
        CarInfoLruCache.checkCache(carInfo);
        CarInfo mCarInfo = CarInfoLruCache.getCarInfo(carInfo);
        if (mCarInfo != null){
            updateView(mCarInfo);
        } else {
            updateView(carInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCarMsg(GetCarMsg msg){
        // Failed messages are ignored and the current view is kept. A success without data redraws
        // from the intent copy; another car's reply (the map's car rows ask for theirs) is ignored.
        if (msg.isSuccess){
            CarInfo mCarInfo = msg.mData;
            if (mCarInfo != null) {
                // Only a reply for the same Index redraws the view.
                if (mCarInfo.Index.equals(carInfo.Index))
                    updateView(mCarInfo);
            } else {
                updateView(carInfo);
            }
        }
    }
    @Event({R.id.tvProtocol, R.id.btnStartUse, R.id.ivImg})
    private void onClick(View v) {
        switch (v.getId()){
            case R.id.btnStartUse: {
                LogUtils.i(TAG, "准备获取用户充值套餐类型");
                // When canUseCar() is false, the tap does nothing here. Otherwise the wait
                // indicator stays up until the recharge-type reply arrives.
                if (BusinessLogic.canUseCar()) {
                    showUserWaite();
                    RechargeRecordLogic.GetUserRechargRecordType();
                }
            }break;
            case R.id.tvProtocol: {
                ProtocalActivity.viewPrice(v.getContext());
            }break;
            case R.id.ivImg: {
                // Same fallback as onResume: the cached car if present, otherwise the intent copy.
                CarInfo mCarInfo = CarInfoLruCache.getCarInfo(carInfo);
                if (mCarInfo == null){
                    mCarInfo = carInfo;
                }
                List<String> lst = mCarInfo.getModelPictures();
                // With no pictures, tapping the image does nothing.
                if (lst != null && lst.size() > 0) {
                    Widget widget = Widget.newLightBuilder(getContext())
                            .statusBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimaryDark))
                            .toolBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimary))
                            .navigationBarColor(getResources().getColor(com.teldetix.map.R.color.colorPrimary))
                            .title(mCarInfo.CarNum)
                            .build();
                    // Pictures are passed as a new list and opened read-only in the gallery.
                    Album.gallery(this)
                            .widget(widget)
                            .requestCode(2) // Request code.
                            .navigationAlpha(80)
                            .checkedList(new ArrayList<>(lst) )
                            .checkable(false) // Whether the photo can be selected.
                            .start();
                }
            }break;
        }
    }
    private RequestOptions mOptions;
    double distance = 0.0;
    String vin = null;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserRechargRecordTypeMsg(UserRechargRecordTypeMsg msg){
        if (msg.isSuccess){
            List<UserRechargRecordTypeInfo> lst = msg.mDatas;
            // A user with no package types books with PackTime.
            if (lst == null || lst.size() == 0){
                bookCar(BookType.PackTime);
            } else {
                // The set removes duplicates. Flowable.fromIterable with a plain subscribe runs
                // synchronously on this thread, so datas is complete before its size is checked.
                // For example, types parsing to PackCar and PackCar give one entry and book at
                // once, while PackCar and PackTime open the chooser.
                final HashSet<BookType> datas = new HashSet<>();
                Flowable.fromIterable(lst).
                        map(new Function<UserRechargRecordTypeInfo, BookType>() {
                            @Override
                            public BookType apply(UserRechargRecordTypeInfo userRechargRecordTypeInfo) throws Exception {
                                return BookType.parse(userRechargRecordTypeInfo.TypeName);
                            }
                        }).
                        subscribe(new Consumer<BookType>() {
                            @Override
                            public void accept(BookType bookType) throws Exception {
                                datas.add(bookType);
                            }
                        });
                if (datas.size() == 1){
                    // The indicator is not hidden here, because bookCar shows it again with its
                    // own message.
                    bookCar(new ArrayList<BookType>(datas).get(0));
                } else {
                    // Positive chooses PackCar and negative chooses PackTime. Neutral and dismiss
                    // start no order, so the indicator is hidden while the user picks; bookCar
                    // shows it again.
                    hiddenUserWaite();
                    CommonDialogFragment.getPickTimeSuitDialogFragemnt(new CommonDialogFragment.OnDialogClickListner() {
                        @Override
                        public void onPositive() {
                            bookCar(BookType.PackCar);
                        }

                        @Override
                        public void onNegative() {
                            bookCar(BookType.PackTime);
                        }

                        @Override
                        public void onNeutral() {

                        }

                        @Override
                        public void onDissmiss() {

                        }
                    }).show(getSupportFragmentManager(), "pickTimeSuit");
                }
            }
        } else {
            hiddenUserWaite();
            showToast(msg.msg);
        }
    }

    /**
     * PackCar and PackTime follow identical paths and differ only in the type sent along.
     * Reservation mode calls OrderLogic.orderCar, whose reply goes to onPreOrderInfoMsg.
     * Direct-use mode calls CarLogic.unlockCarForNoReservation, whose reply goes to
     * onUnlockCarForNoReservationMsg. Both handlers hide the indicator.
     */
    private void bookCar(BookType bookType){
        LogUtils.i(TAG, "准备订车/用车，选用套餐类型："+bookType.getName());
        switch (bookType){
            case PackCar: {
                if (carUseType == CAR_USE_TYPE_BOOK) {
                    showUserWaite("正在预约车辆");
                    // A false return hides the indicator at once, instead of leaving it for
                    // onPreOrderInfoMsg.
                    if (!OrderLogic.orderCar(carInfo.Index, bookType)){
                        hiddenUserWaite();
                    }
                } else {
                    showUserWaite("正在一键解锁");
                    // The return value is not checked on this path, so only the unlock reply hides
                    // the indicator.
                    CarLogic.unlockCarForNoReservation(carInfo.Index, bookType);
                }
            }break;
            case PackTime: {
                if (carUseType == CAR_USE_TYPE_BOOK) {
                    showUserWaite("正在预约车辆");
                    if (!OrderLogic.orderCar(carInfo.Index, bookType)){
                        hiddenUserWaite();
                    }
                } else {
                    showUserWaite("正在一键解锁");
                    CarLogic.unlockCarForNoReservation(carInfo.Index, bookType);
                }
            }break;
            // Any other BookType value ends the flow with a toast and places no order.
            default: {
                hiddenUserWaite();
                showToast("不支持的套餐类型。");
            }break;
        }
    }

    /**
     * EventBus picks the handler by parameter type, so this handler only receives
     * PreOrderInfoMsg. A success without data is treated as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreOrderInfoMsg(PreOrderInfoMsg msg){
        // The indicator is hidden first on every outcome.
        hiddenUserWaite();
        if (msg.isSuccess && msg.mDatas != null){
            PreOrderSuccessDialogFragment mDlg;
            // In direct-use mode, a successful order reply shows nothing.
            if (carUseType == CAR_USE_TYPE_BOOK){
                LogUtils.i(TAG, "订车 成功。");
                FragmentManager manager = getSupportFragmentManager();
                // Reuses a dialog already registered under the tag, so repeated success replies do
                // not create a second instance.
                mDlg = (PreOrderSuccessDialogFragment) manager.findFragmentByTag(FRAGMENT_TAG_PREORDER);
                if (mDlg == null){
                    // The dialog is given the reservation hold time and the free-use time from the
                    // fare rules, both in minutes.
                    mDlg = PreOrderSuccessDialogFragment.newIntance(FareRullerUtils.getPreCarTimeInMinute(), FareRullerUtils.getFreeUseTimeInMinute());
                }
                mDlg.show(getSupportFragmentManager(), FRAGMENT_TAG_PREORDER);
            }
        } else {
            showToast(msg.msg);
            if (carUseType == CAR_USE_TYPE_BOOK){
                LogUtils.i(TAG, "订车失败。");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlockCarForNoReservationMsg(UnlockCarForNoReservationMsg msg){
        // Success closes the screen. Failure keeps it open with the server's message, so the user
        // can try again.
        hiddenUserWaite();
        if (msg.isSuccess){
            showToast("用车成功");
            finish();
        } else {
            showToast(msg.msg);
        }
    }
    @Override
    protected boolean checkLogin() {
        return true;
    }

    HashSet<String> orderIds = new HashSet<>();


}
