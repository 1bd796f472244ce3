/*
 * Connects MainActivity to its inflated layout: the constructor finds each required view by id,
 * stores it in the activity's field and gives each clickable view its own listener built with this
 * binding and the activity, and unbind undoes all of it once. Each clickable view is also kept
 * here so its listener can be removed later.
 */
package com.torsavio.marscommunity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeLayoutView;

  private View followLayoutView;

  private View messagesLayoutView;

  private View meLayoutView;

  private View publishView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error findRequiredView raises when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.main_home_layout, "field 'mHomeLayout' and method 'onTabClick'");
    target.mHomeLayout = view;
    homeLayoutView = view;
    view.setOnClickListener(new MainTabClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.main_follow_layout, "field 'mFollowLayout' and method 'onTabClick'");
    target.mFollowLayout = view;
    followLayoutView = view;
    view.setOnClickListener(new MainTabClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.main_messages_layout, "field 'mMessagesLayout' and method 'onTabClick'");
    target.mMessagesLayout = view;
    messagesLayoutView = view;
    view.setOnClickListener(new MainTabClickListener3(this, target));
    view = Utils.findRequiredView(source, R.id.main_me_layout, "field 'mMeLayout' and method 'onTabClick'");
    target.mMeLayout = view;
    meLayoutView = view;
    view.setOnClickListener(new MainTabClickListener4(this, target));
    // The unread badge gets no listener, so it is not kept in a binding field.
    target.mUnreadView = Utils.findRequiredView(source, R.id.main_messages_unread_view, "field 'mUnreadView'");
    view = Utils.findRequiredView(source, R.id.main_publish_view, "method 'onPublishClick'");
    publishView = view;
    view.setOnClickListener(new PublishClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call fail with the exception above.
    this.target = null;

    target.mHomeLayout = null;
    target.mFollowLayout = null;
    target.mMessagesLayout = null;
    target.mMeLayout = null;
    target.mUnreadView = null;

    // Removing the listeners stops the views from holding objects built with the activity.
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
    followLayoutView.setOnClickListener(null);
    followLayoutView = null;
    messagesLayoutView.setOnClickListener(null);
    messagesLayoutView = null;
    meLayoutView.setOnClickListener(null);
    meLayoutView = null;
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
