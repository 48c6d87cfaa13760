/*
 * Flags for the three separate ways the support email input can fail.
 */
package com.quavotec.pfei.menu.support.state;

public record SupportEmailErrorState(
		boolean invalidEmail,
		boolean invalidConfirmEmail,
		boolean noMatch
) { }
