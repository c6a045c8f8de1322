// Stand-in for the PullToRefresh fork's LoadingLayout: the header/footer of a pull-to-refresh view, holding the
// static image and the lottie view its subclass drives; state changes reach the subclass's hooks.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout {
    private static final int CONTENT_SIZE_DP = 60;

    protected final ImageView mHeaderImage;
    protected final LottieAnimationView lottieAnimationView;
    private final int contentSize;

    /**
     * attrs and scrollDirection are ignored; the library styles the layout from attrs, for example
     * its loading drawable.
     */
    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        // Fixed at 60dp here; the library's getContentSize measures its inner layout instead.
        contentSize = Math.round(CONTENT_SIZE_DP * getResources().getDisplayMetrics().density);
        int gravity = Gravity.CENTER_HORIZONTAL | (mode == PullToRefreshBase.Mode.PULL_FROM_END ? Gravity.TOP : Gravity.BOTTOM);
        mHeaderImage = new ImageView(context);
        addView(mHeaderImage, new LayoutParams(contentSize, contentSize, gravity));
        lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        addView(lottieAnimationView, new LayoutParams(contentSize, contentSize, gravity));
        setLoadingDrawable(ContextCompat.getDrawable(context, getDefaultDrawableResId()));
    }

    public final int getContentSize() {
        return contentSize;
    }

    public final void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        pullToRefreshImpl();
    }

    public final void releaseToRefresh() {
        releaseToRefreshImpl();
    }

    public final void refreshing() {
        refreshingImpl();
    }

    public final void reset() {
        resetImpl();
    }

    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
