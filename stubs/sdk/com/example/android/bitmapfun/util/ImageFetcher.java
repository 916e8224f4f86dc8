// Stand-in for com.example.android.bitmapfun.util.ImageFetcher (the Android "BitmapFun" sample's
// image loader, not published on any registry): loads an image URL into an ImageView through
// Glide, which the app already uses, showing the loading image meanwhile and fading the picture in
// when asked. A positive image size scales the picture to that size.
package com.example.android.bitmapfun.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageFetcher {

    private final Context context;
    private final int imageSize;
    private int loadingImage;
    private boolean fadeIn;

    public ImageFetcher(Context context, int imageSize) {
        this.context = context.getApplicationContext();
        this.imageSize = imageSize;
    }

    public void setLoadingImage(int resId) {
        this.loadingImage = resId;
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void loadImage(Object data, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (loadingImage != 0) {
            options = options.placeholder(loadingImage);
        }
        if (imageSize > 0) {
            options = options.override(imageSize, imageSize);
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(data).apply(options);
        if (fadeIn) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(imageView);
    }
}
