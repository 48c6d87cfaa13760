/*
 * Three integer counts, for one, two and three per day.
 */
package com.quavotec.pfei.home.entity.data;

public record HomeDailyData(int onePerDay,
                            int twoPerDay,
                            int threePerDay) {
}
