/*
 * A single-type adapter: every row uses RCViewHolder, whose class names test_recycler_item as its
 * layout and binds the title_text view to titleText.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;

import customer.app_base.annotation.ContentLayout;

public class TestRCAdapter extends BaseRCAdapter<TestRCAdapter.RCViewHolder> {

    @Override
    protected Class getHolderClass() {
        return RCViewHolder.class;
    }

    @Override
    protected void bindHolder(RCViewHolder holder, int pos) {

    }

    @Override
    protected void onChildClick(RCViewHolder holder, int pos, View v) {

    }

    protected TestRCAdapter() {
        // The base constructor is given null here, unlike the context that the topic details
        // adapters pass.
        super(null);
    }

    @ContentLayout(R.layout.test_recycler_item)
    static class RCViewHolder extends BaseRCViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder(View view) {
            super(view);
        }

    }
}
