/*
 * A clickable comment span: a tap asks the CommentListActivity held as the adapter's context to
 * reply to this bean.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torsavio.marscommunity.data.CommentItemBean;
import com.torsavio.marscommunity.ui.activity.CommentListActivity;
import com.torsavio.marscommunity.util.ClickUtils;

class CommentClickSpan extends ClickableSpan {

    final CommentListRCAdapter adapter;
    final CommentItemBean bean;

    CommentClickSpan(CommentListRCAdapter adapter, CommentItemBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View widget) {
        // Fast taps, as ClickUtils judges them, are ignored; otherwise the context must be a
        // CommentListActivity, or the cast throws ClassCastException.
        if (ClickUtils.isFastClick(widget)) {
            return;
        }
        ((CommentListActivity) adapter.context).replyTo(bean);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Without a super call the span takes the content colour but gets no link underline.
        ds.setColor(adapter.mContentTextColor);
    }
}
