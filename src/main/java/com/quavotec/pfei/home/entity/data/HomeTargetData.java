/*
 * Holds a target label together with its progress and maximum values.
 */
package com.quavotec.pfei.home.entity.data;

public record HomeTargetData(String label,
                             int max,
                             int progress) {
}
