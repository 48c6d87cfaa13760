/*
 * Loads images into views with Glide. Each public loader first checks through
 * isValidContextForGlide that the view's context can still take a request. It then builds a Glide
 * request, and attachEffect turns the caller's effects into transitions, transforms and size
 * overrides. The path and File loaders catch any exception, but the resource loaders do not.
 */
package com.quavotec.pfei.api.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.quavotec.pfei.utils.AppUtils;
import com.quavotec.pfei.utils.Logger;

import java.io.File;

public class ImageLoaderImpl implements ImageLoaderApi {

    /**
     * Cross-fade duration in milliseconds, used by FADE, CROSS_FADE and the round drawable loader.
     */
    private static final int DEFAULT_IMAGE_FADE = 600;
    public static final int IMAGE_CACHE_VERSION = 1;

    @Override
    public void loadImage(final ImageView imageView, final String path, final BaseEffect... effects) {
        if (!isValidContextForGlide(imageView)) {
            return;
        }
        // The path is turned into a URI by AppUtils.buildAssetUri before Glide loads it. Any
        // exception thrown while building or starting the request is caught and dropped.
        Logger.i("Load path: %s", path);
        try {
            attachEffect(
                    Glide.with(imageView).load(AppUtils.buildAssetUri(path)), effects)
                    .into(imageView);
        } catch (Exception ex) {

        }
    }

    @Override
    public void loadImage(final ImageView imageView, final File path, final BaseEffect... effects) {
        if (!isValidContextForGlide(imageView)) {
            return;
        }
        // path.getPath() runs before the try, so a null File throws out of this method instead of
        // being caught.
        Logger.i("Load file: %s", path.getPath());
        try {
            attachEffect(
                    Glide.with(imageView).load(path), effects)
                    .into(imageView);
        } catch (Exception ex) {

        }
    }

    @Override
    public void loadImage(final ImageView imageView, int drawable, final BaseEffect... effects) {
        if (!isValidContextForGlide(imageView)) {
            return;
        }
        // There is no try/catch here, so exceptions from Glide reach the caller.
        attachEffect(
                Glide.with(imageView)
                        .load(drawable), effects)
                .into(imageView);
    }

    @Override
    public void loadImageDrawableRound(final ImageView imageView, int drawableRes) {
        if (!isValidContextForGlide(imageView)) {
            return;
        }
        // The request is bound to the context rather than the view and ignores effects. In
        // onResourceReady the anonymous target sets the drawable itself.
        Glide.with(imageView.getContext())
                .asDrawable()
                .transition(DrawableTransitionOptions.withCrossFade(DEFAULT_IMAGE_FADE))
                .load(drawableRes)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }

    @Override
    public void refresh(Context context) {
        // Clears Glide's disk cache for the whole app; Glide requires this call to run off the
        // main thread.
        Glide.get(context).clearDiskCache();
    }

    /**
     * Applies effects in the order given. A later transition replaces an earlier one, and each
     * RequestOptions is merged into the request. For example, FADE then CROSS_FADE ends as a
     * cross-fade with cross-fading enabled. With no effects, the builder comes back unchanged.
     */
    private RequestBuilder<?> attachEffect(RequestBuilder requestBuilder, BaseEffect... effects) {
        for (BaseEffect effect : effects) {
            if (effect instanceof Effect) {
                switch ((Effect) effect) {
                    case FADE:
                        requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade(DEFAULT_IMAGE_FADE));
                        break;
                    case CROSS_FADE:
                        requestBuilder = requestBuilder.transition(DrawableTransitionOptions.withCrossFade(
                                new DrawableCrossFadeFactory.Builder(DEFAULT_IMAGE_FADE).setCrossFadeEnabled(true)));
                        break;
                    case CENTER_INSIDE:
                        requestBuilder = requestBuilder.apply(RequestOptions.centerInsideTransform());
                        break;
                    case FIT_CENTER:
                        requestBuilder = requestBuilder.apply(RequestOptions.fitCenterTransform());
                        break;
                    case CENTER_CROP:
                        requestBuilder = requestBuilder.apply(RequestOptions.centerCropTransform());
                        break;
                    default:
                        break;
                }
            }

            if (effect instanceof SquareSize) {
                // overrideOf with one value sets both dimensions, so SquareSize(200) asks for a
                // 200 by 200 pixel image.
                requestBuilder = requestBuilder.apply(RequestOptions.overrideOf(((SquareSize) effect).getSize()));
            }
        }
        return requestBuilder;
    }

    /**
     * Returns false for a null view or context, and for an Activity that is destroyed or
     * finishing; Glide rejects requests for a destroyed Activity. Any other context passes,
     * including a wrapper around an Activity, because only a direct Activity is checked.
     */
    public static boolean isValidContextForGlide(final ImageView imageView) {
        if (imageView == null) {
            return false;
        }

        final Context context = imageView.getContext();
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        }
        return true;
    }

}
