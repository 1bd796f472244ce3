/*
 * Adds a fixed gap below every RecyclerView item: getItemOffsets sets only the bottom offset, to
 * the pixel amount given in the constructor.
 */
package com.torsavio.marscommunity.ui.fragment.topicdetails;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Applies to every row including the last, e.g. 20 gives 20 px under each one.
        outRect.bottom = spacing;
    }

    public SpaceItemDecoration(int i){
        this.spacing = i;
    }
    }
