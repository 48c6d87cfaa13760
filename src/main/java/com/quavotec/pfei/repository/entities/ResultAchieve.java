/*
 * Achievement entry: display index, title and description resources, completion flag.
 */
package com.quavotec.pfei.repository.entities;

import androidx.annotation.StringRes;

public record ResultAchieve(
        int index,
        @StringRes int title,
        @StringRes int description,
        boolean completed) {
}
