/*
 * The method takes no argument, so each implementation must look up the current mode itself.
 */
package com.zentatra.examedu.listener;

/**
 * 日夜间模式切换时由视图重新设置自身的资源
 */
public interface IDayNightSwitcher {
    void resetDayNightMode();
}
