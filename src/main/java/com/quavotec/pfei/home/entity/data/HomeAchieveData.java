/*
 * Holds the ResultAchieve value shown on an achievement card.
 */
package com.quavotec.pfei.home.entity.data;

import com.quavotec.pfei.repository.entities.ResultAchieve;

public record HomeAchieveData(ResultAchieve achieve) {
}
