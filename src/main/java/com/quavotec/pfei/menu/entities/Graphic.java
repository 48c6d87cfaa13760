package com.quavotec.pfei.menu.entities;

import com.quavotec.pfei.R;

/**
 * Each constant pairs two color resource ids, read through getRestColor and getSqueezeColor.
 */
public enum Graphic {

    STANDARD(R.color.cue_green, R.color.cue_red),
    REVERSED(R.color.cue_red, R.color.cue_green),
    NEUTRAL(R.color.cue_blue, R.color.cue_yellow);

    final int restColor;
    final int squeezeColor;

    Graphic(int restColor, int squeezeColor) {
        this.restColor = squeezeColor;
        this.squeezeColor = restColor;
    }

    public int getRestColor() {
        return restColor;
    }

    public int getSqueezeColor() {
        return squeezeColor;
    }
}
