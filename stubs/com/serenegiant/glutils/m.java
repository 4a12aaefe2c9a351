// Stand-in for the obfuscated serenegiant libcommon RendererHolder (outside library, not on Maven Central; the real
// one draws the camera's input surface into the added surfaces with OpenGL ES). No GL here: it hands out an input
// Surface, keeps the added surfaces, and a still capture writes a plain test-pattern JPEG of the current size.
package com.serenegiant.glutils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class m {
    private int width, height;
    private final l callback;
    private final SurfaceTexture texture = new SurfaceTexture(0);
    private final Surface input = new Surface(texture);
    private final Map<Integer, Surface> surfaces = new HashMap<>();

    public m(int width, int height, l callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
        if (callback != null) callback.a(input);
    }

    /** release */
    public synchronized void a() {
        surfaces.clear();
        input.release();
        texture.release();
        if (callback != null) callback.b();
    }

    /** resize */
    public synchronized void a(int width, int height) {
        this.width = width;
        this.height = height;
        texture.setDefaultBufferSize(width, height);
    }

    /** addSurface */
    public synchronized void a(int id, Surface surface, boolean isRecordable) {
        surfaces.put(id, surface);
    }

    /** removeSurface */
    public synchronized void a(int id) {
        surfaces.remove(id);
    }

    /** captureStill(path): writes the current frame (a test pattern) as JPEG */
    public synchronized void a(String path) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            bitmap.recycle();
        }
    }

    /** getSurface: the input surface the camera draws into */
    public Surface b() {
        return input;
    }
}
