/*
 * Span that draws its text range on a filled rounded rectangle, using its own background and text
 * colors. getSize measures the text, caches the width in mSize and returns that width plus the
 * side paddings. draw reuses the cached width to size the rectangle and center the text, so it
 * depends on getSize having run for the same range. A nonzero single padding overrides the four
 * separate ones.
 */
package com.zentatra.examedu.view

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class RounderCornerBackgroundSpan : ReplacementSpan {
    private var mSize = 0
    private var mColor = 0
    private var mRadius = 0f
    private var mTextColor = 0
    /**
     * Only the four-argument constructor sets this; when it is nonzero it stands for every side.
     */
    private var padding = 0
    private var paddingLeft = 0
    private var paddingRight = 0
    private var paddingTop = 0
    private var paddingBottom = 0
     constructor(color: Int, radius: Float, textColor: Int, paddingLeft: Int, paddingTop: Int, paddingRight: Int, paddingBottom: Int){
        mColor = color
        mRadius = radius
        mTextColor = textColor
        this.paddingLeft = paddingLeft
        this.paddingRight = paddingRight
        this.paddingTop = paddingTop
        this.paddingBottom = paddingBottom
    }

    constructor(color: Int, radius: Float, textColor: Int, bgPadding: Int){
        mColor = color
        mRadius = radius
        mTextColor = textColor
        padding = bgPadding
    }
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The text width is cached for draw(); fm is left as is. The span reserves the text width
        // and the side paddings that draw() paints.
        mSize = paint.measureText(text, start, end).toInt() //提前获取文本的宽度
        // Example: a 40 px text with padding 4 reserves 48 px; with padding 0, paddingLeft 6 and
        // paddingRight 2, it also reserves 48 px.
        return mSize + (if (padding == 0) paddingLeft + paddingRight else padding * 2)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        paint.color = mColor
        //y 是 baseline, y加上字体的上边缘的坐标(paint.ascent()得到的是负数)  再上移两倍 paddingTop 就是矩形的上边缘的坐标
        //x 是起始位置, 加上文字的宽度, 再加上左右 padding 就是矩形的右边缘


        val fontTop: Float = y + paint.ascent() - (if (padding == 0) paddingTop else padding) * 2
        val fontBottom = y.toFloat() + paint.descent()

        // This width matches what getSize reserved, so the rectangle fills the span's slot.
        val rectRight = x +
                mSize + (if (padding == 0) paddingRight else padding) +
                (if (padding == 0) paddingLeft else padding)

        val rect = RectF(x, fontTop, rectRight, fontBottom)
        canvas.drawRoundRect(rect, mRadius, mRadius, paint)

        paint.color = mTextColor
        val tWidth = rect.width()
        val textHeight = rect.height()
        val fontMetrics = paint.fontMetrics
        // The rectangle is the font height plus twice the top padding, so the baseline moves up by
        // one top padding (4 px for a padding of 4). The text x adds half the combined side
        // paddings.
        canvas.drawText(
            text ?: "",start, end,
            rect.left + (tWidth - mSize) / 2,
            y - (textHeight - (fontMetrics.descent - fontMetrics.ascent)) / 2, paint
        )
    }
}
