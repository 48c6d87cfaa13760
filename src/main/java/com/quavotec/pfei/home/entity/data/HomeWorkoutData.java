/*
 * Two strings, a header and a description, for a workout card.
 */
package com.quavotec.pfei.home.entity.data;

public record HomeWorkoutData(String header, String description) {
}
