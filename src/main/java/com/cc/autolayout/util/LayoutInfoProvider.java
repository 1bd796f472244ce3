package com.cc.autolayout.util;

import com.cc.autolayout.SetterGroup;

/**
 * layout params that carry the setters parsed from layout attributes
 */
public interface LayoutInfoProvider {

    /**
     * get layout info of the view,
     *
     * @return null if there is no info
     */
    SetterGroup getLayoutInfo();

}
