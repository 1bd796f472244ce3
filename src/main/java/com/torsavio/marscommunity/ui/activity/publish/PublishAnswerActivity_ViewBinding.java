/*
 * Binds PublishAnswerActivity's root and title views and attaches click listeners for the back and
 * publish buttons. unbind undoes exactly these assignments, and the target is cleared first so a
 * second call throws.
 */
package com.torsavio.marscommunity.ui.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;

public class PublishAnswerActivity_ViewBinding implements Unbinder {
    private PublishAnswerActivity target;

    /**
     * Both clickable views are kept so unbind can detach their listeners.
     */
    private View backImageView;

    private View publishTextView;

    @UiThread
    public PublishAnswerActivity_ViewBinding(final PublishAnswerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is absent from source.
        target.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitleText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_image, "method 'onBackClick'");
        backImageView = view;
        // Each listener is built with this binding and the target activity.
        view.setOnClickListener(new BackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.publish_text, "method 'onPublishClick'");
        publishTextView = view;
        view.setOnClickListener(new PublishClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishAnswerActivity target = this.target;
        // A second unbind reaches here with target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootView = null;
        target.mTitleText = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        backImageView.setOnClickListener(null);
        backImageView = null;
        publishTextView.setOnClickListener(null);
        publishTextView = null;
    }
}
