package com.quavotec.pfei.whatsnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quavotec.pfei.R;
import com.quavotec.pfei.api.AppServices;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.databinding.ItemWhatsNewPageBinding;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.utils.UiUtils;
import com.quavotec.pfei.whatsnew.model.WhatsNewSlide;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One page per slide. Texts come from the database by localization key; images come from drawables
 * named after the image key.
 */
public class WhatsNewPageAdapter extends RecyclerView.Adapter<WhatsNewPageAdapter.PageViewHolder> {

    /** Shown for a slide without an image key or with a key unknown to this build. */
    private static final int PLACEHOLDER_IMAGE = R.drawable.onboarding_intro;

    /**
     * Descriptor image keys laid out with the tall image height instead of the default one
     * (see {@link #applyImageSize}).
     */
    private static final List<String> TALL_IMAGE_KEYS = Collections.emptyList();

    /** Source of the localized slide texts. */
    private final DatabaseApi databaseApi;

    /**
     * Held as given; getItemCount reads it directly.
     */
    private final List<WhatsNewSlide> slides;

    public WhatsNewPageAdapter(List<WhatsNewSlide> slides) {
        this.slides = slides;
        this.databaseApi = AppServices.get(DatabaseApi.class);
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PageViewHolder(ItemWhatsNewPageBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        // position is always below getItemCount, so the index is in range.
        WhatsNewSlide slide = slides.get(position);
        holder.binding.whatsNewTitle.setText(localized(slide.titleKey()));
        holder.binding.whatsNewBody.setText(localized(slide.bodyKey()));
        holder.binding.whatsNewImage.setImageResource(
                resolveImage(holder.itemView.getContext(), slide.imageKey()));
        applyImageSize(holder.binding, slide.imageKey());
    }

    /** Tall slide images get the tall height dimension, all others the default one. */
    private void applyImageSize(ItemWhatsNewPageBinding binding, @Nullable String key) {
        // match case-insensitively, as resolveImage lowercases for the drawable lookup too
        boolean tall = key != null && TALL_IMAGE_KEYS.contains(key.toLowerCase(Locale.ENGLISH));
        // Set on every bind because recycled holders move between tall and default slides. Keys in
        // TALL_IMAGE_KEYS must be lowercase to match.
        android.view.ViewGroup.LayoutParams lp = binding.whatsNewImage.getLayoutParams();
        lp.height = binding.getRoot().getResources().getDimensionPixelSize(
                tall ? R.dimen.whats_new_image_size_tall : R.dimen.whats_new_image_size);
        binding.whatsNewImage.setLayoutParams(lp);
    }

    /** Resolves the slide's localization key through the database. */
    private String localized(@Nullable String key) {
        // A null or empty key shows blank text without a database lookup.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        String value = databaseApi.getLocalized(key);
        // A missing translation shows as blank, not as the key.
        return value == null ? "" : value;
    }

    /** Resolves the descriptor image key against the embedded drawables, falling back to the placeholder. */
    private int resolveImage(Context context, @Nullable String key) {
        if (TextUtils.isEmpty(key)) {
            return PLACEHOLDER_IMAGE;
        }
        // Key "Intro" looks up "whatsnew_intro".
        int actual = UiUtils.getImageResource(context,
                String.format("whatsnew_%s", key.toLowerCase(Locale.ENGLISH)));
        // 0 is treated as no matching drawable.
        if (actual == 0) {
            Logger.w("What's new: no drawable for image key '%s'.", key);
            return PLACEHOLDER_IMAGE;
        }
        return actual;
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {

        private final ItemWhatsNewPageBinding binding;

        PageViewHolder(@NonNull ItemWhatsNewPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
