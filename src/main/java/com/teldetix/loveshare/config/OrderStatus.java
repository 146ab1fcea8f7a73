/*
 * Defines the stages of a rental order, each with a numeric value, an English name and a Chinese
 * display text, and parse maps a stored value to its stage. The values run from 0 to 7, but 3 has
 * no stage, so InReturn is 4 and Canceled is 7.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum OrderStatus {
    Unknown(-1, "Unknown", "未知"),
    Original(0, "Original", "初始状态"),
    PreOrder(1, "PreOrder", "预定中"),
    InService(2, "InService", "服务中"),
    InReturn(4, "InReturn", "返回中"),
    InPayment(5, "InPayment", "支付中"),
    Completed(6, "Completed", "已完成"),
    Canceled(7, "Canceled", "已取消") ,
    ;

    OrderStatus(int value, String name, String text) {
        this.value = value;
        this.name = name;
        this.text = text;
    }
    private int value;
    private String name;
    private String text;

    public String getName() {
        return name;
    }
    public String getText() {
        return text;
    }

    public int getValue() {
        return value;
    }


    /**
     * Shows the name and the value but not the Chinese text, so display code should use getText.
     */
    @Override
    public String toString() {
        return "OrderStatus{" +
                "name='" + name + '\'' +
                ", value=" + value +
                '}';
    }

    /**
     * Value 3 has its own case yet yields Unknown, like any unlisted number. parse(4) gives
     * InReturn, the status FareRullerUtils.isPreParking checks for.
     */
    public static OrderStatus parse(int value) {
        switch (value) {
            case 0:
                return OrderStatus.Original;
            case 1:
                return OrderStatus.PreOrder;
            case 2:
                return OrderStatus.InService;
            case 3:
                return Unknown;
            case 4:
                return OrderStatus.InReturn;
            case 5:
                return OrderStatus.InPayment;
            case 6:
                return OrderStatus.Completed;
            case 7:
                return OrderStatus.Canceled;
            default:
                return Unknown;
        }
    }

}
