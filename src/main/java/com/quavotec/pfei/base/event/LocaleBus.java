/*
 * A single call; the values hold the picked language, and getCall narrows with a cast the
 * constructor guarantees.
 */
package com.quavotec.pfei.base.event;

/**
 * Carries the language the user picked.
 */
public class LocaleBus<T> extends BaseEvent<T, LocaleBus.Call> {

    @SafeVarargs
    public LocaleBus(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return (Call) super.getCall();
    }

    public enum Call implements BaseCall {
        LOCALE_CHANGE
    }
}
