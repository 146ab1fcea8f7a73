/*
 * Drives the map and reservation flows end to end. A test opens the home screen, makes a member
 * with member when one is needed, opens the map, and then acts on markers and on the panels the
 * map shows in its operate area, which are found by tag (map_operate, bookcar, preOrder, caruse).
 * Replies to the app's logic calls arrive as EventBus messages that await picks up. UI changes are
 * polled with waitUntil, often after idling the main looper. closeAndRelease closes the open
 * screens, clears the scanner and location system properties the tests set, and then gives back
 * any car the member holds before logging out.
 */
package com.teldetix.loveshare.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.cache.ParkingInfoLruCache;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.ParkingInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreOrderInfoMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.config.BookType;
import com.teldetix.loveshare.logic.AccountLogic;
import com.teldetix.loveshare.logic.CarLogic;
import com.teldetix.loveshare.logic.OrderLogic;
import com.teldetix.loveshare.logic.ParkingLogic;
import com.teldetix.loveshare.ui.fragment.BaiduMapFragment;
import com.teldetix.loveshare.ui.fragment.CarPreFragment;
import com.teldetix.loveshare.ui.fragment.MapNavSelectFragment;
import com.velmerix.slmall.userapp.android.R;
import com.velmerix.slmall.userapp.android.v2.component.scan.ScanActivity;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.cookie.DbCookieStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The map and reservation jobs on the screens, against the backend stand-in: parkings as markers, a parking's cars,
 * navigation, reserving, following, finding, cancelling and unlocking a car, car links and the scanner.
 */
public class MapJobsTest extends JobTest {

    /**
     * main and map are set by home and openMap; openMap taps a tile on main, so tests call home
     * first.
     */
    private MainActivity main;
    private MotoShareActivity map;

    /** Closes the screens, gives the member's car back (a reservation is cancelled, a trip ended) and logs out. */
    @After
    public void closeAndRelease() throws Exception {
        // Idling first runs any work still posted to the main looper, so it settles before the
        // screens close.
        ShadowLooper.idleMainLooper();
        closeScreens(); // now, not after this method: open screens would answer the release below
        System.clearProperty("scan.text");
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
        // A test that never logged in has no reservation or trip to give back and no session to
        // clear.
        if (!UserUtil.getInstance().isLogin()) return;
        giveCarBack();
        AccountLogic.clearUserInfo();
    }

    /** A new member, logged in; reviewed and with the deposit its group asks for, when it may use cars. */
    private String member(boolean mayUseCars) throws Exception {
        String phone = newPhone();
        // signUpAndLogIn returns the member's info. Its DepositRequried is the deposit the
        // member's group asks for, and that full amount is credited below.
        double deposit = signUpAndLogIn(phone, "secret1").DepositRequried;
        if (mayUseCars) {
            backend.passReview(phone);
            backend.creditDeposit(phone, deposit);
            // The app learns of the backend's review and deposit changes only by fetching the
            // member info again. Awaiting MemberInfoMsg makes sure they are known before the test
            // goes on.
            AccountLogic.getMyInfo();
            await(MemberInfoMsg.class);
        }
        return phone;
    }

    /** The system ends a screen that finished (until then it still hears the app's messages). */
    private void ended(Activity finished) {
        // Fails unless the flow made the screen finish itself, so each use also checks that the
        // screen closed.
        assertTrue(finished.isFinishing());
        // Only the controller holding this very instance is closed; the match is by identity, not
        // by class.
        for (ActivityController<?> c : screens) if (c.get() == finished) c.close();
    }

    /** The app opens on its home screen, before anyone logs in (its first screen reruns the application's onCreate). */
    private void home() {
        main = open(MainActivity.class, null).get();
    }

