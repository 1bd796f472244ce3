package com.torsavio.marscommunity.ui.adapter;

import android.view.View;

class ViewAttachListener implements View.OnAttachStateChangeListener {

	final OtherAnswerInfoRCAdapter adapter;
	final OtherAnswerInfoRCAdapter.RCViewHolder holder;

	ViewAttachListener(OtherAnswerInfoRCAdapter adapter, OtherAnswerInfoRCAdapter.RCViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onViewAttachedToWindow(View v) {
		// Each attach cancels this holder's pending layout check before scheduling a new one; detach
		// only cancels it.
		adapter.cancelLayoutCheck(holder);
		adapter.scheduleLayoutCheck(holder);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		adapter.cancelLayoutCheck(holder);
	}
}
