/*
 * Finds the seven views RecommendRCAdapter.RCViewHolder uses inside one item view and writes them
 * into its fields; unbind nulls them again. The holder's pendingUpdate and attachListener fields
 * are not touched here and stay under the adapter's control.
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

public class RecommendRCAdapter$RCViewHolder_ViewBinding implements Unbinder {
  private RecommendRCAdapter.RCViewHolder target;

  @UiThread
  public RecommendRCAdapter$RCViewHolder_ViewBinding(RecommendRCAdapter.RCViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if the id is absent or the view has another class, naming the field in
    // the message, so a layout mismatch shows up as soon as the holder is bound.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", LinearLayout.class);
    target.answerText = Utils.findRequiredViewAsType(source, R.id.answer_text, "field 'answerText'", TextView.class);
    // The two spacer views are kept as plain View, since the adapter only toggles their
    // visibility.
    target.placeView1 = Utils.findRequiredView(source, R.id.place_view1, "field 'placeView1'");
    target.placeView2 = Utils.findRequiredView(source, R.id.place_view2, "field 'placeView2'");
    target.answerImage = Utils.findRequiredViewAsType(source, R.id.answer_image, "field 'answerImage'", ImageView.class);
    target.agreeAndCommentNumText = Utils.findRequiredViewAsType(source, R.id.agree_and_comment_num_text, "field 'agreeAndCommentNumText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendRCAdapter.RCViewHolder target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.answerLayout = null;
    target.answerText = null;
    target.placeView1 = null;
    target.placeView2 = null;
    target.answerImage = null;
    target.agreeAndCommentNumText = null;
  }
}
