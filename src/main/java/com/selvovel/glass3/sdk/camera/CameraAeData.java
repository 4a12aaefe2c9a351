/*
 * Immutable carrier for an auto-exposure rectangle (left, top, right, bottom) plus an ae_mode int,
 * able to cross processes as a Parcelable. writeToParcel and the Parcel constructor mirror each
 * other field for field, and CREATOR is what the binder layer calls to rebuild an instance on the
 * receiving side.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自动曝光区域与模式
 */
public class CameraAeData implements Parcelable {
    /**
     * There are no setters, so values are fixed at construction; the rectangle is not checked for
     * left <= right or top <= bottom.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int ae_mode;

    public CameraAeData(int left, int top, int right, int bottom, int ae_mode) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.ae_mode = ae_mode;
    }

    /**
     * Must read in exactly the order writeToParcel writes: left, top, right, bottom, ae_mode.
     * Swapping two reads silently mixes up fields instead of failing.
     */
    protected CameraAeData(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
        ae_mode = in.readInt();
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public int getAe_mode() {
        return ae_mode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
        dest.writeInt(ae_mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; IUVCService calls it whenever a non-null
     * CameraAeData follows its presence flag.
     */
    public static final Creator<CameraAeData> CREATOR = new Creator<CameraAeData>() {
        @Override
        public CameraAeData createFromParcel(Parcel in) {
            return new CameraAeData(in);
        }

        @Override
        public CameraAeData[] newArray(int size) {
            return new CameraAeData[size];
        }
    };
}
