/*
 * Binds a MenuBar to views found under a source view and routes debounced clicks on four layouts
 * to its handlers. The constructor fills the MenuBar fields and keeps each clickable view so
 * unbind can later detach its listener. unbind clears both and may be called only once: a second
 * call finds the target already null and throws.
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

public class MenuBar_ViewBinding implements Unbinder {
  private MenuBar target;

  private View moreLayoutView;

  private View thumbLayoutView;

  private View commentLayoutView;

  private View collectionLayoutView;

  /**
   * Must run on the UI thread. findRequiredView throws if an id is absent from the source and puts
   * the quoted description in its message, so a layout missing any of these views fails here
   * rather than later.
   */
  @UiThread
  public MenuBar_ViewBinding(final MenuBar target, View source) {
    this.target = target;

    View view;
    target.mThumbIcon = Utils.findRequiredView(source, R.id.thumb_icon, "field 'mThumbIcon'");
    target.mThumbText = Utils.findRequiredViewAsType(source, R.id.thumb_text, "field 'mThumbText'", TextView.class);
    target.mCommentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentText'", TextView.class);
    target.mCollectionIcon = Utils.findRequiredView(source, R.id.collection_icon, "field 'mCollectionIcon'");
    target.mCollectionText = Utils.findRequiredViewAsType(source, R.id.collection_text, "field 'mCollectionText'", TextView.class);
    // The more layout is both stored in a field and given a click handler, so one lookup serves
    // both.
    view = Utils.findRequiredView(source, R.id.more_layout, "field 'mMoreLayout' and method 'onMoreClick'");
    target.mMoreLayout = view;
    moreLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick(v);
      }
    });
    // The thumb, comment and collection layouts get handlers only; their references are kept here
    // just for unbind.
    view = Utils.findRequiredView(source, R.id.thumb_layout, "method 'onThumbClick'");
    thumbLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThumbClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_layout, "method 'onCommentClick'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_layout, "method 'onCollectionClick'");
    collectionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCollectionClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuBar target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mThumbIcon = null;
    target.mThumbText = null;
    target.mCommentText = null;
    target.mCollectionIcon = null;
    target.mCollectionText = null;
    target.mMoreLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture the target.
    moreLayoutView.setOnClickListener(null);
    moreLayoutView = null;
    thumbLayoutView.setOnClickListener(null);
    thumbLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
    collectionLayoutView.setOnClickListener(null);
    collectionLayoutView = null;
  }
}
