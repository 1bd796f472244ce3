/*
 * Glide transformation that center-crops an image into an oval. TransformUtils.centerCrop calls
 * back into draw to paint the mask and then keeps the image only inside it. Width and height both
 * take the constructor size, so a nonzero size gives a circle of that diameter.
 */
package com.torsavio.marscommunity.view.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class OvalTransformation extends BitmapTransformation implements ShapeDrawer {

    private int width;
    private int height;

    public OvalTransformation(Context context, int size) {
        super(context);
        width = size;
        height = size;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        return TransformUtils.centerCrop(pool, toTransform, resolveWidth(outWidth), resolveHeight(outHeight), this);
    }

    @Override
    public void draw(Canvas canvas, RectF rect, Paint paint) {
        canvas.drawOval(rect, paint);
    }

    private int resolveWidth(int outWidth) {
        // A size of 0 falls back to the size Glide asks for, which yields an ellipse whenever that
        // size is not square.
        return width != 0 ? width : outWidth;
    }

    private int resolveHeight(int outHeight) {
        return height != 0 ? height : outHeight;
    }

    /**
     * Built from the class name and the fixed size, so it varies with size.
     */
    @Override
    public String getId() {
        return this.getClass().getName() + "(width=" + width + ", height=" + height + ")";
    }
}
