package com.quavotec.pfei.base.event;

/**
 * Define contracts to allow event passing during a discrete training session.
 */
public class DiscreteSessionBus<T> extends BaseEvent<T, DiscreteSessionBus.Call> {

    @SafeVarargs
    public DiscreteSessionBus(final Call call, T...object) {
        super(call, object);
    }

    @Override
    public Call getCall() {
        // Narrows the stored call back to Call, which is the only call type this class's
        // constructor passes up.
        return (Call) super.getCall();
    }

    /**
     * Set contracts for use with {@link BaseEvent}.
     */
    public enum Call implements BaseCall {
        START_STOP, NEXT, SETTINGS, EXIT
    }
}
