/*
 * REFRESH and ONBOARD are the only calls; the getCall cast holds because the constructor takes
 * only them.
 */
package com.quavotec.pfei.base.event;

/**
 * Asks the home screen to refresh or to start the onboarding.
 */
public class HomeEvent<T> extends BaseEvent<T, HomeEvent.Call> {

    @SafeVarargs
    public HomeEvent(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return (Call) super.getCall();
    }

    public enum Call implements BaseCall {
        REFRESH, ONBOARD
    }
}
