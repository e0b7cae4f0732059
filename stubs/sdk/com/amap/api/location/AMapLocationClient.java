// Stand-in for the AMap location SDK, which is not served.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Answers each startLocation with the newest last known fix of Android's LocationManager, or with
 * null when there is none or location access is not granted.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (listener == null) {
            return;
        }
        Location newest = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            newest = null;
        }
        listener.onLocationChanged(newest == null ? null : new AMapLocation(newest));
    }

    public void onDestroy() {
        listener = null;
    }
}
