/*
 * Declares a final class with no members, so it holds no state.
 */
package com.quavotec.pfei.manager;

public final class ResultsManager_IA {
}
