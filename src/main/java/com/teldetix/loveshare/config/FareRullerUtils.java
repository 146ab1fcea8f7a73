/*
 * Keeps the rental fare and time rules in static fields and computes order prices, rent-time
 * strings, and reservation or temporary-parking countdowns from them. The rules start from the
 * PlamConfig defaults. The static initializer then applies the saved member group of a logged-in
 * user, and setMemberGroup replaces the rules at runtime and also stores the group. Time fields
 * hold milliseconds, while member group times arrive in minutes and are converted on load. Each
 * countdown subtracts the time elapsed on the CSTimeUtils.getServiceTime clock from a configured
 * window.
 */
package com.teldetix.loveshare.config;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.teldetix.loveshare.common.data.CommonShaprefererence;
import com.teldetix.loveshare.common.http.model.response.MemberGroupInfo;
import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.utils.CSTimeUtils;
import com.teldetix.loveshare.common.utils.LoginTokenUtils;
import com.teldetix.loveshare.logic.BusinessLogic;
import com.velmerix.slmall.userapp.android.v2.utils.UserUtil;

import java.util.concurrent.TimeUnit;

import org.xutils.common.util.LogUtil;

/**
 * 行程规则
 */
@Deprecated
public class FareRullerUtils {
    /**
     * 费用和时长计算规则配置
     */
    private static double DayPrice = PlamConfig.DayPrice;//默认的日租金
    /**
     * Free-use window in milliseconds. It is set in the static block and replaced whenever a
     * member group is applied or the defaults are restored.
     */
    private static long FreeTime;
    /**
     * Length of one billing unit in milliseconds. getTimeUniteInMinute turns it into whole minutes
     * for pricing and labels.
     */
    private static long TimeUnite;
    /**
     * How long a reservation stays valid, in milliseconds, counted from the order's creation date.
     */
    private static long PreOrdercarTime;
    /**
     * Temporary-parking window in milliseconds, counted from the order's edit date while the order
     * is InReturn.
     */
    private static long PreOrderparkingTime;
    private static double TimePrice=PlamConfig.TimePrice;//默认价格
    private static int DepositRefundDay=PlamConfig.DepositRefundDay;//默认退款天数
    private static double EmergencyReturnPrice=PlamConfig.EmergencyReturnPrice;//默认的紧急还车的价格

    /**
     * Passes the group to BusinessLogic first, even when it is null. A non-null group is saved
     * under the user id read from the app config and then applied, which requires getAppConfig()
     * to return a config. A null group restores the PlamConfig defaults.
     */
    public static void setMemberGroup(MemberGroupInfo memberGroupInfo) {

        BusinessLogic.setMembergroupInfo(memberGroupInfo);
        if(memberGroupInfo!=null){
            userId = CommonShaprefererence.getAppConfig().getUserId();
            LoginTokenUtils.saveMemberGroupInfo(userId,memberGroupInfo);
            mSetMemberGropuInfo(memberGroupInfo);
        }else{
            resetMembergroupDefaultConfig();
        }

    }

    static {
        // Runs once, on first use of the class. It takes the default times, then applies the saved
        // group only if a user is logged in and an app config exists. A missing saved group also
        // ends in the defaults, through mSetMemberGropuInfo.
        FreeTime = PlamConfig.FreeTime;
        TimeUnite = PlamConfig.TimeUnite;
        PreOrdercarTime = PlamConfig.PreOrdercarTime;
        PreOrderparkingTime = PlamConfig.PreOrderparkingTime;

        AppConfig appConfig = CommonShaprefererence.getAppConfig();
        if(UserUtil.getInstance().isLogin()&&appConfig!=null){
            mSetMemberGropuInfo(LoginTokenUtils.getMemberGroupInfo(appConfig.getUserId()));
        }else{
            resetMembergroupDefaultConfig();
        }
    }
    /**
     * User id the most recent group was saved or loaded under, written by setMemberGroup and init.
     */
    private  static String userId;


    /**
     * Logs the group as JSON, then applies it, or restores the defaults when it is null. Callers
     * can therefore pass a lookup result that may be absent.
     */
    private static void mSetMemberGropuInfo(MemberGroupInfo memberGroupInfo) {
        LogUtil.d(new Gson().toJson(memberGroupInfo));
        if(memberGroupInfo!=null){
            setMembergroupInfo(memberGroupInfo);
        }else{
            resetMembergroupDefaultConfig();
        }

    }

    /**
     * Copies the prices and the refund days as they are and converts each minute-based time to
     * milliseconds. For example, a TimeMinute of 15 becomes 900000. The group must be non-null.
     */
    private static void setMembergroupInfo(MemberGroupInfo memberGroupInfo) {
        DayPrice = memberGroupInfo.DayPrice;
        FreeTime = TimeUnit.MINUTES.toMillis(memberGroupInfo.FreeTime);
        TimeUnite =  TimeUnit.MINUTES.toMillis(memberGroupInfo.TimeMinute);
        TimePrice = memberGroupInfo.TimePrice;
        PreOrdercarTime =  TimeUnit.MINUTES.toMillis(memberGroupInfo.PreOrdercarTime);
        PreOrderparkingTime =  TimeUnit.MINUTES.toMillis(memberGroupInfo.PreOrderparkingTime);
        DepositRefundDay = memberGroupInfo.DefundRefundDays;
        EmergencyReturnPrice = memberGroupInfo.EmergencyReturnPrice;
    }

