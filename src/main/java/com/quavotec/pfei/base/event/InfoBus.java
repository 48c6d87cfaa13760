/*
 * The getCall cast to Call holds because the constructor accepts only this enum.
 */
package com.quavotec.pfei.base.event;

/**
 * Opens a page of the menu from one of its fragments.
 */
public class InfoBus<T> extends BaseEvent<T, InfoBus.Call> {

    @SafeVarargs
    public InfoBus(Call call, T... value) {
        super(call, value);
    }

    @Override
    public Call getCall() {
        return (Call) super.getCall();
    }

    public enum Call implements BaseCall {
        PRO_PAGE, DISCREET_PREVIEW
    }
}
