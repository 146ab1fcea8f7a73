/*
 * Tracks the handling state of a traffic violation with a numeric type and a Chinese label. The
 * label is what toString and getName return.
 */
package com.teldetix.loveshare.config;

/**
 * 违章处理状态
 */
@Deprecated
public enum IllegeHandleState {
    Unknown(-1,"未知"),
    Inhandle(0,"待处理"),
    Handling(1, "处理中"),
    Preview(2,"审核中"),
    Reject(3,"驳回"),
    Compelete(4,"已完成");

    private int  type;
    private String name;
    IllegeHandleState(int type,String name ){
        this.type=type;
        this.name=name;

    }

    public String getName(){
        return name;
    }

    /**
     * Takes a boxed Integer, so a null value maps to Unknown instead of failing on unboxing.
     * Values 0 through 4 map to their states, and anything else falls out of the switch to
     * Unknown.
     */
    public static IllegeHandleState parseInt(Integer handleStatue) {
        if (handleStatue==null)return Unknown;
        switch (handleStatue){
            case 0:return Inhandle;
            case 1:return Handling;
            case 2:return Preview;
            case 3:return Reject;
            case 4:return Compelete;
        }
        return Unknown;
    }
    @Override
    public String toString() {
        return name;
    }
}
