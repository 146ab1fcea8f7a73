// Stand-in for the Baidu map SDK: an icon for the map (not drawn here).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
