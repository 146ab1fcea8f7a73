// Stand-in for the Baidu map SDK: keeps the overlays, the my-location data and the map status.
// Tests tap a marker with clickMarker(Marker) and read the overlays with getOverlays().
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    final List<Overlay> overlays = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private MyLocationData locationData;
    private MapStatus mapStatus = new MapStatus(null, 12f);

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null) return null;
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Test hook: taps the marker as a user would. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus status = update.status;
        mapStatus = new MapStatus(status.target != null ? status.target : mapStatus.target,
                Float.isNaN(status.zoom) ? mapStatus.zoom : status.zoom);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // The change applies at once with no animation, so getMapStatus returns the new status
        // right away; the SDK animates it over time.
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
