/*
 * A default Gson fills Questions from the json key spelled exactly that way.
 */
package com.quavotec.pfei.api.oboard.model;

import java.util.Map;

/**
 * The onboarding question graph read from the assets: questions by their id.
 */
public class OnboardData {

    public Map<String, OnboardQuestion> Questions;
}
