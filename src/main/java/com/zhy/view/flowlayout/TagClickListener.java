/*
 * Click handler bound to one tag view and its position: it first lets the layout process the click
 * through handleTagClick, then reports it to the layout's onTagClickListener if one is set.
 */
package com.zhy.view.flowlayout;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final TagFlowLayout flowLayout;
    final TagView tagView;
    final int position;

    TagClickListener(TagFlowLayout flowLayout, TagView tagView, int position) {
        this.flowLayout = flowLayout;
        this.tagView = tagView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        flowLayout.handleTagClick(tagView, position);
        if (flowLayout.onTagClickListener != null) {
            flowLayout.onTagClickListener.onTagClick(tagView, position, flowLayout);
        }
    }
}
