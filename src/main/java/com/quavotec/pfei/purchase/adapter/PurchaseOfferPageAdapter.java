/*
 * Feeds a ViewPager exactly three offer pages, each showing an icon, a title and a subtitle taken
 * by position from resource arrays that the constructor reads once. instantiateItem inflates a
 * page, adds it to the container and returns that view as the page key, so isViewFromObject can
 * compare by identity and destroyItem removes the same view.
 */
package com.quavotec.pfei.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemPurchaseOfferBinding;
import com.quavotec.pfei.utils.UiUtils;

/**
 * {@link PurchaseOfferPageAdapter} represents adapter for {@link androidx.viewpager.widget.ViewPager}
 * container which purpose is to show the view pager with purchase offer
 *
 * @see androidx.viewpager.widget.ViewPager
 */
public class PurchaseOfferPageAdapter extends PagerAdapter {

    private final String[] titles;
    private final String[] subTitles;
    private final int[] icons;

    /**
     * Fixes the page count, so both string arrays and the image array need at least three entries,
     * or a later position fails with an index error.
     */
    private static final int COUNT = 3;

    public PurchaseOfferPageAdapter(Context context) {
        this.titles = context.getResources().getStringArray(R.array.purchase_offer_title);
        this.subTitles = context.getResources().getStringArray(R.array.purchase_offer_sub_title);
        this.icons = new int[COUNT];

        for (int i = 0; i < COUNT; i++) {
            this.icons[i] = UiUtils.loadIconAt(context.getResources(), R.array.purchase_offer_images, i);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached here, because the view is added to the container by hand just below.
        final ItemPurchaseOfferBinding binding = ItemPurchaseOfferBinding.inflate(
                LayoutInflater.from(container.getContext()), container, false);

        binding.itemPurchaseOfferImage.setImageResource(icons[position]);
        binding.itemPurchaseOfferTitle.setText(titles[position]);
        binding.itemPurchaseOfferSubTitle.setText(subTitles[position]);

        container.addView(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
