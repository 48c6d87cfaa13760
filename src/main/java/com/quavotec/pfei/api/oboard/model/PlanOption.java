package com.quavotec.pfei.api.oboard.model;

/**
 * Text keys for one plan option.
 */
public class PlanOption {

    /**
     * Both fields hold text keys, not display text, and either may be null.
     */
    public String TitleKey;
    public String DescriptionKey;
}
