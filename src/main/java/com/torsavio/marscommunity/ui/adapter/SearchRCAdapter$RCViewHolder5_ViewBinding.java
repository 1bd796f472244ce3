/*
 * Attaches the six views of a topic search row to a RCViewHolder5: image, clickable layout, title,
 * info and the two follow labels. Each typed lookup throws on a missing or wrongly typed view, and
 * unbind clears the same six fields after marking the binding as spent.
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

public class SearchRCAdapter$RCViewHolder5_ViewBinding implements Unbinder {
    private SearchRCAdapter.RCViewHolder5 target;

    @UiThread
    public SearchRCAdapter$RCViewHolder5_ViewBinding(SearchRCAdapter.RCViewHolder5 target, View source) {
        this.target = target;

        target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", ImageView.class);
        // topicLayout stays a plain View; the adapter uses it only as a click target that opens
        // the topic.
        target.topicLayout = Utils.findRequiredView(source, R.id.topic_layout, "field 'topicLayout'");
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
        target.focusText = Utils.findRequiredViewAsType(source, R.id.focus_text, "field 'focusText'", TextView.class);
        target.focusedText = Utils.findRequiredViewAsType(source, R.id.focused_text, "field 'focusedText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchRCAdapter.RCViewHolder5 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so a repeated unbind throws rather than touching the
        // holder again.
        this.target = null;

        target.topicImage = null;
        target.topicLayout = null;
        target.titleText = null;
        target.infoText = null;
        target.focusText = null;
        target.focusedText = null;
    }
}
