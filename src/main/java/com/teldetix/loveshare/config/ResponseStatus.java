/*
 * Maps integer response codes to named statuses with Chinese labels, using the same codes and
 * labels as ApiStatus but exposing no getters. parse converts a raw code back into a constant.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum ResponseStatus {
    Unknown(-1,"未知"),
    Successful(0,"一般正常"),
    Failed(1,"一般错误"),
    Unauthorized(2,"权限错误"),
    Invalid(3,"操作错误"),
    Exists(4,"已存在"),
    NonExists(5,"不存在"),
    Expired(6,"已过期"),
    OrderNotCompleted(7,"行程未完成"),
    ContentInvalid(8,"内容有误");

    ResponseStatus(int type, String name) {
        this.type = type;
        this.name = name;
    }
    String name;
    int type;
    /**
     * Codes 0 to 8 map in declaration order after Unknown. Any other value, -1 included, returns
     * Unknown: parse(7) is OrderNotCompleted and parse(9) is Unknown.
     */
    public static ResponseStatus parse(int status) {
        switch (status) {
            case 0:
                return ResponseStatus.Successful;
            case 1:
                return ResponseStatus.Failed;
            case 2:
                return ResponseStatus.Unauthorized;
            case 3:
                return ResponseStatus.Invalid;
            case 4:
                return ResponseStatus.Exists;
            case 5:
                return ResponseStatus.NonExists;
            case 6:
                return ResponseStatus.Expired;
            case 7:
                return ResponseStatus.OrderNotCompleted;
            case 8:
                return ResponseStatus.ContentInvalid;
            default:
                return ResponseStatus.Unknown;
        }
    }
}
