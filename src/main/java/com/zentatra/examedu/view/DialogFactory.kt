/*
 * Builds the bottom text-size picker on CommonDialogFragment with an inline BaseDialogController.
 * Each of the three options, normal, large and huge, does one of two things. If a special size
 * type was passed in, it posts an EVENT_CHANGE_TEXT_SIZE event over EventBus. Otherwise it saves
 * the choice through TextFontUtils. In both cases the selection highlight is redrawn. Tapping the
 * outside area dismisses the dialog with -1.
 */
package com.zentatra.examedu.view

import android.view.View
import android.widget.ImageView

import com.zentatra.examedu.R
import com.zentatra.examedu.event.DataMsgEvent
import com.zentatra.examedu.event.EventType
import com.zentatra.examedu.utils.TextFontUtils

import org.greenrobot.eventbus.EventBus

/**
 *
 *  -------------------DialogFactory------------------
 *
 *  Description: 自定义Dialog，显示在底部
 *
 */
object DialogFactory {

    /**
     * A non-null handleSpecialSizeType puts the dialog in event mode: it seeds the highlight and
     * sends choices to EventBus subscribers instead of TextFontUtils. For example, passing
     * "text_size_large" highlights large, and tapping huge then posts "text_size_huge" while the
     * saved setting stays unchanged.
     */
    fun createSizeChooseDialog(handleSpecialSizeType:String? = null): CommonDialogFragment {
        return CommonDialogFragment.getInstance(
            R.layout.dialog_setting_text_size, object : BaseDialogController() {
                override fun setupView() {
                    // rootView is the view inflated by CommonDialogFragment; if it is null, no
                    // listeners are bound.
                    rootView?.apply {
                        if (handleSpecialSizeType != null) {

                            refreshBottomView(this, handleSpecialSizeType)
                        } else {
                            refreshBottomView(this, TextFontUtils.get().setSizeType)
                        }
                        findViewById<View>(R.id.v_normal_click_area).setOnClickListener {
                            if (handleSpecialSizeType != null) {
                                EventBus.getDefault().post(
                                    DataMsgEvent(
                                        EventType.EVENT_CHANGE_TEXT_SIZE,
                                        "text_size_normal"
                                    )
                                )
                            } else {
                                // Writes only when the choice differs from the saved type, so
                                // tapping the current size again just redraws the highlight.
                                if (TextFontUtils.get().setSizeType != "text_size_normal") {
                                    TextFontUtils.get().setTextSizeType("text_size_normal")
                                }
                            }
                            // Redraws the highlight at once in both modes, without waiting for the
                            // event or the saved value to come back.
                            refreshBottomView(this, "text_size_normal")
                        }

                        findViewById<View>(R.id.v_large_click_area).setOnClickListener {
                            if (handleSpecialSizeType != null) {
                                EventBus.getDefault().post(
                                    DataMsgEvent(
                                        EventType.EVENT_CHANGE_TEXT_SIZE,
                                        "text_size_large"
                                    )
                                )
                            } else {
                                if (TextFontUtils.get().setSizeType != "text_size_large") {
                                    TextFontUtils.get().setTextSizeType("text_size_large")
                                }
                            }
                            refreshBottomView(this, "text_size_large")
                        }

                        findViewById<View>(R.id.v_huge_click_area).setOnClickListener {
                            if (handleSpecialSizeType != null) {
                                EventBus.getDefault().post(
                                    DataMsgEvent(
                                        EventType.EVENT_CHANGE_TEXT_SIZE,
                                        "text_size_huge"
                                    )
                                )
                            } else {
                                if (TextFontUtils.get().setSizeType != "text_size_huge") {
                                    TextFontUtils.get().setTextSizeType("text_size_huge")
                                }
                            }
                            refreshBottomView(this, "text_size_huge")
                        }

                        //点击外部
                        findViewById<View>(R.id.v_outside_area).setOnClickListener {
                            // Dismisses and passes -1 to the getInstance callback;
                            // createSizeChooseDialog passes no callback, so only the dismiss takes
                            // effect.
                            onFunctionDismiss(-1)
                        }
                    }
                }

                // Marks the background and preview images of the option matching textSizeType as
                // selected; an unrecognised string leaves all six unselected. For example,
                // "text_size_huge" selects iv_size_huge_bg and iv_size_huge_show and clears the
                // other four.
                fun refreshBottomView(view: View, textSizeType: String) {
                    view.findViewById<ImageView>(R.id.iv_size_large_bg).isSelected =
                        textSizeType == "text_size_large"

                    view.findViewById<ImageView>(R.id.iv_size_large_show).isSelected =
                        textSizeType == "text_size_large"

                    view.findViewById<ImageView>(R.id.iv_size_huge_bg).isSelected =
                        textSizeType == "text_size_huge"

                    view.findViewById<ImageView>(R.id.iv_size_huge_show).isSelected =
                        textSizeType == "text_size_huge"

                    view.findViewById<ImageView>(R.id.iv_size_normal_bg).isSelected =
                        textSizeType == "text_size_normal"

                    view.findViewById<ImageView>(R.id.iv_size_normal_show).isSelected =
                        textSizeType == "text_size_normal"
                }
            }
        )
    }

}
