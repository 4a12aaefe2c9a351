/*
 * Carries the display's on/off flag and brightness across Binder; the parcel constructor must read
 * the two ints in the order writeToParcel writes them.
 */
package com.selvovel.glass3.sdk.lcd;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 眼镜显示屏状态
 */
public class LCDInfo implements Parcelable {
    public boolean bopen;
    public int luminace;

    public LCDInfo(boolean bopen, int luminace) {
        this.bopen = bopen;
        this.luminace = luminace;
    }

    protected LCDInfo(Parcel in) {
        // Any nonzero int reads as true, so the boolean survives as the 1 or 0 written below.
        bopen = in.readInt() != 0;
        luminace = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bopen ? 1 : 0);
        dest.writeInt(luminace);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LCDInfo> CREATOR = new Creator<LCDInfo>() {
        @Override
        public LCDInfo createFromParcel(Parcel in) {
            return new LCDInfo(in);
        }

        @Override
        public LCDInfo[] newArray(int size) {
            return new LCDInfo[size];
        }
    };
}
