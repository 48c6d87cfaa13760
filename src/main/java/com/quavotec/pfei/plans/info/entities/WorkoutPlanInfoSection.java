/*
 * Plain record for one titled block of plan info text with two display flags.
 */
package com.quavotec.pfei.plans.info.entities;

public record WorkoutPlanInfoSection(String title, String content, boolean moreDetails,
                                     boolean howTo) {
}
