/*
 * Describes one frame size (type, frame_type, index, width, height) with the frame rates it
 * supports, and carries it across Binder as a Parcelable. The public constructor turns a
 * frame-interval range into fps values, while the Parcel constructor and writeToParcel copy the
 * fields in one fixed order. ISensorServiceAIDL and the camera interfaces here do not pass it
 * directly.
 */
package com.selvovel.glass3.sdk.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * UVC 预览/拍照尺寸；间隔单位 100ns（333333 即 30fps）
 */
public class Size implements Parcelable {
    public int type;
    public int frame_type;
    public int index;
    public int width;
    public int height;
    /**
     * The first entry comes from maxIntervals, each later one from a further step, and the last
     * always from minIntervals.
     */
    public float[] fps;

    public Size(int type, int frameType, int index, int width, int height, int minIntervals, int maxIntervals, int step) {
        this.type = type;
        this.frame_type = frameType;
        this.index = index;
        this.width = width;
        this.height = height;
        // With step > 0 there is one entry per step from maxIntervals to minIntervals, plus one.
        // Example: min 1000000, max 333333, step 333333 gives 666667 / 333333 = 2, so n = 3. With
        // no positive step there is one entry when the two bounds are equal and two when they
        // differ.
        int n = step > 0 ? (minIntervals - maxIntervals) / step + 1 : (minIntervals == maxIntervals ? 1 : 2);
        fps = new float[n];
        for (int i = 0; i < n; i++) {
            // Continuing the example: fps[0] = 1e7 / 333333 ≈ 30.0, fps[1] = 1e7 / 666666 ≈ 15.0,
            // and fps[2] uses minIntervals exactly, 1e7 / 1000000 = 10.0. The step grid alone
            // would give 999999, so forcing the last entry onto minIntervals keeps the true
            // endpoint. Float division by an interval of 0 gives Infinity rather than throwing.
            fps[i] = 10000000f / (i == n - 1 ? minIntervals : maxIntervals + i * step);
        }
    }

    protected Size(Parcel in) {
        type = in.readInt();
        frame_type = in.readInt();
        index = in.readInt();
        width = in.readInt();
        height = in.readInt();
        // createFloatArray reads the length that writeFloatArray wrote, then the values; every
        // field must come in the same order as in writeToParcel.
        fps = in.createFloatArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(frame_type);
        dest.writeInt(index);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeFloatArray(fps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel in) {
            return new Size(in);
        }

        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
}
