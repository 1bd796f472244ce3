/*
 * Looks up the thirteen row views of an OtherAnswerInfoRCAdapter.RCViewHolder by resource id in
 * the inflated item view and assigns them to the holder's fields. unbind sets them back to null.
 * The constructor runs on the UI thread with the row's root view, and unbind succeeds only once.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class OtherAnswerInfoRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is how a repeated unbind is detected.
   */
  private OtherAnswerInfoRCAdapter.RCViewHolder target;

  @UiThread
  public OtherAnswerInfoRCAdapter$RCViewHolder_ViewBinding(
      OtherAnswerInfoRCAdapter.RCViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws when the id is absent from the row layout or the view is not of the
    // requested class; the quoted name only labels that error.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    target.answerText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answerText'", TextView.class);
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    // placeView1, placeView2 and imageLayout are plain View fields, so only their presence is
    // checked.
    target.placeView1 = Utils.findRequiredView(source, R.id.place_view1, "field 'placeView1'");
    target.placeView2 = Utils.findRequiredView(source, R.id.place_view2, "field 'placeView2'");
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    // The three strip images are bound separately from answerImage, which is the single thumbnail
    // used beside text answers.
    target.answerImage1 = Utils.findRequiredViewAsType(source, R.id.answer_image1, "field 'answerImage1'", ImageView.class);
    target.answerImage2 = Utils.findRequiredViewAsType(source, R.id.answer_image2, "field 'answerImage2'", ImageView.class);
    target.answerImage3 = Utils.findRequiredViewAsType(source, R.id.answer_image3, "field 'answerImage3'", ImageView.class);
    target.imageLayout = Utils.findRequiredView(source, R.id.answer_image_layout, "field 'imageLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherAnswerInfoRCAdapter.RCViewHolder target = this.target;
    // Calling unbind a second time throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImage = null;
    target.nameText = null;
    target.timeText = null;
    target.answerText = null;
    target.answerImage = null;
    target.answerLayout = null;
    target.placeView1 = null;
    target.placeView2 = null;
    target.infoText = null;
    target.answerImage1 = null;
    target.answerImage2 = null;
    target.answerImage3 = null;
    target.imageLayout = null;
  }
}
