/*
 * Maps integer API result codes to named statuses, each with its numeric code and a Chinese label,
 * and parse turns a raw code back into a constant. Codes 0 through 8 map one to one, and any other
 * number, including -1, falls back to Unknown.
 */
package com.teldetix.loveshare.config;

@Deprecated
public enum ApiStatus {
    Unknown(-1, "操作异常"),
    Successful(0, "一般正常"),
    Failed(1, "一般错误"),
    Unauthorized(2, "权限错误"),
    Invalid(3, "操作错误"),
    Exists(4, "已存在"),
    NonExists(5, "不存在"),
    Expired(6,"已过期"),
    OrderNotCompleted(7,"行程未完成"),
    ContentInvalid(8,"内容有误");

    ApiStatus(int value, String name) {
        this.value = value;
        this.name = name;
    }
    int value;
    String name;
    public String getName() {
        return name;
    }
    public int getValue() {
        return value;
    }
    /**
     * Cases follow the constructor codes, not ordinals: Unknown has ordinal 0 but code -1, so
     * parse(0) gives Successful. For example, parse(6) gives Expired and parse(42) gives Unknown.
     */
    public static ApiStatus parse(int value) {
        switch (value) {
            case 0:
                return ApiStatus.Successful;
            case 1:
                return ApiStatus.Failed;
            case 2:
                return ApiStatus.Unauthorized;
            case 3:
                return ApiStatus.Invalid;
            case 4:
                return ApiStatus.Exists;
            case 5:
                return ApiStatus.NonExists;
            case 6:
                return ApiStatus.Expired;
            case 7:
                return ApiStatus.OrderNotCompleted;
            case 8:
                return ApiStatus.ContentInvalid;
            default:
                return ApiStatus.Unknown;
        }
    }
}
