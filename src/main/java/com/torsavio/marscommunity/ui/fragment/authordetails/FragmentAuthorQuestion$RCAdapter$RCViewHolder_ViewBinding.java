/*
 * Binds the title and info text views of one question row in FragmentAuthorQuestion's list,
 * looking each one up by id in the row view and failing if either is missing or is not a TextView.
 * unbind clears both fields and the stored target, and throws if called twice.
 */
package com.torsavio.marscommunity.ui.fragment.authordetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class FragmentAuthorQuestion$RCAdapter$RCViewHolder_ViewBinding implements Unbinder {
    private FragmentAuthorQuestion.RCAdapter.RCViewHolder target;

    @UiThread
    public FragmentAuthorQuestion$RCAdapter$RCViewHolder_ViewBinding(FragmentAuthorQuestion.RCAdapter.RCViewHolder target, View source) {
        this.target = target;

        // Both fields must be set before bindHolder writes text into them.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FragmentAuthorQuestion.RCAdapter.RCViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleText = null;
        target.infoText = null;
    }
}
