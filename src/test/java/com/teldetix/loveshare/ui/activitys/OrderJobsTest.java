/*
 * Exercises trips in two steps. Helpers call the app's logic classes directly (reserve, drive,
 * returnCar, completedTrip) and await their EventBus replies. The tests then open the order
 * screens and check what they show. driver must run first, because it sets phone, which
 * completedTrip uses to credit the balance. A trip takes the first free car found, is unlocked,
 * moved away and back, returned and paid, and is then read back as the newest entry in the
 * history. Tests that change PageRequestInfo.PAGE_SIZE restore it in a finally block.
 */
package com.teldetix.loveshare.ui.activitys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.FarePayInfomsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.OnekeyUnlockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OrderInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.ParkingInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreOrderInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.ReturnCarMsg;
import com.teldetix.loveshare.common.http.model.request.PageRequestInfo;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.CSServerUtils;
import com.teldetix.loveshare.config.BookType;
import com.teldetix.loveshare.config.OrderStatus;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.teldetix.loveshare.ui.fragment.HistoryOrderFragment;
import com.teldetix.loveshare.ui.adapter.OrderTypeDetailAdapter;
import com.teldetix.loveshare.ui.fragment.MyOrderBookFragment;
import com.teldetix.loveshare.ui.fragment.MyOrderNoneFragment;
import com.teldetix.loveshare.ui.fragment.MyOrderPayFragment;
import com.velmerix.slmall.userapp.android.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Orders (J44-J47): my current trip, trip history, a trip's details and route, rating a trip; the trips are
 * made through the app's logic calls against the backend stand-in.
 */
public class OrderJobsTest extends JobTest {

    /**
     * Set by driver and read by completedTrip when it credits the balance.
     */
    private String phone;

    /** A member who may drive: reviewed and deposit paid, logged in again so that the app knows it. */
    private void driver() throws Exception {
        phone = newPhone();
        signUpAndLogIn(phone, "secret1");
        backend.passReview(phone);
        // 4000 is credited as the deposit. The app learns of the review and the deposit only
        // through the login that follows.
        backend.creditDeposit(phone, 4000);
        AccountLogic.loginByPasswd(phone, "secret1");
        assertTrue(await(LoginMsg.class).isSuccess);
    }

    private CarInfo freeCar() throws Exception {
        ParkingLogic.getAllParkingForUser();
        // Parkings are tried in the order listed. The first with any car gives its first car; if
        // none has one, the test fails with no free car.
        for (ParkingInfo p : await(ParkingInfoListMsg.class).mDatas) {
            ParkingLogic.getParkingCar(p.Index);
            List<CarInfo> cars = await(GetParkingCarMsg.class).mDatas;
            if (!cars.isEmpty()) return cars.get(0);
        }
        throw new AssertionError("no free car");
    }

    private OrderInfo reserve(CarInfo car) throws Exception {
        // orderCar's return value must be true. If the reply failed, its msg becomes the
        // assertion's message.
        assertTrue(OrderLogic.orderCar(car.Index, BookType.PackTime));
        PreOrderInfoMsg msg = await(PreOrderInfoMsg.class);
        assertTrue(msg.msg, msg.isSuccess);
        return msg.mDatas;
    }

    /** Unlocks the reserved car and drives a loop back into its parking. */
    private void drive(OrderInfo order, CarInfo car) throws Exception {
        CarLogic.onekeyUnlockCar(order.Index);
        assertTrue(await(OnekeyUnlockCarMsg.class).isSuccess);
        // The three moves make a loop: 0.01 along LocationX, then 0.01 along LocationY from the
        // start, then back to the start. detailsShowTheRoute expects its second route point to lie
        // 0.01 east of the first.
        backend.moveCar(car.Index, car.LocationX + 0.01, car.LocationY);
        backend.moveCar(car.Index, car.LocationX, car.LocationY + 0.01);
        backend.moveCar(car.Index, car.LocationX, car.LocationY);
    }

    private void returnCar(OrderInfo order) throws Exception {
        CarLogic.returnCar(order.Index);
        ReturnCarMsg msg = await(ReturnCarMsg.class);
        assertTrue(msg.msg, msg.isSuccess);
    }

