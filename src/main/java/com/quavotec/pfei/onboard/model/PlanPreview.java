package com.quavotec.pfei.onboard.model;

import com.quavotec.pfei.api.oboard.OnboardApi;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.database.DatabaseApi;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;
import com.quavotec.pfei.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain-language preview of the plan the onboarding resolved: a localized title and its
 * localized bullet lines.
 *
 * <p>{@link #resolve} reads the plan row the onboarding resolved (see
 * {@link OnboardApi#getResolvedPlanRow()}) and resolves its language keys. If that row, its title key,
 * or all of its bullet keys do not resolve to text, {@link #resolve} returns null and the caller keeps
 * the block layout.
 */
public record PlanPreview(String title, List<String> bullets) {

    /**
     * Language key of the intro bullet, laid out as the preview's first bullet when
     * {@link #playsIntro} holds.
     */
    public static final String KEY_INTRO_BULLET = "preview_intro";

    /**
     * Resolves the preview from the resolved plan row. Nullable: a null means there is no usable
     * preview and the caller keeps the existing block layout.
     */
    public static PlanPreview resolve(DatabaseApi database, OnboardApi onboard) {
        // A missing row and a row without preview copy both end here, so the caller sees the same
        // null for either case.
        WorkoutPlanRow row = onboard.getResolvedPlanRow();
        if (row == null || !row.hasPreview()) {
            Logger.i("No plan preview copy for the resolved row - keeping the block layout.");
            return null;
        }
        String title = localized(database, row.previewTitleKey());
        if (title == null) {
            Logger.e("Plan preview title key does not resolve: %s", row.previewTitleKey());
            return null;
        }
        List<String> bullets = new ArrayList<>();
        if (playsIntro(onboard)) {
            String intro = localized(database, KEY_INTRO_BULLET);
            // An intro key that does not resolve is dropped without a log. An intro that does
            // resolve counts toward the non-empty check below, so it can carry the preview on its
            // own.
            if (intro != null) bullets.add(intro);
        }
        // Row bullets keep their key order after the intro. A key that does not resolve is logged
        // and skipped, so the preview may hold fewer bullets than keys.
        for (String key : row.previewKeys()) {
            String bullet = localized(database, key);
            if (bullet == null) {
                Logger.e("Plan preview bullet key does not resolve: %s", key);
                continue;
            }
            bullets.add(bullet);
        }
        // Without at least one usable bullet the panel buys nothing over the title alone; keep the
        // block layout rather than show a box carrying only its summary line.
        if (bullets.isEmpty()) {
            Logger.e("Plan preview has a title but no usable bullets - keeping the block layout.");
            return null;
        }
        return new PlanPreview(title, bullets);
    }

    /**
     * A null or blank key returns null without a database lookup. The key is trimmed before
     * lookup, and a blank result counts as unresolved. A non-blank value is returned untrimmed.
     */
    private static String localized(DatabaseApi database, String key) {
        if (key == null || key.trim().isEmpty()) return null;
        String value = database.getLocalized(key.trim());
        return (value != null && !value.trim().isEmpty()) ? value : null;
    }

    /**
     * Whether the intro bullet is shown: true when the stored intro answer is "no".
     */
    public static boolean playsIntro(OnboardApi onboard) {
        // equalsIgnoreCase is false for a null stored answer, so with no answer stored there is no
        // intro bullet.
        return "no".equalsIgnoreCase(onboard.getValue(OnboardKey.INTRO));
    }
}