    /**
     * Back to the defaults in PlamConfig.
     */
    private static void resetMembergroupDefaultConfig(){
        DayPrice = PlamConfig.DayPrice;//默认的日租金
        FreeTime = PlamConfig.FreeTime;
        TimeUnite = PlamConfig.TimeUnite;
        TimePrice = PlamConfig.TimePrice;//默认价格
        PreOrdercarTime = PlamConfig.PreOrdercarTime;
        PreOrderparkingTime = PlamConfig.PreOrderparkingTime;
        DepositRefundDay = PlamConfig.DepositRefundDay;//默认退款天数
        EmergencyReturnPrice=PlamConfig.EmergencyReturnPrice;//默认的紧急还车的价格
    }

    /**
     * Reloads the rules from the group saved for the current user id. getAppConfig() must return a
     * config when this runs.
     */
    private static void init() {
        userId = CommonShaprefererence.getAppConfig().getUserId();
        mSetMemberGropuInfo(LoginTokenUtils.getMemberGroupInfo(userId));
    }

    /**
     * A null order costs 0. Otherwise the price depends only on the order's rent length.
     */
    public static synchronized double getMoneyForOrder(OrderInfo oi)
    {
        if (oi == null)
        {
            return 0;
        }
        return getMoneyForOrder(oi.getRentLen());
    }

    /**
     * time is the rent length in milliseconds. Whole days cost DayPrice each, the rest of a day
     * each started time unit, and zero or negative costs nothing.
     */
    public static synchronized double getMoneyForOrder(long time)
    {
        if (time > 0)
        {
            // Worked example with the defaults (15-minute unit, 4.5 per unit, 168 per day), for 1
            // day 2 h 5 min 30 s: day=1, hour=2, minute=5, and 30000 ms is left over. That is
            // 125.5 minutes, or 8.37 units, which rounds up to 9 × 4.5 = 40.5, plus 168 gives
            // 208.5.
            long day = time / (24 * 60 * 60 * 1000);
            time = time - (day * 24 * 60 * 60 * 1000);
            final long hour = time / (60 * 60 * 1000);
            time = time - (hour * 60 * 60 * 1000);

            final long minute = time / (60 * 1000);
            time = time - (minute * 60 * 1000);

            // 按计费单位向上取整，单日不超过日租金
            double money = Math.ceil((hour * 60 + minute + time / 60000d) / getTimeUniteInMinute()) * TimePrice;
            // Caps the part-day charge at one day's rent. A remainder of 23 hours is 92 units ×
            // 4.5 = 414, so it is charged DayPrice (168 by default) instead.
            money = money > DayPrice ? DayPrice : money;
            // Whole days are added after the cap, so each full day costs exactly DayPrice.
            money+=(day*DayPrice);
            return money;
        }
        return 0;
    }
    /**
     * Truncates to whole minutes, so the default 15-minute unit gives 15.
     */
    public static long getTimeUniteInMinute()
    {
        return TimeUnit.MILLISECONDS.toMinutes(TimeUnite);
    }


    public static double getTimePrice()
    {
        return TimePrice;
    }

    public static double getDayPrice()
    {
        return DayPrice;
    }
    @Deprecated
    public static boolean isFreeOrder(OrderInfo oi)
    {
        if (oi == null)
        {
            return false;
        }
        return isFreeOrder(oi.getStartDate());
    }

    /**
     * 判断是否免费
     * @param startTime 租车时间,毫秒时间戳
     */
    @Deprecated
    public static boolean isFreeOrder(long startTime)
    {
        // True while no more than FreeTime has passed since the start on the service clock. With
        // the default one-minute window, an order started 59 seconds ago is free and one started
        // 61 seconds ago is not. A start of 0 or less is never free.
        if (startTime > 0)
        {
            final long d = CSTimeUtils.getServiceTime() - startTime;
            return d <= FreeTime;
        }
        return false;
    }

    /**
     * Returns the raw rent length in milliseconds, or 0 for a null order.
     */
    public static synchronized long getOrderRentTime(OrderInfo oi)
    {
        if (oi == null)
        {
            return 0;
        }
        return oi.getRentLen();
    }

