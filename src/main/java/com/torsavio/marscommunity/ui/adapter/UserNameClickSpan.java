/*
 * A span for the replied-to user's name in a comment: a tap opens that user's author page, and the
 * name is drawn bold in the adapter's to-user colour.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torsavio.marscommunity.api.CommunityServices;
import com.torsavio.marscommunity.data.CommentItemBean;
import com.torsavio.marscommunity.util.ClickUtils;

class UserNameClickSpan extends ClickableSpan {

	final CommentListRCAdapter adapter;
	final CommentItemBean bean;

	UserNameClickSpan(CommentListRCAdapter adapter, CommentItemBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View widget) {
		// Nothing happens on a fast tap or when the comment has no to_user.
		if (ClickUtils.isNotFastClick(widget) && bean.to_user != null) {
			CommunityServices.jumperApi.toAuthorDetails(bean.to_user.uid).start(adapter.context);
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// With no super call there is no link underline; fake bold thickens the regular face.
		ds.setColor(adapter.mToUserTextColor);
		ds.setFakeBoldText(true);
	}
}
