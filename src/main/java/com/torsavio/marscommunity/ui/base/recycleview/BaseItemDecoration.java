package com.torsavio.marscommunity.ui.base.recycleview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts a gap of space pixels between the rows of a vertical list, or between the items of a
 * horizontal one, optionally filled with a divider colour.
 */
public class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final boolean horizontal;
    private final boolean spaceBeforeFirst;
    private final boolean drawDivider;
    private final boolean spaceAfterLast;
    private final Paint paint = new Paint();

    /**
     * @param spaceBeforeFirst a gap above the first row too
     * @param drawDivider      fill the gaps with the divider colour (transparent until set)
     * @param spaceAfterLast   a gap below the last row too
     */
    public BaseItemDecoration(int space, boolean spaceBeforeFirst, boolean drawDivider, boolean spaceAfterLast) {
        this.space = space;
        this.horizontal = false;
        this.spaceBeforeFirst = spaceBeforeFirst;
        this.drawDivider = drawDivider;
        this.spaceAfterLast = spaceAfterLast;
        paint.setColor(0);
    }

    /**
     * Gaps between the items only.
     */
    public BaseItemDecoration(int space, boolean horizontal) {
        this.space = space;
        this.horizontal = horizontal;
        this.spaceBeforeFirst = false;
        this.drawDivider = false;
        this.spaceAfterLast = false;
        paint.setColor(0);
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (horizontal) {
            outRect.left = position > 0 ? space : 0;
            return;
        }
        outRect.top = position == 0 && spaceBeforeFirst ? space : 0;
        outRect.bottom = position < count - 1 || spaceAfterLast ? space : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (horizontal || !drawDivider || paint.getColor() == 0) {
            return;
        }
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && spaceBeforeFirst) {
                int bottom = child.getTop() + (int) child.getTranslationY();
                c.drawRect(child.getLeft(), bottom - space, child.getRight(), bottom, paint);
            }
            if (position < count - 1 || spaceAfterLast) {
                int top = child.getBottom() + (int) child.getTranslationY();
                c.drawRect(child.getLeft(), top, child.getRight(), top + space, paint);
            }
        }
    }
}
