/*
 * getCall narrows to Call with a cast that holds because the constructor accepts only this enum.
 */
package com.quavotec.pfei.base.event;

/**
 * Drives the discreet book mode from the session: preparation, countdown, pause, page turn, time and completion.
 */
public class DiscreteBookBus<T> extends BaseEvent<T, DiscreteBookBus.Call> {

    @SafeVarargs
    public DiscreteBookBus(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return (Call) super.getCall();
    }

    public enum Call implements BaseCall {
        PREPARE, COUNTDOWN, PAUSE, TURN, TIME, COMPLETE
    }
}
