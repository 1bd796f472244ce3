/*
 * Fills the title and info TextView fields of a RCViewHolder3 from its item view and clears both
 * on unbind, so one binding serves one holder for one bind-unbind cycle.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class SearchRCAdapter$RCViewHolder3_ViewBinding implements Unbinder {
    private SearchRCAdapter.RCViewHolder3 target;

    @UiThread
    public SearchRCAdapter$RCViewHolder3_ViewBinding(SearchRCAdapter.RCViewHolder3 target, View source) {
        this.target = target;

        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        // Each lookup throws if its id is missing or the found view is not a TextView; the quoted
        // field name goes into that error message.
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRCAdapter.RCViewHolder3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.infoText = null;
    }
}
