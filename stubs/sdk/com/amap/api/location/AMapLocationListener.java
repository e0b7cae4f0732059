// Stand-in for the AMap location SDK, which is not served.
package com.amap.api.location;

/**
 * Receives the located fix, or null when none was found.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
