/*
 * Stores the call and the varargs array as passed. getCall returns the bare BaseCall, which each
 * bus narrows with a cast.
 */
package com.quavotec.pfei.base.event;

/**
 * An EventBus event: what happened (the call) and the values that go with it.
 */
public abstract class BaseEvent<T, C extends BaseCall> {

    private final C call;
    private final T[] values;

    @SafeVarargs
    public BaseEvent(C call, T... values) {
        this.call = call;
        this.values = values;
    }

    public BaseCall getCall() {
        return call;
    }

    /**
     * The first value, or null when the event carries none.
     */
    public T getValue() {
        // An explicit null or no values both give null: new HomeEvent<>(HomeEvent.Call.REFRESH)
        // yields null.
        return values == null || values.length == 0 ? null : values[0];
    }
}
