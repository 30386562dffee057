/*
 * Static helpers that start a Glide request bound to the lifecycle of the given context, apply
 * optional request options (a placeholder, an error image, a circular crop or rounded corners) and
 * deliver the result into an ImageView. Most variants build their options from the shared static
 * options, which skip the disk cache. The plain resource overload applies no options, so it uses
 * Glide's defaults.
 */
package com.solnodor.bgms_phone.ui.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 使用 Glide 图片加载封装
 */
public final class ImageLoader {

    /**
     * Shared base options. DiskCacheStrategy.NONE keeps data out of the disk cache. autoClone()
     * makes each later call such as placeholder(), error() or transforms() return a changed copy
     * instead of changing this instance, so settings from one load never leak into the next.
     */
    private static RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE).autoClone();
    //模糊图片请求选项
    private static RequestOptions optionsBlurry = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.NONE);

    //设置默认占位图
    public static void load(Context context, int resourceId, int placeHolder, ImageView imageView) {
        Glide.with(context)
                .load(resourceId)
                .apply(options.placeholder(placeHolder))
                .into(imageView);
    }

    public static void load(Context context, int resourceId, ImageView imageView) {
        // No options are applied here, so unlike the other loads this one keeps Glide's default
        // disk caching and applies no transformation.
        Glide.with(context)
                .load(resourceId)
                .into(imageView);
    }

    public static void loadCircle(Context context, int resourceId, ImageView imageView) {
        Glide.with(context)
                .load(resourceId)
                .apply(options.transforms(new CircleCrop()))
                .into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(options.transforms(new CircleCrop()))
                .into(imageView);
    }

    /**
     * Cancels a pending load into the view and clears the image it shows, e.g. on a recycled row.
     */
    public static void clear(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    /**
     * roundingRadius goes straight to RoundedCorners, which takes it in pixels, not dp. The URL
     * overload at the end does the same.
     */
    public static void loadRoundCorners(Context context, int resourceId, ImageView imageView, int roundingRadius) {
        Glide.with(context)
                .load(resourceId)
                .apply(options.transforms(new RoundedCorners(roundingRadius)))
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(options.transforms(new RoundedCorners(1)))
                .into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int error) {
        Glide.with(context)
                .load(url)
                .apply(options.error(error).transforms(new RoundedCorners(1)))
                .into(imageView);
    }

    public static void load(Context context, String url, int error_placeholder, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .apply(options.error(error_placeholder))
                .into(imageView);
    }

    public static void loadRoundCorners(Context context, String url, ImageView imageView, int roundingRadius) {
        Glide.with(context)
                .load(url)
                .apply(options.transforms(new RoundedCorners(roundingRadius)))
                .into(imageView);
    }

}
