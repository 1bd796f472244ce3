/*
 * Glide transformation that places an image in a rectangle with rounded corners. It uses
 * TransformUtils.fitCenter for FIT_CENTER and centerCrop for any other scale type. draw paints the
 * mask that TransformUtils fills with the image, and the corners bit mask decides which corners
 * stay rounded. A width or height of 0 falls back to the size Glide requests.
 */
package com.torsavio.marscommunity.view.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedCornersTransformation extends BitmapTransformation implements ShapeDrawer {

    /**
     * The initializer 15 is always replaced by the constructor argument.
     */
    private int corners = 15;
    private ImageView.ScaleType scaleType;
    private float radius;
    private int width, height;


    /**
     * @param corners   LEFT_TOP = 1, RIGHT_TOP = 2, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 8,
     *                  ALL = 15;
     */
    public RoundedCornersTransformation(Context context, ImageView.ScaleType scaleType,
                                        int corners, int width, int height, float radius) {
        super(context);
        this.scaleType = scaleType;
        this.corners = corners;
        this.radius = radius;
        this.width = width;
        this.height = height;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        // Only FIT_CENTER keeps the whole image with transparent margins; a null or any other
        // scale type crops.
        if (scaleType == ImageView.ScaleType.FIT_CENTER) {
            return TransformUtils.fitCenter(pool, toTransform,
                    resolveWidth(outWidth), resolveHeight(outHeight), this);
        }
        return TransformUtils.centerCrop(pool, toTransform, resolveWidth(outWidth), resolveHeight(outHeight), this);
    }

    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        // Draw a round rect regardless.
        canvas.drawRoundRect(rect, radius, radius, paint);

        //fill corner which should not be round
        if ((corners & 0x0001) == 0x0000) {
            // Each unset bit fills a radius-by-radius square over that corner, covering its curve
            // so the corner stays square. For example, corners = 3 rounds both top corners and
            // fills both bottom ones.
            canvas.drawRect(rect.left, rect.top, rect.left + radius, rect.top + radius, paint);
        }
        if ((corners & 0x0002) == 0x0000) {
            canvas.drawRect(rect.right - radius, rect.top, rect.right, rect.top + radius, paint);
        }
        if ((corners & 0x0004) == 0x0000) {
            canvas.drawRect(rect.left, rect.bottom - radius, rect.left + radius, rect.bottom, paint);
        }
        if ((corners & 0x0008) == 0x0000) {
            canvas.drawRect(rect.right - radius, rect.bottom - radius,
                    rect.right, rect.bottom, paint);
        }
    }

    private int resolveWidth(int outWidth) {
        return width != 0 ? width : outWidth;
    }

    private int resolveHeight(int outHeight) {
        return height != 0 ? height : outHeight;
    }

    /**
     * Built from the class name together with scale type, corners, radius and size.
     */
    @Override
    public String getId() {
        return this.getClass().getName() + "(scaleType=" + scaleType + ",corners=" + corners
                + ",radius=" + radius + ",width=" + width + ",height=" + height + ")";
    }
}
