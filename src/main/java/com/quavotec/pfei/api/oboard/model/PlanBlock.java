package com.quavotec.pfei.api.oboard.model;

import java.util.Map;

/**
 * One plan block whose options are looked up by key.
 */
public class PlanBlock {

    public String ID;
    public String Matchkey;
    public String Type;
    public Map<String, PlanOption> Options;

    /** Returns the option whose option key matches, or null if no entry. */
    public PlanOption optionFor(String key) {
        // A null map or a null key gives null, the same result as a missing key, so callers cannot
        // tell these apart.
        if (Options == null || key == null) return null;
        return Options.get(key);
    }
}
