package com.base.networkmodule.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;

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
        // Glide ties the request to the lifecycle of context. The target is bound to the view, so a
        // new load on a reused view cancels the earlier one; the image keeps its own size.
        Glide.with(context).load(url).placeholder(defaultResID).error(errorImageResID).into(new ViewTarget<ImageView, GlideDrawable>(imageView) {
            @Override
            public void getSize(SizeReadyCallback cb) {
                cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                imageView.setBackground(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                imageView.setBackground(errorDrawable);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The image is set as the background, so it stretches to the view's bounds and
                // ignores scaleType.
                imageView.setBackground(resource);
            }
        });
    }

}
