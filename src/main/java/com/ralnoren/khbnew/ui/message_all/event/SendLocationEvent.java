/*
 * Place choice passed through EventBus. Title, address, latitude and longitude are final and set
 * once by the constructor. PoiAroundSearchActivity fills the address from a search item's snippet.
 */
package com.ralnoren.khbnew.ui.message_all.event;

/**
 * 选好了位置：由聊天页面发出位置消息
 */
public class SendLocationEvent {
    private final String title;
    private final String address;
    private final double latitude;
    private final double longitude;

    public SendLocationEvent(String title, String address, double latitude, double longitude) {
        this.title = title;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
