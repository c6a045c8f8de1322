/*
 * Holds shared preference key strings for the text size, font and day/night theme settings;
 * NightModeConfigManager stores the theme flag under APP_THEME_DAY_NIGHT_MODE.
 */
package com.zentatra.examedu.base

/**
 *
 *  -------------------Constant------------------
 *
 *  Description:常量类，公用变量写这里！
 *
 */
object Constant {
    //字体设置
    const val TEXT_SIZE_TYPE = "exam_text_size_type"
    const val TEXT_FONT_TYPE = "exam_text_font_type"
    const val TEXT_SIZE_TYPE_SPECIAL = "exam_text_size_type_special"
    const val TEXT_FONT_TYPE_SPECIAL = "exam_text_font_type_special"

    /**日夜间模式**/
    const val APP_THEME_DAY_NIGHT_MODE = "app_theme_day_night_mode"



}
