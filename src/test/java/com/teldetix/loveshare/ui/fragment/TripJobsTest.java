/*
 * Runs the ride screen end to end under Robolectric. startTrip signs a member up, passes review,
 * credits the deposit, logs in, reserves and unlocks the first car of a chosen parking, backdates
 * the trip and puts the device at that parking before opening MotoShareActivity. The tests then
 * read the "caruse", "return_car" and "payOrder" panels by fragment tag, advance the main looper
 * to trigger the five-second refresh, and confirm dialogs through the latest AlertDialog. The
 * fields phone, trip, parking, car, map and request carry state from startTrip through the helpers
 * to endTrip. Payment tests capture the started pay intent, open the pay screen themselves and
 * feed its result back to the map.
 */
package com.teldetix.loveshare.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.cache.DistanceUtils;
import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingByIdMsg;
import com.teldetix.loveshare.common.eventbusmsg.FarePayInfomsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.OnekeyUnlockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.ParkingInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreOrderInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.ReturnCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.MemberInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.config.BookType;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.teldetix.loveshare.ui.activitys.MotoShareActivity;
import com.teldetix.loveshare.ui.activitys.NearbyParkingActivity;
import com.teldetix.loveshare.ui.activitys.PayResultActivity;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.third.PayBackgroundActivity;
import com.velmerix.slmall.userapp.android.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The trip on the map panel (J34-J40) and paying its fare (J41-J43) against the backend and billing stand-ins:
 * a reviewed member with deposit reserves and unlocks a car through the logic classes, then opens the map.
 */
public class TripJobsTest extends JobTest {

    /**
     * Package identifier given to creditPackage; payByPackageTime expects it to leave the member
     * with AvailablTime 300.
     */
    private static final String PACKAGE_300 = "18f135d2-5f55-4203-b018-50c5a38fd547";
    /**
     * trip holds the order index from the reservation and stays non-null until returned() sees the
     * fare panel, so endTrip only gives back cars a test did not return.
     */
    private String phone, trip;
    private ParkingInfo parking;
    private CarInfo car;
    private MotoShareActivity map;
    /**
     * The pay intent captured by payScreen, reused by result() so receiveResult answers that same
     * request.
     */
    private Intent request;

    /** Closes the screens and gives back a car still in use. */
    @After
    public void endTrip() throws Exception {
        closeScreens(); // now, not after this method: open screens would answer the release below
        // Undoes stand() so a fixed position does not carry over to the next test.
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        if (trip != null) {
            // Puts the car back at the coordinates it had when startTrip read it, since tests move
            // it away before the release.
            backend.moveCar(car.Index, car.LocationX, car.LocationY);
            CarLogic.returnCar(trip);
            // Waits for the reply so the release completes before the next test signs up.
            await(ReturnCarMsg.class);
        }
    }

    /** A trip in a car of parking no, begun minutes ago; the member stands at the parking and opens the map. */
    private void startTrip(int no, int minutes) throws Exception {
        // A new number per test, so each run gets its own account.
        phone = newPhone();
        MemberInfo member = signUpAndLogIn(phone, "secret1");
        backend.passReview(phone);
        // Credits exactly the deposit the sign-up reported as required.
        backend.creditDeposit(phone, member.DepositRequried);
        // A second login follows the review and deposit changes; its LoginMsg must report success.
        AccountLogic.loginByPasswd(phone, "secret1");
        assertTrue(await(LoginMsg.class).isSuccess);
        ParkingLogic.getAllParkingForUser();
        // no indexes the parking list as the backend returns it, e.g. 1 in most tests and 3 in the
        // emergency return.
        parking = await(ParkingInfoListMsg.class).mDatas.get(no);
        ParkingLogic.getParkingCar(parking.Index);
        car = await(GetParkingCarMsg.class).mDatas.get(0);
        // orderCar must return true, and the outcome arrives later as a PreOrderInfoMsg whose msg
        // becomes the failure text.
        assertTrue(OrderLogic.orderCar(car.Index, BookType.PackTime));
        PreOrderInfoMsg pre = await(PreOrderInfoMsg.class);
        assertTrue(pre.msg, pre.isSuccess);
        // The order index names the trip for unlocking, backdating and the release in endTrip.
        trip = pre.mDatas.Index;
        CarLogic.onekeyUnlockCar(trip);
        OnekeyUnlockCarMsg unlock = await(OnekeyUnlockCarMsg.class);
        assertTrue(unlock.msg, unlock.isSuccess);
        // Shifts the trip's start back, so startTrip(1, 20) shows a timer starting at 00:20 and is
        // priced for 20 minutes.
        backend.backdateTrip(phone, minutes);
        // Longitude first, matching LocationX and LocationY.
        stand(parking.LocationX, parking.LocationY);
        map = open(MotoShareActivity.class, null).get();
        waitUntil("trip panel", () -> shown("caruse"));
    }

