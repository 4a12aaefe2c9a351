/*
 * Declares the app's own FileProvider subclass and adds no behaviour of its own.
 */
package com.ralnoren.khbnew.utils;

import android.support.v4.content.FileProvider;

public class MNUpdateApkFileProvider extends FileProvider {
}
