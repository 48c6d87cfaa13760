/*
 * Declares a final class with no members, so it holds no state.
 */
package com.quavotec.pfei.database.room.entities;

public final class Result_IA {
}
