/*
 * Wires an AnswerView to its layout. The constructor looks up six required child views under
 * source, stores them in the target's fields, attaches click listeners to four of them, and reads
 * two follow text colors from resources. unbind reverses this wiring and can succeed only once,
 * because it clears target first and a second call throws. The four clickable views are also held
 * here so their listeners can still be detached after the target's fields are nulled.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class AnswerView_ViewBinding implements Unbinder {
  private AnswerView target;

  /**
   * Each clickable view is kept here as well as on the target, because unbind nulls the target's
   * fields before it removes the listeners.
   */
  private View headImageView;

  private View nameTextView;

  private View introTextView;

  private View followTextView;

  @UiThread
  public AnswerView_ViewBinding(final AnswerView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.answerer_head_image, "field 'mHeadImage' and method 'onAnswererClick'");
    target.mHeadImage = Utils.castView(view, R.id.answerer_head_image, "field 'mHeadImage'", ImageView.class);
    headImageView = view;
    view.setOnClickListener(new AnswerViewAnswererClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.answerer_name_text, "field 'mNameText' and method 'onAnswererClick'");
    target.mNameText = Utils.castView(view, R.id.answerer_name_text, "field 'mNameText'", TextView.class);
    nameTextView = view;
    view.setOnClickListener(new AnswerViewAnswererNameClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.answerer_intro_text, "field 'mIntroText' and method 'onAnswererClick'");
    target.mIntroText = Utils.castView(view, R.id.answerer_intro_text, "field 'mIntroText'", TextView.class);
    introTextView = view;
    view.setOnClickListener(new AnswerViewAnswererAvatarClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.follow_text, "field 'mFollowText' and method 'onFollowClick'");
    target.mFollowText = Utils.castView(view, R.id.follow_text, "field 'mFollowText'", TextView.class);
    followTextView = view;
    view.setOnClickListener(new AnswerViewFollowClickListener(this, target));
    target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.answer_time_text, "field 'mTimeText'", TextView.class);

    // The two colors are read once here and stored as ints; unbind leaves them on the target.
    Context context = source.getContext();
    target.mFollowTextColor = ContextCompat.getColor(context, R.color.activity_answer_details_answerer_follow_text_color);
    target.mFollowedTextColor = ContextCompat.getColor(context, R.color.activity_answer_details_answerer_followed_text_color);
  }

  @CallSuper
  @Override
  public void unbind() {
    AnswerView target = this.target;
    // Clearing target before anything else makes a repeated unbind fail at once instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImage = null;
    target.mNameText = null;
    target.mIntroText = null;
    target.mFollowText = null;
    target.mWebViewParentLayout = null;
    target.mTimeText = null;

    headImageView.setOnClickListener(null);
    headImageView = null;
    nameTextView.setOnClickListener(null);
    nameTextView = null;
    introTextView.setOnClickListener(null);
    introTextView = null;
    followTextView.setOnClickListener(null);
    followTextView = null;
  }
}
