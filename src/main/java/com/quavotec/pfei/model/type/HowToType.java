/*
 * Three plain constants, INFO, INITIAL and REGULAR, marked Serializable.
 */
package com.quavotec.pfei.model.type;

import java.io.Serializable;

public enum HowToType implements Serializable {
	INFO,
	INITIAL,
	REGULAR,
}
