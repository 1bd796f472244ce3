/*
 * Wires the seven views of a user search row (avatar, outer layout, name, intro, info and the two
 * follow labels) into a RCViewHolder4, then drops every reference in unbind. Lookups run one after
 * another, and the first missing or wrongly typed view aborts the constructor with an exception,
 * leaving the fields assigned before it already set. Unbind must come after construction and works
 * once.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class SearchRCAdapter$RCViewHolder4_ViewBinding implements Unbinder {
    private SearchRCAdapter.RCViewHolder4 target;

    @UiThread
    public SearchRCAdapter$RCViewHolder4_ViewBinding(SearchRCAdapter.RCViewHolder4 target, View source) {
        this.target = target;

        target.userHeadImage = Utils.findRequiredViewAsType(source, R.id.user_head_image, "field 'userHeadImage'", ImageView.class);
        // userLayout is bound as a plain View because the adapter only sets a click listener on
        // it.
        target.userLayout = Utils.findRequiredView(source, R.id.user_layout, "field 'userLayout'");
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.introText = Utils.findRequiredViewAsType(source, R.id.intro_text, "field 'introText'", TextView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
        target.focusText = Utils.findRequiredViewAsType(source, R.id.focus_text, "field 'focusText'", TextView.class);
        target.focusedText = Utils.findRequiredViewAsType(source, R.id.focused_text, "field 'focusedText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRCAdapter.RCViewHolder4 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw.
        this.target = null;

        target.userHeadImage = null;
        target.userLayout = null;
        target.nameText = null;
        target.introText = null;
        target.infoText = null;
        target.focusText = null;
        target.focusedText = null;
    }
}
