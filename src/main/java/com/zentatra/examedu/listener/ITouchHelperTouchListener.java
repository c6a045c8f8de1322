/*
 * The callback takes no argument, so listeners learn that a swipe began but not which row.
 */
package com.zentatra.examedu.listener;

/**
 * 列表中新的一行开始滑动时回调
 */
public interface ITouchHelperTouchListener {
    void touchedCall();
}
