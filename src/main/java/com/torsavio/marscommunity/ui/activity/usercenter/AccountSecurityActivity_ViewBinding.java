/*
 * Binds AccountSecurityActivity's views by id, stores them in the activity's fields and attaches
 * listener objects, built with this binding and the activity, to the three clickable views. unbind
 * reverses all of this. Each lookup throws if its view is missing, and the cast variants also
 * throw if the view has the wrong type. The description strings name the field in those exception
 * messages. unbind works once only, because it clears target and a second call throws.
 */
package com.torsavio.marscommunity.ui.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
    private AccountSecurityActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    private View backImageView;
    private View passwordLayout;
    private View weixinLayout;

    @UiThread
    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
        this.target = target;

        View view;
        // The same local view serves both the field assignment and the listener attachment, and it
        // is then saved for unbind.
        view = Utils.findRequiredView(source, R.id.common_title_bar_back_image, "field 'mBackImage' and method 'onViewClicked'");
        target.mBackImage = Utils.castView(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
        backImageView = view;
        view.setOnClickListener(new AccountSecurityClickListener1(this, target));
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
        target.mLayout = Utils.findRequiredView(source, R.id.common_title_bar_layout, "field 'mLayout'");
        target.mPhoneNumValueText = Utils.findRequiredViewAsType(source, R.id.phone_num_value_text, "field 'mPhoneNumValueText'", TextView.class);
        target.mPasswordTextSetting = Utils.findRequiredViewAsType(source, R.id.password_text_setting, "field 'mPasswordTextSetting'", TextView.class);
        view = Utils.findRequiredView(source, R.id.password_text_layout, "field 'mPasswordTextLayout' and method 'onViewClicked'");
        target.mPasswordTextLayout = view;
        passwordLayout = view;
        view.setOnClickListener(new AccountSecurityClickListener2(this, target));
        target.mWeiXinNickName = Utils.findRequiredViewAsType(source, R.id.wei_xin_nick_name, "field 'mWeiXinNickName'", TextView.class);
        target.mWeiXinBindText = Utils.findRequiredViewAsType(source, R.id.wei_xin_bind_text, "field 'mWeiXinBindText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.wei_xin_layout, "field 'mWeiXinLayout' and method 'onViewClicked'");
        target.mWeiXinLayout = view;
        weixinLayout = view;
        view.setOnClickListener(new AccountSecurityClickListener3(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountSecurityActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so it holds no views once it is unbound.
        target.mBackImage = null;
        target.mTitleText = null;
        target.mLayout = null;
        target.mPhoneNumValueText = null;
        target.mPasswordTextSetting = null;
        target.mPasswordTextLayout = null;
        target.mWeiXinNickName = null;
        target.mWeiXinBindText = null;
        target.mWeiXinLayout = null;

        // The listeners are detached so the views no longer call into the unbound activity.
        backImageView.setOnClickListener(null);
        backImageView = null;
        passwordLayout.setOnClickListener(null);
        passwordLayout = null;
        weixinLayout.setOnClickListener(null);
        weixinLayout = null;
    }
}
