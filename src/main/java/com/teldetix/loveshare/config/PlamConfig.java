/*
 * Holds the default fare rules used until a member group is applied. Prices are plain numbers,
 * times are converted to milliseconds, and the refund period is in days.
 */
package com.teldetix.loveshare.config;

import java.util.concurrent.TimeUnit;

/**
 * 此类是用户配置行程信息的变量类
 */
@Deprecated
public interface PlamConfig {
    double DayPrice = 168;//默认的日租金
    long FreeTime = TimeUnit.MINUTES.toMillis(1);
    long TimeUnite = TimeUnit.MINUTES.toMillis(15);
    long PreOrdercarTime = TimeUnit.MINUTES.toMillis(5);
    long PreOrderparkingTime = TimeUnit.MINUTES.toMillis(5);
    double TimePrice=4.5;//默认价格
    int DepositRefundDay=25;//默认退款天数
    double EmergencyReturnPrice=200;//默认的紧急还车的价格
}
