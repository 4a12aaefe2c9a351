/*
 * Holds three strings describing the glasses and moves them through Binder as a Parcelable.
 * ILCDServiceAIDL.getProductInfo returns one: the service side writes it with writeToParcel, and
 * the client rebuilds it through CREATOR.
 */
package com.selvovel.glass3.sdk.hid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 眼镜产品信息（ISP 编号、序列号、固件版本）
 */
public class ProductInfo implements Parcelable {
    private String ispID;
    private String glxssId;
    private String softwareVersion;

    public ProductInfo(String ispID, String glxssId, String softwareVersion) {
        this.ispID = ispID;
        this.glxssId = glxssId;
        this.softwareVersion = softwareVersion;
    }

    /**
     * Reads ispID, glxssId and softwareVersion in the same order writeToParcel writes them. A null
     * field round-trips as null because Parcel string writes and reads carry nulls.
     */
    protected ProductInfo(Parcel in) {
        ispID = in.readString();
        glxssId = in.readString();
        softwareVersion = in.readString();
    }

    public String getIspID() {
        return ispID;
    }

    public String getGlxssId() {
        return glxssId;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ispID);
        dest.writeString(glxssId);
        dest.writeString(softwareVersion);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
