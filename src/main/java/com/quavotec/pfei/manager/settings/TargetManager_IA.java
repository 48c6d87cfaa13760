/*
 * Declares a final class with no members, so it holds no state.
 */
package com.quavotec.pfei.manager.settings;

public final class TargetManager_IA {
}
