/*
 * Binds the views of FragmentMe's layout into the fragment's fields and attaches click listeners,
 * then detaches them again on unbind. The constructor looks up each required view in source and
 * writes it to the fragment. For each of the twelve clickable layouts it also keeps a second
 * reference in this binding and sets a listener built from this binding and the fragment. unbind
 * is the only reverse path: it must run once, after the constructor. It clears the fragment's
 * fields first, then removes the listeners through the binding's own references.
 */
package com.torsavio.marscommunity.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class FragmentMe_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null in unbind, which is how a second unbind is detected.
   */
  private FragmentMe target;

  /**
   * The twelve view fields below keep the clickable layouts reachable from the binding, so unbind
   * can still remove their listeners after it has nulled the matching fields on the fragment.
   */
  private View viewUserBriefLayout;

  private View viewFabulousLayout;

  private View viewFollowPeopleLayout;

  private View viewFansLayout;

  private View viewUserPublishProblemLayout;

  private View viewUserFollowProblemLayout;

  private View viewUserFollowTopicLayout;

  private View viewUserMyReplyLayout;

  private View viewUserMyCollectLayout;

  private View viewUserSettingLayout;

  private View viewUserClearCacheLayout;

  private View viewUserGiveMeScoreLayout;

  /**
   * Must run on the UI thread. Each findRequired lookup throws if the id is absent from source,
   * and the AsType form also throws if the view has the wrong type. The description string names
   * the field and method in that error, so a layout that drops an id fails here rather than later
   * with a null field.
   */
  @UiThread
  public FragmentMe_ViewBinding(final FragmentMe target, View source) {
    this.target = target;

    // Reused for every clickable layout; it carries the found view into the fragment field, the
    // binding field and the setOnClickListener call.
    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.fragment_me_title_text, "field 'mTitleText'", TextView.class);
    target.mUserHeadImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_head_image, "field 'mUserHeadImage'", ImageView.class);
    target.mUserNameText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_name_text, "field 'mUserNameText'", TextView.class);
    target.mUserBriefText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_brief_text, "field 'mUserBriefText'", TextView.class);
    target.mUserBriefJumpIntoImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_brief_jump_into_image, "field 'mUserBriefJumpIntoImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_brief_layout, "field 'mUserBriefLayout' and method 'onViewClicked'");
    target.mUserBriefLayout = view;
    viewUserBriefLayout = view;
    // Every listener gets both this binding and the fragment. The two listener classes whose code
    // appears in this package, FollowTopicClickListener and MyReplyClickListener, call
    // target.onViewClicked(view), so that method receives their clicks with the clicked layout as
    // its argument.
    view.setOnClickListener(new MeClickListener2(this, target));
    target.mFabulousCount = Utils.findRequiredViewAsType(source, R.id.fabulous_count, "field 'mFabulousCount'", TextView.class);
    target.mFabulousText = Utils.findRequiredViewAsType(source, R.id.fabulous_text, "field 'mFabulousText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_fabulous_layout, "field 'mFabulousLayout' and method 'onViewClicked'");
    target.mFabulousLayout = view;
    viewFabulousLayout = view;
    view.setOnClickListener(new MeClickListener6(this, target));
    target.mFollowCount = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'mFollowCount'", TextView.class);
    target.mFollowText = Utils.findRequiredViewAsType(source, R.id.follow_text, "field 'mFollowText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_follow_people_layout, "field 'mFollowPeopleLayout' and method 'onViewClicked'");
    target.mFollowPeopleLayout = view;
    viewFollowPeopleLayout = view;
    view.setOnClickListener(new MeClickListener7(this, target));
    target.mFansCount = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'mFansCount'", TextView.class);
    target.mFansText = Utils.findRequiredViewAsType(source, R.id.fans_text, "field 'mFansText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_fans_layout, "field 'mFansLayout' and method 'onViewClicked'");
    target.mFansLayout = view;
    viewFansLayout = view;
    view.setOnClickListener(new MeClickListener8(this, target));
    target.mUserPublishProblemText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_publish_problem_text, "field 'mUserPublishProblemText'", TextView.class);
    target.mUserPublishProblemImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_publish_problem_image, "field 'mUserPublishProblemImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_publish_problem_layout, "field 'mUserPublishProblemLayout' and method 'onViewClicked'");
    target.mUserPublishProblemLayout = view;
    viewUserPublishProblemLayout = view;
    view.setOnClickListener(new MeClickListener9(this, target));
    target.mUserFollowProblemText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_follow_problem_text, "field 'mUserFollowProblemText'", TextView.class);
    target.mUserFollowProblemImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_follow_problem_image, "field 'mUserFollowProblemImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_follow_problem_layout, "field 'mUserFollowProblemLayout' and method 'onViewClicked'");
    target.mUserFollowProblemLayout = view;
    viewUserFollowProblemLayout = view;
    view.setOnClickListener(new MeClickListener10(this, target));
    target.mUserFollowTopicText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_follow_topic_text, "field 'mUserFollowTopicText'", TextView.class);
    target.mUserFollowTopicImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_follow_topic_image, "field 'mUserFollowTopicImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_follow_topic_layout, "field 'mUserFollowTopicLayout' and method 'onViewClicked'");
    target.mUserFollowTopicLayout = view;
    viewUserFollowTopicLayout = view;
    view.setOnClickListener(new FollowTopicClickListener(this, target));
    target.mUserMyReplyText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_my_reply_text, "field 'mUserMyReplyText'", TextView.class);
    target.mUserMyReplyImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_my_reply_image, "field 'mUserMyReplyImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_my_reply_layout, "field 'mUserMyReplyLayout' and method 'onViewClicked'");
    target.mUserMyReplyLayout = view;
    viewUserMyReplyLayout = view;
    view.setOnClickListener(new MyReplyClickListener(this, target));
    target.mUserMyCollectText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_my_collect_text, "field 'mUserMyCollectText'", TextView.class);
    target.mUserMyCollectImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_my_collect_image, "field 'mUserMyCollectImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_my_collect_layout, "field 'mUserMyCollectLayout' and method 'onViewClicked'");
    target.mUserMyCollectLayout = view;
    viewUserMyCollectLayout = view;
    view.setOnClickListener(new MeClickListener1(this, target));
    target.mUserSettingText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_setting_text, "field 'mUserSettingText'", TextView.class);
    target.mUserSettingImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_setting_image, "field 'mUserSettingImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_setting_layout, "field 'mUserSettingLayout' and method 'onViewClicked'");
    target.mUserSettingLayout = view;
    viewUserSettingLayout = view;
    view.setOnClickListener(new MeClickListener3(this, target));
    target.mUserClearCacheTitleText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_clear_cache_title_text, "field 'mUserClearCacheTitleText'", TextView.class);
    target.mUserClearCacheCountText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_clear_cache_count_text, "field 'mUserClearCacheCountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_clear_cache_layout, "field 'mUserClearCacheLayout' and method 'onViewClicked'");
    target.mUserClearCacheLayout = view;
    viewUserClearCacheLayout = view;
    view.setOnClickListener(new MeClickListener4(this, target));
    target.mUserGiveMeScoreText = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_give_me_score_text, "field 'mUserGiveMeScoreText'", TextView.class);
    target.mUserGiveMeScoreImage = Utils.findRequiredViewAsType(source, R.id.fragment_me_user_give_me_score_image, "field 'mUserGiveMeScoreImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fragment_me_user_give_me_score_layout, "field 'mUserGiveMeScoreLayout' and method 'onViewClicked'");
    target.mUserGiveMeScoreLayout = view;
    viewUserGiveMeScoreLayout = view;
    // Last of the twelve clickable layouts. Adding another one needs a binding field, a listener
    // here and a matching reset in unbind; otherwise unbind leaves the old listener on the view.
    view.setOnClickListener(new MeClickListener5(this, target));
  }

  /**
   * Clears everything the constructor set. A second call throws IllegalStateException because
   * target is already null. Subclasses that override it must call super, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentMe target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the check above rather than with
    // a NullPointerException on the view fields that were already nulled.
    this.target = null;

    // Dropping these references keeps the fragment from holding on to a view hierarchy that is no
    // longer shown.
    target.mTitleText = null;
    target.mUserHeadImage = null;
    target.mUserNameText = null;
    target.mUserBriefText = null;
    target.mUserBriefJumpIntoImage = null;
    target.mUserBriefLayout = null;
    target.mFabulousCount = null;
    target.mFabulousText = null;
    target.mFabulousLayout = null;
    target.mFollowCount = null;
    target.mFollowText = null;
    target.mFollowPeopleLayout = null;
    target.mFansCount = null;
    target.mFansText = null;
    target.mFansLayout = null;
    target.mUserPublishProblemText = null;
    target.mUserPublishProblemImage = null;
    target.mUserPublishProblemLayout = null;
    target.mUserFollowProblemText = null;
    target.mUserFollowProblemImage = null;
    target.mUserFollowProblemLayout = null;
    target.mUserFollowTopicText = null;
    target.mUserFollowTopicImage = null;
    target.mUserFollowTopicLayout = null;
    target.mUserMyReplyText = null;
    target.mUserMyReplyImage = null;
    target.mUserMyReplyLayout = null;
    target.mUserMyCollectText = null;
    target.mUserMyCollectImage = null;
    target.mUserMyCollectLayout = null;
    target.mUserSettingText = null;
    target.mUserSettingImage = null;
    target.mUserSettingLayout = null;
    target.mUserClearCacheTitleText = null;
    target.mUserClearCacheCountText = null;
    target.mUserClearCacheLayout = null;
    target.mUserGiveMeScoreText = null;
    target.mUserGiveMeScoreImage = null;
    target.mUserGiveMeScoreLayout = null;

    // Listeners are removed through the binding's own copies, because the fragment fields were
    // nulled just above. Each listener holds the fragment and the binding, so a listener left on a
    // view would keep both reachable from that view.
    viewUserBriefLayout.setOnClickListener(null);
    viewUserBriefLayout = null;
    viewFabulousLayout.setOnClickListener(null);
    viewFabulousLayout = null;
    viewFollowPeopleLayout.setOnClickListener(null);
    viewFollowPeopleLayout = null;
    viewFansLayout.setOnClickListener(null);
    viewFansLayout = null;
    viewUserPublishProblemLayout.setOnClickListener(null);
    viewUserPublishProblemLayout = null;
    viewUserFollowProblemLayout.setOnClickListener(null);
    viewUserFollowProblemLayout = null;
    viewUserFollowTopicLayout.setOnClickListener(null);
    viewUserFollowTopicLayout = null;
    viewUserMyReplyLayout.setOnClickListener(null);
    viewUserMyReplyLayout = null;
    viewUserMyCollectLayout.setOnClickListener(null);
    viewUserMyCollectLayout = null;
    viewUserSettingLayout.setOnClickListener(null);
    viewUserSettingLayout = null;
    viewUserClearCacheLayout.setOnClickListener(null);
    viewUserClearCacheLayout = null;
    viewUserGiveMeScoreLayout.setOnClickListener(null);
    viewUserGiveMeScoreLayout = null;
  }
}
