package com.quavotec.pfei.repository.entities;

/**
 * Day counts from prepareDailyTotals; a day counted in three is also counted in one and two.
 */
public record DailyTotalsData(
        // Number of days where the user completed at least once training
        int one,
        // Number of days where the user completed at least twice training
        int two,
        // Number of days where the user completed at least three times training
        int three) {
}
