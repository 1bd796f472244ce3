/*
 * Binds a QuestionView to its title, more-answers and add layouts under a source view. Debounced
 * clicks on the title, the more-answers text and the add-answer text go to its three handlers
 * through dedicated listener classes. Each clickable view is kept so unbind can remove its
 * listener, and unbind throws if the target was already cleared.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class QuestionView_ViewBinding implements Unbinder {
  private QuestionView target;

  private View questionTitleTextView;

  private View moreAnswerTextView;

  private View addAnswerTextView;

  @UiThread
  public QuestionView_ViewBinding(final QuestionView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.question_title_text, "field 'mQuestionTitle' and method 'onQuestionClick'");
    // castView throws if the found view is not a TextView, so a change of view type fails at bind
    // time.
    target.mQuestionTitle = Utils.castView(view, R.id.question_title_text, "field 'mQuestionTitle'", TextView.class);
    questionTitleTextView = view;
    view.setOnClickListener(new QuestionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.more_answer_text, "field 'mMoreAnswerText' and method 'onMoreAnswerClick'");
    target.mMoreAnswerText = Utils.castView(view, R.id.more_answer_text, "field 'mMoreAnswerText'", TextView.class);
    moreAnswerTextView = view;
    view.setOnClickListener(new MoreAnswerClickListener(this, target));
    target.mAddLayout = Utils.findRequiredView(source, R.id.add_layout, "field 'mAddLayout'");
    // The add-answer view has a handler but no field on QuestionView; only this binding holds it.
    view = Utils.findRequiredView(source, R.id.add_answer_text, "method 'onAddAnswerClick'");
    addAnswerTextView = view;
    view.setOnClickListener(new AddAnswerClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionView target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuestionTitle = null;
    target.mMoreAnswerText = null;
    target.mAddLayout = null;

    questionTitleTextView.setOnClickListener(null);
    questionTitleTextView = null;
    moreAnswerTextView.setOnClickListener(null);
    moreAnswerTextView = null;
    addAnswerTextView.setOnClickListener(null);
    addAnswerTextView = null;
  }
}
