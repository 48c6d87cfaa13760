/*
 * Holds an integer workout count and a long time value.
 */
package com.quavotec.pfei.home.entity.data;

public record HomeWeekTotalData(int workouts,
                                long timeMs) {
}
