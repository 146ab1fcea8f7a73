/*
 * Holds several independent static caches keyed by order Index: paid orders, reserved parking
 * spots, a current-order map backed by LoginTokenUtils storage, a general order cache and
 * return-car addresses. Paid and pre-parking state means only that an entry exists.
 * isOrderPreParking also checks ParkingInfoLruCache through the order's ParkingId or ParkingName.
 * Return addresses come from the order itself for Completed and InPayment orders, otherwise from
 * this cache; when unknown, TrackcarCache.loadOrderTrack is asked to look them up.
 */
package com.teldetix.loveshare.common.cache;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.teldetix.loveshare.common.http.model.response.OrderInfo;
import com.teldetix.loveshare.common.http.model.response.ParkingInfo;
import com.teldetix.loveshare.common.utils.LoginTokenUtils;
import com.teldetix.loveshare.config.OrderStatus;

import java.util.HashMap;

/**
 * 订单缓存
 */
@Deprecated
public class OrderInfoStateCache {

    /**
     * 已经支付的订单结算数据
     */
    private static LruCache<String,OrderInfo> orderPayCache = new LruCache<>(16);

    /**
     * 预约停车订单详情
     */
    private static LruCache<String,ParkingInfo> orderParkingCache = new LruCache<>(16);

    /**
     * 订单详情缓存
     */
    private static HashMap<String,OrderInfo> curOrderInfos ;

/***********************订单缓存********************************/
    /**
     * 订单缓存
     */
    private static LruCache<String,OrderInfo> orderCache = new LruCache<>(1024);

//***************预订车状态******************************
    public static boolean isOrderPay(String orderId){
        // Only 16 paid orders are kept, so an older paid order that has been evicted reads as
        // unpaid here.
        return orderPayCache.get(orderId) != null;
    }


    public static boolean isOrderPay(OrderInfo orderInfo) {
        return orderInfo == null ? false : isOrderPay(orderInfo.Index);
    }

    public static void setOrderIsPay(OrderInfo orderInfo){
        orderPayCache.put(orderInfo.Index ,orderInfo);
    }

    /**
     * Checks the reserved-parking cache by order id first, then the shared parking cache by the
     * order's ParkingId and then its ParkingName.
     */
    public static boolean isOrderPreParking(OrderInfo orderInfo){
        if (orderInfo == null)
            return false;
        boolean hasPrePark = false;
        if(isOrderPreParkingInfoFromStateCache(orderInfo)){
            hasPrePark = true;
        }else{
            ParkingInfo parkingInfo = getOrderParkingInfoFromCache(orderInfo);
            if(parkingInfo != null){
                hasPrePark = true;
            }
        }

        return hasPrePark;
    }
    /**
     * 获取预定停车信息
     * @param orderInfoID
     * @return
     */
    public static ParkingInfo getOrderParkingInfoFromStateCache(String orderInfoID){
        return orderParkingCache.get(orderInfoID);
    }

    public static ParkingInfo getOrderParkingInfoFromCache(OrderInfo orderInfo){
        ParkingInfo parkingInfo = null;
        if(orderInfo != null) {
            parkingInfo = ParkingInfoLruCache.getParkingInfoById(orderInfo.ParkingId);
            if(parkingInfo == null) {
                parkingInfo = ParkingInfoLruCache.getParkingInfoByName(orderInfo.ParkingName);
            }
        }
        return parkingInfo;
    }

    public static void setOrderPreParkingInfo(OrderInfo orderInfo,ParkingInfo parkingInfo){
        setOrderPreParkingInfo(orderInfo.Index, parkingInfo);
    }

    public static void setOrderPreParkingInfo(String orderId, ParkingInfo parkingInfo) {
        // LruCache rejects null values, so passing null removes the reservation instead of storing
        // it.
        if (parkingInfo == null) orderParkingCache.remove(orderId);
        else orderParkingCache.put(orderId, parkingInfo);
    }

