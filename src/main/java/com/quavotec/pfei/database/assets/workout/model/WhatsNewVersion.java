/*
 * Pairs a version number with a flag for whether to show it.
 */
package com.quavotec.pfei.database.assets.workout.model;

public record WhatsNewVersion(
        int version,
        boolean show
) {

}
