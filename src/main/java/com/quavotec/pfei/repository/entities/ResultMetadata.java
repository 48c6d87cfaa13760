/*
 * Display strings for one result: title, level label, time, date.
 */
package com.quavotec.pfei.repository.entities;

public record ResultMetadata(
        String masterVariant,
        String levelWorkout,
        String time,
        String date) {
}
