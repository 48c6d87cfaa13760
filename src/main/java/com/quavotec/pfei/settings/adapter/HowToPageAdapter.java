/*
 * ViewPager adapter for a fixed four-page "how to" guide. Titles, descriptions and image ids are
 * read once from resource arrays in the constructor, and each page reads its own index from them.
 * Pages are built on demand, added to the container, and the root view itself is used as the page
 * key.
 */
package com.quavotec.pfei.settings.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.api.image.ImageLoaderApi;
import com.quavotec.pfei.databinding.LayoutHowToPageBinding;

/**
 * SIMPLE PAGE ADAPTER FOR "HOW TO" IMAGES
 */
public class HowToPageAdapter extends PagerAdapter {

    /**
     * Page count is fixed here, not taken from the arrays, so each resource array needs at least
     * four entries or instantiateItem goes out of bounds.
     */
    private static final int COUNT = 4;

    private final Context context;
    private final String[] titles;
    private final String[] descriptions;
    private final int[] images;

    public HowToPageAdapter(final Context context) {
        this.context = context;

        titles = context.getResources().getStringArray(R.array.how_to_title);
        descriptions = context.getResources().getStringArray(R.array.how_to_description);

        final TypedArray typedArray = context.getResources().obtainTypedArray(R.array.how_to_images);
        images = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            // Any entry that is not a resource reference yields 0.
            images[i] = typedArray.getResourceId(i, 0);
        }
        // The TypedArray is recycled only after every id has been copied into images, since it
        // must not be read after recycle.
        typedArray.recycle();
    }

    @NonNull
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with a null parent and added to the container by hand below, so the page is
        // attached exactly once.
        final LayoutHowToPageBinding binding = LayoutHowToPageBinding.inflate(LayoutInflater.from(context), null, false);
        binding.howToTitle.setText(titles[position]);
        binding.howToDescription.setText(descriptions[position]);
        // Lets links in the description text respond to taps.
        binding.howToDescription.setMovementMethod(LinkMovementMethod.getInstance());

        AppServices.get(ImageLoaderApi.class).loadImage(binding.howToIcon, images[position]);
        container.addView(binding.getRoot());
        // The root view is returned as the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        return binding.getRoot();
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
