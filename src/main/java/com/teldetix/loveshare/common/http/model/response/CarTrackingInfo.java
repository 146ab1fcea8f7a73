/*
 * Gson model for one tracking point with its coordinates and mileage. getMapLatLng passes
 * LocationY as latitude and LocationX as longitude to Baidu's LatLng.
 */
package com.teldetix.loveshare.common.http.model.response;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #LocationX}  {@link #LocationY}  {@link #Mileage} 车辆跟踪定位
 */
@Deprecated
public class CarTrackingInfo  {

    @SerializedName("LocationX")
    public double LocationX;
    @SerializedName("LocationY")
    public double LocationY;
    //行驶里程
    @SerializedName("Mileage")
    public double Mileage;

    public LatLng getMapLatLng() {
        return new LatLng(LocationY, LocationX);
    }

}
