/*
 * Provides a pull-to-refresh loading header that hides the stock header image and shows a Lottie
 * animation instead. Setting the drawable loads the animation from assets. Pulling scrubs its
 * progress, refreshing plays it, and reset stops it.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.base.uimondule.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public  class CustomerLoadingLayout extends LoadingLayout {

    public CustomerLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.default_ptr_rotate;
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        mHeaderImage.setVisibility(View.GONE);//隐藏
        lottieAnimationView.setVisibility(View.VISIBLE);
        // Image assets referenced by the animation are looked up under the "images" assets folder.
        lottieAnimationView.setImageAssetsFolder("images");
        lottieAnimationView.setAnimation("shuaxin.json");
        lottieAnimationView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPullImpl(float scaleOfLayout) {
        mHeaderImage.setVisibility(View.GONE);//隐藏
        // Pull scale is scaled down to a fifth, e.g. a scale of 1.0 sets progress 0.2, so pulling
        // shows only the opening part of the animation.
        lottieAnimationView.setProgress(scaleOfLayout*0.2f);//控制lottie 的滑动属性
    }

    @Override
    protected void pullToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected void refreshingImpl() {
        mHeaderImage.setVisibility(View.GONE);//隐藏
        lottieAnimationView.playAnimation();//加载动画播放
    }

    @Override
    protected void releaseToRefreshImpl() {
        // NO-OP
    }

    @Override
    protected void resetImpl() {
        mHeaderImage.setVisibility(View.GONE);//隐藏
        // Stopping playback here lets the next pull scrub the progress again from the start.
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.clearAnimation();
        resetImageRotation();
    }

    private void resetImageRotation() {
    }

}
