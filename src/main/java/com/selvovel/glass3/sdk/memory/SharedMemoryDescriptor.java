/*
 * Names a buffer and its size so they can cross Binder as a Parcelable; the name is the key
 * SharedMemoryController uses in its map, so it must arrive unchanged.
 */
package com.selvovel.glass3.sdk.memory;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 共享内存句柄（名称与大小）
 */
public class SharedMemoryDescriptor implements Parcelable {
    private String name;
    private int size;

    public SharedMemoryDescriptor(String name, int size) {
        this.name = name;
        this.size = size;
    }

    protected SharedMemoryDescriptor(Parcel in) {
        // Reads name then size, the order writeToParcel writes them; swapping either side would
        // misread both fields.
        name = in.readString();
        size = in.readInt();
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SharedMemoryDescriptor> CREATOR = new Creator<SharedMemoryDescriptor>() {
        @Override
        public SharedMemoryDescriptor createFromParcel(Parcel in) {
            return new SharedMemoryDescriptor(in);
        }

        @Override
        public SharedMemoryDescriptor[] newArray(int size) {
            return new SharedMemoryDescriptor[size];
        }
    };
}
