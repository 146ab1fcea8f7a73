/*
 * Runs BusinessTimeUtils' per-second timers on virtual time. The computation scheduler is swapped
 * for a TestScheduler and the main thread for the calling thread, so each advance of the scheduler
 * delivers its ticks straight into the list. Each test builds an order dated a given span before
 * the server time, then checks how many ticks came, their sign, and whether the stream ended
 * itself.
 */
package com.teldetix.loveshare.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.config.FareRullerUtils;
import com.teldetix.loveshare.config.OrderStatus;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessTimeUtilsTest {

    private final TestScheduler scheduler = new TestScheduler();
    private final List<Long> ticks = new ArrayList<>();

    @Before
    public void setUp() {
        // Interval timers now move only when the test advances scheduler, not with the wall clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
        // Trampoline runs main-thread work inline, so each tick is in the list before
        // advanceTimeBy returns.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the real schedulers so later tests are not left on this test's virtual clock.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * An order in the given status whose create and edit dates lie changedAgo ms before the server
     * time, written in the server's date text.
     */
    private static OrderInfo order(OrderStatus status, long changedAgo) {
        OrderInfo order = new OrderInfo();
        order.Index = "o1";
        order.Status = status.getValue();
        order.CreateDate = CSServerUtils.datetimejava2Cs(CSTimeUtils.getServiceTime() - changedAgo);
        order.EditDate = order.CreateDate;
        return order;
    }

    @Test
    public void reservationTicksItsTimeLeftEverySecond() {
        Disposable d = BusinessTimeUtils.caculateOrderPreTime(order(OrderStatus.PreOrder, 60000), ticks::add);
        scheduler.advanceTimeBy(2, TimeUnit.SECONDS);
        // A first tick at time 0 plus ticks at 1 s and 2 s gives 3 values.
        assertEquals(3, ticks.size());
        // The first value is the reservation time less the minute already passed, allowing up to
        // one second of slack.
        assertTrue(ticks.get(0) > 0 && ticks.get(0) <= FareRullerUtils.getPreCarTime() - 60000 + 1000);
        assertFalse(d.isDisposed());
        d.dispose();
    }

    @Test
    public void expiredReservationTicksNegativeOnceAndStops() {
        Disposable d = BusinessTimeUtils.caculateOrderPreTime(
                order(OrderStatus.PreOrder, FareRullerUtils.getPreCarTime() + 60000), ticks::add);
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS);
        // Past the reservation time, one negative value is emitted and the timer stops itself, so
        // 3 s of virtual time add no more.
        assertEquals(1, ticks.size());
        assertTrue(ticks.get(0) < 0);
        assertTrue(d.isDisposed());
    }

    @Test
    public void expiredReturnSpotStops() {
        // Thirty minutes in InReturn counts as expired here: a single tick, then the stream is
        // disposed.
        Disposable d = BusinessTimeUtils.caculateOrderParingPreTime(
                order(OrderStatus.InReturn, TimeUnit.MINUTES.toMillis(30)), ticks::add);
        scheduler.advanceTimeBy(3, TimeUnit.SECONDS);
        assertEquals(1, ticks.size());
        assertTrue(d.isDisposed());
    }

    @Test
    public void rentTimeKeepsCounting() {
        OrderInfo order = order(OrderStatus.InService, 60000);
        order.StartDate = order.CreateDate;
        Disposable d = BusinessTimeUtils.caculateOrderRentTime(order, ticks::add);
        scheduler.advanceTimeBy(5, TimeUnit.SECONDS);
        // The rent timer counts up without stopping: ticks from 0 s to 5 s give 6 values, the
        // first about the minute since StartDate.
        assertEquals(6, ticks.size());
        assertTrue(ticks.get(0) >= 59000);
        assertFalse(d.isDisposed());
        d.dispose();
    }
}
