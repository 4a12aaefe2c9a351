/*
 * Checks that GlideRoundTransform separates cache entries in two ways, through equals and through
 * the bytes it adds to a disk cache key. Digests from different transformations, or from different
 * radii, must differ, while two instances with the same radius must be equal.
 */
package com.ralnoren.khbnew.utils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Glide's caches key images by their transformation: a rounded image must not be served as a square one or another radius. */
@RunWith(RobolectricTestRunner.class)
public class GlideRoundTransformTest {

    /**
     * Lets the transformation write its key bytes into a SHA-256 digest and returns the hash; it
     * casts to each concrete class before calling updateDiskCacheKey.
     */
    private static byte[] key(Object transformation) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        if (transformation instanceof GlideRoundTransform) {
            ((GlideRoundTransform) transformation).updateDiskCacheKey(digest);
        } else {
            ((CenterCrop) transformation).updateDiskCacheKey(digest);
        }
        return digest.digest();
    }

    @Test
    public void roundedImagesAreKeyedApartFromCentreCropAndByRadius() throws Exception {
        GlideRoundTransform two = new GlideRoundTransform(2), four = new GlideRoundTransform(4);
        assertFalse(two.equals(new CenterCrop()));
        assertFalse(two.equals(four));
        // Equal radius must mean equal objects, or the same rounded image would miss the memory
        // cache.
        assertEquals(two, new GlideRoundTransform(2));
        // Different digests mean separate disk cache entries.
        assertFalse(Arrays.equals(key(two), key(new CenterCrop())));
        assertFalse(Arrays.equals(key(two), key(four)));
    }
}
