package com.base.networkmodule.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 *
 * glide加载图片
 *
 */
public class ImageRequestManager {

    public static final int DEFAULT_RESID = 1;
    /**
     * @param context          Glide第一个参数需要关联context
     * @param imageView
     * @param url
     * @param defaultResID
     * @param errorImageResID
     */
    public static void setBitmapToImageView(Context context, final ImageView imageView, String url, int defaultResID, int errorImageResID) {
        // Glide ties the request to the lifecycle of context. SimpleTarget is not bound to the
        // view, so earlier loads on a reused view are not cancelled, and whichever finishes last
        // wins.
        Glide.with(context).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The image is set as the background, so it stretches to the view's bounds and
                // ignores scaleType.
                imageView.setBackground(resource);
            }
        });
    }

}
