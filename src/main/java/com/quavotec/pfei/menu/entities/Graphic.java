package com.quavotec.pfei.menu.entities;

import com.quavotec.pfei.R;

/**
 * Each constant pairs two color resource ids, the squeeze color and then the rest color, read
 * through getSqueezeColor and getRestColor.
 */
public enum Graphic {

    STANDARD(R.color.cue_green, R.color.cue_red),
    REVERSED(R.color.cue_red, R.color.cue_green),
    NEUTRAL(R.color.cue_blue, R.color.cue_yellow);

    final int restColor;
    final int squeezeColor;

    Graphic(int squeezeColor, int restColor) {
        this.restColor = restColor;
        this.squeezeColor = squeezeColor;
    }

    public int getRestColor() {
        return restColor;
    }

    public int getSqueezeColor() {
        return squeezeColor;
    }
}
