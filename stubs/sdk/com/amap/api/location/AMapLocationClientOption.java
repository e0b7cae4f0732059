// Stand-in for the AMap location SDK, which is not served.
package com.amap.api.location;

/**
 * Location options; the stand-in client always answers once from the last known fix, so they are
 * not kept.
 */
public class AMapLocationClientOption {

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
