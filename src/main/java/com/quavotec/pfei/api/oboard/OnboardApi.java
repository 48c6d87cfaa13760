/*
 * Declares the onboarding contract: questions looked up by id, answers stored and read by a plain
 * string key or an OnboardKey, and the plan the answers resolve to.
 */
package com.quavotec.pfei.api.oboard;

import com.quavotec.pfei.api.oboard.model.OnboardQuestion;
import com.quavotec.pfei.api.oboard.type.OnboardKey;
import com.quavotec.pfei.database.assets.workout.model.WorkoutPlanRow;

import java.util.Map;

/**
 * The onboarding questions, the answers given and the workout plan they resolve to.
 */
public interface OnboardApi {
    void prepare();
    boolean isDataReady();
    boolean isOnboardAllowed();
    void clearAnswers();
    OnboardQuestion getInitial();
    /**
     * getInitial gives the first question; getQuestion and the two terminal checks take a question
     * id.
     */
    OnboardQuestion getQuestion(String id);
    boolean isTerminal(String id);
    boolean isCustomTerminal(String id);
    void applyAnswer(Map<String, String> storeValues);
    void storeValue(String key, String value);
    void storeValue(OnboardKey key, String value);
    String getValue(String key);
    String getValue(OnboardKey key);
    Map<String, String> getAllAnswers();
    boolean isPredefined();
    void applyResolvedPlan();
    WorkoutPlanRow getResolvedPlanRow();
    String getResolvedPlanTitle();
    void markCompleted();
    long getCompletedAt();
}
