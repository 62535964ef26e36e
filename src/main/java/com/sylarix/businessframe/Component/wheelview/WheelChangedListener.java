/*
 * Change callback that CityWheelPicker registers to refill dependent wheels.
 */
package com.sylarix.businessframe.Component.wheelview;

/**
 * 滚轮当前项变化的回调
 */
public interface WheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
