/*
 * Binds each view field of FragmentDynamicAdapter.DynamicViewHolder to its child of the row view
 * by resource ID, and nulls them again in unbind. The constructor fills every field at once.
 * unbind may run only once per instance, because the first call clears target and any later call
 * throws.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.DrawableTextView;

public class FragmentDynamicAdapter$DynamicViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private FragmentDynamicAdapter.DynamicViewHolder target;

    @UiThread
    public FragmentDynamicAdapter$DynamicViewHolder_ViewBinding(FragmentDynamicAdapter.DynamicViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. findRequiredViewAsType fails when the ID is missing from source
        // or the view is not of the given class, and the quoted field name appears in the failure
        // message.
        target.headImage = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_head_image, "field 'headImage'", ImageView.class);
        target.remindText = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_remind_text, "field 'remindText'", TextView.class);
        target.desText = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_des_text, "field 'desText'", TextView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_date_text, "field 'dateText'", TextView.class);
        target.dynamicText = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_dynamic_text, "field 'dynamicText'", TextView.class);
        target.replyText = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_dynamic_reply_text, "field 'replyText'", TextView.class);
        target.replyImage = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_dynamic_reply_image, "field 'replyImage'", ImageView.class);
        target.replyLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_dynamic_reply_layout, "field 'replyLayout'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_layout, "field 'rootLayout'", RelativeLayout.class);
        target.commentText = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_comment_text, "field 'commentText'", TextView.class);
        target.agreeText = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_agree_text, "field 'agreeText'", DrawableTextView.class);
        target.answerText = Utils.findRequiredViewAsType(source, R.id.dynamic_list_item_answer_text, "field 'answerText'", DrawableTextView.class);
        // bottomView is declared as a plain View, so this lookup only checks that the ID exists
        // and does no type check.
        target.bottomView = Utils.findRequiredView(source, R.id.dynamic_list_item_bottom_view, "field 'bottomView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentDynamicAdapter.DynamicViewHolder target = this.target;
        // A second unbind fails here, so a double release shows up instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes the check above fire on any later call.
        this.target = null;

        // Releases every view reference held by the holder, so all its view fields read null after
        // unbind.
        target.headImage = null;
        target.remindText = null;
        target.desText = null;
        target.dateText = null;
        target.dynamicText = null;
        target.replyText = null;
        target.replyImage = null;
        target.replyLayout = null;
        target.rootLayout = null;
        target.commentText = null;
        target.agreeText = null;
        target.answerText = null;
        target.bottomView = null;
    }
}
