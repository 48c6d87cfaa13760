/*
 * Holds the list of Result rows that a per-day card uses.
 */
package com.quavotec.pfei.home.entity.data;

import com.quavotec.pfei.database.room.entities.Result;

import java.util.List;

public record HomePerDayData(List<Result> results) {
}
