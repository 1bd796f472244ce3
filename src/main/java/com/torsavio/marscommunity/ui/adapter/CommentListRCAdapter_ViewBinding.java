/*
 * Resolves the adapter's colors, corner radius and thumb drawables from a Context and stores them
 * in the adapter's fields. No views are looked up.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.torsavio.marscommunity.R;

public class CommentListRCAdapter_ViewBinding implements Unbinder {
  /** @deprecated Use {@link #CommentListRCAdapter_ViewBinding(CommentListRCAdapter, Context)} for a non-Activity context. */
  @Deprecated
  @UiThread
  public CommentListRCAdapter_ViewBinding(CommentListRCAdapter target, View source) {
    // This constructor takes the context from the given view and delegates to the Context
    // constructor.
    this(target, source.getContext());
  }

  @UiThread
  public CommentListRCAdapter_ViewBinding(CommentListRCAdapter target, Context context) {
    // Each resource is read once here, so binding a row reuses the stored values instead of
    // looking them up again.
    Resources res = context.getResources();
    target.mContentTextColor = ContextCompat.getColor(context, R.color.activity_comment_details_recycler_item_content_text_color);
    target.mToUserTextColor = ContextCompat.getColor(context, R.color.activity_comment_details_recycler_item_to_user_text_color);
    target.mCornersRadius = res.getDimension(R.dimen.common_corners_radius);
    target.mThumbDrawable = ContextCompat.getDrawable(context, R.mipmap.activity_answer_details_item_small_thumb_icon);
    target.mThumbedDrawable = ContextCompat.getDrawable(context, R.mipmap.activity_answer_details_item_small_thumbed_icon);
  }

  /**
   * There is nothing to clear, because only resource values were stored.
   */
  @Override
  @CallSuper
  public void unbind() {}
}