    /** A trip reserved, driven, returned and paid by balance; gives it back as the history lists it. */
    private OrderInfo completedTrip() throws Exception {
        CarInfo car = freeCar();
        OrderInfo order = reserve(car);
        drive(order, car);
        returnCar(order);
        // Ten is credited before paying, and the balance payment below must succeed.
        backend.creditBalance(phone, 10);
        OrderLogic.payOrderByBalance(order.Index);
        FarePayInfomsg paid = await(FarePayInfomsg.class);
        assertTrue(paid.msg, paid.isSuccess);
        // The paid trip is taken from the history, where the newest trip comes first.
        return history().get(0);
    }

    private List<OrderInfo> history() throws Exception {
        OrderLogic.getHistoryOrder(1, 1);
        return await(OrderInfoListMsg.class).mDatas;
    }

    private static Fragment shown(MyorderActivity activity) {
        // MyorderActivity shows one fragment in contentPanel for the current trip's state, such as
        // MyOrderNoneFragment, MyOrderBookFragment or MyOrderPayFragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void currentTripShowsCountdownAndControls() throws Exception {
        driver();
        OrderInfo order = reserve(freeCar());
        final MyorderActivity my = open(MyorderActivity.class, null).get();
        waitUntil("booking card", () -> shown(my) instanceof MyOrderBookFragment
                && text(shown(my).getView(), R.id.tvTimeLeave).startsWith("有效时间　14:"));
        View card = shown(my).getView();
        assertEquals(order.CarNum, text(card, R.id.tvCardNum));

        tap(card, R.id.btnFindCar);
        waitUntil("find-car toast", () -> ShadowToast.showedToast("已为您鸣笛或双闪该车辆，请注意查看。"));

        tap(card, R.id.btnCancelPre);
        ShadowLooper.idleMainLooper();
        // Cancelling asks through a DialogFragment tagged cancelOrderWithDialog; its positive
        // button confirms the cancel.
        DialogFragment ask = (DialogFragment) my.getSupportFragmentManager().findFragmentByTag("cancelOrderWithDialog");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After cancelling, the screen swaps to the no-trip card and shows the success toast.
        waitUntil("cancelled", () -> shown(my) instanceof MyOrderNoneFragment);
        assertTrue(ShadowToast.showedToast("取消成功"));
    }

    /** A booking row bound to one order, then reused for another: only the order it shows counts down there. */
    @Test
    public void reusedBookingRowCountsDownItsOwnOrder() {
        OrderInfo first = new OrderInfo(), second = new OrderInfo();
        first.Status = second.Status = OrderStatus.PreOrder.getValue();
        first.CreateDate = CSServerUtils.datetimejava2Cs(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(10));
        // The two orders were created 10 and 25 minutes ago, so their countdowns differ by 15
        // minutes.
        second.CreateDate = CSServerUtils.datetimejava2Cs(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(25));
        OrderTypeDetailAdapter adapter = new OrderTypeDetailAdapter(0, Arrays.asList(first, second));
        // A plain AppCompatActivity hosts the parent, so the holder is inflated with a real
        // activity context.
        FrameLayout parent = new FrameLayout(open(AppCompatActivity.class, null).get());
        ((Activity) parent.getContext()).setContentView(parent);
        // One holder is bound twice, first to first and then to second, as a RecyclerView does
        // when it reuses a row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, 0);
        parent.addView(row.itemView);
        adapter.onBindViewHolder(row, 0);
        // Looper time is advanced after each binding, so any countdown it started gets to run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        adapter.onBindViewHolder(row, 1);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // second, 25 minutes old, is expected at 00:04:xx. first is 15 minutes younger, so a
        // countdown left over from the first binding would write a time about 15 minutes longer,
        // 00:19:xx.
        assertTrue(text(row.itemView, R.id.tvTimeLeave).startsWith("剩余时间：00:04:"));
    }

