/*
 * Base for the app's fragments, with setup split across lifecycle callbacks. onCreate makes the
 * handler and captures the activity as context. onCreateView registers EventBus, inflates through
 * LayoutInflaterHelper, binds views and sets up the page-state helper, and onActivityCreated then
 * runs initViews and initData. onDestroyView undoes the view-side work, marks the fragment
 * released and clears the handler. Because the released flag follows the view's lifecycle and
 * gates the show* methods and the handler, a fragment whose view is destroyed and created again
 * becomes valid again.
 */
package com.torsavio.marscommunity.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torsavio.marscommunity.GlobalApplication;
import com.torsavio.marscommunity.api.CommunityServices;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import customer.app_base.layout.LayoutInflaterHelper;
import customer.app_base.net.Checkable;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment implements CommunityServices, Checkable {

    protected Context context;
    protected Disposable disposable = null;//rx Disposable

    private FragmentHandler handler;
    private PageStateHelper stateHelper;
    private boolean released = true;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        released = false;
        handler = new FragmentHandler(this);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset here as well as in onCreate because onDestroyView sets it true and the same
        // instance may get a new view. Without the reset, showContent in initStateHelper would be
        // skipped.
        released = false;
        EventBusHelper.register(this);
        View contentView = LayoutInflaterHelper.inflate(this, inflater, container);
        ButterKnife.bind(this, contentView);
        initStateHelper(contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so bound views and the state helper already exist.
        initViews();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page key is the fragment tag, or getPageName() when no tag is set.
        // getPageName() also decides whether tracking happens.
        if (getPageName() != null) {
            MobclickAgent.onPageStart(pageKey());
            TCAgent.onPageStart(context, pageKey());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getPageName() != null) {
            MobclickAgent.onPageEnd(pageKey());
            TCAgent.onPageEnd(context, pageKey());
        }
    }

    private String pageKey() {
        String tag = getTag();
        return tag != null ? tag : getPageName();
    }

    @Override
    public void onDestroyView() {
        // EventBus registration is per view, matching the register call in onCreateView.
        EventBusHelper.unregister(this);
        // Set before releaseResources and cancelDisposable so callbacks triggered during teardown
        // see the fragment as released and leave the views alone.
        released = true;
        releaseResources();
        cancelDisposable();
        super.onDestroyView();
        // Cleared after super, dropping any queued messages and Runnables.
        getHandler().removeCallbacksAndMessages(null);
        // Hands the instance to the application's reference watcher once its view is gone.
        GlobalApplication.getRefWatcher().watch(this);
    }

    /**
     * 检查Fragment是否已经释放
     *
     * @return {@code true}
     * - Fragment已经释放，变量不可用
     * <p>
     * {@code false}
     * - Fragment没有释放，变量可用
     */
    public boolean isReleased() {
        return released;
    }

    /**
     * 检查Fragment是否没有释放
     *
     * @return {@code false}
     * - Fragment已经释放，变量不可用
     * <p>
     * {@code true}
     * - Fragment没有释放，变量可用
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
        // Tracks the view's lifecycle, not the fragment instance, and gates both the show* methods
        // and the handler.
        return isNotReleased();
    }

    /**
     * 取消RxJava Disposable
     */
    public void cancelDisposable() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            // Cleared after disposal so repeated calls do nothing.
            disposable = null;
        }
    }

    /**
     * 初始化数据状态
     */
    private void initStateHelper(View contentView) {
        stateHelper = new PageStateHelper(contentView, v -> onRetry());
        // 默认状态
        showContent();
    }

    protected void showEmptyView(String content, boolean needRetry) {
        // With needRetry false the empty view's click target is cleared rather than left pointing
        // at an earlier listener.
        if (needRetry) {
            stateHelper.setEmptyView(content, v -> onRetry());
        } else {
            stateHelper.setEmptyView(content, null);
        }
    }

    /**
     * 显示正常界面
     */
    protected void showContent() {
        if (isValid()) {
            stateHelper.showState(PageStateHelper.CONTENT_STATE);
        }
    }

    /**
     * 显示等待界面
     */
    protected void showLoading() {
        if (isValid()) {
            stateHelper.showState(PageStateHelper.LOADING_STATE);
        }
    }

    /**
     * 显示失败界面
     */
    protected void showFailed() {
        if (isValid()) {
            stateHelper.showState(PageStateHelper.FAILED_STATE);
        }
    }

    /**
     * 显示空数据界面
     */
    protected void showEmpty() {
        if (isValid()) {
            stateHelper.showState(PageStateHelper.EMPTY_STATE);
        }
    }

    /**
     * 是否显示正常界面
     */
    protected boolean isContentShown() {
        // Derived from the other state views being hidden, so it is true when the layout has none
        // of them.
        return stateHelper.isContentShown();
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
    protected Handler getHandler() {
        return handler;
    }


    /*******************************************
     *          抽象方法
     ********************************************/
    /**
     * 这个方法会在{@code onActivityCreated}中进行调用
     */
    protected abstract void initViews();

    protected void initData() {
    }

    /**
     * 资源没有加载成功时（包括网络请求），重新进行加载的操作
     */
    protected void onRetry() {
    }

    /**
     * Fragment每个页面的id
     */
    protected abstract String getPageName();

    protected abstract void releaseResources();

    /**
     * Receives messages from FragmentHandler only while the fragment is not released; the default
     * ignores them.
     */
    protected void handleMessage(Message msg) {

    }

    protected static class FragmentHandler extends Handler {
        /**
         * Weak so queued messages don't keep a detached fragment alive.
         */
        private WeakReference<BaseFragment> fragmentRef;

        FragmentHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void dispatchMessage(Message msg) {
            BaseFragment fragment = fragmentRef.get();
            // dispatchMessage also covers posted Runnables, so those are dropped too once the
            // fragment is released.
            if (fragment != null && fragment.isNotReleased()) {
                super.dispatchMessage(msg);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isNotReleased()) {
                fragment.handleMessage(msg);
            }
        }
    }
}
