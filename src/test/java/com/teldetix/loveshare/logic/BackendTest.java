/*
 * Exercises the app's own request path end to end: each test calls a ParkingLogic, AccountLogic or
 * OrderLogic method, and `await` returns the EventBus message that the call's reply posts. The
 * `backend` object inherited from JobTest is also used directly, to read the verification code it
 * sent and to review an account and credit its deposit. The helpers `parkings` and `freeCars` each
 * pair one call with its `await` and fail at once on an unsuccessful reply. The longest test
 * chains sign-up, log-in, reservation and cancellation, so each step depends on the account state
 * left by the step before it.
 */
package com.teldetix.loveshare.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.eventbusmsg.CancelOrderMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingByIdMsg;
import com.teldetix.loveshare.common.eventbusmsg.GetParkingCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.LoginMsg;
import com.teldetix.loveshare.common.eventbusmsg.ParkingInfoListMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreOrderInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.SignupMsg;
import com.teldetix.loveshare.common.eventbusmsg.VerifyCodeMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.config.BookType;

import org.junit.Test;

import java.util.List;

/**
 * The app's own HTTP path (logic class, xUtils, ResultCallback, EventBus) against the backend stand-in.
 */
public class BackendTest extends JobTest {

    /**
     * Returns the parking list carried by the reply message, asserting success first so that a
     * failed reply stops the test here rather than at a later size check.
     */
    private List<ParkingInfo> parkings() throws Exception {
        ParkingLogic.getAllParkingForUser();
        ParkingInfoListMsg msg = await(ParkingInfoListMsg.class);
        assertTrue(msg.isSuccess);
        return msg.mDatas;
    }

    /**
     * Returns the free cars of one parking. It is called before and after a reservation so the two
     * lists can be compared.
     */
    private List<CarInfo> freeCars(String parking) throws Exception {
        ParkingLogic.getParkingCar(parking);
        GetParkingCarMsg msg = await(GetParkingCarMsg.class);
        assertTrue(msg.isSuccess);
        return msg.mDatas;
    }

    /**
     * Linear search by `Index`. `equals` is called on each car's `Index`, so a car whose `Index`
     * is null would throw instead of being skipped.
     */
    private static boolean has(List<CarInfo> cars, String index) {
        for (CarInfo car : cars) if (car.Index.equals(index)) return true;
        return false;
    }

    @Test
    public void listAndObjectReplies() throws Exception {
        List<ParkingInfo> parkings = parkings();
        // The test backend serves exactly four parkings. Entry 1 rather than entry 0 is fetched by
        // id, so a reply that always returned the first parking would fail the name check.
        assertEquals(4, parkings.size());
        ParkingLogic.getParkingById(parkings.get(1).Index);
        GetParkingByIdMsg msg = await(GetParkingByIdMsg.class);
        assertTrue(msg.isSuccess);
        assertEquals(parkings.get(1).Name, msg.mData.Name);
        // The single-object reply's `LocationY` must equal the list entry's map latitude exactly
        // (delta 0), so both replies must carry the same coordinate.
        assertEquals(parkings.get(1).getMapLatLng().latitude, msg.mData.LocationY, 0);
    }

    @Test
    public void failureReplyCarriesStatusMessage() throws Exception {
        // This number was never registered. The backend's failure text reaches `msg.msg` unchanged
        // and `isSuccess` is false.
        AccountLogic.loginByPasswd("13900000009", "secret1");
        LoginMsg msg = await(LoginMsg.class);
        assertFalse(msg.isSuccess);
        assertEquals("该手机号未注册", msg.msg);
    }

    @Test
    public void stoppedBackendGivesExceptionText() throws Exception {
        // With the backend stopped, no reply arrives. The callback still posts a message, with
        // status -1 and the exception text after the fixed prefix.
        offline(() -> {
            ParkingLogic.getParkingById("any");
            GetParkingByIdMsg msg = await(GetParkingByIdMsg.class);
            assertFalse(msg.isSuccess);
            assertEquals(-1, msg.status);
            assertTrue(msg.msg, msg.msg.startsWith("未知异常："));
        });
    }

    @Test
    public void signUpLogInReserveAndCancel() throws Exception {
        String phone = "13800000001";
        AccountLogic.getCodeByType(phone, "Register");
        assertTrue(await(VerifyCodeMsg.class).isSuccess);
        // `sentCode` can only return a code after `getCodeByType` has succeeded for the same
        // phone, so the two calls must stay in this order.
        AccountLogic.register(phone, "secret1", backend.sentCode(phone));
        SignupMsg signup = await(SignupMsg.class);
        assertTrue(signup.msg, signup.isSuccess);
        assertEquals(phone, signup.mData.Username);
        assertEquals(0, signup.mData.Balance, 0);
        assertEquals(0, signup.mData.Deposit, 0);

        // Passing the review and crediting exactly `DepositRequried` is what makes the later
        // log-in report `IsAuthenticated` and allows a reservation.
        backend.passReview(phone);
        backend.creditDeposit(phone, signup.mData.DepositRequried);
        AccountLogic.loginByPasswd(phone, "secret1");
        LoginMsg login = await(LoginMsg.class);
        assertTrue(login.msg, login.isSuccess);
        assertTrue(login.mData.IsAuthenticated);

        String parking = parkings().get(0).Index;
        List<CarInfo> before = freeCars(parking);
        String car = before.get(0).Index;
        // `orderCar` returns true when it sends the request; the reservation's outcome arrives
        // separately as a PreOrderInfoMsg.
        assertTrue(OrderLogic.orderCar(car, BookType.PackTime));
        PreOrderInfoMsg order = await(PreOrderInfoMsg.class);
        assertTrue(order.msg, order.isSuccess);
        assertEquals(car, order.mDatas.Carid);
        List<CarInfo> reserved = freeCars(parking);
        assertFalse(has(reserved, car));
        // A reservation removes exactly one car from the free list. For example, 3 free cars
        // before leaves 2, without the reserved one.
        assertEquals(before.size() - 1, reserved.size());

        OrderLogic.cancelOrder(order.mDatas.Index);
        CancelOrderMsg cancel = await(CancelOrderMsg.class);
        assertTrue(cancel.msg, cancel.isSuccess);
        // After cancellation the same car is listed as free again.
        assertTrue(has(freeCars(parking), car));
        // the wire date (CSServerUtils) and the Date header (CSTimeUtils) tell the same time
        assertEquals(CSTimeUtils.getServiceTime(), order.mDatas.getCreateDate(), 5000);
    }
}
