/*
 * Holds a title, as a string resource id, and its ToggleType.
 */
package com.quavotec.pfei.view.toggle;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public record ToggleItem(
        @StringRes
        int title,
        @NonNull
        ToggleType toggle
) { }
