/*
 * Text view that applies a typeface chosen by its fontName attribute and a text size scaled from
 * cached settings, then reapplies them when EventBus reports a change. init() reads the cached
 * types, takes the inflated size as the base and registers with the bus. onEvent runs on the main
 * thread and reads the new types from TextFontUtils. Detach unregisters and a later attach
 * registers again.
 */
package com.zentatra.examedu.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.base.basemodule.utils.DataCacheManager
import com.zentatra.examedu.R
import com.zentatra.examedu.event.EventType
import com.zentatra.examedu.event.MessageEvent
import com.zentatra.examedu.utils.TextFontUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class FontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Base size in pixels; the 14f start value is replaced in init() by the size the view was
     * inflated with.
     */
    private var mTextSize = 14f
    private val mTextSizeLargeScale =
        1.2f
    private val mTextSizeHugeScale = 1.4f
    private var mTextFontType: String = TEXT_FONT_ARIAL
    private var mTextSizeType: String = "text_size_normal"
    private var fontID = 0

    companion object {
        const val TEXT_FONT_ARIAL = "text_font_arial"
        const val TEXT_FONT_ALTERNATE = "text_font_alternate"
        const val TEXT_FONT_GOTHIC = "text_font_gothic"
    }

    private var isSpecial = false

    init {

        fontID = R.font.pingfangjian

        val a = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        // fontName defaults to 1; values 1 to 3 each pick a font, and any other value falls back
        // to the same font as 1.
        when(a.getInteger(R.styleable.FontTextView_fontName,1)){
            1 -> {
                fontID = R.font.pingfangjian
            }
            2 -> {
                fontID = R.font.songti
            }
            3 -> {
                fontID = R.font.songti1
            }
            else -> {
                fontID = R.font.pingfangjian
            }
        }
        a.recycle()

        // 初始化TextView中的字体大小
        init();
    }
    private fun init() {
        mTextFontType = DataCacheManager.getInstance().getString("exam_text_font_type") ?: TEXT_FONT_ARIAL
        mTextSizeType = DataCacheManager.getInstance().getString("exam_text_size_type") ?: "text_size_normal"
        // The base is taken once, so each scale multiplies the original size and never compounds:
        // a 28 px base gives 33.6 px for large and 39.2 px for huge, however often updateTextSize
        // runs.
        mTextSize = textSize
        updateTextSize(mTextSizeType)
        updateTextFont(mTextFontType)
        // Registering here lets the view receive changes from construction on; onAttachedToWindow
        // checks isRegistered so it does not register a second time.
        EventBus.getDefault().register(this)
    }

    fun updateTextSize(textSizeType: String) {
        var textSize: Float
        when (textSizeType) {
            "text_size_large" -> textSize = mTextSize * mTextSizeLargeScale
            "text_size_huge" -> textSize = mTextSize * mTextSizeHugeScale
            else -> textSize = mTextSize
        }
        // Pixels, matching the value that getTextSize returns.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun updateTextFont(textFontType: String) {
        // The typeface comes from fontID, which the fontName attribute fixes at construction.
        typeface = ResourcesCompat.getFont(context, fontID)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A view attached again after a detach registers again for later changes.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding a reference to a view that is off
        // screen.
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        when (event.eventType) {
            // The event carries no value, so the new type is read from the TextFontUtils instance.
            EventType.EVENT_CHANGE_TEXT_SIZE -> updateTextSize(TextFontUtils.get().setSizeType)
            EventType.EVENT_CHANGE_TEXT_FONT -> updateTextFont(TextFontUtils.get().setFontType)
            else -> {}
        }
    }

}
