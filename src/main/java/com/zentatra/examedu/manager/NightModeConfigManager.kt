/*
 * Keeps the app theme in step with a boolean stored through DataCacheManager under
 * APP_THEME_DAY_NIGHT_MODE. initDayNightMode applies the stored flag to AppCompatDelegate, and
 * changeDayNightMode inverts the flag and applies the new mode at once.
 */
package com.zentatra.examedu.manager

import androidx.appcompat.app.AppCompatDelegate

import com.base.basemodule.utils.DataCacheManager
import com.zentatra.examedu.base.Constant

/**
 *
 *  ----------------NightModeConfigManager------------------
 *
 *  Description: 配置日夜模式类
 *
 */
class NightModeConfigManager {
    companion object {
        /**
         * Built on first access; the synchronized lazy delegate makes concurrent first calls share
         * one instance.
         */
        val instance: NightModeConfigManager by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            NightModeConfigManager()
        }
    }

    /**
     * 当前是否是夜间模式
     */
    fun isNightMode():Boolean{
        return DataCacheManager.getInstance().getBoolean(Constant.APP_THEME_DAY_NIGHT_MODE)
    }

    fun initDayNightMode() {
        AppCompatDelegate.setDefaultNightMode(if (isNightMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }

    /**
     * 改变当前模式（从日间模式到夜间模式、或从夜间模式到日间模式）
     */
    fun changeDayNightMode() {
        val isNightMode = isNightMode()
        DataCacheManager.getInstance().insertBoolean(Constant.APP_THEME_DAY_NIGHT_MODE, !isNightMode)

        // Uses the value read before the write, so the applied mode matches the flag just stored.
        AppCompatDelegate.setDefaultNightMode(if (!isNightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
    }
}
