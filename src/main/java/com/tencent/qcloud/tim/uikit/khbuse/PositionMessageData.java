/*
 * A mutable holder for one place in a chat message: its name, address and coordinates, set and
 * read through plain accessors with no checks.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * 位置消息的数据：名称、地址、经纬度
 */
public class PositionMessageData {
    private String title;
    private String address;
    /**
     * Both coordinates stay 0.0 until set, so an unset position reads the same as one at 0, 0.
     */
    private double latitude;
    private double longitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
