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
		// Each attach stops this holder's voices before streaming begins again; detach only stops
		// them.
		adapter.stopVoices(holder);
		adapter.beginStreaming(holder);
	}

	@Override
	public void onViewDetachedFromWindow(View v) {
		adapter.stopVoices(holder);
	}
}
