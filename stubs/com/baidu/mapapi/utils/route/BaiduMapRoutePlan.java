// Stand-in for the Baidu map SDK: route planning is left to external apps; nothing to set.
package com.baidu.mapapi.utils.route;

public class BaiduMapRoutePlan {
    public static void setSupportWebRoute(boolean support) {
    }
}