    /**
     * Arguments are longitude then latitude; they are stored as strings in the two properties
     * endTrip clears.
     */
    private static void stand(double lng, double lat) {
        System.setProperty("baidu.location.lat", String.valueOf(lat));
        System.setProperty("baidu.location.lng", String.valueOf(lng));
    }

    private Fragment panel(String tag) {
        return map.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean shown(String tag) {
        // Null until the panel is added; isResumed also rejects a panel still being added or
        // removed.
        return panel(tag) != null && panel(tag).isResumed();
    }

    private View view(String tag, int id) {
        // The panel must exist and have a view, otherwise this throws NullPointerException.
        return panel(tag).getView().findViewById(id);
    }

    private String text(String tag, int id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    private BaiduMapFragment mapFragment() {
        // The map is found by its container id rather than by a tag.
        return (BaiduMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fMapView);
    }

    /** The map and the trip panel ask the backend again every 5 seconds. */
    private static void poll() {
        // Advancing the main looper clock by five seconds runs each refresh that was due in that
        // time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }

    private static void confirm() {
        // Idles first so the dialog opened by the preceding tap is up before the latest one is
        // read.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void awaitToast(String text) throws Exception {
        // Passes as soon as the newest toast has this exact text, so an older identical toast also
        // satisfies it unless ShadowToast is reset.
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The car is returned in its parking; the map then shows the fare. */
    private void returnCar() throws Exception {
        // The button shows the in-parking wording only inside a parking; outside it reads "搜索还车点"
        // and opens the nearby list instead.
        waitUntil("in parking", () -> text("caruse", R.id.btnReturnCar).equals("一键还车"));
        tap(view("caruse", R.id.btnReturnCar));
        confirm();
        returned();
    }

    private void returned() throws Exception {
        // A second dialog comes from the "return_car" fragment and must also be confirmed.
        waitUntil("return dialog", () -> panel("return_car") != null);
        confirm();
        waitUntil("fare panel", () -> shown("payOrder"));
        // Cleared so endTrip does not try to release a car already returned.
        trip = null;
    }

    /** The trip's state at the stand-in (the map takes the reply to another list as a failure: at the end only). */
    private OrderStatus tripAtBackend() throws Exception {
        // 77 tags this request; the loop drops order-list replies of other types, and page 1 over
        // all statuses starts with this member's only trip.
        OrderLogic.getOrderList(77, OrderStatus.values(), 1);
        OrderInfoListMsg msg;
        do msg = await(OrderInfoListMsg.class); while (msg.msgType != 77);
        return msg.mDatas.get(0).getStatus();
    }

    private void pay(int type) throws Exception {
        // type is the view id of a pay option, chosen before the pay button is pressed.
        tap(map, type);
        tap(map, R.id.btnPay);
    }

    /** The pay screen that the fare panel started for its result. */
    private Activity payScreen() throws Exception {
        waitUntil("pay screen", () -> shadowOf(map).peekNextStartedActivity() != null);
        request = shadowOf(map).getNextStartedActivity();
        // Robolectric does not launch started activities, so the captured intent is opened here.
        return open(PayBackgroundActivity.class, request).get();
    }

    /** The pay screen's result handed back to the fare panel, which opens the result screen. */
    private Fragment result(Activity pay) throws Exception {
        waitUntil("pay screen done", pay::isFinishing);
        // Hands the pay screen's result code and data to the map as the answer to request.
        shadowOf(map).receiveResult(request, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return shownResult();
    }

    private Fragment shownResult() {
        // The result screen is the next activity the map started; its contentPanel fragment tells
        // success from failure.
        PayResultActivity result = open(PayResultActivity.class, shadowOf(map).getNextStartedActivity()).get();
        return result.getSupportFragmentManager().findFragmentById(com.teldetix.map.R.id.contentPanel);
    }

    /** Test code has credited the account; the member leaves the map, the profile is refreshed, and comes back. */
    private void comeBack(Callable<Boolean> refreshed) throws Exception {
        // Pausing the first screen, the map, lets the profile refresh happen while it is away;
        // resume then reads the new values.
        screens.get(0).pause();
        AccountLogic.getMyInfo();
        waitUntil("profile", refreshed);
        screens.get(0).resume();
        Thread.sleep(300); // the refresh the map sends on resuming lands before a later one, which it would overwrite
    }

    private static MemberInfo member() {
        // The stored profile of the logged-in user id, which getMyInfo refreshes.
        return CommonShaprefererence.getMemberInfo(CommonShaprefererence.getAppConfig().getUserId());
    }

    @Test
    public void watchTrip() throws Exception {
        startTrip(1, 20);
        // Backdated by 20 minutes, so the timer starts at 00:20; the next wait checks that it
        // keeps counting.
        waitUntil("time", () -> text("caruse", R.id.tvTimeNow).startsWith("00:20:"));
        String time = text("caruse", R.id.tvTimeNow);
        waitUntil("time runs", () -> !text("caruse", R.id.tvTimeNow).equals(time));
        // The 20-minute trip is priced at 9.00; payByBalance credits exactly this amount.
        assertEquals("9.00元", text("caruse", R.id.tvMoney));
        waitUntil("battery", () -> view("caruse", R.id.sbDistanceFull).getVisibility() == View.VISIBLE);
        assertEquals("约 216Km", text("caruse", R.id.tvADistance));
        // A round trip of 0.001 degree of longitude, about 0.1 km each way at these latitudes,
        // gives the 0.20Km mileage below.
        backend.moveCar(car.Index, car.LocationX + 0.001, car.LocationY);
        backend.moveCar(car.Index, car.LocationX, car.LocationY);
        poll();
        waitUntil("mileage", () -> text("caruse", R.id.tvDistance).equals("0.20Km"));
        assertEquals("温馨提示：您已进入" + parking.Name + "停车场。", text("caruse", R.id.tvTipsDetails));
        boolean line = false;
        // The track appears as a Polyline among the map overlays.
        for (Overlay o : mapFragment().mBaiduMap.getOverlays()) line |= o instanceof Polyline;
        assertTrue(line);
    }

    @Test
    public void carAddressOfEachTrip() {
        // Two trips keyed separately: setting trip-b must not overwrite trip-a, and both read back
        // as latitude,longitude with six decimals.
        DistanceUtils.setCarLatLng("trip-a", new LatLng(22.81, 108.31));
        ShadowLooper.idleMainLooper();
        DistanceUtils.setCarLatLng("trip-b", new LatLng(22.82, 108.32));
        ShadowLooper.idleMainLooper();
        assertEquals("22.810000,108.310000", DistanceUtils.getCarLocationString("trip-a"));
        assertEquals("22.820000,108.320000", DistanceUtils.getCarLocationString("trip-b"));
    }

    @Test
    public void lockAndUnlockDuringTrip() throws Exception {
        startTrip(1, 0);
        TextView lock = (TextView) view("caruse", R.id.btnLockCar);
        // Locking asks for confirmation; unlocking does not, so the second tap has no confirm().
        tap(lock);
        confirm();
        awaitToast("临时关锁成功");
        assertEquals("开锁", lock.getText().toString());
        tap(lock);
        awaitToast("开锁成功");
        assertEquals("临时关锁", lock.getText().toString());
    }

    @Test
    public void nearbyReturnPoints() throws Exception {
        startTrip(1, 0);
        // Car and member both leave the parking; the pause and resume make the map read the new
        // position.
        backend.moveCar(car.Index, 108.36, 22.82);
        stand(108.36, 22.82);
        screens.get(0).pause().resume();
        poll();
        waitUntil("not in a parking", () -> text("caruse", R.id.btnReturnCar).equals("搜索还车点"));
        tap(view("caruse", R.id.btnReturnCar));
        NearbyParkingActivity nearby = open(NearbyParkingActivity.class, shadowOf(map).getNextStartedActivity()).get();
        RecyclerView list = nearby.findViewById(R.id.recycleView);
        // Each check idles one second; four return points are expected, with at least one row laid
        // out before the first is read.
        waitUntil("return points", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0;
        });
        assertEquals("青秀中心停车场", ((TextView) list.getChildAt(0).findViewById(R.id.tvParkingName)).getText().toString());
    }

    @Test
    public void reserveAndCancelReturnSpot() throws Exception {
        startTrip(1, 0);
        List<Marker> others = new ArrayList<>();
        // Markers of other parkings, found by key_index in their extras; the trip's own parking is
        // left out.
        for (Overlay o : mapFragment().mBaiduMap.getOverlays())
            if (o instanceof Marker && !parking.Index.equals(((Marker) o).getExtraInfo().getString("key_index"))) others.add((Marker) o);
        mapFragment().mBaiduMap.clickMarker(others.get(0));
        waitUntil("return spot panel", () -> shown("return_car"));
        // Free-space count before booking, compared again once the booking moves away.
        String free = text("return_car", R.id.tvAvaliableParking);
        // A late reply for another parking leaves the panel on the parking tapped.
        String first = text("return_car", R.id.tvParkingName);
        EventBus.getDefault().post(new GetParkingByIdMsg(0, true, "", (ParkingInfo) others.get(1).getExtraInfo().getParcelable("key_data")));
        assertEquals(first, text("return_car", R.id.tvParkingName));
        tap(view("return_car", R.id.btnPre));
        awaitToast("预约停车位成功");
        waitUntil("booked", () -> view("return_car", R.id.tlParkingBook).getVisibility() == View.VISIBLE);
        // The booking's countdown starts near 15:00, so a few seconds in it reads 14:5x.
        waitUntil("countdown", () -> text("return_car", R.id.tvTime).startsWith("预约有效剩余时间：14:5"));
        String spot = "您已预约" + text("return_car", R.id.tvParkingName) + "停车位";
        poll();
        waitUntil("spot on the trip panel", () -> text("caruse", R.id.tvParkingName).equals(spot));

        // The booking moves to another parking, which frees the first one's space.
        String second = ((ParkingInfo) others.get(1).getExtraInfo().getParcelable("key_data")).Name;
        mapFragment().mBaiduMap.clickMarker(others.get(1));
        waitUntil("second parking", () -> text("return_car", R.id.tvParkingName).equals(second));
        // Without the reset the first booking's toast would satisfy the next awaitToast.
        ShadowToast.reset();
        tap(view("return_car", R.id.btnPre));
        awaitToast("预约停车位成功");
        poll();
        waitUntil("moved spot on the trip panel", () -> text("caruse", R.id.tvParkingName).equals("您已预约" + second + "停车位"));
        mapFragment().mBaiduMap.clickMarker(others.get(0));
        // Waits until the panel shows the first parking again and its free count is back to the
        // saved value.
        waitUntil("first parking's space free", () -> !text("return_car", R.id.tvParkingName).equals(second)
                && text("return_car", R.id.tvAvaliableParking).equals(free));
        mapFragment().mBaiduMap.clickMarker(others.get(1));
        waitUntil("booked", () -> text("return_car", R.id.tvParkingName).equals(second)
                && view("return_car", R.id.tlParkingBook).getVisibility() == View.VISIBLE);

        // Cancelling restores the book button and, after a refresh, hides the spot row on the trip
        // panel.
        tap(view("return_car", R.id.btnCancelPre));
        awaitToast("取消预约停车位成功");
        waitUntil("not booked", () -> view("return_car", R.id.btnPre).getVisibility() == View.VISIBLE);
        poll();
        waitUntil("no spot on the trip panel", () -> view("caruse", R.id.llParking).getVisibility() == View.GONE);
    }

    /** A booked return spot's panel, redrawn several times, runs one countdown: the time is set once a second. */
    @Test
    public void returnSpotCountdownRunsOnce() throws Exception {
        // No trip here: a member is logged in only so the map and the parkings load.
        signUpAndLogIn(newPhone(), "secret1");
        ParkingLogic.getAllParkingForUser();
        parking = await(ParkingInfoListMsg.class).mDatas.get(1);
        map = open(MotoShareActivity.class, null).get();
        // A hand-built order in InReturn state, edited now, so its countdown starts full.
        OrderInfo spot = new OrderInfo();
        spot.Index = "spot";
        spot.Status = OrderStatus.InReturn.getValue();
        spot.EditDate = CSServerUtils.datetimejava2Cs(System.currentTimeMillis());
        // Both the booked and the unbooked return panel are checked the same way.
        for (Fragment panel : new Fragment[]{ReturnCarBookFragment.newInstance(spot, parking), ReturnCarUnBookFragment.newInstance(spot, parking)}) {
            map.getSupportFragmentManager().beginTransaction().add(R.id.operate, panel).commitNow();
            await(GetParkingByIdMsg.class); // the reloaded parking redraws the panel that resuming drew
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
            // An array so the anonymous watcher can count text changes.
            int[] sets = {0};
            ((TextView) panel.getView().findViewById(R.id.tvTime)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                public void afterTextChanged(Editable s) { sets[0]++; }
            });
            // Five one-second steps must give five sets; a second countdown would set the time
            // more often.
            for (int second = 0; second < 5; second++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(5, sets[0]);
            // Removed before the next panel is added, so only one countdown runs.
            map.getSupportFragmentManager().beginTransaction().remove(panel).commitNow();
        }
    }

    @Test
    public void returnInsideParking() throws Exception {
        startTrip(1, 0);
        returnCar();
        // A normal return hides the emergency block and keeps the package pay option.
        assertEquals(View.GONE, view("payOrder", R.id.llEnmergency).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.llAvaliablepay).getVisibility());
        // The returned trip waits for payment at the backend.
        assertEquals(OrderStatus.InPayment, tripAtBackend());
    }

    @Test
    public void emergencyReturnOutsideParking() throws Exception {
        startTrip(3, 0);
        // Moved outside any parking; each check polls, since only a refresh updates the button.
        backend.moveCar(car.Index, 108.35, 22.84);
        waitUntil("not in a parking", () -> {
            poll();
            return text("caruse", R.id.btnReturnCar).equals("搜索还车点");
        });
        // The emergency return button works outside a parking.
        tap(view("caruse", R.id.btnEReturnCar));
        confirm();
        returned();
        // An emergency return is priced at 200.0 and hides the package pay option.
        assertEquals("￥200.0元", text("payOrder", R.id.tvPrice));
        assertEquals(View.VISIBLE, view("payOrder", R.id.llEnmergency).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.llAvaliablepay).getVisibility());
    }

    @Test
    public void payByAlipayAndWechatStaysUnpaid() throws Exception {
        startTrip(1, 20);
        returnCar();
        pay(R.id.llAlipay);
        // The first external pay option's screen answers with a failure.
        assertTrue(result(payScreen()) instanceof PayFailedFragment);
        pay(R.id.llWeixinpay);
        Activity wechat = payScreen();
        // The second option's pay screen starts an entry activity, opened here before its result
        // is read.
        open(WXPayEntryActivity.class, shadowOf(wechat).getNextStartedActivity());
        assertTrue(result(wechat) instanceof PayFailedFragment);
        // Neither failed attempt changed the order state.
        assertEquals(OrderStatus.InPayment, tripAtBackend());
    }

    /** With no connection the Alipay request fails: the fare panel says why and stays. */
    @Test
    public void payByAlipayWithoutConnectionSaysWhy() throws Exception {
        startTrip(1, 20);
        returnCar();
        offline(() -> {
            pay(R.id.llAlipay);
            // Offline, the fare request fails and its msg is shown as a toast while the fare panel
            // stays.
            FarePayInfomsg failed = await(FarePayInfomsg.class);
            assertFalse(failed.isSuccess);
            assertEquals(failed.msg, ShadowToast.getTextOfLatestToast());
            assertTrue(shown("payOrder"));
        });
    }

    @Test
    public void payByBalance() throws Exception {
        startTrip(1, 20);
        returnCar();
        // Tapping balance with nothing credited only shows a toast.
        tap(map, R.id.llBalancepay);
        awaitToast("余额不足");
        // 9 covers the 9.00 fare of the 20-minute trip.
        backend.creditBalance(phone, 9);
        comeBack(() -> member().Balance == 9);
        pay(R.id.llBalancepay);
        awaitToast("支付成功");
        // Balance pay opens no pay screen; the success result follows directly.
        assertTrue(shownResult() instanceof PaySuccessFragment);
        assertEquals(OrderStatus.Completed, tripAtBackend());
    }

    /** Package time must cover the trip's minutes: 300 minutes of package pay a 300-minute trip. */
    @Test
    public void payByPackageTime() throws Exception {
        // A 300-minute trip, exactly the package credited below.
        startTrip(1, 300);
        returnCar();
        tap(map, R.id.llAvaliablepay);
        // Tapping package time with none available only shows a toast.
        awaitToast("剩余时长不足");
        backend.creditPackage(phone, PACKAGE_300);
        // Waits until the refreshed profile shows the 300 package minutes.
        comeBack(() -> member().AvailablTime == 300);
        pay(R.id.llAvaliablepay);
        awaitToast("支付成功");
        assertTrue(shownResult() instanceof PaySuccessFragment);
        assertEquals(OrderStatus.Completed, tripAtBackend());
    }
}
