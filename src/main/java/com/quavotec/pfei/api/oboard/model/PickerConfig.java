package com.quavotec.pfei.api.oboard.model;

/**
 * Configuration for a numberPicker onboarding question.
 */
public class PickerConfig {

    public int Min;
    public int Max;
    public int Default;
    /**
     * Returned as stored through the field. getStep() reads 0 or below, e.g. -3, as 1.
     */
    public int Step;

    public int getMin() { return Min; }
    public int getMax() { return Max; }
    public int getDefault() { return Default; }

    /** Step is always >= 1. */
    public int getStep() { return Step <= 0 ? 1 : Step; }
}
