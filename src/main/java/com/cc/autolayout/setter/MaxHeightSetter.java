/*
 * Sets a maximum height on any view whose runtime class has a public setMaxHeight(int), found by
 * reflection because View itself has no such method. For other views the lookup throws, the
 * exception is swallowed, and the view is left unchanged.
 */
package com.cc.autolayout.setter;

import android.view.View;

import com.cc.autolayout.AutoValueType;

import java.lang.reflect.Method;

public class MaxHeightSetter extends ValueSetter {

    public MaxHeightSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        try {
            Class viewClass = view.getClass();
            Method method = viewClass.getMethod("setMaxHeight", int.class);
            if (method != null) {
                method.invoke(view, pixelValue);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
