/*
 * Assigns PublishQuestionStep1Activity's six @BindView fields from source. No click listeners are
 * set here, because the activity attaches its own in initTitleBar. unbind nulls the fields, and
 * clearing target first makes a repeated unbind throw.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class PublishQuestionStep1Activity_ViewBinding implements Unbinder {
    private PublishQuestionStep1Activity target;

    @UiThread
    public PublishQuestionStep1Activity_ViewBinding(PublishQuestionStep1Activity target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw with the given description when an id
        // is missing or has the wrong type.
        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mBackImage = Utils.findRequiredViewAsType(source, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
        target.mNextStepText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_action_text, "field 'mNextStepText'", TextView.class);
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
        target.mNameCountText = Utils.findRequiredViewAsType(source, R.id.name_count_text, "field 'mNameCountText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishQuestionStep1Activity target = this.target;
        // A repeated unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, so the binding holds no views after
        // unbind.
        target.mRootView = null;
        target.mBackImage = null;
        target.mTitleText = null;
        target.mNextStepText = null;
        target.mNameEdit = null;
        target.mNameCountText = null;
    }
}
