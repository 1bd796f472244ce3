/*
 * Rebuilds PagerSlidingTabStrip.TabStripSavedState objects from a Parcel through the class's
 * Parcel constructor, and makes typed arrays of them, as Parcelable.Creator requires.
 */
package com.torsavio.marscommunity.view;

import android.os.Parcel;
import android.os.Parcelable;

class TabStripSavedStateCreator implements Parcelable.Creator<PagerSlidingTabStrip.TabStripSavedState> {

    @Override
    public PagerSlidingTabStrip.TabStripSavedState createFromParcel(Parcel in) {
        return new PagerSlidingTabStrip.TabStripSavedState(in);
    }

    @Override
    public PagerSlidingTabStrip.TabStripSavedState[] newArray(int size) {
        return new PagerSlidingTabStrip.TabStripSavedState[size];
    }
}
