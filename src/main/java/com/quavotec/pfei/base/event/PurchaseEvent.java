/*
 * Typed event carrying one purchase outcome from Call, plus any number of payload values of type
 * T.
 */
package com.quavotec.pfei.base.event;

public class PurchaseEvent<T> extends BaseEvent<T, PurchaseEvent.Call> {

    @SafeVarargs
    public PurchaseEvent(PurchaseEvent.Call call, T... value) {
        super(call, value);
    }

    @Override
    public PurchaseEvent.Call getCall() {
        // The cast holds because the constructor only accepts a PurchaseEvent.Call.
        return (PurchaseEvent.Call) super.getCall();
    }

    public enum Call implements BaseCall {
        SUCCESS, SUCCESS_RESTORE, FAILED, CANCELLED, DISMISSED, PLAN_OFFER_ANSWERED
    }

}
