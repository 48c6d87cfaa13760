/*
 * Three double-precision averages, for week, month and total.
 */
package com.quavotec.pfei.home.entity.data;

public record HomeAverageData(double week,
                              double month,
                              double total) {
}