    /** On the home screen the moto-share tile opens the map, which shows the seeded parkings. */
    private void openMap() throws Exception {
        tap(main.findViewById(R.id.btnMotoShare));
        map = open(MotoShareActivity.class, shadowOf(main).getNextStartedActivity()).get();
        // Four markers, one for each seeded parking the first test names. Fewer means the parking
        // list has not been drawn yet.
        waitUntil("markers", () -> markers().size() == 4);
    }

    private BaiduMap baiduMap() {
        // The map fragment's view is the MapView itself, so the BaiduMap is reached from the view
        // without keeping the fragment.
        return ((MapView) map.getSupportFragmentManager().findFragmentById(R.id.fMapView).getView()).getMap();
    }

    private List<Marker> markers() {
        List<Marker> markers = new ArrayList<>();
        // Overlays that are not markers are skipped.
        for (Overlay o : baiduMap().getOverlays()) if (o instanceof Marker) markers.add((Marker) o);
        return markers;
    }

    private static ParkingInfo parking(Marker marker) {
        // Each marker carries its ParkingInfo in its extra bundle under key_data, which is how the
        // tests map markers back to parkings.
        return marker.getExtraInfo().getParcelable("key_data");
    }

    private Marker marker(String parking) {
        // Returns null when no marker has that parking name, for example after a refresh has
        // dropped the parking.
        for (Marker m : markers()) if (parking(m).Name.equals(parking)) return m;
        return null;
    }

