/*
 * Declares a final class with no members, so it holds no state.
 */
package com.quavotec.pfei.model.session;

public final class BookData_IA {
}
