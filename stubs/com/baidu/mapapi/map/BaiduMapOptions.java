// Stand-in for the Baidu map SDK: map view options (no controls are drawn here).
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
