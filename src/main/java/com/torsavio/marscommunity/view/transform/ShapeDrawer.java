/*
 * Callback through which a transformation paints the opaque mask shape that TransformUtils then
 * fills with the image.
 */
package com.torsavio.marscommunity.view.transform;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ShapeDrawer {
    void draw(Canvas canvas, RectF rect, Paint paint);
}
