package com.teldetix.loveshare.common.utils;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.config.FareRullerUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

/**
 * Once-a-second ticks for the order timers, delivered on the main thread. The first tick comes
 * right after subscribing, never during the call, so callers can store the Disposable first.
 */
@Deprecated
public final class BusinessTimeUtils {

    /**
     * Stops after the first negative value, which tells the subscriber that the time has run out.
     */
    private static final Predicate<Long> EXPIRED = new Predicate<Long>() {
        @Override
        public boolean test(Long left) throws Exception {
            return left < 0;
        }
    };

    /**
     * 预约取车剩余时间，毫秒；负值表示预约已失效
     */
    public static Disposable caculateOrderPreTime(final OrderInfo orderInfo, Consumer<Long> consumer) {
        return tick(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return FareRullerUtils.getPreCarLeftTime(orderInfo);
            }
        }).takeUntil(EXPIRED).subscribe(consumer);
    }

    /**
     * 预约停车剩余时间，毫秒；订单不在还车中时为0，负值表示预约已失效
     */
    public static Disposable caculateOrderParingPreTime(final OrderInfo orderInfo, Consumer<Long> consumer) {
        return tick(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return FareRullerUtils.getPreParkingLeftTime(orderInfo);
            }
        }).takeUntil(EXPIRED).subscribe(consumer);
    }

    /**
     * 已租车时长，毫秒；一直计时，直到调用方取消
     */
    public static Disposable caculateOrderRentTime(final OrderInfo orderInfo, Consumer<Long> consumer) {
        return tick(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return FareRullerUtils.getOrderRentTime(orderInfo);
            }
        }).subscribe(consumer);
    }

    private static Observable<Long> tick(Function<Long, Long> value) {
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(value)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
