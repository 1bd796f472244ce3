/*
 * Looks up the more-label TextView and the divider view in a RCViewHolder2 item view and stores
 * them in the holder; unbind reverses this by nulling both fields and the held target.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class SearchRCAdapter$RCViewHolder2_ViewBinding implements Unbinder {
    private SearchRCAdapter.RCViewHolder2 target;

    @UiThread
    public SearchRCAdapter$RCViewHolder2_ViewBinding(SearchRCAdapter.RCViewHolder2 target, View source) {
        this.target = target;

        target.moreText = Utils.findRequiredViewAsType(source, R.id.more_text, "field 'moreText'", TextView.class);
        // Plain findRequiredView keeps the divider as a View, so its layout may use any view type;
        // the adapter only changes its visibility.
        target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRCAdapter.RCViewHolder2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moreText = null;
        target.dividerLine = null;
    }
}
