/*
 * A Glide transformation that centre-crops the image to the target size and then draws it with
 * rounded corners. The radius is given in dp and converted to pixels with the system density. The
 * cache key, equals and hashCode depend on the radius, so Glide keeps each radius apart in its
 * caches.
 */
package com.ralnoren.khbnew.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class GlideRoundTransform extends CenterCrop {

	private static final String ID = "com.ralnoren.khbnew.utils.GlideRoundTransform";

	/**
	 * Held in pixels, not dp.
	 */
	private float radius = 0f;

	public GlideRoundTransform() {
		this(2);
	}

	public GlideRoundTransform(int dp) {
		super();
		// Example: density 3.0 with the default 2 dp gives a radius of 6 px.
		this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
		// The crop runs first, so the corners are cut at the final output size.
		Bitmap bitmap2 = super.transform(pool, bitmap, outWidth, outHeight);
		return circleCrop(pool, bitmap2);
	}

	private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
		if (source == null) return null;

		// Uses a pool bitmap of the same size when one is available. ARGB_8888 keeps an alpha
		// channel for the cut-off corners.
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		if (result == null) {
			result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		// The shader fills the rounded rectangle with the source pixels, so only the area inside
		// the rounded shape is painted.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0f, 0f, source.getWidth(), source.getHeight()), radius, radius, paint);
		return result;
	}

	/**
	 * The caches tell this transform apart from a plain centre-crop and from other radii.
	 */
	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		// The radius is part of the key, so cached results for different radii never collide.
		messageDigest.update((ID + radius).getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object o) {
		// Equality rests only on the radius, which matches the cache key.
		return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
	}

	@Override
	public int hashCode() {
		// Equal radii give equal hashes, which keeps this consistent with equals.
		return ID.hashCode() + Float.floatToIntBits(radius);
	}
}
