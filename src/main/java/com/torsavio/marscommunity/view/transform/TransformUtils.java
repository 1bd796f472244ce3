/*
 * Renders a source bitmap into a pooled ARGB_8888 bitmap clipped to a shape. The ShapeDrawer first
 * paints an opaque mask, then the image is drawn with SRC_IN so it appears only where the mask is.
 * fitCenter shrinks the target rect to the image's aspect ratio and leaves transparent margins,
 * while centerCrop fills the whole output and trims the overflow through a matrix. sizesMatch
 * guards both size computations.
 */
package com.torsavio.marscommunity.view.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

class TransformUtils {

    static Bitmap fitCenter(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight, ShapeDrawer shapeDrawer) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);   // 设置画笔为抗锯齿
        paint.setFilterBitmap(true);    // 设置过滤
        paint.setStyle(Paint.Style.FILL);
        Bitmap shaping = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (shaping == null) {
            shaping = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap can still hold pixels from earlier use, so it is cleared to keep SRC_IN
        // limited to the new mask.
        shaping.eraseColor(Color.TRANSPARENT);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF dst = new RectF(0, 0, outWidth, outHeight);
        fitRectToBounds(src, dst);

        Canvas canvas = new Canvas(shaping);
        // The mask has to be drawn before the xfermode is set. Drawn with SRC_IN onto the cleared
        // bitmap it would leave nothing, and the image would then appear nowhere.
        shapeDrawer.draw(canvas, dst, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The whole source is scaled into the fitted dst rect, which is the same rect the mask
        // filled.
        canvas.drawBitmap(bitmap, src, dst, paint);
        return shaping;
    }

    /**
     * 按原图宽高比缩小目标矩形，使图片在目标矩形中居中完整显示
     */
    private static void fitRectToBounds(Rect src, RectF dst) {
        int srcWidth = src.width();
        int srcHeight = src.height();
        float dstWidth = dst.width();
        float dstHeight = dst.height();

        // Also returns for any zero dimension, which keeps the divisions below from dividing by
        // zero.
        if (sizesMatch(srcWidth, srcHeight, (int) dstWidth, (int) dstHeight)) {
            return;
        }

        // Worked example: a 200x100 source in a 100x100 rect takes this branch, giving height =
        // 50, top = 25 and bottom = 75. A 100x200 source instead gives left = 25 and right = 75.
        if (srcWidth * dstHeight > dstWidth * srcHeight) {
            // 原图宽高比大于目标矩形
            float height = Math.round(dstWidth * srcHeight / srcWidth);
            dst.top = Math.round((dstHeight - height) * 0.5f);
            dst.bottom = dst.top + height;
        } else {
            float width = Math.round(dstHeight * srcWidth / srcHeight);
            dst.left = Math.round((dstWidth - width) * 0.5f);
            dst.right = dst.left + width;
        }
    }

    static Bitmap centerCrop(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight,
                             ShapeDrawer shapeDrawer) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);   // 设置画笔为抗锯齿
        paint.setFilterBitmap(true);    // 设置过滤
        paint.setStyle(Paint.Style.FILL);
        Bitmap shaping = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        if (shaping == null) {
            shaping = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        }
        shaping.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(shaping);
        shapeDrawer.draw(canvas, new RectF(0, 0, outWidth, outHeight), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The matrix scales the source to cover the whole output, and SRC_IN discards whatever
        // falls outside the mask.
        canvas.drawBitmap(bitmap, getCropMatrix(bitmap.getWidth(), bitmap.getHeight(), outWidth, outHeight), paint);

        return shaping;
    }

    /**
     * 缩放图片以铺满需要填充的矩形，并居中裁剪
     */
    private static Matrix getCropMatrix(int sourceWidth, int sourceHeight, int rectWidth, int rectHeight) {
        Matrix matrix = new Matrix();
        // An identity matrix draws the source unscaled at the origin when the sizes match or any
        // size is zero.
        if (sizesMatch(sourceWidth, sourceHeight, rectWidth, rectHeight)) {
            return matrix;
        }

        float sx;
        float sy;
        float dx = 0, dy = 0;
        // The image keeps its aspect ratio and is scaled so that it covers the whole rect.
        if (sourceWidth * rectHeight > rectWidth * sourceHeight) {
            // The source image is wider than the rect: scale to the rect height and crop left and right.
            sx = (float) rectHeight / sourceHeight;
            // Worked example: a 200x100 source in a 100x100 rect gives sx = 1 and dx = -50, so the
            // middle 100 columns remain.
            sy = sx;
            // X偏移 = -((原图宽度*缩放比例) - 容器宽度)/2
            dx = -((sourceWidth * sx - rectWidth) / 2);
        } else {
            // The source image is taller than the rect: scale to the rect width and crop top and bottom.
            sx = (float) rectWidth / sourceWidth;
            // Worked example: a 100x400 source in a 100x100 rect gives sx = sy = 1 and dy = -150,
            // so the middle 100 rows remain.
            sy = sx;
            // Y偏移 = -((原图高度*缩放比例) - 容器高度)/2
            dy = -((sourceHeight * sy - rectHeight) / 2);
        }
        matrix.setScale(sx, sy);
        // Post-translating shifts the already scaled image, rounded to whole pixels.
        matrix.postTranslate(Math.round(dx), Math.round(dy));

        return matrix;
    }

    private static boolean sizesMatch(int sourceWidth, int sourceHeight, int targetWidth,
                                      int targetHeight) {
        // Any zero dimension counts as a match, so callers skip scaling instead of dividing by
        // zero.
        if (sourceWidth == 0 || sourceHeight == 0 || targetWidth == 0 || targetHeight == 0) {
            return true;
        }
        boolean widthsMatch = targetWidth == sourceWidth;
        boolean heightsMatch = targetHeight == sourceHeight;
        return widthsMatch && heightsMatch;
    }
}
