package com.quavotec.pfei.menu.support.state;

/**
 * Screens structure in support feature
 */
public enum SupportView {
	/**
	 * Renaming or reordering constants changes their name() and ordinal() values.
	 */
	QUESTIONARY,
	HELP_CANCELLING,
	BUG,
	IMPROVEMENT,
	REFUND,
	EMAIL,
	FINAL,
}
