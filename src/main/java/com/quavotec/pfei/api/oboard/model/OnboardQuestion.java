/*
 * Holds one onboarding question as public fields with getters: its answers, a stores key, picker
 * limits and a next key. Type picks one of the two kinds named by the constants.
 */
package com.quavotec.pfei.api.oboard.model;

import java.util.List;

/**
 * One onboarding question entry, identified by text keys.
 */
public class OnboardQuestion {

    public static final String TYPE_SINGLE_CHOICE = "singleChoice";
    public static final String TYPE_NUMBER_PICKER = "numberPicker";

    public String QuestionKey;
    public String Image;
    public String Type; // singleChoice | numberPicker
    public List<OnboardAnswer> Answers;
    public String StoresKey;
    public PickerConfig Config;
    public String Next;
    public String PersistValue;

    /**
     * The comparison ignores case, and a null Type gives false rather than throwing.
     */
    public boolean isNumberPicker() { return TYPE_NUMBER_PICKER.equalsIgnoreCase(Type); }

    public String getQuestionKey() { return QuestionKey; }
    public String getImage() { return Image; }
    public List<OnboardAnswer> getAnswers() { return Answers; }
    public String getStoresKey() { return StoresKey; }
    public PickerConfig getConfig() { return Config; }

    public String getNext() { return Next; }
}
