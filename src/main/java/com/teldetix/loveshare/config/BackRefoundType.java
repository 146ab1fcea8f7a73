/*
 * Names the channels a refund can be paid back through, each with a numeric type and a Chinese
 * label. parse maps 0 to 3 to those channels and anything else to Unknow.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum BackRefoundType {
    Unknow(-1, "未知"),
    Nanhushop(0, "示例商店"),
    CashCard(1, "银行卡"),
    Alipay(2, "支付宝"),
    WechatPay(3, "微信");

    int type;
    String name;

    BackRefoundType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static BackRefoundType parse(int type) {
        switch (type) {
            case 0:
                return Nanhushop;
            case 1:
                return CashCard;
            case 2:
                return Alipay;
            case 3:
                return WechatPay;
            default:
                return Unknow;
        }
    }
    /**
     * Returns the Chinese label, so string concatenation and display show it instead of the
     * constant name.
     */
    @Override
    public String toString() {
        return name;
    }
}
