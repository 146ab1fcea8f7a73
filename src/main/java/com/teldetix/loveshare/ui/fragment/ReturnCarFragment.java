/*
 * Shows a chosen parking lot's details while an order is being returned, and lets the user book or
 * cancel a return parking space there or navigate to it. The order and parking arrive as fragment
 * arguments, and onCreateView requests fresh parking data by its Index. The subscriber methods
 * receive replies for parking by id, order lists, booking and cancelling; they replace orderInfo
 * or parkingInfo and redraw through updateParkingInfoView. Which panel shows depends on whether
 * the booking stored in OrderInfoStateCache has the same Index as this parking. A countdown
 * Disposable is replaced on each redraw and disposed on pause.
 */
package com.teldetix.loveshare.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderReturnCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingByIdMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderReturnCarMsg;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.BusinessTimeUtils;
import com.teldetix.loveshare.common.utils.LogUtils;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.teldetix.loveshare.ui.activitys.MotoShareActivity;
import com.velmerix.slmall.userapp.android.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 还车的处理过程
 */
@ContentView(R.layout.fragment_returncar)
@Deprecated
public class ReturnCarFragment extends MotocarFragment {
    /**
     * Bundle keys under which newInstance stores the two Parcelables and onCreateView reads them
     * back.
     */
    private static final String KEY_ORDER_INFO = "key_order_info";
    private static final String KEY_PARKING_INFO = "key_parking_info";
    private static final String TAG = "ReturnCar";
    @ViewInject(R.id.ivParkPosition)
    AppCompatImageView ivParkPosition;

    @ViewInject(R.id.tvParkingName)
    AppCompatTextView tvParkingName;

    @ViewInject(R.id.tvAvaliableParking)
    AppCompatTextView tvAvaliableParking;

    @ViewInject(R.id.tvCharge)
    AppCompatTextView tvCharge;

    @ViewInject(R.id.tvCardNum)
    AppCompatTextView tvCardNum;

    @ViewInject(R.id.ivCar)
    AppCompatImageView ivCar;

    @ViewInject(R.id.ivCharge)
    AppCompatImageView ivCharge;

    @ViewInject(R.id.tvTime)
    AppCompatTextView tvTime;

    @ViewInject(R.id.btnPre)
    AppCompatButton btnPre;

    @ViewInject(R.id.btnCancelPre)
    AppCompatButton btnCancelPre;

    @ViewInject(R.id.tlParkingBook)
    TableLayout tlParkingBook;

    @ViewInject(R.id.tlParkingInfo)
    TableLayout tlParkingInfo;

    @ViewInject(R.id.btnNavCar)
    AppCompatButton btnNavCar;

    @ViewInject(R.id.btnNavCar2)
    AppCompatButton btnNavCar2;

    @ViewInject(R.id.btnClose)
    AppCompatImageView btnClose;

    @ViewInject(R.id.imgPark)
    AppCompatImageView imgPark;

    @ViewInject(R.id.rlframe)
    RelativeLayout rlframe;

    @ViewInject(com.teldetix.map.R.id.contentPanel)
    LinearLayout contentPanel;

