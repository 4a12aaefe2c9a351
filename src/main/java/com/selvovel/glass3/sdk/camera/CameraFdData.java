/*
 * Carries a face count and four face-location slots between processes as an Android Parcelable.
 * The count and the slots are set independently, through the constructor or the setters, and
 * nothing in this class ties face_num to how many slots are non-null. writeToParcel writes the
 * count and then the four slots in slot order, and the Parcel constructor reads them back in that
 * same order.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Camera face detection data
 */
public class CameraFdData implements Parcelable{

    private int face_num;
    private CameraFaceLoc cameraFaceLoc0;
    private CameraFaceLoc cameraFaceLoc1;
    private CameraFaceLoc cameraFaceLoc2;
    private CameraFaceLoc cameraFaceLoc3;

    /**
     * Stores the four references as given, without copying, so later changes made to a passed
     * CameraFaceLoc show through this object until it is parceled.
     */
    public CameraFdData(int face_num, CameraFaceLoc cameraFaceLoc0, CameraFaceLoc cameraFaceLoc1,
                        CameraFaceLoc cameraFaceLoc2, CameraFaceLoc cameraFaceLoc3){
        this.face_num = face_num;
        this.cameraFaceLoc0 = cameraFaceLoc0;
        this.cameraFaceLoc1 = cameraFaceLoc1;
        this.cameraFaceLoc2 = cameraFaceLoc2;
        this.cameraFaceLoc3 = cameraFaceLoc3;
    }

    public int getFace_num() {
        return face_num;
    }

    public void setFace_num(int face_num) {
        this.face_num = face_num;
    }

    public CameraFaceLoc getCameraFaceLoc0() {
        return cameraFaceLoc0;
    }

    public void setCameraFaceLoc0(CameraFaceLoc cameraFaceLoc0) {
        this.cameraFaceLoc0 = cameraFaceLoc0;
    }

    public CameraFaceLoc getCameraFaceLoc1() {
        return cameraFaceLoc1;
    }

    public void setCameraFaceLoc1(CameraFaceLoc cameraFaceLoc1) {
        this.cameraFaceLoc1 = cameraFaceLoc1;
    }

    public CameraFaceLoc getCameraFaceLoc2() {
        return cameraFaceLoc2;
    }

    public void setCameraFaceLoc2(CameraFaceLoc cameraFaceLoc2) {
        this.cameraFaceLoc2 = cameraFaceLoc2;
    }

    public CameraFaceLoc getCameraFaceLoc3() {
        return cameraFaceLoc3;
    }

    public void setCameraFaceLoc3(CameraFaceLoc cameraFaceLoc3) {
        this.cameraFaceLoc3 = cameraFaceLoc3;
    }

    @Override
    public String toString() {
        // Each slot is appended by string concatenation, so a null slot is shown as "null"
        // when face_num is below four.
        return "CameraFdData{" +
                "face_num=" + face_num +
                ", cameraFaceLoc0=" + cameraFaceLoc0 +
                ", cameraFaceLoc1=" + cameraFaceLoc1 +
                ", cameraFaceLoc2=" + cameraFaceLoc2 +
                ", cameraFaceLoc3=" + cameraFaceLoc3 +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each slot goes through writeParcelable, which records the object's class name before its
     * contents and writes a null marker for an empty slot, so a slot may be null and still come
     * back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.face_num);
        dest.writeParcelable(this.cameraFaceLoc0, flags);
        dest.writeParcelable(this.cameraFaceLoc1, flags);
        dest.writeParcelable(this.cameraFaceLoc2, flags);
        dest.writeParcelable(this.cameraFaceLoc3, flags);
    }

    /**
     * Reads the count first, then each slot using CameraFaceLoc's class loader, so the class name
     * recorded by writeParcelable can be resolved when the parcel is read in another process.
     */
    protected CameraFdData(Parcel in) {
        this.face_num = in.readInt();
        this.cameraFaceLoc0 = in.readParcelable(CameraFaceLoc.class.getClassLoader());
        this.cameraFaceLoc1 = in.readParcelable(CameraFaceLoc.class.getClassLoader());
        this.cameraFaceLoc2 = in.readParcelable(CameraFaceLoc.class.getClassLoader());
        this.cameraFaceLoc3 = in.readParcelable(CameraFaceLoc.class.getClassLoader());
    }

    /**
     * Rebuilds instances through the protected Parcel constructor and allocates typed arrays of
     * nulls for Android.
     */
    public static final Creator<CameraFdData> CREATOR = new Creator<CameraFdData>() {
        @Override
        public CameraFdData createFromParcel(Parcel source) {
            return new CameraFdData(source);
        }

        @Override
        public CameraFdData[] newArray(int size) {
            return new CameraFdData[size];
        }
    };
}
