/*
 * Supplies a fixed three-page pager whose pages each show an icon, a title and a subtitle taken
 * from parallel resource arrays. The constructor resolves all icons up front. instantiateItem
 * inflates a page for a position, adds it to the container and returns its root view as the page
 * key. isViewFromObject compares that key by identity, and destroyItem removes the same view.
 */
package com.quavotec.pfei.activity.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quavotec.pfei.R;
import com.quavotec.pfei.databinding.ItemPurchaseOfferBinding;
import com.quavotec.pfei.utils.UiUtils;

public class PurchaseOfferPageAdapter extends PagerAdapter {

    /**
     * The page count is fixed, so the title, subtitle and image arrays must each hold at least
     * this many entries for the constructor and instantiateItem to index them.
     */
    private static final int COUNT = 3;
    private final String[] titles;
    private final String[] subTitles;
    private final int[] icons;

    public PurchaseOfferPageAdapter(Context context) {
        this.titles = context.getResources().getStringArray(R.array.purchase_offer_title);
        this.subTitles = context.getResources().getStringArray(R.array.purchase_offer_sub_title);

        // Icons are resolved once here so instantiateItem only sets an already known resource id,
        // e.g. position 2 uses icons[2].
        this.icons = new int[COUNT];
        for (int i = 0; i < COUNT; i++) {
            icons[i] = UiUtils.loadIconAt(context.getResources(), R.array.purchase_offer_images, i);
        }
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToParent false so the addView below is the single place where the
        // page joins the container.
        ItemPurchaseOfferBinding binding = ItemPurchaseOfferBinding.inflate(LayoutInflater.from(container.getContext()), container, false);

        binding.itemPurchaseOfferImage.setImageResource(icons[position]);

        binding.itemPurchaseOfferTitle.setText(titles[position]);
        binding.itemPurchaseOfferSubTitle.setText(subTitles[position]);

        container.addView(binding.getRoot());
        return binding.getRoot();
    }
}
