/*
 * Links FragmentSearchUsers to its layout: the constructor finds the required recycler_view inside
 * source and stores it in the fragment's field, and unbind clears that field.
 */
package com.torsavio.marscommunity.ui.fragment.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class FragmentSearchUsers_ViewBinding implements Unbinder {
    private FragmentSearchUsers target;

    @UiThread
    public FragmentSearchUsers_ViewBinding(FragmentSearchUsers target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSearchUsers target = this.target;
        // The target is dropped on the first unbind, so a second call throws instead of clearing
        // it again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
