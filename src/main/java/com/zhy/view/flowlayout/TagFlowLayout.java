/*
 * Builds one checkable TagView for each adapter item and keeps the adapter's selected positions in
 * step with which tags are checked. setAdapter and onDataChanged both clear the selection and
 * rebuild every child through changeAdapter. A click goes through TagClickListener to
 * handleTagClick, which flips that one tag. The adapter is told of each select and unselect, with
 * the inner tag view.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 由 TagAdapter 提供 Tag 视图的流式布局，点击切换选中状态
 */
public class TagFlowLayout extends BaseFlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        void onTagClick(View view, int position, BaseFlowLayout parent);
    }

    private TagAdapter tagAdapter;
    OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Links the adapter back to this layout.
        tagAdapter.setFlowLayout(this);
        // The old selection is cleared before the rebuild, because its positions may not match the
        // new children.
        tagAdapter.getSelectedPositions().clear();
        changeAdapter();
    }

    /**
     * Every tag view is wrapped in a TagView that takes over the tag's own layout params, so the
     * margins still apply in the flow layout.
     */
    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            Object item = tagAdapter.getItem(i);
            View tagView = tagAdapter.getView(this, i, item);
            TagView tagViewContainer = new TagView(getContext());
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                tagViewContainer.setLayoutParams(generateDefaultLayoutParams());
            }
            // The inner view fills its container, which now carries the tag's own size and
            // margins.
            tagView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tagViewContainer.addView(tagView);
            addView(tagViewContainer);
            // shouldSelect lets the adapter preselect item i. Selecting through setChildChecked
            // also calls onSelected for preselected tags.
            if (tagAdapter.getSelectedPositions().contains(i) || tagAdapter.shouldSelect(i, item)) {
                setChildChecked(i, tagViewContainer, true);
            }
            // The position is fixed when the view is built and stays valid until the next rebuild.
            tagViewContainer.setOnClickListener(new TagClickListener(this, tagViewContainer, i));
        }
    }

    void handleTagClick(TagView tagView, int position) {
        // Each click flips only this tag; other selections are left as they are, with no limit on
        // how many are checked.
        setChildChecked(position, tagView, !tagView.isChecked());
    }

    private void setChildChecked(int position, TagView view, boolean checked) {
        view.setChecked(checked);
        // The selected positions and the adapter callbacks change together with the checked state,
        // so the set always matches the checked views.
        if (checked) {
            tagAdapter.getSelectedPositions().add(position);
            tagAdapter.onSelected(position, view.getTagView());
        } else {
            tagAdapter.getSelectedPositions().remove(position);
            tagAdapter.onUnselected(position, view.getTagView());
        }
    }

    /**
     * Positions shift when items are removed, so the selection is dropped on every change.
     */
    @Override
    public void onDataChanged() {
        tagAdapter.getSelectedPositions().clear();
        changeAdapter();
    }
}
