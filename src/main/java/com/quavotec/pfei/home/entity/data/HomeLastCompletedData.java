/*
 * Wraps the ResultMetadata value shown on a last-completed card.
 */
package com.quavotec.pfei.home.entity.data;

import com.quavotec.pfei.repository.entities.ResultMetadata;

public record HomeLastCompletedData(ResultMetadata resultMetadata) {
}
