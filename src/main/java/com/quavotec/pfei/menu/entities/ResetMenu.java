/*
 * Lists the reset options, each pairing a title string resource with a description string
 * resource. RESET_TARGETS and RESET_RESULTS reuse general title strings.
 */
package com.quavotec.pfei.menu.entities;

import com.quavotec.pfei.R;

import java.io.Serializable;

public enum ResetMenu implements Serializable {

    RESET_LEVELS(R.string.reset_levels, R.string.reset_levels_description),
    RESET_TARGETS(R.string.targets_title, R.string.reset_targets_description),
    RESET_RESULTS(R.string.results, R.string.reset_results_description),
    RESET_ALL(R.string.reset_complete, R.string.reset_complete_description);

    private final int title;
    private final int subTitle;

    ResetMenu(int title, int subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public int getTitle() {
        return title;
    }

    public int getSubTitle() {
        return subTitle;
    }
}
