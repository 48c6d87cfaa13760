/*
 * Carries a single call; getCall narrows to Call with a cast that holds because the constructor
 * takes nothing else.
 */
package com.quavotec.pfei.base.event;

/**
 * Passes the save action of the custom session editor to its set editor.
 */
public class CustomWorkoutBus<T> extends BaseEvent<T, CustomWorkoutBus.Call> {

    @SafeVarargs
    public CustomWorkoutBus(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return (Call) super.getCall();
    }

    public enum Call implements BaseCall {
        SAVE_CUSTOM_SET
    }
}
