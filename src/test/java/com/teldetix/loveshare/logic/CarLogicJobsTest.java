/*
 * Tests CarLogic calls that open no screen. Each test first makes a fresh member allowed to use
 * cars, then makes one CarLogic call and awaits the message its reply posts. Reservations go
 * through `getCar` by VIN followed by `OrderLogic.orderCar`. The `@After` method gives the car
 * back, so later tests find it free again.
 */
package com.teldetix.loveshare.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldetix.loveshare.JobTest;
import com.teldetix.loveshare.common.eventbusmsg.GetCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.MemberInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.OneKeyOrderCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.OnekeyUnlockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.PreOrderInfoMsg;
import com.teldetix.loveshare.common.eventbusmsg.UseCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.VinLockCarMsg;
import com.teldetix.loveshare.common.eventbusmsg.VinUnLockCarMsg;
import com.teldetix.loveshare.common.http.model.response.CarInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.config.BookType;

import org.junit.After;
import org.junit.Test;

/**
 * Calls that CarLogic offers with no screen (J66 to J68): each reaches the backend and its message is posted.
 */
public class CarLogicJobsTest extends JobTest {

    /** A new member who may use cars: reviewed, with the deposit its group asks for. */
    private void member() throws Exception {
        String phone = newPhone();
        // The deposit credited is whatever the sign-up reply says the member's group requires, so
        // no fixed amount is assumed.
        double deposit = signUpAndLogIn(phone, "secret1").DepositRequried;
        backend.passReview(phone);
        backend.creditDeposit(phone, deposit);
        // The review and the deposit were changed on the backend side; fetching the member info
        // and awaiting its reply refreshes what the app holds locally before any car call is made.
        AccountLogic.getMyInfo();
        await(MemberInfoMsg.class);
    }

    /** Gives the member's car back: a reservation is cancelled, a trip ended. */
    @After
    public void release() throws Exception {
        giveCarBack();
    }

    private OrderInfo reserve(String vin) throws Exception {
        // Looks up the car by VIN (first argument null), then reserves it by its `Index` and
        // returns the order from the reply.
        CarLogic.getCar(null, vin);
        CarInfo car = await(GetCarMsg.class).mData;
        assertTrue(OrderLogic.orderCar(car.Index, BookType.PackTime));
        return await(PreOrderInfoMsg.class).mDatas;
    }

    @Test
    public void oneKeyOrderTheNearestCar() throws Exception {
        member();
        // From these coordinates, the nearest free car in the test backend carries the plate
        // asserted below.
        CarLogic.oneKeyOrderCar(22.8301, 108.3401);
        OneKeyOrderCarMsg msg = await(OneKeyOrderCarMsg.class);
        assertTrue(msg.msg, msg.isSuccess);
        assertEquals("桂AD10007", msg.mData.CarNum);
    }

    @Test
    public void lockAndUnlockByVin() throws Exception {
        member();
        // One-key unlock takes an order index, so the car is reserved first. Locking and unlocking
        // by VIN then act on that same reserved car.
        CarLogic.onekeyUnlockCar(reserve("LSTANDIN000000003").Index);
        assertTrue(await(OnekeyUnlockCarMsg.class).isSuccess);
        CarLogic.vinLockcar("LSTANDIN000000003");
        assertTrue(await(VinLockCarMsg.class).isSuccess);
        CarLogic.vinUnlockCar("LSTANDIN000000003");
        assertTrue(await(VinUnLockCarMsg.class).isSuccess);
    }

    @Test
    public void useTheCarOfAnOrder() throws Exception {
        member();
        CarLogic.useCar(reserve("LSTANDIN000000002").Index);
        UseCarMsg msg = await(UseCarMsg.class);
        assertTrue(msg.msg, msg.isSuccess);
        assertEquals(2, msg.mData.Status);
    }
}
