/*
 * Holds thirteen integer camera capability values and carries them between processes as an Android
 * Parcelable. Values come in through either constructor or the setters, and leave through the
 * getters, toString and writeToParcel. They come back through CREATOR, which calls the Parcel
 * constructor. writeToParcel and the Parcel constructor share one fixed field order, so the two
 * must change together, while the public constructor takes its arguments in yet another order.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Camera capability define
 */
public class CameraCapability implements Parcelable{

    /**
     * 光频闪
     */
    private int antibanding;
    /**
     * 自动聚焦
     */
    private int auto_focus_mode;
    /**
     * 自动曝光
     */
    private int auto_exposure_mode;
    /**
     * 自动白平衡
     */
    private int wb_mode;
    /**
     * 最大聚焦区域
     */
    private int max_focus_areas;
    /**
     * 人脸识别最大个数
     */
    private int max_detected_faces;
    /**
     * 最大测光区域
     */
    private int max_metering_areas;
    /**
     * 自动曝光锁
     */
    private int ae_lock;
    /**
     * 自动白平衡锁
     */
    private int awb_lock;
    /**
     * 自动聚焦锁
     */
    private int af_lock;
    /**
     * 数字变焦
     */
    private int zoom;
    /**
     * 视频防抖
     */
    private int video_stabilization;
    /**
     * 拍照
     */
    private int video_snapshot;

    /**
     * Leaves every field at zero, so an instance built this way and then parceled writes thirteen
     * zeros until the setters fill it.
     */
    public CameraCapability(){}
    /**
     * Parameters come in a different order from both the field declarations and the parcel layout:
     * the second argument is ae_lock and the fifth is auto_focus_mode. Callers must match this
     * signature argument by argument rather than the order of the getters. Each argument is stored
     * straight into its field with no range check.
     */
    public CameraCapability(int antibanding, int ae_lock, int af_lock, int awb_lock, int auto_focus_mode,
                            int auto_exposure_mode, int max_detected_faces, int max_focus_areas, int max_metering_areas,
                            int wb_mode, int video_snapshot, int video_stabilization, int zoom){
        this.antibanding = antibanding;
        this.auto_exposure_mode = auto_exposure_mode;
        this.auto_focus_mode = auto_focus_mode;
        this.wb_mode = wb_mode;
        this.max_detected_faces = max_detected_faces;
        this.max_focus_areas = max_focus_areas;
        this.max_metering_areas = max_metering_areas;
        this.ae_lock = ae_lock;
        this.awb_lock = awb_lock;
        this.af_lock = af_lock;
        this.zoom = zoom;
        this.video_snapshot = video_snapshot;
        this.video_stabilization = video_stabilization;
    }

    /**
     * Prints every value as hexadecimal without a 0x prefix, one per line, so a max_detected_faces
     * of 10 shows as "a" and a value of -1 shows as "ffffffff"; anyone reading these logs must not
     * take the digits as decimal.
     */
    @Override
    public String toString() {
        return  "antibanding=" + Integer.toHexString(antibanding) +
                ",\nauto_focus_mode=" + Integer.toHexString(auto_focus_mode) +
                ",\nauto_exposure_mode=" + Integer.toHexString(auto_exposure_mode) +
                ",\nwb_mode=" + Integer.toHexString(wb_mode) +
                ",\nmax_focus_areas=" + Integer.toHexString(max_focus_areas) +
                ",\nmax_detected_faces=" + Integer.toHexString(max_detected_faces) +
                ",\nmax_metering_areas=" + Integer.toHexString(max_metering_areas) +
                ",\nae_lock=" + Integer.toHexString(ae_lock) +
                ",\nawb_lock=" + Integer.toHexString(awb_lock) +
                ",\naf_lock=" + Integer.toHexString(af_lock) +
                ",\nzoom=" + Integer.toHexString(zoom) +
                ",\nvideo_stabilization=" + Integer.toHexString(video_stabilization) +
                ",\nvideo_snapshot=" + Integer.toHexString(video_snapshot);
    }

    public int getAntibanding() {
        return antibanding;
    }

    public void setAntibanding(int antibanding) {
        this.antibanding = antibanding;
    }

