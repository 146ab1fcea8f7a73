/*
 * Shows the user's current trip and routes trip actions such as cancel, unlock, navigate and find
 * car. Each onResume requests the order list tagged with MSG_TYPE_MYORDER, and OnOrderInfoListMsg
 * caches the first order in OrderInfoStateCache and picks a fragment from its status. cancelOrder,
 * remoteUnlockCar and findOrderCar each show the wait indicator and start a request through
 * OrderLogic or CarLogic; the matching @Subscribe handler hides it when the reply event arrives on
 * the main thread. The navCar field is the state shared between nav2PcikCar and onGetCarMsg, so
 * only car lookups started here for navigation lead to a map screen.
 */
package com.teldetix.loveshare.ui.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.teldetix.loveshare.common.cache.OrderInfoStateCache;
import com.teldetix.loveshare.common.cache.ParkCarUtils;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.FindOrderCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OnekeyUnlockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.NavInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.ui.dialogfragment.CommonDialogFragment;
import com.teldetix.loveshare.ui.fragment.MyOrderBookFragment;
import com.teldetix.loveshare.ui.fragment.MyOrderNoneFragment;
import com.teldetix.loveshare.ui.fragment.MyOrderPayFragment;
import com.velmerix.slmall.userapp.android.R;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_myorder)
@Deprecated
public class MyorderActivity  extends BaseActivity{
    @ViewInject(com.teldetix.map.R.id.toolbar)
    Toolbar toolbar;
    final  int REQUESTCODE_VIN_UNLOCK =1;
    /**
     * Tag sent with the order-list request so OnOrderInfoListMsg ignores OrderInfoListMsg events
     * that were requested with other types.
     */
    final  int MSG_TYPE_MYORDER =199;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setupActionBar(toolbar, "我的行程");
        // After recreation the FragmentManager restores the previous fragment into contentPanel,
        // so the empty-trip fragment is added only on first creation and a restored trip view is
        // not replaced.
        Fragment f = getSupportFragmentManager().findFragmentById(com.teldetix.map.R.id.contentPanel);
        if (f == null){
            //默认加入空行程Fragment
            getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel,new MyOrderNoneFragment()).commit();
        }
        // Colours are resolved once here because the spans and dialog title built in
        // showRemoteUnlockCarDialogFragment read these fields.
        black =  ContextCompat.getColor(this,android.R.color.black) ;
        green =  ContextCompat.getColor(this,com.teldetix.map.R.color.colorPrimary) ;
        trans =  ContextCompat.getColor(this,android.R.color.transparent) ;
    }

    private int green;
    private int black;
    private int trans;

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from another screen refreshes the trip view through
        // OnOrderInfoListMsg.
        OrderLogic.getMyOrder(MSG_TYPE_MYORDER,1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnOrderInfoListMsg(OrderInfoListMsg msg) {
        // On failure the current fragment stays; an empty list falls back to the empty-trip view.
        // Only the first order is shown.
        if (msg != null && msg.msgType == MSG_TYPE_MYORDER && msg.isSuccess) {
            List<OrderInfo> mDatas = msg.mDatas;
            if (mDatas != null && mDatas.size() > 0) {
            /*
              预约 用其他的Fragment
              用车  还车  付款 是一个Fragment
            */
                OrderInfo info = mDatas.get(0);
                // Cached by Index so onCancelOrderMsg can later look the order up by msg.orderId
                // and mark it canceled.
                OrderInfoStateCache.putOrderCache(info.Index,info);
                OrderStatus statusEnum = info.getStatus();
                // Statuses other than the four cases, such as Canceled, match no case, so the
                // fragment already shown stays in place.
                switch (statusEnum){
                    case InService:
                    case InReturn:
                    case InPayment:
                        // commitAllowingStateLoss is used because the event can arrive after
                        // onSaveInstanceState, when a plain commit would throw
                        // IllegalStateException.
                        getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel,MyOrderPayFragment.newInstance(info)).commitAllowingStateLoss();
                        break;
                    case PreOrder:
                        getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel,MyOrderBookFragment.newInstance(info)).commitAllowingStateLoss();
                        break;
                }
            } else {
                getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel,new MyOrderNoneFragment()).commitAllowingStateLoss();
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_myorder, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuHistoryOrder:
                startActivity(new Intent(this,HistoryOrderActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void cancelOrder(OrderInfo pOrderinfo){
        showUserWaite();
        OrderLogic.cancelOrder(pOrderinfo.Index);
    }
    /**
     * Only the positive button leads to cancelOrder; the negative, neutral and dismiss callbacks
     * do nothing, so closing the dialog leaves the order as it is.
     */
    public void cancelOrderWithDialog(final OrderInfo pOrderinfo){
        CommonDialogFragment.getCancelOrderDialogFragemnt(new CommonDialogFragment.OnDialogClickListner() {
            @Override
            public void onPositive() {
                 cancelOrder(pOrderinfo);
            }

            @Override
            public void onNegative() {

            }

            @Override
            public void onNeutral() {

            }

            @Override
            public void onDissmiss() {

            }
        }).show(getSupportFragmentManager(),"cancelOrderWithDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelOrderMsg(CancelOrderMsg msg) {
        // The indicator is hidden before the outcome is checked, so it is cleared on success and
        // on failure.
        hiddenUserWaite();
        if(msg!=null && msg.isSuccess){
            showToast("取消成功");
            // The cached copy is set to Canceled and written back so later readers of
            // OrderInfoStateCache see the new status; an order that was never cached stores
            // nothing.
            OrderInfo orderCache = OrderInfoStateCache.getOrderCache(msg.orderId);
            if (orderCache!=null)
            {
                //设置状态为已取消
                orderCache.setStatus(OrderStatus.Canceled);
                OrderInfoStateCache.putOrderCache(msg.orderId,orderCache);
            }

            // The screen switches to the empty-trip view directly, without asking the server for
            // the order list again.
            getSupportFragmentManager().beginTransaction().replace(com.teldetix.map.R.id.contentPanel,new MyOrderNoneFragment()).commitAllowingStateLoss();
        }else{
            showToast(msg.msg);
        }
    }

    public void deleteOrder(OrderInfo pOrderinfo){

    }

    public void judgeOrder(OrderInfo pOrderinfo){

    }

    public void showRemoteUnlockCarDialogFragment(@NonNull final OrderInfo pOrderInfo){
        View v =  getLayoutInflater().inflate(R.layout.v2_view_textview, null);
        AppCompatTextView tv = (AppCompatTextView) v.findViewById(com.teldetix.map.R.id.tv);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without it
        // the phone number would not react.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(trans);//清除点击过的背景色
        // Dials the number shown in the message; updateDrawState draws it in the primary colour
        // with no underline so it stands out from the black text.
        ClickableSpan spanPhone = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PhoneUtils.dial("4000000000");
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(green);//修改字体颜色
                paint.setUnderlineText(false);//去掉下划线
            }
        };

        // Three segments: the black notice text, the clickable number, then a black full stop;
        // each setter in SpanUtils styles the segment appended just before it.
        tv.setText(new SpanUtils()
                .append("1.请检查该车是否正在充电，用车前需拔出充电头放回充电桩接口。\n" +
                        "2.请注意检查车辆外观及内饰，如有损坏请及时联系客服中心")
                .setForegroundColor(black)
                .append("4000000000")
                .setClickSpan(spanPhone)
                .append("。")
                .setForegroundColor(black)
                .create());

        // The title is an alert image, a 10-pixel space and black "注意"; the unlock button
        // dismisses the dialog and then calls remoteUnlockCar, while cancel only dismisses.
        new  AlertDialog.Builder(this)
                .setTitle(new SpanUtils().appendImage( R.mipmap.alert ,2).appendSpace(10).append("注意").setForegroundColor(black).create())
                .setView(v)
                .setPositiveButton("解锁", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        remoteUnlockCar(pOrderInfo);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void remoteUnlockCar(@NonNull OrderInfo pOrderInfo) {
        showUserWaite();
        CarLogic.onekeyUnlockCar(pOrderInfo.Index );
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnekeyUnlockCarMsg(OnekeyUnlockCarMsg msg) {
        hiddenUserWaite();
        // A successful unlock closes the trip screen.
        if(msg!=null && msg.isSuccess){
            showToast("一键解锁成功");
            finish();
        }else{
            showToast(msg.msg);
        }
    }

    /**
     * With cached parking info for the car it navigates to that lot right away and closes;
     * otherwise it sets navCar and fetches the car, and onGetCarMsg finishes the navigation with
     * the car's own position.
     */
    public void nav2PcikCar(OrderInfo pOrderInfo){

        ParkingInfo parking = ParkCarUtils.getCarParkingInfo(pOrderInfo.Carid);
        if(parking!=null){
            MotoShareActivity.nav(this,  new NavInfo(  parking.getMapLatLng(),parking.Name));
            finish();
        }else{
            //没有停车场信息时，先获取车辆位置再导航
            navCar=true;
     showUserWaite();
            CarLogic.getCar( pOrderInfo.Carid ,null );
        }
    }
    /**
     * GetCarMsg can also arrive for requests made elsewhere; this flag keeps onGetCarMsg from
     * hiding the indicator or navigating for them, and it is cleared after one reply whether it
     * succeeded or failed.
     */
    boolean navCar= false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetCarMsg(GetCarMsg msg) {
        if (navCar){
            hiddenUserWaite();
            CarInfo data = msg.mData;
            if( msg.isSuccess && msg.mData!=null){
                ParkingInfo carParkingInfo = ParkCarUtils.getCarParkingInfo(data.Index);
                // Baidu's LatLng takes latitude first, so LocationY is used as latitude and
                // LocationX as longitude.
                LatLng latLng =  new LatLng(data.LocationY,data.LocationX);
                // When the car has no parking info, navigation goes to the car's position with an
                // empty name.
                String name = carParkingInfo != null ? carParkingInfo.Name : "";
                MotoShareActivity.nav(this,new NavInfo(latLng,name));
                finish();
            }else{
                showToast("导航失败：获取车辆位置信息失败。");
            }
            navCar = false;
        }

    }

    /**
     * payOrder and returnCar only close this screen.
     */
    public void payOrder(){
        finish();
    }

    public void returnCar(){
        finish();
    }

    public void findOrderCar(OrderInfo pOrderInfo ){
        showUserWaite();
        CarLogic.findOrderCar( pOrderInfo.Carid);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindOrderCarMsg(FindOrderCarMsg msg) {
        // Only hides the wait indicator; the result carried in the message is not read here.
        hiddenUserWaite();
    }
}
