/*
 * Binds a TitleBar to its title layout, question title text and question layout under a source
 * view. Debounced clicks on the question title, back image and add-answer text go to its handlers.
 * Views with handlers are kept so unbind can remove the listeners. unbind nulls the three fields
 * and throws if called twice.
 */
package com.torsavio.marscommunity.ui.activity.answerdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  private View questionTitleTextView;

  private View backImageView;

  private View addAnswerTextView;

  @UiThread
  public TitleBar_ViewBinding(final TitleBar target, View source) {
    this.target = target;

    View view;
    target.mTitleLayout = Utils.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    view = Utils.findRequiredView(source, R.id.question_title_text, "field 'mQuestionTitleText' and method 'onQuestionTitleClick'");
    // castView fails at bind time if the question title view is not a TextView.
    target.mQuestionTitleText = Utils.castView(view, R.id.question_title_text, "field 'mQuestionTitleText'", TextView.class);
    questionTitleTextView = view;
    view.setOnClickListener(new TitleBarQuestionClickListener(this, target));
    target.mQuestionLayout = Utils.findRequiredView(source, R.id.question_layout, "field 'mQuestionLayout'");
    // The back image and add-answer text get handlers but no TitleBar fields; only this binding
    // references them.
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onBackClick'");
    backImageView = view;
    view.setOnClickListener(new TitleBarBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.add_answer_text, "method 'onAddAnswerClick'");
    addAnswerTextView = view;
    // This anonymous listener captures target directly instead of going through a named listener
    // class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddAnswerClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBar target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleLayout = null;
    target.mQuestionTitleText = null;
    target.mQuestionLayout = null;

    questionTitleTextView.setOnClickListener(null);
    questionTitleTextView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    addAnswerTextView.setOnClickListener(null);
    addAnswerTextView = null;
  }
}
