/*
 * Sets a maximum width on any view whose runtime class has a public setMaxWidth(int), found by
 * reflection because View itself has no such method. For other views the lookup throws, the
 * exception is swallowed, and the view is left unchanged.
 */
package com.cc.autolayout.setter;

import android.view.View;

import com.cc.autolayout.AutoValueType;

import java.lang.reflect.Method;

public class MaxWidthSetter extends ValueSetter {

    public MaxWidthSetter(float baseValue, AutoValueType baseType) {
        super(baseValue, baseType);
    }

    @Override
    protected void applyValue(View view, int pixelValue) {
        try {
            Class viewClass = view.getClass();
            Method method = viewClass.getMethod("setMaxWidth", int.class);
            if (method != null) {
                method.invoke(view, pixelValue);
            }
        } catch (Exception e) {
            // ignore
        }
    }
}