    private Fragment panel(String tag) {
        // Gives null when no fragment with that tag is attached; the tests use this to see that a
        // panel has gone.
        return map.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String text(String tag, int id) {
        return ((TextView) panel(tag).getView().findViewById(id)).getText().toString();
    }

    private void click(String tag, int id) throws Exception {
        tap(panel(tag).getView(), id);
    }

    /** Taps the parking's marker; its cars are listed in the panel. */
    private RecyclerView tapParking(String parking) throws Exception {
        // clickMarker fires the map's marker listener, as a user's tap on the marker would.
        baiduMap().clickMarker(marker(parking));
        // The bookcar panel is awaited until it is resumed, so that its view exists before it is
        // read.
        waitUntil("cars", () -> panel("bookcar") != null && panel("bookcar").isResumed());
        RecyclerView cars = panel("bookcar").getView().findViewById(R.id.recycleView);
        // Rows appear only after the parking's cars come back, so the row count is polled instead
        // of read at once.
        waitUntil("rows", () -> cars.getChildCount() > 0);
        // The empty view stays hidden whenever cars are listed; navigateToParkingInMapApp checks
        // the opposite case.
        assertEquals(View.GONE, panel("bookcar").getView().findViewById(R.id.emptyView).getVisibility());
        return cars;
    }

    /**
     * The first car's order button opens its card, which keeps showing that car when another car's reply comes;
     * 立即预约 reserves it, and OK goes on to my trips.
     */
    private void reserveFirst(RecyclerView cars) throws Exception {
        // The plate is read before the tap, so the card can later be checked against it.
        String plate = ((TextView) cars.getChildAt(0).findViewById(R.id.tvCardNum)).getText().toString();
        cars.getChildAt(0).findViewById(R.id.btnOrder).performClick();
        PreCarUseActivity card = open(PreCarUseActivity.class, shadowOf(map).getNextStartedActivity()).get();
        // Asking for a different car makes a GetCarMsg for that car reach the card while it is
        // open.
        CarLogic.getCar(null, "LSTANDIN000000005");
        GetCarMsg reply;
        // Other GetCarMsg replies may arrive first, so messages are taken until the one for
        // 桂AD10005 comes in.
        do reply = await(GetCarMsg.class); while (reply.mData == null || !"桂AD10005".equals(reply.mData.CarNum));
        // Idling lets the card handle that reply before its plate is compared, which proves the
        // reply did not replace the shown car.
        ShadowLooper.idleMainLooper();
        assertEquals(plate, ((TextView) card.findViewById(R.id.tvCardNum)).getText().toString());
        tap(card.findViewById(R.id.btnStartUse));
        // Reserving adds a pre_order fragment to the card, and the dialog that follows opens with
        // the 15-minute pickup notice.
        waitUntil("reserved", () -> card.getSupportFragmentManager().findFragmentByTag("pre_order") != null);
        assertTrue(message().startsWith("请在15分钟内提车"));
        confirm();
        // Pressing OK starts MyorderActivity and finishes the card, which ended then closes.
        assertEquals(MyorderActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        ended(card);
    }

    private static String message() {
        // The dialog may be shown from posted work, so the looper is idled before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses the latest dialog's positive button and then idles, so whatever the button starts
     * has run before the test continues.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void awaitToast(String text) throws Exception {
        // Polls the latest toast's text, because toasts are shown from replies handled on the main
        // looper.
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The map asks for the member's open trip every 5 seconds. */
    private void awaitPanel(String tag) throws Exception {
        // Moving the looper clock forward five seconds lets the periodic trip request fire once.
        // The panel for the trip's state is then polled until it is resumed.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        waitUntil(tag, () -> panel(tag) != null && panel(tag).isResumed());
    }

    @Test
    public void reserveFollowFindCancelAndUnlock() throws Exception {
        home();
        member(true);
        openMap();
        for (String name : new String[]{"青秀中心停车场", "会展东停车场", "江南站停车场", "高新区停车场"}) assertNotNull(marker(name));
        RecyclerView cars = tapParking("青秀中心停车场");
        String plate = ((TextView) cars.getChildAt(0).findViewById(R.id.tvCardNum)).getText().toString();
        // The model text is filled in after the row is drawn, so it is polled until it ends with
        // the expected suffix.
        waitUntil("model", () -> ((TextView) cars.getChildAt(0).findViewById(R.id.tvModel)).getText().toString().endsWith("纯电动车"));
        // The image tap is made only once the cache holds this parking's pictures, keyed by the
        // parking's Index.
        waitUntil("photos", () -> ParkingInfoLruCache.getParkingPictures(parking(marker("青秀中心停车场")).Index) != null);
        click("bookcar", R.id.ivImg);
        // The image opens a screen from the album library, which is recognised by its package
        // prefix.
        assertTrue(shadowOf(map).getNextStartedActivity().getComponent().getClassName().startsWith("com.yanzhenjie.album"));

        reserveFirst(cars);
        awaitPanel("preOrder");
        assertEquals("已预约:" + plate, text("preOrder", R.id.tvCardNum));
        // The countdown starts at the 15-minute window, so just after reserving it reads 15:00 or
        // a time such as 14:58, depending on whether a second has passed.
        waitUntil("countdown", () -> text("preOrder", R.id.tvTime).matches("1[45]:\\d\\d"));
        click("preOrder", R.id.btnNavCar);
        ShadowLooper.idleMainLooper();
        // Navigation puts MapNavSelectFragment into the operate area and shows no USERWAITE wait
        // panel.
        assertTrue(map.getSupportFragmentManager().findFragmentById(R.id.operate) instanceof MapNavSelectFragment);
        assertNull(panel("USERWAITE"));
        click("preOrder", R.id.btnFindCar);
        awaitToast("已为您鸣笛或双闪该车辆，请注意查看。");
        click("preOrder", R.id.btnCancelPre);
        awaitToast("取消行程成功");
        // Cancelling removes the preOrder panel at once. map_operate returns on the map's next
        // five-second trip check.
        assertNull(panel("preOrder"));
        awaitPanel("map_operate");

        // After the cancellation, the parking is tapped again and its first car is reserved anew,
        // this time to be unlocked.
        reserveFirst(tapParking("青秀中心停车场"));
        awaitPanel("preOrder");
        click("preOrder", R.id.btnUnlock);
        // Unlocking asks for confirmation first. After it succeeds, the next trip check moves the
        // map to the caruse panel.
        confirm();
        awaitToast("一键解锁成功");
        awaitPanel("caruse");
    }

    @Test
    public void refreshParkingsAndLocateMe() throws Exception {
        home();
        ParkingLogic.getAllParkingForUser();
        ParkingInfo east = null;
        for (ParkingInfo p : await(ParkingInfoListMsg.class).mDatas) if (p.Name.equals("会展东停车场")) east = p;
        // One car of 会展东停车场 is fetched before the map opens, so that the refresh below can be
        // checked against moving it.
        ParkingLogic.getParkingCar(east.Index);
        CarInfo car = await(GetParkingCarMsg.class).mDatas.get(0);
        int free = east.AvailableCount;
        // The map's own five-minute reload is due once, on opening; its reply and the refresh's are awaited,
        // so none lands after the car moved.
        Field last = ParkingInfoLruCache.class.getDeclaredField("lastLoadParkingInfoTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        openMap();
        await(ParkingInfoListMsg.class);
        click("map_operate", R.id.btnRefresh);
        await(ParkingInfoListMsg.class);
        // getLeftCar must first match AvailableCount from the earlier list, before anything has
        // moved.
        waitUntil("parkings", () -> parking(marker("会展东停车场")).getLeftCar() == free);
        // Moving the car away leaves one fewer car at the parking after the next refresh, for
        // example 3 free becoming 2. The finally block moves the car back so other tests find it
        // in place.
        backend.moveCar(car.Index, 108.34, 22.83);
        try {
            click("map_operate", R.id.btnRefresh);
            waitUntil("one car left", () -> parking(marker("会展东停车场")).getLeftCar() == free - 1);
        } finally {
            backend.moveCar(car.Index, car.LocationX, car.LocationY);
        }
        // The locate button reads the position from these system properties, so the map should
        // centre on 22.806, 108.352.
        System.setProperty("baidu.location.lat", "22.806");
        System.setProperty("baidu.location.lng", "108.352");
        click("map_operate", R.id.btnLocate);
        // Polled, because the map status changes only after the location reply has been handled.
        waitUntil("centred on me", () -> baiduMap().getMapStatus().target.latitude == 22.806);
        assertEquals(108.352, baiduMap().getMapStatus().target.longitude, 0);
    }

    /** A refresh drops the selected parking; tapping another one puts no marker without a place on the map. */
    @Test
    public void tapAfterTheSelectedParkingLeftTheData() throws Exception {
        home();
        openMap();
        baiduMap().clickMarker(marker("青秀中心停车场"));
        List<ParkingInfo> rest = new ArrayList<>();
        for (Marker m : markers()) if (!parking(m).Name.equals("青秀中心停车场")) rest.add(parking(m));
        // A list without the selected parking is posted straight to EventBus, as if a refresh had
        // returned only the other three.
        EventBus.getDefault().post(new ParkingInfoListMsg(0, true, "", rest));
        waitUntil("three parkings", () -> markers().size() == 3);
        baiduMap().clickMarker(marker("会展东停车场"));
        // Each marker left must have a position after the tap on another parking.
        for (Marker m : markers()) assertNotNull(m.getPosition());
    }

    @Test
    public void navigateToParkingInMapApp() throws Exception {
        home();
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        // Installing a package under the Baidu Map name makes the app find the map app, so
        // navigation builds a baidumap: intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        ParkingLogic.getAllParkingForUser();
        // Asks for the cars of 江南站停车场 only; the first car listed is the one moved away.
        for (ParkingInfo p : await(ParkingInfoListMsg.class).mDatas) if (p.Name.equals("江南站停车场")) ParkingLogic.getParkingCar(p.Index);
        CarInfo car = await(GetParkingCarMsg.class).mDatas.get(0);
        backend.moveCar(car.Index, 108.34, 22.83);
        try {
            openMap();
            baiduMap().clickMarker(marker("江南站停车场"));
            waitUntil("parking", () -> panel("bookcar") != null && panel("bookcar").isResumed());
            // With that car moved away, the parking lists no cars and shows its empty view
            // instead.
            assertEquals(View.VISIBLE, panel("bookcar").getView().findViewById(R.id.emptyView).getVisibility());
        } finally {
            backend.moveCar(car.Index, car.LocationX, car.LocationY);
        }
        // Navigation also works from the empty panel; its destination is the parking, not a car.
        click("bookcar", R.id.btnNavCar);
        waitUntil("map app", () -> shadowOf(map).peekNextStartedActivity() != null);
        Intent nav = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // The destination carries the parking's latitude, longitude and name in the map app's URI
        // form.
        assertEquals("baidumap://map/direction?destination=latlng:22.806,108.352|name:江南站停车场", nav.getDataString());
    }

    @Test
    public void carLinkShowsTheCarsCard() throws Exception {
        home();
        member(true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("velmerix://slmall/scan?vin=LSTANDIN000000007"));
        // The link is first checked to resolve through the manifest to CarInfoActivity, and then
        // opened to see which card it leads to.
        assertEquals(CarInfoActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        CarInfoActivity linked = open(CarInfoActivity.class, link).get();
        waitUntil("card", () -> shadowOf(linked).peekNextStartedActivity() != null);
        PreCarUseActivity card = open(PreCarUseActivity.class, shadowOf(linked).getNextStartedActivity()).get();
        assertEquals("桂AD10007", ((TextView) card.findViewById(R.id.tvCardNum)).getText().toString());
        // A car reached by link is offered for reservation, unlike a scanned car.
        assertEquals("立即预约", ((TextView) card.findViewById(R.id.btnStartUse)).getText().toString());
    }

    @Test
    public void scanACarAndUseItAtOnce() throws Exception {
        home();
        member(true);
        openMap();
        // scan.text is what the scanner screen reads as its result: here a car link ending in the
        // car's VIN.
        System.setProperty("scan.text", "velmerix://car/LSTANDIN000000006");
        click("map_operate", R.id.btnUnlock);
        ScanActivity scan = open(ScanActivity.class, shadowOf(map).getNextStartedActivity()).get();
        waitUntil("card", () -> shadowOf(scan).peekNextStartedActivity() != null);
        PreCarUseActivity card = open(PreCarUseActivity.class, shadowOf(scan).getNextStartedActivity()).get();
        // The scanner must have finished itself once it started the card.
        ended(scan);
        assertEquals("桂AD10006", ((TextView) card.findViewById(R.id.tvCardNum)).getText().toString());
        // A scanned car offers immediate use instead of a reservation.
        assertEquals("立即用车", ((TextView) card.findViewById(R.id.btnStartUse)).getText().toString());
        tap(card.findViewById(R.id.btnStartUse));
        awaitToast("用车成功");
        ended(card);
        awaitPanel("caruse");
    }

    @Test
    public void loggedOutUnreviewedAndDepositlessAreStopped() throws Exception {
        home();
        openMap();
        click("map_operate", R.id.btnUnlock);
        // Each refusal shows a dialog. The checks come in the order login, identity review, then
        // deposit.
        assertEquals("您未登录，请先登录。", message());
        // member(false) logs in without a review or a deposit.
        String phone = member(false);
        click("map_operate", R.id.btnUnlock);
        assertEquals("您尚未实名认证，请先实名认证。", message());
        backend.passReview(phone);
        AccountLogic.getMyInfo();
        await(MemberInfoMsg.class);
        click("map_operate", R.id.btnUnlock);
        assertEquals("您可用押金不足，请先充值押金", message());
        // None of the three refusals started a screen.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void billingTypeFollowsThePackagesBought() throws Exception {
        home();
        String phone = member(true);
        // With this package alone, the order comes back billed as PackCar.
        backend.creditPackage(phone, "7f150524-34b9-45df-9e77-69b10f4205b4");
        openMap();
        reserveFirst(tapParking("高新区停车场"));
        // The reservation made through the card replies with a PreOrderInfoMsg that carries the
        // order.
        OrderInfo order = await(PreOrderInfoMsg.class).mDatas;
        assertEquals(BookType.PackCar, order.getRentalCarType());
        // The order is cancelled so the same member can reserve again below.
        OrderLogic.cancelOrder(order.Index);
        await(CancelOrderMsg.class);

        // With a second package both billing kinds are owned, so the card asks which to use in the
        // pickTimeSuit dialog.
        backend.creditPackage(phone, "18f135d2-5f55-4203-b018-50c5a38fd547");
        tapParking("高新区停车场").getChildAt(0).findViewById(R.id.btnOrder).performClick();
        PreCarUseActivity card = open(PreCarUseActivity.class, shadowOf(map).getNextStartedActivity()).get();
        tap(card.findViewById(R.id.btnStartUse));
        waitUntil("choice", () -> card.getSupportFragmentManager().findFragmentByTag("pickTimeSuit") != null);
        assertEquals("温馨提示：您当前已购买了时租套餐与包车套餐。", message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Choosing the negative button picks time billing, so the order comes back as PackTime.
        assertEquals(BookType.PackTime, await(PreOrderInfoMsg.class).mDatas.getRentalCarType());
        // confirm closes the reservation dialog that follows.
        confirm();
    }

    /** The wait from 立即预约 goes when no order starts: the billing choice backed out of, the package lookup failed. */
    @Test
    public void noOrderNoWait() throws Exception {
        home();
        String phone = member(true);
        backend.creditPackage(phone, "7f150524-34b9-45df-9e77-69b10f4205b4");
        backend.creditPackage(phone, "18f135d2-5f55-4203-b018-50c5a38fd547");
        CarInfo car = new CarInfo();
        car.Index = "6b0d549b-6f03-475a-9600-a35a099950d8";
        car.CarNum = "桂AD10001";
        // The member holds both packages, so tapping the card's button leads to the billing
        // choice.
        PreCarUseActivity card = open(PreCarUseActivity.class, new Intent().putExtra(PreCarUseActivity.KEY_CAR, car)).get();
        tap(card.findViewById(R.id.btnStartUse));
        waitUntil("choice", () -> card.getSupportFragmentManager().findFragmentByTag("pickTimeSuit") != null);
        // Cancelling the choice starts no order, so the wait fragment in userwaite must be gone.
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertNull(card.getSupportFragmentManager().findFragmentById(R.id.userwaite));

        DbCookieStore.INSTANCE.removeAll(); // the server's session ended
        tap(card.findViewById(R.id.btnStartUse));
        // Without the session cookie, the package lookup fails with a no-permission toast, and
        // again no wait fragment stays.
        awaitToast("无登录权限，请重新登录");
        assertNull(card.getSupportFragmentManager().findFragmentById(R.id.userwaite));
        // Logging in again gives the member a valid session for the cleanup after the test.
        AccountLogic.loginByPasswd(phone, "secret1");
        assertTrue(await(LoginMsg.class).isSuccess);
    }

    @Test
    public void reservationCountdownExpires() throws Exception {
        home();
        member(true);
        openMap();
        OrderInfo late = new OrderInfo();
        late.Index = "late";
        late.CarNum = "桂AD10001";
        // A made-up order with Status 1 and a creation time long past, so its reservation window
        // has already run out.
        late.Status = 1;
        late.CreateDate = "2018-06-01 08:00:00";
        BaiduMapFragment mapFragment = (BaiduMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.fMapView);
        // The panel is added straight into the operate area under its own tag. Its countdown finds
        // no time left, shows the timeout toast and removes the panel.
        map.getSupportFragmentManager().beginTransaction()
                .add(R.id.operate, CarPreFragment.newInstance(late, mapFragment), "late").commit();
        awaitToast("行程超时，已被系统取消。");
        waitUntil("removed", () -> panel("late") == null);
    }
}
