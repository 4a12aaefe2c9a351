/*
 * Carries three integer capture values between processes as an Android Parcelable, built through
 * the three-argument constructor and rebuilt through CREATOR. writeToParcel and the Parcel
 * constructor share the order fNumber_x10, iOSpeedRatings, capExposureTime_us and must change
 * together.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Camera EXIF data define
 */
public class CameraExif implements Parcelable{

    private int fNumber_x10;
    private int iOSpeedRatings;
    private int capExposureTime_us;
    /**
     * Has no no-argument form, so every instance made in code starts with all three values
     * supplied, and each is stored as given.
     */
    public CameraExif(int fNumber_x10, int iOSpeedRatings, int capExposureTime_us){
        this.fNumber_x10 = fNumber_x10;
        this.iOSpeedRatings = iOSpeedRatings;
        this.capExposureTime_us = capExposureTime_us;
    }

    @Override
    public String toString() {
        // Values print as hexadecimal without a prefix, so an iOSpeedRatings of 100 appears as
        // "64".
        return "fNumber_x10=" + Integer.toHexString(fNumber_x10) +
                ",\niOSpeedRatings=" + Integer.toHexString(iOSpeedRatings) +
                ",\ncapExposureTime_us=" + Integer.toHexString(capExposureTime_us);
    }

    public int getfNumber_x10() {
        return fNumber_x10;
    }

    public void setfNumber_x10(int fNumber_x10) {
        this.fNumber_x10 = fNumber_x10;
    }

    public int getiOSpeedRatings() {
        return iOSpeedRatings;
    }

    public void setiOSpeedRatings(int iOSpeedRatings) {
        this.iOSpeedRatings = iOSpeedRatings;
    }

    public int getCapExposureTime_us() {
        return capExposureTime_us;
    }

    public void setCapExposureTime_us(int capExposureTime_us) {
        this.capExposureTime_us = capExposureTime_us;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes by position; the Parcel constructor must read in the same three-int order or the
        // values swap fields.
        dest.writeInt(this.fNumber_x10);
        dest.writeInt(this.iOSpeedRatings);
        dest.writeInt(this.capExposureTime_us);
    }

    protected CameraExif(Parcel in) {
        this.fNumber_x10 = in.readInt();
        this.iOSpeedRatings = in.readInt();
        this.capExposureTime_us = in.readInt();
    }

    public static final Creator<CameraExif> CREATOR = new Creator<CameraExif>() {
        @Override
        public CameraExif createFromParcel(Parcel source) {
            return new CameraExif(source);
        }

        @Override
        public CameraExif[] newArray(int size) {
            return new CameraExif[size];
        }
    };
}
