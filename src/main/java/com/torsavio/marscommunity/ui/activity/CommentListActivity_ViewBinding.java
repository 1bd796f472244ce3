/*
 * Binds CommentListActivity's thirteen views and two publish-text colors from an inflated view
 * hierarchy, and nulls those views again on unbind. Views are looked up by id under source and
 * written straight into the activity's fields. unbind() can succeed only once.
 */
package com.torsavio.marscommunity.ui.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.MyRecyclerView;

/**
 * Keeps the activity reference between construction and unbind; the activity's bound fields are
 * usable only in that window.
 */
public class CommentListActivity_ViewBinding implements Unbinder {

    private CommentListActivity target;

    /**
     * Any id absent from source makes its lookup throw IllegalStateException naming the quoted
     * field, and a typed lookup also fails when the view is of another class. mRecyclerView must
     * therefore be a MyRecyclerView and mScrollView a ScrollView.
     */
    @UiThread
    public CommentListActivity_ViewBinding(CommentListActivity mActivity, View source) {
        target = mActivity;
        mActivity.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        mActivity.mDeleteView = Utils.findRequiredView(source, R.id.delete_view, "field 'mDeleteView'");
        mActivity.mBackImage = Utils.findRequiredViewAsType(source, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
        mActivity.mTitleText = Utils.findRequiredViewAsType(source, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
        mActivity.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        mActivity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
        mActivity.mTopLayerView = Utils.findRequiredView(source, R.id.top_layer_view, "field 'mTopLayerView'");
        mActivity.mFullLayerView = Utils.findRequiredView(source, R.id.full_layer_view, "field 'mFullLayerView'");
        mActivity.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
        mActivity.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'mCommentEdit'", EditText.class);
        mActivity.mPublishText = Utils.findRequiredViewAsType(source, R.id.publish_text, "field 'mPublishText'", TextView.class);
        mActivity.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        mActivity.mScrollLayerView = Utils.findRequiredView(source, R.id.scroll_view_layer_view, "field 'mScrollLayerView'");

        // The colors resolve through the source view's Context and stay as ints after unbind.
        Context context = source.getContext();
        mActivity.mPublishTextColor = ContextCompat.getColor(context, R.color.activity_comment_details_publish_text_color);
        mActivity.mPublishTextColorSelected = ContextCompat.getColor(context, R.color.activity_comment_details_publish_text_color_selected);
    }


    /**
     * Nulls each bound view so the activity stops referencing the hierarchy; calling it again
     * throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        final CommentListActivity mActivity = target;
        if (mActivity == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the guard above reject any repeat call.
        target = null;
        mActivity.mRootView = null;
        mActivity.mDeleteView = null;
        mActivity.mBackImage = null;
        mActivity.mTitleText = null;
        mActivity.mContentView = null;
        mActivity.mRecyclerView = null;
        mActivity.mTopLayerView = null;
        mActivity.mFullLayerView = null;
        mActivity.mCommentLayout = null;
        mActivity.mCommentEdit = null;
        mActivity.mPublishText = null;
        mActivity.mScrollView = null;
        mActivity.mScrollLayerView = null;
    }
}
