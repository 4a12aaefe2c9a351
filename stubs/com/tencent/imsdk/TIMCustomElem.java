// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): custom element (bytes the app defines).
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public void setData(byte[] data) { this.data = data; }

    public byte[] getData() { return data; }
}
