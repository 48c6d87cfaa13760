package com.quavotec.pfei.api.oboard.model;

import java.util.Collections;
import java.util.Map;

/**
 * A single allowed answer to a single-choice question, identified by its text key.
 */
public class OnboardAnswer {

    public String ID;
    public String TextKey;
    public String Next;
    /**
     * May be null. getStores() returns an empty map in that case, so callers can iterate without a
     * null check.
     */
    public Map<String, String> Stores;

    public String getTextKey() { return TextKey; }

    /** Keys to persist when this answer is selected; never null. */
    public Map<String, String> getStores() { return Stores == null ? Collections.emptyMap() : Stores; }

    public String getNext() { return Next; }
}
