/*
 * Request body with one string, serialized under the JSON key "vin" and assigned by the
 * constructor.
 */
package com.teldetix.loveshare.common.http.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * @deprecated {@link #vin} 车辆锁车接口 信息
 */
@Deprecated
public class VINLockCarRequestInfo {
    @SerializedName("vin")
    public String vin;

    public VINLockCarRequestInfo(String vin) {
        this.vin = vin;
    }
}
