/*
 * Contract for putting images into an ImageView from a path string, a File or a drawable resource.
 * Callers can pass any mix of effects, which covers both enum effects and a square size.
 */
package com.quavotec.pfei.api.image;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface ImageLoaderApi {

    void loadImage(final ImageView imageView, final String path, final ImageLoaderApi.BaseEffect... effects);

    void loadImage(final ImageView imageView, final File path, final ImageLoaderApi.BaseEffect... effects);

    void loadImage(final ImageView imageView, final int drawableRes, final ImageLoaderApi.BaseEffect... effects);

    void loadImageDrawableRound(final ImageView imageView, final int drawableRes);

    void refresh(final Context context);

    /**
     * Empty marker type that lets enum effects and SquareSize share one varargs parameter.
     */
    interface BaseEffect {

    }

    enum Effect implements BaseEffect {
        FADE, CROSS_FADE, CENTER_CROP, CENTER_INSIDE, FIT_CENTER
    }

    /**
     * One size used for both width and height; the implementation passes it to Glide's overrideOf.
     */
    class SquareSize implements BaseEffect {

        private final int size;

        public SquareSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }
}
