/*
 * Turns auto-scaled dimension attributes into setter groups and applies them to a ViewGroup and
 * its children. parseAttributes reads a fixed list of platform attributes and creates one setter
 * per px, pt or mm value it finds. AutoLayoutParams stores the resulting group for a child, and
 * applyToChildren later runs each child's group against that child. applyAttributes does the same
 * for the group's own attributes and applies them to the group itself. Pixel values are fixed when
 * parseAttributes builds the setters, so ScreenConfig must already hold the screen and design
 * sizes by then.
 */
package com.cc.autolayout.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.cc.autolayout.AutoValueType;
import com.cc.autolayout.SetterGroup;
import com.cc.autolayout.setter.BottomMarginSetter;
import com.cc.autolayout.setter.BottomPaddingSetter;
import com.cc.autolayout.setter.HeightSetter;
import com.cc.autolayout.setter.LeftMarginSetter;
import com.cc.autolayout.setter.LeftPaddingSetter;
import com.cc.autolayout.setter.LineSpacingSetter;
import com.cc.autolayout.setter.MarginSetter;
import com.cc.autolayout.setter.MaxHeightSetter;
import com.cc.autolayout.setter.MaxWidthSetter;
import com.cc.autolayout.setter.MinHeightSetter;
import com.cc.autolayout.setter.MinWidthSetter;
import com.cc.autolayout.setter.PaddingSetter;
import com.cc.autolayout.setter.RightMarginSetter;
import com.cc.autolayout.setter.RightPaddingSetter;
import com.cc.autolayout.setter.TextSizeSetter;
import com.cc.autolayout.setter.TopMarginSetter;
import com.cc.autolayout.setter.TopPaddingSetter;
import com.cc.autolayout.setter.WidthSetter;

public class LayoutHelper {

    /**
     * The container whose own attributes and direct children this helper processes. It is set once
     * in the constructor.
     */
    private final ViewGroup group;


    /**
     * Attributes read by parseAttributes. Each entry's position is its case label in the switch
     * there, so inserting, removing or reordering an entry requires renumbering those cases.
     */
    private static final int[] attrIds = {
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom,
            android.R.attr.maxWidth,
            android.R.attr.maxHeight,
            android.R.attr.minWidth,
            android.R.attr.minHeight,
            android.R.attr.lineSpacingExtra
    };

    public LayoutHelper(ViewGroup group) {
        this.group = group;
    }


    /**
     * Walks the direct children only, not their descendants. Children whose params do not
     * implement LayoutInfoProvider, or whose group is null, are skipped. For the rest, each
     * group's apply is followed by its onApplied on every call.
     */
    public void applyToChildren() {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = group.getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof LayoutInfoProvider) {
                LayoutInfoProvider layoutParam = (LayoutInfoProvider) params;
                SetterGroup info = layoutParam.getLayoutInfo();
                if (info != null) {
                    info.apply(view);
                    info.onApplied();
                }
            }
        }
    }

    /**
     * Parses the group's own attributes into fresh params. When at least one setter was found,
     * those params are installed only if the group has none, and the setters then run against the
     * group.
     */
    public void applyAttributes(Context context, AttributeSet attrs) {
        //create layoutParams according by attrs
        AutoLayoutParams params = new AutoLayoutParams(context, attrs);
        SetterGroup info = params.getLayoutInfo();
        //apply attrs to current view group
        if (info.size() > 0) {
            //apply layoutParams to current view group only if it does not has any layoutParams already
            if (group.getLayoutParams() == null) {
                group.setLayoutParams(params);
            }
            // Runs even when the group kept its earlier params, so any setter that targets layout
            // params writes into those earlier params, not into the new ones.
            info.apply(group);
        }
    }

    /**
     * Returns an empty group for null attributes. Otherwise it returns one setter per matching
     * attribute, in the order the TypedArray reports them.
     */
    public static SetterGroup parseAttributes(Context context, AttributeSet attrs) {
        SetterGroup info = new SetterGroup();

        if (attrs == null) {
            return info;
        }

        // Resolves the listed attributes from the view's attribute set; indexes in the result
        // refer to positions in attrIds.
        TypedArray array = context.obtainStyledAttributes(attrs, attrIds);
        // Counts only attributes that actually have a value, so getIndex(i) returns their
        // positions in attrIds, which need not be consecutive.
        int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            int id = array.getIndex(i);
            TypedValue peekValue = array.peekValue(id);
            // Only px, pt and mm values produce setters. Values in dp or sp, and enum values such
            // as match_parent or wrap_content, are skipped here.
            if (TypedValueUtils.isDimension(peekValue)) {
                float value = TypedValueUtils.toFloat(peekValue);
                AutoValueType type = TypedValueUtils.getValueType(peekValue);
                // E.g. android:layout_marginTop="20px" sits at position 10, so it becomes a
                // TopMarginSetter built with 20 and BASE_WIDTH.
                switch (id) {
                    case 0: {
                        info.add(new TextSizeSetter(value, type));
                        break;
                    }
                    case 1: {
                        info.add(new PaddingSetter(value, type));
                        break;
                    }
                    case 2: {
                        info.add(new LeftPaddingSetter(value, type));
                        break;
                    }
                    case 3: {
                        info.add(new TopPaddingSetter(value, type));
                        break;
                    }
                    case 4: {
                        info.add(new RightPaddingSetter(value, type));
                        break;
                    }
                    case 5: {
                        info.add(new BottomPaddingSetter(value, type));
                        break;
                    }
                    case 6: {
                        info.add(new WidthSetter(value, type));
                        break;
                    }
                    case 7: {
                        info.add(new HeightSetter(value, type));
                        break;
                    }
                    case 8: {
                        info.add(new MarginSetter(value, type));
                        break;
                    }
                    case 9: {
                        info.add(new LeftMarginSetter(value, type));
                        break;
                    }
                    case 10: {
                        info.add(new TopMarginSetter(value, type));
                        break;
                    }
                    case 11: {
                        info.add(new RightMarginSetter(value, type));
                        break;
                    }
                    case 12: {
                        info.add(new BottomMarginSetter(value, type));
                        break;
                    }
                    case 13: {
                        info.add(new MaxWidthSetter(value, type));
                        break;
                    }
                    case 14: {
                        info.add(new MaxHeightSetter(value, type));
                        break;
                    }
                    case 15: {
                        info.add(new MinWidthSetter(value, type));
                        break;
                    }
                    case 16: {
                        info.add(new MinHeightSetter(value, type));
                        break;
                    }
                    case 17: {
                        info.add(new LineSpacingSetter(value, type));
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        // Recycled once every value has been copied into setters; the array must not be used after
        // this.
        array.recycle();
        return info;
    }

}
