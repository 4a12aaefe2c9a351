// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): location element.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {
    private double latitude, longitude;
    private String desc = "";

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }
}
