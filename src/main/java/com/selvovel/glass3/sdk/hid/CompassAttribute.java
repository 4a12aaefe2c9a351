/*
 * Wraps a single int compass status, readable only through getStatus, and sends it across Binder
 * as a Parcelable whose whole content is that one int.
 */
package com.selvovel.glass3.sdk.hid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 罗盘传感器属性
 */
public class CompassAttribute implements Parcelable {
    private int status;

    public CompassAttribute(int status) {
        this.status = status;
    }

    protected CompassAttribute(Parcel in) {
        status = in.readInt();
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The ISensorServiceAIDL Proxy calls this only when the reply's presence flag is nonzero;
     * otherwise it returns null without reading further.
     */
    public static final Creator<CompassAttribute> CREATOR = new Creator<CompassAttribute>() {
        @Override
        public CompassAttribute createFromParcel(Parcel in) {
            return new CompassAttribute(in);
        }

        @Override
        public CompassAttribute[] newArray(int size) {
            return new CompassAttribute[size];
        }
    };
}
