/*
 * Brings RepositoryModule into the Dagger graph through a module that declares no bindings of its
 * own.
 */
package com.quavotec.pfei;

@dagger.Module(includes = com.quavotec.pfei.RepositoryModule.class)
public final class HiltWrapper_RepositoryModule {}
