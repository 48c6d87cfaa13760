/*
 * An empty marker class with no members, state or behaviour.
 */
package com.quavotec.pfei;

public final class MainApplication_ComponentTreeDeps {

}
