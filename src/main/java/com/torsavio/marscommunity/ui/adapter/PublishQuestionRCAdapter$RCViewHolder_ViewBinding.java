/*
 * Finds each view that PublishQuestionRCAdapter.RCViewHolder needs by its id inside the item view
 * and stores it in the holder's fields, then nulls those fields again on unbind. The constructor
 * has to run before the holder's views are used, and unbind may be called only once.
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

public class PublishQuestionRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private PublishQuestionRCAdapter.RCViewHolder target;

  @UiThread
  public PublishQuestionRCAdapter$RCViewHolder_ViewBinding(PublishQuestionRCAdapter.RCViewHolder target,
      View source) {
    // Kept so unbind can reach the same holder; a null here marks the bindings as already cleared.
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class throws, with the quoted
    // field name in the message.
    target.topicImage = Utils.findRequiredViewAsType(source, R.id.topic_image, "field 'topicImage'", ImageView.class);
    target.topicLayout = Utils.findRequiredView(source, R.id.topic_layout, "field 'topicLayout'");
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.notAddedText = Utils.findRequiredViewAsType(source, R.id.not_added_text, "field 'notAddedText'", TextView.class);
    target.addedText = Utils.findRequiredViewAsType(source, R.id.added_text, "field 'addedText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishQuestionRCAdapter.RCViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicImage = null;
    target.topicLayout = null;
    target.titleText = null;
    target.infoText = null;
    target.notAddedText = null;
    target.addedText = null;
  }
}
