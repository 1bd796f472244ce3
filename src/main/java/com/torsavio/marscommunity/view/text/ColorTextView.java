/*
 * Draws one title centred in the view, twice with opposite clips, so the text is split between two
 * colours at a point set by progress and direction. The setters only store values; the caller must
 * call refresh() afterwards to measure and draw again. The size is measured from the text width
 * and the font's ascent-to-descent height, plus padding.
 */
package com.torsavio.marscommunity.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.torsavio.marscommunity.util.FontUtils;

/**
 * A tab title whose selected colour covers progress (0..1) of its width, from the left
 * (direction 0) or from the right (direction 1); the rest is in the normal colour.
 */
public class ColorTextView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";
    private int normalColor;
    private int selectedColor;
    private float progress = 0;
    private int direction = 0;

    public ColorTextView(Context context) {
        super(context);
    }

    public void setTextSizePx(float size) {
        paint.setTextSize(size);
    }

    public void setTextColors(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public String getTitle() {
        return title;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * 0 normal, 1 bold.
     */
    public void setTextWeight(int weight) {
        // Any weight other than 1 gives normal text.
        int style = weight == 1 ? Typeface.BOLD : Typeface.NORMAL;
        Typeface typeface = FontUtils.applyTypefaceStyle(paint, style);
        // Falls back to the platform typeface of that style when FontUtils returns null.
        paint.setTypeface(typeface != null ? typeface : Typeface.defaultFromStyle(style));
    }

    public void refresh() {
        // requestLayout is needed because a new title or text size changes the measured size;
        // invalidate redraws for new progress or colours.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(title)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textWidth = paint.measureText(title);
        float x = (getWidth() - textWidth) / 2;
        // Centres the box from ascent to descent vertically; ascent is negative. Example: height
        // 60, ascent -20, descent 5 gives a baseline of (60 - 5 + 20) / 2 = 37.5, so the text
        // spans 17.5 to 42.5.
        float y = (getHeight() - metrics.descent - metrics.ascent) / 2;
        // Example: x 10, text width 100, progress 0.3. Direction 0 splits at 40, so the left 30 px
        // are in the selected colour; direction 1 splits at 80, so the right 30 px are.
        float split = direction == 0 ? x + textWidth * progress : x + textWidth * (1 - progress);

        canvas.save();
        if (direction == 0) {
            // The normal pass is clipped to the part that progress has not reached.
            canvas.clipRect(split, 0, getWidth(), getHeight());
        } else {
            canvas.clipRect(0, 0, split, getHeight());
        }
        paint.setColor(normalColor);
        canvas.drawText(title, x, y, paint);
        canvas.restore();

        canvas.save();
        if (direction == 0) {
            // The selected pass is clipped to the other side of the same split, so the two passes
            // meet without overlap.
            canvas.clipRect(0, 0, split, getHeight());
        } else {
            canvas.clipRect(split, 0, getWidth(), getHeight());
        }
        paint.setColor(selectedColor);
        canvas.drawText(title, x, y, paint);
        canvas.restore();
    }
}
