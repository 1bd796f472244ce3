/*
 * Binds an OtherAnswersView to its four views under a source view and wires the all-answers view
 * to onAllAnswersClick through OtherAnswersClickListener. The clickable view is also kept so
 * unbind can remove its listener. unbind nulls the target's fields and throws if called a second
 * time.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

public class OtherAnswersView_ViewBinding implements Unbinder {
  private OtherAnswersView target;

  private View allAnswersTextView;

  @UiThread
  public OtherAnswersView_ViewBinding(final OtherAnswersView target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
    // One lookup fills the mAllAnswersText field and supplies the view for the click handler.
    view = Utils.findRequiredView(source, R.id.all_answers_text, "field 'mAllAnswersText' and method 'onAllAnswersClick'");
    target.mAllAnswersText = view;
    allAnswersTextView = view;
    view.setOnClickListener(new OtherAnswersClickListener(this, target));
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.no_data_layout, "field 'mNoDataLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherAnswersView target = this.target;
    // target is cleared first, so a second unbind throws instead of acting on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mRecyclerView = null;
    target.mAllAnswersText = null;
    target.mNoDataLayout = null;

    allAnswersTextView.setOnClickListener(null);
    allAnswersTextView = null;
  }
}
