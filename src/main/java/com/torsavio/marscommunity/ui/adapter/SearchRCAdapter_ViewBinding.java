/*
 * Reads the topic-image corner radius dimension from resources into the adapter's mCornersRadius;
 * there are no views to bind, so unbind does nothing.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.torsavio.marscommunity.R;

public class SearchRCAdapter_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public SearchRCAdapter_ViewBinding(SearchRCAdapter target, View source) {
        // The View form only borrows the view's Context and delegates.
        this(target, source.getContext());
    }

    @UiThread
    public SearchRCAdapter_ViewBinding(SearchRCAdapter target, Context context) {
        target.mCornersRadius = context.getResources().getDimension(R.dimen.fragment_search_recycler_item_topic_pic_bg_corners_radius);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
