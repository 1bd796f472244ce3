/*
 * Binds WebViewActivity by assigning the parent layout and title text fields from source and
 * sending debounced clicks on the back image to onClick. unbind clears the fields and removes that
 * listener, and it throws IllegalStateException on a second call.
 */
package com.torsavio.marscommunity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View backImageView;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    View view;
    target.mWebViewParentLayout = Utils.findRequiredViewAsType(source, R.id.web_view_parent_layout, "field 'mWebViewParentLayout'", ViewGroup.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "method 'onClick'");
    backImageView = view;
    // The anonymous debouncing listener forwards to target.onClick; here target is the constructor
    // parameter, not the field that unbind clears.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebViewParentLayout = null;
    target.mTitleText = null;

    backImageView.setOnClickListener(null);
    backImageView = null;
  }
}
