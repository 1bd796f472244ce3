/*
 * Binds FragmentAuthorQuestion's RecyclerView and NestedScrollView by id from the fragment's
 * layout, failing if either is missing or has the wrong type. unbind nulls both fields and the
 * stored target.
 */
package com.torsavio.marscommunity.ui.fragment.authordetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class FragmentAuthorQuestion_ViewBinding implements Unbinder {
    private FragmentAuthorQuestion target;

    @UiThread
    public FragmentAuthorQuestion_ViewBinding(FragmentAuthorQuestion target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentAuthorQuestion target = this.target;
        // Calling unbind a second time throws IllegalStateException, because the first call
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so any later use of them would throw
        // NullPointerException.
        target.mRecyclerView = null;
        target.mNestedScrollView = null;
    }
}
