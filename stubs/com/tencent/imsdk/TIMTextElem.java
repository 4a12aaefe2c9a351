// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): text element.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }
}
