// Stand-in for the Baidu map SDK (a renderer): a plain View holding a BaiduMap; nothing is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
