// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): the file path behind a picked Uri.
package com.tencent.qcloud.tim.uikit.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.qcloud.tim.uikit.TUIKit;

public class FileUtil {
    public static String getPathFromUri(Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor c = TUIKit.getAppContext().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (c != null && c.moveToFirst()) return c.getString(0);
        } catch (Exception ignored) {
        }
        return null;
    }
}
