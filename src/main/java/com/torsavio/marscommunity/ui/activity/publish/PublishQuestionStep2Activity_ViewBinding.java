/*
 * Binds the activity's view fields to views under a root view. The constructor finds each required
 * view by id and assigns it to the matching field, and unbind later sets all of them and the
 * stored activity to null. ButterKnife's required lookups throw when a view id is not found, so a
 * layout missing any of these ids fails at bind time.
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
import com.torsavio.marscommunity.view.MyRecyclerView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishQuestionStep2Activity_ViewBinding implements Unbinder {
	/**
	 * Holds the bound activity until unbind; null means the bindings have already been cleared.
	 */
	private PublishQuestionStep2Activity activity;

	@UiThread
	public PublishQuestionStep2Activity_ViewBinding(PublishQuestionStep2Activity publishQuestionStep2Activity, View view) {
		this.activity = publishQuestionStep2Activity;
		// Typed lookups also check that the found view is an instance of the given class.
		publishQuestionStep2Activity.mBackImage = Utils.findRequiredViewAsType(view, R.id.common_title_bar_back_image, "field 'mBackImage'", ImageView.class);
		publishQuestionStep2Activity.mTitleText = Utils.findRequiredViewAsType(view, R.id.common_title_bar_title_text, "field 'mTitleText'", TextView.class);
		publishQuestionStep2Activity.mPublishText = Utils.findRequiredViewAsType(view, R.id.common_title_bar_action_text, "field 'mPublishText'", TextView.class);
		publishQuestionStep2Activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", MyRecyclerView.class);
		publishQuestionStep2Activity.mTagFlowLayout = Utils.findRequiredViewAsType(view, R.id.tag_flow_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
		publishQuestionStep2Activity.mSearchBar = Utils.findRequiredViewAsType(view, R.id.search_bar, "field 'mSearchBar'", EditText.class);
		publishQuestionStep2Activity.mDeleteAllImage = Utils.findRequiredViewAsType(view, R.id.delete_all_image, "field 'mDeleteAllImage'", ImageView.class);
		// The layer view and divider fields are plain View fields, so they use the untyped lookup.
		publishQuestionStep2Activity.mLayerView = Utils.findRequiredView(view, R.id.layer_view, "field 'mLayerView'");
		publishQuestionStep2Activity.mDividerLine = Utils.findRequiredView(view, R.id.divider_line, "field 'mDividerLine'");
	}

	@Override
	@CallSuper
	public void unbind() {
		PublishQuestionStep2Activity publishQuestionStep2Activity = this.activity;
		if (publishQuestionStep2Activity == null) {
			// Calling unbind a second time throws instead of silently doing nothing.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.activity = null;
		publishQuestionStep2Activity.mBackImage = null;
		publishQuestionStep2Activity.mTitleText = null;
		publishQuestionStep2Activity.mPublishText = null;
		publishQuestionStep2Activity.mRecyclerView = null;
		publishQuestionStep2Activity.mTagFlowLayout = null;
		publishQuestionStep2Activity.mSearchBar = null;
		publishQuestionStep2Activity.mDeleteAllImage = null;
		publishQuestionStep2Activity.mLayerView = null;
		publishQuestionStep2Activity.mDividerLine = null;
	}
}
