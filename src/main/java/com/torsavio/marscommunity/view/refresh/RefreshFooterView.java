/*
 * Footer row for a paged list that shows one of four child views (loading, error, end, empty)
 * according to a Status. It also remembers the last status so RefreshHelper can decide whether
 * another page may be requested. The children are looked up after inflation, so the footer layout
 * must carry the matching ids, and any id it lacks is skipped. updateStatus reports whether any
 * visibility actually changed, and RefreshHelper uses that to decide whether to relayout and
 * scroll.
 */
package com.torsavio.marscommunity.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.cc.autolayout.AutoLayoutGroup;
import com.torsavio.marscommunity.R;

/**
 * 列表底部显示，需要：
 *
 * @see RecyclerWrapperHelper#getRealPosition(RecyclerView, RecyclerView.ViewHolder)
 * @see com.torsavio.marscommunity.ui.base.recycleview.RCWrapperAdapter
 */
public class RefreshFooterView extends AutoLayoutGroup {

    /**
     * THE_END_AUTO_SCROLL looks the same as THE_END in this view, but
     * RefreshHelper.setFooterStatus also scrolls the list to the bottom for it.
     */
    public enum Status {
        GONE, LOADING, ERROR, EMPTY, THE_END, THE_END_AUTO_SCROLL
    }

    /**
     * Set in onFinishInflate. Each stays null when the layout lacks its id, which is why every
     * branch of updateStatus null-checks them.
     */
    private View loadingView;
    private View errorView;
    private View theEndView;
    private View emptyView;

    /**
     * Last status given to updateStatus and read by canLoadMore. It starts as GONE so the first
     * scroll near the end is allowed to load.
     */
    private Status status = Status.GONE;

    public RefreshFooterView(Context context) {
        this(context, null);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The lookup waits for onFinishInflate because the children only exist once the XML has
        // been inflated.
        loadingView = findViewById(R.id.refresh_footer_loading_view);
        errorView = findViewById(R.id.refresh_footer_error_view);
        theEndView = findViewById(R.id.refresh_footer_the_end_view);
        emptyView = findViewById(R.id.refresh_footer_empty_view);
    }

    /**
     * 根据刷新列表的状态更新FooterView显示状态
     *
     * @return 是否发生状态改变
     */
    public boolean updateStatus(Status status) {
        // Stored before the switch so canLoadMore sees the new status even when no visibility
        // changes; the default branch then overrides it.
        this.status = status;
        boolean statusChanged = false;
        switch (status) {
            case LOADING:
                // A view is touched only when its visibility differs, so statusChanged is true
                // only if something on screen changed. Calling LOADING twice returns false the
                // second time.
                if (loadingView != null && loadingView.getVisibility() != VISIBLE) {
                    loadingView.setVisibility(VISIBLE);
                    statusChanged = true;
                }
                if (errorView != null && errorView.getVisibility() != GONE) {
                    errorView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (theEndView != null && theEndView.getVisibility() != GONE) {
                    theEndView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (emptyView != null && emptyView.getVisibility() != GONE) {
                    emptyView.setVisibility(GONE);
                    statusChanged = true;
                }
                break;
            // Both end states share one layout; their only difference lives in
            // RefreshHelper.setFooterStatus.
            case THE_END:
            case THE_END_AUTO_SCROLL:
                if (loadingView != null && loadingView.getVisibility() != GONE) {
                    loadingView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (errorView != null && errorView.getVisibility() != GONE) {
                    errorView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (theEndView != null && theEndView.getVisibility() != VISIBLE) {
                    theEndView.setVisibility(VISIBLE);
                    statusChanged = true;
                }
                if (emptyView != null && emptyView.getVisibility() != GONE) {
                    emptyView.setVisibility(GONE);
                    statusChanged = true;
                }
                break;
            case ERROR: {
                if (loadingView != null && loadingView.getVisibility() != GONE) {
                    loadingView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (errorView != null && errorView.getVisibility() != VISIBLE) {
                    errorView.setVisibility(VISIBLE);
                    statusChanged = true;
                }
                if (theEndView != null && theEndView.getVisibility() != GONE) {
                    theEndView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (emptyView != null && emptyView.getVisibility() != GONE) {
                    emptyView.setVisibility(GONE);
                    statusChanged = true;
                }
                break;
            }
            case EMPTY: {
                if (loadingView != null && loadingView.getVisibility() != GONE) {
                    loadingView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (errorView != null && errorView.getVisibility() != GONE) {
                    errorView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (theEndView != null && theEndView.getVisibility() != GONE) {
                    theEndView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (emptyView != null && emptyView.getVisibility() != VISIBLE) {
                    emptyView.setVisibility(VISIBLE);
                    statusChanged = true;
                }
                break;
            }
            // Reached for GONE. It shows the same views as LOADING but records GONE, so
            // canLoadMore stays true.
            default:
                if (loadingView != null && loadingView.getVisibility() != VISIBLE) {
                    loadingView.setVisibility(VISIBLE);
                    statusChanged = true;
                }
                if (errorView != null && errorView.getVisibility() != GONE) {
                    errorView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (theEndView != null && theEndView.getVisibility() != GONE) {
                    theEndView.setVisibility(GONE);
                    statusChanged = true;
                }
                if (emptyView != null && emptyView.getVisibility() != GONE) {
                    emptyView.setVisibility(GONE);
                    statusChanged = true;
                }
                this.status = Status.GONE;
                break;
        }
        return statusChanged;
    }

    /**
     * 当前状态能否继续加载下一页
     */
    public boolean canLoadMore() {
        // LOADING, EMPTY and both end states block further loading, while an ERROR footer lets a
        // scroll retry.
        return (status == Status.GONE) || (status == Status.ERROR);
    }
}
