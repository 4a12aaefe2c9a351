/*
 * Carries two ints, a status and a lux maximum, between processes as a Parcelable. The Parcel
 * constructor reads them back in the same order writeToParcel writes them, and CREATOR is the hook
 * the framework calls to rebuild an instance.
 */
package com.selvovel.glass3.sdk.hid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 亮度传感器属性
 */
public class LightAttribute implements Parcelable {
    private int status;
    private int maxLux;

    public LightAttribute(int status, int maxLux) {
        this.status = status;
        this.maxLux = maxLux;
    }

    /**
     * Read order must match writeToParcel, status first and then maxLux; swapping either side
     * silently exchanges the two values.
     */
    protected LightAttribute(Parcel in) {
        status = in.readInt();
        maxLux = in.readInt();
    }

    public int getStatus() {
        return status;
    }

    public int getMaxLux() {
        return maxLux;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(maxLux);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LightAttribute> CREATOR = new Creator<LightAttribute>() {
        @Override
        public LightAttribute createFromParcel(Parcel in) {
            return new LightAttribute(in);
        }

        @Override
        public LightAttribute[] newArray(int size) {
            return new LightAttribute[size];
        }
    };
}
