/*
 * Maps each row's holder class to a view type, which BaseRCAdapter uses to create the holder. Bind
 * and click calls are then routed by the trailing digit of the holder's class name.
 */
package com.torsavio.marscommunity.ui.base.recycleview;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with up to five holder types. The class getHolderClass(data, position) returns picks the
 * type; its hooks are the ones numbered like the class name's last digit (RCViewHolder1 ->
 * bindHolder1 / onChildClick1).
 */
public abstract class BaseMultiRCAdapter extends BaseRCAdapter<BaseRCViewHolder> {

    /**
     * The index of a class in this list is its view type. The list grows the first time a class is
     * met and keeps that order for the adapter's life.
     */
    private final List<Class> holderClasses = new ArrayList<>();

    public BaseMultiRCAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        Class holderClass = getHolderClass(getItem(position), position);
        // For example, rows whose classes are A, B, A get types 0, 1, 0. Type 1 is added when the
        // second row is first asked about.
        int type = holderClasses.indexOf(holderClass);
        if (type < 0) {
            holderClasses.add(holderClass);
            type = holderClasses.size() - 1;
        }
        return type;
    }

    @Override
    protected Class holderClassForType(int viewType) {
        // Holders are created only for types returned by getItemViewType, so the index already
        // exists in the list.
        return holderClasses.get(viewType);
    }

    @Override
    protected Class getHolderClass() {
        // Unused here, because holderClassForType is overridden to look up by type.
        return null;
    }

    @Override
    protected void bindHolder(BaseRCViewHolder holder, int position) {
        // The last digit of the holder's class name picks the hook. A name ending in 0, 6–9 or a
        // non-digit falls to the default case and is not bound.
        switch (holderNumber(holder)) {
            case 1:
                bindHolder1(holder, position);
                break;
            case 2:
                bindHolder2(holder, position);
                break;
            case 3:
                bindHolder3(holder, position);
                break;
            case 4:
                bindHolder4(holder, position);
                break;
            case 5:
                bindHolder5(holder, position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onChildClick(BaseRCViewHolder holder, int position, View view) {
        // Clicks are routed by the same name digit as binding, so the click hook for a holder
        // class matches its bind hook.
        switch (holderNumber(holder)) {
            case 1:
                onChildClick1(holder, position, view);
                break;
            case 2:
                onChildClick2(holder, position, view);
                break;
            case 3:
                onChildClick3(holder, position, view);
                break;
            case 4:
                onChildClick4(holder, position, view);
                break;
            case 5:
                onChildClick5(holder, position, view);
                break;
            default:
                break;
        }
    }

    private static int holderNumber(BaseRCViewHolder holder) {
        String name = holder.getClass().getSimpleName();
        // For a holder class named RCViewHolder3 this returns 3. If the last char is not a digit,
        // Character.digit returns -1, which reaches the default case.
        return Character.digit(name.charAt(name.length() - 1), 10);
    }

    /**
     * Called for every row to decide its type; the same class must come back for equal rows, or
     * each new class adds a type.
     */
    protected abstract Class getHolderClass(Object data, int position);

    protected void bindHolder1(BaseRCViewHolder holder, int position) {
    }

    protected void bindHolder2(BaseRCViewHolder holder, int position) {
    }

    protected void bindHolder3(BaseRCViewHolder holder, int position) {
    }

    protected void bindHolder4(BaseRCViewHolder holder, int position) {
    }

    protected void bindHolder5(BaseRCViewHolder holder, int position) {
    }

    protected void onChildClick1(BaseRCViewHolder holder, int position, View view) {
    }

    protected void onChildClick2(BaseRCViewHolder holder, int position, View view) {
    }

    protected void onChildClick3(BaseRCViewHolder holder, int position, View view) {
    }

    protected void onChildClick4(BaseRCViewHolder holder, int position, View view) {
    }

    protected void onChildClick5(BaseRCViewHolder holder, int position, View view) {
    }
}
