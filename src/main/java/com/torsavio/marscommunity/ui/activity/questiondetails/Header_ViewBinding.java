/*
 * Binding class for Header: it looks up every annotated view in the source view, fails on any
 * missing or wrongly typed one, and attaches a click listener to each view tied to an @OnClick
 * handler. It also resolves the two follow text colours. unbind nulls the fields and detaches the
 * listeners, and it may run only once.
 */
package com.torsavio.marscommunity.ui.activity.questiondetails;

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
import com.torsavio.marscommunity.view.DrawableTextView;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class Header_ViewBinding implements Unbinder {
  private Header target;

  /**
   * References kept only so unbind can remove the click listeners it attached.
   */
  private View headImageView;
  private View nameTextView;
  private View reportTextView;
  private View followTextView;
  private View sortLayoutView;
  private View addAnswerView;
  private View shareView;

  /**
   * Each view tied to a handler is looked up once, stored in its field where there is one,
   * remembered for unbind, and given its listener.
   */
  @UiThread
  public Header_ViewBinding(Header target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head_image, "field 'mHeadImage' and method 'onUserClick'");
    target.mHeadImage = Utils.castView(view, R.id.head_image, "field 'mHeadImage'", ImageView.class);
    headImageView = view;
    view.setOnClickListener(new HeaderAvatarClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.name_text, "field 'mNameText' and method 'onUserClick'");
    target.mNameText = Utils.castView(view, R.id.name_text, "field 'mNameText'", TextView.class);
    nameTextView = view;
    view.setOnClickListener(new HeaderUserNameClickListener(this, target));
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_text, "field 'mReportText' and method 'onReportClick'");
    target.mReportText = Utils.castView(view, R.id.report_text, "field 'mReportText'", TextView.class);
    reportTextView = view;
    view.setOnClickListener(new HeaderReportClickListener(this, target));
    target.mQuestionNameText = Utils.findRequiredViewAsType(source, R.id.question_name_text, "field 'mQuestionNameText'", TextView.class);
    target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
    target.mInfoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'mInfoText'", TextView.class);
    target.mTagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_recycler_view, "field 'mTagsRecyclerView'", MyRecyclerView.class);
    // The action layout is kept as a plain View because Header only reads its position.
    target.mActionLayout = Utils.findRequiredView(source, R.id.action_layout, "field 'mActionLayout'");
    view = Utils.findRequiredView(source, R.id.follow_text, "field 'mFollowText' and method 'onFollowClick'");
    target.mFollowText = Utils.castView(view, R.id.follow_text, "field 'mFollowText'", DrawableTextView.class);
    followTextView = view;
    view.setOnClickListener(new HeaderFollowClickListener(this, target));
    target.mSortText = Utils.findRequiredViewAsType(source, R.id.sort_text, "field 'mSortText'", TextView.class);
    target.mSortArrowView = Utils.findRequiredView(source, R.id.sort_arrow_view, "field 'mSortArrowView'");
    // The sort layout field is a plain View, so it needs no cast.
    view = Utils.findRequiredView(source, R.id.sort_layout, "field 'mSortLayout' and method 'onSortClick'");
    target.mSortLayout = view;
    sortLayoutView = view;
    view.setOnClickListener(new HeaderSortClickListener(this, target));
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
    target.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
    // The add-answer and share views have no field in Header; they are looked up only to attach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.add_answer_text, "method 'onAddAnswerClick'");
    addAnswerView = view;
    view.setOnClickListener(new HeaderAddAnswerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share_text, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new HeaderShareClickListener(this, target));

    // The colours are read from the source view's context, so they follow its theme and
    // configuration.
    Context context = source.getContext();
    target.mFollowTextColor = ContextCompat.getColor(context, R.color.activity_question_details_action_item_follow_text_color);
    target.mFollowedTextColor = ContextCompat.getColor(context, R.color.activity_question_details_action_item_followed_text_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    Header target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadImage = null;
    target.mNameText = null;
    target.mTimeText = null;
    target.mReportText = null;
    target.mQuestionNameText = null;
    target.mWebViewParentLayout = null;
    target.mInfoText = null;
    target.mTagsRecyclerView = null;
    target.mActionLayout = null;
    target.mFollowText = null;
    target.mSortText = null;
    target.mSortArrowView = null;
    target.mSortLayout = null;
    target.mNoDataLayout = null;
    target.mFullLayerView = null;

    // The listeners are removed so the views no longer hold a reference to this binding and to
    // Header.
    headImageView.setOnClickListener(null);
    headImageView = null;
    nameTextView.setOnClickListener(null);
    nameTextView = null;
    reportTextView.setOnClickListener(null);
    reportTextView = null;
    followTextView.setOnClickListener(null);
    followTextView = null;
    sortLayoutView.setOnClickListener(null);
    sortLayoutView = null;
    addAnswerView.setOnClickListener(null);
    addAnswerView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
