/*
 * Switches a page between content, loading, failed and empty states by toggling the visibility of
 * child views found by fixed ids under the given root. Each of the four views is optional, and
 * missing ones are skipped everywhere. showState makes the view for the requested state visible
 * and sets every other present one to GONE, running the loading animation only while loading is
 * shown. The overlay views swallow taps. The failed and empty views can also carry a click target,
 * which the base activity and fragment wire to onRetry.
 */
package com.torsavio.marscommunity.ui.base;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.torsavio.marscommunity.R;

/**
 * {@link BaseActivity}和{@link BaseFragment}帮助类
 * <p>
 * 帮助{@link BaseActivity}和{@link BaseFragment}子类进行页面状态的切换
 */
class PageStateHelper {

    /**
     * 正常状态
     */
    static final int CONTENT_STATE = 0;

    /**
     * 加载状态
     */
    static final int LOADING_STATE = 1;
    /**
     * 失败状态
     */
    static final int FAILED_STATE = 2;

    /**
     * 空数据状态
     */
    static final int EMPTY_STATE = 3;

    /**
     * 状态切换的正常状态
     */
    private View contentView;

    /**
     * 正在加载的状态
     */
    private View loadingView;

    /**
     * 失败状态
     */
    private View failedView;

    /**
     * 空状态
     */
    private View emptyView;

    PageStateHelper(View contentView, final View.OnClickListener failedClickListener) {
        this.contentView = contentView.findViewById(R.id.normal_view);
        this.loadingView = contentView.findViewById(R.id.loading_view);
        this.failedView = contentView.findViewById(R.id.failed_view);
        this.emptyView = contentView.findViewById(R.id.no_data_view);

        if (loadingView != null) {
            // An empty listener makes the overlay consume taps so they don't reach the content
            // beneath it.
            loadingView.setOnClickListener(v -> {
            }); // 只拦截点击
        }

        if (failedView != null) {
            failedView.setOnClickListener(v -> {
            }); // 只拦截点击
            // Only a child with the failed_click_view id triggers the callback; taps elsewhere on
            // the failed view are swallowed.
            if (failedClickListener != null) {
                View failedClickView = failedView.findViewById(R.id.failed_click_view);
                if (failedClickView != null) {
                    failedClickView.setOnClickListener(failedClickListener);
                }
            }
        }

        if (emptyView != null) {
            emptyView.setOnClickListener(v -> {
            }); // 只拦截点击
        }
    }

    void setEmptyView(String content, View.OnClickListener emptyClickListener) {
        if (emptyView == null) {
            return;
        }
        View noDataText = emptyView.findViewById(R.id.no_data_text);
        // The text is set only when that child is a TextView.
        if (noDataText instanceof TextView) {
            ((TextView) noDataText).setText(content);
        }
        View noDataClickView = emptyView.findViewById(R.id.no_data_click_view);
        if (noDataClickView != null) {
            // A null listener clears the previous one.
            noDataClickView.setOnClickListener(emptyClickListener);
        }
    }

    /**
     * 判断当前是否正常界面显示
     *
     * @return {@code true}
     * <p>
     * {@code false}
     */
    boolean isContentShown() {
        // Inferred from the overlays without checking contentView, so it is always true when no
        // overlay views exist.
        return !(isLoadingShown() || isFailedShown() || isEmptyShown());
    }

    /**
     * 判断当前是否等待界面显示
     *
     * @return {@code true}
     * <p>
     * {@code false}
     */
    boolean isLoadingShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断当前是否失败界面显示
     *
     * @return {@code true}
     * <p>
     * {@code false}
     */
    boolean isFailedShown() {
        return failedView != null && failedView.getVisibility() == View.VISIBLE;
    }

    /**
     * 判断当前是否空数据界面显示
     *
     * @return {@code true}
     * <p>
     * {@code false}
     */
    boolean isEmptyShown() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    /**
     * 状态切换
     *
     * @param state 要显示的状态
     */
    void showState(int state) {
        // A state value outside 0 to 3 hides every present view.
        if (contentView != null) {
            contentView.setVisibility(state == CONTENT_STATE ? View.VISIBLE : View.GONE);
        }

        if (loadingView != null) {
            View loadingImage = loadingView.findViewById(R.id.loading_image);
            // The loading image's background must be an AnimationDrawable. It is started after the
            // view is shown and stopped before the view is hidden.
            if (loadingImage != null) {
                if (state == LOADING_STATE) {
                    loadingView.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) loadingImage.getBackground()).start();
                } else {
                    ((AnimationDrawable) loadingImage.getBackground()).stop();
                    loadingView.setVisibility(View.GONE);
                }
            } else {
                // Without the image there is no animation to drive, only visibility.
                loadingView.setVisibility(state == LOADING_STATE ? View.VISIBLE : View.GONE);
            }
        }

        if (failedView != null) {
            failedView.setVisibility(state == FAILED_STATE ? View.VISIBLE : View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(state == EMPTY_STATE ? View.VISIBLE : View.GONE);
        }
    }
}
