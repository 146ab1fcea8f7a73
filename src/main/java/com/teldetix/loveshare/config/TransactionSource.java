/*
 * Identifies where a payment comes from. Each source carries a numeric value, a Chinese name
 * returned by toString and an English type string. A source can be parsed from an int or from a
 * string of digits.
 */
package com.teldetix.loveshare.config;

import android.text.TextUtils;

@Deprecated
public enum TransactionSource {
    Unknown(-1, "未知", "unkonwn"),
    Alipay(0, "支付宝", "Alipay"),
    Wechat(1, "微信支付", "Wechat"),
    @Deprecated
    Unionpay(2, "银联", "Unionpay"),
    Balance(3, "余额", "Balance"),
    AvailableTime(4, "可用时间", "AvailableTime"),
    Deposit(5, "押金", "Deposit"),
    ;
    TransactionSource(int value, String name, String type) {
        this.value = value;
        this.name = name;
        this.type = type;
    }
    private int value;
    private String name;
    private String type;

    public String getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
    @Override
    public String toString() {
        return name;
    }

    /**
     * Only strings made entirely of ASCII digits are parsed, so null, empty, signed or other text
     * becomes -1 and therefore Unknown. For example, "5" gives Deposit. A digit string too large
     * for an int makes Integer.parseInt throw NumberFormatException.
     */
    public static TransactionSource parse(String type) {
        int value = !TextUtils.isEmpty(type) && type.matches("[\\d]+") ? Integer.parseInt(type) : -1;
        return parse(value);
    }

    /**
     * Value 2 still returns Unionpay, even though that constant is marked deprecated.
     */
    public static TransactionSource parse(int value) {
        switch (value) {
            case 0:
                return Alipay;
            case 1:
                return Wechat;
            case 2:
                return Unionpay;
            case 3:
                return Balance;
            case 4:
                return AvailableTime;

            case 5:
                return Deposit;
            default:
                return Unknown;
        }
    }
}
