package com.teldetix.map;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Owns the app-wide location client, set up with the default option (GPS, bd09ll, with address).
 * Created once by MainApplication after the map SDK is initialized.
 */
public class LocationService {
    private final LocationClient client;

    public LocationService(Context c) {
        client = new LocationClient(c);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }
}
