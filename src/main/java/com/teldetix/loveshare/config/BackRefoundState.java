/*
 * Lists the stages of refund processing, each with a numeric type and a Chinese label returned by
 * getName. parse turns a stored stage number back into a constant. Numbers 0 through 9 map in
 * declaration order after Unknow, and anything else yields Unknow.
 */
package com.teldetix.loveshare.config;

/**
 * 退款状态
 */
@Deprecated
public enum BackRefoundState {
    Unknow(-1, "未知"),
    Pending(0, "受理"),
    Cancel(1, "撤销"),
    Verification(2, "核查中"),
    Processing(3, "经理审批中"),
    Confirming(4, "财务处理"),
    Completed(5, "退款已完"),
    Failed(6, "退款失败"),
    PartPayment(7, "部分完成"),
    Abnormal(8, "支付异常"),
    Reject(9, "驳回");

    int type;
    String name;

    BackRefoundState(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * For example, parse(5) returns Completed, while parse(-1) and parse(10) both return Unknow,
     * because only 0 to 9 have cases.
     */
    public static BackRefoundState parse(int statueId) {
        switch (statueId) {
            case 0:
                return Pending;
            case 1:
                return Cancel;
            case 2:
                return Verification;
            case 3:
                return Processing;
            case 4:
                return Confirming;
            case 5:
                return Completed;
            case 6:
                return Failed;
            case 7:
                return PartPayment;
            case 8:
                return Abnormal;
            case 9:
                return Reject;
            default:
                return BackRefoundState.Unknow;
        }
    }
}
