/*
 * Arranges visible children left to right in rows and wraps to a new row when the next child, with
 * its horizontal margins, would pass the width inside the padding. A row is as tall as its tallest
 * child, counting vertical margins. onMeasure sizes the layout from the widest row and the sum of
 * the row heights, unless a dimension is EXACTLY. onLayout splits the rows again using the final
 * width and records each row's views, height and width in the protected lists. It then places the
 * rows from top to bottom and applies tagGravity to each row. Children must carry
 * MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.text.TextUtilsCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torsavio.app_widget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 流式布局：子 View 按行排列，放不下时换行
 */
public class BaseFlowLayout extends ViewGroup {

    /**
     * These are the rows from the latest onLayout pass, and lineHeights and lineWidths hold the
     * matching row height and content width at the same index.
     */
    protected List<List<View>> lines = new ArrayList<List<View>>();
    protected List<Integer> lineHeights = new ArrayList<Integer>();
    protected List<Integer> lineWidths = new ArrayList<Integer>();

    /**
     * Holds the views of the row being collected; it is reassigned to a fresh list at each wrap,
     * so rows already stored in lines are not changed afterwards.
     */
    private List<View> lineViews = new ArrayList<View>();

    /**
     * Row alignment read by onLayout: -1 aligns to the start (left), 0 centers, and 1 aligns to
     * the end with the row's order reversed.
     */
    private int tagGravity;

    public BaseFlowLayout(Context context) {
        this(context, null);
    }

    public BaseFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        tagGravity = a.getInt(R.styleable.TagFlowLayout_tag_gravity, -1);

        // In a right-to-left default locale the gravity is mirrored: unset (-1) becomes 1, and any
        // set value, including center, becomes -1.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            // 如果是阿拉伯语等
            if (tagGravity == -1) {
                tagGravity = 1;
            } else {
                tagGravity = -1;
            }
        }
        a.recycle();
    }

    /**
     * 每一行的内容的高度是最高Child的高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int totalHeight = 0;
        int totalWidth = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            final View child = getChildAt(i);
            // A GONE child is skipped, but if it is the last child the pending row is still added,
            // so its width and height are counted.
            if (child.getVisibility() == GONE) {
                if (i == cCount - 1) {
                    totalWidth = Math.max(lineWidth, totalWidth);
                    totalHeight += lineHeight;
                }
                continue;
            }
            // measure getChildMeasureSpec
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // 如果加入当前child，就超出最大宽度、那说明，要换行啦
            if (lineWidth + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // 取之前各行中的最大宽度
                totalWidth = Math.max(totalWidth, lineWidth);
                // The child starts the new row alone. For example, a width of 300 with 10 padding
                // on each side leaves 280, and rows of 100 plus 100 plus a third 100-wide child
                // give 300 > 280, so the third child wraps.
                lineWidth = childWidth;
                // 得到了每一行的总高度height，累加得到的总高度Height
                totalHeight += lineHeight;
                // 换行后的行高
                lineHeight = childHeight;
            } else {
                // else累加宽度
                lineWidth += childWidth;
                // 这里获取最大的行高
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 最后一个控件
            if (i == cCount - 1) {
                // The final row is added here only when the last child is visible; the GONE case
                // is handled above.
                totalWidth = Math.max(totalWidth, lineWidth);
                totalHeight += lineHeight;
            }
        }
        // EXACTLY takes the spec size, and any other mode takes the content size plus padding.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : totalWidth + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : totalHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // All row state from the previous pass is dropped before the rows are rebuilt for the
        // current width.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        lineViews.clear();
        // 得到总行宽
        int width = getWidth();
        // 子 View 数量
        int cCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;

            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 超出可用宽度则换行
            if (childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                // 保存数据
                lineHeights.add(lineHeight);
                // When the child does not fit, the finished row is stored with its height and
                // width. If the first visible child alone is too wide, an empty row of height 0 is
                // stored before it.
                lines.add(lineViews);
                lineWidths.add(lineWidth);
                // 重置
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                // Width restarts at 0 because the line below adds this child's width with its
                // margins.
                lineWidth = 0;
                lineViews = new ArrayList<View>();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin
                    + lp.bottomMargin);
            lineViews.add(child);
        }
        // 处理最后一行
        lineHeights.add(lineHeight);
        // The last row is always stored, so with no visible children there is one empty row.
        lineWidths.add(lineWidth);
        lines.add(lineViews);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lines.size();
        for (int i = 0; i < lineNum; i++) {
            // 通知每一行的布局一遍，layout child
            lineViews = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            // set gravity
            switch (tagGravity) {
                case -1:
                    // 默认就填充不处理
                    left = getPaddingLeft();
                    break;
                case 0:
                    // Centering subtracts the row width from the full width and then shifts by the
                    // left padding, so a width of 300, a row of 200 and padding 10 give left = 60.
                    left = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                case 1:
                    // The row is placed so it ends at the right padding: width 300, row 200 and
                    // padding 10 on each side give left = 80 and an end at 280. The reverse
                    // changes the list stored in lines, so it is kept in visual order.
                    left = width - (lineWidth + getPaddingLeft()) - getPaddingRight();
                    Collections.reverse(lineViews);
                    break;
            }

            for (int j = 0; j < lineViews.size(); j++) {
                View child = lineViews.get(j);
                if (child.getVisibility() == View.GONE) continue;

                MarginLayoutParams lp = (MarginLayoutParams) child
                        .getLayoutParams();
                // Each child sits inside its margins, and left then moves past the child's width
                // plus both of its margins.
                int lc = left + lp.leftMargin;
                int tc = top + lp.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();

                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp.leftMargin
                        + lp.rightMargin;
            }
            // Rows stack by their recorded height, which already includes vertical margins.
            top += lineHeight;
        }
    }

    /**
     * Measuring and layout cast every child's params to MarginLayoutParams, so all three factories
     * produce that type.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

}
