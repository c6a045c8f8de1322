/*
 * Rounds an ImageView's corners by rendering the whole view into an offscreen ARGB bitmap on each
 * draw. Each enabled corner's outer wedge is then erased there with a DST_OUT paint before the
 * bitmap is copied to the real canvas. Per-corner radii and enable flags come from XML attributes.
 * When every per-corner radius is zero, the shared roundSize is used instead. A view created in
 * code without attributes uses ROUND_COMMON dp on all four corners.
 */
package com.zentatra.examedu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zentatra.examedu.R;

/**
 * 自定义 ImageView 包含边角属性设置
 */
public class RoundAngleImageView extends ImageView {

    /**
     * In the XML path this is a raw pixel default, because getDimensionPixelSize returns pixels.
     * In the code path it is scaled by density, so a density of 3 gives 60px.
     */
    public static final int ROUND_COMMON = 20;
    private int roundSizeLeftUp;
    private int roundSizeLeftDown;
    private int roundSizeRightUp;
    private int roundSizeRightDown;
    private int roundSize;

    private Paint cornerPaint;
    private Bitmap bitmap;
    private Paint bitmapPaint;
    private Canvas bitmapCanvas;

    /**
     * Each flag switches one corner's rounding on; all default to true.
     */
    private boolean leftUp = true, rightUp = true, leftDown = true, rightDown = true;

    public RoundAngleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 获取相关style值
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            roundSizeLeftUp = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundSizeLeftUp, 0);
            roundSizeLeftDown = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundSizeLeftDown, 0);
            roundSizeRightUp = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundSizeRightUp, 0);
            roundSizeRightDown = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundSizeRightDown, 0);
            roundSize = attributes.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundSize, ROUND_COMMON);
            leftUp = attributes.getBoolean(R.styleable.RoundAngleImageView_roundLeftUp, true);
            rightUp = attributes.getBoolean(R.styleable.RoundAngleImageView_roundRightUp, true);
            leftDown = attributes.getBoolean(R.styleable.RoundAngleImageView_roundLeftDown, true);
            rightDown = attributes.getBoolean(R.styleable.RoundAngleImageView_roundRightDown, true);
            // Setting any per-corner size keeps the others at 0, so only the corners that were set
            // are visibly rounded.
            if (roundSizeLeftUp == 0 && roundSizeLeftDown == 0 && roundSizeRightUp == 0 && roundSizeRightDown == 0) {
                roundSizeLeftUp = roundSizeLeftDown = roundSizeRightUp = roundSizeRightDown = roundSize;
            }
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            int radius = (int) (ROUND_COMMON * density);
            roundSizeLeftUp = roundSizeLeftDown = roundSizeRightUp = roundSizeRightDown = radius;
        }

        // 画笔
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        // DST_OUT clears destination pixels wherever this paint draws, so the corner wedges become
        // transparent; only the paint's alpha matters, not its colour.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        // With no xfermode, the finished bitmap is drawn over the real canvas as normal.
        bitmapPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        // A new bitmap the size of the view is made on every draw and recycled at the end of it.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // Drawing into the offscreen bitmap confines the erasing to this view's own pixels rather
        // than whatever the real canvas already holds.
        super.draw(bitmapCanvas);
        if (leftUp)
            drawLiftUp(bitmapCanvas);
        if (leftDown)
            drawLiftDown(bitmapCanvas);
        if (rightUp)
            drawRightUp(bitmapCanvas);
        if (rightDown)
            drawRightDown(bitmapCanvas);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        bitmap.recycle();
    }

    /**
     * 绘制左上圆角
     */
    private void drawLiftUp(Canvas canvas) {
        // The path runs from (0,r) up to the corner, across to (r,0), then along the circle
        // centred at (r,r) from the top (-90°) back to the left point. This encloses the area
        // between the corner and the quarter circle.
        Path path = new Path();
        path.moveTo(0, roundSizeLeftUp);
        path.lineTo(0, 0);
        path.lineTo(roundSizeLeftUp, 0);
        path.arcTo(new RectF(0, 0, roundSizeLeftUp * 2, roundSizeLeftUp * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制左下圆角
     */
    private void drawLiftDown(Canvas canvas) {
        Path path = new Path();
        // Same wedge for the bottom-left corner: the arc runs from the bottom point (90°) through
        // 90° to the left point.
        path.moveTo(0, getHeight() - roundSizeLeftDown);
        path.lineTo(0, getHeight());
        path.lineTo(roundSizeLeftDown, getHeight());
        path.arcTo(new RectF(0, getHeight() - roundSizeLeftDown * 2, roundSizeLeftDown * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制右下圆角
     */
    private void drawRightDown(Canvas canvas) {
        Path path = new Path();
        // The arc runs from the right point (0°) through 90° to the bottom point of the circle
        // centred r in from the bottom-right corner.
        path.moveTo(getWidth() - roundSizeRightDown, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundSizeRightDown);
        path.arcTo(new RectF(getWidth() - roundSizeRightDown * 2,
                getHeight() - roundSizeRightDown * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    /**
     * 绘制右上圆角
     */
    private void drawRightUp(Canvas canvas) {
        Path path = new Path();
        // The arc runs from the top point (-90°) through 90° to the right point, ending back at
        // (width, r) where the path started.
        path.moveTo(getWidth(), roundSizeRightUp);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundSizeRightUp, 0);
        path.arcTo(new RectF(getWidth() - roundSizeRightUp * 2, 0,
                0 + getWidth(), 0 + roundSizeRightUp * 2), -90, 90);
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

}
