/*
 * Keeps the item list for a tag layout and builds each item's view through the abstract getView.
 * notifyDataChanged forwards to the listener registered with setFlowLayout, if any. addItem
 * ignores null and notifies right away, while removeItem only removes and sends no notification.
 * By default onSelected and onUnselected just log and shouldSelect returns false, for subclasses
 * to override.
 */
package com.zhy.view.flowlayout;

import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 设置数据源，并返回view
 */
public abstract class TagAdapter<T> {

    private List<T> data = new ArrayList<>();
    private OnDataChangedListener flowLayout;
    @Deprecated
    private HashSet<Integer> selectedPositions = new HashSet<>();

    /**
     * Package-private, so only classes in this package can register the listener that receives
     * onDataChanged.
     */
    void setFlowLayout(OnDataChangedListener flowLayout) {
        this.flowLayout = flowLayout;
    }

    public void addItem(T t) {
        if (t == null) return;
        this.data.add(t);
        notifyDataChanged();
    }

    /**
     * An index outside 0..size-1 is ignored.
     */
    public void removeItem(int index) {
        if (index >= 0 && index < data.size()) {
            this.data.remove(index);
        }
    }

    @Deprecated
    HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public void notifyDataChanged() {
        if (this.flowLayout != null) {
            this.flowLayout.onDataChanged();
        }
    }


    /**
     * 创建 position 位置的 Tag 视图
     */
    public abstract View getView(BaseFlowLayout parent, int position, T data);

    public void onSelected(int position, View view) {
        Log.d("flowlayout", "onSelected " + position);
    }

    public void onUnselected(int position, View view) {
        Log.d("flowlayout", "unSelected " + position);
    }

    public boolean shouldSelect(int position, T t) {
        return false;
    }

    /**
     * Returns null for any position outside the list, so callers can probe indexes without an
     * exception.
     */
    public T getItem(int position) {
        if (position >= 0 && position < data.size())
            return data.get(position);
        return null;
    }

    interface OnDataChangedListener {
        void onDataChanged();
    }
}