    public static boolean isOrderPreParkingInfoFromStateCache(OrderInfo orderInfo){
        return isOrderPreParkingInfoFromStateCache(orderInfo.Index);
    }

    public static boolean isOrderPreParkingInfoFromStateCache(String orderId){
        return (orderParkingCache.get(orderId) != null);
    }


    //************订单详情缓存****************
    /*************************************/
    /**
     * 返回当前订单
     * @param orderId
     * @return
     */
    @Nullable
    public static OrderInfo getCurOrderInfo(@NonNull String orderId) {
        if (curOrderInfos == null) {
            curOrderInfos = new HashMap<String, OrderInfo>();
        }

        OrderInfo cur = curOrderInfos.get(orderId);
        if (cur == null) {
            // The loaded value is stored even when it is null, but get returns null for it too, so
            // the next call asks LoginTokenUtils again.
            cur = LoginTokenUtils.getOrderInfo(orderId);
            curOrderInfos.put(orderId, cur);
        }

        return cur;
    }

    /**
     *  设置当前订单
     * @param orderId
     * @param orderInfo
     */
    @Nullable
    public static void setCurOrderInfo(@NonNull String orderId, @Nullable OrderInfo orderInfo) {
        if (curOrderInfos == null) {
            curOrderInfos = new HashMap<String, OrderInfo>();
        }
        // Updates the in-memory map and LoginTokenUtils storage together. Unlike the LruCaches,
        // this map has no size limit.
        curOrderInfos.put(orderId, orderInfo);
        LoginTokenUtils.setOrderInfo(orderId, orderInfo);
    }

/*****************************订单缓存****************************************/
    public static OrderInfo getOrderCache(String orderId){
        return orderCache.get(orderId);
    }

    public static OrderInfo putOrderCache(String orderId , OrderInfo orderInfo){
        // Returns the entry that was replaced under this id, or null if there was none.
        return orderCache.put(orderId, orderInfo);
    }

    /**
     * 订单还车地址
     */
    private static LruCache<String, String> orderReturnAddress = new LruCache<>(1024);
    /**
     * Does nothing when an address is already known or the order is null. Only Completed and
     * InPayment orders trigger a lookup; other statuses are left alone.
     */
    public static void loadReturnCarAddress(OrderInfo orderInfo){

        String knownAddress = getReturnCarAddress(orderInfo);


        if (TextUtils.isEmpty(knownAddress) && orderInfo != null) {


            OrderStatus orderStatus = orderInfo.getStatus();
            switch (orderStatus){
                case Completed:
                case InPayment:
                    if(TextUtils.isEmpty(orderInfo.ReturnAddress)){
                        TrackcarCache.loadOrderTrack(orderInfo);
                    }else{
                        //如果有ReturnAddress 直接赋值
                        orderReturnAddress.put(orderInfo.Index, orderInfo.ReturnAddress);
                    }
                    break;
            }
        }
    }

    public static String getReturnCarAddress(OrderInfo orderInfo){
        String orderReturnAddressString = null;
        if (orderInfo != null) {
            OrderStatus orderStatus = orderInfo.getStatus();
            switch (orderStatus) {
                // For these two statuses the order's own ReturnAddress wins. For example, a
                // Completed order with ReturnAddress "X" returns "X" without consulting the cache.
                case Completed:
                case InPayment:
                    orderReturnAddressString = orderInfo.ReturnAddress;
                    break;
            }
        }
        if (TextUtils.isEmpty(orderReturnAddressString) && orderInfo != null)
            orderReturnAddressString = orderReturnAddress.get(orderInfo.Index);

        // Never returns null; an unknown address comes back as an empty string.
        return TextUtils.isEmpty(orderReturnAddressString) ? "" : orderReturnAddressString;
    }

    public static void setReturnCarAddress(String orderId,String returnCarAddress){
        OrderInfoStateCache.orderReturnAddress.put(orderId , returnCarAddress);
    }

}