    /** A reservation whose 15 minutes ran out: the card's buttons are refused. */
    @Test
    public void expiredReservationRefusesTheCard() throws Exception {
        driver();
        MyorderActivity my = open(MyorderActivity.class, null).get();
        await(OrderInfoListMsg.class);
        OrderInfo late = new OrderInfo();
        late.Index = "late";
        late.Carid = "LSTANDIN000000001";
        late.CarNum = "桂AD10001";
        late.Status = 1;
        // The order's creation time lies far in the past, so the booking card treats its 15
        // minutes as over.
        late.CreateDate = "2018-06-01 08:00:00";
        // commitNow places the card synchronously, replacing whatever the screen showed for the
        // member's real state.
        my.getSupportFragmentManager().beginTransaction().replace(R.id.contentPanel, MyOrderBookFragment.newInstance(late)).commitNow();
        waitUntil("expired", () -> "已失效...".equals(text(shown(my).getView(), R.id.tvTimeLeave)));
        // The toast history is cleared, so the latest toast afterwards is the card's refusal.
        ShadowToast.reset();
        tap(shown(my).getView(), R.id.btnFindCar);
        assertEquals("行程已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardFollowsOrderState() throws Exception {
        driver();
        // The controller is kept so the screen can be paused and resumed after the trip's state
        // changes.
        ActivityController<MyorderActivity> c = open(MyorderActivity.class, null);
        final MyorderActivity my = c.get();
        await(OrderInfoListMsg.class);
        // A new driver has no trip, so the no-trip card is shown.
        assertTrue(shown(my) instanceof MyOrderNoneFragment);

        CarInfo car = freeCar();
        OrderInfo order = reserve(car);
        drive(order, car);
        // Once unlocked and driven, the order is in service; pausing and resuming lets the screen
        // pick up the new state.
        c.pause().resume();
        waitUntil("service card", () -> shown(my) instanceof MyOrderPayFragment && shown(my).getView() != null);
        assertEquals("服务中", text(shown(my).getView(), R.id.tvState));
        assertEquals("去还车", text(shown(my).getView(), R.id.btnRemoteLockText));

        returnCar(order);
        c.pause().resume();
        // After the car is returned, the same slot shows the payment state with a pay button.
        waitUntil("payment card", () -> shown(my).getView() != null && "待支付".equals(text(shown(my).getView(), R.id.tvState)));
        assertEquals("去支付", text(shown(my).getView(), R.id.btnRemoteLockText));
    }

    /**
     * The h1200dp height lets the RecyclerView lay out all three rows as children at once, since
     * it creates rows only for the visible space.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void historyListsCompletedAndCancelledTrips() throws Exception {
        driver();
        // Two paid trips and then one cancelled reservation, made in that order.
        OrderInfo first = completedTrip(), second = completedTrip(), cancelled = reserve(freeCar());
        OrderLogic.cancelOrder(cancelled.Index);
        assertTrue(await(CancelOrderMsg.class).isSuccess);

        final RecyclerView list = open(HistoryOrderActivity.class, null).get().findViewById(R.id.recycleView);
        waitUntil("three trips", () -> list.getChildCount() == 3);
        // The newest row comes first: the cancelled reservation, which shows where the car was
        // leased, then second and first, which show where they were returned.
        assertEquals("车牌：" + cancelled.CarNum, text(list.getChildAt(0), R.id.tvCardNum));
        assertEquals(cancelled.LeaseAddress, text(list.getChildAt(0), R.id.tvParkingName));
        for (int i = 1; i < 3; i++) {
            OrderInfo trip = i == 1 ? second : first;
            assertEquals("车牌：" + trip.CarNum, text(list.getChildAt(i), R.id.tvCardNum));
            assertEquals(trip.ReturnAddress, text(list.getChildAt(i), R.id.tvAddressEnd));
            // Completed trips offer rating on their next button.
            assertEquals("评价", text(list.getChildAt(i), R.id.btnNext));
        }
    }

    /** A later page of the history goes below the trips shown, so the newest stays first. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void historyPagesKeepNewestFirst() throws Exception {
        driver();
        completedTrip();
        OrderInfo cancelled = reserve(freeCar());
        OrderLogic.cancelOrder(cancelled.Index);
        assertTrue(await(CancelOrderMsg.class).isSuccess);
        // PAGE_SIZE is a static used by every page request, so setting it to 1 spreads two trips
        // over two pages; the finally block sets it back to 50.
        PageRequestInfo.PAGE_SIZE = 1;
        try {
            HistoryOrderActivity h = open(HistoryOrderActivity.class, null).get();
            final RecyclerView list = h.findViewById(R.id.recycleView);
            waitUntil("first page", () -> list.getChildCount() == 1);
            ((HistoryOrderFragment) h.getSupportFragmentManager().findFragmentById(com.teldetix.map.R.id.contentPanel)).loadMore();
            waitUntil("second page", () -> list.getChildCount() == 2);
            // The newest row, the cancelled reservation, has no rate button, and the completed
            // trip from the second page sits below it with one.
            assertNull(list.getChildAt(0).findViewById(R.id.btnNext));
            assertEquals("评价", text(list.getChildAt(1), R.id.btnNext));
        } finally {
            PageRequestInfo.PAGE_SIZE = 50;
        }
    }

    /** Opens my trip history and taps a button on the newest trip's card; gives the screen that it starts. */
    private Intent fromHistory(int button) throws Exception {
        HistoryOrderActivity h = open(HistoryOrderActivity.class, null).get();
        final RecyclerView list = h.findViewById(R.id.recycleView);
        waitUntil("history", () -> list.getChildCount() > 0);
        // Taps inside the first row, which is the newest trip.
        list.getChildAt(0).findViewById(button).performClick();
        return shadowOf(h).getNextStartedActivity();
    }

    @Test
    public void detailsShowTheRoute() throws Exception {
        driver();
        OrderInfo order = completedTrip();
        OrderDetailActivity d = open(OrderDetailActivity.class, fromHistory(R.id.btnDetail)).get();
        final BaiduMap map = ((MapView) ((ViewGroup) d.findViewById(R.id.fMapView)).getChildAt(0)).getMap();
        // Three overlays are expected: the route line first, then the start and end markers.
        waitUntil("route", () -> map.getOverlays().size() == 3);
        Polyline line = (Polyline) map.getOverlays().get(0);
        // The route has five points, and the second lies 0.01 in longitude from the first,
        // matching the first move in drive.
        assertEquals(5, line.getPoints().size());
        assertEquals(line.getPoints().get(0).longitude + 0.01, line.getPoints().get(1).longitude, 1e-9);
        // The start marker sits on the route's first point, and the end marker below sits on its
        // last.
        assertEquals(line.getPoints().get(0).latitude, ((Marker) map.getOverlays().get(1)).getPosition().latitude, 0);
        assertEquals(line.getPoints().get(4).latitude, ((Marker) map.getOverlays().get(2)).getPosition().latitude, 0);
        // With a route drawn, the no-track tip stays hidden.
        assertEquals(View.GONE, d.findViewById(R.id.tvTrackTips).getVisibility());
        assertEquals("车牌：" + order.CarNum, ((TextView) d.findViewById(R.id.tvCardNum)).getText().toString());
    }

    @Test
    public void rateACompletedTrip() throws Exception {
        driver();
        completedTrip();
        AppraiseActivity a = open(AppraiseActivity.class, fromHistory(R.id.btnNext)).get();
        View screen = a.getWindow().getDecorView();
        // btnC3 picks a preset that gives four stars and the text 很好; the comment is then extended
        // to 很好，车很干净.
        tap(screen, R.id.btnC3);
        TextView comment = a.findViewById(R.id.tvComment);
        comment.append("，车很干净");
        assertEquals("很好", text(screen, R.id.tvRatingDesc));
        tap(screen, R.id.btnCommont);
        waitUntil("rated", () -> ShadowToast.showedToast("评论成功"));
        assertEquals(View.GONE, a.findViewById(R.id.llComment).getVisibility());
        // After a successful rating, the comment area is hidden and the text field is disabled.
        assertFalse(comment.isEnabled());
        // A list the history screen asked for before may still come in; a later one holds the rating.
        OrderInfo[] held = new OrderInfo[1];
        // Fresh history requests are made until the newest trip carries EvaluationContent; held
        // keeps that trip for the checks below.
        waitUntil("the rating in the history", () -> (held[0] = history().get(0)).EvaluationContent != null);
        assertEquals("很好，车很干净", held[0].EvaluationContent);
        assertEquals(4, held[0].EvaluationStar);
    }

    @Test
    public void ratingNeedsTextAndStars() throws Exception {
        driver();
        completedTrip();
        AppraiseActivity a = open(AppraiseActivity.class, fromHistory(R.id.btnNext)).get();
        View screen = a.getWindow().getDecorView();
        MaterialRatingBar stars = a.findViewById(R.id.rbRating);
        TextView comment = a.findViewById(R.id.tvComment);
        tap(screen, R.id.btnC2);
        // btnC2 gives three stars and its own label.
        assertEquals(3, stars.getRating(), 0);
        assertEquals("不错", text(screen, R.id.tvRatingDesc));
        // An empty comment is refused first, then a comment with zero stars, each with its own
        // toast.
        comment.setText("");
        tap(screen, R.id.btnCommont);
        assertEquals("请输入您的评价", ShadowToast.getTextOfLatestToast());
        comment.setText("好");
        stars.setRating(0);
        tap(screen, R.id.btnCommont);
        assertEquals("请选择您的评分", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the backend, so the newest trip still has no rating.
        assertNull(history().get(0).EvaluationContent);
    }
}