    public int getAuto_focus_mode() {
        return auto_focus_mode;
    }

    public void setAuto_focus_mode(int auto_focus_mode) {
        this.auto_focus_mode = auto_focus_mode;
    }

    public int getAuto_exposure_mode() {
        return auto_exposure_mode;
    }

    public void setAuto_exposure_mode(int auto_exposure_mode) {
        this.auto_exposure_mode = auto_exposure_mode;
    }

    public int getWb_mode() {
        return wb_mode;
    }

    public void setWb_mode(int wb_mode) {
        this.wb_mode = wb_mode;
    }

    public int getMax_focus_areas() {
        return max_focus_areas;
    }

    public void setMax_focus_areas(int max_focus_areas) {
        this.max_focus_areas = max_focus_areas;
    }

    public int getMax_detected_faces() {
        return max_detected_faces;
    }

    public void setMax_detected_faces(int max_detected_faces) {
        this.max_detected_faces = max_detected_faces;
    }

    public int getMax_metering_areas() {
        return max_metering_areas;
    }

    public void setMax_metering_areas(int max_metering_areas) {
        this.max_metering_areas = max_metering_areas;
    }

    public int getAe_lock() {
        return ae_lock;
    }

    public void setAe_lock(int ae_lock) {
        this.ae_lock = ae_lock;
    }

    public int getAwb_lock() {
        return awb_lock;
    }

    public void setAwb_lock(int awb_lock) {
        this.awb_lock = awb_lock;
    }

    public int getAf_lock() {
        return af_lock;
    }

    public void setAf_lock(int af_lock) {
        this.af_lock = af_lock;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getVideo_stabilization() {
        return video_stabilization;
    }

    public void setVideo_stabilization(int video_stabilization) {
        this.video_stabilization = video_stabilization;
    }

    public int getVideo_snapshot() {
        return video_snapshot;
    }

    public void setVideo_snapshot(int video_snapshot) {
        this.video_snapshot = video_snapshot;
    }

    /**
     * Returns 0 because the object holds only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen ints in a fixed order, antibanding first and video_snapshot last, which
     * the Parcel constructor reads back by position. Parcel stores no field names, so adding,
     * removing or reordering a write here without the matching read shifts every later value into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.antibanding);
        dest.writeInt(this.auto_focus_mode);
        dest.writeInt(this.auto_exposure_mode);
        dest.writeInt(this.wb_mode);
        dest.writeInt(this.max_focus_areas);
        dest.writeInt(this.max_detected_faces);
        dest.writeInt(this.max_metering_areas);
        dest.writeInt(this.ae_lock);
        dest.writeInt(this.awb_lock);
        dest.writeInt(this.af_lock);
        dest.writeInt(this.zoom);
        dest.writeInt(this.video_stabilization);
        dest.writeInt(this.video_snapshot);
    }

    /**
     * Reads the ints back in exactly the order writeToParcel wrote them; for example, the fifth
     * int read is max_focus_areas because it was the fifth written. It is protected, so code
     * outside the package and its subclasses reaches it only through CREATOR.
     */
    protected CameraCapability(Parcel in) {
        this.antibanding = in.readInt();
        this.auto_focus_mode = in.readInt();
        this.auto_exposure_mode = in.readInt();
        this.wb_mode = in.readInt();
        this.max_focus_areas = in.readInt();
        this.max_detected_faces = in.readInt();
        this.max_metering_areas = in.readInt();
        this.ae_lock = in.readInt();
        this.awb_lock = in.readInt();
        this.af_lock = in.readInt();
        this.zoom = in.readInt();
        this.video_stabilization = in.readInt();
        this.video_snapshot = in.readInt();
    }

    /**
     * Android looks up this static field, which must be named CREATOR, to rebuild instances from a
     * Parcel and to allocate typed arrays; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<CameraCapability> CREATOR = new Creator<CameraCapability>() {
        @Override
        public CameraCapability createFromParcel(Parcel source) {
            return new CameraCapability(source);
        }

        @Override
        public CameraCapability[] newArray(int size) {
            return new CameraCapability[size];
        }
    };
}
