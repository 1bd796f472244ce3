package com.cc.autolayout;

/**
 * The side a design value scales by: px by width, mm by height, pt by whichever side ScreenConfig
 * picked.
 */
public enum AutoValueType {
    BASE_WIDTH, BASE_HEIGHT, BASE_MIN_WIDTH_HEIGHT
}
