/*
 * Pairs each selector view with one fragment, created lazily by the subclass and cached by view
 * identity, and shows one of them at a time in the container. switchTo looks up or creates the
 * target fragment, hides the current one and shows the target, adding it to the container on first
 * use. It then fires onViewDeselected for the old view and onViewSelected for the new one. Because
 * hide and show don't drive lifecycle callbacks, the switcher calls onPause and onResume on the
 * fragments itself.
 */
package com.torsavio.marscommunity.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment切换控制器
 * <p>
 * 切换FragmentContainer根节点中的某一个子View时,控制显示他所对应的Fragment,关联起来;
 * 切换回这个View时，显示相应的Fragment.
 */
public abstract class FragmentSwitcher {

    /**
     * 当前容器中显示的View
     */
    private View currentView = null;

    /**
     * 缓存中保存的Fragment数据
     * <p>
     * Map第一个参数为view对象，就保证container中的view对象都不同
     */
    private Map<View, Fragment> fragmentCache = new HashMap<>();

    /**
     * Fragment管理器对象，通过他去做fragment之间的切换
     */
    private FragmentManager fragmentManager = null;

    /**
     * 创建对象
     *
     * @param fragmentManager FragmentManager对象
     */
    public FragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 创建切换使用的FragmentTransaction对象
     */
    protected FragmentTransaction createTransaction(View currentView, View newView) {
        // Hook for subclasses; both views are passed so an override can shape the transaction per
        // switch, and the default ignores them.
        return fragmentManager.beginTransaction();
    }

    /**
     * 返回容器中当前选中的View对象
     *
     * @return 容器中显示的View对象
     */
    public View getCurrentView() {
        return currentView;
    }

    /**
     * 返回当前View关联的Fragment对象
     *
     * @return Fragment对象
     */
    public Fragment getCurrentFragment() {
        // Null before the first successful switch.
        return fragmentFor(currentView);
    }

    /**
     * 返回view关联到的Fragment对象
     *
     * @param view Fragment对应的View对象
     * @return Fragment对象
     */
    public Fragment fragmentFor(View view) {
        // Never creates a fragment, so it returns null for views not switched to yet.
        return lookupFragment(view, false);
    }

    public void switchTo(View newView) {
        // Reselecting the current view does nothing, not even the selected callback.
        if (newView == null || currentView == newView) {
            return;
        }
        // create target fragment
        Fragment newFragment = lookupFragment(newView, true);
        // A null from createFragment aborts the switch and leaves the current view unchanged.
        if (newFragment == null) {
            return;
        }

        // pause current fragment
        Fragment currentFragment = getCurrentFragment();
        // Two views mapped to the same fragment skip the transaction but still change the current
        // view and fire the callbacks.
        if (currentFragment != newFragment) {
            if (currentFragment != null) {
                currentFragment.onPause();
            }
            if (newFragment.isAdded()) {
                // A fragment not yet added gets onResume from the manager after the add, so only
                // an already-added one is resumed here.
                newFragment.onResume();
            }

            // do transaction
            FragmentTransaction transaction = createTransaction(currentView, newView);
            // hide current, show new
            if (currentFragment != null) {
                if (newFragment.isAdded()) {
                    transaction.hide(currentFragment).show(newFragment).commit();
                } else {
                    transaction.hide(currentFragment).add(getContainerId(), newFragment).show(newFragment).commit();
                }
            } else {
                if (newFragment.isAdded()) {
                    transaction.show(newFragment).commit();
                } else {
                    transaction.add(getContainerId(), newFragment).show(newFragment).commit();
                }
            }
        }
        // commit is asynchronous, so the selection callbacks may run before the transaction has
        // executed.
        setCurrentView(newView);
    }

    private Fragment lookupFragment(View view, boolean autoCreate) {
        if (view == null) {
            return null;
        }
        Fragment fragment = fragmentCache.get(view);
        // Null results are not cached, so createFragment is asked again on the next switch to that
        // view.
        if (fragment == null && autoCreate) {
            fragment = createFragment(view);
            if (fragment != null) {
                fragmentCache.put(view, fragment);
            }
        }
        return fragment;
    }

    private void setCurrentView(View view) {
        // The old view is deselected before the new one is selected.
        if (currentView != view) {
            if (currentView != null) {
                onViewDeselected(currentView);
            }
            if (view != null) {
                onViewSelected(view);
            }
            currentView = view;
        }
    }

    /**
     * 返回Fragment container id
     *
     * @return 容器id
     */
    protected abstract int getContainerId();

    /**
     * 创建view对应fragment,每一个view要保证不同或具有唯一性
     * 相同的view，返回同一个fragment对象
     *
     * @param view 需要切换的View对象
     * @return Fragment对象
     */
    protected abstract Fragment createFragment(View view);

    /**
     * View被选中时的会掉方法,这个方法会在{@link #createFragment(View)}之后调用
     *
     * @param view 当前展示的View对象
     */
    protected abstract void onViewSelected(View view);

    /**
     * View取消选中时的回调方法
     *
     * @param view 之前展示的View对象
     */
    protected abstract void onViewDeselected(View view);
}
