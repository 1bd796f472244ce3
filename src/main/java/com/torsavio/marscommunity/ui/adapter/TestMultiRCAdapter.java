/*
 * A two-type list adapter: getHolderClass picks a holder class for each item, and each bind or
 * child-click hook casts the holder it receives to the matching class. Both holder classes are
 * annotated with the same test_recycler_item layout and bind one title TextView.
 */
package com.torsavio.marscommunity.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.ui.base.recycleview.BaseMultiRCAdapter;
import com.torsavio.marscommunity.ui.base.recycleview.BaseRCViewHolder;

import customer.app_base.annotation.ContentLayout;

public class TestMultiRCAdapter extends BaseMultiRCAdapter {


    @Override
    protected Class getHolderClass(Object data, int pos) {
        // The item's runtime type decides the row type: the item 5, an Integer, gets
        // RCViewHolder1, while "a" or null gets RCViewHolder2.
        if (data instanceof Integer)
            return RCViewHolder1.class;
        else
            return RCViewHolder2.class;
    }

    @Override
    protected void bindHolder1(BaseRCViewHolder holder, int pos) {
        // The cast throws ClassCastException if a holder of the other type is passed in.
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
    }

    @Override
    protected void onChildClick1(BaseRCViewHolder holder, int pos, View v) {
        RCViewHolder1 holder1 = (RCViewHolder1) holder;
    }

    @Override
    protected void bindHolder2(BaseRCViewHolder holder, int pos) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
    }

    @Override
    protected void onChildClick2(BaseRCViewHolder holder, int pos, View v) {
        RCViewHolder2 holder1 = (RCViewHolder2) holder;
    }

    protected TestMultiRCAdapter() {
        // The base constructor is given null here, not a context.
        super(null);
    }


    @ContentLayout(R.layout.test_recycler_item)
    static class RCViewHolder1 extends BaseRCViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder1(View view) {
            super(view);
        }

    }

    @ContentLayout(R.layout.test_recycler_item)
    static class RCViewHolder2 extends BaseRCViewHolder {

        @BindView(R.id.title_text)
        TextView titleText;

        public RCViewHolder2(View view) {
            super(view);
        }

    }
}
