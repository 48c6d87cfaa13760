/*
 * Declares a final class with no members, so it holds no state.
 */
package com.quavotec.pfei.manager.session;

public final class SessionStateManager_IA {
}
