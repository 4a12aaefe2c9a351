/*
 * Plain holder for one device command: type, command code, four integer parameters and an optional
 * payload. The String constructor Base64-decodes the payload with NO_WRAP.
 */
package com.selvovel.glass3.sdk.usb.transfer.command;

import android.text.TextUtils;
import android.util.Base64;

public class Command {
    public int type;
    public int command;
    public int param1;
    public int param2;
    public byte[] data;
    public int param3;
    public int param4;

    public Command(int type, int command, int param1, int param2,
                   String data, int param3, int param4) {
        this.type = type;
        this.command = command;
        this.param1 = param1;
        this.param2 = param2;
        // A null or empty payload leaves data null, which executeCommand rejects.
        if (!TextUtils.isEmpty(data)) {
            this.data = Base64.decode(data, Base64.NO_WRAP);
        }
        this.param3 = param3;
        this.param4 = param4;
    }

    public Command(){}
}
