/*
 * Sends a car id under "car" and a booking type string that defaults to "PackTime".
 */
package com.teldetix.loveshare.common.http.model.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.teldetix.loveshare.config.BookType;

@Deprecated
public class OrderCarRequestInfo {


    public static final int TYPE_TIME = 0;
    public static final int TYPE_CAR = 1;


    @SerializedName("car")
    public String cardId;
    @SerializedName("type")
    public String type = "PackTime";

    public OrderCarRequestInfo(String cardId, String type) {
        this.cardId = cardId;
        // A null or empty type keeps the default, so passing "" still sends "PackTime".
        if (!TextUtils.isEmpty(type))
            this.type = type;
    }

    /**
     * This overload passes type.getName() through the same empty check.
     */
    public OrderCarRequestInfo(String cardId, BookType type) {
        this(cardId, type.getName());
    }
}