    /**
     * Both objects go into the arguments rather than fields, so they are read back from the same
     * Bundle whenever onCreateView runs.
     */
    public static ReturnCarFragment newInstance(OrderInfo orderInfo,ParkingInfo parkingInfo){
        ReturnCarFragment fragment = new ReturnCarFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_ORDER_INFO,orderInfo);
        bundle.putParcelable(KEY_PARKING_INFO,parkingInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        // xUtils binds the @ViewInject fields and the @Event click handler to the inflated layout
        // here, so no view field may be touched before this call.
        View view = x.view().inject(this, inflater, group);
        activity = (MotoShareActivity)getActivity();
        Bundle bundle = getArguments();
        parkingInfo = bundle.getParcelable(KEY_PARKING_INFO);
        orderInfo = bundle.getParcelable(KEY_ORDER_INFO);
        // This only starts a request. The parking counts are redrawn when onGetParkingCarMsg gets
        // the reply, and until then onResume draws the values passed in the arguments.
        loadParkingInfo();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cache on every resume, which also restarts the countdown that onPause
        // disposed. The fragment then removes itself when isLogin() returns false.
        updateParkingInfoView();
        if (!isLogin()) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    private void updateParkingInfoView() {
        // Read before drawing so switchParkingBookView compares against the booking stored for
        // this order's Index; null means no booking is stored.
        this.preParkingInfo = OrderInfoStateCache.getOrderParkingInfoFromStateCache(orderInfo.Index);
        LogUtils.i(TAG,"刷新行程停车场信息");
        tvParkingName.setText(parkingInfo.Name);
        // The count is put in front of the unit, so 3 free spaces shows as "3个".
        tvAvaliableParking.setText(String.format("%1$s个", parkingInfo.getLeftParking()));
        tvCharge.setText(String.format("%1$s个", parkingInfo.ChargingPiles));
        tvCardNum.setText(String.format("%1$s辆", parkingInfo.getLeftCar()));
        if(this.orderInfo!=null){
            OrderStatus orderStatus = this.orderInfo.getStatus();
            // Only InReturn and InService switch the panels and start the countdown. Other
            // statuses leave the panels and tvTime as they were.
            switch (orderStatus){
                case InReturn:
                    switchParkingBookView();
                    break;
                case InService:
                    switchParkingBookView();
                    break;
            }
        }
    }

    private void switchParkingBookView() {
        // The same Index as the booked parking hides the book button and shows the booking table.
        // A different parking, or no booking, shows the book button and the plain info table
        // instead.
        if(preParkingInfo!=null){
            if(preParkingInfo.Index.equals(parkingInfo.Index)){
                btnPre.setVisibility(View.GONE);
                tlParkingBook.setVisibility(View.VISIBLE);
                tlParkingInfo.setVisibility(View.GONE);
                btnPre.setEnabled(true);
            }else{
                btnPre.setVisibility(View.VISIBLE);
                tlParkingBook.setVisibility(View.GONE);
                tlParkingInfo.setVisibility(View.VISIBLE);
            }
        }else{
            btnPre.setVisibility(View.VISIBLE);
            tlParkingBook.setVisibility(View.GONE);
            tlParkingInfo.setVisibility(View.VISIBLE);
        }
        // The earlier countdown is disposed before a new one is subscribed, so repeated redraws
        // never leave two timers writing into tvTime.
        unregisterCaculateOrderPakingPre();
        caculateOrderParingPreTime = BusinessTimeUtils.caculateOrderParingPreTime(orderInfo, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Values of zero or less leave tvTime showing its last text.
                if(aLong>0L) {
                    tvTime.setText(String.format("预约有效剩余时间：%1$s", FareRullerUtils.getTimeMMSSString(aLong)));
                }
            }
        });

    }

    private void unregisterCaculateOrderPakingPre(){
        if(caculateOrderParingPreTime!=null){
            caculateOrderParingPreTime.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the redraw in onResume, so a countdown runs only while the fragment is
        // resumed.
        unregisterCaculateOrderPakingPre();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderInfoListMsg(OrderInfoListMsg msg){
        // Only successful replies of type ORDER_TYPE_UNPAY with at least one order are used. The
        // first order replaces orderInfo even if its status is neither case below; the view is
        // redrawn only for InReturn or InService.
        if(msg.isSuccess){
            if(msg.msgType==ORDER_TYPE_UNPAY){
                if(msg.mDatas!=null){
                    if(msg.mDatas.size()>0){
                        orderInfo = msg.mDatas.get(0);
                        OrderStatus orderStatus = OrderStatus.parse(orderInfo.Status);
                        switch (orderStatus){
                            case InReturn:
                            case InService:
                                updateParkingInfoView();
                            break;

                        }
                    }
                }
            }
        }
    }

    /**
     * Start from the arguments and are replaced by successful replies afterwards.
     */
    OrderInfo orderInfo = null;
    ParkingInfo parkingInfo = null;
    /**
     * Countdown subscription from BusinessTimeUtils; it stays null until the first redraw for an
     * InReturn or InService order.
     */
    private Disposable caculateOrderParingPreTime;
    /**
     * Refreshed from the cache on each redraw and compared by Index with parkingInfo.
     */
    private ParkingInfo preParkingInfo;

    /**
     * msgType value of the order-list replies this fragment reacts to.
     */
    int ORDER_TYPE_UNPAY = 8;

    /**
     * btnCancel is routed here as well, though no field is injected for it.
     */
    @Event({R.id.btnCancel,R.id.btnClose,R.id.rlframe,R.id.btnPre,R.id.btnNavCar,R.id.btnNavCar2,R.id.imgPark,R.id.btnCancelPre})
    private void onClick(View view){
        switch (view.getId()){
            case R.id.btnClose: //返回
            case R.id.btnCancel: //返回
            case R.id.rlframe:
                // Close, cancel and a tap on the outer frame all just remove this fragment,
                // without touching the booking.
                getFragmentManager().beginTransaction().remove(this).commit();
                break;
            case R.id.btnNavCar:
            case R.id.btnNavCar2:
                nav2parking();
                break;
            case R.id.btnPre:
                orderReturnCarLogic(); //创建预约逻辑
                break;
            case R.id.btnCancelPre:
                cancelOrderReturnCar();
                break;
        }
    }

    private void loadParkingInfo(){
        if(parkingInfo==null||TextUtils.isEmpty(parkingInfo.Index)){
            LogUtils.i(TAG,"无效的停车场信息");
        }else{
            LogUtils.i(TAG,"加载停车场信息");
            ParkingLogic.getParkingById(parkingInfo.Index);
        }
    }

    private void nav2parking(){
        LogUtils.i(TAG,"导航停车");
        if(parkingInfo!=null){
            // Navigation is handed to the target fragment, so the caller must set a
            // BaiduMapFragment as target before this cast.
            BaiduMapFragment baiduMapFragment = (BaiduMapFragment)getTargetFragment();
            String navName = parkingInfo.Name;
            baiduMapFragment.nav(new NavInfo(parkingInfo.getMapLatLng(),navName));
        }else{
            LogUtils.i(TAG,"导航失败，没有选择停车场");
        }
    }

    /**
     * 预约停车位逻辑判断
     * 只有已预约其他停车场时才要验证余位
     */
    private void orderReturnCarLogic(){
        LogUtils.i(TAG,"预约停车位");
        if(parkingInfo==null||orderInfo==null){
            return;
        }
        // For example, with no booking it books straight away. A booking at this same parking only
        // shows a toast. A booking elsewhere books only if getLeftParking() is above 0, so 0 free
        // spaces gives "没有空闲停车位". A booking flag with no cached parking books without checking
        // spaces.
        if(OrderInfoStateCache.isOrderPreParking(orderInfo)){
            //已经有预约停车位;判断预约的是否是同一停车场
            ParkingInfo orderParkingInfo = OrderInfoStateCache.getOrderParkingInfoFromCache(orderInfo);
            if(orderParkingInfo!=null){
                if(orderParkingInfo.Index.equals(parkingInfo.Index)){
                    //是同一停车场则提示已预约
                    showToast("您已预约该停车场停车位");
                }else{
                    //不是同一停车场则验证新预约的空位情况
                    //是否有剩余空位
                    int leftParking = parkingInfo.getLeftParking();
                    if(leftParking>0){
                        orderReturnCar();
                    }else{
                        showToast("没有空闲停车位");
                    }
                }
            }else{
                orderReturnCar();
            }
        }else {
            //没有预约停车位,直接预约
            orderReturnCar();
        }
    }
    /**
     * 预约停车
     */
    private void orderReturnCar() {
        // The waiting indicator stays up until onOrderReturnCarMsg hides it, on success or on
        // failure.
        showUserWaite();
        OrderLogic.orderReturnCar(orderInfo.Index,parkingInfo.Index);
    }

    /**
     * 取消预约停车
     */
    private void cancelOrderReturnCar() {
        LogUtils.i(TAG,"取消预约停车位");
        // Nothing is sent when there is no order, or when the order has neither ParkingId nor
        // ParkingName. The cancel request uses this fragment's parking Index, not the order's
        // ParkingId.
        if(orderInfo==null||(TextUtils.isEmpty(orderInfo.ParkingId)&&TextUtils.isEmpty(orderInfo.ParkingName))){
            return;
        }else {
            showUserWaite();
            OrderLogic.cancelOrderReturnCar(orderInfo.Index,parkingInfo.Index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderReturnCarMsg(OrderReturnCarMsg msg){
        hiddenUserWaite();
        if(msg.isSuccess){
            LogUtils.i(TAG,"预约停车位成功");
            // The booking is cached before the redraw, so switchParkingBookView sees a matching
            // Index and shows the booking table. With no order data in the reply, only the parking
            // reply from loadParkingInfo redraws the view.
            OrderInfoStateCache.setOrderPreParkingInfo(orderInfo,parkingInfo);
            showToast("预约停车位成功");
            if(msg.mData!=null){
                orderInfo = msg.mData;
                updateParkingInfoView();
            }
            // Fetched again so the free-space counts take the new booking into account.
            loadParkingInfo();
        }else{
            LogUtils.i(TAG,"预约停车位失败");
            showToast(msg.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelOrderReturnCarMsg(CancelOrderReturnCarMsg msg){
        hiddenUserWaite();
        if(msg.isSuccess){
            LogUtils.i(TAG,"取消预约停车位成功");
            showToast("取消预约停车位成功");
            // The cache entry is cleared first, so the redraws here and the one of the reply in
            // onGetParkingCarMsg read no booking.
            OrderInfoStateCache.setOrderPreParkingInfo(orderInfo,null);
            loadParkingInfo();
            updateParkingInfoView();
            // updateParkingInfoView calls this only for InReturn or InService. The direct call
            // also switches the panels for other statuses and restarts the countdown.
            switchParkingBookView();
        }else {
            showToast(msg.msg);
            LogUtils.i(TAG,"取消预约停车位失败");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetParkingCarMsg(GetParkingByIdMsg msg){
        if(msg.isSuccess){
            if(msg.mData!=null&&parkingInfo.Index.equals(msg.mData.Index)){
                // A success with no data, or a reply for another parking, keeps the previous
                // parkingInfo.
                parkingInfo = msg.mData;
                // The redraw reads the cache again, so a booking stored or cleared in the handlers
                // above is shown with the refreshed counts.
                updateParkingInfoView();
            }
        }
    }
}
