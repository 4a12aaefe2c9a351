/*
 * Immutable Parcelable holding a focus rectangle and an af_area_mode int. The constructor that
 * reads a Parcel and writeToParcel use the same five-int order, and CREATOR rebuilds instances
 * when IUVCService passes one to setConfigCaf or startSaf.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对焦区域与模式
 */
public class CameraAfData implements Parcelable {
    /**
     * All five fields are set once in a constructor and only read afterwards; no range or ordering
     * checks are applied to the edges.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int af_area_mode;

    public CameraAfData(int left, int top, int right, int bottom, int af_area_mode) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.af_area_mode = af_area_mode;
    }

    /**
     * Reads left, top, right, bottom, then af_area_mode, exactly as writeToParcel writes them; any
     * change to one side must be made on the other too.
     */
    protected CameraAfData(Parcel in) {
        left = in.readInt();
        top = in.readInt();
        right = in.readInt();
        bottom = in.readInt();
        af_area_mode = in.readInt();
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

    public int getAf_area_mode() {
        return af_area_mode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(right);
        dest.writeInt(bottom);
        dest.writeInt(af_area_mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is the entry point Parcel uses to unmarshal; newArray only allocates, it does not
     * read data.
     */
    public static final Creator<CameraAfData> CREATOR = new Creator<CameraAfData>() {
        @Override
        public CameraAfData createFromParcel(Parcel in) {
            return new CameraAfData(in);
        }

        @Override
        public CameraAfData[] newArray(int size) {
            return new CameraAfData[size];
        }
    };
}
