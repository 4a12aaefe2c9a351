package com.selvovel.glass3.framework.camera;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CameraUtils {
    private CameraUtils() {
        // unused
    }

    private static final String TAG = CameraUtils.class.getSimpleName();

    /**
     * Builds a file under DCIM/SelvoVelCamera named by the current time plus type, which is
     * appended verbatim and so should include its own dot. Returns null when the folder can't be
     * written.
     */
    public static final File getCaptureFile(String type) {
        final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath(), "SelvoVelCamera");
        Log.e(TAG, "path=" + dir.toString());
        // The mkdirs result is ignored; canWrite below decides whether a file is returned.
        dir.mkdirs();
        if (dir.canWrite()) {
            return new File(dir, getDateTimeString() + type);
        }
        return null;
    }

    /**
     * Resolution is one second, so two captures in the same second with the same type get the same
     * name.
     */
    private static final SimpleDateFormat dateFormat
            = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINESE);

    public static final String getDateTimeString() {
        final GregorianCalendar now = new GregorianCalendar();
        return dateFormat.format(now.getTime());
    }
}
