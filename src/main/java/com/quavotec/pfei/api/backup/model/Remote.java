/*
 * Empty marker interface with no members, giving the backup models one shared type.
 */
package com.quavotec.pfei.api.backup.model;

public interface Remote {}
