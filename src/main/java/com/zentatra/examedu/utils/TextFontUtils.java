/*
 * Keeps the user's text size and font choices as strings in DataCacheManager behind one shared
 * instance, and posts an EventBus event after each change so listening screens can apply the new
 * setting.
 */
package com.zentatra.examedu.utils;

import com.base.basemodule.utils.DataCacheManager;
import com.zentatra.examedu.event.EventType;
import com.zentatra.examedu.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class TextFontUtils {

    private static final Singleton<TextFontUtils> sDefault = new Singleton<TextFontUtils>() {
        @Override
        protected TextFontUtils create() {
            return new TextFontUtils();
        }
    };

    public static TextFontUtils get() {
        return sDefault.get();
    }
    public float getSetScales(){
        // getSetSizeType never returns null, so the string switch cannot throw: "text_size_large"
        // gives 1.2, "text_size_huge" gives 1.4, and "text_size_normal" or any other value gives
        // 1.
        switch (getSetSizeType()) {
            case "text_size_large":
                return 1.2f;
            case "text_size_huge":
                return 1.4f;
            default://normal
                return 1f;
        }
    }
    public String getSetFontType(){
        String fontType = DataCacheManager.getInstance().getString("exam_text_font_type");
        if (fontType == null) {
            fontType = "text_font_arial";
        }
        return fontType;
    }
    public String getSetSizeType(){
        String sizeType = DataCacheManager.getInstance().getString("exam_text_size_type");
        if (sizeType == null) {
            sizeType = "text_size_normal";
        }
        return sizeType;
    }
    /**
     * The value is stored first and the event posted after, so subscribers are told only once the
     * new value has been handed to the cache.
     */
    public void setTextSizeType(String sizeType){
        DataCacheManager.getInstance().insertString("exam_text_size_type", sizeType);
        EventBus.getDefault().post(new MessageEvent(EventType.EVENT_CHANGE_TEXT_SIZE));

    }
    public void setTextFontType(String fontType){
        DataCacheManager.getInstance().insertString("exam_text_font_type", fontType);
        EventBus.getDefault().post(new MessageEvent(EventType.EVENT_CHANGE_TEXT_FONT));
    }
}
