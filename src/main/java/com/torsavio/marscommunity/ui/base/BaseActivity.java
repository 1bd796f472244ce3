/*
 * Base for the app's activities that runs a fixed setup in onCreate: handler, EventBus
 * registration, layout inflation through LayoutInflaterHelper, an optional status-bar overlay,
 * view binding, a push onto the application's activity stack, and a page-state helper, followed by
 * the subclass hooks initViews and initData in that order. Page analytics start in onResume and
 * end in onPause. Teardown goes through releaseOnce, which runs once per arming, either from
 * onPause when finishing or from onDestroy. The released flag it sets gates the show* methods and
 * drops queued handler messages. Launching and finishing both hide the keyboard and apply slide
 * transitions.
 */
package com.torsavio.marscommunity.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.util.DisplayUtils;
import com.torsavio.marscommunity.util.StatusBarUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import customer.app_base.layout.LayoutInflaterHelper;
import customer.app_base.net.Checkable;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BaseActivity extends FragmentActivity implements CommunityServices, Checkable {

    protected Context context;
    /**
     * Single RxJava subscription slot used by subclasses; cancelDisposable disposes and clears it
     * during release.
     */
    protected Disposable disposable = null;

    private ActivityHandler handler;
    private PageStateHelper stateHelper;
    /**
     * The coloured view drawn over the status-bar area; null when wrapWithStatusBar added no
     * overlay.
     */
    private View statusBarView;
    /**
     * Starts true so releaseOnce does nothing until onCreate or onNewIntent re-arms it.
     */
    private boolean released = true;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-arms the one-time release, so releaseOnce will release again on the next finish or
        // destroy.
        released = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be cleared before initStateHelper, whose showContent call does nothing while
        // isValid is false.
        released = false;
        context = this;
        handler = new ActivityHandler(this);
        EventBusHelper.register(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The unwrapped content root is kept because the page-state views are looked up inside it,
        // not inside the status-bar wrapper.
        View contentView = LayoutInflaterHelper.inflate(this, getLayoutInflater(), null);
        View wrappedView = wrapWithStatusBar(contentView);
        setContentView(wrappedView);
        ButterKnife.bind(this, wrappedView);
        ((GlobalApplication) GlobalApplication.getAppContext()).pushActivity(this);
        initStateHelper(contentView);
        // The subclass hooks run after binding and state setup, so bound fields and the state
        // helper are usable inside them.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null page name skips page tracking, but the session-level onResume and onPause calls
        // still run.
        if (this.getPageName() != null) {
            MobclickAgent.onPageStart(this.getPageName());
            TCAgent.onPageStart(this, this.getPageName());
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (this.getPageName() != null) {
            MobclickAgent.onPageEnd(this.getPageName());
            TCAgent.onPageEnd(this, this.getPageName());
        }
        // Releasing here, while finishing, frees resources before onDestroy, which may come later.
        // The released flag then turns the onDestroy call into a no-op.
        if (isFinishing()) { // 当前页面被回收
            releaseOnce();
        }
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = GlobalApplication.createView(name, context, attrs);
        // Falls back to platform inflation when the application's factory returns null for this
        // tag.
        return view != null ? view : super.onCreateView(name, context, attrs);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Activity.startActivity routes through this overload, so plain launches also hide the
        // keyboard and get the slide-in transition. The transition must be set right after the
        // start call to take effect.
        hideKeyboard();
        super.startActivityForResult(intent, requestCode, options);
        overrideTransition(true);
    }

    @Override
    public void finish() {
        // The exit transition is applied right after super.finish so it replaces the default
        // finish animation.
        hideKeyboard();
        super.finish();
        overrideTransition(false);
    }

    @Override
    protected void onDestroy() {
        releaseOnce();
        super.onDestroy();
    }

    /**
     * 释放资源，只会执行一次
     */
    private void releaseOnce() {
        // Every step runs while released is still false, and the flag is set last. getHandler is
        // non-null here because onCreate created it.
        if (!released) {
            // 注销EventBus事件
            EventBusHelper.unregister(this);

            // 弹栈
            ((GlobalApplication) GlobalApplication.getAppContext()).popActivity(this);

            // 释放资源
            Glide.get(this).clearMemory();
            cancelDisposable();
            releaseResources();
            getHandler().removeCallbacksAndMessages(null);
            released = true;
        }
    }

    /**
     * 检查Activity是否已经释放
     *
     * @return {@code true}
     * - Activity已经释放或销毁，变量不能使用
     * <p>
     * {@code false}
     * - Activity没有释放，变量可以使用
     */
    public boolean isReleased() {
        // isDestroyed exists only from API 17, so older devices rely on the flag alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return released || isDestroyed();
        } else {
            return released;
        }
    }

    /**
     * 检查Activity是否没有释放
     *
     * @return {@code true}
     * - Activity没有释放，变量可以使用
     * <p>
     * {@code false}
     * - Activity已经释放或销毁，变量不能使用
     */
    public boolean isNotReleased() {
        return !isReleased();
    }

    /**
     * 检查生命周期
     *
     * @return {@code true}
     * - finish还没被调用,页面没有被销毁,页面一直可用
     * <p>
     * {@code false}
     * - finish已经被调用，可能页面没有立即被销毁，但是已经结束生命周期
     */
    @Override
    public boolean isValid() {
        // Serves the Checkable contract and the show* methods, which silently do nothing once the
        // page is released.
        return isNotReleased();
    }

    /**
     * 设置转场动画
     *
     * @param in {@code true}
     *           - 转场动画为进入当前Activity
     *           {@code false}
     *           - 转场动画为离开当前Activity
     */
    protected void overrideTransition(boolean in) {
        if (in) {
            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_stay_orig);
        } else {
            overridePendingTransition(R.anim.base_stay_orig, R.anim.base_slide_right_out);
        }
    }

    /**
     * 取消RxJava Disposable
     */
    protected void cancelDisposable() {
        if (disposable != null) {
            // The field is cleared even if it was already disposed, so a later call is a no-op.
            if (!disposable.isDisposed()) disposable.dispose();
            disposable = null;
        }
    }

    protected boolean shouldUseStatusBar() {
        return true;
    }

    @ColorInt
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.default_status_bar_color);
    }

    /**
     * 添加状态栏
     *
     * @param contentView
     */
    private View wrapWithStatusBar(View contentView) {
        // Reset first so no stale reference survives when the method returns early.
        statusBarView = null;

        @ColorRes int backgroundRes = getBackgroundColorRes();
        // 0 means no background resource and leaves the window background unchanged.
        if (backgroundRes != 0) {
            getWindow().setBackgroundDrawableResource(backgroundRes);
        }

        // 设置状态栏
        boolean isFullScreen = isFullScreen();
        // Translucent status bars need API 19, and full-screen pages have no status bar to cover.
        if (isFullScreen || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return contentView;
        }

        if (shouldUseStatusBar()) {
            // With a translucent status bar the content extends under it. To cover that strip, a
            // view of status-bar height in the chosen colour is added after the content in a
            // FrameLayout, which draws it on top at the top edge.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarUtils.setStatusBarDarkMode(this, true);
            statusBarView = new View(this);
            statusBarView.setBackgroundColor(getStatusBarColor());
            FrameLayout wrappedView = new FrameLayout(this);
            wrappedView.addView(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            wrappedView.addView(statusBarView, FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight(this));
            return wrappedView;
        } else {
            return contentView;
        }
    }

    /**
     * 初始化数据状态
     */
    private void initStateHelper(View contentView) {
        // Both retry targets lead to onRetry: the failed view's is set here, and the empty view's
        // through showEmptyView.
        stateHelper = new PageStateHelper(contentView, v -> onRetry());
        // 默认状态
        showContent();
    }

    protected void showEmptyView(String content, boolean needRetry) {
        if (needRetry) {
            // Passing null clears any earlier empty-view click target.
            stateHelper.setEmptyView(content, v -> onRetry());
        } else {
            stateHelper.setEmptyView(content, null);
        }
    }

    /**
     * 显示正常界面
     */
    protected void showContent() {
        // Calls made after release, for example from a late callback, are ignored.
        if (!isValid()) {
            return;
        }
        stateHelper.showState(PageStateHelper.CONTENT_STATE);
    }

    /**
     * 显示等待界面
     */
    protected void showLoading() {
        if (!isValid()) {
            return;
        }
        stateHelper.showState(PageStateHelper.LOADING_STATE);
    }

    /**
     * 显示失败界面
     */
    protected void showFailed() {
        if (!isValid()) {
            return;
        }
        stateHelper.showState(PageStateHelper.FAILED_STATE);
    }

    /**
     * 显示空数据界面
     */
    protected void showEmpty() {
        if (!isValid()) {
            return;
        }
        stateHelper.showState(PageStateHelper.EMPTY_STATE);
    }

    /**
     * 是否显示失败界面
     */
    protected boolean isFailedShown() {
        return stateHelper.isFailedShown();
    }

    /**
     * 获取内部handler对象
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * 当引起{@link Activity}状态的错误后调用
     */
    protected void onRetry() {
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token is used so the keyboard closes whichever view has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 获取当前Activity名字
     *
     * @return Activity名字
     */
    protected abstract String getPageName();

    /**
     * 释放资源
     */
    protected abstract void releaseResources();

    /**
     * 设置是否全屏显示
     *
     * @return {@code true} 设置全屏
     */
    protected abstract boolean isFullScreen();

    /*******************************************************************************
     * 内部类
     ******************************************************************************/

    /**
     * 自定义Handler，避免Handler造成的内存泄露问题
     */
    protected static class ActivityHandler extends Handler {
        /**
         * Weak so pending messages don't keep a finished activity alive.
         */
        private WeakReference<BaseActivity> activityRef;

        ActivityHandler(BaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Checking in dispatchMessage drops posted Runnables as well as messages once the
            // activity is released or collected; handleMessage repeats the check for direct calls.
            BaseActivity activity = activityRef.get();
            if (activity != null && activity.isNotReleased()) {
                super.dispatchMessage(msg);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BaseActivity activity = activityRef.get();
            if (activity != null && activity.isNotReleased()) {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * super is not called, so neither the view hierarchy nor fragment state goes into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    protected
    @ColorRes
    int getBackgroundColorRes() {
        // Applied as the window background in wrapWithStatusBar; an override returning 0 leaves
        // the background untouched.
        return R.color.default_background_color;
    }
}
