package com.quavotec.pfei.base.event;

/**
 * Marker of the call enums that the events carry.
 */
public interface BaseCall {
}
