/*
 * Shows a horizontally scrolling row of tabs for a ViewPager. setViewPager installs an internal
 * page listener and calls notifyDataSetChanged, which builds one tab view per page in
 * tabsContainer: a custom view, an icon or a title. Dividers may sit between the tabs. While the
 * pager scrolls, the listener records currentPosition and positionOffset, scrolls the strip, may
 * blend the colors of two neighbouring tabs, and invalidates so onDraw paints the sliding
 * indicator and underline. selectedPosition drives updateTabStyles. TabClickListener and
 * TabStripLayoutListener in this package read and write these fields directly, and currentPosition
 * is kept across saved instance state.
 */
package com.torsavio.marscommunity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cc.autolayout.util.DimensionUtils;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.util.DisplayUtils;
import com.torsavio.marscommunity.view.text.ColorTextView;

import customer.app_base.Logger;

import java.util.Locale;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    ViewPager viewPager;
    private int tabCount;
    private final PageChangeListener pageListener = new PageChangeListener();
    public ViewPager.OnPageChangeListener pageChangeListener;
    public LinearLayout tabsContainer;
    private LinearLayout.LayoutParams dividerLayoutParams;
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * Page at the left of the current pager scroll; onPageScrolled and the layout listener write
     * it, and onDraw places the indicator from it.
     */
    int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the swipe toward the page after currentPosition.
     */
    private float positionOffset = 0;
    private Paint indicatorPaint;
    private int indicatorColor = 0xFFF06D54;
    private Drawable indicatorDrawable = null;
    private int underlineColor = 0xFFFFFF;
    private boolean shouldExpand = false;
    private boolean textAllCaps = false;
    private boolean animateTabColors = false;
    private boolean smoothScroll = true;
    private int scrollOffset = 0;
    private int tabPadding = 0;
    private int indicatorPadding = 0;
    private int indicatorHeight = 0;
    private int indicatorBottomPadding = 0;
    private int underlineHeight = 0;
    private int dividerColor = 0xFFF06D54;
    private int dividerWidth = 0;
    private int dividerHeight = 0;
    private int textSize = 12;
    private int textColor = 0xFFF06D54;
    private int unselectedTextWeight = 0;
    private int selectedTextWeight = 1;
    /**
     * Last X passed to scrollTo, so scrollToChild skips repeating a scroll to the same place.
     */
    private int lastScrollX = 0;
    private int tabBackgroundRes = 0;
    private Locale locale;
    private int selectedTabBackgroundRes = 0;
    private int selectedTextColor = 0xFFF06D54;
    /**
     * Page shown as selected; updateTabStyles and TabClickListener use it.
     */
    int selectedPosition = 0;
    /**
     * Below 1 the indicator edges move linearly; at 1 or above, easeLeft and easeRight curve them.
     */
    private float indicatorSlideFactor = 0.0f;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to at least the strip width, which weighted expanded tabs
        // need.
        setFillViewport(true);
        // A HorizontalScrollView is a ViewGroup, which skips onDraw unless this flag is cleared;
        // the indicator is drawn there.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts the built-in defaults to pixels before any attribute is read, so every later
        // fallback is in pixels; a 12sp text size at scaled density 2.0 becomes 24px.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);

        // get text attributes from the android textSize and textColor attributes
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        // The android textSize and textColor attributes are read first; the styleable values read
        // later override them.
        textSize = a.getDimensionPixelSize(0, textSize);
        textColor = a.getColor(1, textColor);
        a.recycle();

        // get pager attributes
        a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        // Attributes are read by index, so each index has to match its position in the declared
        // PagerSlidingTabStrip styleable.
        tabPadding = DimensionUtils.getAttrPixelSize(context, a, 17, tabPadding);
        tabBackgroundRes = a.getResourceId(16, tabBackgroundRes);
        selectedTabBackgroundRes = a.getResourceId(11, selectedTabBackgroundRes);
        shouldExpand = a.getBoolean(14, shouldExpand);
        scrollOffset = DimensionUtils.getAttrPixelSize(context, a, 10, scrollOffset);
        textAllCaps = a.getBoolean(29, textAllCaps);
        textSize = DimensionUtils.getAttrPixelSize(context, a, 27, textSize);
        textColor = a.getColor(23, textColor);
        unselectedTextWeight = a.getInt(28, unselectedTextWeight);
        selectedTextWeight = a.getInt(26, selectedTextWeight);
        selectedTextColor = a.getColor(12, selectedTextColor);
        int tabLayoutWidth = DimensionUtils.getAttrPixelSize(context, a, 20, 0);
        int tabLayoutHeight = DimensionUtils.getAttrPixelSize(context, a, 19, 0);
        animateTabColors = a.getBoolean(30, animateTabColors);
        smoothScroll = a.getBoolean(9, smoothScroll);
        dividerColor = a.getColor(0, dividerColor);
        dividerWidth = DimensionUtils.getAttrPixelSize(context, a, 2, dividerWidth);
        dividerHeight = DimensionUtils.getAttrPixelSize(context, a, 1, dividerHeight);
        indicatorPadding = DimensionUtils.getAttrPixelSize(context, a, 7, 0);
        indicatorHeight = DimensionUtils.getAttrPixelSize(context, a, 5, indicatorHeight);
        indicatorBottomPadding = DimensionUtils.getAttrPixelSize(context, a, 6, indicatorBottomPadding);
        indicatorColor = a.getColor(3, indicatorColor);
        // Stays null when the attribute is absent, and onDraw then draws a plain rectangle in
        // indicatorColor.
        indicatorDrawable = a.getDrawable(4);
        underlineColor = a.getColor(31, underlineColor);
        underlineHeight = DimensionUtils.getAttrPixelSize(context, a, 32, underlineHeight);
        indicatorSlideFactor = a.getFloat(15, indicatorSlideFactor);
        a.recycle();

        // Paint indicator
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);

        // a size of 0 falls back to wrap_content width and match_parent height
        int tabW = tabLayoutWidth != 0 ? tabLayoutWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int tabH = tabLayoutHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT
                : tabLayoutHeight;
        Logger.debug("PagerSlidingTabStrip", tabLayoutWidth + "   windowWidth:" + DisplayUtils.getScreenWidth());
        defaultTabLayoutParams = new LinearLayout.LayoutParams(tabW, tabH);
        // Width 0 with weight 1 gives each tab an equal share of the container when shouldExpand
        // is set.
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, tabH, 1.0f);
        // Divider params exist only when both divider sizes are positive, and addTab uses them
        // only under the same check.
        if (isDividerEnabled()) {
            dividerLayoutParams = new LinearLayout.LayoutParams(dividerWidth, dividerHeight);
        }

        // The locale used to upper-case titles when textAllCaps is set.
        if (locale == null) {
            locale = getResources().getConfiguration().locale;
        }
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;

        // The adapter must be set beforehand because notifyDataSetChanged reads its page count at
        // once.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        // Replaces any listener already on the pager; outside code should register through
        // setOnPageChangeListener, which receives forwarded events.
        pager.setOnPageChangeListener(pageListener);

        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void notifyDataSetChanged() {

        // Rebuilds every tab from scratch, so calling it again after the adapter changes leaves no
        // stale tabs.
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        final PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < tabCount; i++) {
            // A TabViewAdapter wins over an IconProvider, and plain adapters fall back to page
            // titles, which must be non-null.
            if (adapter instanceof TabViewAdapter) {
                addTab(i, ((TabViewAdapter) adapter).getTabView(i));
            } else if (adapter instanceof IconProvider) {
                addIconTab(i, ((IconProvider) adapter).getIconResource(i));
            } else {
                addTextTab(i, adapter.getPageTitle(i).toString());
            }
        }
        updateTabStyles();
        // Scrolling to the current tab needs tab positions, so it waits for the next layout; the
        // listener removes itself after one run.
        getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
    }


    public void addTextTab(final int position, String title) {
        ColorTextView tabTextView = new ColorTextView(getContext());
        tabTextView.setTextSizePx((float) textSize);
        tabTextView.setTextColors(textColor, selectedTextColor);
        tabTextView.setTitle(title);
        tabTextView.refresh();
        tabTextView.setPadding(tabPadding, 0, tabPadding, 0);
        addTab(position, tabTextView);
    }

    private void addIconTab(final int position, int resId) {
        ImageButton tabImageButton = new ImageButton(getContext());
        tabImageButton.setImageResource(resId);

        tabImageButton.setPadding(tabPadding, 0, tabPadding, 0);
        addTab(position, tabImageButton);
    }

    public void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setOnClickListener(new TabClickListener(this, position));
        if (isDividerEnabled()) {
            // With dividers, children alternate tab, divider, tab: tab i sits at 2i and its
            // divider at 2i-1. Position 2 puts the divider at 3 and the tab at 4, so tabs must be
            // added in increasing order.
            if (position > 0) {
                tabsContainer.addView(createDivider(), (position * 2) - 1,
                        dividerLayoutParams);
            }
            tabsContainer.addView(tabView, (position * 2),
                    shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
        } else {
            tabsContainer.addView(tabView, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
        }
    }

    /**
     * Progress is the share of the selected color shown; upper-casing is applied again on every
     * call.
     */
    private void applyTabState(ColorTextView view, float positionOffset) {
        if (textAllCaps) {
            view.setTitle(view.getTitle().toUpperCase(locale));
        }
        view.setProgress(positionOffset);
    }

    private void blendTabColors(int position, float positionOffset) {
        // An offset of 0 means the pager rests on a page, so there is nothing to blend.
        if (positionOffset > 0f) {
            View currentTab = getTabAt(position);
            View nextTab = getTabAt(position + 1);
            if (currentTab instanceof ColorTextView && nextTab instanceof ColorTextView) {
                ColorTextView currentTextView = (ColorTextView) currentTab;
                ColorTextView nextTextView = (ColorTextView) nextTab;
                // The two tabs get opposite directions and complementary progress; at offset 0.3
                // the current tab gets 0.7 and the next gets 0.3.
                currentTextView.setDirection(1);
                nextTextView.setDirection(0);
                applyTabState(currentTextView, 1f - positionOffset);
                applyTabState(nextTextView, positionOffset);
                currentTextView.refresh();
                nextTextView.refresh();
            }
        }
    }

    final void updateTabStyles() {
        boolean isTabViewAdapter = viewPager.getAdapter() instanceof TabViewAdapter;
        // A TabViewAdapter styles its own tabs, so the background and text handling below is
        // skipped.
        if (isTabViewAdapter) {
            final TabViewAdapter adapter = (TabViewAdapter) viewPager.getAdapter();
            for (int i = 0; i < tabCount; i++) {
                adapter.updateTabView(getTabAt(i), i, i == selectedPosition);
            }
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            View v = getTabAt(i);
            // Every tab first gets the normal background; the selected tab's background is
            // replaced only when a selected resource is set.
            v.setBackgroundResource(tabBackgroundRes);
            if (v instanceof ColorTextView) {
                final ColorTextView tab = (ColorTextView) v;
                if (i == selectedPosition) {
                    applyTabState(tab, 1);
                    tab.setTextWeight(selectedTextWeight);
                    if (selectedTabBackgroundRes != 0) {
                        tab.setBackgroundResource(selectedTabBackgroundRes);
                    }
                } else {
                    applyTabState(tab, 0);
                    tab.setTextWeight(unselectedTextWeight);
                }
                tab.refresh();
            }
        }
    }

    /**
     * offset is the pixel progress into the tab. scrollOffset keeps the target tab away from the
     * left edge except at the very start. The strip scrolls only to an X that differs from the last
     * one requested.
     */
    void scrollToChild(int position, int offset) {
        // An empty strip has no child to measure, so it returns before getTabAt.
        if (tabCount == 0) {
            return;
        }

        // Example: tab left 300 plus offset 40 gives 340, then scrollOffset is subtracted.
        int newScrollX = getTabAt(position).getLeft() + offset;

        // The first tab with no offset scrolls exactly to its left edge, so the strip can rest at
        // the very start.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    private View createDivider() {
        View divider = new View(tabsContainer.getContext());
        divider.setBackgroundColor(dividerColor);
        return divider;
    }

    private boolean isDividerEnabled() {
        return dividerWidth > 0 && dividerHeight > 0;
    }

    /**
     * Skips the divider children using the same 2i layout that addTab builds.
     */
    public View getTabAt(int index) {
        return isDividerEnabled() ? tabsContainer.getChildAt(index * 2) :
                tabsContainer.getChildAt(index);
    }

    /**
     * Also true for an empty strip, so onDraw never asks for a tab past the end.
     */
    private boolean isLastTab(int position) {
        return tabCount == 0 || position >= tabCount - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();
        final View currentTab = getTabAt(currentPosition);
        // The indicator is inset by indicatorPadding on both sides of the tab.
        float lineLeft = currentTab.getLeft() + indicatorPadding;
        float lineRight = currentTab.getRight() - indicatorPadding;
        // Moves each edge toward the next tab; for tabs spanning 0 to 100 and 100 to 250 at offset
        // 0.5 with linear easing, the indicator spans 50 to 175.
        if (positionOffset > 0f && !isLastTab(currentPosition)) {
            final View nextTab = getTabAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft() + indicatorPadding;
            final float nextTabRight = nextTab.getRight() - indicatorPadding;
            lineLeft += (nextTabLeft - lineLeft) * easeLeft(positionOffset, indicatorSlideFactor);
            lineRight += (nextTabRight - lineRight) * easeRight(positionOffset, indicatorSlideFactor);
        }
        // The indicator is indicatorHeight tall and sits indicatorBottomPadding above the bottom
        // edge.
        final float lineTop = height - indicatorHeight - indicatorBottomPadding;
        final float lineBottom = height - indicatorBottomPadding;
        if (indicatorDrawable == null) {
            indicatorPaint.setColor(indicatorColor);
            canvas.drawRect(lineLeft, lineTop, lineRight, lineBottom, indicatorPaint);
        } else {
            indicatorDrawable.setBounds((int) lineLeft, (int) lineTop, (int) lineRight, (int) lineBottom);
            indicatorDrawable.draw(canvas);
        }

        // draw underline
        indicatorPaint.setColor(underlineColor);
        // The paint is shared, so its color is set again on every draw before each rectangle; the
        // underline spans the whole tab container.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, indicatorPaint);

    }

    /**
     * Both curves run from 0 at x=0 to 1 at x=1. With factor 2 and x=0.5 this gives about 0.342
     * while easeRight gives 0.658, so the indicator stretches in the middle of a swipe.
     */
    private float easeLeft(float x, float slideFactor) {
        // shortcuts to return early
        if (slideFactor < 1f) {
            return x;
        }
        return slideFactor - (float) Math.sqrt(slideFactor * slideFactor - x * x + 2f * (1f - slideFactor) * x);
    }

    private float easeRight(float x, float slideFactor) {
        // shortcuts to return early
        if (slideFactor < 1f) {
            return x;
        }
        return (1f - slideFactor) + (float) Math.sqrt((1f - slideFactor) * (1f - slideFactor) - x * x
                + 2f * slideFactor * x);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast needs the state produced by onSaveInstanceState below.
        TabStripSavedState tabSavedState = (TabStripSavedState) state;
        super.onRestoreInstanceState(tabSavedState.getSuperState());
        currentPosition = tabSavedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        TabStripSavedState tabSavedState = new TabStripSavedState(superState);
        tabSavedState.position = currentPosition;
        return tabSavedState;
    }

    private static final int[] TEXT_ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor
    };

    static class TabStripSavedState extends BaseSavedState {
        int position;

        public TabStripSavedState(Parcelable superState) {
            super(superState);
        }

        TabStripSavedState(Parcel in) {
            super(in);
            // Reads the position after the superclass data, the same order writeToParcel writes
            // them.
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        /**
         * Parcelable needs a static CREATOR to rebuild the state from a Parcel.
         */
        public static final Creator<TabStripSavedState> CREATOR = new TabStripSavedStateCreator();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The position is recorded before the empty check so onDraw and later calls see it.
            currentPosition = position;
            PagerSlidingTabStrip.this.positionOffset = positionOffset;
            if (tabCount == 0) {
                return;
            }

            // Converts the fraction to pixels with the current tab's width; 0.25 of a 200px tab
            // gives 50.
            int offset = (int) (positionOffset * getTabAt(position).getWidth());
            scrollToChild(position, offset);

            // With color animation, tabs blend while dragging and are fully restyled at idle;
            // without it they are restyled when a page is selected.
            if (animateTabColors) {
                blendTabColors(position, positionOffset);
            }

            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once the pager settles, the strip snaps so the current page's tab is in place.
                scrollToChild(viewPager.getCurrentItem(), 0);
                if (animateTabColors) {
                    updateTabStyles();
                }
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            if (!animateTabColors) {
                updateTabStyles();
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * getTabView supplies each tab, and updateTabView is called for every tab on each restyle with
     * its selected flag.
     */
    public interface TabViewAdapter {
        View getTabView(int position);

        void updateTabView(View tabView, int position, boolean selected);
    }

    /**
     * Empty scroll callbacks leave subclasses to implement only onPageSelected.
     */
    public abstract static class OnPageSelectedListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
    }

    /**
     * Returns the image resource that addIconTab shows for each page.
     */
    public interface IconProvider {
        int getIconResource(int viewPosition);
    }


}
