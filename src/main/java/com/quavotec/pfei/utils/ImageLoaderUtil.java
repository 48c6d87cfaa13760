/*
 * Wraps the Universal Image Loader singleton to show images from app assets or drawable resources
 * in an ImageView. One lazily created instance keeps a single loader reference and one options
 * builder. loadAssets and loadNoAlpha pass only a URI and so use the loader's default options.
 * loadSimpleDraw adds caching, fallback icons and a fade-in.
 */
package com.quavotec.pfei.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quavotec.pfei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class ImageLoaderUtil {

    private static ImageLoaderUtil sInstance;
    /**
     * Shared builder: an empty URI or a failed load shows the launcher icon, and the view is
     * cleared before each load. Images are subsampled by an integer factor, and EXIF orientation
     * is applied. Bitmaps are decoded as RGB_565 (two bytes per pixel, no alpha) and cached in
     * memory and on disk.
     */
    private DisplayImageOptions.Builder mOptionsBuilderCacheAlpha = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .resetViewBeforeLoading(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageOnFail(R.mipmap.ic_launcher).considerExifParams(true)
            .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true);

    private ImageLoader mImageLoader = ImageLoader.getInstance();

    private ImageLoaderUtil() { }

    public static ImageLoaderUtil getInstance() {
        // The check and the creation both run under the class lock, so concurrent first calls
        // still share one instance.
        synchronized (ImageLoaderUtil.class) {
            if (sInstance == null) {
                sInstance = new ImageLoaderUtil();
            }
            return sInstance;
        }
    }

    public void loadAssets(String imageName, ImageView imageView) {
        mImageLoader.displayImage("assets://" + imageName, imageView);
    }

    public void loadNoAlpha(int resource, ImageView imageView) {
        mImageLoader.displayImage("drawable" + "://" + resource, imageView);
    }

    public void loadSimpleDraw(int recourse, ImageView imageView) {
        // Each call sets a 1000 ms fade on the shared builder, and that setting stays on it.
        // build() then creates the options from the builder's current settings.
        mOptionsBuilderCacheAlpha.displayer(new FadeInBitmapDisplayer(1000));
        mImageLoader.displayImage("drawable" + "://" + recourse, imageView, mOptionsBuilderCacheAlpha.build());
    }

}
