package com.quavotec.pfei.whatsnew;

import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.quavotec.pfei.utils.AssetsReader;
import com.quavotec.pfei.utils.Logger;
import com.quavotec.pfei.whatsnew.model.WhatsNewSlide;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Flat-file slide data, loaded from {@code assets/whatsnew/Whatsnew.json}.
 * Its values name localization keys and image keys, resolved when the slides are shown.
 * <pre>{@code
 * {
 *   "Whatsnew": {
 *     "001": { "Title": "whatsnew_slide1_title", "Image": "intro", "Body": "whatsnew_slide1_body" },
 *     "002": { "Title": "whatsnew_slide2_title", "Image": "intro", "Body": "whatsnew_slide2_body" }
 *   }
 * }
 * }</pre>
 */
public final class WhatsNewData {

    /**
     * Slides in ascending descriptor-key order, with null entries dropped. The list may be empty.
     */
    private final List<WhatsNewSlide> slides;

    private WhatsNewData(List<WhatsNewSlide> slides) {
        this.slides = slides;
    }

    public List<WhatsNewSlide> slides() {
        return slides;
    }

    public boolean isEmpty() {
        return slides.isEmpty();
    }

    /**
     * Loads the slides from the shipped descriptor. Returns {@code null} if the file
     * is absent or contains no slides.
     */
    @Nullable
    public static WhatsNewData load(AssetsReader assetsReader) {
        String json = assetsReader.getTextFile("whatsnew/Whatsnew.json");
        if (json == null) {
            Logger.e("What's new: descriptor '%s' missing - slides unavailable.", "whatsnew/Whatsnew.json");
            return null;
        }
        return parse(json);
    }

    /** Parses the descriptor text; {@code null} when it contains no slides. */
    @Nullable
    public static WhatsNewData parse(String json) {
        // Blank text gives null, the same result as a missing file, without handing it to Gson.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        RawWhatsNewFile raw = new GsonBuilder().create().fromJson(json, RawWhatsNewFile.class);
        // raw is null when the JSON itself decodes to null. slides is null when "Whatsnew" is
        // given as JSON null.
        if (raw == null || raw.slides == null) {
            return null;
        }
        // descriptor keys ("001", "002", ...) fix the page order; the map may be unordered
        List<WhatsNewSlide> slides = new ArrayList<>(raw.slides.size());
        // TreeMap sorts the keys as strings, so the order only holds with equal-width keys. "009"
        // < "010", but "10" sorts before "9".
        for (Map.Entry<String, RawSlide> entry : new TreeMap<>(raw.slides).entrySet()) {
            RawSlide slide = entry.getValue();
            // A slide written as JSON null is skipped, so there can be fewer pages than keys.
            if (slide == null) {
                continue;
            }
            slides.add(new WhatsNewSlide(
                    entry.getKey(), trim(slide.title), trim(slide.image), trim(slide.body)));
        }
        return new WhatsNewData(slides);
    }

    /**
     * A missing field becomes "", so WhatsNewSlide never receives null texts or keys.
     */
    private static String trim(@Nullable String source) {
        return source == null ? "" : source.trim();
    }

    //==========================================================================================
    // JSON MAPPING
    //==========================================================================================

    private static final class RawWhatsNewFile {
        /**
         * If "Whatsnew" is absent, this empty map is kept. parse then returns data with no slides
         * rather than null.
         */
        @SerializedName("Whatsnew")
        Map<String, RawSlide> slides = new LinkedHashMap<>();
    }

    private static final class RawSlide {
        @SerializedName("Title")
        String title;
        @SerializedName("Image")
        String image;
        @SerializedName("Body")
        String body;
    }
}
