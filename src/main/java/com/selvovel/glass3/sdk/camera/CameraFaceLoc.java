/*
 * Immutable Parcelable holding a face rectangle as four ints. The Parcel constructor and
 * writeToParcel share the order left, top, right, bottom, and CREATOR recreates instances on the
 * receiving side.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 人脸位置
 */
public class CameraFaceLoc implements Parcelable {
    /**
     * Fields are assigned only in the constructors; edges are stored as given, with no
     * normalisation.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    public CameraFaceLoc(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Read order must match writeToParcel, or edges land in the wrong fields without any error.
     */
    protected CameraFaceLoc(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required public static CREATOR used by Parcel to rebuild CameraFaceLoc instances.
     */
    public static final Creator<CameraFaceLoc> CREATOR = new Creator<CameraFaceLoc>() {
        @Override
        public CameraFaceLoc createFromParcel(Parcel in) {
            return new CameraFaceLoc(in);
        }

        @Override
        public CameraFaceLoc[] newArray(int size) {
            return new CameraFaceLoc[size];
        }
    };
}
