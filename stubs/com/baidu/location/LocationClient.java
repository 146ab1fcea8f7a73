// Stand-in for the Baidu location SDK (a device): reports the position set in the System properties
// baidu.location.lat / baidu.location.lng (default: Nanning), on the main thread, once per start()
// and then every scan span while started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            location.latitude = Double.parseDouble(System.getProperty("baidu.location.lat", "22.817"));
            location.longitude = Double.parseDouble(System.getProperty("baidu.location.lng", "108.3665"));
            // The radius is fixed at 30 metres, where the SDK reports each fix's own accuracy.
            location.radius = 30f;
            location.address = new Address(String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude));
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // Any positive span repeats here, while the Baidu SDK locates only once when the span
            // is under 1000 ms.
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