    public static synchronized String getRentTimeString(OrderInfo oi)
    {
        // A null order gives an empty string, not "00:00:00".
        if (oi == null)
        {
            return "";
        }
        return getRentTimeString(oi.getRentLen());
    }
    public static String getRentTimeString(long rentTime)
    {
        // Splits the milliseconds into days, hours, minutes and seconds and prints HH:mm:ss,
        // prefixed with "N 天 " only when at least one full day has passed. For example, 90061000
        // becomes "1 天 01:01:01". Zero or negative gives "00:00:00".
        if (rentTime > 0)
        {
            long day = rentTime / (24 * 60 * 60 * 1000);
            rentTime = rentTime - (day * 24 * 60 * 60 * 1000);
            final long hour = rentTime / (60 * 60 * 1000);
            rentTime = rentTime - (hour * 60 * 60 * 1000);
            final long minute = rentTime / (60 * 1000);
            rentTime = rentTime - (minute * 60 * 1000);
            final long second = rentTime / 1000;
            StringBuffer strBuffer =  new StringBuffer(String.format("%1$02d:%2$02d:%3$02d", hour, minute, second));
            if (day > 0)
            {
                strBuffer.insert(0,String.format("%1$s 天 ", day));
            }
            return strBuffer.toString();
        }
        return "00:00:00";
    }


    /**
     * Formats the value as an epoch timestamp in the default time zone and prints only minutes and
     * seconds, so hours never appear. A negative value shows as zero.
     */
    public static String getTimeMMSSString(long rentTime)
    {
        // In a zone whose offset is a whole number of hours, 150000 ms prints "02:30", and 3750000
        // ms (62.5 minutes) also prints "02:30".
        return String.format("%1$tM:%1$tS", Math.max(rentTime, 0));
    }

    public static String getRentPriceString()
    {
        // Uses the current unit price and unit length, so with the defaults it reads "4.50元/15分钟".
        return String.format("%1$.2f元/%2$s分钟", TimePrice, getTimeUniteInMinute());
    }

    /**
     * 获取预约车辆的剩余时间，毫秒
     */
    public static long getPreCarLeftTime(@NonNull OrderInfo oi) {
        // Remaining time is the window minus the time since creation, so it keeps falling below
        // zero after expiry. With a 5-minute window and creation 2 minutes ago it returns 180000.
        // A null argument returns 0.
        if (oi != null) {
            return PreOrdercarTime - (CSTimeUtils.getServiceTime() - oi.getCreateDate());
        }
        return 0;
    }

    /**
     * 预约车辆剩余时间单位：秒
     */
    public static int getPreCarLeftTimeInSeconds(OrderInfo oi){
        // The conversion truncates toward zero before the int cast, so an expired reservation
        // gives zero or a negative count. For example, -1500 ms gives -1.
        return (int) TimeUnit.MILLISECONDS.toSeconds(getPreCarLeftTime(oi));
    }

    /**
     * 获取预约车辆时长，毫秒
     */
    public static long getPreCarTime() {
        return PreOrdercarTime;
    }

    /**
     * 预约车辆时长，单位：分钟
     */
    public static int getPreCarTimeInMinute() {
        return (int) TimeUnit.MILLISECONDS.toMinutes(PreOrdercarTime);
    }

    /**
     * 预约车辆时长，单位：Seconds
     */
    public static int getPreCarTimeInSeconds() {
        return (int) TimeUnit.MILLISECONDS.toSeconds(PreOrdercarTime);
    }
    /**
     * 当前的用户的预约车辆是否有效
     */
    public static boolean isPreCarAvaliable(OrderInfo oi) {
        // A null order has 0 left and so counts as not available.
        return getPreCarLeftTime(oi) > 0;
    }


    /**
     * 获取"临停"订单剩余时间，毫秒
     */
    public static long getPreParkingLeftTime(OrderInfo oi) {
        // Only an InReturn order has a countdown, counted from its edit date. Every other order,
        // and null, gets 0. The result goes negative after expiry.
        if (isPreParking(oi)) {
            return PreOrderparkingTime - (CSTimeUtils.getServiceTime() - oi.getEditDate());
        }
        return 0;
    }

    /**
     * 获取"临停"剩余时间字符串，MM:ss
     */
    public static String getPreParkingLeftTimeString(OrderInfo oi){
        // An expired countdown is negative, and getTimeMMSSString clamps it to zero before
        // formatting.
        return getTimeMMSSString(getPreParkingLeftTime(oi));
    }

    /**
     * 是否为"临停"状态
     */
    public static boolean isPreParking(OrderInfo oi) {
        // A null order is never treated as being in temporary parking.
        return oi != null && oi.getStatus() == OrderStatus.InReturn;
    }

    /**
     * 当前的用户的"临停"是否有效
     */
    public static boolean isPreParkingAvaliable(OrderInfo oi) {
        return getPreParkingLeftTime(oi) > 0;
    }




    /**
     * 获取免费期，单位：分钟
     */
    public static int getFreeUseTimeInMinute(){
        // Truncated to whole minutes, so the default one-minute window gives 1.
        return (int) TimeUnit.MILLISECONDS.toMinutes(FreeTime);
    }


    public static int getDepositRefundDay() {
        return DepositRefundDay;
    }

    public static double getEmergencyReturnPrice() {
        return EmergencyReturnPrice;
    }
}
