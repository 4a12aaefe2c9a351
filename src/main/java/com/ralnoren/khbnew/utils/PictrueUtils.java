/*
 * Image helpers: turning server image paths into full URLs, giving a round placeholder in the main
 * colour, snapshotting a view into a bitmap, and inserting a bitmap into the gallery.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.provider.MediaStore;
import android.view.View;

import com.ralnoren.khbnew.R;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

/**
 * 图片：服务器图片地址、头像底色、截图与保存
 */
public class PictrueUtils {

    /** 服务器返回的相对路径拼上主地址；已是完整地址的原样返回 */
    public static String getImageUrl(String path) {
        // Null, empty and already absolute http or https paths come back unchanged.
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String main = CommonDataUrl.getMainUrl();
        // The slashes are normalised so exactly one joins the two parts: a main address of H/ with
        // a path of /a.png or a.png gives H/a.png.
        if (main.endsWith("/")) {
            main = main.substring(0, main.length() - 1);
        }
        return main + (path.startsWith("/") ? "" : "/") + path;
    }

    /** 无头像时显示昵称的圆形底色 */
    public static Drawable getBgDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(context.getResources().getColor(R.color.mainColor));
        return drawable;
    }

    public static Bitmap convertViewToBitmap(View view) {
        // A view that has not been laid out yet is measured at its own wanted size and laid out at
        // the origin, so it has something to draw.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Bitmap.createBitmap rejects a zero size, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 保存到相册，返回是否成功 */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // insertImage returns null when it fails, and that is what the boolean reports.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "khb_" + System.currentTimeMillis(), "") != null;
    }
}
