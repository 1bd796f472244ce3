/*
 * Connects the title TextView in a RCViewHolder1 item view to the holder's field, and on unbind
 * nulls that field so the holder stops referring to the view.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class SearchRCAdapter$RCViewHolder1_ViewBinding implements Unbinder {
    private SearchRCAdapter.RCViewHolder1 target;

    @UiThread
    public SearchRCAdapter$RCViewHolder1_ViewBinding(SearchRCAdapter.RCViewHolder1 target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRCAdapter.RCViewHolder1 target = this.target;
        // Unbinding twice fails: the first call nulls target, so a second call hits this exception
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
    }
}
