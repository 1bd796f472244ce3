/*
 * Scales design-unit sizes for this container and its children: the group's own attributes go to
 * the helper once at construction, and each child's attributes are parsed into a SetterGroup when
 * its layout params are inflated. The helper then applies children's values before each measure.
 */
package com.cc.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cc.autolayout.screen.ScreenConfig;
import com.cc.autolayout.util.LayoutHelper;
import com.cc.autolayout.util.LayoutInfoProvider;

/**
 * A FrameLayout whose own and children's pt, px and mm attributes are scaled to the design size.
 */
public class AutoLayoutGroup extends FrameLayout {

    private final LayoutHelper helper = new LayoutHelper(this);

    public AutoLayoutGroup(Context context) {
        this(context, null);
    }

    public AutoLayoutGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLayoutGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper.applyAttributes(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // LayoutParams here is the nested class, so inflated children carry parsed setters; plain
        // FrameLayout params would carry none.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Screen height and child values are updated before super.onMeasure so children are
        // measured with the scaled sizes.
        ScreenConfig.updateRealScreenHeight(this, heightMeasureSpec);
        helper.applyToChildren();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams implements LayoutInfoProvider {
        private SetterGroup info;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            info = LayoutHelper.parseAttributes(c, attrs);
        }

        @Override
        public SetterGroup getLayoutInfo() {
            return info;
        }
    }
}
