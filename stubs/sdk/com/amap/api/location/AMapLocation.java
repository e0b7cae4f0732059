// Stand-in for the AMap location SDK, which is not served.
package com.amap.api.location;

import android.location.Location;

/**
 * An Android fix; the stand-in only hands out real fixes, so the error code is always 0.
 */
public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return 0;
    }
}
