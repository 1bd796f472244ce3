/*
 * Loads URLs into ImageViews with Glide, using one image as both placeholder and error image.
 * Variants apply an oval crop, rounded corners with CENTER_CROP, or a blur. All but the blur
 * variant cache source data on disk and set the FIT_XY scale type on the view before loading.
 */
package com.torsavio.marscommunity.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torsavio.marscommunity.R;
import com.torsavio.marscommunity.view.transform.OvalTransformation;
import com.torsavio.marscommunity.view.transform.RoundedCornersTransformation;

public class ImageLoader {

    /**
     * A p0 of 0 selects default_pic as the placeholder and error image.
     */
    public static void loadImage(ImageView iv, String url, int p0) {
        //处理默认图
        if (p0 == 0) {
            p0 = R.drawable.default_pic;
        }

        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // dontAnimate swaps in the loaded image without a transition.
        Glide.with(iv.getContext()).load(url)
                .placeholder(p0)
                .error(p0)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .dontAnimate().into(iv);
    }

    /**
     * border is passed to OvalTransformation, and a defImg of 0 selects default_circle.
     */
    public static void loadCircleImage(ImageView iv, String url, int border, int defImg) {
        //处理默认图
        if (defImg == 0) {
            defImg = R.mipmap.default_circle;
        }

        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(iv.getContext()).load(url)
                .placeholder(defImg)
                .error(defImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new Transformation[]{new OvalTransformation(iv.getContext(), border)})
                .into(iv);
    }

    /**
     * Passes through to loadCroppedImage with 15 as its p0 argument.
     */
    public static void loadRoundedImage(ImageView iv, String url, int p1, int r0, float space, int defImg) {
        loadCroppedImage(iv, url, 15, p1, r0, space, defImg);
    }

    /**
     * p0, p1, r0 and space go unchanged to RoundedCornersTransformation, together with
     * CENTER_CROP.
     */
    public static void loadCroppedImage(ImageView iv, String url, int p0, int p1, int r0, float space, int defImg) {
        //处理默认图
        if (defImg == 0) {
            defImg = R.drawable.default_pic;
        }

        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(iv.getContext()).load(url)
                .placeholder(defImg)
                .error(defImg)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new Transformation[]{new RoundedCornersTransformation(
                        iv.getContext(),
                        ImageView.ScaleType.CENTER_CROP,
                        p0,
                        p1,
                        r0,
                        space
                )}).into(iv);
    }


    /**
     * No default is substituted here, so a defImg of 0 reaches Glide as is. radius and download go
     * to BlurTransformation, and crossFade fades the result in.
     */
    public static void loadBlurImage(ImageView iv, String url, int radius, int download, int defImg) {
        Glide.with(iv.getContext()).load(url)
                .crossFade()
                .placeholder(defImg)
                .error(defImg)
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(iv.getContext(), radius, download)})
                .into(iv);
    }
}
