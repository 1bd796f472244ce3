package com.torsavio.marscommunity.ui.base.recycleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;

import com.torsavio.marscommunity.view.refresh.RecyclerWrapperHelper;

import customer.app_base.annotation.ContentLayout;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items. The holder class names its layout with @ContentLayout; the
 * adapter is the click listener of the views a subclass registers, and hands clicks to
 * onChildClick with the data position.
 */
public abstract class BaseRCAdapter<VH extends BaseRCViewHolder> extends RecyclerView.Adapter<VH>
        implements View.OnClickListener {

    public Context context;

    private final List<Object> items = new ArrayList<>();

    /**
     * The adapter's own @BindDimen/@BindColor/@BindDrawable fields are bound with the first
     * parent it inflates into.
     */
    private boolean resourcesBound = false;

    public BaseRCAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!resourcesBound) {
            ButterKnife.bind(this, parent);
            resourcesBound = true;
        }
        return createHolder(holderClassForType(viewType), parent);
    }

    /**
     * Holders are package-private nested classes with a public (View) constructor.
     */
    @SuppressWarnings("unchecked")
    protected VH createHolder(Class holderClass, ViewGroup parent) {
        ContentLayout layout = (ContentLayout) holderClass.getAnnotation(ContentLayout.class);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout.value(), parent, false);
        try {
            Constructor constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (VH) constructor.newInstance(itemView);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    protected Class holderClassForType(int viewType) {
        return getHolderClass();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The position is the data index, headers of a wrapping RCWrapperAdapter taken off.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        View child = v;
        ViewParent parent = v.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) parent;
        VH holder = (VH) recyclerView.getChildViewHolder(child);
        int position = RecyclerWrapperHelper.getRealPosition(recyclerView, holder);
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        onChildClick(holder, position, v);
    }

    public void addClickView(View view) {
        view.setOnClickListener(this);
    }

    /**
     * Null when the position is outside the list.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public List getData() {
        return items;
    }

    /**
     * Copies the list, so the caller may change its own list afterwards.
     */
    public void setData(List list) {
        clearItems(false);
        addItems(list, true);
    }

    public void addData(List list) {
        int start = items.size();
        addItems(list, false);
        notifyItemRangeInserted(start, items.size() - start);
    }

    public void clear() {
        clearItems(true);
    }

    @SuppressWarnings("unchecked")
    protected void addItems(List list, boolean notify) {
        if (list != null) {
            items.addAll(list);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    protected void clearItems(boolean notify) {
        items.clear();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    protected abstract Class getHolderClass();

    protected abstract void bindHolder(VH holder, int position);

    protected void onChildClick(VH holder, int position, View view) {
    }
}
