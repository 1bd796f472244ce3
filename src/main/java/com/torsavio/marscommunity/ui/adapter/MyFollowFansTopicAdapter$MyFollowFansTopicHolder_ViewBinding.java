/*
 * Binds the five view fields of MyFollowFansTopicHolder to a follow, fans or topic row and
 * releases them. The constructor finds each field by id in source through ButterKnife's required,
 * typed lookup, which throws when a view is absent or of another class. unbind nulls the same five
 * fields, and only once.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class MyFollowFansTopicAdapter$MyFollowFansTopicHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees that and throws IllegalStateException.
   */
  private MyFollowFansTopicAdapter.MyFollowFansTopicHolder target;

  @UiThread
  public MyFollowFansTopicAdapter$MyFollowFansTopicHolder_ViewBinding(
      MyFollowFansTopicAdapter.MyFollowFansTopicHolder target, View source) {
    this.target = target;

    target.followFansProblemAvatarImage = Utils.findRequiredViewAsType(source, R.id.follow_fans_problem_avatar_image, "field 'followFansProblemAvatarImage'", ImageView.class);
    target.followFansProblemNickText = Utils.findRequiredViewAsType(source, R.id.follow_fans_problem_nick_text, "field 'followFansProblemNickText'", TextView.class);
    target.followFansProblemBriefText = Utils.findRequiredViewAsType(source, R.id.follow_fans_problem_brief_text, "field 'followFansProblemBriefText'", TextView.class);
    target.followFansProblemFollowButton = Utils.findRequiredViewAsType(source, R.id.follow_fans_problem_follow_button, "field 'followFansProblemFollowButton'", TextView.class);
    target.followFansProblemRootLayout = Utils.findRequiredViewAsType(source, R.id.follow_fans_problem_root_layout, "field 'followFansProblemRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowFansTopicAdapter.MyFollowFansTopicHolder target = this.target;
    // target is cleared before the fields, so the holder is released exactly once even if unbind
    // is called again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followFansProblemAvatarImage = null;
    target.followFansProblemNickText = null;
    target.followFansProblemBriefText = null;
    target.followFansProblemFollowButton = null;
    target.followFansProblemRootLayout = null;
  }
}
